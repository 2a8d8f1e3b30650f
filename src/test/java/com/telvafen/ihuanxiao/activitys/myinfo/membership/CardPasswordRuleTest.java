package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.content.Intent;
import android.widget.EditText;

import com.telvafen.ihuanxiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing a member card's password: the new one must be 4 to 11 letters or digits, and only then
 * is it compared with the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPasswordRuleTest {

    private static final String FORMAT = "密码格式错误，请输入4-11位字母或数字";
    private static final String MISMATCH = "两次输入的新密码不一致，请重新输入";

    @Test
    public void newPasswordIsFourToElevenLettersOrDigits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyMemberCardActivity.class);
        intent.putExtra("extras:card_id", 42);
        ModifyMemberCardActivity activity = Robolectric.buildActivity(ModifyMemberCardActivity.class, intent)
                .setup().get();
        ((EditText) activity.findViewById(R.id.et_oldpassward)).setText("1234");

        assertEquals(FORMAT, submit(activity, "abc"));          // too short
        assertEquals(FORMAT, submit(activity, "ab_12"));        // a symbol
        assertEquals(FORMAT, submit(activity, "ab 12"));        // a space inside
        assertEquals(FORMAT, submit(activity, "密码1234"));      // Chinese characters
        // the right form goes on to the confirmation, here always different
        // (the fields take at most 11 characters, so a longer one cannot be typed)
        assertEquals(MISMATCH, submit(activity, "Ab12"));
        assertEquals(MISMATCH, submit(activity, "Ab12Cd34Ef5"));
    }

    private String submit(ModifyMemberCardActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.et_newpassward)).setText(password);
        ((EditText) activity.findViewById(R.id.et_surepassward)).setText("other1");
        ShadowToast.reset();
        // straight to the click handler, past ButterKnife's static click debouncing
        activity.onClickView(activity.findViewById(R.id.btn_sure));
        shadowOf(activity.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
