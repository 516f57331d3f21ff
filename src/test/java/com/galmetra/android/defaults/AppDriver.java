package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    /** Starts the server stand-in and points the app at it, as the environment switch does. */
    public void startServer() throws IOException {
        int port = server.start(Integer.getInteger("server.port", 0));
        AppEnvConstants.host = "127.0.0.1:" + port;
        AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/open/";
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
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screens.accept(describe());
                start(next);
                quietUntil = System.currentTimeMillis() + quiet.toMillis();
            }
            Thread.sleep(20);
        }
        return current;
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
