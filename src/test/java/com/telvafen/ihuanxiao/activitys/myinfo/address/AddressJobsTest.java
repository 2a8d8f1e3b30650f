/*
 * Robolectric tests that drive the address list, the add and edit forms and the order address
 * chooser against a stub server, whose address store the tests seed and inspect directly as a list
 * of maps. Before each test, signIn empties that store, signs the member in and sets the current
 * area to a Xiamen district. After each test, restoreStatics resets the static fields the screens
 * write. Server loads are asynchronous, so each step that needs loaded data polls for it with
 * Screens.waitFor. Helpers seed addresses with the server's field names, open the edit form of a
 * non-default address from the list, and wait for a form to finish.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.Utils.AreaChangeUtils;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.stubserver.AddressRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses: the list, adding, changing and deleting one, and choosing one for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * One stub server serves every test in the class, so its state outlives each test and has to
     * be reset in signIn.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The server's address store; its maps use the server's field names, such as Id, contactMan,
     * street, county and acquiescent, which both the seeding helper and the assertions rely on.
     */
    private AddressRoutes.Addresses addresses;

    @Before
    public void signIn() throws Exception {
        addresses = server.state().area(AddressRoutes.Addresses.class);
        // Without this, addresses from an earlier test would stay in the shared store and the
        // first-address test would not start from an empty list.
        addresses.list.clear();
        Screens.signIn(server.state().phone());
        // The area picker opens on this area, and a confirm that does not scroll keeps it, so the
        // first test's stored street is this province, city and district joined.
        PgyApplication.currentArea.setProvince("福建省");
        PgyApplication.currentArea.setCity("厦门市");
        PgyApplication.currentArea.setArea("思明区");
    }

    /**
     * Leaves the app's statics as the next test class expects them.
     */
    @After
    public void restoreStatics() {
        // A fresh entity drops the province, city and any project area that tests set, so the next
        // test class does not start with them.
        PgyApplication.currentArea = new CommonAreaEntity();
        PgyApplication.addressId = null;
        AdressSHActivity.xuzedizhi = null;
    }

    @Test
    public void theFirstAddressIsAddedAsTheDefaultAndListed() throws Exception {
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
        final AddressActivity list = controller.get();
        // The empty-list view only becomes visible after the first load, so waiting for it keeps
        // the add button from being pressed before the list has loaded.
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.warm_no_data).getVisibility() == View.VISIBLE;
            }
        });
        list.onClick(list.findViewById(R.id.btn_address));
        // Robolectric records the started activity instead of launching it, so the form is built
        // from that recorded intent.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(NewAddrActivity.class.getName(), add.getComponent().getClassName());

        final NewAddrActivity form = Robolectric.buildActivity(NewAddrActivity.class, add).setup().get();
        // the first address is the default without asking
        assertEquals(View.GONE, form.findViewById(R.id.layout_shifoumoren).getVisibility());
        // The picker is opened and confirmed without scrolling, so the address line becomes the
        // current area set in signIn.
        form.addClick(form.findViewById(R.id.tv_address));
        AreaChangeUtils.mOpv.getContentView().findViewById(R.id.btnSubmit).performClick();
        ((EditText) form.findViewById(R.id.address_add_et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.address_add_et_phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.address_add_et_detailaddr)).setText("湖滨南路100号");
        // A non-null value here lets the later assertNull show that saving a new address clears
        // the chosen order address.
        PgyApplication.addressId = "somewhere";
        form.addClick(form.findViewById(R.id.add_head_comfirm));
        // The form finishes only after the save has completed, so the toast and the store are
        // checked after this wait.
        finished(form);
        assertEquals("地址添加成功!", ShadowToast.getTextOfLatestToast());
        assertNull(PgyApplication.addressId);
        Map<String, Object> stored = addresses.list.get(0);
        // The server stores the street as province, city and county joined, here 福建省 + 厦门市 + 思明区,
        // and marks the only address as the default.
        assertEquals("福建省厦门市思明区", stored.get("street"));
        assertEquals("思明区", stored.get("county"));
        assertEquals(true, stored.get("acquiescent"));

        // back on the list, which reloads
        controller.pause().stop().restart().start().resume();
        // The controller's restart and resume make the list load again, so the new row is polled
        // for on the same activity.
        final ListView rows = (ListView) list.findViewById(R.id.address_list);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });
        assertEquals(View.GONE, list.findViewById(R.id.warm_no_data).getVisibility());
        // A null convertView makes the adapter inflate a fresh row, so its texts can be read
        // without any layout pass.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("张三", text(row, R.id.add_user));
        assertEquals("13912345678", text(row, R.id.add_phone));
        // The contact line joins the stored street with the detail entered in the form.
        assertEquals("福建省厦门市思明区湖滨南路100号", text(row, R.id.add_lianxidizhi));
        assertEquals(View.VISIBLE, row.findViewById(R.id.address_moren).getVisibility());
    }

    @Test
    public void anAddressIsChangedAndDeletedFromItsForm() throws Exception {
        // The helper seeds a non-default address and a default one, and returns the edit intent
        // for the non-default address.
        Intent edit = editLiBesideDefaultWang();
        final ReviseAddressActivity form = Robolectric.buildActivity(ReviseAddressActivity.class, edit).setup().get();
        assertEquals("金山路1号", ((EditText) form.findViewById(R.id.address_change_et_detailaddr)).getText().toString());
        assertEquals("福建省厦门市湖里区", text(form, R.id.tv_address));
        // With every field as loaded, confirming is rejected with the no-change toast; only after
        // the detail is edited does the next confirm save.
        form.changeAdd(form.findViewById(R.id.change_head_comfirm));
        assertEquals("内容没有变更", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.address_change_et_detailaddr)).setText("金山路8号");
        form.changeAdd(form.findViewById(R.id.change_head_comfirm));
        finished(form);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // The address is looked up by the Id extra the list put on the edit intent. The unchanged
        // contact name shows that the saved record keeps the fields that were not edited.
        Map<String, Object> changed = addresses.find((String) edit.getExtras().get("Id"));
        assertEquals("金山路8号", changed.get("detail"));
        assertEquals("李四", changed.get("contactMan"));

        // Pointing the chosen order address at the record about to be deleted lets the final
        // assertNull show that deleting it clears the choice.
        PgyApplication.addressId = (String) changed.get("Id");
        // The first form has finished, so a second one is built from the same edit intent.
        final ReviseAddressActivity again = Robolectric.buildActivity(ReviseAddressActivity.class, edit).setup().get();
        // The delete control goes through changeAdd as well, but it first asks in a dialog, and
        // btn_pos is that dialog's confirming button.
        again.changeAdd(again.findViewById(R.id.address_change_et_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();
        finished(again);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses.list.size());
        assertEquals("王五", addresses.list.get(0).get("contactMan"));
        assertNull(PgyApplication.addressId);
    }

    @Test
    public void switchingOnlyTheDefaultMarkIsSavedAndMakesTheAddressTheDefault() throws Exception {
        // Same seed as the previous test: the non-default address at store index 0 and the default
        // one at index 1.
        Intent edit = editLiBesideDefaultWang();

        // the member only switches 设为默认 on and confirms
        final ReviseAddressActivity form = Robolectric.buildActivity(ReviseAddressActivity.class, edit).setup().get();
        ((RadioButton) form.findViewById(R.id.radiobtn_shi)).setChecked(true);
        form.changeAdd(form.findViewById(R.id.change_head_comfirm));
        finished(form);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Switching only the default mark counts as a change. The server moves the default, so the
        // edited address gains it and the former default at index 1 loses it.
        assertEquals(true, addresses.find((String) edit.getExtras().get("Id")).get("acquiescent"));
        assertEquals("王五", addresses.list.get(1).get("contactMan"));
        assertEquals(false, addresses.list.get(1).get("acquiescent"));
    }

    @Test
    public void anOrderChoosesOnlyAddressesItCanServe() throws Exception {
        // The default address is outside Xiamen and the other is inside it, so the chooser has to
        // split them.
        addAddress("李四", "13800000001", "福建省", "福州市", "鼓楼区", "五一路1号", true);
        addAddress("王五", "13800000002", "福建省", "厦门市", "思明区", "中山路2号", false);
        // a package order serves Xiamen only
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdressSHActivity.class);
        // These extras put the chooser in package-order mode. The current area from signIn, a
        // Xiamen district, is then what an address must match to be choosable.
        intent.putExtra("serve_state", true);
        intent.putExtra("taocan", 1);
        final AdressSHActivity choose = Robolectric.buildActivity(AdressSHActivity.class, intent).setup().get();
        final ListView rows = (ListView) choose.findViewById(R.id.address_list);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        });
        // the Fuzhou address is shown greyed out below the list, in the footer
        assertEquals(1, rows.getFooterViewsCount());
        // A list with a footer wraps its adapter in a HeaderViewListAdapter. The wrapped adapter
        // holds only the choosable rows, while position 1 of the outer adapter is the footer
        // holding the greyed list.
        ListAdapter choosable = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(1, choosable.getCount());
        // Chooser rows prefix the contact name with a label, unlike the plain name on the address
        // list.
        assertEquals("联系人: 王五", text(choosable.getView(0, null, rows), R.id.add_user));
        ListView greyed = (ListView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_list_nochange);
        assertEquals("联系人: 李四", text(greyed.getAdapter().getView(0, null, greyed), R.id.add_user));

        // Clicking the single choosable row returns it as the activity result and finishes the
        // chooser.
        rows.performItemClick(choosable.getView(0, null, rows), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        AddList chosen = (AddList) shadowOf(choose).getResultIntent().getSerializableExtra("AddList");
        assertEquals("王五", chosen.getUserName());
        // The choice is also written to two statics, the order address id and the chosen address,
        // which restoreStatics clears afterwards.
        assertEquals(chosen.getOrderaddrid(), PgyApplication.addressId);
        assertEquals(chosen, AdressSHActivity.xuzedizhi);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aServiceOrderChoosesAddressesInTheAreaProject() throws Exception {
        // Without the order extras the chooser matches against the project area: entries split by
        // semicolons, each one province, city and county joined by commas. Here only the Siming
        // and Huli districts of Xiamen qualify.
        PgyApplication.currentArea.setProjectArea("福建省,厦门市,思明区;福建省,厦门市,湖里区;");
        addAddress("李四", "13800000001", "福建省", "厦门市", "集美区", "集美大道1号", true);
        addAddress("王五", "13800000002", "福建省", "厦门市", "湖里区", "金山路2号", false);
        addAddress("赵六", "13800000003", "福建省", "福州市", "其他", "五一路3号", false);
        final AdressSHActivity choose = Robolectric.buildActivity(AdressSHActivity.class).setup().get();
        final ListView rows = (ListView) choose.findViewById(R.id.address_list);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        });
        ListAdapter choosable = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Only the Huli address matches a project entry. The Jimei address and the Fuzhou one both
        // end up in the greyed list.
        assertEquals(1, choosable.getCount());
        assertEquals("联系人: 王五", text(choosable.getView(0, null, rows), R.id.add_user));
        ListView greyed = (ListView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_list_nochange);
        assertEquals(2, greyed.getAdapter().getCount());
        // the default address stays marked even where it cannot be chosen
        assertEquals(View.VISIBLE, greyed.getAdapter().getView(0, null, greyed).findViewById(R.id.address_moren)
                .getVisibility());
    }

    /**
     * 李四 and the default 王五 are listed, the default first; the edit form of 李四 is opened.
     */
    private Intent editLiBesideDefaultWang() throws Exception {
        // The non-default address is seeded first, so seeing the default in row 0 shows that the
        // list puts the default first, and the address to edit is then row 1.
        addAddress("李四", "13800000001", "福建省", "厦门市", "湖里区", "金山路1号", false);
        addAddress("王五", "13800000002", "福建省", "厦门市", "思明区", "中山路2号", true);
        final AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.address_list);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("王五", text(rows.getAdapter().getView(0, null, rows), R.id.add_user));
        // This control on the row opens the edit form; its intent carries the address Id that the
        // tests later use to look it up.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.adress_beijing).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(ReviseAddressActivity.class.getName(), edit.getComponent().getClassName());
        return edit;
    }

    /**
     * Adds one address straight into the server store in the server's own shape. The Id comes from
     * the server's counter, so ids stay unique across tests, and the street repeats province, city
     * and county as the server stores it for added addresses.
     */
    private void addAddress(String name, String phone, String province, String city, String county, String detail,
                            boolean acquiescent) {
        Map<String, Object> address = new java.util.LinkedHashMap<String, Object>();
        address.put("Id", String.valueOf(server.state().nextId()));
        address.put("mobilePhone", phone);
        address.put("contactMan", name);
        address.put("street", province + city + county);
        address.put("province", province);
        address.put("city", city);
        address.put("county", county);
        address.put("detail", detail);
        address.put("acquiescent", acquiescent);
        addresses.list.add(address);
    }

    /**
     * Polls until the activity is finishing, which the forms here do after a save or a delete has
     * gone through.
     */
    private static void finished(final Activity activity) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Assumes the view under id is a TextView; a view of another type fails the cast.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Same as the View overload, but the lookup starts from the activity's whole content.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
