/*
 * Shows a sign-up red-packet dialog with two texts, a background image and a submit image, all
 * loaded from arguments. Submit and cancel both dismiss the dialog and then call doPositiveClick
 * or doNegativeClick on the listener passed to newInstance. The listener lives in a static field,
 * so the most recent newInstance call decides who is notified.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;

/**
 * 自定义对话框
 */
public class RegistedFgmDialog extends DialogFragment {
    /**
     * Static, so it is shared across instances; each newInstance call replaces it and nothing here
     * resets it.
     */
    static RegistedFgmDialog.DialogClickListener mListener;

    /**
     * Texts and URLs go into the arguments Bundle so they can be read again when the dialog is
     * rebuilt.
     */
    public static RegistedFgmDialog newInstance(String content, String url, String message, String urlBg, RegistedFgmDialog.DialogClickListener listener) {
        RegistedFgmDialog frag = new RegistedFgmDialog();
        Bundle b = new Bundle();
        b.putString("content", content);
        b.putString("url", url);
        b.putString("message", message);
        b.putString("urlBg", urlBg);
        frag.setArguments(b);
        mListener = listener;

        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sign_up_red_packet, null, false);

        String content = getArguments().getString("content");
        String url = getArguments().getString("url");
        String message = getArguments().getString("message");
        String urlBg = getArguments().getString("urlBg");
        ((TextView) view.findViewById(R.id.tv_message)).setText(content);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);

        ImageView mIvBg = (ImageView) view.findViewById(R.id.iv_bg);
        // Background from urlBg, with the hongbao resource passed to the display options.
        ImageLoader.getInstance().displayImage(urlBg, mIvBg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.hongbao));
        ImageView mIvSubmit = (ImageView)view.findViewById(R.id.iv_submit);
        ImageLoader.getInstance().displayImage(url, mIvSubmit, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.zhucelinghongbaobtn));
        mIvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back. With a null listener the button only closes the
                // dialog.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.doPositiveClick();
                }
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order but reports doNegativeClick.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.doNegativeClick();
                }
            }
        });

        dialog.setContentView(view);

        return dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the default dismiss handling runs; no callback fires on a plain dismiss such as a
        // back press.
        super.onDismiss(dialog);

    }

    public interface DialogClickListener {
        void doNegativeClick();

        void doPositiveClick();
    }
}
