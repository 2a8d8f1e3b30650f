/*
 * Adds a device to a health user, whose id arrives in the intent as healthUserId. Typing or
 * scanning fills the equipment id and serial fields, and onTextChanged copies both into
 * equipmentId and serialNumber and enables save only when both are non-empty. Save sends both to
 * the query endpoint, stores the returned entity, refreshes the name and image and shows a confirm
 * or failure dialog. Confirming calls postAddEquipment, which on success updates the shared
 * PgyApplication.userInfo and finishes the screen. The scan icon opens CaptureActivity, and its
 * result is written into the equipment id field.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaJsonUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.EquipmentEntity;
import com.telvafen.ihuanxiao.common.ImageLoaderUtils;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Function:  添加设备界面
 *
 */
public class AddEquipmentActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title; // title

    @InjectView(R.id.tv_no_image)
    TextView tv_no_image;

    @InjectView(R.id.iv_equipment_image)
    ImageView iv_equipment_image;  // 显示设备图片

    @InjectView(R.id.tv_equipment_name)
    TextView tv_equipment_name; // 设备名

    @InjectView(R.id.llyt_equipment_id)
    LinearLayout llyt_equipment_id;

    @InjectView(R.id.et_equipment_id)
    EditText et_equipment_id; // 设备id

    @InjectView(R.id.llyt_production_sn)
    LinearLayout llyt_production_sn;

    @InjectView(R.id.et_produciton_sn)
    EditText et_produciton_sn; // 生产序列号

    @InjectView(R.id.bt_save)
    Button bt_save; // 保存

    /**
     * Health user id from the intent, 0 if absent; it is sent as a string with the add request and
     * compared with the default health user's id.
     */
    private int id;

    /**
     * Starts empty so the length check in onClick works before any edit; only onTextChanged
     * updates it and serialNumber.
     */
    private String equipmentId = "";

    private String serialNumber = "";

    /**
     * Starts as an empty entity; each query response replaces it with whatever MaJsonUtil parses
     * from the "entity" field.
     */
    private EquipmentEntity equipmentEntity = new EquipmentEntity();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_equipment;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("healthUserId", 0);
        }

        tv_title.setText(R.string.add_equipment);

        ButtonSelector.setStrokeSelector(this, tv_no_image, 0, R.color.viewF2F2F2,
                R.color.viewF2F2F2, R.color.viewF2F2F2, R.color.viewEDEDED, 0.5f);

        ButtonSelector.setCorner(this, llyt_equipment_id, 4, R.color.backF5F6F7);

        ButtonSelector.setCorner(this, llyt_production_sn, 4, R.color.backF5F6F7);

        ButtonSelector.setSelector(this, bt_save, 4, R.color.buttonFF5A47,
                R.color.color_80ff5a47, R.color.viewFF887A);

        // Save stays disabled until onTextChanged sees both fields filled.
        bt_save.setEnabled(false); // 设置不可点击

    }

    @Override
    public void initData() {

    }

    /**
     * 更新控件
     */
    public void updateImage(){

        // With an entity but an empty picture address, the image is hidden.
        // A null entity clears the name and hides the image.
        if (equipmentEntity != null){
            tv_equipment_name.setText(equipmentEntity.getModel().getName()); // 设置设备名称

            // 图片地址
            if(!MaStringUtil.jsonIsEmpty(equipmentEntity.getPictureAddress())) {
                // The image view is made visible before the loader fills it asynchronously.
                iv_equipment_image.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(equipmentEntity.getPictureAddress(),
                        iv_equipment_image, ImageLoaderUtils.getDisplayImageOptions());

                // 设置图片描边
                ButtonSelector.setStrokeSelector(this, iv_equipment_image, 0, R.color.viewF2F2F2,
                        R.color.viewF2F2F2, R.color.viewF2F2F2, R.color.viewEDEDED, 0.5f);

            } else {
                // Hidden so a picture from an earlier query does not stay on screen.
                iv_equipment_image.setVisibility(View.GONE);
            }
        } else {

            tv_equipment_name.setText("");
            iv_equipment_image.setVisibility(View.GONE);

        }



    }

    @OnClick({R.id.iv_scan, R.id.bt_save})
    public void onClick(View view) {
        switch (view.getId()) {

            // The camera permission is checked for the package name given here; without it only a
            // toast is shown and no scanner opens.
            case R.id.iv_scan:
                // 是否有相机权限
                boolean issdCardUseable = PackageManager.PERMISSION_GRANTED ==
                        getPackageManager().checkPermission(Manifest.permission.CAMERA,
                                "com.telvafen.ihuanxiao");

                if (issdCardUseable) {

                    Intent intent = new Intent(this, CaptureActivity.class);
                    // Request code 1; onActivityResult reads the result without checking this
                    // code.
                    ActivityUtil.jumpToAnotherActivityForResult(AddEquipmentActivity.this, intent, 1); // 扫描
                } else {
                    Toast.makeText(this, R.string.scan_tip, Toast.LENGTH_SHORT).show();
                }

                break;

            // A trimmed equipment id shorter than 5 characters stops here; for example "1234"
            // shows the tip and sends nothing. The serial is not length-checked, but save is
            // disabled while it is empty.
            case R.id.bt_save:
                // 弹出对话框

                if (equipmentId.length() < 5) {
                    showToast(R.string.add_equipment_tip);
                } else {
                    postQueryEquipment();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 查询设备
     */
    public void postQueryEquipment() {
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            // The request is tagged with this activity so it can be looked up or cancelled by that
            // tag.
            OkHttpUtils
                    .post()
                    .url("https://app-server.example:8446/app/ihuanxiao/v35/equipment/query")
                    .tag(this)
                    .addParams("equipmentId", equipmentId)
                    .addParams("serialNumber", serialNumber)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // Builds the value handed to onResponse: the string "true" on success,
                            // otherwise the server's message.
                            stopMyProgressDialog();
                            String repString = response.body().string();

                            JSONObject js = new JSONObject(repString);

                            String success = js.optString("success");
                            String message = js.optString("message");

                            // Parsed before success is checked, so a failed query still replaces
                            // the entity shown by updateImage.
                            equipmentEntity = (EquipmentEntity) MaJsonUtil.fromJson(js.optString("entity"),
                                    EquipmentEntity.class);

                            // For example success "false" with message "not found" returns "not
                            // found", which the dialog shows.
                            if (!"true".equals(success)) {
                                success = message;
                            }

                            return success;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object o, int i) {

                            // Runs for both outcomes, so the screen always reflects the entity
                            // from the latest query.
                            updateImage();

                            if ("true".equals(o)) {
                                // 显示设备信息
                                showDialog((String) o, true);

                            } else {
                                // 显示失败信息
                                showDialog((String) o, false);
                            }
                        }
                    });
        } else {
            HttpDialog myDialog = new HttpDialog();
            myDialog.show(this);
        }

    }

    @OnTextChanged({R.id.et_equipment_id, R.id.et_produciton_sn})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are reread on any edit, so one handler serves both views; trimming makes
        // whitespace-only input count as empty.
        equipmentId = et_equipment_id.getText().toString().trim();
        serialNumber = et_produciton_sn.getText().toString().trim();

        if (!MaStringUtil.isEmpty(equipmentId) && !MaStringUtil.isEmpty(serialNumber)) {
            bt_save.setEnabled(true);
        } else {
            bt_save.setEnabled(false);
        }

    }

    /**
     * 显示绑定设备后的信息
     */
    public void showDialog(final String responseText, boolean isSuccess) {
        // The window attributes are applied after show, then the content is replaced by the
        // binding layout, so its views exist only after setContentView.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        alertDialog.show();
        window.setAttributes(lp);
        window.setContentView(R.layout.my_dialog_binding);

        ButtonSelector.setCorner(this, window.findViewById(R.id.llyt_dialog_bidding), 5, R.color.white);

        LinearLayout llyt_success = (LinearLayout) window.findViewById(R.id.llyt_success);
        LinearLayout llyt_fail = (LinearLayout) window.findViewById(R.id.llyt_fail);
        LinearLayout llyt_success1 = (LinearLayout) window.findViewById(R.id.llyt_success1);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

        // One layout holds both states; the flag picks which groups are visible.
        if (isSuccess) {
            // 成功
            llyt_success.setVisibility(View.VISIBLE);
            llyt_fail.setVisibility(View.GONE);
            llyt_success1.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            // 确定按钮
            TextView ok = (TextView) window.findViewById(R.id.tv_sure_bidding);

            // 设备
            TextView tv_equipment_type = (TextView) window.findViewById(R.id.tv_equipment_type);
            TextView tv_equipment_ID = (TextView) window.findViewById(R.id.tv_equipment_ID);
            TextView tv_reserve_phone = (TextView) window.findViewById(R.id.tv_reserve_phone);

            // An exception while building these texts, such as from a missing model or category,
            // is printed and leaves the labels as the layout set them.
            try {
                String type = getString(R.string.equipment_type) +
                        equipmentEntity.getModel().getCategory().getName();
                String ID = getString(R.string.equipment_id1) + equipmentEntity.getSn();

                tv_equipment_type.setText(type);
                tv_equipment_ID.setText(ID);
                // The serial shown is the typed value, not a field of the entity.
                tv_reserve_phone.setText(getString(R.string.production_serial_number1) + serialNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Confirm closes the dialog before sending the add request, so the progress dialog is
            // the only feedback.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();

                    // 添加设备
                    postAddEquipment();

                }
            });

            // 取消按钮
            TextView cancel = (TextView) window.findViewById(R.id.tv_cancel_bidding);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                }
            });

        } else {
            llyt_success.setVisibility(View.GONE);
            llyt_fail.setVisibility(View.VISIBLE);
            llyt_success1.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);

            // responseText here is the server message returned by the query parser.
            TextView tv_fail_message = (TextView) window.findViewById(R.id.tv_fail_message);

            tv_fail_message.setText(responseText);

            // 取消按钮
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                }
            });

        }

    }

    /**
     * 添加设备
     */
    public void postAddEquipment(){

        // With no network an HttpDialog is shown and nothing is sent.
        if (HttpJudGe.isNetworkConnected(this)){

            startMyProgressDialog(this);

            OkHttpUtils
                    .post()
                    .url("https://app-server.example:8446/app/ihuanxiao/v35/member/equipmentAdd")
                    .tag(this)
                    .addParams("equimentId", equipmentId)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .addParams("healthUserId", "" + id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {

                            // On success the shared user info is marked as bought with its level
                            // renamed, and the activity finishes. finish only schedules closing,
                            // so the default-health check below still runs. The binding flag is
                            // set only when the default health user's id equals this id as a
                            // string.
                            stopMyProgressDialog();
                            String repStr = response.body().string();

                            JSONObject js = new JSONObject(repStr);

                            String success = js.optString("success");
                            String message = js.optString("message");

                            if ("true".equals(success)){
                                // 设置为已购买


                                PgyApplication.userInfo.getEntity().getLevel().setName("365会员"); // 设置为365 会员
                                PgyApplication.userInfo.getEntity().setBoughtProduct(true); // 是否购买


                                finish();

                                if (PgyApplication.userInfo.getDefaulHealth().getId()
                                        .equals("" + id)){
                                    // 正在修改的是默认的,则设置为true
                                    PgyApplication.userInfo.getDefaulHealth().setBinding("true");
                                }
                            }

                            // The message is returned for success and failure alike, and
                            // onResponse toasts it.
                            return message;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            showToast(R.string.result_error);
                        }

                        @Override
                        public void onResponse(Object o, int i) {

                            // The toast uses this activity as context even after a successful add
                            // has called finish.
                            Toast.makeText(AddEquipmentActivity.this, (String) o,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            HttpDialog myDialog = new HttpDialog();
            myDialog.show(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result is read, whatever the request code; the scanner puts its text under
        // "extras:scan_result".
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("extras:scan_result");

            // setText fires the field's text watcher, so equipmentId and the save button's enabled
            // state update as if typed; the cursor then moves to the end of the scanned text.
            et_equipment_id.setText(scanResult);
            et_equipment_id.setSelection(scanResult.length());
        }
    }
}
