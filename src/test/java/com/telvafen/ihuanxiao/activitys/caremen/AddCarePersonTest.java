/*
 * Robolectric tests of the cared-for-person screens: CareMenActivity for picking the current
 * person, and the add wizard. The wizard runs from AddCareManActivity, through CustomRoleActivity
 * and AddCareSexActivity for a custom role, to AddCareOldWeightActivity and then
 * AddCareFinishActivity. Each wizard screen is built from the intent the previous screen started,
 * so the tests chain the steps by hand and check the extras passed on at each hop.
 * PgyApplication.fromActivity decides which screen the finish step returns to. The server rule is
 * shared by the whole class, and its list of people is emptied before each test. The PhoneBook
 * provider answers the contact picker with one contact.
 */
package com.telvafen.ihuanxiao.activitys.caremen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.CareData;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.MainActivity;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.CarePeopleActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CareMenBean;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 pick the current cared-for person (signed in or not), J2 add a cared-for person (the four-step
 * wizard).
 */
@RunWith(RobolectricTestRunner.class)
public class AddCarePersonTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void nobodyYet() {
        // The server lives for the whole class, so without this, people added in one test would
        // show up in the next.
        server.state().area(CareRoutes.CarePeople.class).people().clear();
    }

    @Test
    public void addingFatherThroughTheWizardStoresHimAsTheDefaultAndReturnsToTheList() throws Exception {
        Screens.signIn(server.state().phone());
        // The finish step reads this to choose where to go back; the asserts below expect
        // CarePeopleActivity.
        PgyApplication.fromActivity = CarePeopleActivity.class;

        // Step 1: the preset roles plus "custom role"; pick 爸爸.
        final AddCareManActivity roles = Robolectric.buildActivity(AddCareManActivity.class,
                new Intent().putExtra("listmens", new ArrayList<CareMenBean>())).setup().get();
        final GridView grid = (GridView) roles.findViewById(R.id.gridview);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Eight tiles: the preset roles plus a last "custom role" tile, at index 7 as used
                // in the next test.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 8;
            }
        });
        TextView next = (TextView) roles.findViewById(R.id.tv_xiayibu);
        // "Next" stays disabled until a role is picked.
        assertFalse(next.isEnabled());
        roles.onItemClick(grid, null, 0, 0);
        Screens.run(300);
        assertTrue(next.isEnabled());
        roles.onClickView(next);
        // A preset role carries its sex (爸爸 gives 男), so the wizard skips the sex step and goes
        // straight to step 3.
        Intent toStep3 = shadowOf(roles).getNextStartedActivity();
        assertEquals(AddCareOldWeightActivity.class.getName(), toStep3.getComponent().getClassName());
        assertEquals("爸爸", toStep3.getStringExtra("roleName"));
        assertEquals("男", toStep3.getStringExtra("sex"));

        // Step 3: birthday, height and weight through the pickers.
        AddCareOldWeightActivity body = Robolectric.buildActivity(AddCareOldWeightActivity.class, toStep3).setup().get();
        body.onClickView(body.findViewById(R.id.layout_age));
        // The month is zero-based, like java.util.Calendar: month 2 and day 2 show as
        // "1950-03-02".
        CareData.pick(body, 1950, 2, 2);
        body.onClickView(body.findViewById(R.id.layout_shengao));
        CareData.pick(body, 172);
        body.onClickView(body.findViewById(R.id.layout_weight));
        CareData.pick(body, 68);
        assertEquals("1950-03-02", ((TextView) body.findViewById(R.id.tv_age)).getText().toString());
        body.onClickView(body.findViewById(R.id.tv_xiayibu));
        Intent toStep4 = shadowOf(body).getNextStartedActivity();
        assertEquals(AddCareFinishActivity.class.getName(), toStep4.getComponent().getClassName());

        // Step 4: the contact phone, picked from the phone book, then finish.
        final AddCareFinishActivity finish = Robolectric.buildActivity(AddCareFinishActivity.class, toStep4).setup().get();
        // Registered under the contacts authority, so the picker's query is answered by PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        finish.onClickView(finish.findViewById(R.id.tv_addfrom_contact));
        Intent toBook = shadowOf(finish).getNextStartedActivity();
        assertEquals(PhoneContactActivity.class.getName(), toBook.getComponent().getClassName());
        final PhoneContactActivity book = Robolectric.buildActivity(PhoneContactActivity.class, toBook).setup().get();
        final ListView contacts = (ListView) book.findViewById(R.id.lv_contact);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter reports two entries for the one contact row; position 1 below is the
                // one that holds the contact.
                return contacts.getAdapter().getCount() == 2;
            }
        });
        contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.llyt_contact).performClick();
        assertTrue(book.isFinishing());
        // The picker's result is handed back to the finish step by hand, with its own result code
        // and intent.
        shadowOf(finish).receiveResult(toBook, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The contact's number "139 0000 1111" comes back with its spaces removed.
        assertEquals("13900001111", ((EditText) finish.findViewById(R.id.et_lianxi_fangshi)).getText().toString());
        finish.onClickView(finish.findViewById(R.id.tv_xiayibu));
        // Waits until the finish step, after its server call, has started the next screen; waitFor
        // returns that intent.
        Intent back = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(finish).getNextStartedActivity();
            }
        });
        assertEquals(CarePeopleActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(finish.isFinishing());
        assertTrue(PgyApplication.userInfo.isHasCare());

        CareRoutes.Person father = CareData.find(server, "爸爸");
        assertEquals("男", father.sex);
        assertEquals("13900001111", father.phone);
        // The only person, added with no default heart tap, is stored as the default.
        assertTrue(father.acquiescent);
        // Birthday, height and weight are stored in a separate archive, kept under the person's
        // id.
        CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(father.id);
        assertEquals("1950-03-02", archive.birthday);
        assertEquals(172, archive.stature);
        assertEquals(68, archive.weight);
    }

    @Test
    public void rolesAlreadyTakenOrPresetAreRefused() throws Exception {
        Screens.signIn(server.state().phone());
        // Mother exists on the server and is also passed in "listmens", which is how the role
        // screen knows that 妈妈 is taken.
        CareData.person(server, "妈妈", "女", true);
        ArrayList<CareMenBean> taken = new ArrayList<>();
        CareMenBean mother = new CareMenBean();
        mother.setAppellation("妈妈");
        taken.add(mother);

        // A preset role already added is marked and refused.
        final AddCareManActivity roles = Robolectric.buildActivity(AddCareManActivity.class,
                new Intent().putExtra("listmens", taken)).setup().get();
        final GridView grid = (GridView) roles.findViewById(R.id.gridview);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 8;
            }
        });
        // Position 1 is the preset 妈妈, already taken: the screen shows a toast and keeps "next"
        // disabled.
        roles.onItemClick(grid, null, 1, 1);
        Screens.run(300);
        assertEquals("该角色已添加", ShadowToast.getTextOfLatestToast());
        assertFalse(roles.findViewById(R.id.tv_xiayibu).isEnabled());

        // The last tile opens the custom role, which refuses symbols, over-long names, names taken
        // and the preset names, and passes a new name on to the sex step.
        roles.onItemClick(grid, null, 7, 7);
        Intent toCustom = shadowOf(roles).getNextStartedActivity();
        assertEquals(CustomRoleActivity.class.getName(), toCustom.getComponent().getClassName());
        CustomRoleActivity custom = Robolectric.buildActivity(CustomRoleActivity.class, toCustom).setup().get();
        EditText name = (EditText) custom.findViewById(R.id.et_juese_name);
        TextView sure = (TextView) custom.findViewById(R.id.tv_sure);
        // "舅舅!" fails for the symbol. "我最亲爱的大舅舅啊" has 9 characters, over the 8 allowed. "妈妈" is
        // taken. "外婆" is a preset.
        name.setText("舅舅!");
        custom.onClickView(sure);
        assertEquals("只能输入汉字、字母或数字", ShadowToast.getTextOfLatestToast());
        name.setText("我最亲爱的大舅舅啊");
        custom.onClickView(sure);
        assertEquals("角色名称不能超过8个字", ShadowToast.getTextOfLatestToast());
        name.setText("妈妈");
        custom.onClickView(sure);
        assertEquals("已添加过该角色", ShadowToast.getTextOfLatestToast());
        name.setText("外婆");
        custom.onClickView(sure);
        assertEquals("该角色已在预设角色中，请直接选择", ShadowToast.getTextOfLatestToast());
        // None of the refused names started a screen.
        assertNull(shadowOf(custom).getNextStartedActivity());
        name.setText("舅舅");
        custom.onClickView(sure);
        Intent toSex = shadowOf(custom).getNextStartedActivity();
        assertEquals(AddCareSexActivity.class.getName(), toSex.getComponent().getClassName());
        assertEquals("舅舅", toSex.getStringExtra("roleName"));

        // The sex step goes on only after a choice, with the sex chosen.
        AddCareSexActivity sex = Robolectric.buildActivity(AddCareSexActivity.class, toSex).setup().get();
        // The sex step enables "next" only after a sex is chosen; the chosen sex and the role name
        // go on to step 3.
        assertFalse(sex.findViewById(R.id.tv_xiayibu).isEnabled());
        sex.onClickView(sex.findViewById(R.id.iv_female));
        sex.onClickView(sex.findViewById(R.id.tv_xiayibu));
        Intent toStep3 = shadowOf(sex).getNextStartedActivity();
        assertEquals("女", toStep3.getStringExtra("sex"));
        assertEquals("舅舅", toStep3.getStringExtra("roleName"));

        // The body step refuses to go on while a field is empty, and a birthday in the future.
        AddCareOldWeightActivity body = Robolectric.buildActivity(AddCareOldWeightActivity.class, toStep3).setup().get();
        // With every field empty, the first complaint is the birthday.
        body.onClickView(body.findViewById(R.id.tv_xiayibu));
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        body.onClickView(body.findViewById(R.id.layout_age));
        // A date in the future is refused, and the field stays empty.
        CareData.pick(body, 2999, 0, 1);
        assertEquals("出生日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) body.findViewById(R.id.tv_age)).getText().toString());
    }

    @Test
    public void theFinishStepsDefaultHeartAndTheReloadForTheBloodInput() throws Exception {
        // Nobody yet, started from the blood input: the new person becomes the current one.
        Screens.signIn(server.state().phone());
        // Started from the blood input, the finish step goes back to InputBloodActivity instead of
        // the people list.
        PgyApplication.fromActivity = InputBloodActivity.class;
        final AddCareFinishActivity first = finishStep("奶奶", "女");
        // Both finish steps below get one tap on the heart, yet only the first person, added while
        // nobody else exists, ends up as the default.
        first.onClickView(first.findViewById(R.id.iv_moren_care));
        first.onClickView(first.findViewById(R.id.tv_xiayibu));
        Intent back = Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(first).getNextStartedActivity();
            }
        });
        assertEquals(InputBloodActivity.class.getName(), back.getComponent().getClassName());
        CareRoutes.Person grandma = CareData.find(server, "奶奶");
        assertTrue(grandma.acquiescent);
        // The local default person is also switched to the new one, so the blood input can reload
        // for her.
        assertEquals(String.valueOf(grandma.id), PgyApplication.userInfo.getDefaulHealth().getId());
        assertEquals("奶奶", PgyApplication.userInfo.getDefaulHealth().getAppellation());

        // A second one with the heart turned off does not take the default.
        PgyApplication.fromActivity = CarePeopleActivity.class;
        final AddCareFinishActivity second = finishStep("外公", "男");
        second.onClickView(second.findViewById(R.id.iv_moren_care));
        second.onClickView(second.findViewById(R.id.tv_xiayibu));
        Screens.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(second).getNextStartedActivity();
            }
        });
        assertFalse(CareData.find(server, "外公").acquiescent);
        // Adding the second person leaves grandma as the default.
        assertTrue(grandma.acquiescent);
    }

    /**
     * Builds the finish step directly, with the extras the earlier steps would pass on: an empty
     * head URL, a birthday, and a height and weight as strings.
     */
    private static AddCareFinishActivity finishStep(String role, String sex) {
        Intent intent = new Intent().putExtra("roleName", role).putExtra("sex", sex)
                .putExtra("headUrl", "").putExtra("birthday", "1948-06-01")
                .putExtra("height", "160").putExtra("weight", "55");
        return Robolectric.buildActivity(AddCareFinishActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAPersonMakesThemTheCurrentOneAndGoesBackToMain() throws Exception {
        // Seeded before signing in, so the sign-in picks father, the one marked default.
        CareRoutes.Person father = CareData.person(server, "爸爸", "男", true);
        CareRoutes.Person mother = CareData.person(server, "妈妈", "女", false);
        Screens.signIn(server.state().phone());
        assertEquals(String.valueOf(father.id), PgyApplication.userInfo.getDefaulHealth().getId());
        PgyApplication.fromActivity = CareMenActivity.class;

        final CareMenActivity care = Robolectric.buildActivity(CareMenActivity.class).setup().get();
        final GridView grid = (GridView) care.findViewById(R.id.gridview);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three tiles: the two people plus the "add" tile.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        // The current person first, then the others, then the "add" tile.
        assertEquals("爸爸", ((CareMenBean) grid.getAdapter().getItem(0)).getAppellation());
        assertEquals("妈妈", ((CareMenBean) grid.getAdapter().getItem(1)).getAppellation());
        assertEquals("添加", ((CareMenBean) grid.getAdapter().getItem(2)).getAppellation());

        // Tapping another person makes them the local default, then returns to MainActivity with
        // CLEAR_TOP.
        care.onItemClick(grid, null, 1, 1);
        assertEquals(String.valueOf(mother.id), PgyApplication.userInfo.getDefaulHealth().getId());
        assertEquals("妈妈", PgyApplication.userInfo.getDefaulHealth().getAppellation());
        assertTrue(care.isFinishing());
        Intent main = shadowOf(care).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theAddTileTappedTwicePassesEveryPersonOnEachTime() throws Exception {
        CareData.person(server, "爸爸", "男", true);
        CareData.person(server, "妈妈", "女", false);
        Screens.signIn(server.state().phone());
        final CareMenActivity care = Robolectric.buildActivity(CareMenActivity.class).setup().get();
        final GridView grid = (GridView) care.findViewById(R.id.gridview);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        // The member taps "add", comes back without adding, and taps it again.
        care.onItemClick(grid, null, 2, 2);
        // Throws away the intent from the first tap, as if the member came back without adding
        // anyone.
        shadowOf(care).getNextStartedActivity();
        care.onItemClick(grid, null, 2, 2);
        Intent add = shadowOf(care).getNextStartedActivity();
        assertEquals(AddCareManActivity.class.getName(), add.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<CareMenBean> taken = (ArrayList<CareMenBean>) add.getSerializableExtra("listmens");
        // The second tap still passes exactly the two people, father then mother, without the
        // "add" tile and without a list grown by the first tap.
        assertEquals(2, taken.size());
        assertEquals("妈妈", taken.get(1).getAppellation());
    }

    @Test
    public void loggedOutTheCaredPeopleShowTheirEmptyView() throws Exception {
        // A new UserInfo means nobody is signed in, so the screen shows its empty view.
        PgyApplication.userInfo = new UserInfo();
        final CareMenActivity care = Robolectric.buildActivity(CareMenActivity.class).setup().get();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return care.findViewById(R.id.layout_no_people).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The phone book with one contact, answering the picker's query in the columns it asks for. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values go in by position, so they must match the order of the projection the picker
            // asks for; MatrixCursor refuses a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "王芳", "139 0000 1111", "wang fang", 7, 0L, "wf"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; its write methods change nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
