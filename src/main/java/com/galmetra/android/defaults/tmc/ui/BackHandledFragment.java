/*
 * Lets a fragment take back-key presses before its activity does. The host activity, if it
 * implements BackHandledInterface, is captured in onCreate. It is then told about the fragment on
 * every onStart and told null on detach, so it can route the back key to whichever fragment
 * registered last.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 自行处理返回键的fragment：显示时告知宿主页面（实现BackHandledInterface），宿主在返回键按下时先交给它处理
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * 宿主页面
     */
    public interface BackHandledInterface {
        /**
         * @param selectedFragment 当前显示的fragment，移除后为null
         */
        void setSelectedFragment(BackHandledFragment selectedFragment);
    }

    protected BackHandledInterface mBackHandledInterface;

    /**
     * 返回键按下时调用
     *
     * @return true表示已处理，宿主不再处理
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hosts that do not implement the interface are left null, and the lifecycle calls below
        // then skip registration entirely.
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            // Runs on each start, not once, so a fragment that comes back to the front registers
            // itself again.
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(null);
        }
    }
}
