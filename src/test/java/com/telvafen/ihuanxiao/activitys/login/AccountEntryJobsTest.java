/*
 * Drives the sign-in, sign-up and password-reset screens against the class-wide stub server. It
 * checks both the server's account state and what the app stores locally. Each test fills fields,
 * calls the screen's click handler directly, then waits through the shared `Screens.waitFor` for
 * the screen to finish or start the next one. The SMS codes are read back from the log by
 * `textedCode`. This is why every test starts from a cleared log and an empty `UserInfo`, and why
 * sign-up uses fresh numbers while reset uses the server's registered phone.
 */
package com.telvafen.ihuanxiao.activitys.login;

import android.content.Intent;
import android.widget.EditText;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.ihuanxiao.sharepreferences.SharePreferencesUtil;
import com.telvafen.stubserver.AccountRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting into the account: sign in (J2), sign up with an SMS code (J3) and a forgotten password
 * reset with an SMS code (J4). The SMS stand-in writes each code it "sends" to the log (tag
 * SMSSDKStandIn), where the test reads it as the user would read the text message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryJobsTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // A fresh `UserInfo` puts the app in the logged-out state, whatever an earlier test signed
        // in.
        PgyApplication.userInfo = new UserInfo();
        // Clearing the log keeps `textedCode` and the empty-log checks from seeing codes from
        // earlier tests.
        ShadowLog.clear();
    }

    @Test
    public void signInStoresTheCredentialsAndHoldsTheSession() throws Exception {
        // Storing the phone with no password makes the sign-in form prefill only the username.
        SharePreferencesUtil.setUserSignin(RuntimeEnvironment.getApplication(), server.state().phone(), null);
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.et_username);
        assertEquals(server.state().phone(), user.getText().toString());   // prefilled
        // The login button stays disabled while the password field is empty.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret88");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());

        activity.onClickView(activity.findViewById(R.id.btn_login));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(PgyApplication.userInfo.isState());
        // The session token the app holds must be one the server issued and still accepts.
        assertTrue(server.state().isSignedIn(PgyApplication.userInfo.getToken()));
        assertEquals(server.state().phone(), PgyApplication.userInfo.getEntity().getMobilePhone());
        // A successful login saves both the username and the typed password in shared preferences.
        assertEquals(server.state().phone(), SharePreferencesUtil.getKeyUsername(activity));
        assertEquals("secret88", SharePreferencesUtil.getKeyPassword(activity));
    }

    @Test
    public void signUpWithTheTextedCodeRegistersAndSignsIn() throws Exception {
        String phone = "13912345678";
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        final SignUpActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.onClickView(activity.findViewById(R.id.tv_sendVerCode));
        // Blocks until the code for this number appears in the log. The success toast is checked
        // only afterwards, once the send has gone through.
        String code = textedCode(phone);
        assertEquals(activity.getString(R.string.vertification_send), ShadowToast.getTextOfLatestToast());
        // After a send, the send button stops taking clicks for its countdown.
        assertTrue(!activity.findViewById(R.id.tv_sendVerCode).isClickable());   // counting down

        ((EditText) activity.findViewById(R.id.et_verCode)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc12345");
        // With phone, code and password filled, submit becomes enabled.
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.onClickView(activity.findViewById(R.id.submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The number must now be in the server's registry, not only signed in on the device.
        assertTrue(server.state().area(AccountRoutes.Registry.class).phones.contains(phone));
        assertTrue(PgyApplication.userInfo.isState());
        assertEquals(phone, SharePreferencesUtil.getKeyUsername(activity));
        assertEquals("abc12345", SharePreferencesUtil.getKeyPassword(activity));
        controller.destroy();

        // the number is taken now: a second sign-up is told so and gets no code
        ShadowLog.clear();
        ShadowToast.reset();
        ActivityController<SignUpActivity> again = Robolectric.buildActivity(SignUpActivity.class).setup();
        final SignUpActivity second = again.get();
        ((EditText) second.findViewById(R.id.et_phone)).setText(phone);
        second.onClickView(second.findViewById(R.id.tv_sendVerCode));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return second.getString(R.string.registed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // An empty SMS log shows that the server's refusal came before any code was sent.
        assertTrue(ShadowLog.getLogsForTag("SMSSDKStandIn").isEmpty());
        again.destroy();
    }

    @Test
    public void forgottenPasswordIsResetAfterTheTextedCode() throws Exception {
        String phone = server.state().phone();
        ActivityController<ForgetPasswordActivity> controller =
                Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        final ForgetPasswordActivity forget = controller.get();
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        forget.onClickView(forget.findViewById(R.id.tv_sendVerCode));
        String code = textedCode(phone);

        ((EditText) forget.findViewById(R.id.et_verCode)).setText(code);
        // The next button is enabled once the phone and code are filled.
        assertTrue(forget.findViewById(R.id.btn_next).isEnabled());
        forget.onClickView(forget.findViewById(R.id.btn_next));
        Intent setPwd = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(forget).getNextStartedActivity();
            }
        });
        assertEquals(SetPasswordActivity.class.getName(), setPwd.getComponent().getClassName());
        // The phone whose password is being reset travels to the next screen in this extra.
        assertEquals(phone, setPwd.getStringExtra("extras:to_reset_pwd"));

        final SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, setPwd).setup().get();
        ((EditText) set.findViewById(R.id.et_newPwd)).setText("newpass1");
        ((EditText) set.findViewById(R.id.et_surePwd)).setText("newpass2");
        set.onClickView(set.findViewById(R.id.btn_sure));
        // The mismatch is caught on the screen itself: the toast is already there right after the
        // click, with no waiting.
        assertEquals(set.getString(R.string.please_re_enter_password), ShadowToast.getTextOfLatestToast());

        ((EditText) set.findViewById(R.id.et_surePwd)).setText("newpass1");
        set.onClickView(set.findViewById(R.id.btn_sure));
        Intent signIn = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(set).getNextStartedActivity();
            }
        });
        // After the reset, the set-password screen sends the user to sign in and finishes itself.
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(set.isFinishing());
        // Exactly one reset reached the server, so the refused mismatch sent none.
        assertEquals(1, server.state().area(AccountRoutes.Registry.class).passwordResets);
        controller.destroy();
    }

    @Test
    public void codesAreRefusedWhereTheRulesSay() throws Exception {
        // a number nobody registered can't reset a password: no code is sent
        ActivityController<ForgetPasswordActivity> forgetting =
                Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        final ForgetPasswordActivity forget = forgetting.get();
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13700000001");
        forget.onClickView(forget.findViewById(R.id.tv_sendVerCode));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forget.getString(R.string.please_register).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(ShadowLog.getLogsForTag("SMSSDKStandIn").isEmpty());
        forgetting.destroy();

        // sign-up: the agreement unticked, a short password, then a wrong code register nobody
        String phone = "13700000002";
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        final SignUpActivity signUp = controller.get();
        ((EditText) signUp.findViewById(R.id.et_phone)).setText(phone);
        signUp.onClickView(signUp.findViewById(R.id.tv_sendVerCode));
        String code = textedCode(phone);
        EditText codeField = (EditText) signUp.findViewById(R.id.et_verCode);
        EditText password = (EditText) signUp.findViewById(R.id.et_password);
        codeField.setText(code);
        password.setText("abc12345");
        // The first tap unticks the agreement, so submit is refused with the agreement toast. The
        // second tap below ticks it again.
        signUp.onClickView(signUp.findViewById(R.id.ll_isAgress));
        signUp.onClickView(signUp.findViewById(R.id.submit));
        assertEquals(signUp.getString(R.string.read_agreement), ShadowToast.getTextOfLatestToast());
        signUp.onClickView(signUp.findViewById(R.id.ll_isAgress));
        // A five-character password is too short and is refused with the length toast before any
        // request.
        password.setText("abc12");
        signUp.onClickView(signUp.findViewById(R.id.submit));
        assertEquals(signUp.getString(R.string.password_lendth_tips), ShadowToast.getTextOfLatestToast());

        password.setText("abc12345");
        // Whichever of the two fixed codes differs from the texted one is used, so the code is
        // always wrong. For example, texted 0000 gives 1111.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        signUp.onClickView(signUp.findViewById(R.id.submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return signUp.getString(R.string.vertification_error_again).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The extra pause lets any request still in flight finish before the registry is checked.
        Screens.run(500);
        assertFalse(server.state().area(AccountRoutes.Registry.class).phones.contains(phone));
        // A refused code leaves the sign-up screen open for another try.
        assertFalse(signUp.isFinishing());
        controller.destroy();
    }

    /**
     * The code the SMS stand-in "texted" to the phone, once it has.
     */
    static String textedCode(final String phone) throws Exception {
        // Matches a message that starts with the phone and a colon and space, then any non-digits,
        // and ends in exactly four digits. For example, "13912345678: code 4821" gives "4821".
        final Pattern sms = Pattern.compile(Pattern.quote(phone) + ": \\D*(\\d{4})$");
        return waitFor(new Callable<String>() {
            public String call() {
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDKStandIn");
                // Scanning from the newest entry returns the latest code if several were sent to
                // the same number.
                for (int i = logs.size() - 1; i >= 0; i--) {
                    Matcher m = sms.matcher(logs.get(i).msg);
                    if (m.find()) {
                        return m.group(1);
                    }
                }
                // Null means "not sent yet", so `waitFor` keeps polling.
                return null;
            }
        });
    }
}
