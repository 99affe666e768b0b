/*
 * Launches the app the way the launcher does and checks where the main screen sends the user. With
 * no stored user it finishes and starts the login screen. With a stored user it stays open and
 * shows the home fragment and the discover tab. The base class clears the stored user before each
 * test, and the second test saves one first. print() writes the visible text of a screen to
 * standard output and returns that text so the test can search it.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.fragment.HomeFragment2;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J0: the app starts from its launcher entry. Also the README's start command: it prints the screens it opens.
 */
public class AppStartTest extends BackendTestBase {

    /**
     * Looks up the launcher activity from the package manager's launch intent, builds it through
     * setup(), and requires it to be MainActivity.
     */
    private Activity launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The static accessor must return the same instance Robolectric created, so code that
        // reaches the context through App sees this test's application.
        assertSame(app, App.getAppContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent names the launcher only as a class-name string, so Class.forName is needed;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof MainActivity);
        return activity;
    }

    @Test
    public void withoutStoredUserOpensLogin() throws Exception {
        Activity main = launch();
        // No user is stored here, so MainActivity finishes itself.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built and dumped only for output; the returned text is not checked.
        print(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
    }

    @Test
    public void withStoredUserShowsTabsAndHomeMap() throws Exception {
        // Parses a minimal user from JSON with just an id and a nickname, and saves it before
        // launch.
        UserUtil.saveUser(GsonUtil.getModel("{\"id\":1,\"nickname\":\"旅人\"}", UserBean.class));
        MainActivity main = (MainActivity) launch();
        // The condition holds at once, so this idles the main looper a single time and lets work
        // posted during setup run.
        waitUntil(() -> true);
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.smasednk.suidsdg.dfeads.dasf.R.id.main_container) instanceof HomeFragment2);
        // The returned text holds every visible non-empty TextView, so this proves the tab label
        // is on screen.
        assertTrue(print(main).contains(main.getString(com.smasednk.suidsdg.dfeads.dasf.R.string.main_tab_discover)));
    }

    private static String print(Activity activity) {
        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), "", screen);
        System.out.println(activity.getClass().getSimpleName() + "\n" + screen);
        return screen.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
