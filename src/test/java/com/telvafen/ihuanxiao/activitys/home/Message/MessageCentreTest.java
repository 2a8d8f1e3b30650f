/*
 * Tests the message centre's category list and the detail screen for one category, with the
 * messages held in the server's MessageBox. @Before empties the order and red-packet categories
 * and signs in, so the unread counts come from each test's own seeds; @After clears
 * PgyApplication.ddxxSecond so it does not leak into the next test. Opening a category sets that
 * flag and stores the category code under "wdxx_code" in shared preferences before the detail
 * screen is built; remoteMode sets up the same state directly. The item helper skips list header
 * views, while the row helper uses raw adapter positions.
 */
package com.telvafen.ihuanxiao.activitys.home.Message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.Json;
import com.telvafen.stubserver.MessageRoutes;
import com.telvafen.stubserver.RedPacketRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息中心: the categories with their newest message and unread count, and one category's
 * messages from the server: opening, reading and deleting them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    private MessageRoutes.MessageBox box;

    @Before
    public void signIn() throws Exception {
        box = server.state().area(MessageRoutes.MessageBox.class);
        // Only these two categories are emptied, so the exact counts asserted below refer to them.
        box.messages(MessageRoutes.ORDER).clear();
        box.messages(MessageRoutes.RED_PACKET).clear();
        Screens.signIn(server.state().phone());
    }

    @After
    public void leaveRemoteMode() {
        PgyApplication.ddxxSecond = false;
    }

    @Test
    public void theCentreListsEachCategoryWithItsNewsAndOpensOne() throws Exception {
        // Receiving a 20-yuan registration red packet adds the red-packet message, whose text and
        // count of 1 the centre then shows.
        server.state().area(RedPacketRoutes.RedPackets.class).receive(server.state(), "注册", 20);
        // Two messages for the same order: the row must show the newer "已完成" text and an unread
        // count of 2.
        box.add(MessageRoutes.ORDER, Json.obj("content", "您的订单已派单",
                "serveOrder", Json.obj("orderNumber", "FW1", "serve", Json.obj("name", "上门测血压"))));
        box.add(MessageRoutes.ORDER, Json.obj("content", "您的订单已完成",
                "serveOrder", Json.obj("orderNumber", "FW1", "serve", Json.obj("name", "上门测血压"))));

        final MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final ListView list = (ListView) centre.findViewById(R.id.lv_message_category);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Five rows can appear before the server data arrives, so the test also waits for
                // text in the first row.
                return list.getAdapter().getCount() == 5 && text(row(list, 0), R.id.tv_content).length() > 0;
            }
        });
        View orders = row(list, 0);
        assertEquals("订单消息", text(orders, R.id.tv_title));
        assertEquals("您的订单已完成", text(orders, R.id.tv_content));
        assertEquals("2", text(orders, R.id.msg_numble));
        View redPackets = row(list, 1);
        assertEquals("红包消息", text(redPackets, R.id.tv_title));
        assertEquals("恭喜您获得注册红包20.00元", text(redPackets, R.id.tv_content));
        assertEquals("1", text(redPackets, R.id.msg_numble));
        // The third category has no messages, so its badge is not shown.
        assertTrue(row(list, 2).findViewById(R.id.msg_numble).getVisibility() != View.VISIBLE);

        // Opening a category sets the flag, stores the category code and finishes the centre.
        list.performItemClick(redPackets, 1, 1);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PgyApplication.ddxxSecond);
        assertEquals(MessageRoutes.RED_PACKET, centre.getSharedPreferences("wdxx_code", Context.MODE_PRIVATE)
                .getString("wdxx_code", null));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void redPacketMessagesOpenTheirRecordsAndAreDeleted() throws Exception {
        box.add(MessageRoutes.RED_PACKET, Json.obj("type", "1", "content", "恭喜您获得注册红包20.00元"));
        // Added last, so it lists first; type "-1" opens the cash history, while type "1" opens
        // the red-packet detail.
        box.add(MessageRoutes.RED_PACKET, Json.obj("type", "-1", "content", "您申请提现50.00元，正在审核中"));
        remoteMode(MessageRoutes.RED_PACKET);

        final MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        assertEquals("红包消息", text(messages.findViewById(R.id.tv_title), 0));
        final ListView list = (ListView) messages.findViewById(R.id.lstv);
        waitForItems(list, 2);
        // newest first; listing marks them read
        assertEquals("您申请提现50.00元，正在审核中", text(item(list, 0), R.id.hbxx_content));
        // Listing marks every message in the category read on the server.
        for (Map<String, Object> message : box.messages(MessageRoutes.RED_PACKET)) {
            assertEquals(true, message.get("read"));
        }

        // rows count from 1, after the list's header
        messages.onItemClick(list, item(list, 0), 1, 1);
        assertEquals(RedPacketCashHistoryActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        messages.onItemClick(list, item(list, 1), 2, 2);
        assertEquals(MyRedPacketDetailActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        TextView action = (TextView) messages.findViewById(R.id.app_title_tv2);
        // The first tap enters edit mode and relabels the action as 删除 (delete).
        messages.onClickView(action);
        assertEquals("删除", action.getText().toString());
        // the rows are drawn again, now with check boxes
        View first = item(list, 0);
        View second = item(list, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.messagetwo_CheckBox).getVisibility());
        // Selects the second row, the type "1" message, so the delete tap below removes only it.
        messages.onItemClick(list, second, 2, 2);
        messages.onClickView(action);
        waitForItems(list, 1);
        List<Map<String, Object>> left = box.messages(MessageRoutes.RED_PACKET);
        assertEquals(1, left.size());
        // Only the type "-1" message remains on the server, and the action goes back to 编辑.
        assertEquals("-1", left.get(0).get("type"));
        assertEquals("编辑", action.getText().toString());

        // Back goes to the centre explicitly and finishes this screen.
        messages.onClickView(messages.findViewById(R.id.iv_back));
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(messages.isFinishing());
    }

    @Test
    public void signedOutTheServerMessagesAskForSignIn() throws Exception {
        // An empty UserInfo means signed out; the categories still list, with no counts.
        PgyApplication.userInfo = new UserInfo();
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.lv_message_category);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("订单消息", text(row(list, 0), R.id.tv_title));
        assertTrue(row(list, 0).findViewById(R.id.msg_numble).getVisibility() != View.VISIBLE);

        remoteMode(MessageRoutes.ORDER);
        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        // Signed out, the detail screen shows its sign-in panel instead of the list.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.msg_second_no_login_include).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.msg_secnd_lay).getVisibility());
        messages.onClickView(messages.findViewById(R.id.no_msg_btn_login));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    private static void remoteMode(String code) {
        PgyApplication.ddxxSecond = true;
        // commit() writes the preference before the screen is built, so the code is already there
        // when the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("wdxx_code", Context.MODE_PRIVATE).edit()
                .putString("wdxx_code", code).commit();
    }

    private static void waitForItems(final ListView list, final int count) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter can be null before the first load, and its count includes header and
                // footer views, which are subtracted to count messages only.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    private static View item(ListView list, int position) {
        // Moves the position past the header views, so 0 is the first message row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static View row(ListView list, int position) {
        // Uses the adapter position as given, for lists whose first row is at 0.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        // An id of 0 means the view itself is the TextView, as used for the title.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
