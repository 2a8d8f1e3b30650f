/*
 * Shows a list of red-package reward tasks and sends a tap on a row to the matching action.
 * initData posts the user's token to the server, parses the JSON reply into HongBGLueBean rows in
 * hongbgluebean_arrylist, and sets a fresh HongBGLueAdapter on the list. onItemClick reads the
 * tapped row's code and, depending on the login and care-person state in PgyApplication.userInfo,
 * shows a toast or opens sign-up, device binding, blood input or the invite share flow. The list
 * field is shared by the network callback and the click handler, so a tap looks up its position in
 * the rows from the last non-empty response.
 */
package com.telvafen.ihuanxiao.activitys.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.LogUtil;
import com.telvafen.ihuanxiao.activitys.inputBlood.InputBloodActivity;
import com.telvafen.ihuanxiao.activitys.login.SignUpActivity;
import com.telvafen.ihuanxiao.activitys.myinfo.mycaremen.AddEquipmentActivity;
import com.telvafen.ihuanxiao.activitys.news.NewsActivity;
import com.telvafen.ihuanxiao.adapters.HongBGLueAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.FriendInvitation;
import com.telvafen.ihuanxiao.bean.HongBGLueBean;
import com.telvafen.ihuanxiao.bean.ShareBean;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives list row taps through onItemClick; the onClick required by View.OnClickListener has an
 * empty body.
 */
