package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.google.gson.JsonArray;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import rx.plugins.RxJavaHooks;

import server.StubServer;

/**
 * The host's part of a run under Robolectric: starts the server stand-in and points the app at it through its
 * environment setting, starts the launcher activity, types into fields and presses buttons as a user would, runs the
 * app's loopers until a screen settles, and follows the screens the app starts.
 */
public class AppDriver {

    private final StubServer server = new StubServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private int toastsSeen;
    /** background work in progress on RxJava's schedulers (the app's server calls run there) */
    private final AtomicInteger busy = new AtomicInteger();
    private final List<Intent> outside = new ArrayList<>();

    /** Starts the server stand-in and points the app at it, as the environment switch does. */
    public void startServer() throws IOException {
        int port = server.start(Integer.getInteger("server.port", 0));
        AppEnvConstants.host = "127.0.0.1:" + port;
        AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/open/";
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

    /**
     * From the launcher, through the login screen, to the index, as the given user of the company galmetra.
     */
    public Activity login(String loginName, String password) throws InterruptedException {
        launch();
        settle();
        newToast();
        type(R.id.uc_login_corpcode_edittext, "galmetra");
        type(R.id.uc_login_username_edittext, loginName);
        type(R.id.uc_login_password_edittext, password);
        press(R.id.login_login_btn);
        return settle();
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
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (name == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                name = info.activityInfo.name;
            }
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (moving its clock on) and lets background work go on, following each activity the app
     * starts, until nothing new has started for the given quiet time. Each screen left is described to the
     * screens consumer as it stood.
     */
    public Activity settle(Duration quiet, Consumer<String> screens) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + quiet.toMillis();
        long giveUp = System.currentTimeMillis() + 20000;
        // quiet for the wall-clock time and for 5 s of the main looper's clock (timers such as the ad's countdown)
        int quietSteps = 0;
        while ((System.currentTimeMillis() < quietUntil || quietSteps < 20) && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            quietSteps++;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) == null) {
                outside.add(next); // for another app (camera, gallery, browser): the host has none
            } else if (next != null) {
                screens.accept(describe());
                start(next);
                quietUntil = System.currentTimeMillis() + quiet.toMillis();
                quietSteps = 0;
            } else if (busy.get() > 0) {
                quietUntil = System.currentTimeMillis() + quiet.toMillis();
                quietSteps = 0;
            }
            Thread.sleep(20);
        }
        return current;
    }

    /** Settles with a short quiet time, following the screens the app starts. */
    public Activity settle() throws InterruptedException {
        return settle(Duration.ofMillis(500), screen -> { });
    }

    /** The Intents the app started for other apps, which no activity here answers. */
    public List<Intent> outside() {
        return outside;
    }

    public Activity current() {
        return current;
    }

    public void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    public void press(int id) {
        ((Button) current.findViewById(id)).performClick();
    }

    /**
     * Taps the visible view that shows the text, as a user does: the nearest clickable view holding it, or the
     * list item holding it.
     */
    public void tap(String text) {
        View view = find(current.getWindow().getDecorView(), text);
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

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        String text = count > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
        toastsSeen = count;
        return text;
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
