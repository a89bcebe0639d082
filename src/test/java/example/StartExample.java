/*
 * Runs as a JUnit method under Robolectric with native graphics, so drawing the window produces
 * real pixels at 360x780dp and xhdpi. It starts AppServer on a free port, points ApiClient at it,
 * opens the screen, waits for the first answer, prints every visible text in tree order and saves
 * a PNG. The server is stopped even if any step throws.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarara.activity.activity.PartJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import common.core.remote.ApiClient;
import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the server stand-in, opens the launcher screen, prints its texts and writes target/part-job.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartExample {

    @Test
    public void open() throws Exception {
        AppServer server = new AppServer(new File("stubs/server/data.json")).start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        try {
            PartJobActivity activity = Robolectric.buildActivity(PartJobActivity.class).setup().get();
            TextView desc = activity.findViewById(com.corrode.inveigh.leading.R.id.money_desc);
            // Runs at most 500 rounds of 20 ms looper time plus 10 ms real sleep; if no text
            // arrives, the screen is captured anyway.
            for (int i = 0; i < 500 && desc.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            View decor = activity.getWindow().getDecorView();
            print(decor);
            // At xhdpi, two pixels per dp, the 360x780dp window gives a 720x1560 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/part-job.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
