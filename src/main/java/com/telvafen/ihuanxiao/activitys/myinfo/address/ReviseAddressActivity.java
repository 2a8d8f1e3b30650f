/*
 * Lets the user edit or delete one saved delivery address. ActionStart packs the address into
 * intent extras, and initView unpacks them into fields and views. initView also installs listeners
 * that turn the confirm button red and clickable whenever something is edited. initData wires an
 * area picker whose choice replaces province, city and area. changeAdd(View) routes clicks:
 * confirm passes the isFirst guard, hasChange and isNull before posting modifyAddress, and delete
 * asks in a dialog before posting deleteAddress. Both requests close the screen on a JSON reply
 * whose success is true.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.AreaChangeUtils;
import com.telvafen.ihuanxiao.Utils.RegexUtils;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.OptionsPopupWindow;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields below are package-private so the generated ViewInjector in this
 * package can assign them.
 */
public class ReviseAddressActivity extends BaseActivity{
    @InjectView(R.id.change_head_cancel)
    TextView change_head_cancel;
    @InjectView(R.id.change_head_comfirm)
    TextView change_head_comfirm;
    @InjectView(R.id.address_change_et_delete)
    TextView address_change_et_delete;
    @InjectView(R.id.address_change_et_name)
    EditText address_change_et_name;
    @InjectView(R.id.address_change_et_phone)
    EditText address_change_et_phone;
    @InjectView(R.id.address_change_et_detailaddr)
    EditTextWithDel address_change_et_detailaddr;

    @InjectView(R.id.radiobtn_gp)
    RadioGroup radiobtn_gp;
    @InjectView(R.id.radiobtn_shi)
    RadioButton radiobtn_shi;
    @InjectView(R.id.radiobtn_fou)
    RadioButton radiobtn_fou;

    @InjectView(R.id.tv_address)
    TextView tv_address;
    /**
     * Per-field flags: 1 while the name, phone or detail field holds text, and 2 once it is
     * emptied. A watcher greys out confirm only when its own field is empty and the other two
     * flags are 2. For example, clearing the name while phone still has text leaves confirm
     * clickable.
     */
    private int namestate =1,phonestate =1,addrstate=1;
    private String Id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String address;
    private String street;
    private String acquiescent;
    private String moren_num;//是否默认地址
    /**
     * Set while a modify request is in flight so a second confirm tap sends nothing. It is cleared
     * on network error, an HTML or unreadable reply, or success=false.
     */
    boolean isFirst = false;
    boolean mIsFirst = true;
    /**
     * Area picker built in initData. The same instance is published through AreaChangeUtils.mOpv
     * and compared against it in onDestroy.
     */
    private OptionsPopupWindow mOpv;

    @Override
    public int getLayoutId() {
        // This layout must contain every id the ViewInjector requires, plus layout_ismoren.
        return R.layout.activity_address_bc;
    }

