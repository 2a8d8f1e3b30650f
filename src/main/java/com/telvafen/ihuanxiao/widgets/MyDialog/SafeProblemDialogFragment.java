/*
 * Lets the user pick a security question from a dialog. The three preset rows dismiss the dialog
 * and pass a fixed question string to doFistClick. The custom row calls doFouthClick and leaves
 * the dialog open, and cancel only dismisses. The listener is kept in a static field set by
 * newInstance, so the latest caller receives the choice.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.telvafen.ihuanxiao.R;

/**
 * 自定义对话框
 */
public class SafeProblemDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Static and shared by every instance; each newInstance replaces it.
     */
    static DialogClickListener mListener;
    /**
     * Kept as a field so onClick can dismiss the same dialog that onCreateDialog built.
     */
    Dialog dialog;

    /**
     * No arguments Bundle is used, since the questions are fixed in onClick.
     */
    public static SafeProblemDialogFragment newInstance(DialogClickListener listener) {
        SafeProblemDialogFragment frag = new SafeProblemDialogFragment();
        mListener = listener;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.safe_problem_layout, null, false);
        // All five rows share this fragment as their click handler and are told apart by view id.
        view.findViewById(R.id.tv_my_birthday).setOnClickListener(this);
        view.findViewById(R.id.tv_my_morther_name).setOnClickListener(this);
        view.findViewById(R.id.tv_my_address).setOnClickListener(this);
        view.findViewById(R.id.tv_custom_problem).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_my_birthday:
                // 我的生日是什么？
                dialog.dismiss();
                if (mListener != null) {
                    // Passes the question text itself, so the listener receives "我的生日是？" rather
                    // than an id.
                    mListener.doFistClick("我的生日是？");
                }
                break;
            case R.id.tv_my_morther_name:
                // 我母亲的名字？
                dialog.dismiss();
                if (mListener != null) {
                    mListener.doFistClick("我母亲的名字？");
                }
                break;
            case R.id.tv_my_address:
                // 您家庭的住址？
                dialog.dismiss();
                if (mListener != null) {
                    mListener.doFistClick("我的家庭住址是？");
                }
                break;
            case R.id.tv_custom_problem:
                // 自定义问题？
                if (mListener != null) {
                    mListener.doFouthClick();
                }
                break;
            default:
                break;
        }
    }

    public interface DialogClickListener{
        void  doFistClick(String question);
        void  doFouthClick();
    }
}
