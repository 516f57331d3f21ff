/*
 * Extends BaseMVPView with one callback that hands the view a list of contact strings.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import java.util.List;

public interface TamAlumniView extends BaseMVPView {
    void updateContactsListView(List<String> contactsList);
}
