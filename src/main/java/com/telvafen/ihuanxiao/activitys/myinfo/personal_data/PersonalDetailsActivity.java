/*
 * Shows the signed-in user's profile from the shared PgyApplication.userInfo (avatar, masked
 * phone, nickname and member level) and lets the user change it. An avatar change is a chain of
 * activity results: gallery (107) or camera (105) leads to crop (106), then setPicToView and
 * uploadImage, which posts the cropped bitmap as a string and on success stores and redisplays the
 * returned avatar URL. imagePath is the state shared between openPicture and the camera result.
 * The nickname page returns through request 108, and member level is drawn first from cached data
 * in initData and then refreshed from the server in each onStart.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.personal_data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjd.library.utils.FilesUtil;
import com.hjd.library.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.BitmapUtil;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.ImageLargeActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.set.ModifyPwdActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.MemberInfo;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyCircleImageView;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.tv_member)
    TextView mTvMember;
    @InjectView(R.id.rl_head)
    RelativeLayout mRlHead;
    @InjectView(R.id.iv_myphoto)
    MyCircleImageView mIvPhoto;
    @InjectView(R.id.tv_nickname)
    TextView mTvNickname;
    @InjectView(R.id.iv_memberType)
    ImageView mIvMemberType;

    private String imagePath;//打开相机生成文件路径会使用到


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_details;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.personal_details);
    }

    @Override
    public void initData() {
        // All values here come from the cached login data; nothing is fetched until onStart.
        loadImage(PgyApplication.userInfo.getEntity().getAvatar());
        mTvPhone.setText(StringUtils.maskPhone(PgyApplication.userInfo.getEntity().getMobilePhone()));
        // The nickname is only set when non-empty; otherwise the layout's default text stays.
        if(PgyApplication.userInfo.getEntity().getUsername()!=null&&!TextUtils.isEmpty(PgyApplication.userInfo.getEntity().getUsername())){
            mTvNickname.setText(PgyApplication.userInfo.getEntity().getUsername());
        }
        // Draws the cached level first so the row is filled before getMemberInfo answers.
        setMemberInfo();
    }@Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, including returns from the
        // pages opened below, so the level is refreshed after each of them.
        getMemberInfo();
    }
    //加载图片展示
    private void loadImage(String url) {
        // A URL goes through ImageLoader with the default avatar as placeholder; anything else is
        // parsed as a local URI, as with a file path.
        if (StringUtils.isUrl(url)) {
            ImageLoader.getInstance().displayImage(
                    url, mIvPhoto,
                    ImageLoaderUtils.getDisplayImageOptions(R.mipmap.defaultavatar_img_1_1));
        } else {
            mIvPhoto.setImageURI(Uri.parse(url));
        }
    }

    @OnClick({R.id.tv_modifyPwd, R.id.rl_head, R.id.iv_myphoto, R.id.rl_nickname, R.id.rl_memberType})
    public void onClickView(View view) {
        // One Intent is shared; only the iv_myphoto and rl_nickname branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_modifyPwd:
                ActivityUtil.toAnotherActivity(this, ModifyPwdActivity.class);
                break;
            case R.id.rl_head:
                //创建ActionSheetDialog对象
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)

                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openGallary();
                            }
                        })
                        .addSheetItem("相机", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        openPicture();
                                    }
                                })
                        .show();
                break;
            case R.id.iv_myphoto:
                intent.setClass(this, ImageLargeActivity.class);
                intent.putExtra("extras:delete_image", false);
                intent.putExtra("extras:image_large_path", PgyApplication.userInfo.getEntity().getAvatar());
                // onActivityResult has no case for 103, so the large-image page's result is
                // ignored.
                startActivityForResult(intent, 103);
                break;
            case R.id.rl_nickname:
                intent.setClass(this,SetNickNameActivity.class);

                // The new nickname returns in the "extras:set_nickname" extra under request code
                // 108.
                startActivityForResult(intent,108);
                break;
            case R.id.rl_memberType:
                // Opens the member introduction page through a request instead of a direct intent.
                loadMemberInfo();
                break;
            default:
                break;
        }
    }

    private void loadMemberInfo (){
        // Posts the token; on success the reply's introduceUrl is wrapped in a ShareBean and
        // opened in NewsActivity with the share icon turned off, and the notubiao flag on userInfo
        // is set first.
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/service/v35/user/introduce")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .build()
                .execute(new Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.e(getApplicationContext().getClass().getName().toString(), "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        stopMyProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response);

                            // getBoolean throws JSONException when "success" is missing; the catch
                            // below only prints it, so the user sees nothing.
                            boolean success = object.getBoolean("success");
                            if (success) {
                                String introduceUrl = object.getString("introduceUrl");
                                PgyApplication.userInfo.setNotubiao(true);
                                ShareBean shareBean = new ShareBean(null, introduceUrl, "会员介绍", null, null, null);
                                Intent intent = new Intent(getApplicationContext(), NewsActivity.class);
                                intent.putExtra("extras:share_news_icon", false);
                                intent.putExtra("extras:share_news_bean", shareBean);
                                startActivity(intent);

                            } else {
                                // A reply with success false shows a busy toast and opens no page.
                                showToast("服务器忙，请稍后再试...");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 打开相册
     */
    private void openGallary() {
        // ACTION_PICK on external images returns the chosen image's URI in data, handled as
        // request 107.
        Intent it = new Intent(Intent.ACTION_PICK, null);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(it, 107);
    }

    /**
     * 打开相机
     */
    private void openPicture() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        //拍照结果写入应用目录下的文件
        imagePath = FilesUtil.createFile(getApplicationContext()) + "/" + System.currentTimeMillis() + ".jpg";
        File mFile = new File(imagePath);
        // With EXTRA_OUTPUT set the camera writes to that file and returns no image in the result
        // data, which is why request 105 rebuilds the URI from imagePath.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        // 1 为高品质
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, 105);

    }

    /**
     * 裁剪方法
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks a crop activity for a square 350 by 350 image; the crop result comes back as
        // request 106.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        // return-data true makes the cropped bitmap come back in the "data" extra that
        // setPicToView reads.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, is ignored for every request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 107://相册
                    if (data != null) {
                        startPhotoZoom(data.getData(), 150);//裁剪
                    }
                    break;
                case 105://照相
                    // The camera result carries no data, so the path saved in openPicture is the
                    // only way to find the photo.
                    if (imagePath != null) {
                        File file = new File(imagePath);
                        startPhotoZoom(Uri.fromFile(file), 150);
                    }
                    break;
                // The crop result triggers the upload.
                case 106:
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                case 108://设置昵称
                    if (data != null) {
                        mTvNickname.setText(data.getStringExtra("extras:set_nickname"));
                    }
                    break;
            }
        }
    }
    /**
     * Reads the cropped bitmap from the "data" extra. The progress dialog started here is stopped
     * when the upload answers or fails, or at once without a network.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // The progress dialog is started only when a bundle is present, so no dialog is left
            // open when the crop returns no extras.
            Bitmap photo = bundle.getParcelable("data"); //返回的是bitmap
            startMyProgressDialog(this);
            uploadImage(photo);
        }
    }
    /**
     * Sends the token and the bitmap, converted by BitmapUtil.bitmaptoString, as the "filename"
     * form field. On success the reply's message is taken as the new avatar URL, stored in
     * userInfo and displayed. A reply that is not successful only closes the dialog, with no
     * toast.
     */
    public void uploadImage( Bitmap btp) {
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/service/v35/member/modifyAvatar")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("filename", BitmapUtil.bitmaptoString(btp))
                    .build()
                    .execute(new Callback<Result>() {

                        @Override
                        public Result parseNetworkResponse(Response response, int i) throws Exception {
                            return new Gson().fromJson(response.body().string(), Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                            LogUtil.e(getApplicationContext().getClass().getName().toString(), "" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int i) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                // The captured photo's path is no longer needed once the upload
                                // succeeds.
                                imagePath=null;
                                showToast("头像修改成功");
                                // Updating the cached entity keeps the avatar path that iv_myphoto
                                // passes to ImageLargeActivity in step with the shown image.
                                PgyApplication.userInfo.getEntity().setAvatar(response.getMessage());
                                loadImage(response.getMessage());
                            }
                        }
                    });
        } else {
            // Closes the dialog setPicToView started, since no callback will run to close it.
            stopMyProgressDialog();
            new HttpDialog().show(this);
        }
    }
    /**
     * Requests run only while userInfo.isState() is true. On success the bought-product flag and
     * level name are copied into the cached entity and the row is redrawn; errors are only logged.
     */
    private void getMemberInfo(){
        if(PgyApplication.userInfo.isState()){
            OkHttpUtils.post().url("https://api.example:8446/app/service/v35/member/info").tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build().execute(new Callback<MemberInfo>() {
                @Override
                public MemberInfo parseNetworkResponse(Response response, int i) throws Exception {
                    return new Gson().fromJson(response.body().string(), MemberInfo.class);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtil.e(getClass().getName().toString(), "" + e.getMessage());
                }

                @Override
                public void onResponse(MemberInfo response, int i) {

                    if (response.isSuccess()) {
                    PgyApplication.userInfo.getEntity().setBoughtProduct(response.isBoughtProduct());
                    PgyApplication.userInfo.getEntity().getLevel().setName(response.getLevelName());
                    setMemberInfo();
                    }
                }
            });
        }
    }
    /**
     * The bought-product flag picks the icon and text colour: true gives the 365 icon with
     * personal_details_color_1, false the normal icon with viewBBBBBB.
     */
    private void setMemberInfo(){
        mTvMember.setText(PgyApplication.userInfo.getEntity().getLevel().getName());
        if (PgyApplication.userInfo.getEntity().getBoughtProduct()){
            mIvMemberType.setImageResource(R.mipmap.wode_rankicon_365);
            mTvMember.setTextColor(getResources().getColor(R.color.personal_details_color_1));
        }else {
            mIvMemberType.setImageResource(R.mipmap.wode_rankicon_normal);
            mTvMember.setTextColor(getResources().getColor(R.color.viewBBBBBB));
        }
    }
}
