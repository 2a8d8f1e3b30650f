/*
 * Shows one image at full size in a zoomable view and, when the caller asks, offers to delete it.
 * The path and the delete flag are read from intent extras in onBeforeSetContentLayout, and
 * initView and initData then use them. Nothing is deleted on this screen. After the user confirms,
 * it returns RESULT_OK with the same path so the caller can act on it.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图查看
 */
public class ImageLargeActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.iv_large)
    PhotoView mIvLarge;
    /**
     * Holds either a complete URL or a local file path. initData picks the loading route based on
     * which one it is.
     */
    private String imagePath;
    /**
     * Defaults to false when the extra is absent, which keeps the delete action hidden.
     */
    private boolean isDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_large;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Both keys must match what the launching screen puts in the intent. The delete result
        // sends the path back under the same path key.
        imagePath = getIntent().getStringExtra("extras:image_large_path");
        isDelete = getIntent().getBooleanExtra("extras:delete_image", false);
    }

    @Override
    public void initView() {
        // The right title view is shown, coloured and enabled only in delete mode. Otherwise it
        // keeps whatever state the layout gives it.
        if (isDelete) {
            mTvRight.setText(R.string.delete);
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.fenhong));
            mTvRight.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(R.string.select_large_photo);
    }

    @Override
    public void initData() {
        if (StringUtils.getCompleteUrl(imagePath)) {
            ImageLoader.getInstance().displayImage(imagePath, mIvLarge, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.jiankangjianyi_wushujuimg));
        } else {
            // Local files are first loaded as a bitmap with no target view. On completion, the
            // bitmap is set on the PhotoView.
            ImageLoader.getInstance().loadImage("file://" + imagePath, ImageLoaderUtils.getDisplayImageOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure, the same file is retried through displayImage, using the options
                    // that carry the placeholder image.
                    ImageLoader.getInstance().displayImage("file://" + imagePath, mIvLarge, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.jiankangjianyi_wushujuimg));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mIvLarge.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

            });
        }
    }

    @OnClick({R.id.app_title_tv2})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.app_title_tv2:
                dialogShow();
                break;
        }
    }

    private void dialogShow() {
        new AlertDialog(this).builder()
                .setTitle(getString(R.string.delete_tips))
                .setMsg(getString(R.string.delete_photo_tips))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Returns the path under the same key it arrived with. The caller receives
                        // it through its activity result.
                        intent.putExtra("extras:image_large_path", imagePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
