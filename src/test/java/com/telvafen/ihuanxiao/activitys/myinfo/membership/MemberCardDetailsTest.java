/*
 * Robolectric tests for the screens of a single member card, run against the shared stub server.
 * They cover binding a card by number and password, the details of a bought card and of an added
 * card, the funds list opened from each, and setting a safety question. Each test creates a card
 * in the stub with issue() or buy(), opens a screen with an Intent carrying the card's id
 * (details() builds most of these), and waits for the server replies. It then checks the views,
 * the Intents the screen started, and the Card fields the stub updated. The row and text helpers
 * come from MemberShipActivityTest.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.row;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.text;
import static com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberShipActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member card's own screens: binding a card by number and password, the details of a bought and
 * of an added card, and setting a safety question.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardDetailsTest {
    /**
     * Shared by all tests in the class; each test makes its own cards with distinct numbers.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The stub's card store, looked up again before each test.
     */
    private MemberCardRoutes.Cards cards;

    @Before
    public void signIn() throws Exception {
        cards = server.state().area(MemberCardRoutes.Cards.class);
        Screens.signIn(server.state().phone());
    }

    @Test
    public void aCardIsBoundByItsNumberAndPassword() throws Exception {
        // An issued card starts with added false, which the failed attempts below check stays so.
        MemberCardRoutes.Card card = cards.issue("家庭储值卡", "HX400001", "abc123", 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemberCardActivity.class);
        // Opened as if from paying an order; the assertion below shows that this hides the link to
        // the card shop.
        intent.putExtra("extras:card_pay", true);
        final AddMemberCardActivity activity = Robolectric.buildActivity(AddMemberCardActivity.class, intent)
                .setup().get();
        // opened from paying an order: no way to the card shop from here
        assertEquals(View.GONE, activity.findViewById(R.id.tv_NoCard).getVisibility());
        EditText number = (EditText) activity.findViewById(R.id.et_cardnumber);
        EditText password = (EditText) activity.findViewById(R.id.et_cardpassword);
        View sure = activity.findViewById(R.id.btn_addcard_sure);
        // Disabled while both fields are empty and enabled once both hold text.
        assertFalse(sure.isEnabled());

        // The spaces around the number do not stop the later bind, so the number is trimmed before
        // it is sent.
        number.setText(" HX400001 ");
        password.setText("abc");
        assertTrue(sure.isEnabled());
        activity.onClick(sure);
        // "abc" is rejected on the spot: the toast is there with no wait, before any server call.
        assertEquals(activity.getString(R.string.password_card_error), ShadowToast.getTextOfLatestToast());

        // The right length but the wrong password: the stub refuses, the card stays unadded and
        // the screen stays open.
        password.setText("abc124");
        activity.onClick(sure);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(card.added);
        assertFalse(activity.isFinishing());

        // The right password finishes the screen and marks the card added.
        password.setText("abc123");
        activity.onClick(sure);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(card.added);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boughtCardDetailsShowTheCardAndTakeAHolderName() throws Exception {
        // A bought card's buy time, password and status show on the details screen.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX500001", "p5678", 500);
        final MemberCardDetailsActivity activity = Robolectric.buildActivity(MemberCardDetailsActivity.class,
                details(MemberCardDetailsActivity.class, card.id)).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.tv_number);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "HX500001".equals(number.getText().toString());
            }
        });
        assertEquals("健康关爱卡", text(activity.findViewById(R.id.tv_name), 0));
        assertEquals(card.buyTime, text(activity.findViewById(R.id.tv_time), 0));
        assertEquals("p5678", text(activity.findViewById(R.id.tv_password), 0));
        assertEquals("使用中", text(activity.findViewById(R.id.tv_status), 0));
        // With no remark, the content shows "--" and the button offers to add one; after saving,
        // it offers to change it.
        assertEquals("--", text(activity.findViewById(R.id.tv_content), 0));
        assertEquals("添加备注", text(activity.findViewById(R.id.btn_remarks), 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        ListView records = (ListView) activity.findViewById(R.id.listView);
        waitForRows(records, 1);
        // The purchase is the one money record; 500 is shown with two decimals and a plus sign, as
        // "+500.00".
        assertEquals("+500.00", text(row(records, 0), R.id.tv_price));

        // Tapping the number copies it to the clipboard.
        activity.onClick(number);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HX500001", clipboard.getText().toString());
        assertEquals("卡号已复制", ShadowToast.getTextOfLatestToast());

        // the holder's name, through the remark dialog
        activity.onClick(activity.findViewById(R.id.ll_remarks));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("王阿姨");
        dialog.findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "修改备注".equals(text(activity.findViewById(R.id.btn_remarks), 0));
            }
        });
        assertEquals("王阿姨", card.remark);
        assertEquals("王阿姨", text(activity.findViewById(R.id.tv_content), 0));

        // The bottom bar starts recharge with the card id as an int extra, compared here with
        // card.id.
        activity.onClick(activity.findViewById(R.id.ll_bottom));
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(card.id, recharge.getExtras().get("extras:details_id"));

        // all the money records, without balances
        activity.onClick(activity.findViewById(R.id.tv_more));
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(115, more.getIntExtra("state", 0));
        RechargeFundsDetailsAtivity all = Robolectric.buildActivity(RechargeFundsDetailsAtivity.class, more)
                .setup().get();
        assertEquals("会员卡充值明细", text(all.findViewById(R.id.tv_title), 0));
        View first = row((ListView) all.findViewById(R.id.lsv_details), 0);
        assertEquals("成功充值-购卡", text(first, R.id.tv_rechargeType));
        assertEquals(View.GONE, first.findViewById(R.id.ll_balance).getVisibility());
    }

    @Test
    public void addedCardDetailsShowTheBalanceAndAskForASafetyQuestion() throws Exception {
        // 1234.5 is shown as "1234.50"; setting added directly makes this an added card without
        // the bind flow.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX600001", "6666", 1234.5);
        card.added = true;
        final MemberCardAddDetailsActivity activity = Robolectric.buildActivity(MemberCardAddDetailsActivity.class,
                details(MemberCardAddDetailsActivity.class, card.id)).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.tv_content);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1234.50".equals(balance.getText().toString());
            }
        });
        assertEquals("HX600001", text(activity.findViewById(R.id.tv_number), 0));
        assertEquals("使用中", text(activity.findViewById(R.id.tv_status), 0));

        // no safety question yet: the screen offers to set one
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("去设置", text(ask.findViewById(R.id.btn_pos), 0));
        ask.findViewById(R.id.btn_pos).performClick();
        Intent safe = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCardSafeTipsActivity.class.getName(), safe.getComponent().getClassName());
        assertEquals(card.id, safe.getExtras().get("extras:details_id"));

        // The change-password screen gets the card id as an int under card_id.
        activity.onClick(activity.findViewById(R.id.tv_modifyPwd));
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyMemberCardActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(card.id, modify.getExtras().get("extras:card_id"));

        activity.onClick(activity.findViewById(R.id.tv_more));
        Intent more = shadowOf(activity).getNextStartedActivity();
        RechargeFundsDetailsAtivity all = Robolectric.buildActivity(RechargeFundsDetailsAtivity.class, more)
                .setup().get();
        assertEquals("会员卡资金明细", text(all.findViewById(R.id.tv_title), 0));
        // For an added card the same list has another title and shows the balance, so 1234.5
        // appears as "￥1234.50".
        assertEquals("￥1234.50", text(row((ListView) all.findViewById(R.id.lsv_details), 0), R.id.txv_balance));
    }

    @Test
    public void aSafetyQuestionIsPickedAndAnswered() throws Exception {
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX700001", "6666", 100);
        final MemberCardSafeTipsActivity activity = Robolectric.buildActivity(MemberCardSafeTipsActivity.class,
                details(MemberCardSafeTipsActivity.class, card.id)).setup().get();
        activity.onClick(activity.findViewById(R.id.tv_select_problem));
        // Idling the main looper lets the picker fragment's transaction run before it is looked up
        // by its tag.
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cashDialog");
        picker.getDialog().findViewById(R.id.tv_my_morther_name).performClick();
        assertEquals("我母亲的名字？", text(activity.findViewById(R.id.tv_select_problem), 0));

        EditText answer = (EditText) activity.findViewById(R.id.et_input_answer);
        // An answer with a space inside is refused with a format toast; after Screens.run(500),
        // still no question is stored.
        answer.setText("李 梅");
        activity.onClick(activity.findViewById(R.id.tv_save));
        assertEquals("输入内容格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        // (the field takes at most 15 characters, so a longer answer cannot be typed)
        Screens.run(500);
        assertTrue(card.questions.isEmpty());

        answer.setText("李梅");
        activity.onClick(activity.findViewById(R.id.tv_save));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The stub keeps the answers keyed by the question text.
        assertEquals("李梅", card.questions.get("我母亲的名字？"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Puts the card id as an int under details_id, the key the three details screens here read.
     */
    static Intent details(Class<?> screen, int cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("extras:details_id", cardId);
        return intent;
    }
}
