/*
 * Checks the about and help screens under Robolectric without a server: each test clicks views
 * through onClickView, then inspects the clipboard, the toasts and the intents the screen starts.
 * The help test confirms the service call twice, first without and then with the CALL_PHONE
 * permission, to show that the call intent is started only after the permission is granted.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.set;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * About the app (J16) and the terms with the customer-service call (J17).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    @Test
    public void aboutShowsTheVersionCopiesTheWechatIdAndOpensItsPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is the version_name prefix followed directly by 1.0.
        assertEquals(about.getString(R.string.version_name) + "1.0",
                ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());

        // Copying puts the wechat_number string itself on the clipboard and confirms it with the
        // copy_success toast.
        about.onClickView(about.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.wechat_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());   // no WeChat installed: stays here

        about.onClickView(about.findViewById(R.id.llyt_our_advantage));
        Intent web = shadowOf(about).getNextStartedActivity();
        // Each information page opens in WebActivity, with its title and URL passed as extras.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(about.getString(R.string.our_advantage), web.getStringExtra("extras:to_web_title"));
        assertEquals("https://api.example:8446/mobile/info/detail/youshi", web.getStringExtra("extras:to_web_url"));

        about.onClickView(about.findViewById(R.id.llyt_terms_conditions));
        // The terms row leads to the help screen, which the second test drives.
        assertEquals(HelpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensTheTermsAndCallsServiceOnlyWithThePermission() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The exemption clause opens its page in WebActivity, the same way the about screen opens
        // its pages.
        help.onClickView(help.findViewById(R.id.tv_exemptionClause));
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://service.example:8446/mobile/info/detail/mianzetiaokuan", web.getStringExtra("extras:to_web_url"));

        // without CALL_PHONE the confirmed call starts nothing
        help.onClickView(help.findViewById(R.id.make_call));
        // The call asks for confirmation first, and btn_pos is the dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Without the permission, confirming starts nothing at all.
        assertNull(shadowOf(help).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted on the application's shadow, and that grant makes the
        // activity's permission check pass as well.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        help.onClickView(help.findViewById(R.id.make_call));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data URI must equal the service_call string exactly, so that string resource holds
        // the whole call URI.
        assertEquals(help.getString(R.string.service_call), call.getData().toString());
    }
}
