/*
 * One shared key string, previous_type_name, written in lowercase.
 */
package com.galmetra.android.defaults.tam.constants;

public class CommonConstants {
    public static final String PREVIOUS_TYPE_NAME = "previous_type_name";
}
