/*
 * Robolectric tests drive the blood-pressure meter screens (add, list, remove) and the
 * family-number screens against a stub server shared by the whole class. Each test seeds a person
 * and sometimes a device in server state, signs in, builds an activity with the person's id as an
 * extra, then polls with Screens.waitFor until asynchronous results reach the views or dialogs.
 * Outcomes are checked on both sides: fields of the server's Person and Device objects, and the
 * static PgyApplication.userInfo. Nothing resets state between tests here, so the failure test
 * undoes its own changes in a finally block.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.service.RemoteMonitorActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.EquipmentEntity;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.EquipmentRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.StubServerRule;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 the blood-pressure meters of a person (bind, list, buy, remove), J7 the family number.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentAndFamilyPhoneTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void aMeterIsQueriedBoundListedAndRemoved() throws Exception {
        final CareRoutes.Person father = CareData.person(server, "爸爸", "男", true);
        // Registers a meter with this id on the server, so the query below can find it and its
        // serial can be checked.
        final EquipmentRoutes.Device meter = server.state().area(EquipmentRoutes.Devices.class).meter("BP80012345");
        Screens.signIn(server.state().phone());

        final AddEquipmentActivity add = Robolectric.buildActivity(AddEquipmentActivity.class,
                new Intent().putExtra("healthUserId", father.id)).setup().get();
        EditText id = (EditText) add.findViewById(R.id.et_equipment_id);
        EditText serial = (EditText) add.findViewById(R.id.et_produciton_sn);
        id.setText("BP80");
        serial.setText("SN2016A0001");
        // Save is already enabled for the four-character "BP80"; the length check happens only
        // when save is tapped and gives the toast below.
        assertTrue(add.findViewById(R.id.bt_save).isEnabled());
        add.onClick(add.findViewById(R.id.bt_save));
        assertEquals("请输入正确的设备ID（至少5位）", ShadowToast.getTextOfLatestToast());

        // A wrong serial number: the reason shows in the dialog and nothing is bound.
        id.setText("BP80012345");
        serial.setText("SN0000");
        add.onClick(add.findViewById(R.id.bt_save));
        // Passing null accepts any new dialog that has tv_fail_message, which skips the progress
        // dialog.
        final Dialog failed = waitForDialogWith(R.id.tv_fail_message, null);
        assertEquals("生产序列号不正确", ((TextView) failed.findViewById(R.id.tv_fail_message)).getText().toString());
        failed.findViewById(R.id.tv_cancel).performClick();

        // The right one: the meter is shown, and confirming binds it.
        serial.setText("SN2016A0001");
        add.onClick(add.findViewById(R.id.bt_save));
        // The failure dialog is passed as previous so it can't match again while it is still the
        // latest.
        Dialog found = waitForDialogWith(R.id.tv_equipment_ID, failed);
        assertTrue(((TextView) found.findViewById(R.id.tv_equipment_ID)).getText().toString().contains("BP80012345"));
        found.findViewById(R.id.tv_sure_bidding).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Lets follow-up work run after the screen starts finishing, before the server and
        // userInfo are checked.
        Screens.run(200);
        assertEquals(father.id, meter.boundTo);
        assertTrue(father.binding);
        assertEquals("365会员", server.state().area(MemberRoutes.Account.class).levelName);
        assertEquals("365会员", PgyApplication.userInfo.getEntity().getLevel().getName());
        // Binding is stored on userInfo as the string "true", not as a boolean.
        assertEquals("true", PgyApplication.userInfo.getDefaulHealth().getBinding());

        // The list shows it; a row opens its details, "buy" the shop.
        final EquipmentActivity list = Robolectric.buildActivity(EquipmentActivity.class,
                new Intent().putExtra("healthUserId", father.id)).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_equipment);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && CareData.textUnder(rows).contains("BP80012345");
            }
        });
        assertTrue(CareData.textUnder(rows).contains("远程血压计 RBP-9801"));
        // A null view is passed; the row's entity is expected to travel in the intent as
        // "equipment_entity".
        list.onItemClick(rows, null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EquipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BP80012345", ((EquipmentEntity) detail.getSerializableExtra("equipment_entity")).getSn());
        list.onClick(list.findViewById(R.id.tv_buy));
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals(RemoteMonitorActivity.class.getName(), buy.getComponent().getClassName());
        // The buy button opens RemoteMonitorActivity with int extra state 114.
        assertEquals(114, buy.getIntExtra("state", 0));

        // Swipe "删除", confirmed: the meter is free again and the empty state shows.
        CareData.withText(rows, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.llyt_no_have_equipment).getVisibility() == View.VISIBLE;
            }
        });
        // Removal resets boundTo to 0 on the server and the binding string on userInfo to "false".
        assertEquals(0, meter.boundTo);
        assertFalse(father.binding);
        assertEquals("false", PgyApplication.userInfo.getDefaulHealth().getBinding());
    }

    @Test
    public void aFailedRemovalOrReloadClosesTheProgressDialogAndSaysSo() throws Exception {
        final CareRoutes.Person mother = CareData.person(server, "妈妈", "女", true);
        final EquipmentRoutes.Device meter = server.state().area(EquipmentRoutes.Devices.class).meter("BP90054321");
        // The meter is bound directly in server state, without going through the UI.
        meter.boundTo = mother.id;
        Screens.signIn(server.state().phone());
        ActivityController<EquipmentActivity> controller = Robolectric.buildActivity(EquipmentActivity.class,
                new Intent().putExtra("healthUserId", mother.id)).setup();
        final ListView rows = (ListView) controller.get().findViewById(R.id.lv_equipment);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && CareData.textUnder(rows).contains("BP90054321");
            }
        });
        // The error text is read before the server becomes unreachable, as the expected toast for
        // both failures.
        String failed = controller.get().getString(R.string.result_error);

        // Points the app at a closed port so every request fails; the finally block puts
        // StubServerRule.PROPERTY back to the live server's address.
        StubServerRule.pointAtClosedPort();
        try {
            // the removal can't reach the server: the dialog closes, the member is told, the meter stays
            CareData.withText(rows, "删除").performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
            // After confirming, the latest dialog is the progress dialog, which must close even
            // though the request failed.
            waitUntilClosed(ShadowDialog.getLatestDialog());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertEquals(mother.id, meter.boundTo);

            // nor can the reload on return
            ShadowToast.reset();
            controller.pause().resume();
            waitUntilClosed(ShadowDialog.getLatestDialog());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(StubServerRule.PROPERTY, server.url());
            // The meter was bound by hand, so it is unbound here to leave the shared state as it
            // was.
            meter.boundTo = 0;
        }
    }

    /**
     * The dialog must be showing first, so a dialog that never opened fails instead of passing at
     * once.
     */
    private static void waitUntilClosed(final Dialog dialog) throws Exception {
        assertTrue(dialog.isShowing());
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    @Test
    public void theFamilyNumberIsSetAndRemoved() throws Exception {
        final CareRoutes.Person mother = CareData.person(server, "妈妈", "女", false);
        Screens.signIn(server.state().phone());

        // This screen takes the id as a String extra.
        final FamilyPhoneActivity set = Robolectric.buildActivity(FamilyPhoneActivity.class,
                new Intent().putExtra("healthUserId", String.valueOf(mother.id))).setup().get();
        ((EditText) set.findViewById(R.id.et_qinrenhaoma)).setText(" 13912345678 ");
        set.onClick(set.findViewById(R.id.tv_save));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return set.isFinishing();
            }
        });
        assertEquals("13912345678", mother.phone);

        final FamilyPhoneDetailActivity shown = Robolectric.buildActivity(FamilyPhoneDetailActivity.class,
                new Intent().putExtra("healthUserId", String.valueOf(mother.id))
                        .putExtra("healthUserPhone", mother.phone)).setup().get();
        assertEquals("13912345678", ((TextView) shown.findViewById(R.id.tv_phone)).getText().toString());
        // This screen's handler is named OnClick, with a capital O.
        shown.OnClick(shown.findViewById(R.id.tv_relieve_binding));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.isFinishing();
            }
        });
        // Removing the number leaves an empty string on the server, not null.
        assertEquals("", mother.phone);
    }

    /**
     * The binding dialog shown after the query (not the progress dialog), other than the previous
     * one.
     */
    private static Dialog waitForDialogWith(final int viewId, final Dialog previous) throws Exception {
        // The callable returns null until the latest dialog is new, showing and holds viewId; it
        // then returns that dialog, which callers use as the result.
        return Screens.waitFor(new Callable<Dialog>() {
            public Dialog call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest != previous && latest.isShowing()
                        && latest.findViewById(viewId) != null ? latest : null;
            }
        });
    }
}
