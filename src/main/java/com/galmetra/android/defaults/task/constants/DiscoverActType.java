/*
 * Holds the two string codes used for discover activity types.
 */
package com.galmetra.android.defaults.task.constants;

public class DiscoverActType {
    public final static String ACT_OPERATIONAL = "act_operational";
    public final static String ACT_TAM = "act_tam";
}
