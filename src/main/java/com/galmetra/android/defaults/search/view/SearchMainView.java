/*
 * View side of the MVP layering, which is handed one whole SearchResult to display as a list.
 */
package com.galmetra.android.defaults.search.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.search.domain.SearchResult;

public interface SearchMainView extends BaseMVPView {
    void showSeacrchResultList(SearchResult searchResult);
}
