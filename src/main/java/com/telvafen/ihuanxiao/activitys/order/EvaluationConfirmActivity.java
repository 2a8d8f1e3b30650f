/*
 * Lets the user rate a finished service order and send the rating with an optional comment.
 * initView styles the three rating labels and watches the comment box, initData reads the order
 * number and serve id from the launching intent, and afterTextChanged keeps a 150-character
 * counter. Each rating click calls postEvaluation, which checks the network, posts score and
 * comment with the user's token and, on success, closes the open OrderDetailActivity and starts a
 * fresh one.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.adapters.OrderAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationConfirmActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.et_evaluation)
    EditText et_evaluation;

    @InjectView(R.id.tv_dissatisfied)
    TextView tv_dissatisfied;
    @InjectView(R.id.tv_commonly)
    TextView tv_commonly;
    @InjectView(R.id.tv_satisfied)
    TextView tv_satisfied;

    @InjectView(R.id.tv_text_number)
    TextView tv_text_number;

    /**
     * num is the comment limit in characters; number is how many remain, shown in tv_text_number.
     */
    int num = 150;

    int number = num;

    /**
     * Both start empty and are replaced in initData by intent extras.
     */
    String orderNumber = "";

    String serveId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation_confirm;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.evaluation_confirm);

        // All three rating labels get identical stroke and text color selectors, so they differ
        // only in the score their click sends.
        ButtonSelector.setStrokeSelector(this, tv_dissatisfied, 16, R.color.Transpant, R.color.viewFFE8E5, R.color.Transpant, R.color.viewCECECE, R.color.buttonFF5A47, 0.5f);

        ButtonSelector.setStrokeSelector(this, tv_commonly, 16, R.color.Transpant, R.color.viewFFE8E5, R.color.Transpant, R.color.viewCECECE, R.color.buttonFF5A47, 0.5f);

        ButtonSelector.setStrokeSelector(this, tv_satisfied, 16, R.color.Transpant, R.color.viewFFE8E5, R.color.Transpant, R.color.viewCECECE, R.color.buttonFF5A47, 0.5f);

        ButtonSelector.setTextColorSelector(this, tv_dissatisfied, R.color.text666666, R.color.buttonFF5A47, R.color.text666666);
        ButtonSelector.setTextColorSelector(this, tv_commonly, R.color.text666666, R.color.buttonFF5A47, R.color.text666666);
        ButtonSelector.setTextColorSelector(this, tv_satisfied, R.color.text666666, R.color.buttonFF5A47, R.color.text666666);

        // Registering the activity as watcher makes afterTextChanged run on every edit of the
        // comment.
        et_evaluation.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null when an extra is absent, so orderNumber or serveId can
            // end up null here.
            orderNumber = getIntent().getStringExtra("orderNumber");
            serveId = getIntent().getStringExtra("serveId");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The remaining count comes from the length before any trimming; for example 140
        // characters gives 10.
        number = num - s.length();
        // Gray while under the limit, red from 150 characters on; exactly 150 characters gives 0
        // in red.
        if (s.length() >= 0 && s.length() < num) {
            tv_text_number.setTextColor(getResources().getColor(R.color.text999999));
        } else {
            tv_text_number.setTextColor(getResources().getColor(R.color.buttonFF5A47));
        }
        // Cut the text back to the maximum length
        if (s.length() > num) {
            // Deleting from index 150 to the end keeps the first 150 characters; pasting up to 160
            // removes the last 10 and shows a toast. The delete edits the same Editable, so the
            // watcher runs again for the shortened text.
            s.delete(150, s.length());
            showToast(R.string.evaluation_tip2);
        }
        tv_text_number.setText("" + number);
    }

    @OnClick({R.id.tv_dissatisfied, R.id.tv_commonly, R.id.tv_satisfied})
    public void onClick(View v) {
        // The three labels send scores 1, 3 and 5; any other id makes no request.
        switch (v.getId()) {
            case R.id.tv_dissatisfied:
                postEvaluation(1);
                break;
            case R.id.tv_commonly:
                postEvaluation(3);
                break;
            case R.id.tv_satisfied:
                postEvaluation(5);
                break;

        }
    }

    /**
     * A score of 1 needs a non-empty comment and otherwise only shows a toast; scores 3 and 5 may
     * be sent with an empty comment.
     */
    public void postEvaluation(final int ratings) {
        String evaluation = et_evaluation.getText().toString().trim();
        if (ratings == 1 && MaStringUtil.isEmpty(evaluation)) {
            showToast(R.string.evaluation_tip1);
        } else {
            if (MaStringUtil.isEmpty(evaluation)) {
                evaluation = "";
            }
            // Without a network connection no request is made and an HttpDialog is shown instead.
            if (HttpJudGe.isNetworkConnected(this)) {
                // The progress dialog opened here is closed in parseNetworkResponse when a
                // response arrives or in onError when the request fails.
                startMyProgressDialog(this);
                // The token is read from PgyApplication.userInfo, so userInfo has to be set before
                // a rating is sent.
                OkHttpUtils.post()
                        .url("https://service.example:8446/app/service/v35/serveOrder/evaluate")
                        .tag(this)
                        .addParams("token", PgyApplication.userInfo.getToken())
                        .addParams("orderNumber", orderNumber)//订单号
                        .addParams("serveId", serveId)//服务id
                        .addParams("score", ratings + "")//评分
                        .addParams("content", evaluation)//评论内容
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response,
                                                               int id) throws Exception {
                                stopMyProgressDialog();
                                // Returns the raw body text, which onResponse parses as JSON.
                                return response.body().string();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                stopMyProgressDialog();
                                showToast(R.string.result_error);
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                try {
                                    JSONObject jsonObject1 = new JSONObject((String) response);
                                    // Only a success value whose string form is "true" counts; any
                                    // other value leaves the screen unchanged with no message, and
                                    // a body that is not JSON or lacks success only prints the
                                    // stack trace.
                                    String suscess = jsonObject1.getString("success");
                                    if (suscess.equals("true")) {
                                        // 退出 上个页面(订单详情)
                                        AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                                        showToast(R.string.has_commit);
                                        OrderAdapter.orderSure = true;
                                        // 是否已完成评价
                                        OrderDetailActivity.isYiWanCheng = true;
                                        // 重新刷新页面
                                        Intent it = new Intent();
                                        // The new OrderDetailActivity gets the serve id under the
                                        // key serverId and a fixed code value, and this screen
                                        // then finishes so Back does not return to the rating
                                        // form.
                                        it.setClass(EvaluationConfirmActivity.this, OrderDetailActivity.class);
                                        it.putExtra("serverId", serveId);
                                        it.putExtra("code", "yipingjia");
                                        ActivityUtil.jumpToAnotherActivity(EvaluationConfirmActivity.this, it);
                                        finish();
                                        showToast(R.string.evaluation_tip);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
            } else {
                new HttpDialog().show(this);
            }
        }
    }
}