public class RedPackageStrategyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.hongbglue_lv)
    ListView hongbglue_lv;

    @InjectView(R.id.tv_title)
    TextView app_title_tv1;

    /**
     * Holds the rows of the last non-empty list response in server order; a new adapter is built
     * from it after each refill, and onItemClick indexes it by the tapped list position.
     */
    ArrayList<HongBGLueBean> hongbgluebean_arrylist = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_hongbglue;
    }

    @Override
    public void initView() {
        // Sets the screen title and registers this activity as the list's row-tap listener.
        app_title_tv1.setText(R.string.red_package_strategy);
        hongbglue_lv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getYBDate();
    }

    /**
     * Shows the progress dialog and starts a thread that stops it after 500 ms, then sends the
     * request at once, so the dialog's lifetime is set by the timer rather than by the response.
     */
    private void getYBDate() {
        startMyProgressDialog(this);
        Thread thread = new Thread() {
            public void run() {
                try {
                    // If the sleep is interrupted, the stack trace is printed and the dialog is
                    // stopped straight away.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopMyProgressDialog();
            }
        };
        thread.start();
        getHongBaoGLYB();
    }

    private void getHongBaoGLYB() {
        // Without a network connection no request is sent and an HttpDialog is shown instead.
        if (HttpJudGe.isNetworkConnected(this)) {
            OkHttpUtils
                    .post()
                    .url("https://server.example:8446/app/v35/user/action")
                    .tag(this)
                    .addParams("token", PgyApplication.userInfo.getToken())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Returns the raw body text, so onResponse receives a String typed as
                            // Object and parses the JSON itself.
                            return response.body().string();
                        }

                        // A failed request leaves the current rows as they are and shows the error toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(RedPackageStrategyActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // A reply that starts with "<html>" is taken as an error page rather
                            // than JSON, and only the error toast is shown.
                            if (response.toString() == null || response.toString().startsWith("<html>")) {// 如果解析出来的json中为空或者为"<html>"，则是网络异常
                                Toast.makeText(RedPackageStrategyActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // lingquIcon is read once from the top level and the same
                                    // value is put into every row's bean.
                                    String hongbgluebean_lingquIcon = jsonObject.optString("lingquIcon");
                                    JSONArray hbgl_list = jsonObject.getJSONArray("list");
                                    // An empty list leaves the previous rows and adapter in place;
                                    // only a non-empty list clears and refills them.
                                    if (hbgl_list.length() > 0) {
                                        hongbgluebean_arrylist.clear();
                                        for (int i = 0; i < hbgl_list.length(); i++) {
                                            JSONObject hbgl_item = hbgl_list.getJSONObject(i);
                                            String hbgl_name = hbgl_item.optString("title");
                                            String hbgl_subtitle = hbgl_item.optString("subtitle");
                                            String hbgl_fullIconUrl = hbgl_item.optString("fullIconUrl");
                                            String Id = hbgl_item.optString("Id");

                                            // getJSONObject throws when a row has no attributes
                                            // object, which sends control to the catch below,
                                            // while optString returns an empty string for a
                                            // missing key.
                                            JSONObject hbgl_attributes = hbgl_item.getJSONObject("attributes");
                                            String attributes_money = hbgl_attributes.optString("money");
                                            String attributes_identify = hbgl_attributes.optString("identify");
                                            String attributes_status = hbgl_attributes.optString("status");

                                            String code = hbgl_item.optString("code");

                                            // Constructor order is icon URL, title, subtitle,
                                            // money, shared lingquIcon, identify, status, code;
                                            // onItemClick later reads identify, status and code.
                                            HongBGLueBean hongBGLueBean = new HongBGLueBean(hbgl_fullIconUrl, hbgl_name, hbgl_subtitle, attributes_money, hongbgluebean_lingquIcon, attributes_identify, attributes_status,code);
                                            hongbgluebean_arrylist.add(hongBGLueBean);
                                        }

                                        // A new adapter is set after each refill, so the list
                                        // shows the rows just parsed.
                                        HongBGLueAdapter hongBGLueAdapter = new HongBGLueAdapter(RedPackageStrategyActivity.this, hongbgluebean_arrylist);
                                        hongbglue_lv.setAdapter(hongBGLueAdapter);


                                    }
                                } catch (Exception e) {
                                    // Any JSON failure prints the trace and shows the same error
                                    // toast as a failed request.
                                    e.printStackTrace();
                                    Toast.makeText(RedPackageStrategyActivity.this, R.string.result_error, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loop scans every row and keeps the status of the last row whose identify is "2";
        // this value decides the invite branch below.
        String attributes_status=null;
        for(int j=0;j<hongbgluebean_arrylist.size();j++){
            if(hongbgluebean_arrylist.get(j).getAttributes_identify().equals("1")){
                hongbgluebean_arrylist.get(j).getAttributes_status();
            }
            if(hongbgluebean_arrylist.get(j).getAttributes_identify().equals("2")){
                attributes_status=hongbgluebean_arrylist.get(j).getAttributes_status();//邀请好友判断
            }
            if(hongbgluebean_arrylist.get(j).getAttributes_identify().equals("3")){
                hongbgluebean_arrylist.get(j).getAttributes_status();
            }
            if(hongbgluebean_arrylist.get(j).getAttributes_identify().equals("4")){
                hongbgluebean_arrylist.get(j).getAttributes_status();
            }
        }
        // Branches on the tapped row's code: register, invite, bind or upload; a row with any
        // other code does nothing.
        if(hongbgluebean_arrylist.get(position).getCode().equals("register")){
            // A logged-in user (isState true) gets the no_regist_part toast instead of the sign-up
            // screen.
            if(PgyApplication.userInfo.isState() ){
                Toast.makeText(this,R.string.no_regist_part,Toast.LENGTH_SHORT).show();
            }else{
                Intent it = new Intent(this,SignUpActivity.class);
                startActivity(it);
            }
        }else if(hongbgluebean_arrylist.get(position).getCode().equals("invite")){
            //判断是否登录，先登录
            if(!PgyApplication.userInfo.isState()) {
                Toast.makeText(this, R.string.sure_regist, Toast.LENGTH_SHORT).show();
            }else{
                // Only the literal status "false" starts the share request; any other value shows
                // the finish_getredpackage toast.
                if(attributes_status.equals("false")){
                    shareFriendsRequest();
                }else{
                    Toast.makeText(this,R.string.finish_getredpackage,Toast.LENGTH_SHORT).show();
                }

            }
        }else if(hongbgluebean_arrylist.get(position).getCode().equals("bind")){
            //判断是否登录，先登录
            if(!PgyApplication.userInfo.isState()) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }else{
                //判断是否有关心的人，先关心人是否在绑定
                if(PgyApplication.userInfo.isHasCare()){
                    if(PgyApplication.userInfo.getDefaulHealth().getBinding().equals("true")){
                        // An already bound care person gets the finish_careman toast; otherwise
                        // the device screen is opened for that person.
                        Toast.makeText(this,R.string.finish_careman,Toast.LENGTH_SHORT).show();
                    }else{
                        Intent it = new Intent(this, AddEquipmentActivity.class);
                        // healthUserId is passed as an Integer parsed from the default health
                        // user's id string.
                        it.putExtra("healthUserId",Integer.valueOf(PgyApplication.userInfo.getDefaulHealth().getId()));
                        startActivity(it);
                    }
                }else{
                    Toast.makeText(this,"请先添加关心的人",Toast.LENGTH_SHORT).show();
                }

            }

        }else if(hongbgluebean_arrylist.get(position).getCode().equals("upload")){
            //判断是否登录，先登录
            if(!PgyApplication.userInfo.isState()) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }else{
                //判断是否有关心的人，有关心的人才上传数据
                if(PgyApplication.userInfo.isHasCare()){
                    // Upload opens the blood input screen only when the default care person's
                    // binding is "true"; it is the same check as bind with the two outcomes
                    // swapped.
                    if(PgyApplication.userInfo.getDefaulHealth().getBinding().equals("true")){
                        Intent it = new Intent(this,InputBloodActivity.class);
                        startActivity(it);
                    }else{
                        Toast.makeText(this,R.string.finish_bind,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"请先添加关心的人",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 请求邀请好友的数据
     */
    private void shareFriendsRequest() {
        // Posts the token, lets Gson map the reply body to FriendInvitation, and on success opens
        // NewsActivity with a ShareBean under extras:share_news_bean.
        OkHttpUtils.post().url("https://server.example:8446/app/v35/share/friends").tag(this).
                addParams("token",PgyApplication.userInfo.getToken()).build()
                .execute(new Callback<FriendInvitation>() {
                    @Override
                    public FriendInvitation parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(),FriendInvitation.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; concatenating with an empty string turns a
                        // null message into the text "null".
                        LogUtil.e(RedPackageStrategyActivity.this.getClass().getName().toString(),e.getMessage()+"");
                    }

                    @Override
                    public void onResponse(FriendInvitation response, int id) {
                        // When isSuccess is false, nothing is shown to the user.
                        if(response.isSuccess()){
                            // ShareBean arguments are share photo, show URL, a fixed title text,
                            // share title, share message and share URL.
                            ShareBean info =new ShareBean(response.getSharePhoto(),response.getShowUrl(),"邀请好友",response.getShareTitle(),response.getShareMessage(),response.getShareUrl());
                            Intent intent=new Intent(RedPackageStrategyActivity.this,NewsActivity.class);
                            intent.putExtra("extras:share_news_bean",info);
                            RedPackageStrategyActivity.this.startActivity(intent);
                        }
                    }
                });
    }
}
