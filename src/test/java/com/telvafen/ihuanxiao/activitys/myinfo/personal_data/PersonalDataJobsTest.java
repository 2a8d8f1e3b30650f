/*
 * Drives the profile screen and the screens it opens under Robolectric against a stub server, and
 * checks each change both on the server's account record and in the app-wide user info. The
 * @Before sign-in resets the shared account fields and replaces the static
 * PgyApplication.userInfo, so the tests do not depend on each other's order. Each test launches an
 * activity, clicks its views directly through onClickView, reads the intents it starts from the
 * shadow activity, and feeds results back with receiveResult to walk a flow across screens. Server
 * replies are awaited by polling with waitFor rather than by fixed delays.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Screens;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.bean.UserInfo;
import com.telvafen.stubserver.MemberRoutes;
import com.telvafen.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telvafen.ihuanxiao.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile (J8) and what it changes: the avatar from the gallery through the crop (J9), the
 * nickname (J10), and the membership introduction (J11).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataJobsTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    /**
     * The server-side account record: tests change it before launching a screen to control what
     * the server returns, and read it afterwards to see what the app sent.
     */
    private MemberRoutes.Account account;

    @Before
    public void signIn() throws Exception {
        // The record lives as long as the server does, so the fields set below overwrite whatever
        // an earlier test left behind.
        account = server.state().area(MemberRoutes.Account.class);
        account.username = "老李";
        account.levelName = "普通会员";
        account.boughtProduct = false;
        // userInfo is static and would otherwise carry an earlier test's sign-in or edits into
        // this one, so a fresh object is installed before signing in.
        PgyApplication.userInfo = new UserInfo();
        Screens.signIn(server.state().phone());
    }

    @Test
    public void profileShowsPhoneNameAndTheLevelFromTheServer() throws Exception {
        // These are changed after sign-in, so the level shown can only come from a request the
        // profile screen makes itself.
        account.levelName = "365会员";   // bought since signing in
        account.boughtProduct = true;
        // setup() runs create, start and resume, so the screen has filled its views and sent its
        // requests before the assertions run.
        final PersonalDetailsActivity activity = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        String phone = server.state().phone();
        // The phone is masked as the first three characters, four asterisks, then everything from
        // index 7 on; for 12345678901 this gives 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("老李", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // The member level arrives asynchronously, so the label is polled until it matches rather
        // than checked once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "365会员".equals(((TextView) activity.findViewById(R.id.tv_member)).getText().toString());
            }
        });
        // The same reply also updates the shared user info, so the bought flag becomes visible
        // app-wide.
        assertTrue(PgyApplication.userInfo.getEntity().getBoughtProduct());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the served picture decoded as on a device
    public void avatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        final PersonalDetailsActivity activity = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The flow is: the head row opens an action sheet, the gallery item starts a pick, and the
        // pick's result starts a crop.
        activity.onClickView(activity.findViewById(R.id.rl_head));
        sheetItem("相册").performClick();
        // Each call pops the next unread started-for-result intent, so successive calls follow the
        // flow step by step.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The request code is asserted because the activity routes the returned result by it.
        assertEquals(107, pick.requestCode);

        // receiveResult matches the recorded intent to its request code and delivers the gallery
        // Uri to onActivityResult, and the activity answers by starting the crop checked next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(106, crop.requestCode);

        // A solid colour makes the uploaded picture recognizable later, because the relaunched
        // screen is checked for exactly this colour.
        Bitmap cropped = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 120, 60));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The upload is asynchronous, and its success toast marks the end.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "头像修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The local user info must hold the same avatar value that the server stored from the
        // upload.
        assertEquals(account.avatar, PgyApplication.userInfo.getEntity().getAvatar());

        // after a relaunch the profile shows the picture uploaded
        PgyApplication.userInfo = new UserInfo();
        // Replacing userInfo and signing in again drops any avatar held locally, so the picture
        // shown next has to come from the server.
        Screens.signIn(server.state().phone());
        PersonalDetailsActivity again = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        // The image view is polled until it shows the uploaded colour; decoding the served picture
        // relies on the NATIVE graphics mode set on this test.
        Screens.waitForPicture((ImageView) again.findViewById(R.id.iv_myphoto), Color.rgb(200, 120, 60));
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() throws Exception {
        final PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        details.onClickView(details.findViewById(R.id.rl_nickname));
        ShadowActivity.IntentForResult open = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(SetNickNameActivity.class.getName(), open.intent.getComponent().getClassName());
        // The details screen accepts the nickname result only under this request code, which
        // receiveResult reuses below.
        assertEquals(108, open.requestCode);

        // The nickname screen is built from the very intent the details screen started, so it
        // receives whatever extras that screen passed.
        final SetNickNameActivity set = Robolectric.buildActivity(SetNickNameActivity.class, open.intent).setup().get();
        EditText name = (EditText) set.findViewById(R.id.et_nickname);
        // The field starts with the current name set in @Before.
        assertEquals("老李", name.getText().toString());
        name.setText("李大爷");
        set.onClickView(set.findViewById(R.id.app_title_tv2));
        // Saving finishes the activity, so isFinishing is polled to wait for the save to complete.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return set.isFinishing();
            }
        });
        assertEquals("李大爷", account.username);
        assertEquals("李大爷", PgyApplication.userInfo.getEntity().getUsername());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // The result the nickname screen set is delivered to the details screen by hand, through
        // the intent the details screen started, so that its onActivityResult updates the label.
        shadowOf(details).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("李大爷", ((TextView) details.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void membershipIntroductionOpensTheServersPage() throws Exception {
        final PersonalDetailsActivity activity = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        activity.onClickView(activity.findViewById(R.id.rl_memberType));
        // The started intent is polled for, because the test allows it to appear after the click
        // returns.
        Intent news = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // The page to show travels as a serialized ShareBean extra.
        ShareBean page = (ShareBean) news.getSerializableExtra("extras:share_news_bean");
        // The URL is the server's pages base plus the introduction path, with level=normal for the
        // account set up in @Before.
        assertEquals(MemberRoutes.Account.PAGES + "member/introduce?level=normal", page.getResultUrl());
        assertEquals("会员介绍", page.getTitleName());
        // The default of true makes this check fail if the extra is missing, so the screen has to
        // pass false explicitly.
        assertEquals(false, news.getBooleanExtra("extras:share_news_icon", true));
    }

    /**
     * The item of the showing action sheet with that text.
     */
    private static View sheetItem(String text) {
        // The whole window of the latest dialog is searched, because the action sheet is shown as
        // a dialog.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no sheet item " + text);
        }
        return found;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text;
     * Buttons match too, since they are TextViews. It returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched in index order, so when two views share the text, the first one in
        // that order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
