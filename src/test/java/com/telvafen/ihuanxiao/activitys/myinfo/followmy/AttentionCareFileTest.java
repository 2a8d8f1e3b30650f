/*
 * Tests the read-only health file of a followed role against the stub server. The first test seeds
 * an approved follow and an archive with a history and a dosage, signs in, and opens the screen
 * with the archive id. It then checks the shown fields, the blood-sugar options dialog and the
 * launch of the past-illness detail. The second test points the app at a closed port, checks that
 * the loading dialog closes and an error toast appears, and restores the server address in
 * finally.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.PastMedicalHistoryActivity;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;
import com.telvafen.stubserver.AttentionRoutes;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.StubServerRule;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health file of a role I follow, read-only: it shows what its owner (王芳, whose 妈妈 it is)
 * has stored, and when the server can't be reached, the loading dialog must not stay over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionCareFileTest {
    /**
     * One stub server is shared by both tests, so the follow list is cleared before it is seeded.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Phone of the member whose archives are opened; the signed-in member follows this member.
     */
    private static final String WANG = "13900139001";
    /**
     * Archive id, passed as the health care id extra and used as the key of the seeded archive.
     */
    private static final int MOTHER = 800101;

    @Test
    public void theFileOfAFollowedRoleShowsWhatItsOwnerStored() throws Exception {
        AttentionRoutes.Attention attention = server.state().area(AttentionRoutes.Attention.class);
        attention.follows().clear();
        // The signed-in member's request to follow WANG is marked approved, so the archive is
        // opened as a member who is allowed to follow it.
        attention.request(server.state(), server.state().phone(), WANG).status = AttentionRoutes.Follow.APPROVED;
        CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(MOTHER);
        archive.name = "李秀英";
        // The birthday is stored with a time of day; the screen shows only its date part.
        archive.birthday = "1950-03-02 00:00:00";
        archive.stature = 158;
        archive.weight = 55;
        archive.physiclalStatus = "高血压  高血脂";
        // A zero smoking count is shown as "0", while diet and drinking, left unset, show the
        // no-data placeholder.
        archive.dailySmoking = 0;
        archive.latestTime = "2026-12-01 09:30";
        archive.bloodSugar = "2型糖尿病";
        archive.bloodSugarId = server.state().nextId();
        // Histories and dosages are keyed by ids from the server's counter; the history id is
        // checked later on the detail intent.
        CareFilesRoutes.History history = new CareFilesRoutes.History(server.state().nextId());
        history.name = "阑尾炎";
        archive.histories.put(history.id, history);
        CareFilesRoutes.Dosage dosage = new CareFilesRoutes.Dosage(server.state().nextId());
        dosage.medicine = "二甲双胍";
        archive.dosages.put(dosage.id, dosage);
        Screens.signIn(server.state().phone());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionCareFileActivity.class);
        intent.putExtra("extras:health_care_id", MOTHER);
        final AttentionCareFileActivity file = Robolectric.buildActivity(AttentionCareFileActivity.class, intent)
                .setup().get();
        // The role text appears only once the archive has loaded, so it is the signal that the
        // other fields are filled.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "妈妈".equals(text(file, R.id.tv_role));
            }
        });
        assertEquals("健康档案", file.getTitle().toString());
        assertEquals("女", text(file, R.id.tv_gender));
        assertEquals("1950-03-02", text(file, R.id.tv_age));
        assertEquals("李秀英", text(file, R.id.tv_name));
        assertEquals("158", text(file, R.id.tv_height));
        assertEquals("高血压  高血脂", text(file, R.id.tv_physical_conditions));
        assertEquals("2型糖尿病", text(file, R.id.tv_hyperglycemic_condition));
        assertEquals("暂无数据", text(file, R.id.tv_care_diet));
        assertEquals("0", text(file, R.id.tv_daily_smoke));
        assertEquals("暂无数据", text(file, R.id.tv_daily_drike));
        assertEquals("数据最后更新于2026-12-01 09:30", text(file, R.id.tv_time));
        ListView histories = file.findViewById(R.id.lv_pastmedical_history);
        ListView medication = file.findViewById(R.id.lv_medication);
        assertEquals(View.VISIBLE, histories.getVisibility());
        assertEquals("阑尾炎", text(histories.getAdapter().getView(0, null, histories), R.id.tv_title));
        assertEquals("二甲双胍", text(medication.getAdapter().getView(0, null, medication), R.id.tv_title));

        // The blood-sugar status opens the read-only list with the stored one marked.
        file.onClick(file.findViewById(R.id.tv_hyperglycemic_condition));
        Dialog sugar = ShadowDialog.getLatestDialog();
        ListView options = sugar.findViewById(R.id.lv_content);
        // Five blood-sugar options are listed. Each option must be marked exactly when its title
        // equals the stored status, and the title serves as the failure message.
        assertEquals(5, options.getAdapter().getCount());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            CareFilesDataItem option = (CareFilesDataItem) options.getAdapter().getItem(i);
            assertEquals(option.title, "2型糖尿病".equals(option.title), option.state);
        }
        // Cancel only closes the dialog.
        sugar.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sugar.isShowing());

        // A past illness opens its detail, read-only, for this role.
        file.onItemHistoryClick(histories, null, 0, 0);
        // The detail is started for a result with request code 101. The archive id goes as a
        // string while the history id goes as an int, and the select flag is true.
        ShadowActivity.IntentForResult next = shadowOf(file).getNextStartedActivityForResult();
        assertEquals(PastMedicalHistoryActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
        assertEquals(String.valueOf(MOTHER), next.intent.getStringExtra("extras:health_care_id"));
        assertEquals((int) history.id, next.intent.getIntExtra("extras:health_medication_history_id", 0));
        assertTrue(next.intent.getBooleanExtra("extras:health_medication_history_is_select", false));
    }

    /**
     * Reads a TextView's text from anywhere in the activity's content.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView's text from inside a given row or view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        Screens.signIn(server.state().phone());
        // Requests now fail because nothing listens on that port. The finally block puts the real
        // server address back, so later tests can reach the server.
        StubServerRule.pointAtClosedPort();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionCareFileActivity.class);
            intent.putExtra("extras:health_care_id", 800101);
            Robolectric.buildActivity(AttentionCareFileActivity.class, intent).setup();
            // The loading dialog is shown during setup, before the failing request completes, so
            // it is the latest dialog here.
            final Dialog loading = ShadowDialog.getLatestDialog();
            assertNotNull(loading);
            // The dialog has to close on failure too; this wait fails if it stays showing.
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !loading.isShowing();
                }
            });
            // the member is told that loading failed
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.result_error),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(StubServerRule.PROPERTY, server.url());
        }
    }
}
