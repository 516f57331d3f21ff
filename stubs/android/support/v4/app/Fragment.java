/*
 * Runs each support Fragment inside a framework android.app.Fragment (Host) that the framework
 * FragmentManager manages, and its overridable callbacks are empty hooks that Host feeds; this is
 * unlike the support library, which drives its fragments with its own FragmentManager and
 * lifecycle code, separate from the framework ones.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's android.support.v4.app.Fragment: the framework's own fragment machinery
 * (android.app.Fragment / FragmentManager) runs it. Each Fragment rides in a {@link Host}, a framework fragment
 * that hands every lifecycle call on to it, so it is attached, gets its arguments, creates its view into the
 * container and is started, resumed, hidden and destroyed by the framework.
 */
public class Fragment {

    Host mHost;
    private FragmentManager mChildFragmentManager;

    public Fragment() {
        mHost = new Host();
        mHost.mFragment = this;
    }

    /** 框架 fragment 对应的支持库 fragment（不是 Host 时为 null） */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).mFragment : null;
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public Resources getResources() {
        return mHost.getResources();
    }

    public String getString(int resId) {
        return mHost.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return mHost.getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        mHost.setArguments(args);
    }

    public Bundle getArguments() {
        return mHost.getArguments();
    }

    public View getView() {
        return mHost.getView();
    }

    public String getTag() {
        return FragmentManager.tagFrom(mHost.getTag());
    }

    public boolean isAdded() {
        return mHost.isAdded();
    }

    public boolean isHidden() {
        return mHost.isHidden();
    }

    public boolean isVisible() {
        return mHost.isVisible();
    }

    public Fragment getParentFragment() {
        return of(mHost.getParentFragment());
    }

    public FragmentManager getFragmentManager() {
        android.app.FragmentManager manager = mHost.getFragmentManager();
        if (manager == null) {
            return null;
        }
        Fragment parent = getParentFragment();
        if (parent != null) {
            return parent.getChildFragmentManager();
        }
        Activity activity = mHost.getActivity();
        if (activity instanceof FragmentActivity && activity.getFragmentManager() == manager) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // Each call here creates a new wrapper, so two calls give different objects, unlike the
        // support library, where a fragment always returns the same FragmentManager it was added
        // with.
        return new FragmentManager(manager);
    }

    public FragmentManager getChildFragmentManager() {
        android.app.FragmentManager manager = mHost.getChildFragmentManager();
        if (mChildFragmentManager == null || mChildFragmentManager.mManager != manager) {
            mChildFragmentManager = new FragmentManager(manager);
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissions(permissions, requestCode);
    }

    // 生命周期回调：由 Host 转来，子类覆盖
    public void onAttach(Context context) {
        Activity activity = mHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The framework fragment that carries a support Fragment through android.app.FragmentManager. Public and
     * static with a no-argument constructor so the framework can re-create it; it then re-creates its Fragment
     * from the class name it saved.
     */
    public static class Host extends android.app.Fragment {
        private static final String FRAGMENT_CLASS = "android.support.v4.app.Fragment:class";

        Fragment mFragment;

        public Host() {
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mFragment != null) {
                mFragment.onAttach(context);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String className = savedInstanceState == null ? null : savedInstanceState.getString(FRAGMENT_CLASS);
            if (mFragment == null && className != null) {
                // 页面重建：按保存的类名重新创建支持库 fragment
                try {
                    mFragment = (Fragment) Class.forName(className).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to instantiate fragment " + className, e);
                }
                mFragment.mHost = this;
                mFragment.onAttach(getActivity());
            }
            if (mFragment != null) {
                mFragment.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment == null ? null : mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mFragment != null) {
                mFragment.onActivityCreated(savedInstanceState);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mFragment != null) {
                mFragment.onStart();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mFragment != null) {
                mFragment.onResume();
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (mFragment != null) {
                mFragment.onHiddenChanged(hidden);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (mFragment != null) {
                mFragment.onPause();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (mFragment != null) {
                mFragment.onStop();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mFragment != null) {
                mFragment.onDestroy();
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (mFragment != null) {
                mFragment.onDetach();
            }
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            if (mFragment != null) {
                mFragment.onLowMemory();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mFragment != null) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mFragment != null) {
                mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (mFragment != null) {
                outState.putString(FRAGMENT_CLASS, mFragment.getClass().getName());
            }
        }
    }
}
