/*
 * Tests the health archive screen for a cared-for person against a stub server shared by the whole
 * class. Each test creates its own person through CareData, takes that person's archive from the
 * server, signs in, and opens the archive through open(), which waits for the first load. Child
 * screens for the name, medication and past history are built from the intent the archive started
 * for a result. Once a child screen finishes, the test calls onActivityResult on the archive by
 * hand, because separately built Robolectric activities do not pass results to each other. The
 * test then polls until the reload shows the change and checks the stored server fields.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 the health archive of a cared-for person: single fields, the real name, medication and past
 * medical history.
 */
@RunWith(RobolectricTestRunner.class)
public class CareFilesTest {
    /**
     * One server serves all tests; giving each test its own person keeps their archives apart.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void theArchiveShowsWhatIsStoredAndSavesAFieldAndTheName() throws Exception {
        final CareRoutes.Person father = CareData.person(server, "大伯", "男", false);
        // A live handle on the person's stored archive, so assertions see what the screens saved.
        final CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(father.id);
        Screens.signIn(server.state().phone());

        final CareFilesNewActivity files = open(father);
        assertEquals("大伯", text(files, R.id.tv_role));
        assertEquals("男", text(files, R.id.tv_gender));
        // Stored values are formatted for display: the birth date as shown, and the height with a
        // cm suffix.
        assertEquals("1950-03-02", text(files, R.id.tv_age));
        assertEquals("170cm", text(files, R.id.tv_height));
        // Unset text fields show a placeholder, while the multi-choice field shows the
        // please-choose string instead.
        assertEquals("未填写", text(files, R.id.tv_name));
        assertEquals("未填写", text(files, R.id.tv_daily_smoke));
        assertEquals(files.getString(R.string.please_choose), text(files, R.id.tv_physical_conditions));
        // The medication list stays hidden while the archive holds no dosages.
        assertEquals(View.GONE, files.findViewById(R.id.lv_medication).getVisibility());

        // Cigarettes a day through the text picker: saved and shown after the reload.
        files.onClick(files.findViewById(R.id.rl_daily_smoke));
        // Picks 5 in the text picker that the row opened; saving and reloading happen
        // asynchronously.
        CareData.pick(files, 5);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "5".equals(text(files, R.id.tv_daily_smoke));
            }
        });
        // The count is stored on the server as a number, not as the shown text.
        assertEquals(5, archive.dailySmoking);
        // A save also refreshes the last-updated line.
        assertTrue(text(files, R.id.tv_time).startsWith("数据最后更新于"));

        // The real name on its own screen: symbols refused, a good name saved.
        files.onClick(files.findViewById(R.id.rl_name));
        Intent toName = shadowOf(files).getNextStartedActivityForResult().intent;
        final SetNameActivity name = Robolectric.buildActivity(SetNameActivity.class, toName).setup().get();
        EditText field = (EditText) name.findViewById(R.id.et_content);
        // The name screen refuses a symbol with a toast, and the screen does not finish.
        field.setText("张*");
        name.onClickView(name.findViewById(R.id.app_title_tv2));
        assertEquals("只能输入汉字、字母或数字", ShadowToast.getTextOfLatestToast());
        field.setText("张建国");
        name.onClickView(name.findViewById(R.id.app_title_tv2));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("张建国", archive.name);
        // The result carries no data; the archive simply reloads on it.
        files.onActivityResult(110, Activity.RESULT_OK, null);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张建国".equals(text(files, R.id.tv_name));
            }
        });
    }

    @Test
    public void medicationIsAddedListedAndSwipedAway() throws Exception {
        final CareRoutes.Person mother = CareData.person(server, "大姨", "女", false);
        final CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(mother.id);
        Screens.signIn(server.state().phone());
        final CareFilesNewActivity files = open(mother);

        files.onClick(files.findViewById(R.id.tv_medication));
        Intent toMedication = shadowOf(files).getNextStartedActivityForResult().intent;
        final AddMedicationActivity medication = Robolectric.buildActivity(AddMedicationActivity.class, toMedication)
                .setup().get();
        EditText medicine = (EditText) medication.findViewById(R.id.et_medication);
        // A one-character name is below the two-character minimum.
        medicine.setText("A");
        medication.onClickView(medication.findViewById(R.id.app_title_tv2));
        assertEquals("药物名称为2-16位字符", ShadowToast.getTextOfLatestToast());
        medicine.setText("硝苯地平");
        ((EditText) medication.findViewById(R.id.et_timesOfDay)).setText("2");
        ((EditText) medication.findViewById(R.id.et_mgOfTimes)).setText("10");
        medication.onClickView(medication.findViewById(R.id.app_title_tv2));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return medication.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(medication).getResultCode());
        // The archive held no dosages before, so the only stored one is the new entry; its fields
        // are kept as strings.
        CareFilesRoutes.Dosage dosage = archive.dosages.values().iterator().next();
        assertEquals("硝苯地平", dosage.medicine);
        assertEquals("2", dosage.dailyTimes);
        assertEquals("10", dosage.dose);

        files.onActivityResult(100, Activity.RESULT_OK, null);
        final ListView list = (ListView) files.findViewById(R.id.lv_medication);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are checked, because the list can turn visible before the new
                // row's text is there.
                return list.getVisibility() == View.VISIBLE && CareData.textUnder(list).contains("硝苯地平");
            }
        });

        // The row's swipe menu "删除", confirmed.
        CareData.withText(list, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Deleting the last dosage hides the list again.
                return list.getVisibility() == View.GONE;
            }
        });
        assertTrue(archive.dosages.isEmpty());
    }

    /**
     * One colour per picture, so the order in which the pictures come back can be told apart by
     * colour.
     */
    private static final int[] RECORD_COLOURS = {Color.rgb(30, 144, 255), Color.rgb(255, 215, 0)};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures decoded as on a device, as the start runs
    public void pastMedicalHistoryIsSavedAndOpensAgainReadOnly() throws Exception {
        final CareRoutes.Person uncle = CareData.person(server, "舅舅", "男", false);
        final CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(uncle.id);
        Screens.signIn(server.state().phone());
        final CareFilesNewActivity files = open(uncle);

        files.onClick(files.findViewById(R.id.tv_pastmedical_history));
        Intent toHistory = shadowOf(files).getNextStartedActivityForResult().intent;
        final PastMedicalHistoryActivity history = Robolectric.buildActivity(PastMedicalHistoryActivity.class, toHistory)
                .setup().get();
        history.onClickView(history.findViewById(R.id.app_title_tv2));
        // Saving with no title is refused with a toast before anything is sent.
        assertEquals(history.getString(R.string.please_enter_the_name_of_the_history), ShadowToast.getTextOfLatestToast());
        ((EditText) history.findViewById(R.id.et_title)).setText("高血压");
        ((EditText) history.findViewById(R.id.et_content)).setText("十年病史，服药控制");
        // Two pictures through the grid's add tile and the picker's answer.
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each picture is a 40 by 30 JPEG filled with its colour and written into the app's
            // cache directory.
            File picture = new File(history.getCacheDir(), "record" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap record = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                record.eraseColor(RECORD_COLOURS[i]);
                record.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures.add(picture.getPath());
        }
        // On an empty grid, position 0 is the add tile, which starts the picker for a result.
        history.onGridViewItemClick(0);
        // The picker's answer is delivered directly to the history screen as a list of file paths
        // under the "select_result" key.
        shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        history.onClickView(history.findViewById(R.id.app_title_tv2));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return history.isFinishing();
            }
        });
        final CareFilesRoutes.History stored = archive.histories.values().iterator().next();
        assertEquals("高血压", stored.name);
        assertEquals("十年病史，服药控制", stored.detail);

        // Fed by hand as the archive's result, after which the history list should hold one entry.
        files.onActivityResult(101, Activity.RESULT_OK, null);
        final ListView list = (ListView) files.findViewById(R.id.lv_pastmedical_history);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getCount() == 1;
            }
        });
        // Clicking the first history row starts the history screen again, this time with the
        // stored record's id.
        files.onItemHistoryClick(list, list.getChildAt(0), 0, 0);
        Intent again = shadowOf(files).getNextStartedActivityForResult().intent;
        // The id is an int extra, defaulting to 0, which is the same id the new-record test
        // passes.
        assertEquals((int) stored.id, again.getIntExtra("extras:health_medication_history_id", 0));
        final PastMedicalHistoryActivity view = Robolectric.buildActivity(PastMedicalHistoryActivity.class, again)
                .setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "高血压".equals(((EditText) view.findViewById(R.id.et_title)).getText().toString());
            }
        });
        assertEquals("十年病史，服药控制", ((EditText) view.findViewById(R.id.et_content)).getText().toString());
        GridView shown = (GridView) view.findViewById(R.id.gridView);
        // Two pictures were saved, and the grid shows two cells with no add tile.
        assertEquals(2, shown.getCount());
        // the pictures as uploaded, the last first as the screen lists them
        for (int i = 0; i < 2; i++) {
            // Order is reversed: cell 0 must show colour 1 (the second picture) and cell 1 colour
            // 0.
            Screens.waitForPicture((ImageView) shown.getChildAt(i).findViewById(R.id.iv_image), RECORD_COLOURS[1 - i]);
        }
        // An existing record opens read-only, with its save button hidden and its title disabled.
        assertEquals(View.GONE, view.findViewById(R.id.app_title_tv2).getVisibility());
        assertFalse(view.findViewById(R.id.et_title).isEnabled());
    }

    @Test
    public void backOnANewRecordAsksAndCancelKeepsTheFormWithItsAddTile() throws Exception {
        final CareRoutes.Person aunt = CareData.person(server, "小姨", "女", false);
        Screens.signIn(server.state().phone());
        // Built directly, with history id 0, so this is a new record rather than an existing one.
        final PastMedicalHistoryActivity history = Robolectric.buildActivity(PastMedicalHistoryActivity.class,
                new Intent().putExtra("extras:health_care_id", String.valueOf(aunt.id))
                        .putExtra("extras:health_medication_history_id", 0)).setup().get();
        Screens.run(300);

        // The member types a title, presses the back key, and cancels in the exit dialog.
        ((EditText) history.findViewById(R.id.et_title)).setText("哮喘");
        // Both the down and the up events are sent, as a real key press would be; the screen
        // answers with an exit dialog instead of finishing.
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(history.isFinishing());
        // The negative button dismisses the dialog and leaves the form as it was.
        exit.findViewById(R.id.btn_neg).performClick();

        // The grid still shows its add tile, which opens the picture picker.
        history.onGridViewItemClick(0);
        // The add tile still starts an activity for a result, checked here by its request code.
        assertEquals(104, shadowOf(history).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void multiChoiceStatusAndBloodSugarAreSavedAndTickedAgain() throws Exception {
        final CareRoutes.Person aunt = CareData.person(server, "姑姑", "女", false);
        final CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(aunt.id);
        Screens.signIn(server.state().phone());
        final CareFilesNewActivity files = open(aunt);

        // Physical condition: two ticks, joined by two spaces.
        files.onClick(files.findViewById(R.id.tv_physical_conditions));
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView choices = (GridView) grid.findViewById(R.id.gv_content);
        // Grid positions 1 and 3 are ticked in the multi-choice dialog.
        choices.performItemClick(null, 1, 1);
        choices.performItemClick(null, 3, 3);
        grid.findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The chosen labels are joined by two spaces, and the server field stores that
                // same joined string.
                return "高血压  高血脂".equals(text(files, R.id.tv_physical_conditions));
            }
        });
        assertEquals("高血压  高血脂", archive.physiclalStatus);

        // Opened again, the stored choices are ticked.
        files.onClick(files.findViewById(R.id.tv_physical_conditions));
        GridView again = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_content);
        // Reopened, each item's state flag follows the stored string: only positions 1 and 3 are
        // ticked.
        assertFalse(((CareFilesDataItem) again.getAdapter().getItem(0)).state);
        assertTrue(((CareFilesDataItem) again.getAdapter().getItem(1)).state);
        assertTrue(((CareFilesDataItem) again.getAdapter().getItem(3)).state);
        // Cancel closes the dialog without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();

        // Blood sugar: a single choice, then changed; the one status entry is renamed.
        files.onClick(files.findViewById(R.id.tv_hyperglycemic_condition));
        Dialog list = ShadowDialog.getLatestDialog();
        ((ListView) list.findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        list.findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "糖尿病前期".equals(text(files, R.id.tv_hyperglycemic_condition));
            }
        });
        // The id of the stored blood-sugar entry, kept to show that the second save changes this
        // same entry.
        long statusId = archive.bloodSugarId;
        files.onClick(files.findViewById(R.id.tv_hyperglycemic_condition));
        list = ShadowDialog.getLatestDialog();
        ((ListView) list.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        list.findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "血糖正常".equals(text(files, R.id.tv_hyperglycemic_condition));
            }
        });
        assertEquals("血糖正常", archive.bloodSugar);
        // The id is unchanged, so the change was written into the existing entry and no second
        // entry was created.
        assertEquals(statusId, archive.bloodSugarId);
    }

    /**
     * The archive loads asynchronously, so this waits until the role label shows the person's
     * appellation before returning the screen.
     */
    private static CareFilesNewActivity open(CareRoutes.Person person) throws Exception {
        final CareFilesNewActivity files = Robolectric.buildActivity(CareFilesNewActivity.class,
                new Intent().putExtra("extras:health_care_id", person.id)).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return person.appellation.equals(text(files, R.id.tv_role));
            }
        });
        return files;
    }

    /**
     * Reads a TextView's text by id and throws ClassCastException for any other view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
