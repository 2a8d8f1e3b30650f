/*
 * Brings an OrderSureActivity to the point where it can be confirmed. confirmationIntent packs the
 * extras, and confirmation builds the activity from them and passes it through withAddress.
 * withAddress taps the address row, expects AdressSHActivity and delivers address 7001 back.
 * savedAddress and saved write that same address into the server's address list. They must run
 * before confirmation, because withAddress asserts that the picker opens. next polls for the next
 * started activity, and setAlipayPaid flips PayTask's paid flag by reflection.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.myinfo.address.AdressSHActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.telvafen.ihuanxiao.bean.payTypeBean;
import com.telvafen.stubserver.AddressRoutes;
import com.telvafen.stubserver.StubState;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order tests share: the order confirmation opened as Order opens it, an address picked
 * on it, the next screen started, and the Alipay stand-in's test hook.
 */
public final class OrderScreens {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private OrderScreens() {
    }

    /** The ways to pay as a service's detail lists them (name, code, Id of the stand-in's answer). */
    public static ArrayList<payTypeBean> payTypes() {
        // The codes are what placed orders carry: a cash-on-delivery order is stored with payType
        // code "xianjin".
        ArrayList<payTypeBean> list = new ArrayList<>();
        list.add(new payTypeBean("会员卡支付", "memberCard", "1"));
        list.add(new payTypeBean("支付宝支付", "zhifubao", "2"));
        list.add(new payTypeBean("微信支付", "weixin", "3"));
        list.add(new payTypeBean("货到付款", "xianjin", "4"));
        return list;
    }

    /** The extras Order puts for a service without options. */
    public static Intent confirmationIntent(String id, String name, String count, String money, boolean memberCard) {
        // The same money fills yingfu, totleMoney and youhuijia. balanceAmount is read from the
        // static userInfo when the intent is built, so it reflects userInfo as it stands at that
        // moment.
        return new Intent().putExtra("state", "service").putExtra("Id", id).putExtra("fuwuming", name)
                .putExtra("shuliang", count).putExtra("yingfu", money).putExtra("totleMoney", money).putExtra("youhuijia", money)
                .putExtra("canBook", false).putExtra("offerInvoice", true).putExtra("Isdeliver", false)
                .putExtra("canOfflinePay", true).putExtra("shichangjia", "").putExtra("option_Id", "")
                .putExtra("payType_list", payTypes()).putExtra("doServeFirstTime", "2")
                .putExtra("doServeLastDays", "7").putExtra("activityPriceManageId", 0L).putExtra("minCount", 0)
                .putExtra("supportMemberCard", memberCard).putExtra("areaProjectCode", "xiamen")
                .putExtra("balanceAmount", PgyApplication.userInfo.getBalanceAmount());
    }

    /**
     * Runs the full lifecycle with setup() and then picks the address, so a saved address must
     * already exist or withAddress's assertion fails.
     */
    public static OrderSureActivity confirmation(String id, String name, String count, String money, boolean memberCard) {
        return withAddress(Robolectric.buildActivity(OrderSureActivity.class,
                confirmationIntent(id, name, count, money, memberCard)).setup().get());
    }

    /** The member has one saved address, so the confirmation's address row opens the picker. */
    public static void savedAddress(StubState state) {
        // Uses the same fields as the address withAddress hands back, so the saved row and the
        // picked address share Id 7001.
        saved(state, new AddList("7001", "福建省厦门市思明区湖滨南路1号", "张三", "福建省厦门市思明区", "福建省", "厦门市", "思明区",
                "湖滨南路1号", "13800138000", "true"));
    }

    /** The address is one of the member's saved addresses (the first one is the default). */
    public static AddList saved(StubState state, AddList address) {
        AddressRoutes.Addresses addresses = state.area(AddressRoutes.Addresses.class);
        // Adds nothing when the Id is already saved, so repeated calls against the class-wide
        // server leave a single copy.
        if (addresses.find(address.getOrderaddrid()) == null) {
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("Id", address.getOrderaddrid());
            saved.put("mobilePhone", address.getMobilePhone());
            saved.put("contactMan", address.getUserName());
            saved.put("street", address.getStreet());
            saved.put("province", address.getProvince());
            saved.put("city", address.getCity());
            saved.put("county", address.getArea());
            saved.put("detail", address.getDetail());
            // Only the first saved address becomes the default: acquiescent is true on an empty
            // list and false for every later address.
            saved.put("acquiescent", addresses.list.isEmpty());
            addresses.list.add(saved);
        }
        return address;
    }

    /** Picks an address the way the address screen hands it back. */
    public static OrderSureActivity withAddress(OrderSureActivity sure) {
        // Tapping the address row must open the picker; the started intent is kept so the reply
        // can be routed back.
        sure.onClick(sure.findViewById(R.id.ddqr_tjlxrxx_lay));
        Intent picker = shadowOf(sure).getNextStartedActivity();
        assertEquals(AdressSHActivity.class.getName(), picker.getComponent().getClassName());
        AddList address = new AddList("7001", "福建省厦门市思明区湖滨南路1号", "张三", "福建省厦门市思明区", "福建省", "厦门市", "思明区",
                "湖滨南路1号", "13800138000", "true");
        // Delivers the AddList extra the way the picker returns it; the contact name on screen
        // then shows that the result was applied.
        shadowOf(sure).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AddList", address));
        assertEquals("张三", ((TextView) sure.findViewById(R.id.add_user)).getText().toString());
        return sure;
    }

    public static Intent next(final Activity activity) throws Exception {
        // Polled with waitFor because the next screen may be started only after asynchronous work,
        // not directly by the click.
        return waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    public static void setAlipayPaid(boolean paid) throws Exception {
        // The hook is found as a declared method and made accessible, so it need not be public; it
        // is static, hence invoke on null.
        Method hook = PayTask.class.getDeclaredMethod("setPaidForTests", boolean.class);
        hook.setAccessible(true);
        hook.invoke(null, paid);
    }
}
