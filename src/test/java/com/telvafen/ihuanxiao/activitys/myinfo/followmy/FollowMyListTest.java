/*
 * Tests the followers screen against the stub server's follow area. Before each test the follows
 * are cleared, a third member with a nickname is registered once, and the member signs in.
 * requestFrom seeds a pending request to follow the signed-in member, and followerFrom seeds one
 * that is approved. The tests cover the empty panel, the rows for followers and requests, opening
 * management and help, approving a request, refusing one after a confirm, and copying the
 * invitation link. The static helpers build rows, read texts and poll for visibility.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.stubserver.AttentionRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Follows me" (关注我的人): my followers and the requests to follow me, approving and refusing a
 * request, and inviting others to follow me.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowMyListTest {
    /**
     * One stub server is shared by every test, so signIn clears the follows before each test.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Phones of three members: one shown under a remark, one with no nickname, and one registered
     * with a nickname.
     */
    private static final String WANG = "13900139001";
    private static final String NO_NICK = "13700137002";
    private static final String LI = "13500135003";

    /**
     * The server's follow area; the follows it returns are live server objects, so tests can
     * change or read their status directly.
     */
    private AttentionRoutes.Attention attention;

    @Before
    public void signIn() throws Exception {
        attention = server.state().area(AttentionRoutes.Attention.class);
        attention.follows().clear();
        // The member area persists across tests, so the check limits the registration to a single
        // time for the whole class.
        if (attention.member(LI) == null) {
            attention.addMember(800003, LI, "李雷");
        }
        Screens.signIn(server.state().phone());
    }

    /**
     * A pending request from the given phone to follow the signed-in member.
     */
    private AttentionRoutes.Follow requestFrom(String phone) {
        return attention.request(server.state(), phone, server.state().phone());
    }

    /**
     * The same request marked approved, which the list shows as a follower.
     */
    private AttentionRoutes.Follow followerFrom(String phone) {
        AttentionRoutes.Follow follow = requestFrom(phone);
        follow.status = AttentionRoutes.Follow.APPROVED;
        return follow;
    }

    @Test
    public void theListShowsMyFollowersAndTheRequestsToFollowMe() throws Exception {
        ActivityController<FollowMyListActivity> controller = Robolectric.buildActivity(FollowMyListActivity.class).setup();
        FollowMyListActivity activity = controller.get();
        // Nobody yet: the invitation panel.
        waitVisible(activity, R.id.layout_no_followman);

        // These follows are seeded after the first load; the controller's restart in the lifecycle
        // chain makes the list load them.
        AttentionRoutes.Follow wang = followerFrom(WANG);
        wang.memberRemark = "芳姐";
        followerFrom(NO_NICK);
        requestFrom(LI);
        controller.pause().stop().restart().start().resume();
        waitVisible(activity, R.id.lin_applyfollowman);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_alreadyfollowman).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_followman).getVisibility());
        // Once there are followers or requests, the bottom submit area shows in place of the
        // invitation panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_submit).getVisibility());

        ListView followers = activity.findViewById(R.id.lsv_alreadyfollowman);
        assertEquals(2, followers.getAdapter().getCount());
        View first = row(followers, 0);
        // A remark takes the name slot, and the phone appears on its own line.
        assertEquals("芳姐", text(first, R.id.tv_nickname));
        assertEquals(WANG, text(first, R.id.tv_tel));
        // No remark, no nickname: the phone is the name.
        View second = row(followers, 1);
        assertEquals(NO_NICK, text(second, R.id.tv_nickname));
        // With no remark and no nickname the phone fills the name slot, so the separate phone line
        // is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.tv_tel).getVisibility());

        ListView requests = activity.findViewById(R.id.lsv_applyfollowman);
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals(LI, text(row(requests, 0), R.id.tv_apply_tel));
        // A request row shows the nickname with a label prefix.
        assertEquals("昵称:李雷", text(row(requests, 0), R.id.tv_apply_nickname));

        // A follower opens his management screen; the question mark opens the explanation.
        activity.onItemClick(followers, first, 0, 0);
        // The management screen gets the follow's id as a string extra.
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowMyManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(String.valueOf(wang.id), manage.getStringExtra("extras:attention_details_id"));
        // The question-mark button opens the web screen titled with the followers help string.
        activity.onClickView(activity.findViewById(R.id.iv_right_btn));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(activity.getString(R.string.title_followmy_help), help.getStringExtra("extras:to_web_title"));
    }

    @Test
    public void approvingARequestMakesAFollowerAndOpensHisManagement() throws Exception {
        // The follow object is the server's own, so after approval its status can be read here
        // directly.
        final AttentionRoutes.Follow li = requestFrom(LI);
        final FollowMyListActivity activity = Robolectric.buildActivity(FollowMyListActivity.class).setup().get();
        waitVisible(activity, R.id.lin_applyfollowman);
        ListView requests = activity.findViewById(R.id.lsv_applyfollowman);
        row(requests, 0).findViewById(R.id.tcv_passed).performClick();

        // The management screen is started only after the approval has gone through the server, so
        // its intent is polled for.
        Intent manage = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(FollowMyManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(String.valueOf(li.id), manage.getStringExtra("extras:attention_details_id"));
        assertEquals(AttentionRoutes.Follow.APPROVED, li.status);
        waitVisible(activity, R.id.lin_alreadyfollowman);
        assertEquals(View.GONE, activity.findViewById(R.id.lin_applyfollowman).getVisibility());
        // The approved requester now heads the followers list, and the requests section is hidden.
        assertEquals(LI, text(row((ListView) activity.findViewById(R.id.lsv_alreadyfollowman), 0), R.id.tv_tel));
    }

    @Test
    public void refusingARequestAsksFirstAndThenDropsIt() throws Exception {
        AttentionRoutes.Follow li = requestFrom(LI);
        FollowMyListActivity activity = Robolectric.buildActivity(FollowMyListActivity.class).setup().get();
        waitVisible(activity, R.id.lin_applyfollowman);
        row((ListView) activity.findViewById(R.id.lsv_applyfollowman), 0).findViewById(R.id.txv_refused).performClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation names the requester's phone.
        assertEquals("是否确认拒绝用户:" + LI + "的添加申请?", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        ask.findViewById(R.id.btn_pos).performClick();
        // After confirming, the list reloads empty, the follow is refused, and no other screen is
        // opened.
        waitVisible(activity, R.id.layout_no_followman);
        assertEquals(AttentionRoutes.Follow.REFUSED, li.status);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inviteCopiesTheLinkToFollowMe() throws Exception {
        FollowMyListActivity activity = Robolectric.buildActivity(FollowMyListActivity.class).setup().get();
        waitVisible(activity, R.id.layout_no_followman);
        // The invitation dialog is opened from the empty panel's button.
        activity.onClickView(activity.findViewById(R.id.btn_invitation));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_copy_lianjie).performClick();

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The link joins the account pages base, the follow share path and the signed-in member's
        // id.
        assertEquals(MemberRoutes.Account.PAGES + "share/follow?member="
                        + server.state().area(MemberRoutes.Account.class).memberId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also closes the dialog.
        assertFalse(share.isShowing());
    }

    /**
     * A null convertView makes the adapter inflate a fresh row, so its texts can be read without a
     * layout pass.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Assumes the view under id is a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view is visible; visibility changes only after a server load, so checking it
     * at once would race that load.
     */
    static void waitVisible(final Activity activity, final int id) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }
}
