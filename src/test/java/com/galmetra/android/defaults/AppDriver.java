package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import rx.plugins.RxJavaHooks;

import server.StubServer;

/**
 * The host's part of a run under Robolectric: starts the server stand-in and points the app at it through its
 * environment setting, starts the launcher activity, plays the first start's guide, types into fields and presses
 * buttons as a user would, runs the app's loopers until a screen settles, follows the screens and runs the services
 * the app starts, and goes back to the screen below with the result a finished screen leaves.
 */
public class AppDriver {

    private final StubServer server = new StubServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private ActivityController<? extends Activity> controller;
    /** the screens below the current one, the nearest first */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    /** the threads there were before the app's own (a plain thread of the app that runs is background work) */
    private final Set<Thread> hostThreads = new HashSet<>();
    private int toastsSeen;
    /** background work in progress on RxJava's schedulers (the app's server calls run there) */
    private final AtomicInteger busy = new AtomicInteger();
    private final List<Intent> outside = new ArrayList<>();
    private final List<Intent> services = new ArrayList<>();
    private final Map<String, Service> running = new HashMap<>();

    /** Starts the server stand-in and points the app at it, as the environment switch does. */
    public void startServer() throws IOException {
        // Snapshot taken before the server starts. Only threads existing now are left out of
        // busy().
        hostThreads.addAll(Arrays.asList(threads()));
        // Port 0 when the server.port property is unset.
        int port = server.start(Integer.getInteger("server.port", 0));
        AppEnvConstants.host = "127.0.0.1:" + port;
        System.setProperty("app.env.host", AppEnvConstants.host); // the environment list's 默认
        AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/open/";
        // Each scheduled action counts as busy while it runs, so settle keeps waiting during a
        // server call. Queued actions do not count.
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            busy.incrementAndGet();
            try {
                action.call();
            } finally {
                busy.decrementAndGet();
            }
        });
    }

    /** A collection of the server stand-in's data as it stands now (the writes change it). */
    public JsonArray data(String collection) {
        return server.collection(collection);
    }

    /** The first record of the collection whose fields have these values (key, value, key, value...), or null. */
    public JsonObject record(String collection, String... keysAndValues) {
        for (JsonElement e : data(collection)) {
            boolean match = true;
            // Values are compared as strings. An absent or non-primitive field never matches. With
            // no pairs the first record matches, and an odd count throws.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                JsonElement v = e.getAsJsonObject().get(keysAndValues[i]);
                match &= v != null && v.isJsonPrimitive() && keysAndValues[i + 1].equals(v.getAsString());
            }
            if (match) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record written last to the collection. */
    public JsonObject last(String collection) {
        JsonArray records = data(collection);
        // Precondition: the collection is not empty, else get(-1) throws.
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /**
     * From the launcher, through the login screen, to the index, as the given user of the company galmetra.
     */
    public Activity login(String loginName, String password) throws InterruptedException {
        toLogin();
        // Clears any toast left from startup, so the next newToast reports only the login's.
        newToast();
        enterLogin("galmetra", loginName, password);
        return settle();
    }

    /** Types the corp code, login name and password into the login screen and presses its button. */
    public void enterLogin(String corpCode, String loginName, String password) {
        type(R.id.uc_login_corpcode_edittext, corpCode);
        type(R.id.uc_login_username_edittext, loginName);
        type(R.id.uc_login_password_edittext, password);
        press(R.id.login_login_btn);
    }

    /** Starts the launcher and settles, playing the first start's guide if it shows: without an account, to the login. */
    public Activity toLogin() throws InterruptedException {
        launch();
        settle();
        guide();
        return settle();
    }

    /** The first start's guide, if it shows, played as a user does: swiped to its last page, which is tapped. */
    public void guide() {
        if (current instanceof HelpActivity) {
            ViewPager pager = current.findViewById(R.id.uc_help_activity_viewpager);
            // One page per swipe, from the page shown to the last one.
            for (int page = pager.getCurrentItem(); page < pager.getAdapter().getCount() - 1; page++) {
                swipeLeft(pager);
            }
            tap(pageImage(pager));
        }
    }

    /** The image of the guide page shown now. */
    public static View pageImage(ViewPager pager) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.uc_help_fragment_image);
    }

    /** A finger drawn from right to left across the pager. */
    public static void swipeLeft(ViewPager pager) {
        // Events share the down time t and are 10 ms apart. The points at 90% and 10% of the width
        // stay inside the pager.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float right = pager.getWidth() * 0.9f;
        float left = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (right + left) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, left, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, left, y, 0));
    }

    /** Logs in as zhangsan (see login). */
    public Activity login() throws InterruptedException {
        return login("zhangsan", "zs123456");
    }

    /** Starts an activity from the current one, as its caller in the app does, and settles. */
    public Activity open(Intent intent) throws InterruptedException {
        current.startActivity(intent);
        return settle();
    }

    public void stopServer() {
        server.stop();
    }

    /** Starts the activity that the manifest declares as MAIN/LAUNCHER. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Activity start(Intent intent) {
        // Passed through a parcel as on a device, so an extra that cannot be parcelled fails here
        // too.
        intent = parcelled(intent);
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (name == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                name = info.activityInfo.name;
            }
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> left = controller;
            // CLEAR_TASK drops every screen below. Otherwise the current screen, unless it is
            // finishing, is paused and pushed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                below.clear();
            } else if (current != null && !current.isFinishing()) {
                below.push(left.pause());
            }
            controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            // The old screen is stopped only after the new one is set up, as the system orders it.
            // Only a screen just pushed is stopped, never a finishing or cleared one.
            if (below.peek() == left && left != null) {
                left.stop();
            }
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (moving its clock on) and lets background work go on, following each activity and
     * running each service the app starts, until nothing new has started and no background work has run for the
     * given quiet time. Each screen left is described to the screens consumer (if one is given) as it stood.
     */
    public Activity settle(Duration quiet, Consumer<String> screens) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + quiet.toMillis();
        // A hard 20-second wall-clock limit, however busy the app stays.
        long giveUp = System.currentTimeMillis() + 20000;
        // quiet for the wall-clock time and for 5 s of the main looper's clock (timers such as the ad's countdown)
        int quietSteps = 0;
        while ((System.currentTimeMillis() < quietUntil || quietSteps < 20) && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            quietSteps++;
            // A new activity, a new service or running background work restarts both quiet
            // measures.
            if (follow(shadowOf(app).getNextStartedActivity(), screens) || startServices() || busy()) {
                quietUntil = System.currentTimeMillis() + quiet.toMillis();
                quietSteps = 0;
            }
            // Leaves background threads wall time to make progress between looper steps.
            Thread.sleep(10);
        }
        return current;
    }

    /**
     * Follows an Intent the app started, if any: one for another app (camera, gallery, browser) is put aside, as the
     * host has none; the app's own screen is started. True if a screen was started.
     */
    private boolean follow(Intent next, Consumer<String> screens) {
        // An explicit Intent is always followed. An implicit one is put aside only when no
        // activity here resolves it.
        if (next != null && next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null) {
            outside.add(next);
        } else if (next != null) {
            if (screens != null) {
                // Described before start, so the line shows the screen being left. This also
                // consumes its new toast.
                screens.accept(describe());
            }
            start(next);
            return true;
        }
        return false;
    }

    /** Settles with a short quiet time, following the screens the app starts. */
    public Activity settle() throws InterruptedException {
        return settle(Duration.ofMillis(250), null);
    }

    /**
     * The user's back: the current screen gets the back key unless it is finishing already; once it has finished,
     * the screen below it comes back (restarted and resumed) as the current one, with the finished screen's result
     * if it asked for one, and the finished one is destroyed. An Intent the screen below starts on that result is
     * copied before that screen resumes, as the system copies it at startActivity, and then followed.
     */
    public Activity back() throws InterruptedException {
        if (!current.isFinishing()) {
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Runs the back handling before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (current.isFinishing() && !below.isEmpty()) {
            Activity finished = current;
            ActivityController<? extends Activity> left = controller.pause();
            // Skips screens below that finished meanwhile, but stops at the last one even if it is
            // finishing.
            while ((controller = below.pop()).get().isFinishing() && !below.isEmpty()) {
                // a screen that finished after starting another one is gone
            }
            current = controller.get();
            // Restart, then the result, then resume: the system delivers onActivityResult before
            // onResume.
            controller.restart();
            try {
                shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        parcelled(shadowOf(finished).getResultIntent()));
            } catch (RuntimeException notStartedForResult) {
                // the screen below asked for no result
            }
            Intent started = parcelled(shadowOf(app).getNextStartedActivity());
            controller.resume();
            // The finished screen is stopped and destroyed only after the screen below has
            // resumed.
            left.stop().destroy();
            follow(started, null);
        }
        return settle();
    }

    /** The Intent as another process gets it: a copy through a parcel, as the system hands it on. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Background work of the app: on RxJava's schedulers, or on a plain, AsyncTask or download thread that runs. */
    private boolean busy() {
        if (busy.get() > 0) {
            return true;
        }
        for (Thread thread : threads()) {
            // Counts only threads started after startServer's snapshot that are runnable, not
            // waiting or sleeping, and named like plain, AsyncTask or FileDownloader threads.
            if (thread != null && thread != Thread.currentThread() && !hostThreads.contains(thread) && thread.getState() == Thread.State.RUNNABLE
                    && thread.getName().matches("(Thread-|AsyncTask|FileDownloader-).*")) {
                return true;
            }
        }
        return false;
    }

    private static Thread[] threads() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // activeCount is an estimate. 16 spare slots leave room for threads started meanwhile, and
        // unused slots stay null. enumerate silently drops threads beyond the array.
        Thread[] threads = new Thread[root.activeCount() + 16];
        root.enumerate(threads);
        return threads;
    }

    /** Starts each service the app started, as the system does: created on its first start or bind. */
    private boolean startServices() {
        boolean started = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; started = true) {
            services.add(intent);
            // startId is services.size(): 1 for the first start, rising across all services.
            service(intent).onStartCommand(parcelled(intent), 0, services.size());
        }
        return started;
    }

    /** Lets the app bind the service of the Intent, as the system does: created on its first start or bind. */
    public void bindable(Intent intent) {
        // Must be called before the app binds. The binder comes from the one service instance for
        // that class.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service(intent).onBind(intent));
    }

    private Service service(Intent intent) {
        // One instance per class name, created on first start or bind and never destroyed here.
        return running.computeIfAbsent(intent.getComponent().getClassName(), name -> {
            try {
                return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The Intents the app started for other apps, which no activity here answers. */
    public List<Intent> outside() {
        return outside;
    }

    /** The services the app started, which the host ran, the first first. */
    public List<Intent> services() {
        return services;
    }

    public Activity current() {
        return current;
    }

    public void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    /**
     * Must name a Button on the current screen. performClick runs its listener whatever the
     * button's enabled state.
     */
    public void press(int id) {
        ((Button) current.findViewById(id)).performClick();
    }

    /**
     * Taps the visible view that shows the text, as a user does, in the dialog or pop-up shown on top or else on the
     * screen: the nearest clickable view holding it, or the list item holding it.
     */
    public void tap(String text) {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // A dialog is searched first, then a pop-up, then the screen, so a match on top wins.
        if (dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null && popup != null && popup.isShowing()) {
            view = find(popup.getContentView(), text);
        }
        if (view == null) {
            view = find(current.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text + " on " + describe());
        }
        tap(view);
    }

    /** Taps the view: itself or its nearest parent with a click listener, or the list item holding it. */
    public void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // A list row usually has no listener of its own, so the tap goes through the list's
            // item click.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing clickable holds " + view);
    }

    /** The visible view under root that shows the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match only. The search is depth first in child order, and the first match
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest toast, if one was shown since the last call. */
    public String newToast() {
        int count = ShadowToast.shownToastCount();
        // Only the latest toast is returned. Earlier ones shown since the last call are lost.
        String text = count > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
        toastsSeen = count;
        return text;
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        return texts(current.getWindow().getDecorView());
    }

    /** The texts the visible views under root show. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. A view that is not visible hides its whole subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** One line for the current screen: its activity and the texts it shows, then any new toast. */
    public String describe() {
        StringBuilder line = new StringBuilder("[" + current.getClass().getSimpleName() + "] " + String.join(" | ", texts()));
        String toast = newToast();
        if (toast != null) {
            line.append("\n  toast: ").append(toast);
        }
        return line.toString();
    }
}
