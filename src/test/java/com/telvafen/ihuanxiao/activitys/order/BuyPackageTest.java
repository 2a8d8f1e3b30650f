/*
 * Orders service packages from their detail screen and follows each order through confirmation and
 * payment, then checks the stub server's package book. openPackage builds the detail and waits for
 * its title. The agreement tick must come before the order tap, and each confirmation is built
 * from the intent the detail started. Account.boughtProduct on the stub changes the price and
 * decides whether the health-advice package can be ordered. Three tests set it before signing in,
 * and the member test puts it back afterwards. A package id the server doesn't offer must leave
 * the detail open with nothing started.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.myinfo.membership.MemberCardPayActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MealDetailsBean;
import com.telvafen.stubserver.MemberCardRoutes;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.SetMealRoutes;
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

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.next;
import static com.telvafen.ihuanxiao.activitys.order.OrderScreens.withAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a service package: its page, the agreement, the price (less the health-advice part for
 * 365 members, who may not buy the health-advice package), and the package order confirmed and
 * paid with a member card.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPackageTest {
    /**
     * The stub server is shared by every test in the class, so flags such as boughtProduct persist
     * from one test to the next.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Before
    public void inXiamen() {
        PgyApplication.currentArea.setProjectId("xiamen");
    }

    @Test
    public void aPackageIsOrderedAfterTheAgreementAndWaitsForPayment() throws Exception {
        // With boughtProduct false the member pays the full 599 for package 501.
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        MealOrderActivity meal = openPackage("501", "居家照护套餐");

        // Tapping order before the agreement is ticked only draws the agreement toast.
        meal.onClick(meal.findViewById(R.id.package_xiadan_btn));
        assertEquals("请先阅读并同意购买协议", ShadowToast.getTextOfLatestToast());
        // imv_sure ticks the agreement, and the second order tap then starts the confirmation.
        meal.onClick(meal.findViewById(R.id.imv_sure));
        meal.onClick(meal.findViewById(R.id.package_xiadan_btn));
        Intent toConfirm = shadowOf(meal).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals("meal", toConfirm.getStringExtra("state"));
        assertEquals(599.0, Double.parseDouble(toConfirm.getStringExtra("yingfu")), 0.001);
        // meallist carries the package's three services as a serializable ArrayList, and the
        // confirmation lists the same three.
        assertEquals(3, ((ArrayList<?>) toConfirm.getSerializableExtra("meallist")).size());

        final OrderSureActivity sure = withAddress(Robolectric.buildActivity(OrderSureActivity.class, toConfirm).setup().get());
        assertEquals("居家照护套餐", ((TextView) sure.findViewById(R.id.tv_mealname)).getText().toString());
        assertEquals(3, ((ListView) sure.findViewById(R.id.list_meal)).getAdapter().getCount());
        // Picks Alipay as the way to pay before submitting.
        sure.onClick(sure.findViewById(R.id.ddqr_zhifubao_lay));
        // orderNumber is a static field, so clearing it first means the wait below returns only
        // the number this submit creates.
        OrderSureActivity.orderNumber = null;
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));
        final String number = waitFor(new Callable<String>() {
            public String call() {
                return OrderSureActivity.orderNumber;
            }
        });
        // The pay_failure1 toast marks that the payment step ended without a payment.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sure.getString(R.string.pay_failure1).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // PAY_TYPE is static on the application and must name the package kind of order.
        assertEquals("MEAL", PgyApplication.PAY_TYPE);
        // Bought but unpaid: not among the member's packages yet.
        assertEquals(Boolean.FALSE, server.state().area(SetMealRoutes.MealBook.class).isPaid(number));
    }

    @Test
    public void aPackagePaidWithTheMemberCardIsAmongTheMembersPackages() throws Exception {
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        MemberCardRoutes.Cards cards = server.state().area(MemberCardRoutes.Cards.class);
        // The card list is cleared so the card bought next is the only one, holding 500 and the
        // password 6262.
        cards.cards.clear();
        MemberCardRoutes.Card card = cards.buy("家庭储值卡", "HX620001", "6262", 500);
        card.added = true;
        MealOrderActivity meal = openPackage("502", "健康咨询套餐");
        meal.onClick(meal.findViewById(R.id.imv_sure));
        meal.onClick(meal.findViewById(R.id.package_xiadan_btn));
        OrderSureActivity sure = withAddress(Robolectric.buildActivity(OrderSureActivity.class,
                shadowOf(meal).getNextStartedActivity()).setup().get());
        // rlyt_card_pay selects member-card payment, so the submit must lead to
        // MemberCardPayActivity.
        sure.onClick(sure.findViewById(R.id.rlyt_card_pay));
        sure.onClick(sure.findViewById(R.id.ddqr_quren_btn));

        Intent toCard = next(sure);
        assertEquals(MemberCardPayActivity.class.getName(), toCard.getComponent().getClassName());
        assertEquals("MEAL", PgyApplication.PAY_TYPE);
        String number = OrderSureActivity.orderNumber;
        // The order is placed but still unpaid until the card password is confirmed.
        assertEquals(Boolean.FALSE, server.state().area(SetMealRoutes.MealBook.class).isPaid(number));
        MemberCardPayActivity pay = Robolectric.buildActivity(MemberCardPayActivity.class, toCard).setup().get();
        ((EditText) pay.findViewById(R.id.et_card_password)).setText("6262");
        pay.onClick(pay.findViewById(R.id.btn_confirm));
        assertEquals(PayResultActivity.class.getName(), next(pay).getComponent().getClassName());
        assertEquals(Boolean.TRUE, server.state().area(SetMealRoutes.MealBook.class).isPaid(number));
        // The card held 500 and is left with 301, so 199 was taken for package 502.
        assertEquals(301.0, card.money, 0.001);
    }

    @Test
    public void membersPayLessTheHealthAdviceAndCantBuyTheHealthAdvicePackage() throws Exception {
        // With boughtProduct true, care package 501 costs 569, which is 30 less than the 599 in
        // the first test.
        server.state().area(MemberRoutes.Account.class).boughtProduct = true;
        Screens.signIn(server.state().phone());
        OrderScreens.savedAddress(server.state());
        MealOrderActivity care = openPackage("501", "居家照护套餐");
        care.onClick(care.findViewById(R.id.imv_sure));
        care.onClick(care.findViewById(R.id.package_xiadan_btn));
        Intent toConfirm = shadowOf(care).getNextStartedActivity();
        assertEquals(569.0, Double.parseDouble(toConfirm.getStringExtra("yingfu")), 0.001);
        MealDetailsBean advice = (MealDetailsBean) ((ArrayList<?>) toConfirm.getSerializableExtra("meallist")).get(2);
        // The third item of meallist is marked wufuwu.
        assertEquals("wufuwu", advice.getTaocanType());

        MealOrderActivity healthAdvice = openPackage("502", "健康咨询套餐");
        healthAdvice.onClick(healthAdvice.findViewById(R.id.imv_sure));
        healthAdvice.onClick(healthAdvice.findViewById(R.id.package_xiadan_btn));
        // Package 502 cannot be ordered here: nothing is started, and a non-empty toast shows
        // instead.
        assertNull(shadowOf(healthAdvice).getNextStartedActivity());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // Puts the shared flag back, so later tests in this class don't start with it set.
        server.state().area(MemberRoutes.Account.class).boughtProduct = false;
    }

    @Test
    public void aPackageWhoseDetailFailedIsNotOrdered() throws Exception {
        // The member opens a package the server doesn't offer, ticks the agreement and orders.
        Screens.signIn(server.state().phone());
        // serve_id 599 is not a package the stub offers, and the family_phone_tip6 toast marks the
        // failed detail load.
        final MealOrderActivity meal = Robolectric.buildActivity(MealOrderActivity.class,
                new Intent().putExtra("serve_id", "599")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return meal.getString(R.string.family_phone_tip6).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        meal.onClick(meal.findViewById(R.id.imv_sure));
        meal.onClick(meal.findViewById(R.id.package_xiadan_btn));
        assertNull(shadowOf(meal).getNextStartedActivity());
        // Even with the agreement ticked, the order tap starts nothing and the screen stays open.
        assertFalse(meal.isFinishing());
    }

    /**
     * Builds the package detail for id and waits until its title equals name, so callers only tap
     * once the detail's data has been shown.
     */
    private static MealOrderActivity openPackage(String id, final String name) throws Exception {
        final MealOrderActivity meal = Robolectric.buildActivity(MealOrderActivity.class,
                new Intent().putExtra("serve_id", id)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(((TextView) meal.findViewById(R.id.tv_title)).getText().toString());
            }
        });
        return meal;
    }
}
