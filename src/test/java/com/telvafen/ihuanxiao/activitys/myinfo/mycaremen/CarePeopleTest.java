/*
 * Robolectric tests drive the care-people list and detail screens against one stub server held in
 * a class rule, and check what they show, the intents they start and what changes on the server.
 * Each test seeds people with CareData.person, signs in, builds an activity and then polls with
 * Screens.waitFor until the asynchronous loads reach the views. Only after that does it read rows,
 * dialogs or flags. PgyApplication.userInfo and PgyApplication.fromActivity are static and shared
 * across screens, and the assertions read them directly.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.Utils.ImageCache;
import com.telvafen.ihuanxiao.activitys.caremen.AddCareManActivity;
import com.telvafen.ihuanxiao.activitys.home.HealthDataAndReportsTest;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.fragments.WeekReportFragment;
import com.telvafen.stubserver.BloodRoutes;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.CareRoutes;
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
 * J3 list my cared-for people, J4 a cared-for person's detail (make default, avatar, delete, hub,
 * its marks for a new report and an archive changed elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
public class CarePeopleTest {
    /**
     * A static class rule means one server serves every test here, so its state outlives each
     * test; only the people list is reset below.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void nobodyYet() {
        // Only the care-people area is cleared, so each test starts with nobody cared for even
        // though it shares the server with earlier tests.
        server.state().area(CareRoutes.CarePeople.class).people().clear();
    }

    @Test
    public void theListShowsTheDefaultFirstAndLeadsToAddingAndToTheDetail() throws Exception {
        CareRoutes.Person father = CareData.person(server, "爸爸", "男", false);
        // 妈妈 is created after 爸爸 but passes true as the last argument, and the assertions below
        // expect her first with the default tag, so row order follows that flag rather than
        // creation order.
        CareRoutes.Person mother = CareData.person(server, "妈妈", "女", true);
        // 妈妈's meter sends a reading, which opens a week report too
        server.state().area(BloodRoutes.Readings.class).measure(server.state(), mother.id, 130, 85, 70, CareData.hourAgo());
        Screens.signIn(server.state().phone());

        final CarePeopleActivity list = Robolectric.buildActivity(CarePeopleActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_care_people);
        // Both conditions are needed: the adapter can be set before the rows are laid out, and
        // getChildAt below returns null until both children exist.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() == 2;
            }
        });
        assertEquals(View.GONE, list.findViewById(R.id.rlyt_no_have_people).getVisibility());
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertEquals("妈妈", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
        // Only 妈妈 has a reading, so the red dot appears on her row alone; 爸爸's row checks that it
        // stays GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("爸爸", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_red_dot).getVisibility());

        // Adding passes the people already there, so their roles are refused.
        list.onClick(list.findViewById(R.id.bt_add_care_people1));
        // getNextStartedActivity consumes the intent, so the later call after onItemClick sees the
        // detail intent and not this one.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddCareManActivity.class.getName(), add.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<CareMenBean> taken = (ArrayList<CareMenBean>) add.getSerializableExtra("listmens");
        // "listmens" carries both existing people, so the add screen can refuse their roles.
        assertEquals(2, taken.size());
        // The list records itself as the starting screen in a static field before the add flow
        // begins.
        assertEquals(CarePeopleActivity.class, PgyApplication.fromActivity);

        // Position 1 is 爸爸, the non-default person, so the detail must get his id and isDefault
        // false; true is the fallback default, so the assertion can't pass by missing the extra.
        list.onItemClick(rows, second, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CarePeopleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(father.id, detail.getIntExtra("healthUserId", 0));
        assertFalse(detail.getBooleanExtra("isDefault", true));
    }

    @Test
    public void afterTheLastPersonIsGoneTheAddScreenOffersHisRoleAgain() throws Exception {
        CareData.person(server, "爸爸", "男", true);
        Screens.signIn(server.state().phone());
        // The controller is kept so pause and resume can be driven below to make the list reload.
        ActivityController<CarePeopleActivity> controller = Robolectric.buildActivity(CarePeopleActivity.class).setup();
        final CarePeopleActivity list = controller.get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_care_people);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() == 1;
            }
        });
        // The member opens the add screen with 爸爸 listed, then 爸爸 is deleted and the list reloads empty.
        list.onClick(list.findViewById(R.id.bt_add_care_people1));
        // This drains the first add intent, which still lists 爸爸, so the next call returns the one
        // started from the empty state.
        shadowOf(list).getNextStartedActivity();
        server.state().area(CareRoutes.CarePeople.class).people().clear();
        // Pausing and resuming reloads the list from the server, which now has nobody.
        controller.pause().resume();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.rlyt_no_have_people).getVisibility() == View.VISIBLE;
            }
        });

        // Adding again, 爸爸 can be chosen.
        list.onClick(list.findViewById(R.id.bt_add_care_people));
        // The add screen is built from the intent the reloaded list started, so it sees the list
        // as it is now and not the stale one with 爸爸.
        final AddCareManActivity roles = Robolectric.buildActivity(AddCareManActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        final GridView grid = (GridView) roles.findViewById(R.id.gridview);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 8;
            }
        });
        // Tapping position 0 must enable the next button below; if the earlier list had reached
        // this screen, that role would be refused and the button would stay disabled.
        roles.onItemClick(grid, null, 0, 0);
        Screens.run(300);
        assertTrue(roles.findViewById(R.id.tv_xiayibu).isEnabled());
    }

    @Test
    public void aNewReportAndAnArchiveChangedElsewhereShowOnTheDetailUntilLookedAt() throws Exception {
        CareRoutes.Person father = CareData.person(server, "爸爸", "男", true);
        // A reading for 爸爸 gives him a new report, which the detail must show as "有新报告".
        server.state().area(BloodRoutes.Readings.class).measure(server.state(), father.id, 130, 85, 70, CareData.hourAgo());
        // another member who cares for him too gives his name in his archive
        CareFilesRoutes.change(server.state(), father, "name", "张建国");
        Screens.signIn(server.state().phone());
        CarePeopleDetailActivity detail = openDetail(father, "有新报告");
        // Once the detail has loaded, the server-side userUpdate flag on 爸爸 is expected to be
        // false.
        assertFalse(father.userUpdate);
        // The archive change made before sign-in shows as the archive red dot.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_archives_red_dot).getVisibility());

        detail.onClick(detail.findViewById(R.id.llyt_archives));
        final CareFilesNewActivity files = Robolectric.buildActivity(CareFilesNewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waiting until the archive shows the changed name is what counts here as looking at it.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张建国".equals(text(files, R.id.tv_name));
            }
        });

        detail.onClick(detail.findViewById(R.id.llyt_report));
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The week report fragment must appear and list "血压周报" before the report counts as seen.
        final View weekly = Screens.waitFor(HealthDataAndReportsTest.fragment(reports, WeekReportFragment.class)).getView();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CareData.textUnder(weekly.findViewById(R.id.lstv_weekreport)).contains("血压周报");
            }
        });
        // Opening the detail again after both visits must show no new report, and the archive dot
        // must be INVISIBLE rather than GONE.
        detail = openDetail(father, "暂无新报告");
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_archives_red_dot).getVisibility());
    }

    /**
     * Builds a detail screen from the person's id and default flag and blocks until the new-report
     * text equals the expected string, so callers get a fully loaded screen.
     */
    private static CarePeopleDetailActivity openDetail(CareRoutes.Person person, final String report) throws Exception {
        final CarePeopleDetailActivity detail = Robolectric.buildActivity(CarePeopleDetailActivity.class,
                new Intent().putExtra("healthUserId", person.id).putExtra("isDefault", person.acquiescent)).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return report.equals(text(detail, R.id.tv_new_report));
            }
        });
        return detail;
    }

    @Test
    public void theListResyncsTheCurrentPerson() throws Exception {
        CareRoutes.Person father = CareData.person(server, "爸爸", "男", true);
        Screens.signIn(server.state().phone());
        // Sets the current person to an id the server does not have, to check that the list
        // replaces it.
        PgyApplication.userInfo.getDefaulHealth().setId("999999");

        // A current person no longer listed gives way to the first one.
        final CarePeopleActivity list = Robolectric.buildActivity(CarePeopleActivity.class).setup().get();
        // Loading the list swaps the unknown id for the first listed person's id, stored as a
        // string.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(father.id).equals(PgyApplication.userInfo.getDefaulHealth().getId());
            }
        });
        assertEquals("爸爸", PgyApplication.userInfo.getDefaulHealth().getAppellation());
        assertTrue(PgyApplication.userInfo.isHasCare());

        // With nobody left, the current person is cleared and the empty state shows.
        server.state().area(CareRoutes.CarePeople.class).people().clear();
        final CarePeopleActivity empty = Robolectric.buildActivity(CarePeopleActivity.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.rlyt_no_have_people).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("", PgyApplication.userInfo.getDefaulHealth().getId());
        assertFalse(PgyApplication.userInfo.isHasCare());
    }

    @Test
    public void theDetailMakesDefaultChangesTheAvatarLeadsOnAndDeletes() throws Exception {
        CareData.person(server, "妈妈", "女", true);
        CareRoutes.Person father = CareData.person(server, "爸爸", "男", false);
        Screens.signIn(server.state().phone());

        // The detail opens for 爸爸, who is not the default, so the make-default tap below has an
        // effect.
        final CarePeopleDetailActivity detail = Robolectric.buildActivity(CarePeopleDetailActivity.class,
                new Intent().putExtra("healthUserId", father.id).putExtra("isDefault", false)).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "爸爸".equals(text(detail, R.id.tv_name));
            }
        });
        assertEquals("他的档案", text(detail, R.id.tv_archives));
        assertEquals(detail.getString(R.string.no_perfect), text(detail, R.id.tv_perfect));
        // A freshly created person has no archive, phone, device or data, so each hub row shows
        // its "not set" string resource.
        assertEquals(detail.getString(R.string.no_seting), text(detail, R.id.tv_phone_number));
        assertEquals(detail.getString(R.string.no_binding), text(detail, R.id.tv_have_equipment));
        assertEquals(detail.getString(R.string.no_add), text(detail, R.id.tv_have_data));

        // Make default.
        detail.onClick(detail.findViewById(R.id.llyt_default));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return father.acquiescent;
            }
        });
        assertFalse(CareData.find(server, "妈妈").acquiescent);

        // A new avatar from the crop result is uploaded and kept.
        File crop = new File(ImageCache.getDiskCacheDir(detail), "carePeoplePortrait.jpg");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(crop);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        detail.onActivityResult(12, Activity.RESULT_OK, new Intent());
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return father.avatar.startsWith(server.state().address());
            }
        });

        // The hub: each row opens its screen for this person.
        detail.onClick(detail.findViewById(R.id.llyt_archives));
        Intent archive = shadowOf(detail).getNextStartedActivity();
        assertEquals(CareFilesNewActivity.class.getName(), archive.getComponent().getClassName());
        // The archive screen takes the id as an int under "extras:health_care_id", while the
        // family-number screen below takes it as a String under "healthUserId"; each sender must
        // match its receiver's key and type.
        assertEquals(father.id, archive.getIntExtra("extras:health_care_id", 0));
        detail.onClick(detail.findViewById(R.id.llyt_equipment));
        assertEquals(father.id, shadowOf(detail).getNextStartedActivity().getIntExtra("healthUserId", 0));
        detail.onClick(detail.findViewById(R.id.llyt_data));
        Intent data = shadowOf(detail).getNextStartedActivity();
        assertEquals(HistoryDataActivity.class.getName(), data.getComponent().getClassName());
        // The data screen is opened with state "care_into".
        assertEquals("care_into", data.getStringExtra("state"));
        detail.onClick(detail.findViewById(R.id.llyt_report));
        assertEquals(HealthReportActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.onClick(detail.findViewById(R.id.llyt_family_number));
        Intent phone = shadowOf(detail).getNextStartedActivity();
        assertEquals(FamilyPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(String.valueOf(father.id), phone.getStringExtra("healthUserId"));

        // Delete, after confirming.
        detail.onClick(detail.findViewById(R.id.iv_right_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertNull(CareData.find(server, "爸爸"));
    }

    @Test
    public void aRefusedMakeDefaultIsSentAgainOnTheNextTap() throws Exception {
        CareData.person(server, "妈妈", "女", true);
        final CareRoutes.Person father = CareData.person(server, "爸爸", "男", false);
        Screens.signIn(server.state().phone());
        final CarePeopleDetailActivity detail = Robolectric.buildActivity(CarePeopleDetailActivity.class,
                new Intent().putExtra("healthUserId", father.id).putExtra("isDefault", false)).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "爸爸".equals(text(detail, R.id.tv_name));
            }
        });
        // The stand-in no longer has 爸爸, so the member's make-default is refused.
        server.state().area(CareRoutes.CarePeople.class).people().remove(father);
        detail.onClick(detail.findViewById(R.id.llyt_default));
        // The latest dialog right after the tap is the loading dialog; once it hides, the failed
        // request has finished.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        Screens.run(300);

        // With 爸爸 back, the member taps again and he becomes the default.
        server.state().area(CareRoutes.CarePeople.class).people().add(father);
        detail.onClick(detail.findViewById(R.id.llyt_default));
        assertFalse(detail.getString(R.string.already_is_deflult).equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return father.acquiescent;
            }
        });
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
