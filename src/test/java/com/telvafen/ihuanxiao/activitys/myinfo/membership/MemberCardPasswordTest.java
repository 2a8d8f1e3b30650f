/*
 * Robolectric tests for a member card's password, run against the shared stub server: changing it
 * with the old one, the two branches of forgot password, and the safety-question chain ending in a
 * reset. Each test buys a card with a known password and sometimes safety questions, drives the
 * screens' click handlers, and checks Card.password in the stub. The reset test feeds the Intent
 * started by the questions screen straight into the reset screen, so the extras one puts are the
 * ones the other reads. waitForToast is a package-visible helper that waits for an exact toast
 * text.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.items;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.text;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member card's password: changing it with the old one, and resetting a forgotten one by
 * answering the card's safety questions.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardPasswordTest {
    /**
     * Shared by all tests in the class; each card here has its own number.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private MemberCardRoutes.Cards cards;

    @Before
    public void signIn() throws Exception {
        cards = server.state().area(MemberCardRoutes.Cards.class);
        Screens.signIn(server.state().phone());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
        // The card's password starts as "old1", so the first attempt below uses a wrong old
        // password on purpose.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX800001", "old1", 100);
        final ModifyMemberCardActivity activity = Robolectric.buildActivity(ModifyMemberCardActivity.class,
                modify(card.id)).setup().get();
        ((EditText) activity.findViewById(R.id.et_oldpassward)).setText("old2");
        ((EditText) activity.findViewById(R.id.et_newpassward)).setText("New2024");
        ((EditText) activity.findViewById(R.id.et_surepassward)).setText("New2024");
        activity.onClickView(activity.findViewById(R.id.btn_sure));
        // The stub refuses the wrong old password and the card keeps "old1".
        waitForToast("原密码错误");
        assertEquals("old1", card.password);

        ((EditText) activity.findViewById(R.id.et_oldpassward)).setText("old1");
        activity.onClickView(activity.findViewById(R.id.btn_sure));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("New2024", card.password);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordNeedsSafetyQuestionsOrACall() throws Exception {
        MemberCardRoutes.Card none = cards.buy("健康关爱卡", "HX800002", "6666", 100);
        ModifyMemberCardActivity withoutQuestions = Robolectric.buildActivity(ModifyMemberCardActivity.class,
                modify(none.id)).setup().get();
        // Keeps the latest dialog from before the tap, so the wait accepts only a newer dialog
        // with a message view.
        final Dialog before = ShadowDialog.getLatestDialog();
        withoutQuestions.onClickView(withoutQuestions.findViewById(R.id.tv_forgetPwd));
        Dialog call = Screens.waitFor(new Callable<Dialog>() {
            public Dialog call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != before && latest.findViewById(R.id.txt_msg) != null ? latest : null;
            }
        });
        assertEquals("还未设置安全问题，忘记密码请拨打0592-12349", text(call.findViewById(R.id.txt_msg), 0));
        call.findViewById(R.id.btn_pos).performClick();
        // The call Intent is read from the application's shadow, not the activity's; its data must
        // equal the service_call string.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(withoutQuestions.getString(R.string.service_call), dial.getData().toString());

        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX800003", "6666", 100);
        // With one question stored, forgot password opens the questions screen, and the card id
        // goes as a String, unlike the int extra of the change screen.
        card.questions.put("我的生日是？", "1990年5月1日");
        final ModifyMemberCardActivity modify = Robolectric.buildActivity(ModifyMemberCardActivity.class,
                modify(card.id)).setup().get();
        modify.onClickView(modify.findViewById(R.id.tv_forgetPwd));
        Intent forget = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(modify).getNextStartedActivity();
            }
        });
        assertEquals(CardForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(String.valueOf(card.id), forget.getStringExtra("extras:card_id"));
    }

    @Test
    public void answeringTheSafetyQuestionsLeadsToANewPassword() throws Exception {
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX800004", "6666", 100);
        // The test expects the rows in the order the questions were put.
        card.questions.put("我的生日是？", "1990年5月1日");
        card.questions.put("我母亲的名字？", "李梅");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardForgetPasswordActivity.class);
        intent.putExtra("extras:card_id", String.valueOf(card.id));
        final CardForgetPasswordActivity forget = Robolectric.buildActivity(CardForgetPasswordActivity.class, intent)
                .setup().get();
        ListView questions = (ListView) forget.findViewById(R.id.lv_safety_problem);
        waitForRows(questions, 2);
        // Rows come from the adapter's getView with no view to reuse; the answers typed into them
        // are what the screen sends.
        View first = items(questions).getView(0, null, questions);
        View second = items(questions).getView(1, null, questions);
        assertEquals("我的生日是？", text(first, R.id.tv_problem));
        assertEquals("我母亲的名字？", text(second, R.id.tv_problem));
        View confirm = forget.findViewById(R.id.btn_confirm);
        ((EditText) first.findViewById(R.id.et_answer)).setText("1990年5月1日");
        // One answer alone leaves confirm disabled; it is enabled once both hold text.
        assertFalse(confirm.isEnabled());
        ((EditText) second.findViewById(R.id.et_answer)).setText("王芳");
        assertTrue(confirm.isEnabled());

        forget.onClick(confirm);
        // The second answer is wrong, so the stub refuses.
        waitForToast("安全问题答案错误");

        ((EditText) second.findViewById(R.id.et_answer)).setText("李梅");
        forget.onClick(confirm);
        // The pass dialog is taken only once it is showing and has the sure button.
        Dialog passed = Screens.waitFor(new Callable<Dialog>() {
            public Dialog call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_sure) != null ? latest : null;
            }
        });
        passed.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(CardResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        final CardResetPasswordActivity reset = Robolectric.buildActivity(CardResetPasswordActivity.class, next)
                .setup().get();
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("abc");
        ((EditText) reset.findViewById(R.id.et_new_password_confirm)).setText("abc");
        reset.onClick(reset.findViewById(R.id.btn_confirm));
        // "abc" fails the format check at once with no wait; a well-formed pair that differs fails
        // the confirm check.
        assertEquals(reset.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("abc2025");
        ((EditText) reset.findViewById(R.id.et_new_password_confirm)).setText("abc2026");
        reset.onClick(reset.findViewById(R.id.btn_confirm));
        assertEquals(reset.getString(R.string.password_confirm_error), ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.et_new_password_confirm)).setText("abc2025");
        // A matching pair finishes the reset screen and also the questions screen behind it, and
        // the stub now holds "abc2025".
        reset.onClick(reset.findViewById(R.id.btn_confirm));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        assertEquals("abc2025", card.password);
        assertTrue(forget.isFinishing());
        assertEquals(reset.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The change screen reads the card id as an int under card_id.
     */
    private static Intent modify(int cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyMemberCardActivity.class);
        intent.putExtra("extras:card_id", cardId);
        return intent;
    }

    /**
     * Waits until the latest toast equals the given text exactly.
     */
    static void waitForToast(final String text) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
