/*
 * Taps links on a news page and checks which screen each link opens and with which extras. click
 * hands a link to the page's WebViewClient the way a tap would, and next waits for the intent the
 * tap started. The tests cover order-now links for a service and for a package, an activity's
 * service list and one service's detail in the activity's terms, and an order-now link for the
 * activity. The last test runs without a signIn call and expects links to lead to the sign-in
 * screen.
 */
package com.telvafen.ihuanxiao.activitys.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.login.SignInActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.order.OrderSureActivity;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ServerBean;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.widgets.AutoListView;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news or activity page's links: order a service now, order a package, list an activity's
 * services and open one in the activity's terms, and sign in first when needed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsOffersTest {
    /**
     * The stub server is shared by all tests in this class, so state one test changes stays in
     * place for the others.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * Before each test the area is set on the static PgyApplication.currentArea. The lists and
     * prices asserted below are the ones the stub returns for that area.
     */
    @Before
    public void inXiamen() {
        PgyApplication.currentArea.setProjectId("xiamen");
    }

    @Test
    public void orderNowLinksOpenTheConfirmationForAServiceOrAPackage() throws Exception {
        Screens.signIn(server.state().phone());
        NewsActivity news = openNews();
        // parameter=1 with serve opens service 301's order confirmation at once, with a count of 2
        // and 80 due.
        click(news, "zenithscheme://parameter=1&serve=301");
        Intent service = next(news);
        assertEquals(OrderSureActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("301", service.getStringExtra("Id"));
        assertEquals("service", service.getStringExtra("state"));
        assertEquals("2", service.getStringExtra("shuliang"));
        // yingfu arrives as a string, so it is parsed and compared with a tolerance, which accepts
        // both 80 and 80.00.
        assertEquals(80.0, Double.parseDouble(service.getStringExtra("yingfu")), 0.001);

        // The same parameter with taocan instead of serve opens the confirmation in meal state for
        // package 501, at 599.
        click(news, "zenithscheme://parameter=1&taocan=501");
        Intent meal = next(news);
        assertEquals(OrderSureActivity.class.getName(), meal.getComponent().getClassName());
        assertEquals("meal", meal.getStringExtra("state"));
        assertEquals("居家照护套餐", meal.getStringExtra("fuwuming"));
        assertEquals(599.0, Double.parseDouble(meal.getStringExtra("yingfu")), 0.001);
    }

    @Test
    public void anActivitysServicesAreListedAndOpenInTheActivitysTerms() throws Exception {
        Screens.signIn(server.state().phone());
        NewsActivity news = openNews();
        click(news, "zenithscheme://parameter=5&activityManageId=501");
        // parameter=5 with activityManageId opens ServiceActivity, with news in service_id.
        Intent toList = next(news);
        assertEquals(ServiceActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("news", toList.getStringExtra("service_id"));

        final ServiceActivity list = Robolectric.buildActivity(ServiceActivity.class, toList).setup().get();
        final AutoListView rows = (AutoListView) list.findViewById(R.id.atlv_service);
        // Xiamen's recommended services.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter adapter = rows.getAdapter();
                // getCount includes the list's header and footer views, so they are subtracted to
                // count only the service rows; three are expected.
                return adapter != null && adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3;
            }
        });
        assertEquals("重阳敬老月", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Position 3 is an adapter position that counts header views, and it is the same position
        // tapped next.
        assertEquals("上门助餐", ((ServerBean) rows.getAdapter().getItem(3)).getName());

        // Tapping that row must hand the detail the activity's id, as the key/value pair
        // activityManageId and 501.
        list.onItemClick(rows, null, 3, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(Order.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("news", toDetail.getStringExtra("into"));
        assertArrayEquals(new String[]{"activityManageId", "501"}, toDetail.getStringArrayExtra("extras:news_to_order_details_option"));

        // The detail built from that intent must show the service's name, then its price in the
        // activity's terms, 45.00.
        final Order detail = Robolectric.buildActivity(Order.class, toDetail).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "上门助餐".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
            }
        });
        assertEquals("45.00", ((TextView) detail.findViewById(R.id.tv_center_price)).getText().toString());

        // "order now" on the activity's page: the activity's first service, to confirm
        click(news, "zenithscheme://parameter=1&activityManageId=501");
        Intent toConfirm = next(news);
        assertEquals(OrderSureActivity.class.getName(), toConfirm.getComponent().getClassName());
        // getItem(getHeaderViewsCount()) is the first service row after the headers, and its name
        // is the one the order-now link must carry to the confirmation.
        assertEquals(((ServerBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getName(), toConfirm.getStringExtra("fuwuming"));
    }

    @Test
    public void linksThatNeedTheMemberLeadToSignInFirst() throws Exception {
        // There is no signIn in this test, so the parameter=2 service link and the activity-list
        // link must both start SignInActivity.
        NewsActivity news = openNews();
        click(news, "zenithscheme://parameter=2&serve=301");
        assertEquals(SignInActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        click(news, "zenithscheme://parameter=5&activityManageId=501");
        assertEquals(SignInActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The ShareBean carries the page's address and titles, and NewsActivity reads it from the
     * extras:share_news_bean extra.
     */
    private static NewsActivity openNews() {
        ShareBean page = new ShareBean("", "https://app-server.example:8446/app/v35/news/detail?id=501", "重阳敬老月",
                "重阳敬老月", "为家中老人预约上门服务", "https://app-server.example:8446/app/v35/news/detail?id=501");
        return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("extras:share_news_bean", page)).setup().get();
    }

    /** A tap on a link of the page. */
    private static void click(NewsActivity news, String link) {
        WebView page = (WebView) news.findViewById(R.id.wb_news);
        // Calls the WebViewClient the screen installed, as the WebView would on a tap, so no page
        // has to load.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
    }

    /**
     * Starting the next screen can wait on a server reply, so this polls getNextStartedActivity
     * through waitFor and returns the intent it yields.
     */
    private static Intent next(final NewsActivity news) throws Exception {
        return waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(news).getNextStartedActivity();
            }
        });
    }
}
