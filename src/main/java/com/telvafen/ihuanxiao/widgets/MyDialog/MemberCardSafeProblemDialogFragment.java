/*
 * Shows a dialog of three preset security questions and a cancel entry. A tap on any entry closes
 * the dialog, and a tapped question's shown text goes to the listener passed to newInstance. That
 * listener sits in a static field, so it is shared by all instances and cleared when the fragment
 * is destroyed.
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
 * 会员卡安全问题选择框：三个预设问题和"取消"
 */
public class MemberCardSafeProblemDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so each newInstance call replaces the listener for every instance; after onDestroy,
     * taps reach no listener until newInstance runs again.
     */
    static DialogClickListener mListener;
    Dialog dialog;

    public static MemberCardSafeProblemDialogFragment newInstance(DialogClickListener listener) {
        MemberCardSafeProblemDialogFragment frag = new MemberCardSafeProblemDialogFragment();
        mListener = listener;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.membercard_safe_problem_layout, null, false);
        view.findViewById(R.id.tv_my_birthday).setOnClickListener(this);
        view.findViewById(R.id.tv_my_morther_name).setOnClickListener(this);
        view.findViewById(R.id.tv_my_address).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The question's own shown text is the answer, so each of the three question views must be
        // a TextView for this cast.
        if (v.getId() != R.id.tv_cancel && mListener != null) {
            mListener.doFistClick(((TextView) v).getText().toString());
        }
    }

    public interface DialogClickListener {
        void doFistClick(String question);
    }
}
