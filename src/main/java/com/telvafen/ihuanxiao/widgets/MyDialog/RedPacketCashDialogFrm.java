/*
 * Confirms a red-packet withdrawal. newInstance stores the account, name and amount in the
 * arguments bundle and the listener in a static field, and onCreateDialog builds a dialog that
 * shows the three strings. 确定 closes it and then calls doPositiveClick; 取消 only closes it.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 红包提现确认框：显示支付宝账号、真实姓名和提现金额，确认后才提现
 */
public class RedPacketCashDialogFrm extends DialogFragment {
    /**
     * Static, so all instances share the listener from the latest newInstance call. It is not
     * stored in the arguments bundle.
     */
    static DialogClickListener mListener;

    /**
     * @param account 支付宝账号
     * @param name    真实姓名
     * @param money   提现金额，如"¥50.00"
     */
    public static RedPacketCashDialogFrm newInstance(String account, String name, String money, DialogClickListener listener) {
        RedPacketCashDialogFrm frag = new RedPacketCashDialogFrm();
        // Values in the arguments bundle are kept when the system recreates the fragment, so
        // onCreateDialog reads them back from there rather than from fields.
        Bundle b = new Bundle();
        b.putString("account", account);
        b.putString("name", name);
        b.putString("money", money);
        frag.setArguments(b);
        mListener = listener;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click handlers below can dismiss this same dialog.
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view only becomes the dialog's content at
        // setContentView below.
        View view = inflater.inflate(R.layout.dialog_red_packet_cash, null, false);
        ((TextView) view.findViewById(R.id.tv_cash_account)).setText(getArguments().getString("account"));
        ((TextView) view.findViewById(R.id.tv_cash_name)).setText(getArguments().getString("name"));
        ((TextView) view.findViewById(R.id.tv_cash_money)).setText(getArguments().getString("money"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never reaches the listener.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the caller sends the withdrawal.
                dialog.dismiss();
                // With no listener set, 确定 just closes the dialog.
                if (mListener != null) {
                    mListener.doPositiveClick();
                }
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    public interface DialogClickListener {
        void doPositiveClick();
    }
}
