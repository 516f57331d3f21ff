/*
 * Reads every layout in R.layout as raw XML, checks that each element's view class can be loaded,
 * and then inflates each layout whose classes all load into a throwaway FrameLayout. A layout with
 * an unloadable class fails unless a matching source file exists under src/main/java or stubs, in
 * which case it is listed as skipped. All outcomes are collected and reported together in a single
 * assertion at the end.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 逐个加载 R.layout 中的布局：类名或属性写错的布局在这里失败。
 * 布局里的自定义控件类在源码中、却尚未编译进来时跳过该布局。
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    /** LayoutInflater 为不带包名的标签依次尝试的包 */
    private static final List<String> PREFIXES =
            Arrays.asList("android.widget.", "android.webkit.", "android.app.", "android.view.");
    /**
     * Inflater directives and placeholder tags that name no view class, so they are never
     * class-checked.
     */
    private static final List<String> NO_CLASS_TAGS =
            Arrays.asList("merge", "include", "requestFocus", "tag", "fragment");

    @Test
    public void everyLayoutInflates() throws Exception {
        // A plain Activity supplies the resources and a themed LayoutInflater; setup() drives it
        // through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int inflated = 0;
        // Each public static int field of R.layout is one layout id, and the field name labels
        // that layout in the messages.
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            // missing keeps only the first unloadable class found; root is the first start tag,
            // used later to decide how a merge layout is inflated.
            String missing = null;
            String root = null;
            XmlResourceParser parser = activity.getResources().getLayout(id);
            try {
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if (root == null) {
                        root = tag;
                    }
                    // A <view class="..."> element names its class in an attribute, so that value
                    // is checked instead of the literal tag "view".
                    if ("view".equals(tag)) {
                        tag = parser.getAttributeValue(null, "class");
                    }
                    if (missing == null && !NO_CLASS_TAGS.contains(tag) && !loads(tag)) {
                        missing = tag;
                    }
                }
            } finally {
                // Closed in finally so the parser is released even when next() throws.
                parser.close();
            }
            if (missing != null) {
                // 源码里有、但尚未编译的类跳过；别的类名是写错了
                String path = missing.replace('.', '/') + ".java";
                if (new File("src/main/java", path).exists() || new File("stubs", path).exists()) {
                    skipped.add(field.getName() + " (" + missing + ")");
                } else {
                    failures.add(field.getName() + ": no class " + missing);
                }
                // A layout with a missing class is never inflated, so it is counted as either
                // skipped or failed, never both.
                continue;
            }
            try {
                // A merge root has to be attached to a parent, so attachToRoot is true only in
                // that case; otherwise the FrameLayout only supplies layout params.
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), "merge".equals(root));
                inflated++;
            } catch (Throwable e) {
                // Walks to the innermost cause, so the message shows both the outer exception and
                // the deepest one.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + e + " <- " + cause);
            }
        }
        // Passes only when failures is empty; skipped layouts appear in the message but do not
        // fail the test.
        assertTrue("inflated " + inflated + "; failed:\n" + String.join("\n", failures)
                + "\nskipped, view class not compiled: " + skipped, failures.isEmpty());
    }

    private static boolean loads(String tag) {
        // A dotted tag is tried as a full class name; a bare tag such as TextView is tried as
        // android.widget.TextView, then with each of the other prefixes in list order.
        List<String> names = tag.contains(".") ? Arrays.asList(tag) : new ArrayList<String>();
        if (names.isEmpty()) {
            for (String prefix : PREFIXES) {
                names.add(prefix + tag);
            }
        }
        for (String name : names) {
            try {
                // initialize=false loads the class without running its static initializers, and
                // LinkageError is caught too, so a class that exists but cannot link counts as not
                // loadable.
                Class.forName(name, false, LayoutInflateTest.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // 试下一个包
            }
        }
        return false;
    }
}
