package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 无网络提示框。Callers show it instead of sending a request when there is no connection.
 * The context must be a screen (an Activity), since the dialog needs its window.
 */
public class HttpDialog {

    public void show(Context context) {
        // A closing screen gets no dialog, since it could not be attached to a window.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog(context).builder()
                .setTitle("网络异常")
                .setMsg("当前网络不可用，请检查网络设置后重试")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 在Fragment中使用：提示框挂在它所在的Activity上，未挂上Activity时不显示
     */
    public void show(Fragment fragment) {
        show(fragment.getActivity());
    }
}
