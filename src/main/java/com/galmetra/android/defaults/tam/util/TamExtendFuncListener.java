/*
 * Groups the callback interfaces that chat extension-panel providers call on a tap. The notice
 * provider uses ManagerInProgressFunction and the wall provider uses ManagerNormalFunction.
 */
package com.galmetra.android.defaults.tam.util;

/**
 * @explain: TAM 聊天界面 + 号
 */
public class TamExtendFuncListener {

    public interface StudentFunction {
        void onActionReviewClick();
    }

    public interface ManagerNormalFunction {
        void onDesignClick();

        void onWallClick();
    }

    public interface ManagerInProgressFunction {
        void onNoticeClick();

        void onSignClick();

        void onVoteClick();
    }
}
