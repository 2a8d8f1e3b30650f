/*
 * Exercises the settings screen and the screens it opens under Robolectric, with a class-wide stub
 * server handling sign-in, releases, feedback and password changes. Static state that outlives a
 * test is reset before each one: the release cache in the DownLoad singleton, the app-wide user
 * info and the captured log. The release cache is cleared once more after the class, so later test
 * classes do not see its releases. Flows that wait on the server poll with waitFor, and the SMS
 * code for the password change is read back from log lines under the SMSSDKStandIn tag.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.app.DownLoad;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.app.PgyInfoCache;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.AccountRoutes;
import com.telvafen.stubserver.StubServerRule;
import com.telvafen.stubserver.UpdateRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it leads to: clear cache (J12), the update check (J13), feedback
 * (J14), log out (J15), and changing the password with an SMS code (J5).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @AfterClass
    public static void forgetTheRelease() {
        // Replacing the singleton's cached release info keeps this class's published releases from
        // reaching later test classes.
        DownLoad.getInstance().setInfo(new PgyInfoCache());
    }

    @Before
    public void loggedOut() {
        // Without this, a release seen by one test could decide the badge or the toast of the
        // next.
        DownLoad.getInstance().setInfo(new PgyInfoCache());   // the update check's cache is static
        // Every test starts signed out, and tests that need a user call Screens.signIn themselves.
        PgyApplication.userInfo = new UserInfo();
        // textedCode searches this log, so lines left over from an earlier test must not be found.
        ShadowLog.clear();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheStoredSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A sign-in is stored first, so the test can show that clearing the cache wipes it too.
        SharePreferencesUtil.setUserSignin(app, "13800138000", "secret88");
        // A file in the cache directory is created to show that the directory gets emptied.
        File cached = new File(app.getCacheDir(), "picture.tmp");
        assertTrue(cached.createNewFile());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.onClickView(activity.findViewById(R.id.tv_clearCache));
        assertEquals("恭喜你！清除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertNull(SharePreferencesUtil.getKeyUsername(app));
        assertNull(SharePreferencesUtil.getKeyPassword(app));
        assertTrue(SharePreferencesUtil.getGuided(app));   // written after the wipe, so kept
    }

    @Test
    public void aNewerReleaseShowsTheBadgeAndTheUpdateDialog() throws Exception {
        // only the installed version published: no badge, "latest" toast
        final SettingActivity current = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This gives the screen's own update check time to complete before the badge is read; the
        // badge stays hidden because only the installed version is published.
        Screens.run(1500);
        assertEquals(View.GONE, current.findViewById(R.id.imv_updata).getVisibility());
        current.onClickView(current.findViewById(R.id.tv_versionUpdate));
        assertEquals("亲~已经是最新版哦！", ShadowToast.getTextOfLatestToast());

        // Publishing a production apk release with version 2 gives the next screen a newer release
        // to find.
        server.state().area(UpdateRoutes.Releases.class).publish(new UpdateRoutes.Release("apk", "production", 2));
        // A fresh screen is built so that its check sees the newly published release.
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.imv_updata).getVisibility() == View.VISIBLE;
            }
        });
        // With the badge showing, the update row opens a dialog instead of the "latest" toast.
        activity.onClickView(activity.findViewById(R.id.tv_versionUpdate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有最新的软件包哦，亲快下载吧~", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

        // 确定 downloads the package into the app's own files and hands that file to the installer
        dialog.findViewById(R.id.btn_pos).performClick();
        // The download runs in the background, and the installer intent only appears once it has
        // finished.
        Intent install = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI from the app's file provider; its updates
        // path corresponds to the updatedemo folder checked next.
        assertEquals("content://com.telvafen.ihuanxiao.fileprovider/updates/ihuanxiao.apk", install.getData().toString());
        // A non-empty file shows that the bytes were actually written, not just that the intent
        // was built.
        assertTrue(new File(activity.getFilesDir(), "updatedemo/ihuanxiao.apk").length() > 0);
    }

    @Test
    public void feedbackOfTenCharactersOrMoreIsSent() throws Exception {
        // Feedback is sent for the signed-in user, so this test signs in first.
        Screens.signIn(server.state().phone());
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.et_content);
        content.setText("太慢了");
        // The counter shows how many characters are left: the three-character text leaves 297,
        // which puts the limit at 300.
        assertEquals("297", ((TextView) activity.findViewById(R.id.tv_wordNum)).getText().toString());
        activity.onClick(activity.findViewById(R.id.btn_submit));
        // A text under ten characters is refused with the word-limit toast, and it is never sent.
        assertEquals(activity.getString(R.string.feed_back_word_limit), ShadowToast.getTextOfLatestToast());

        // This text is 16 characters long, which is over the minimum of ten.
        String text = "预约上门服务时找不到周末的时间段";
        content.setText(text);
        activity.onClick(activity.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Exactly one entry proves that the refused short text never reached the server.
        assertEquals(1, server.state().area(AccountRoutes.Registry.class).feedback.size());
        assertEquals(text, server.state().area(AccountRoutes.Registry.class).feedback.get(0));
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutForgetsThePasswordButKeepsThePhone() throws Exception {
        Screens.signIn(server.state().phone());
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_exit).getVisibility());
        // Logging out needs confirmation through the dialog's btn_pos.
        activity.onClickView(activity.findViewById(R.id.tv_exit));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // These checks run right after the click with no waiting, so logging out completes
        // synchronously.
        assertFalse(PgyApplication.userInfo.isState());
        assertTrue(activity.isFinishing());
        assertNull(SharePreferencesUtil.getKeyPassword(app));
        // Only the password is forgotten, and the phone stays stored.
        assertEquals(server.state().phone(), SharePreferencesUtil.getKeyUsername(app));
        // The last broadcast sent is checked, and it carries the order action flag.
        Intent orderIcon = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("extra_action_flag_order", orderIcon.getAction());

        // logged out, the screen offers neither log out nor feedback
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A screen built after logging out hides both the log-out row and the feedback row.
        assertEquals(View.GONE, again.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_feedback).getVisibility());
    }

    @Test
    public void passwordChangeNeedsTheTextedCodeThenSignsOut() throws Exception {
        Screens.signIn(server.state().phone());
        ActivityController<ModifyPwdActivity> controller = Robolectric.buildActivity(ModifyPwdActivity.class).setup();
        final ModifyPwdActivity activity = controller.get();
        // The code button starts disabled and is enabled once the old, new and confirmation
        // passwords are filled in.
        assertFalse(activity.findViewById(R.id.tv_vertification).isEnabled());
        ((EditText) activity.findViewById(R.id.et_oldpassward)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_newpassward)).setText("654321a");
        ((EditText) activity.findViewById(R.id.et_surepassward)).setText("654321a");
        assertTrue(activity.findViewById(R.id.tv_vertification).isEnabled());
        activity.onClickView(activity.findViewById(R.id.tv_vertification));
        // textedCode polls the log until the code for this phone shows up.
        String code = textedCode(server.state().phone());

        EditText codeField = (EditText) activity.findViewById(R.id.et_vertification);
        // This picks a code that is certain to be wrong: 0000, unless the real code is 0000, in
        // which case it picks 1111.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        activity.onClickView(activity.findViewById(R.id.btn_sure));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误，请重新获取".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused code leaves the server's password-change count at zero.
        assertEquals(0, server.state().area(AccountRoutes.Registry.class).passwordChanges);

        codeField.setText(code);
        activity.onClickView(activity.findViewById(R.id.btn_sure));
        // Success sends the user back to sign in, and the intent is polled for because the change
        // waits on the server.
        Intent signIn = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PgyApplication.userInfo.isState());
        assertEquals(1, server.state().area(AccountRoutes.Registry.class).passwordChanges);
        // The activity is destroyed through its controller to end its lifecycle before the next
        // test.
        controller.destroy();
    }

    /**
     * The code the SMS stand-in wrote to the log for the phone, once it has.
     */
    private static String textedCode(String phone) throws Exception {
        // The pattern matches the quoted phone, a colon and a space, any non-digits, then exactly
        // four digits at the end, captured as group 1; a message ending in "<phone>: code 4821"
        // yields 4821.
        final Pattern sms = Pattern.compile(Pattern.quote(phone) + ": \\D*(\\d{4})$");
        return waitFor(new Callable<String>() {
            public String call() {
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDKStandIn");
                // The search runs from the newest entry backwards, so a resent code wins over an
                // older one.
                for (int i = logs.size() - 1; i >= 0; i--) {
                    Matcher m = sms.matcher(logs.get(i).msg);
                    // find is used rather than matches, so text before the phone is allowed, while
                    // $ still ties the code to the end of the message.
                    if (m.find()) {
                        return m.group(1);
                    }
                }
                // null means no such line has been logged yet, and waitFor is relied on to keep
                // polling until a value comes back.
                return null;
            }
        });
    }
}
