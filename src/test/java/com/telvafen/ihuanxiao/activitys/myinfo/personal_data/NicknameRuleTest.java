package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the nickname: save is offered for a new name of at most 16 by the app's length count
 * (a Chinese character counts 2), and saving takes a name that starts with a Chinese character or
 * a letter, 2 to 16 characters long, or a single Chinese character.
 */
@RunWith(RobolectricTestRunner.class)
public class NicknameRuleTest {

    private static final String BAD_FORMAT = "格式不正确，请重新输入！";
    private static final String BAD_LENGTH = "请输入2-16个字符";

    @Test
    public void nicknameLengthAndFirstCharacterRules() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PgyApplication.userInfo = new Gson().fromJson(
                "{\"success\":true,\"entity\":{\"username\":\"老王\",\"mobilePhone\":\"13800138000\"}}", UserInfo.class);
        PgyApplication.userInfo.setState(true);

        SetNickNameActivity activity = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_nickname);

        // save offered or not, as the name is typed
        assertFalse(saveOffered(activity, name, "老王"));              // the current name
        assertTrue(saveOffered(activity, name, "一二三四五六七八"));    // 8 Chinese: 16
        assertFalse(saveOffered(activity, name, "一二三四五六七八九"));  // 9 Chinese: 18
        assertTrue(saveOffered(activity, name, "abcdefghijklmnop"));    // 16 letters
        assertFalse(saveOffered(activity, name, "abcdefghijklmnopq"));  // 17 letters
        assertTrue(saveOffered(activity, name, "小明a"));               // 2 + 2 + 1

        // what saving takes
        assertEquals(BAD_FORMAT, save(activity, name, "1小明"));   // starts with a digit
        assertEquals(BAD_FORMAT, save(activity, name, "_abc"));    // starts with a symbol
        assertEquals(BAD_LENGTH, save(activity, name, "a"));       // one letter
        assertEquals(BAD_LENGTH, save(activity, name, "abcdefghijklmnopq"));

        // a single Chinese character is taken; offline, the "no network" dialog shows
        assertNull(save(activity, name, "张"));
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork != null && noNetwork.isShowing());
    }

    private boolean saveOffered(SetNickNameActivity activity, EditText name, String text) {
        name.setText(text);
        return activity.findViewById(R.id.app_title_tv2).isEnabled();
    }

    private String save(SetNickNameActivity activity, EditText name, String text) {
        name.setText(text);
        ShadowToast.reset();
        // straight to the click handler, past ButterKnife's static click debouncing
        activity.onClickView(activity.findViewById(R.id.app_title_tv2));
        shadowOf(activity.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
