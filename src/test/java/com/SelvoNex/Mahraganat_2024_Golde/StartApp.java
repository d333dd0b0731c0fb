/*
 * Boots the app under Robolectric as a phone would and reports the screen it ends on. The
 * manifest's content providers are created by hand, the splash activity is built, and Host.idle
 * lets 7 s of host time pass so the splash's own timers fire. Each activity those steps start is
 * then launched in turn. The last screen's decor view is drawn into a bitmap and saved as a PNG.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host (not a test; run with `mvn -q test -Dtest=StartApp`): builds the launcher
 * activity, lets the app's own flow run on the main looper, launches what it starts, and reports the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.proxyTo(9); // no outside network here: requests fail on this machine
        Host.tellSongDurations();
        // the manifest's providers, which a phone creates at process start and Robolectric does not
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Activity shown = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Host.idle(7000);
        // launchNext gives the next started activity or null, so keeping the newest leaves the
        // last screen of the whole launch chain in shown.
        for (Activity next; (next = Host.launchNext()) != null; ) shown = next;
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        // A window not yet laid out reports width or height 0, and createBitmap rejects a zero
        // dimension, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the project root when run through mvn as
        // described above.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
