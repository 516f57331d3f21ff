package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: hands each call on to the framework's
 * android.app.FragmentManager that it wraps (an activity's, or a fragment's child manager).
 */
public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return mManager.executePendingTransactions();
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(mManager.findFragmentByTag(Fragment.tag(tag)));
    }

    public void popBackStack() {
        mManager.popBackStack();
    }
}
