/*
 * Callback contract for a design screen: progress, error reporting, showing a list of ActStage
 * entries, and returning to the chat.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;

import java.util.List;

public interface TamDesignView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showDesignList(List<ActStage> actStages);

    /**
     * Returns both the chosen design text and its MaterialInfo, so the chat receives them
     * together.
     */
    void backToTamChat(String designContent, MaterialInfo materialInfo);
}
