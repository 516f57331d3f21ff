package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's AppCompatActivity: a {@link FragmentActivity} (the framework activity with
 * the support fragment manager); the app-compat theming is left out.
 */
public class AppCompatActivity extends FragmentActivity {
}
