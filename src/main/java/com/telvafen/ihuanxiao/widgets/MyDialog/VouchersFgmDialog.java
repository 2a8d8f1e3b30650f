/*
 * Shows the voucher dialog as a DialogFragment and passes its dismissal on to an optional
 * listener. The close button goes through the fragment's dismiss(), and onDismiss forwards to the
 * listener after the base class has handled the dismissal.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.telvafen.ihuanxiao.R;

/**
 * 代金券弹窗：首页在用户有新的代金券（existsvoucher）时弹出，关闭后通知监听。
 */
public class VouchersFgmDialog extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has no
     * listener until setOnDismissListener is called again.
     */
    private OnDismissListener onDismissListener;

    public static VouchersFgmDialog newInstance() {
        return new VouchersFgmDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vouchers, null, false);
        view.findViewById(R.id.tv_vouchers_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener the dismissal notifies nobody.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 监听Dialog消失事件
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
