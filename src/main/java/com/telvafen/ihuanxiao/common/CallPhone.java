/*
 * Puts a confirmation dialog, with the number as its message, in front of the call, and starts the
 * call activity only from the positive button. The class holds no state, so any instance serves,
 * but the method is not static, so callers create one first.
 */
package com.telvafen.ihuanxiao.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;

/**
 * 拨打电话: asks first, then places the call with ACTION_CALL (needs the CALL_PHONE permission).
 */
public class CallPhone {

    public void showCallPhone(final Activity activity, final String phone) {
        new AlertDialog(activity).builder()
                .setTitle(activity.getString(R.string.helpers_call_title))
                .setMsg(phone)
                .setPositiveButton(activity.getString(R.string.helpers_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is appended unchanged, so a null phone becomes the literal
                        // "tel:null".
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    // Starts nothing, so cancelling places no call.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
