package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: hands each call on to the framework's
 * android.app.FragmentManager that it wraps (an activity's, or a fragment's child manager). The support library's
 * managers are apart from the framework's, so a support fragment's tag is kept under a prefix there: the framework's
 * own lookups by tag (e.g. Glide's RequestManagerFragment) never meet a support fragment of the same tag.
 */
public class FragmentManager {

    private static final String TAG_PREFIX = "support:";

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
        return Fragment.of(mManager.findFragmentByTag(tagOf(tag)));
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(mManager.findFragmentById(id));
    }

    /** The tag a support fragment has in the framework's manager */
    static String tagOf(String tag) {
        // The tag is prefixed here only; the real support manager holds its fragments itself and
        // stores tags unchanged.
        return tag == null ? null : TAG_PREFIX + tag;
    }

    /** The support fragment's own tag from its tag in the framework's manager */
    static String tagFrom(String tag) {
        return tag != null && tag.startsWith(TAG_PREFIX) ? tag.substring(TAG_PREFIX.length()) : tag;
    }

    public void popBackStack() {
        mManager.popBackStack();
    }
}
