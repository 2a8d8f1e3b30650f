package com.telvafen.ihuanxiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvafen.ihuanxiao.activitys.loadpage.GuideActivity;
import com.telvafen.ihuanxiao.activitys.loadpage.StartActivity;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the host: starts the backend stand-in, points the app at it
 * (stub.server), creates the application and launches the manifest's launcher activity, lets the
 * start screen run its fade and its area calls until the next screen is up (on a first run the
 * guide, whose pages it taps through to the home tab), and saves a picture of each screen and
 * guide page it reached under target/screens/. Not part of the plain test run:
 * mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        run(1800);
        save(screen, "1-start.png");
        int n = 2;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity reached = Robolectric.buildActivity((Class<? extends Activity>) cls, next).setup().get();
            run(3000);
            screen = reached;
            save(screen, n++ + "-" + cls.getSimpleName() + ".png");
            if (reached instanceof GuideActivity) {
                // A first run: tap through the guide's four pages, as a user would.
                for (int page = 2; page <= 5; page++) {
                    reached.findViewById(R.id.yindao_img).performClick();
                    run(300);
                    if (page <= 4) {
                        save(screen, n - 1 + "-" + cls.getSimpleName() + "-" + page + ".png");
                    }
                }
            }
        }
    }

    /** Runs the main looper and the clock for that long while the stand-in answers. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name).getAbsolutePath());
    }
}
