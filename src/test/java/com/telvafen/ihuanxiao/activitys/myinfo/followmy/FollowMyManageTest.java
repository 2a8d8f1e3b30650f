package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.AttentionPermissionActivity;
import com.telvafen.stubserver.AttentionRoutes;
import com.telvafen.stubserver.CareRoutes;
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

import java.util.List;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.activitys.myinfo.followmy.FollowMyListTest.row;
import static com.telvafen.ihuanxiao.activitys.myinfo.followmy.FollowMyListTest.text;
import static com.telvafen.ihuanxiao.activitys.myinfo.followmy.FollowMyListTest.waitVisible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One follower of mine (王芳): his profile and my note on him, which of my cared people he may
 * see, which items of one of them, and removing him.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowMyManageTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The follower's account; the first test expects this exact text as the account name shown.
     */
    private static final String WANG = "13900139001";

    /**
     * The stub's follow record, made anew before each test; its id goes to the screen, and its
     * remark and shares are what the tests assert on.
     */
    private AttentionRoutes.Follow wang;
    /**
     * Added in this order, mother is row 0 and father row 1 of the screen's list, which the
     * row-index tests rely on.
     */
    private CareRoutes.Person mother;
    private CareRoutes.Person father;

    @Before
    public void wangFollowsMe() throws Exception {
        AttentionRoutes.Attention attention = server.state().area(AttentionRoutes.Attention.class);
        // Clearing first leaves exactly one follow for the screen to load.
        attention.follows().clear();
        wang = attention.request(server.state(), WANG, server.state().phone());
        // Set to APPROVED after request(), so the follow is approved whatever state request() left
        // it in.
        wang.status = AttentionRoutes.Follow.APPROVED;
        List<CareRoutes.Person> people = server.state().area(CareRoutes.CarePeople.class).people();
        // Cleared so only the two persons added below exist; ids come from the server's nextId
        // counter, cast to int.
        people.clear();
        mother = new CareRoutes.Person((int) server.state().nextId(), "母亲");
        father = new CareRoutes.Person((int) server.state().nextId(), "父亲");
        people.add(mother);
        people.add(father);
        // Sign-in comes after the data is in place, so anything loaded at sign-in already sees it.
        Screens.signIn(server.state().phone());
    }

    /**
     * Passes the follow id as a String extra and returns only once the remove-follower row is
     * visible, which the tests treat as the screen having loaded.
     */
    private FollowMyManageActivity manage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowMyManageActivity.class);
        intent.putExtra("extras:attention_details_id", String.valueOf(wang.id));
        FollowMyManageActivity activity = Robolectric.buildActivity(FollowMyManageActivity.class, intent).setup().get();
        waitVisible(activity, R.id.lin_delectfollowman);
        return activity;
    }

    /**
     * Reads the share straight from server state, so assertions see what the screen sent, not what
     * it shows.
     */
    private AttentionRoutes.Share share(CareRoutes.Person person) {
        return wang.share(server.state(), person.id);
    }

    @Test
    public void theFollowerIsShownAndMyNoteOnHimIsSaved() throws Exception {
        FollowMyManageActivity activity = manage();
        assertEquals(WANG, ((TextView) activity.findViewById(R.id.tv_accountname)).getText().toString());
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // No remark yet, so the remark field starts empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_followmy_remark)).getText().toString());

        activity.onClick(activity.findViewById(R.id.lin_edit_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加备注", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("芳姐 ");
        dialog.findViewById(R.id.btn_pos).performClick();
        final TextView remark = activity.findViewById(R.id.tv_followmy_remark);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "芳姐".equals(remark.getText().toString());
            }
        });
        assertEquals("芳姐", wang.memberRemark);
        assertEquals("备注修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hidingACaredPersonFromTheFollowerTurnsHisRowOff() throws Exception {
        FollowMyManageActivity activity = manage();
        final ListView people = activity.findViewById(R.id.lv_carepeople_manage);
        // Two rows, one per person from setup; the mother's row starts checked, meaning shown to
        // the follower.
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("母亲", text(row(people, 0), R.id.tv_name));
        assertTrue(((CheckBox) row(people, 0).findViewById(R.id.chb_choice)).isChecked());

        // Tapping the checkbox sends a hide request; the wait passes once the row redraws
        // unchecked, and then the share's notAllow flag and the toast confirm it.
        row(people, 0).findViewById(R.id.chb_choice).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((CheckBox) row(people, 0).findViewById(R.id.chb_choice)).isChecked();
            }
        });
        assertTrue(share(mother).notAllow);
        assertEquals("已对该用户隐藏母亲", ShadowToast.getTextOfLatestToast());

        // A hidden person opens nothing; a shown one opens his item permissions.
        activity.onItemClick(people, null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onItemClick(people, null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttentionPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(share(father).roleRecordId, next.getStringExtra("RoleRecordId"));

        // Shown again.
        row(people, 0).findViewById(R.id.chb_choice).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((CheckBox) row(people, 0).findViewById(R.id.chb_choice)).isChecked();
            }
        });
        assertFalse(share(mother).notAllow);
    }

    @Test
    public void withoutCaredPeopleThereIsNothingToShare() throws Exception {
        // The people are cleared before the screen opens, so the empty-state layout shows in place
        // of the list.
        server.state().area(CareRoutes.CarePeople.class).people().clear();
        FollowMyManageActivity activity = manage();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_followman).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_carepeople_manage).getVisibility());
    }

    @Test
    public void theItemsOfACaredPersonCanBeHiddenAndShownOneByOne() throws Exception {
        // healthData is hidden before the screen opens, so the third checkbox loads unchecked and
        // the other three load checked.
        share(mother).hidden.add("healthData");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionPermissionActivity.class);
        intent.putExtra("RoleRecordId", share(mother).roleRecordId);
        AttentionPermissionActivity activity = Robolectric.buildActivity(AttentionPermissionActivity.class, intent)
                .setup().get();
        waitVisible(activity, R.id.lin_isVisible);
        assertEquals("母亲", ((TextView) activity.findViewById(R.id.tv_role_name)).getText().toString());
        final CheckBox phone = activity.findViewById(R.id.chb_choice1);
        final CheckBox archives = activity.findViewById(R.id.chb_choice2);
        final CheckBox data = activity.findViewById(R.id.chb_choice3);
        CheckBox report = activity.findViewById(R.id.chb_choice4);
        assertTrue(phone.isChecked());
        assertTrue(archives.isChecked());
        assertFalse(data.isChecked());
        assertTrue(report.isChecked());

        // The checkbox toggles itself on the tap; the screen then sends the opposite of what it loaded.
        archives.setChecked(false);
        // archives loaded as allowed, so this click sends hide, and the stub adds "archives" to
        // the hidden set.
        activity.onClick(archives);
        Screens.waitFor(new Callable<Boolean>() {
            // Returns null rather than false until both the stub change and the success toast are
            // there.
            public Boolean call() {
                return share(mother).hidden.contains("archives")
                        && "权限设置成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null;
            }
        });
        // Without this reset the second wait could pass on the first change's toast.
        ShadowToast.reset();
        data.setChecked(true);
        activity.onClick(data);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Also checks that archives is still unchecked, so the second change did not undo
                // the first.
                return !share(mother).hidden.contains("healthData") && data.isChecked() && !archives.isChecked()
                        && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("权限设置成功", ShadowToast.getTextOfLatestToast());
        // mobilephone was never touched and stays allowed.
        assertTrue(share(mother).allows("mobilephone"));
    }

    @Test
    public void removingTheFollowerAsksFirstAndClosesTheScreen() throws Exception {
        final FollowMyManageActivity activity = manage();
        // The remove row opens a confirmation sheet whose views are found by their text, walking
        // the window's view tree.
        activity.onClick(activity.findViewById(R.id.lin_delectfollowman));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(hasText(sheet.getWindow().getDecorView(), "删除后该用户将无法查看你的所有数据"));
        findText(sheet.getWindow().getDecorView(), "删除用户").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // After the screen finishes, the follow is gone from the stub, so find() returns null.
        assertNull(server.state().area(AttentionRoutes.Attention.class).find(String.valueOf(wang.id)));
    }

    /**
     * True when some view under the given one shows exactly this text.
     */
    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /**
     * Depth-first: checks the view itself, then each child in order, returning the first TextView
     * whose whole text equals the given one, or null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
