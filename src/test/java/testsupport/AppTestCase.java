/*
 * Base class for the Robolectric tests. Each test gets a fresh AppServer read from data.json, with
 * ApiClient pointed at it, plus helpers that run the paused main looper, since server answers
 * arrive only through it.
 */
package testsupport;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import app.ad.manager.AdManager;
import common.core.remote.ApiClient;
import stubserver.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free loopback port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(new File("stubs/server/data.json")).start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        // Drops the AdManager singleton so that ads preloaded by an earlier test don't carry over.
        AdManager.instance = null;
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the latest dialog (the stand-in's placeholder ad: "ad_body" or "ad_close"). */
    protected static void tapDialog(String tag) {
        // Throws if the latest dialog has no view with the tag.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of real time; each round runs the looper, checks the condition,
        // then sleeps 10 ms for the server threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }
}
