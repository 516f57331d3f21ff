/*
 * Persists the first_login flag to shared preferences through a single static setter.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 存储层
	 */ 
public class HelpLocalDataSource {

    public static void updateFirstLoginSp(boolean value){
        TbcSharedpreferences.save("first_login", value);
    }
}
