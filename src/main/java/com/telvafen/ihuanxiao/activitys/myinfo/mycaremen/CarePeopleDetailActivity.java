/*
 * Shows one cared-for person, chosen by the healthUserId intent extra, and lets the user make them
 * the default person, change their avatar, delete them or open their phone, archive, device, data
 * and report screens. On resume, postInfo posts the token and id, parses the reply with Gson into
 * carePeopleDetailEntity, and updateView copies that entity into the views. The click handler
 * routes by view id, and most navigation reads ids from the loaded entity. Changing the avatar
 * runs initBottom, then the camera or gallery, then onActivityResult, a crop, and finally
 * uploadImage. The isTakePhoto flag, shared by onActivityResult and postInfo, stops the resume
 * after a picker from reloading the detail over the new avatar.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.BitmapUtil;
import com.telvafen.ihuanxiao.Utils.ImageCache;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.activitys.home.HealthReportActivity;
import com.telvafen.ihuanxiao.activitys.home.HistoryDataActivity;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CarePeopleDetailEntity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.ActionSheetDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 关怀的人详情
 */
public class CarePeopleDetailActivity extends BaseActivity
{

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_right_btn)
    ImageView iv_right_btn;
    @InjectView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @InjectView(R.id.tv_archives)
    TextView tv_archives;
    @InjectView(R.id.tv_perfect)
    TextView tv_perfect;
    @InjectView(R.id.tv_equipment)
    TextView tv_equipment;
    @InjectView(R.id.tv_data)
    TextView tv_data;
    @InjectView(R.id.tv_report)
    TextView tv_report;
    @InjectView(R.id.tv_new_report)
    TextView tv_new_report;
    @InjectView(R.id.tv_have_equipment)
    TextView tv_have_equipment;
    @InjectView(R.id.iv_default)
    ImageView iv_default;
    @InjectView(R.id.tv_have_data)
    TextView tv_have_data;
    //档案有更新时的小红点
    @InjectView(R.id.iv_archives_red_dot)
    ImageView iv_archives_red_dot;
    //报告有更新时的小红点
    @InjectView(R.id.iv_report_red_dot)
    ImageView iv_report_red_dot;
    //血压数据有更新时的小红点
    @InjectView(R.id.iv_data_red_dot)
    ImageView iv_data_red_dot;

    /**
     * Health user id from the intent, 0 when the extra is missing. postInfo and uploadImage send
     * this value, while the other requests use the id inside carePeopleDetailEntity.
     */
    private int id = 0;
    /**
     * Starts from the intent extra and is set by setDefaultHealth from the server reply. onClick
     * reads it to refuse a second default request.
     */
    private boolean isDefault = false;
    /**
     * Starts as an empty entity so the field is never null. Each postInfo parse replaces it, even
     * when the reply reports failure.
     */
    private CarePeopleDetailEntity carePeopleDetailEntity = new CarePeopleDetailEntity();
    /**
     * File URI in the disk cache. It is the camera output and also the crop target for both photo
     * sources.
     */
    private Uri outputUri = null;
    /**
     * Set by onActivityResult so the following onResume skips the reload. It is cleared only by
     * the navigation cases in onClick and by the call button in showPhoneDialog.
     */
    private boolean isTakePhoto = false;


    /**
     * Reloads the detail only when online and not returning from the photo flow. When offline it
     * shows HttpDialog instead, and when isTakePhoto is set it does nothing.
     */
    private void postInfo()
    {
        if (HttpJudGe.isNetworkConnected(CarePeopleDetailActivity.this))
        {
            if (isTakePhoto == false)
            {
                startMyProgressDialog(CarePeopleDetailActivity.this);
                // Posts the session token and the intent id. The tag marks the request with this
                // activity.
                OkHttpUtils
                        .post()
                        .url("https://api.example:8446/app/ihuanxiao/v35/careAbout/detail")
                        .tag(this)
                        .addParams("token", PgyApplication.userInfo.getToken())
                        .addParams("healthUserId", id + "")
                        .build()
                        .execute(new Callback<CarePeopleDetailEntity>()
                        {
                            @Override
                            public CarePeopleDetailEntity parseNetworkResponse(Response response, int id) throws Exception
                            {
                                // The progress dialog is dismissed as soon as a response arrives,
                                // before the body is read or parsed.
                                stopMyProgressDialog();
                                String responseString = response.body().string();
                                // Kept in the field so that updateView and later clicks work from
                                // the same data.
                                carePeopleDetailEntity = new Gson().fromJson(responseString, CarePeopleDetailEntity.class);
                                return carePeopleDetailEntity;
                            }

                            // Transport or parse failures show a generic error toast and leave the
                            // previous view contents unchanged.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                stopMyProgressDialog();
                                showToast(R.string.result_error);
                            }

                            @Override
                            public void onResponse(CarePeopleDetailEntity response, int id)
                            {
                                // Views refresh only when the reply reports success; an
                                // unsuccessful reply shows nothing to the user.
                                if (response.isSuccess())
                                {
                                    updateView();
                                }
                            }
                        });
            }
        }
        else
        {
            new HttpDialog().show(CarePeopleDetailActivity.this);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_care_people_detail;
    }

    /**
     * Reads the extras, prepares the photo output location and sets the static header. The detail
     * data itself is loaded later, in onResume.
     */
    @Override
    public void initView()
    {
        if (getIntent() != null)
        {
            id = getIntent().getIntExtra("healthUserId", 0);
            isDefault = getIntent().getBooleanExtra("isDefault", false);
        }

        // The cache file has a fixed name, so each new photo or crop overwrites the previous one.
        File path = new File(ImageCache.getDiskCacheDir(CarePeopleDetailActivity.this), "carePeoplePortrait.jpg");
        outputUri = Uri.fromFile(path);

        tv_title.setText(R.string.care_men);
        iv_right_btn.setVisibility(View.VISIBLE);

        // Only the selected icon is set here; when the person is not the default, the layout's own
        // background stays.
        if (isDefault)
        {
            iv_default.setBackgroundResource(R.mipmap.icon_heartradio_on);
        }
    }

    @Override
    public void initData()
    {
    }

    /**
     * Copies the loaded entity into the views. It assumes getHealthUser returns the person's data
     * for every call below.
     */
    public void updateView()
    {
        ImageLoader.getInstance().displayImage(carePeopleDetailEntity.getHealthUser().getAvatar(), iv_head_portrait, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.mipmap.img_defaultavatar));

        // Only the value "男" (male) switches the four labels to the "his" strings; any other value
        // keeps the layout's default texts.
        if ("男".equals(carePeopleDetailEntity.getHealthUser().getSex()))
        {
            tv_archives.setText(R.string.his_archives);
            tv_equipment.setText(R.string.his_equipment);
            tv_data.setText(R.string.his_data);
            tv_report.setText(R.string.his_report);
        }

        if (carePeopleDetailEntity.isHealthUserArchives())
        {
            tv_perfect.setText(R.string.already_perfect);
        }
        else
        {
            tv_perfect.setText(R.string.no_perfect);
        }

        // The new-report label follows isReportMessageRead, not isReportUpdate; the red dot below
        // follows isReportUpdate.
        if (carePeopleDetailEntity.isReportMessageRead())
        {
            tv_new_report.setText(R.string.already_create);
        }
        else
        {
            tv_new_report.setText(R.string.no_create);
        }

        tv_name.setText(carePeopleDetailEntity.getHealthUser().getAppellation());

        // An empty phone, as judged by jsonIsEmpty, shows the not-set text in the lighter colour;
        // otherwise the number is shown in the darker one.
        if (MaStringUtil.jsonIsEmpty(carePeopleDetailEntity.getHealthUser().getPhone()))
        {
            tv_phone_number.setText(R.string.no_seting);
            tv_phone_number.setTextColor(getResources().getColor(R.color.about_text_color_2));
        }
        else
        {
            tv_phone_number.setText(carePeopleDetailEntity.getHealthUser().getPhone());
            tv_phone_number.setTextColor(getResources().getColor(R.color.text222222));
        }

        if (carePeopleDetailEntity.getHealthUser().isBinding())
        {
            tv_have_equipment.setText(R.string.already_binding);
        }
        else
        {
            tv_have_equipment.setText(R.string.no_binding);
        }

        if (carePeopleDetailEntity.isBpdataAchive())
        {
            tv_have_data.setText(R.string.have_data);
        }
        else
        {
            tv_have_data.setText(R.string.no_add);
        }

        //档案是否有更新（小红点）
        if (carePeopleDetailEntity.isDocumentUpdate())
        {
            iv_archives_red_dot.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does not
            // shift when the dot toggles.
            iv_archives_red_dot.setVisibility(View.INVISIBLE);
        }

        //报告是否有更新（小红点）
        if (carePeopleDetailEntity.isReportUpdate())
        {
            iv_report_red_dot.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_report_red_dot.setVisibility(View.INVISIBLE);
        }

        //血压数据是否有更新（小红点）
        if (carePeopleDetailEntity.isBloodDataUpdate())
        {
            iv_data_red_dot.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_data_red_dot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves every tappable view, and any id not listed in the switch is ignored. The
     * navigation cases read ids from carePeopleDetailEntity, so they use whatever postInfo last
     * loaded.
     */
    @OnClick({R.id.llyt_default, R.id.llyt_family_number, R.id.llyt_archives, R.id.llyt_equipment, R.id.llyt_data, R.id.llyt_report, R.id.iv_right_btn, R.id.iv_head_portrait})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.llyt_default: //默认用户
            {
                // Tapping the default row again after it is set only shows a toast and sends no
                // request.
                if (isDefault == true)
                {
                    showToast(R.string.already_is_deflult);
                }
                else
                {
                    setDefaultHealth();
                }
            }
            break;
            case R.id.iv_head_portrait: //选择头像
            {
                initBottom();
            }
            break;
            case R.id.llyt_family_number: //家人号码
            {
                Intent intentphone = new Intent();
                // The same empty-phone test used by updateView picks the screen:
                // FamilyPhoneActivity when there is no number, FamilyPhoneDetailActivity with the
                // number when there is one.
                if (MaStringUtil.jsonIsEmpty(carePeopleDetailEntity.getHealthUser().getPhone()))
                {
                    intentphone.setClass(CarePeopleDetailActivity.this, FamilyPhoneActivity.class);
                }
                else
                {
                    intentphone.setClass(CarePeopleDetailActivity.this, FamilyPhoneDetailActivity.class);
                    intentphone.putExtra("healthUserPhone", carePeopleDetailEntity.getHealthUser().getPhone());
                }
                // The phone screens get the id as a String, while the archive, device, data and
                // report screens get the raw getId() value.
                intentphone.putExtra("healthUserId", String.valueOf(carePeopleDetailEntity.getHealthUser().getId()));
                ActivityUtil.toAnotherActivity(this, intentphone);
                isTakePhoto = false;
            }
            break;
            case R.id.llyt_archives: //档案
            {
                Intent intentFiles = new Intent(CarePeopleDetailActivity.this, CareFilesNewActivity.class);
                // The archive screen reads its id under its own extra key, not "healthUserId".
                intentFiles.putExtra("extras:health_care_id", carePeopleDetailEntity.getHealthUser().getId());
                ActivityUtil.jumpToAnotherActivity(this, intentFiles);
                isTakePhoto = false;
            }
            break;
            case R.id.llyt_equipment: //设备
            {
                Intent intentEquipment = new Intent(CarePeopleDetailActivity.this, EquipmentActivity.class);
                intentEquipment.putExtra("healthUserId", carePeopleDetailEntity.getHealthUser().getId());
                ActivityUtil.jumpToAnotherActivity(this, intentEquipment);
                isTakePhoto = false;
            }
            break;
            case R.id.llyt_data: //血压数据
            {
                Intent intentData = new Intent(CarePeopleDetailActivity.this, HistoryDataActivity.class);
                intentData.putExtra("healthUserId", carePeopleDetailEntity.getHealthUser().getId());
                // Only the data and report screens receive the "care_into" state extra.
                intentData.putExtra("state", "care_into");
                ActivityUtil.jumpToAnotherActivity(this, intentData);

                isTakePhoto = false;
            }
            break;
            case R.id.llyt_report: //健康评估
            {
                Intent intentReport = new Intent(CarePeopleDetailActivity.this, HealthReportActivity.class);
                intentReport.putExtra("healthUserId", carePeopleDetailEntity.getHealthUser().getId());
                intentReport.putExtra("state", "care_into");
                ActivityUtil.jumpToAnotherActivity(CarePeopleDetailActivity.this, intentReport);
                isTakePhoto = false;
            }
            break;
            case R.id.iv_right_btn: //删除
            {
                showDeleteDialog();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Makes this person the default on the server. On success the heart icon switches on, and
     * isDefault blocks further requests.
     */
    public void setDefaultHealth()
    {
        if (HttpJudGe.isNetworkConnected(CarePeopleDetailActivity.this))
        {
            startMyProgressDialog(CarePeopleDetailActivity.this);
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUser/modifyAcquiescent")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", carePeopleDetailEntity.getHealthUser().getId() + "")
                    .build()
                    .execute(new Callback<Object>()
                    {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception
                        {
                            stopMyProgressDialog();
                            String res = response.body().string();
                            JSONObject js = new JSONObject(res);
                            String success = js.optString("success");
                            // isDefault is updated here from the reply, so a failed attempt leaves
                            // it false and the row can be tapped again.
                            isDefault = "true".equals(success);
                            return success;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object response, int id)
                        {
                            // parseNetworkResponse returns the raw success string, so only the
                            // exact text "true" turns the icon on.
                            if ("true".equals(response))
                            {
                                iv_default.setBackgroundResource(R.mipmap.icon_heartradio_on);
                            }
                        }
                    });
        }
        else
        {
            new HttpDialog().show(CarePeopleDetailActivity.this);
        }
    }

    /**
     * Offers the two avatar sources in a cancellable action sheet. Each choice starts an activity
     * whose result comes back through onActivityResult under its own request code.
     */
    private void initBottom() {

        new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // Request code 11 is the gallery case in onActivityResult.
                        startActivityForResult(intent, 11);
                    }
                })
                .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // The camera writes the full photo to outputUri, so the result
                                // intent may carry no data. For that reason case 10 checks
                                // resultCode instead of data.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                startActivityForResult(intent, 10);
                            }
                        }).show();
    }

    /**
     * Android delivers this before onResume, so the flag set here is already true when onResume
     * calls postInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the switch, so any result, even a cancelled one, suppresses the next reload.
        isTakePhoto = true;
        switch (requestCode)
        {
            case 10: //相机
            {
                // 0 is RESULT_CANCELED, so every other result code starts the crop.
                if (resultCode != 0)
                {
                    BitmapUtil.startPhotoZoom(this, outputUri, outputUri);
                }
            }
            break;
            case 11: //从相册选取头像
            {
                if (data != null)
                {
                    // 得到图片的Uri
                    Uri uri = data.getData();
                    // The gallery image is cropped into outputUri, so both sources leave their
                    // result in the same file.
                    BitmapUtil.startPhotoZoom(this, uri, outputUri);
                }
            }
            break;
            case 12: //裁剪结果
            {
                // Code 12 is treated as the crop result. The bitmap is read back from outputUri;
                // data only gates whether anything is done.
                if (data != null)
                {
                    try
                    {
                        Bitmap bitmap = BitmapUtil.getBitmapFromUri(this, outputUri);
                        if (bitmap != null)
                        {
                            // The preview is shown before the upload, so it stays even if the
                            // upload fails.
                            iv_head_portrait.setImageBitmap(bitmap);
                            uploadImage(bitmap);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    //上传头像
    public void uploadImage(Bitmap bitmap)
    {
        // Uploads the avatar for the intent id, not the entity's id. The bitmap goes as a string
        // from bitmaptoString in the "file" form parameter.
        if (HttpJudGe.isNetworkConnected(CarePeopleDetailActivity.this))
        {
            startMyProgressDialog(CarePeopleDetailActivity.this);
            OkHttpUtils
                    .post()
                    .url("https://api.example:8446/app/ihuanxiao/v35/healthUser/modifyAvatar")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("id", id + "")
                    .addParams("file", BitmapUtil.bitmaptoString(bitmap))
                    .build()
                    .execute(new Callback<Object>()
                    {
                        // The callback parameter is named ids, so id inside this body is the
                        // activity's field from the intent.
                        @Override
                        public Object parseNetworkResponse(Response response, int ids) throws Exception
                        {
                            stopMyProgressDialog();
                            JSONObject js = new JSONObject(response.body().string());
                            String success = js.optString("success");
                            if ("true".equals(success))
                            {
                                String message = js.optString("message");
                                // The server's message is stored as the new avatar. When the
                                // appellation is "自己" (self), the logged-in user's own cached
                                // avatar is updated too.
                                if ("自己".equals(carePeopleDetailEntity.getHealthUser().getAppellation()))
                                {
                                    PgyApplication.userInfo.getEntity().setAvatar(message);
                                }
                                // The field is compared as text, for example id 42 becomes "42",
                                // so the cached default person's avatar changes only when that
                                // string equals their id.
                                if ((id + "").equals(PgyApplication.userInfo.getDefaulHealth().getId()))
                                {
                                    PgyApplication.userInfo.getDefaulHealth().setAvatar(message);
                                }
                            }
                            return success;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The success toast needs the exact "true" string that
                            // parseNetworkResponse returned.
                            if ("true".equals(response))
                            {
                                Toast.makeText(CarePeopleDetailActivity.this, getString(R.string.head_portrait_modify_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        else
        {
            new HttpDialog().show(CarePeopleDetailActivity.this);
        }

    }

    //删除确认
    public void showDeleteDialog()
    {
        // Asks for confirmation first. Connectivity is checked when the positive button is tapped,
        // and deleteData has no check of its own.
        new AlertDialog(CarePeopleDetailActivity.this).builder()
                .setTitle(getString(R.string.delete_sure))
                .setMsg(getString(R.string.delete_tip))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (HttpJudGe.isNetworkConnected(CarePeopleDetailActivity.this))
                        {
                            deleteData();
                        }
                        else
                        {
                            new HttpDialog().show(CarePeopleDetailActivity.this);
                        }
                    }
                }).setNegativeButton().show();
    }

    //删除
    public void deleteData()
    {
        // Deletes by the loaded entity's id and closes the screen only on success.
        startMyProgressDialog(CarePeopleDetailActivity.this);
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/ihuanxiao/v35/healthUser/delete")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", carePeopleDetailEntity.getHealthUser().getId() + "")
                .build()
                .execute(new Callback<Object>()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        // As in the other requests, the dialog is dismissed before the body is
                        // parsed.
                        stopMyProgressDialog();
                        String res = response.body().string();
                        JSONObject js = new JSONObject(res);
                        String success = js.optString("success");

                        return success;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {
                        // Any other reply, such as "false", leaves the screen open with no
                        // message.
                        if ("true".equals(response))
                        {
                            Toast.makeText(CarePeopleDetailActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                            CarePeopleDetailActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Shows the given number and, on confirm, starts ACTION_CALL with a tel: URI. That places the
     * call directly instead of opening the dialer, and it needs the CALL_PHONE permission.
     */
    public void showPhoneDialog(final String phoneNumber)
    {
        new AlertDialog(CarePeopleDetailActivity.this).builder()
                .setTitle(getString(R.string.family_number))
                .setMsg(phoneNumber)
                .setPositiveButton(getString(R.string.call_phone), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Uri uri = Uri.parse("tel:" + phoneNumber);
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(it);
                        // Cleared so that returning from the call reloads the detail.
                        isTakePhoto = false;
                    }
                }).setNegativeButton().show();
    }

    @Override
    public void onResume()
    {
        // The detail is requested on every resume, so returning from the screens opened in onClick
        // refreshes the labels and red dots, unless isTakePhoto is set.
        postInfo();
        super.onResume();
    }

}
