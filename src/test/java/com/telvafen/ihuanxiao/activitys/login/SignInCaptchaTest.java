package com.telvafen.ihuanxiao.activitys.login;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.common.Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture captcha of the sign-in screen: once it shows, a login goes on only with the code
 * drawn on the picture, in any letter case. Clicks go straight to the screen's click handler,
 * past ButterKnife's click debouncing, whose static flag a test elsewhere may leave set.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInCaptchaTest {

    @Test
    public void loginGoesOnOnlyWithTheCodeOnThePicture() {
        // offline, so a login that passes the checks ends at the "no network" dialog, not a request
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.ll_vertifide).setVisibility(View.VISIBLE);
        EditText etCode = (EditText) activity.findViewById(R.id.et_vertifide);

        // a tap on the picture draws a new code (the view is not measured yet: default size)
        activity.onClickView(activity.findViewById(R.id.iv_vertifideImg));
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_vertifideImg)).getDrawable());
        assertEquals(4, Code.getInstance(activity).getCode().length());

        login(activity, etCode, "");
        assertEquals(activity.getString(R.string.vertification_not_empty), ShadowToast.getTextOfLatestToast());

        // "0" is never drawn, so this code is always wrong: error, field cleared, picture redrawn
        login(activity, etCode, "0000");
        assertEquals(activity.getString(R.string.vertification_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", etCode.getText().toString());

        String code = Code.getInstance(activity).getCode();
        ShadowToast.reset();
        login(activity, etCode, code.toLowerCase());
        assertNotEquals(activity.getString(R.string.vertification_error), ShadowToast.getTextOfLatestToast());
        assertEquals(code.toLowerCase(), etCode.getText().toString());
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork != null && noNetwork.isShowing());
    }

    private void login(SignInActivity activity, EditText etCode, String code) {
        etCode.setText(code);
        activity.onClickView(activity.findViewById(R.id.btn_login));
        shadowOf(activity.getMainLooper()).idle();
    }
}
