/*
 * Tests the 我的会员卡 screen, with cards written straight into the stub server's card area. Each test
 * clears the cards, signs in, builds MemberShipActivity and waits on its lists, because they fill
 * from server answers after setup. The bought tab (listView) and the added tab (listViewAdd) are
 * checked row by row through views the adapters build on demand. Taps call the activity's handlers
 * directly: onClick, buyOnItem, addOnItem and back. The static helpers at the end are also
 * imported by the other membership test classes, so a change to them affects those tests too.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的会员卡: the bought and added tabs, deleting cards, and adding a bought card to the cards in use.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberShipActivityTest {
    /**
     * One server for the class; its state lasts across these tests, which is why signIn clears the
     * cards first.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The server's card area, fetched again before each test.
     */
    private MemberCardRoutes.Cards cards;

    @Before
    public void signIn() throws Exception {
        cards = server.state().area(MemberCardRoutes.Cards.class);
        // The tests assert exact row counts, so cards bought by an earlier test of this class must
        // not remain in the lists.
        cards.cards.clear();
        Screens.signIn(server.state().phone());
    }

    /**
     * Leaves the app's statics as the next test class expects them.
     */
    @After
    public void restoreStatics() {
        // These statics are shared with every other test class, so each test puts them back to the
        // values the others start from.
        PgyApplication.pageState = 0;
        PgyApplication.PAY_TYPE = null;
        PgyApplication.RECHARGE_SWITCH = null;
    }

    @Test
    public void tabsListTheBoughtAndTheAddedCardsAndOpenTheirDetails() throws Exception {
        // buy() cards list in the bought tab. The card from issue(), marked added, lists only in
        // the added tab: the bought tab below holds 2 rows, not 3.
        MemberCardRoutes.Card bought = cards.buy("健康关爱卡", "HX100001", "8888", 500);
        bought.remark = "爸爸";
        // A bought card of balance 0 set EXPIRED, used to check the status label and the missing
        // add button.
        MemberCardRoutes.Card expired = cards.buy("康复体验卡", "HX100002", "8888", 0);
        expired.status = MemberCardRoutes.EXPIRED;
        MemberCardRoutes.Card added = cards.issue("家庭储值卡", "HX100003", "6666", 88);
        added.added = true;

        final MemberShipActivity activity = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        final ListView boughtList = (ListView) activity.findViewById(R.id.listView);
        waitForRows(boughtList, 2);
        View first = row(boughtList, 0);
        assertEquals("健康关爱卡", text(first, R.id.tv_title));
        assertEquals("HX100001", text(first, R.id.tv_careNumber));
        // In the bought tab the second field is labelled 购买日期 and holds the buy time; the added
        // tab puts the balance there instead (当前余额, 88.00元).
        assertEquals("购买日期", text(first, R.id.tv_2));
        assertEquals(bought.buyTime, text(first, R.id.tv_buyDate));
        assertEquals("爸爸", text(first, R.id.tv_remark));
        // An active card hides tv_status, while the expired row below shows it and hides
        // tv_addCard.
        assertEquals(View.GONE, first.findViewById(R.id.tv_status).getVisibility());
        // the expired card is marked as such and cannot be added
        View second = row(boughtList, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_addCard).getVisibility());

        // Tapping a bought row opens MemberCardDetailsActivity with the card id in
        // extras:details_id.
        activity.buyOnItem(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCardDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(bought.id, details.getExtras().get("extras:details_id"));

        // ll_add switches to the added tab: listViewAdd loads and the bought list is hidden.
        activity.onClick(activity.findViewById(R.id.ll_add));
        ListView addedList = (ListView) activity.findViewById(R.id.listViewAdd);
        waitForRows(addedList, 1);
        assertEquals(View.GONE, boughtList.getVisibility());
        View card = row(addedList, 0);
        assertEquals("当前余额", text(card, R.id.tv_2));
        // The balance 88 is shown with two decimals and 元.
        assertEquals("88.00元", text(card, R.id.tv_buyDate));
        // Tapping an added row opens MemberCardAddDetailsActivity instead, also with the card id.
        activity.addOnItem(0);
        Intent addedDetails = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCardAddDetailsActivity.class.getName(), addedDetails.getComponent().getClassName());
        assertEquals(added.id, addedDetails.getExtras().get("extras:details_id"));
    }

    /**
     * The title action toggles. The first tap enters edit mode (label 删除, checkboxes shown). The
     * second tap deletes the checked cards, or shows please_select2 when none is checked.
     */
    @Test
    public void theSecondTapOfTheTitleActionDeletesTheCheckedCards() throws Exception {
        MemberCardRoutes.Card kept = cards.buy("健康关爱卡", "HX200001", "8888", 10);
        MemberCardRoutes.Card gone = cards.buy("康复体验卡", "HX200002", "8888", 10);

        MemberShipActivity activity = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForRows(list, 2);
        TextView action = (TextView) activity.findViewById(R.id.app_title_tv2);
        activity.onClick(action);
        assertEquals("删除", action.getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cb_delete).getVisibility());

        // nothing checked: nothing is sent
        activity.onClick(action);
        assertEquals(activity.getString(R.string.please_select2), ShadowToast.getTextOfLatestToast());

        // In edit mode a row tap checks that row's box instead of opening the details.
        activity.buyOnItem(1);
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_delete)).isChecked());
        activity.onClick(action);
        // After the delete the list reloads to one row. The server no longer counts the removed
        // card as bought, and the action label returns to 编辑.
        waitForRows(list, 1);
        assertFalse(gone.bought);
        assertTrue(kept.bought);
        assertEquals("HX200001", text(row(list, 0), R.id.tv_careNumber));
        assertEquals("编辑", action.getText().toString());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoughtCardIsAddedToTheCardsInUseInOneTap() throws Exception {
        // An active bought card that is not yet added, so its row offers tv_addCard.
        MemberCardRoutes.Card card = cards.buy("健康关爱卡", "HX300001", "5678", 300);

        MemberShipActivity activity = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        ListView boughtList = (ListView) activity.findViewById(R.id.listView);
        waitForRows(boughtList, 1);
        View addButton = row(boughtList, 0).findViewById(R.id.tv_addCard);
        assertEquals(View.VISIBLE, addButton.getVisibility());
        // The add button opens a confirm dialog showing the card number and password (5678) before
        // anything is sent.
        addButton.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passing 0 to text reads txt_msg itself as the TextView.
        assertTrue(text(dialog.findViewById(R.id.txt_msg), 0).contains("会员卡号:HX300001\n密码:5678"));
        // Confirming sends the add. The screen then shows the added tab with the card and a
        // balance of 300.00元, and the server marks the card added.
        dialog.findViewById(R.id.btn_pos).performClick();

        ListView addedList = (ListView) activity.findViewById(R.id.listViewAdd);
        waitForRows(addedList, 1);
        assertTrue(card.added);
        assertEquals("300.00元", text(row(addedList, 0), R.id.tv_buyDate));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // an added card offers no second add
        assertEquals(View.GONE, row(addedList, 0).findViewById(R.id.tv_addCard).getVisibility());
    }

    @Test
    public void withoutCardsTheTabsLeadToBuyingOrAddingOne() throws Exception {
        // opened from paying an order: the added tab first, and back only closes the screen
        Intent fromPay = new Intent(RuntimeEnvironment.getApplication(), MemberShipActivity.class);
        // Both extras are set as paying an order would set them.
        fromPay.putExtra("extras:card_add", true);
        fromPay.putExtra("toActivity", false);
        final MemberShipActivity added = Robolectric.buildActivity(MemberShipActivity.class, fromPay).setup().get();
        waitForEmptyState(added);
        assertEquals(added.getString(R.string.member_add_card), text(added.findViewById(R.id.btn_member), 0));
        added.onClick(added.findViewById(R.id.btn_member));
        ShadowActivity.IntentForResult add = shadowOf(added).getNextStartedActivityForResult();
        assertEquals(AddMemberCardActivity.class.getName(), add.intent.getComponent().getClassName());
        // back(null) here only finishes the screen and sets pageState to 5, which restoreStatics
        // resets.
        added.back(null);
        assertTrue(added.isFinishing());
        assertEquals(5, PgyApplication.pageState);

        // opened from 我的: the bought tab, whose button goes to the card shop
        MemberShipActivity bought = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        waitForEmptyState(bought);
        assertEquals(bought.getString(R.string.member_buy_card), text(bought.findViewById(R.id.btn_member), 0));
        // Without the extras, back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of
        // only finishing.
        bought.back(null);
        Intent main = shadowOf(bought).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tests the single flag bit, so other flags on the intent do not matter.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The bought tab's empty-state button starts RemoteMonitorActivity with state 113 and
        // finishes this screen.
        bought.onClick(bought.findViewById(R.id.btn_member));
        Intent shop = shadowOf(bought).getNextStartedActivity();
        assertEquals(RemoteMonitorActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(113, shop.getIntExtra("state", 0));
        assertTrue(bought.isFinishing());
    }

    @Test
    public void aRefusedListStillOffersBuyingACard() throws Exception {
        // signed out on the server meanwhile (e.g. on another phone), the member opens 我的会员卡
        server.state().signOut(PgyApplication.userInfo.getToken());
        MemberShipActivity activity = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        // The latest dialog right after setup is taken as the loading dialog. Once it closes, the
        // refused answer has been handled, and the empty state with the buy button must show.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bg).getVisibility());
        assertEquals(activity.getString(R.string.member_buy_card), text(activity.findViewById(R.id.btn_member), 0));
    }

    /**
     * Waits until the tab's list came back empty and the empty-state view with its button shows.
     */
    private static void waitForEmptyState(final MemberShipActivity activity) throws Exception {
        // Polls until ll_bg, the empty-state view, is visible.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.ll_bg).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Keeps polling while the list is hidden, has no adapter, or holds a number of data rows other
     * than count.
     */
    static void waitForRows(final ListView list, final int count) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && items(list) != null && items(list).getCount() == count;
            }
        });
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers, so
     * unwrapping keeps counts and positions to data rows only. Any other adapter, or null, is
     * returned as it is.
     */
    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Builds a new row view from the data adapter with no convertView. For example, row(list, 1)
     * is the second data item even when a header sits above it.
     */
    static View row(ListView list, int position) {
        return items(list).getView(position, null, list);
    }

    static String text(View view, int id) {
        // An id of 0 means the view itself is the TextView; otherwise the child with that id is
        // cast, so a view that is not a TextView throws ClassCastException.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
