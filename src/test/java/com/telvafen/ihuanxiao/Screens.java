package com.telvafen.ihuanxiao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: running the main looper while the backend stand-in answers on
 * okhttp's threads, and signing in through the app's own sign-in screen.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper (and the clock) until the condition gives a non-null value.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        T value;
        while ((value = condition.call()) == null || Boolean.FALSE.equals(value)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return value;
    }

    /**
     * Runs the main looper and the clock for that long while the stand-in answers.
     */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Signs in on SignInActivity with the stand-in's account (its phone, any password of the
     * allowed length) and waits until the app holds the signed-in member.
     */
    public static void signIn(String phone) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.et_username)).setText(phone);
        ((EditText) signIn.findViewById(R.id.et_password)).setText("123456");
        signIn.onClickView(signIn.findViewById(R.id.btn_login));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PgyApplication.userInfo.isState();
            }
        });
    }

    /**
     * Waits until the view shows a picture (not a placeholder resource) whose centre has that
     * colour, give or take what JPEG and RGB_565 change. Needs native graphics.
     */
    public static void waitForPicture(final ImageView view, final int colour) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (!(view.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
                int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                return Math.abs(Color.red(shown) - Color.red(colour)) < 16
                        && Math.abs(Color.green(shown) - Color.green(colour)) < 16
                        && Math.abs(Color.blue(shown) - Color.blue(colour)) < 16;
            }
        });
    }
}
