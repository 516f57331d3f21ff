/*
 * Screen name strings, each identical to its constant name. They are grouped into six Tam and Eim
 * activity screens and three Eim contact and group selection screens.
 */
package com.galmetra.android.defaults.tam.constants;

public class PreviousType {
    public static final String EimMainActivity = "EimMainActivity";
    public static final String TamMainActivity = "TamMainActivity";
    public static final String TamActivityDetailActivity = "TamActivityDetailActivity";
    public static final String TamActionManageActivity = "TamActionManageActivity";
    public static final String TamMyActionActivity = "TamMyActionActivity";
    public static final String TamActionReviewActivity = "TamActionReviewActivity";

    public static final String EimContactsInfoActivity = "EimContactsInfoActivity";
    public static final String EimSelectGroupActivity = "EimSelectGroupActivity";
    public static final String EimSelectContactsActivity = "EimSelectContactsActivity";
}
