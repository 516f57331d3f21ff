/*
 * Holds the Intent extra key under which a search keyword is passed.
 */
package com.galmetra.android.defaults.search.constants;

public class IntentExtraKey {

    public static final String KEYWORD = "keyWord";

}
