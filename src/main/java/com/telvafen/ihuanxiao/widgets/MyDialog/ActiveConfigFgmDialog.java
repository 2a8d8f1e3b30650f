/*
 * Shows a promotional popup as a DialogFragment: an image loaded from the item's icon URL, a close
 * button, and for some items an image tap that opens a news, service or order page and then
 * dismisses. Instances come from newInstance, which puts the HomePop.Item into the fragment
 * arguments. It also stores the application context and the listener in static fields that every
 * instance shares, so the latest newInstance call decides which listener all instances report to.
 * The listener gets doNegativeClick on a close tap and onDismiss when the fragment is dismissed.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hjd.library.utils.MaDensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.activitys.order.Order;
import com.telvafen.ihuanxiao.activitys.service.ServiceActivity;
import com.telvafen.ihuanxiao.bean.HomePop;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.XCRoundRectImageView;

/**
 * 活动配置弹窗
 */
public class ActiveConfigFgmDialog extends DialogFragment {
    /**
     * Static and set by newInstance. The application context is used only for dp-to-pixel
     * conversion in the image callback.
     */
    static Context mContext;
    static DialogClickListener mListener;

    public static ActiveConfigFgmDialog newInstance(Context context, HomePop.Item item, DialogClickListener listener) {
        mContext = context.getApplicationContext();
        ActiveConfigFgmDialog frag = new ActiveConfigFgmDialog();
        Bundle b = new Bundle();
        // The item travels as a Serializable argument, and onCreateDialog reads it back under the
        // same "content" key.
        b.putSerializable("content", item);
        frag.setArguments(b);
        mListener = listener;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The "content" argument is present only when the fragment was built through newInstance.
        final HomePop.Item item = (HomePop.Item) getArguments().get("content");
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_active_config, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before doNegativeClick is reported. That dismissal also
                // reaches onDismiss below, so the listener receives both callbacks.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.doNegativeClick();
                }
            }
        });
        final XCRoundRectImageView mIvContent = (XCRoundRectImageView) view.findViewById(R.id.iv_content);
        assert item != null;
        // The display options already fall back to the default image, and a failed load sets that
        // same image explicitly.
        ImageLoader.getInstance().displayImage(item.getPopupIcon(), mIvContent, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.default_img_2_3), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mIvContent.setImageResource(R.mipmap.default_img_2_3);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int height = loadedImage.getHeight();
                // The bitmap's pixel height is compared with 390dp in pixels, and taller images
                // are boxed to 260×390dp. At density 3 the limit is 1170 px, so a 1500 px-tall
                // image gets a 780×1170 px view. Shorter images keep the size set by the layout.
                if (height > MaDensityUtils.dp2px(mContext, 390)) {
                    ViewGroup.LayoutParams para = mIvContent.getLayoutParams();
                    para.height = MaDensityUtils.dp2px(mContext, 390);
                    para.width = MaDensityUtils.dp2px(mContext, 260);
                    mIvContent.setLayoutParams(para);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // Only items flagged for a page jump get a click handler; for other items, tapping the
        // image does nothing.
        if (item.isPageJump()) {
            mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到对于页面
                    // 页面类型标志，0 无跳转 1 新闻页面 2 服务子分类页面 3 服务商品页面
                    Intent it = new Intent();
                    // Flag 1 opens NewsActivity with a ShareBean built from the item. Flag 2 opens
                    // ServiceActivity with the popup URL as the service id and a title looked up
                    // from it. Flag 3 opens Order with the URL as serve_id. Any other value starts
                    // nothing, yet the popup is still dismissed.
                    switch (item.getPageJumpFlag()) {
                        case 1:
                            ShareBean shareBean = new ShareBean(item.getShareIcon(), item.getPopupURL(), item.getName(), item.getShareTitle(),item.getShareTitle(),item.getActivityShareUrl());
                            it.setClass(getContext(), NewsActivity.class);
                            it.putExtra("extras:share_news_bean", shareBean);
                            startActivity(it);
                            break;
                        case 2:
                            it.setClass(getContext(), ServiceActivity.class);
                            it.putExtra("service_id", item.getPopupURL());
                            it.putExtra("service_title", getServiceTitle(item.getPopupURL()));
                            startActivity(it);
                            break;
                        case 3:
                            //页面跳转至服务下单页面
                            it.setClass(getContext(), Order.class);
                            it.putExtra("serve_id", item.getPopupURL());
                            it.putExtra("into", "healthservice");
                            startActivity(it);
                            break;
                    }
                    dismiss();
                }
            });
        }
        // The window animation is set on the dialog's window before the content is attached and
        // before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is static, so this reports to whichever listener newInstance stored last.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * Maps four known service keys to string resources, and any other key yields an empty title.
     * content must not be null, because a switch on a null String throws NullPointerException.
     */
    private String getServiceTitle(String content) {
        String result = "";
        switch (content) {
            case "jiazhengfuwu":
                result = getString(R.string.serve_homemaking);
                break;
            case "shenghuoliaoli":
                result = getString(R.string.serve_housework);
                break;
            case "yiliaokangfu":
                result = getString(R.string.serve_medicalrecovery);
                break;
            case "taocanfuwu":
                result = getString(R.string.serve_meal);
                break;
        }
        return result;
    }

    /**
     * Callbacks to the screen that opened the popup: one for the close tap and one for any
     * dismissal.
     */
    public interface DialogClickListener {
        void doNegativeClick();

        void onDismiss();
    }
}
