package com.privonex.health.hppatient.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.TestApp;

/** SCRATCH: renders screens to PNG; delete before handing back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchRenderTest {

    static void png(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View d = a.getWindow().getDecorView();
        int w = 1080, h = 1920;
        d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/j1/png/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder sb = new StringBuilder();
        dump(d, 0, sb);
        java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/j1/png/" + name + ".txt"), sb);
    }

    static void dump(View v, int depth, StringBuilder sb) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(" #").append(id)
          .append(" [").append(loc[0]).append(",").append(loc[1]).append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("]")
          .append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof android.widget.TextView) sb.append(" '").append(((android.widget.TextView) v).getText()).append("'");
        sb.append('\n');
        if (v.getVisibility() == View.GONE) return;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), depth + 1, sb);
    }

    @Test
    public void login() throws Exception {
        TestApp.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        png(splash, "splash");
        Activity login = Robolectric.buildActivity(LoginPageWithSingleField.class).setup().get();
        png(login, "login");
    }

    @Test
    public void home() throws Exception {
        HomeDashboardTest.signedInPatient();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        TestApp.waitUntil(() -> app.profile2.ProfileHolder.instance.profile != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitUntil(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        png(home, "home_drawer_first");
        home.toolbar.backButton.paperButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        png(home, "home");
        home.toolbar.backButton.paperButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        png(home, "home_drawer");
        png(home, "home");
    }
}
