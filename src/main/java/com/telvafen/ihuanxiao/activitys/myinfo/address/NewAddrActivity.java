/*
 * Collects a new address and posts it to the server: contact name, phone, a province/city/area
 * region, street detail, and whether it becomes the default. initView reads the launch extras and
 * maps the default radio group into moren_num. It also sets three text watchers that enable or
 * grey out the confirm button. initData puts a region picker into the shared AreaChangeUtils slot
 * and stores the chosen province, city and area. addClick opens the picker, cancels, or validates
 * through isNull and sends the request, with isFirst blocking repeat submits until a reply or
 * failure; onDestroy releases the shared picker slot.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.OptionsPopupWindow;
import com.telvafen.ihuanxiao.widgets.changepassward.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址添加界面
 */
public class NewAddrActivity extends BaseActivity {

    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.address_add_et_detailaddr)
    EditTextWithDel address_add_et_detailaddr;
    @InjectView(R.id.address_add_et_name)
    EditText address_add_et_name;
    @InjectView(R.id.address_add_et_phone)
    EditText address_add_et_phone;
    @InjectView(R.id.radiobtn_gp)
    RadioGroup radiobtn_gp;
    @InjectView(R.id.radiobtn_shi)
    RadioButton radiobtn_shi;
    @InjectView(R.id.radiobtn_fou)
    RadioButton radiobtn_fou;
    @InjectView(R.id.add_head_comfirm)
    TextView add_head_comfirm;
    @InjectView(R.id.layout_shifoumoren)
    LinearLayout layout_shifoumoren;
    /**
     * Set only by the region picker callback, and sent as the province, city and county request
     * parameters.
     */
    private String province,city,area;
    public static String dizhi;
    private String regon="";
    ArrayList<Region> list=new ArrayList<>();
    /**
     * Value sent as the acquiescent parameter: "1" when the yes button is checked and "0" for any
     * other choice. It starts at "1", so it stays "1" when the default row is hidden.
     */
    private String moren_num="1";
    /**
     * Fill state for the name, phone and detail fields: 1 means the field has text and 2 means it
     * is empty. All three start at 2, which matches the confirm button starting unclickable.
     */
    private int namestate=2;
    private int phonestate=2;
    private int addrstate=2;
    /**
     * True while a submit is pending, so further confirm taps do nothing. Every failure path
     * resets it to false, and the success path finishes the activity instead.
     */
    boolean isFirst=false;
    String orderSure;
    /**
     * The picker this activity creates; onDestroy compares it with the shared AreaChangeUtils slot
     * before clearing that slot.
     */
    private OptionsPopupWindow mOpv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_new;
    }

    @Override
    public void initView() {
        Intent it=getIntent();
        orderSure=it.getStringExtra("order_sure");
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_shifoumoren);
        // When the my_address extra is true, the default row is hidden and moren_num is forced to
        // "1". With the radio group out of reach, such an address is always sent as the default.
        boolean mydizhi=it.getBooleanExtra("my_address",false);
        if(mydizhi){
            layout.setVisibility(View.GONE);
            moren_num="1";
        }
        // The yes button maps to "1"; any other checked id maps to "0".
        radiobtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==radiobtn_shi.getId()){
                    moren_num="1";
                }else {
                    moren_num="0";
                }
            }
        });
        // The button starts disabled. The watchers below and the region picker callback are what
        // enable it.
        add_head_comfirm.setClickable(false);
        // Forwards each touch to the parent LinearLayout's onTouchEvent and returns false, so the
        // field itself still receives and handles the touch as usual.
        address_add_et_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout)address_add_et_name.getParent()).onTouchEvent(event);
                return false;
            }
        });
        address_add_et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout)address_add_et_phone.getParent()).onTouchEvent(event);
                return false;
            }
        });
        tv_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((LinearLayout)tv_address.getParent()).onTouchEvent(event);
                return false;
            }
        });
        // Any text sets namestate to 1 and turns the button red and clickable. Emptying the field
        // greys and disables the button only when phone and detail are also at 2. Example: name
        // "A" with empty phone and detail; deleting "A" leaves all three at 2, so the button turns
        // grey.
        address_add_et_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    namestate=1;
                    add_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    add_head_comfirm.setClickable(true);
                } else {
                    namestate=2;
                    if (phonestate==2&&addrstate==2) {
                        add_head_comfirm.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                        add_head_comfirm.setClickable(false);
                    }
                }
            }
        });
        // Same rule for the phone field, except that clearing it checks the name and detail
        // states.
        address_add_et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    phonestate=1;
                    add_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    add_head_comfirm.setClickable(true);
                } else {
                    phonestate=2;
                    if (namestate==2&&addrstate==2) {
                        add_head_comfirm.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                        add_head_comfirm.setClickable(false);
                    }
                }
            }
        });
        // Same rule for the detail field, except that clearing it checks the phone and name
        // states. A region chosen in the picker is not part of this check.
        address_add_et_detailaddr.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    addrstate=1;
                    add_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                    add_head_comfirm.setClickable(true);
                } else {
                    addrstate=2;
                    if (phonestate==2&&namestate==2) {
                        add_head_comfirm.setTextColor(getResources().getColor(R.color.viewAAAAAA));
                        add_head_comfirm.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Stores this picker in the static AreaChangeUtils.mOpv so that AreaChangeUtils can open
        // it. The listener set below receives the user's selection.
        mOpv=new OptionsPopupWindow(this);
        AreaChangeUtils.mOpv=mOpv;
        AreaChangeUtils.mOpv.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = AreaChangeUtils.mListProvince.get(options1)
                        + AreaChangeUtils.mListCiry.get(options1).get(option2)
                        + AreaChangeUtils.mListArea.get(options1).get(option2).get(options3);
                // Switches from the placeholder look to normal text once a real region is shown.
                // Because the text then no longer equals the placeholder, isNull accepts the
                // region.
                tv_address.setTextColor(getResources().getColor(R.color.text222222));
                tv_address.setText(tx);

                // Choosing a region alone is enough to make the confirm button clickable.
                add_head_comfirm.setTextColor(getResources().getColor(R.color.lqj_red));
                add_head_comfirm.setClickable(true);
                // Each level is kept separately because the request sends them as separate
                // parameters, while street receives the joined text. Example: indices 0, 1, 2 give
                // mListProvince[0], mListCiry[0][1] and mListArea[0][1][2].
                province = AreaChangeUtils.mListProvince.get(options1);
                city = AreaChangeUtils.mListCiry.get(options1).get(option2);
                area = AreaChangeUtils.mListArea.get(options1).get(option2).get(options3);
            }
        });
    }

    /**
     * Dispatches a tap by the id of the view that was tapped.
     */
    public void addClick(View v){
        switch (v.getId()){
            case R.id.tv_address:
                // Opens the picker preset to the region held in PgyApplication.currentArea.
                AreaChangeUtils.getInstance(NewAddrActivity.this).OpenAreaChoice(PgyApplication.currentArea.getProvince(), PgyApplication.currentArea.getCity(), PgyApplication.currentArea.getArea());
                break;
            case R.id.add_head_cancel:
                finish();
                break;
            case R.id.add_head_comfirm:
                // A tap is ignored while a request is pending. Otherwise isNull validates the
                // fields and shows its own toast on failure; only after validation passes is the
                // flag set and the network checked.
                if(!isFirst){
                    if(!isNull()){
                        isFirst=true;
                        if (HttpJudGe.isNetworkConnected(NewAddrActivity.this)) {
                            // Posts the trimmed field texts together with the user's token, the
                            // three region levels and moren_num. tag(this) labels the request with
                            // this activity.
                            OkHttpUtils.post()
                                    .url("https://api.example:8446/app/service/v35/member/addAddress?")
                                    .tag(this)
                                    .addParams("token", PgyApplication.userInfo.getToken())
                                    .addParams("mobilePhone", address_add_et_phone.getText().toString().trim())
                                    .addParams("contactMan", address_add_et_name.getText().toString().trim())
                                    .addParams("street", tv_address.getText().toString().trim())
                                    .addParams("province", province)
                                    .addParams("city", city)
                                    .addParams("county", area)
                                    .addParams("detail", address_add_et_detailaddr.getText().toString().trim())
                                    .addParams("acquiescent", moren_num)
                                    .build()
                                    .execute(new Callback() {
                                        @Override
                                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                                            // Reads the body as a string, which onResponse then
                                            // receives as its Object argument.
                                            return response.body().string();
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int i) {
                                            // Clears the pending flag after a transport failure so
                                            // the user can submit again.
                                            isFirst=false;
                                        }

                                        @Override
                                        public void onResponse(Object o, int i) {
                                            // The body must be a JSON object with a boolean
                                            // "success" key. Invalid JSON or a missing key throws
                                            // JSONException, which the catch below reports as
                                            // result_error.
                                            if(o.toString()!=null){
                                                try {
                                                    JSONObject jsonObject=new JSONObject(o.toString());
                                                    boolean success=jsonObject.getBoolean("success");
                                                    if(success){
                                                        Toast.makeText(NewAddrActivity.this,
                                                                "地址添加成功!",
                                                                Toast.LENGTH_LONG).show();
                                                        // On success the screen closes. If the new address
                                                        // was sent as the default, PgyApplication.addressId
                                                        // is also set to null.
                                                        finish();
                                                        if("1".equals(moren_num)){
                                                            PgyApplication.addressId = null;
                                                        }
                                                    }else {
                                                        isFirst=false;
                                                        Toast.makeText(NewAddrActivity.this,
                                                                "地址添加失败!",
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    isFirst=false;
                                                    Toast.makeText(NewAddrActivity.this,
                                                            R.string.result_error,
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                isFirst=false;
                                                Toast.makeText(NewAddrActivity.this,
                                                        R.string.result_error,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                        } else {
                            isFirst=false;
                            // With no network the request is not sent, and the flag is cleared so
                            // a later tap can try again.
                            Toast.makeText(this, "网络不给力哦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared slot only if it still holds this activity's picker, so a picker
        // installed by another instance stays in place.
        if (AreaChangeUtils.mOpv == mOpv) {
            AreaChangeUtils.mOpv = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true, after a toast for the first problem found, and runs its checks in a fixed
     * order: blank name, blank phone, a non-blank phone that RegexUtils.judgePhoneNums rejects,
     * blank detail, then region text still equal to "请选择". It returns false only when all five
     * checks pass.
     */
    private boolean isNull() {
        if (address_add_et_name.getText().toString().trim().equals("")) {
            Toast.makeText(this, R.string.name_no_null, Toast.LENGTH_SHORT).show();
            return true;
        } else if (address_add_et_phone.getText().toString().trim().equals("")) {
            Toast.makeText(this, R.string.phone_no_null, Toast.LENGTH_SHORT).show();
            return true;
        } else if (!new RegexUtils()
                .judgePhoneNums(address_add_et_phone.getText().toString().trim())) {
            Toast.makeText(this, R.string.sure_phone, Toast.LENGTH_SHORT).show();
            return true;
        } else if (address_add_et_detailaddr.getText().toString().trim().equals("")) {
            Toast.makeText(this, R.string.minute_addr, Toast.LENGTH_SHORT).show();
            return true;
        } else if (tv_address.getText().toString().trim().equals("请选择")) {
            Toast.makeText(this, R.string.area_no_null, Toast.LENGTH_SHORT).show();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Holds a single region string that can be read and replaced through its getter and setter.
     */
    public class Region {
        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        String region;
        public Region(String region){
           this.region=region;
        }
    }
}
