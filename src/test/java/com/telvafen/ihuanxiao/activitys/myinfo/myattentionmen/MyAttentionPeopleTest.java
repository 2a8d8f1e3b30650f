package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.set.WebActivity;
import com.telvafen.stubserver.AttentionRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "I follow" (我关注的人): the list, its explanation page, finding a member by phone and asking to
 * follow him, and stopping a follow from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionPeopleTest {
    /**
     * A class rule gives one server for the whole class, so records left by one test stay visible
     * to the next unless the setup clears them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Both numbers are members the stub server knows: the search shows a nickname for this one,
     * while the other has none, so its rows and search panel show only the phone.
     */
    private static final String WANG = "13900139001";
    private static final String NO_NICK = "13700137002";

    /**
     * The server's follow store for this run, which the tests read and write directly to seed
     * follows and to check what the screens sent.
     */
    private AttentionRoutes.Attention attention;

    @Before
    public void signIn() throws Exception {
        // Follows are cleared before signing in, so the list loaded after sign-in never carries
        // rows that an earlier test left behind.
        attention = server.state().area(AttentionRoutes.Attention.class);
        attention.follows().clear();
        Screens.signIn(server.state().phone());
    }

    /**
     * Creates a follow request from the signed-in member to the phone through the stub, then marks
     * it approved directly, skipping the other side's consent. It returns the record so a test can
     * set a remark on it or read its id.
     */
    private AttentionRoutes.Follow approvedFollowOf(String phone) {
        AttentionRoutes.Follow follow = attention.request(server.state(), server.state().phone(), phone);
        follow.status = AttentionRoutes.Follow.APPROVED;
        return follow;
    }

    @Test
    public void theListShowsThePeopleIFollowAndReloadsOnReturn() throws Exception {
        // setup() runs create, start and resume, so the first list request is already on its way
        // before the first wait.
        ActivityController<MyAttentionPeopleActivity> controller =
                Robolectric.buildActivity(MyAttentionPeopleActivity.class).setup();
        final MyAttentionPeopleActivity activity = controller.get();
        // Nobody followed yet: the empty panel with its add button.
        waitVisible(activity, R.id.rlyt_no_have_people);

        AttentionRoutes.Follow wang = approvedFollowOf(WANG);
        wang.attentionRemark = "芳姐";
        approvedFollowOf(NO_NICK);
        // Pause and resume make the screen reload, which is how the two follows seeded after the
        // first load appear without rebuilding the activity.
        controller.pause().resume();
        waitVisible(activity, R.id.llyt_have_people);

        ListView list = activity.findViewById(R.id.lv_attention_people);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        // The remark set on the record is shown on the nickname line, with the phone beside it and
        // the no-nickname view hidden.
        assertEquals("芳姐", text(first, R.id.tv_nickname));
        assertEquals(WANG, text(first, R.id.tv_phone_number));
        assertEquals(View.GONE, first.findViewById(R.id.tv_no_nickname).getVisibility());
        // Neither nickname nor remark: the phone alone.
        View second = row(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_no_nickname).getVisibility());
        assertEquals(NO_NICK, text(second, R.id.tv_no_nickname));
        assertEquals(View.GONE, second.findViewById(R.id.llyt_have_nickname).getVisibility());
        // Once rows exist, the empty panel is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.rlyt_no_have_people).getVisibility());

        // A row opens that person's detail with the record id as a string.
        activity.onItemClick(list, first, 0, 0);
        // Reading the next started activity removes it from the shadow's queue, so each intent is
        // checked once, right after its click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttentionPeopleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a string extra, so it is compared with String.valueOf of the numeric
        // record id.
        assertEquals(String.valueOf(wang.id), next.getStringExtra("extras:my_attention_people_id"));
    }

    @Test
    public void theQuestionMarkOpensTheExplanationPage() {
        MyAttentionPeopleActivity activity = Robolectric.buildActivity(MyAttentionPeopleActivity.class).setup().get();
        // The title bar's right-hand button is the question mark.
        activity.onClick(activity.findViewById(R.id.iv_right_btn));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.my_attention_explain), next.getStringExtra("extras:to_web_title"));
        // Only the path suffix is checked, so the test does not depend on the server base address.
        assertTrue(next.getStringExtra("extras:to_web_url").endsWith("/mobile/info/detail/woguanzhudeshuoming"));
    }

    @Test
    public void findingAMemberByPhoneAndAskingToFollowHimSendsARequest() throws Exception {
        MyAttentionPeopleActivity list = Robolectric.buildActivity(MyAttentionPeopleActivity.class).setup().get();
        // The empty panel's add button opens the add-follow screen.
        list.onClick(list.findViewById(R.id.btn_apply_add_attention_people));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAttentionPeopleActivity.class.getName(), next.getComponent().getClassName());

        // Built from the list's own intent, so the add screen receives the same extras it would
        // get on a device.
        final AddAttentionPeopleActivity add = Robolectric.buildActivity(AddAttentionPeopleActivity.class, next).setup().get();
        TextView search = add.findViewById(R.id.tv_search);
        ((EditText) add.findViewById(R.id.et_phone_number)).setText(" " + WANG + " ");
        assertTrue(search.isEnabled());
        add.onClick(search);
        // The search is asynchronous, so the test waits for the result panel before reading it.
        waitVisible(add, R.id.rlyt_add_attention);
        assertEquals(WANG, text(add, R.id.tv_phone_number));
        assertEquals("昵称：王芳", text(add, R.id.tv_nickname));
        TextView attend = add.findViewById(R.id.tv_attention);
        assertEquals("加关注", attend.getText().toString());
        assertTrue(attend.isEnabled());

        add.onClick(attend);
        // The add screen finishing is the sign that the request was answered.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("关注申请已发送，请等待对方同意", ShadowToast.getTextOfLatestToast());
        AttentionRoutes.Follow follow = attention.between(server.state().phone(), WANG);
        // The new follow is pending on the server until the other member approves it.
        assertEquals(AttentionRoutes.Follow.PENDING, follow.status);
    }

    @Test
    public void theSearchTellsWhoCanBeAskedToFollow() throws Exception {
        AddAttentionPeopleActivity add = Robolectric.buildActivity(AddAttentionPeopleActivity.class).setup().get();
        EditText phone = add.findViewById(R.id.et_phone_number);
        TextView search = add.findViewById(R.id.tv_search);
        TextView attend = add.findViewById(R.id.tv_attention);
        // Fewer than 7 characters after trimming: no search.
        phone.setText(" 123456 ");
        assertFalse(search.isEnabled());

        // A number nobody uses.
        phone.setText("13611112222");
        add.onClick(search);
        waitVisible(add, R.id.tv_no_user);
        assertEquals(View.GONE, add.findViewById(R.id.rlyt_add_attention).getVisibility());

        // The member's own number: shown, but it can't be followed.
        phone.setText(server.state().phone());
        add.onClick(search);
        waitVisible(add, R.id.rlyt_add_attention);
        assertEquals(View.GONE, add.findViewById(R.id.tv_no_user).getVisibility());
        assertEquals("加关注", attend.getText().toString());
        assertFalse(attend.isEnabled());

        // Someone already followed.
        approvedFollowOf(WANG);
        phone.setText(WANG);
        add.onClick(search);
        // The result panel is already visible from the previous search, so the test waits for the
        // button text to change instead of for visibility.
        waitText(attend, "已关注");
        assertFalse(attend.isEnabled());

        // Someone who refused before may be asked again.
        AttentionRoutes.Follow refused = attention.request(server.state(), server.state().phone(), NO_NICK);
        refused.status = AttentionRoutes.Follow.REFUSED;
        phone.setText(NO_NICK);
        add.onClick(search);
        // The wait is on the phone text for the same reason, since the panel stays visible between
        // searches.
        waitText(add.<TextView>findViewById(R.id.tv_phone_number), NO_NICK);
        assertEquals("加关注", attend.getText().toString());
        assertTrue(attend.isEnabled());
        // With no nickname, the label keeps its prefix with nothing after it.
        assertEquals("昵称：", text(add, R.id.tv_nickname));
    }

    @Test
    public void stoppingAFollowFromTheListRemovesThatRowsPerson() throws Exception {
        // Both follows are approved before the screen is built, so the first load already lists
        // two rows.
        AttentionRoutes.Follow wang = approvedFollowOf(WANG);
        AttentionRoutes.Follow other = approvedFollowOf(NO_NICK);
        final MyAttentionPeopleActivity activity = Robolectric.buildActivity(MyAttentionPeopleActivity.class).setup().get();
        waitVisible(activity, R.id.llyt_have_people);
        final ListView list = activity.findViewById(R.id.lv_attention_people);

        // The second row's button: the one dialog acts on the row last tapped.
        row(list, 1).findViewById(R.id.llyt_already_concerned).performClick();
        // Confirming in the dialog sends the stop request for the row whose button was clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Removal is asynchronous, so the test waits until the adapter holds one row.
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Row 1 was the second follow, and its server record is gone.
        assertNull(attention.find(String.valueOf(other.id)));
        assertEquals(WANG, text(row(list, 0), R.id.tv_phone_number));

        row(list, 0).findViewById(R.id.llyt_already_concerned).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2).performClick();
        // Stopping the last follow brings back the empty panel.
        waitVisible(activity, R.id.rlyt_no_have_people);
        assertNull(attention.find(String.valueOf(wang.id)));
    }

    /**
     * A null convertView makes the adapter inflate a fresh row that is not attached to the list,
     * which is enough to read its texts and click its buttons.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls through Screens.waitFor until the view with the id becomes VISIBLE.
     */
    static void waitVisible(final android.app.Activity activity, final int id) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Polls until the view's text equals the expected string exactly.
     */
    static void waitText(final TextView view, final String text) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }
}
