/*
 * Supplies the device side of a Robolectric run for this package's tests. It gives every raw
 * resource named song1, song2 and so on a fixed duration. It builds and sets up whatever activity
 * the app last started, and it advances the paused main looper by a given number of milliseconds.
 * It also serves canned JSON on a free local port and installs that port as the JVM-wide HTTP and
 * HTTPS proxy. startToMenu chains these steps in order: durations, splash, 7000 ms of looper time,
 * then launchNext. The proxy settings are process-wide system properties, so every later request
 * in the JVM goes to the last port set.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The phone's part of a run: media durations, launching started activities, time passing, a local server. */
public final class Host {
    /**
     * Every bundled song reports 1500 ms, so a test that idles 1500 ms moves playback past the end
     * of one song.
     */
    public static final int SONG_MS = 1500;

    /** The bundled songs' durations, as a phone's decoder would report them; MediaPlayer.create needs them. */
    public static void tellSongDurations() {
        Context context = RuntimeEnvironment.getApplication();
        // Probes song1, song2 and so on until getIdentifier returns 0 for the first missing name;
        // a gap in the numbering ends the scan, and later songs then get no duration.
        for (int i = 1; ; i++) {
            int id = context.getResources().getIdentifier("song" + i, "raw", context.getPackageName());
            if (id == 0) return;
            // The key is the android.resource URI of the resource id, and the MediaInfo's second
            // argument of 0 is its preparation delay, so prepare completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
    }

    /** Starts the app from its launcher and lets the splash open the menu, as a user's tap on the icon does. */
    public static menuActivity startToMenu() {
        tellSongDurations();
        // setup runs create, start, postCreate and resume; the splash's delayed work runs only
        // when the looper is idled.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Enough looper time, for these tests, for the splash to start the menu; the shadow only
        // records that intent, hence launchNext.
        idle(7000);
        // Throws ClassCastException if the splash started some other activity, and returns null if
        // it started none.
        return (menuActivity) launchNext();
    }

    public static void idle(long ms) {
        // Runs every main-looper task due within ms and moves the scheduler clock forward; tasks
        // posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches the activity the app last started, as the system would, or returns null. */
    public static Activity launchNext() {
        // Each call takes the next recorded intent off the shadow's queue, so repeated calls walk
        // the started activities in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Implicit intents such as view, chooser or home have no component; they are not launched
        // and give null.
        if (next == null || next.getComponent() == null) return null;
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The original intent is passed so that its extras reach the new activity.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // 100 ms lets the new activity's posted start-up work run before it is returned.
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            // A component naming a missing class fails the test instead of forcing every caller to
            // declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /** A server on 127.0.0.1 that answers every path with the given JSON, used as the JVM's HTTP proxy. */
    public static HttpServer serve(int status, String body) throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so any proxied URL gets the same status and body.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the string length, so a non-ASCII
            // body is not cut short.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The proxy is set after start, with the port the server actually bound.
        proxyTo(server.getAddress().getPort());
        return server;
    }

    /** Points the app's http:// and https:// requests at this machine. */
    public static void proxyTo(int port) {
        // Both schemes are set, so http and https URLs in the app both go to this port.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    /** Waits for the app's background request to come back, then runs what it posted to the main thread. */
    public static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 50 ms each, about 5 seconds, and returns quietly if done
        // never turns true; the caller's asserts then fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The request runs on a real background thread, so wall-clock sleep, not looper time,
            // is what lets it finish.
            Thread.sleep(50);
            // idle runs main-looper tasks already due, such as a result the background thread has
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only static helpers; no instances.
     */
    private Host() {
    }
}
