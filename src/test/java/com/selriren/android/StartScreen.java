/*
 * Opens one screen the way a launch would, waits for its network replies to settle, lays it out at
 * 1080 by 1920 and prints the visible texts. start() reads the screen and extras properties, picks
 * the launcher activity when no screen is named, and hosts a fragment in a plain
 * AppCompatActivity. It then hands the window's root view to texts(), which gathers TextViews
 * through collect() and orders them by their position on screen.
 */
package com.selriren.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: opens the launcher activity, or the activity or fragment named by -Dscreen
 * (with string extras from -Dextras=key=value,key=value), as Android would, and prints each
 * visible view's text, top to bottom. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // The app's servers must already be up, since the screen may call them as soon as it is
        // created.
        stubs.server.Servers.startAll();
        String screen = System.getProperty("screen", "");
        Intent intent = new Intent();
        // "a=1,b=x=y" gives the extras a="1" and b="x=y": only the first '=' splits, and a pair
        // with no '=' or an empty key (eq 0, as with an empty property) is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity;
        // An empty -Dscreen falls back to launcher(); otherwise the name must be a fully qualified
        // class.
        Class<?> named = screen.isEmpty() ? launcher() : Class.forName(screen);
        if (Fragment.class.isAssignableFrom(named)) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
            Fragment fragment = (Fragment) named.getDeclaredConstructor().newInstance();
            // commitNow builds the fragment's view at once, so it is in the window before the
            // looper is idled and the tree is measured.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            activity = host;
        } else {
            // An explicit component makes the intent name the activity being built, as a launch by
            // class would.
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), named));
            activity = Robolectric.buildActivity(named.asSubclass(Activity.class), intent).setup().get();
        }
        ShadowLooper.idleMainLooper();
        // replies of the stand-in servers arrive on other threads: settle once nothing new came for 1 s (at most 10 s)
        for (int quiet = 0, waited = 0; quiet < 10 && waited < 100; waited++) {
            Thread.sleep(100);
            // Each 100 ms check that finds the main looper idle adds one to quiet; any check that
            // finds work resets it, so ten idle checks in a row are needed.
            quiet = ShadowLooper.shadowMainLooper().isIdle() ? quiet + 1 : 0;
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // A fixed exact measure and layout give each view a window position for texts() to sort
        // by; without them the views could all report 0,0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + named.getName());
        for (String line : texts(root)) System.out.println(line);
    }

    private static Class<?> launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        // Takes the first activity answering MAIN with LAUNCHER in the app's package; an empty
        // result throws IndexOutOfBoundsException.
        return Class.forName(found.get(0).activityInfo.name);
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationInWindow(pa);
            b.getLocationInWindow(pb);
            // Top first, then left: a view at x=500,y=100 prints before one at x=0,y=200, and two
            // views at y=100 print left to right.
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> out = new ArrayList<>();
        for (View v : views) {
            TextView t = (TextView) v;
            // collect() adds only TextViews, so the cast holds; an empty text falls back to the
            // hint, and a view with neither prints nothing.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so no descendant is printed
        // even if it is itself marked visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