    @Override
    public void initView() {
        // The extras must hold the keys ActionStart writes. acquiescent is dereferenced with
        // equals below, so it must not be null.
        Bundle b = getIntent().getExtras();
        // Confirm starts disabled and becomes clickable only after an edit, a radio change or an
        // area pick.
        change_head_comfirm.setClickable(false);
        Id = b.getString("Id");
        name = b.getString("name");
        phone = b.getString("phone");
        province = b.getString("province");
        city = b.getString("city");
        area = b.getString("area");
        street = b.getString("street");
        detail = b.getString("detail");
        acquiescent = b.getString("acquiescent");
        address = street + detail;
        // layout_ismoren is looked up here rather than injected, and it must be a LinearLayout.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ismoren);
        // Only the exact string "true" marks the address as default. A default address hides the
        // toggle row and starts moren_num at "1"; otherwise the row is shown and moren_num starts
        // at "0". hasChange uses the same mapping to spot a toggle change.
        if (acquiescent.equals("true")) {
            radiobtn_shi.setChecked(true);
            layout.setVisibility(View.GONE);
            moren_num = "1";
        } else {
            radiobtn_fou.setChecked(true);
            layout.setVisibility(View.VISIBLE);
            moren_num = "0";
        }
        radiobtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check change enables confirm, even a change back to the original choice;
                // hasChange later decides whether anything really differs.
                if (checkedId == radiobtn_shi.getId()) {
                    moren_num = "1";
                } else {
                    moren_num = "0";
                }
                change_head_comfirm.setTextColor(
                        getResources().getColor(R.color.lqj_red));
                change_head_comfirm.setClickable(true);

            }
        });
        address_change_et_name.setText(name);
        //将光标移到文字的后面
        CharSequence text = address_change_et_name.getText();
        // setSelection needs a Spannable; if the text is not one, the cursor move is skipped.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        address_change_et_phone.setText(phone);
        address_change_et_detailaddr.setText(detail);
        tv_address.setTextColor(getResources().getColor(R.color.text222222));
        tv_address.setText(street);
        // Each touch is also passed to the parent, which must be a LinearLayout or the cast fails.
        // Returning false lets the view still handle the touch itself.
        address_change_et_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout) address_change_et_name.getParent()).onTouchEvent(event);
                return false;
            }
        });
        address_change_et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout) address_change_et_phone.getParent()).onTouchEvent(event);
                return false;
            }
        });
        tv_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout) tv_address.getParent()).onTouchEvent(event);
                return false;
            }
        });
        // The watchers are added only after the fields are filled, so the prefill above does not
        // enable confirm.
        address_change_et_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text in the name field enables confirm; the flags decide when it is disabled
                // again.
                if (s.length() > 0) {
                    namestate = 1;
                    change_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    change_head_comfirm.setClickable(true);
                } else {
                    namestate = 2;
                    // An empty name disables confirm only if phone and detail are already empty.
                    // The button therefore turns grey once all three fields are cleared, whichever
                    // of them is cleared last.
                    if (phonestate == 2 && addrstate == 2) {
                        change_head_comfirm.setTextColor(getResources().getColor(R.color.huise));
                        change_head_comfirm.setClickable(false);
                    }
                }
            }
        });
        address_change_et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    phonestate = 1;
                    change_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    change_head_comfirm.setClickable(true);
                } else {
                    phonestate = 2;
                    if (namestate == 2 && addrstate == 2) {
                        change_head_comfirm.setTextColor(getResources().getColor(R.color.huise));
                        change_head_comfirm.setClickable(false);
                    }

                }

            }
        });
        address_change_et_detailaddr.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    addrstate = 1;
                    change_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    change_head_comfirm.setClickable(true);
                } else {
                    addrstate = 2;
                    if (phonestate == 2 && namestate == 2) {
                        change_head_comfirm.setTextColor(getResources().getColor(R.color.huise));
                        change_head_comfirm.setClickable(false);
                    }


                }

            }
        });
    }

    @Override
    public void initData() {
        mOpv = new OptionsPopupWindow(this);
        // Replaces whatever picker AreaChangeUtils.mOpv held before with this screen's one.
        AreaChangeUtils.mOpv = mOpv;
        AreaChangeUtils.mOpv.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three lists are nested by index: options1 picks the province, option2 a city
                // within it, and options3 an area within that city. For indices (2, 0, 1) the text
                // is the third province, its first city and that city's second area, joined with
                // no separator.
                String tx = AreaChangeUtils.mListProvince.get(options1)
                        + AreaChangeUtils.mListCiry.get(options1).get(option2)
                        + AreaChangeUtils.mListArea.get(options1).get(option2).get(options3);
                tv_address.setTextColor(getResources().getColor(R.color.text222222));
                tv_address.setText(tx);
                change_head_comfirm.setTextColor(
                        getResources().getColor(R.color.lqj_red));
                change_head_comfirm.setClickable(true);

                // These replace the values from the extras, so the modify request sends the picked
                // names and a later tv_address click passes them on.
                province = AreaChangeUtils.mListProvince.get(options1);
                city = AreaChangeUtils.mListCiry.get(options1).get(option2);
                area = AreaChangeUtils.mListArea.get(options1).get(option2).get(options3);
            }
        });
    }

    /**
     * Starts the edit screen with each value stored under the key initView reads. acquiescent is
     * expected to be "true" for a default address.
     */
    public static void ActionStart(Context context, String Id, String name, String phone, String street, String province,
                                   String city, String area, String detail, String acquiescent) {
        Intent it = new Intent(context, ReviseAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Id",Id);
        bundle.putString("name",name);
        bundle.putString("phone",phone);
        bundle.putString("street",street);
        bundle.putString("province",province);
        bundle.putString("city",city);
        bundle.putString("area",area);
        bundle.putString("detail",detail);
        bundle.putString("acquiescent",acquiescent);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    public void changeAdd(View view) {
        // Click entry point for the cancel, confirm, tv_address and delete views, dispatched by
        // view id. Other ids do nothing.
        switch (view.getId()) {
            case R.id.change_head_cancel:
                finish();
                break;
            case R.id.change_head_comfirm:
                if (!isFirst) {
                    // isNull returns true after showing the toast of the first failed check. The
                    // request therefore goes out only when a change exists and every check passes.
                    if (hasChange()) {
                        if (!isNull()) {
                            isFirst = true;
                            changeAdd();
                        }
                    } else {
                        Toast.makeText(ReviseAddressActivity.this, "内容没有变更", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_address:
                // Passes the current province, city and area, which the picker listener above
                // overwrites on a new choice.
                AreaChangeUtils.getInstance(this).OpenAreaChoice(province, city, area);
                break;
            case R.id.address_change_et_delete:
                // Only the positive button calls removeAdd; the negative button's handler does
                // nothing.
                new AlertDialog(this).builder().setTitle("提醒")
                        .setMsg("确定要删除该地址信息吗?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeAdd();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    /**
     * 修改地址
     */
    private void changeAdd() {
        // Sends the trimmed form texts plus province, city, county and moren_num. street is taken
        // from tv_address, which after an area pick holds the joined province, city and area names
        // rather than the original street. tag(this) ties the request to this activity in
        // OkHttpUtils.
        OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/modifyAddress?")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id", Id)
                .addParams("mobilePhone", address_change_et_phone.getText().toString().trim())
                .addParams("contactMan", address_change_et_name.getText().toString().trim())
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", area)
                .addParams("street", tv_address.getText().toString().trim())
                .addParams("detail", address_change_et_detailaddr.getText().toString().trim())
                .addParams("acquiescent", moren_num)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read as a String and handed to onResponse as its
                        // response object.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clears the guard so confirm can send again.
                        isFirst = false;
                        Toast.makeText(ReviseAddressActivity.this,
                                R.string.result_error,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A reply starting with "<html>" is treated as an error page rather than
                        // JSON.
                        if (response.toString() == null || response.toString().startsWith("<html>")) {
                            isFirst = false;
                            Toast.makeText(ReviseAddressActivity.this,
                                    R.string.result_error,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject jobj;
                            try {
                                jobj = new JSONObject(response.toString());
                                // getBoolean throws JSONException if "success" is missing or not
                                // boolean. That case is logged and shown, and the screen stays open.
                                boolean success = jobj.getBoolean("success");
                                if (success) {
                                    Toast.makeText(ReviseAddressActivity.this, "修改成功!",
                                            Toast.LENGTH_SHORT).show();
                                    // isFirst stays true here, so no second request can start
                                    // while the screen closes.
                                    finish();
                                } else {
                                    isFirst = false;
                                    Toast.makeText(ReviseAddressActivity.this, "修改失败!请重试...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isFirst = false;
                                Toast.makeText(ReviseAddressActivity.this,
                                        R.string.result_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 判断是否有做了修改
     */
    private boolean hasChange() {
        // Compares trimmed current values and the default flag with the originals.
        return !name.equals(address_change_et_name.getText().toString().trim())
                || !phone.equals(address_change_et_phone.getText().toString().trim())
                || !detail.equals(address_change_et_detailaddr.getText().toString().trim())
                || !street.equals(tv_address.getText().toString().trim())
                || !moren_num.equals(acquiescent.equals("true") ? "1" : "0");
    }

    /**
     * 删除地址
     */
    private void removeAdd() {
        // Deletes the address by id, sending the token and the signed-in user's mobile number from
        // PgyApplication.userInfo, so userInfo and its entity must be set.
        OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/deleteAddress?")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("mobilePhone", PgyApplication.userInfo.getEntity().getMobilePhone())
                .addParams("id", Id)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ReviseAddressActivity.this,
                                R.string.result_error,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (response.toString() == null || response.toString().startsWith("<html>")) {
                            isFirst = false;
                            Toast.makeText(ReviseAddressActivity.this,
                                    R.string.result_error,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject jobj;
                            try {
                                jobj = new JSONObject(response.toString());
                                // success must be a JSON boolean; if it is missing or of another
                                // type, getBoolean throws and the catch below handles it.
                                boolean success = jobj.getBoolean("success");
                                if (success) {
                                    // On success, the static AdressSHActivity.xuzedizhi is cleared
                                    // whatever address it holds. PgyApplication.addressId is
                                    // cleared only when it equals this address's Id.
                                    if (AdressSHActivity.xuzedizhi != null) {
                                        AdressSHActivity.xuzedizhi = null;
                                    }
                                    if (Id.equals(PgyApplication.addressId)) {
                                        PgyApplication.addressId = null;
                                    }
                                    Toast.makeText(ReviseAddressActivity.this, "删除成功!",
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    isFirst = false;
                                    Toast.makeText(ReviseAddressActivity.this, "删除失败!请重试...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A JSON failure here is only logged; no toast appears and the
                                // screen stays open.
                                Log.e("Address_bc", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 判空
     */
    private boolean isNull() {
        // flag starts true and only the final branch sets it false. The checks run in order: empty
        // name, empty phone, phone format via judgePhoneNums, empty detail. The first failure
        // shows its toast. For name "Li" and phone "", the input_phone toast shows and true is
        // returned.
        boolean flag = true;
        String name = address_change_et_name.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(ReviseAddressActivity.this, R.string.input_name,
                    Toast.LENGTH_SHORT).show();
        } else {
            String phone = address_change_et_phone.getText().toString().trim();
            if (phone.equals("")) {
                Toast.makeText(ReviseAddressActivity.this, R.string.input_phone,
                        Toast.LENGTH_SHORT).show();
            } else if (!new RegexUtils().judgePhoneNums(phone)) {
                Toast.makeText(ReviseAddressActivity.this, R.string.sure_phone,
                        Toast.LENGTH_SHORT).show();
            } else if (address_change_et_detailaddr.getText().toString().trim().equals("")) {
                Toast.makeText(ReviseAddressActivity.this, R.string.addr_no_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Clears the static picker only if it still holds this screen's instance, so a picker
        // installed later by another screen is not dropped.
        if (AreaChangeUtils.mOpv == mOpv) {
            AreaChangeUtils.mOpv = null;
        }
        super.onDestroy();
    }
}
