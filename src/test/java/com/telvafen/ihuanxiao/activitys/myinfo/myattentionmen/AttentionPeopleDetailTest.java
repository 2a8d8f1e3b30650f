/*
 * Tests the screens for one followed person. Before each test the server's follows are cleared, a
 * follow request from the signed-in member to WANG is created and set APPROVED, and every detail
 * screen opens on that follow's id. detail() builds AttentionPeopleDetailActivity; roleIntent()
 * taps a row of its role list and returns the intent for AttentionRoleActivity. From that screen
 * the tests build the phone, archive, data and report screens in turn. share(role) returns the
 * server's share record for one role, which tests edit to hide items or add notes, and read to
 * check the new-flags the screens cleared.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.home.HealthDataAndReportsTest;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.followmy.AttentionCareFileActivity;
import com.telvafen.ihuanxiao.fragments.WeekFragment;
import com.telvafen.ihuanxiao.fragments.WeekReportFragment;
import com.telvafen.stubserver.AttentionRoutes;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.MyAttentionPeopleTest.row;
import static com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.MyAttentionPeopleTest.text;
import static com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.MyAttentionPeopleTest.waitText;
import static com.telvafen.ihuanxiao.activitys.myinfo.myattentionmen.MyAttentionPeopleTest.waitVisible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * One followed person (王芳, who cares for 妈妈 and 爸爸): his profile and the roles he shares, my
 * notes on him and on a role, stopping the follow, and what a shared role lets me see (its phone,
 * archive, data and report).
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionPeopleDetailTest {
    /**
     * One server for the class; before each test the follows are cleared, so only the follow made
     * there exists.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * WANG is both the followed person's phone and user name; the detail shows it after 用户名.
     */
    private static final String WANG = "13900139001";
    /**
     * Ids of the two roles WANG shares. Row 0 of the role list is MOTHER and row 1 is FATHER, the
     * order that roleIntent(0) and roleIntent(1) rely on.
     */
    private static final int MOTHER = 800101;
    private static final int FATHER = 800102;

    /**
     * The follow made before each test; its id goes into the detail's intent as a String.
     */
    private AttentionRoutes.Follow follow;

    @Before
    public void followWang() throws Exception {
        AttentionRoutes.Attention attention = server.state().area(AttentionRoutes.Attention.class);
        attention.follows().clear();
        follow = attention.request(server.state(), server.state().phone(), WANG);
        // Set APPROVED directly on the server record.
        follow.status = AttentionRoutes.Follow.APPROVED;
        Screens.signIn(server.state().phone());
    }

    private ActivityController<AttentionPeopleDetailActivity> detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionPeopleDetailActivity.class);
        intent.putExtra("extras:my_attention_people_id", String.valueOf(follow.id));
        // setup() runs the full lifecycle up to resume, so the screen has already sent its
        // requests when this returns.
        return Robolectric.buildActivity(AttentionPeopleDetailActivity.class, intent).setup();
    }

    private AttentionRoutes.Share share(int role) {
        // Changes to the returned record's fields change what the server answers on the next
        // request.
        return follow.share(server.state(), role);
    }

    /** 王芳's meter sends a reading of that role, taken at that time (yyyy-MM-dd HH:mm:ss). */
    private static void meterReading(int role, String time) throws Exception {
        // The values 131 and 85 come back as 131/85 in the data screen's week list.
        server.state().area(BloodRoutes.Readings.class).measure(server.state(), role, 131, 85, 70, time);
    }

    /**
     * Opens the detail and taps the shared role in that row; gives the intent the role screen gets.
     */
    private Intent roleIntent(int position) throws Exception {
        AttentionPeopleDetailActivity activity = detail().get();
        waitRoles(activity);
        ListView roles = activity.findViewById(R.id.lv_have_role);
        // onItemClick gets no view and id 0; only the position picks the role.
        activity.onItemClick(roles, null, position, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails at once if the tap opened any screen other than the role screen.
        assertEquals(AttentionRoleActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Waits until the detail has loaded its roles (the list is visible from the start).
     */
    private static ListView waitRoles(AttentionPeopleDetailActivity activity) throws Exception {
        final ListView roles = activity.findViewById(R.id.lv_have_role);
        return Screens.waitFor(new Callable<ListView>() {
            public ListView call() {
                // Returns null until the adapter holds a row, so waitFor keeps polling; it is used
                // only while at least one role is shared.
                return roles.getAdapter() != null && roles.getAdapter().getCount() > 0 ? roles : null;
            }
        });
    }

    @Test
    public void theDetailShowsThePersonAndOnlyTheRolesHeShares() throws Exception {
        meterReading(MOTHER, CareData.hourAgo());
        // FATHER's share is refused, so the list holds only MOTHER's row.
        share(FATHER).notAllow = true;
        ActivityController<AttentionPeopleDetailActivity> controller = detail();
        AttentionPeopleDetailActivity activity = controller.get();
        waitRoles(activity);
        // With no note on WANG the label is 备注： with nothing after it.
        assertEquals("备注：", text(activity, R.id.tv_remark));
        assertEquals("用户名：" + WANG, text(activity, R.id.tv_user_name));
        assertEquals("昵称：王芳", text(activity, R.id.tv_nickname));
        ListView roles = activity.findViewById(R.id.lv_have_role);
        assertEquals(1, roles.getAdapter().getCount());
        View mother = row(roles, 0);
        assertEquals("妈妈", text(mother, R.id.tv_remark));
        // Without a role note the appellation sits in tv_remark and tv_role_name stays empty.
        assertEquals("", text(mother, R.id.tv_role_name));
        assertEquals(View.VISIBLE, mother.findViewById(R.id.img_icon).getVisibility());

        // With a note on the role it leads, the appellation in brackets; nothing shared: the empty panel.
        share(MOTHER).roleRemark = "老妈";
        // Pausing and resuming makes the screen ask the server again, so it shows changes made
        // after it opened.
        controller.pause().resume();
        final ListView shown = roles;
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "老妈".equals(text(row(shown, 0), R.id.tv_remark));
            }
        });
        assertEquals("(妈妈)", text(row(roles, 0), R.id.tv_role_name));
        // With MOTHER refused as well nothing is shared: the empty panel shows and the list is
        // gone.
        share(MOTHER).notAllow = true;
        controller.pause().resume();
        waitVisible(activity, R.id.llyt_no_role);
        assertEquals(View.GONE, roles.getVisibility());
    }

    @Test
    public void aNoteOnTheFollowedPersonShowsOnTheDetailAndPrefillsTheNextEdit() throws Exception {
        AttentionPeopleDetailActivity activity = detail().get();
        waitRoles(activity);
        activity.onClick(activity.findViewById(R.id.llyt_remark));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加备注", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_content)).setText(" 芳姐 ");
        dialog.findViewById(R.id.btn_pos).performClick();
        waitText(activity.<TextView>findViewById(R.id.tv_remark), "备注：芳姐");
        assertEquals("芳姐", follow.attentionRemark);

        // With a note present the dialog title becomes 修改备注 and the field starts with the current
        // note.
        activity.onClick(activity.findViewById(R.id.llyt_remark));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改备注", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("芳姐", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void stoppingTheFollowFromTheDetailClosesIt() throws Exception {
        final AttentionPeopleDetailActivity activity = detail().get();
        waitRoles(activity);
        activity.onClick(activity.findViewById(R.id.tv_cancel_attention));
        // tv_btn2 in the sheet confirms the cancel. The screen then closes, 已取消关注 shows and the
        // server no longer finds the follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().area(AttentionRoutes.Attention.class).find(String.valueOf(follow.id)));
    }

    @Test
    public void aSharedRoleShowsOnlyTheItemsItsOwnerAllows() throws Exception {
        share(MOTHER).hidden.add("archives");
        // A fixed date in the past, not the hour-ago time other tests use.
        meterReading(MOTHER, "2024-06-05 08:00:00");   // new data, and a week report of its own
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(0)).setup().get();
        waitVisible(role, R.id.rlyt_phone_number);
        assertEquals("称谓：妈妈", text(role, R.id.tv_remark));
        // With no role note the appellation itself fills tv_remark as 称谓：妈妈 and tv_role_name is
        // hidden; with a note both show.
        assertEquals(View.GONE, role.findViewById(R.id.tv_role_name).getVisibility());
        // Only archives is hidden, so data and report remain.
        assertEquals(View.GONE, role.findViewById(R.id.rlyt_archives).getVisibility());
        assertEquals(View.VISIBLE, role.findViewById(R.id.rlyt_data).getVisibility());
        assertEquals(View.VISIBLE, role.findViewById(R.id.rlyt_report).getVisibility());
        assertEquals(View.VISIBLE, role.findViewById(R.id.img_icon3).getVisibility());
        assertEquals(View.VISIBLE, role.findViewById(R.id.img_icon4).getVisibility());
        // Having looked, the role is no longer new.
        assertFalse(share(MOTHER).recordNew);

        // 爸爸 (男), with every item hidden: "his" labels and the no-data panel.
        for (String item : AttentionRoutes.ITEMS) {
            share(FATHER).hidden.add(item);
        }
        AttentionRoleActivity father = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(1)).setup().get();
        waitVisible(father, R.id.llyt_no_data);
        // With nothing visible the no-data panel replaces the data panel, while the archive label
        // still uses his_archives.
        assertEquals(View.GONE, father.findViewById(R.id.llyt_hava_data).getVisibility());
        assertEquals(father.getString(R.string.his_archives), text(father, R.id.tv_archives));
    }

    @Test
    public void aNoteOnASharedRoleShowsAboveItsAppellation() throws Exception {
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(0)).setup().get();
        waitVisible(role, R.id.rlyt_phone_number);
        role.onClick(role.findViewById(R.id.llyt_remark));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加备注", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("老妈");
        dialog.findViewById(R.id.btn_pos).performClick();
        // With a note, tv_remark shows the note and tv_role_name shows 称谓：妈妈 below it; the server
        // stores the note as roleRemark.
        waitText(role.<TextView>findViewById(R.id.tv_remark), "备注：老妈");
        assertEquals(View.VISIBLE, role.findViewById(R.id.tv_role_name).getVisibility());
        assertEquals("称谓：妈妈", text(role, R.id.tv_role_name));
        assertEquals("老妈", share(MOTHER).roleRemark);
    }

    @Test
    public void aSharedRolesPhoneIsShownAndCopied() throws Exception {
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(0)).setup().get();
        waitVisible(role, R.id.rlyt_phone_number);
        // The phone row opens AttentionRolePhoneActivity for the same role.
        role.onClick(role.findViewById(R.id.rlyt_phone_number));
        Intent next = shadowOf(role).getNextStartedActivity();
        assertEquals(AttentionRolePhoneActivity.class.getName(), next.getComponent().getClassName());

        AttentionRolePhoneActivity phone = Robolectric.buildActivity(AttentionRolePhoneActivity.class, next).setup().get();
        waitText(phone.<TextView>findViewById(R.id.tv_phone), "13900139011");
        // MOTHER has the bound number 13900139011, and only then is iv_phone shown; FATHER's case
        // hides it.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.iv_phone).getVisibility());
        // The icon opens a sheet whose tv_btn2 copies and whose tv_btn1 calls.
        phone.onClick(phone.findViewById(R.id.iv_phone));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("复制", ((TextView) sheet.findViewById(R.id.tv_btn2)).getText().toString());
        sheet.findViewById(R.id.tv_btn2).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the number, the toast confirms it, and the sheet has closed.
        assertEquals("13900139011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void callingASharedRolesPhoneWithoutThePermissionAsksForIt() throws Exception {
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(0)).setup().get();
        waitVisible(role, R.id.rlyt_phone_number);
        role.onClick(role.findViewById(R.id.rlyt_phone_number));
        AttentionRolePhoneActivity phone = Robolectric.buildActivity(AttentionRolePhoneActivity.class,
                shadowOf(role).getNextStartedActivity()).setup().get();
        waitText(phone.<TextView>findViewById(R.id.tv_phone), "13900139011");
        // The member taps "拨打电话" before granting calls.
        phone.onClick(phone.findViewById(R.id.iv_phone));
        // CALL_PHONE has not been granted, so tapping call asks for exactly that permission
        // instead of dialling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(phone).getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
    }

    @Test
    public void aRoleWithoutABoundNumberSaysSo() throws Exception {
        // FATHER, row 1, has no bound number: the phone screen says 暂未绑定手机号码 and hides the call
        // icon.
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(1)).setup().get();
        waitVisible(role, R.id.rlyt_phone_number);
        role.onClick(role.findViewById(R.id.rlyt_phone_number));
        AttentionRolePhoneActivity phone = Robolectric.buildActivity(AttentionRolePhoneActivity.class,
                shadowOf(role).getNextStartedActivity()).setup().get();
        waitText(phone.<TextView>findViewById(R.id.tv_phone), "暂未绑定手机号码");
        assertEquals(View.GONE, phone.findViewById(R.id.iv_phone).getVisibility());
    }

    @Test
    public void aSharedRolesArchiveDataAndReportOpenTheirScreensForThatRole() throws Exception {
        meterReading(MOTHER, CareData.hourAgo());
        // 王芳 gives 妈妈's name in her archive
        CareFilesRoutes.change(server.state(), server.state().area(AttentionRoutes.Attention.class).member(WANG).roles.get(0),
                "name", "李秀英");
        AttentionRoleActivity role = Robolectric.buildActivity(AttentionRoleActivity.class, roleIntent(0)).setup().get();
        // tv_new_archives appears once the role screen has loaded and the archive was changed.
        waitVisible(role, R.id.tv_new_archives);

        role.onClick(role.findViewById(R.id.rlyt_archives));
        Intent archive = shadowOf(role).getNextStartedActivity();
        assertEquals(AttentionCareFileActivity.class.getName(), archive.getComponent().getClassName());
        // The archive screen is opened with MOTHER's id in extras:health_care_id and shows the
        // changed name.
        assertEquals(MOTHER, archive.getIntExtra("extras:health_care_id", 0));
        AttentionCareFileActivity files = Robolectric.buildActivity(AttentionCareFileActivity.class, archive).setup().get();
        waitText(files.<TextView>findViewById(R.id.tv_name), "李秀英");
        // Opening the archive clears the share's documentNew flag on the server.
        assertFalse(share(MOTHER).documentNew);

        role.onClick(role.findViewById(R.id.rlyt_data));
        Intent data = shadowOf(role).getNextStartedActivity();
        assertEquals(HistoryDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(MOTHER, data.getIntExtra("healthUserId", 0));
        // The data and report screens both get the role's id as healthUserId and state attention.
        assertEquals("attention", data.getStringExtra("state"));
        HistoryDataActivity history = Robolectric.buildActivity(HistoryDataActivity.class, data).setup().get();
        // The week fragment is created after setup, so the test waits for it and then for its list
        // to show 131/85.
        final View week = Screens.waitFor(HealthDataAndReportsTest.fragment(history, WeekFragment.class)).getView();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CareData.textUnder(week.findViewById(R.id.lstv_weekdata)).contains("131/85");
            }
        });
        // Viewing the data clears dataNew; viewing the report below clears reportNew.
        assertFalse(share(MOTHER).dataNew);

        role.onClick(role.findViewById(R.id.rlyt_report));
        Intent report = shadowOf(role).getNextStartedActivity();
        assertEquals(HealthReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(MOTHER, report.getIntExtra("healthUserId", 0));
        assertEquals("attention", report.getStringExtra("state"));
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class, report).setup().get();
        // The weekly report list is filled later, so the test waits until it contains 血压周报.
        final View weekly = Screens.waitFor(HealthDataAndReportsTest.fragment(reports, WeekReportFragment.class)).getView();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CareData.textUnder(weekly.findViewById(R.id.lstv_weekreport)).contains("血压周报");
            }
        });
        assertFalse(share(MOTHER).reportNew);
    }
}
