/*
 * Lets the user score a service order with stars and a written review of up to 150 characters,
 * then posts both to the server. initView reads the order number and serve id from the launching
 * intent and calls init, which attaches a text watcher to the review box and this activity as the
 * rating listener. Each listener keeps one flag, existEvaluate or existStar, and switches the
 * submit button's background when both are set. A submit click only sends the request when both
 * flags are true. On a success reply it closes the open order detail screen, sets static flags on
 * OrderAdapter and OrderDetailActivity, and reopens the detail screen marked as evaluated.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjd.library.app.AppManager;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.adapters.OrderAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*评价界面*/
public class OrderEvaluation extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ratingBar1)
    RatingBar ratingBar;
    @InjectView(R.id.Evaluation_button)
    LinearLayout evaluateButton;
    @InjectView(R.id.evaluation_textNum)
    TextView evaluateTextNum;
    @InjectView(R.id.Evaluation_edit)
    EditText evaluateEdit;
    /**
     * Both values come from intent extras in initView and are sent unchanged as request
     * parameters.
     */
    String serveId;
    String orderNumber;
    /**
     * Maximum review length; the counter shows num minus the current length.
     */
    int num = 150;
    int numble;
    TextView ratingShow;
    /**
     * existStar is set only by onRatingChanged, so a rating the bar starts with does not count
     * until the user changes it.
     */
    private boolean existStar = false;
    private boolean existEvaluate = false;
    /**
     * Star value truncated to an int; it is sent as the score and shown with the "分" suffix.
     */
    int ratings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order__evaluation;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.service_evaluation);
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        serveId = intent.getStringExtra("serveId");
        init();
    }

    @Override
    public void initData() {

    }

    private void init() {
        evaluateEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 40 characters give 150 - 40 = 110 remaining.
                numble = num - editable.length();
                // Emptying the box clears the flag and resets the button background even if stars
                // are set.
                if (editable.length() == 0) {
                    existEvaluate = false;
                    evaluateButton.setBackgroundResource(R.drawable.evaluation_shape02);
                } else {
                    existEvaluate = true;
                    if (existStar && existEvaluate) {
                        evaluateButton.setBackgroundResource(R.drawable.evaluation_shape01);
                    }
                }
                // The counter is grey only for 1 to 149 characters; an empty box or a full one at
                // 150 turns it red.
                if (editable.length() > 0 && editable.length() < num) {
                    evaluateTextNum.setTextColor(getResources().getColor(R.color.text999999));
                } else {
                    evaluateTextNum.setTextColor(getResources().getColor(R.color.buttonFF5A47));
                }
                if (editable.length() > num) {
                    // Deleting past index 150 runs this watcher again on the shortened text, which
                    // sets numble to 0, so the counter ends at 0 rather than a negative count.
                    editable.delete(150, editable.length());
                    showToast(R.string.evaluation_tip2);
                }

                evaluateTextNum.setText("" + numble);
            }
        });
        // This view is not injected, so it is looked up here, after the layout is set.
        ratingShow = (TextView) findViewById(R.id.rating_result);
        ratings = (int) ratingBar.getRating();
        ratingShow.setText(ratings + "分");
        ratingShow.setVisibility(View.VISIBLE);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @OnClick({R.id.iv_back, R.id.Evaluation_button})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.Evaluation_button:
                String edit = evaluateEdit.getText().toString();
                // Without both a review and a star rating, the click does nothing and shows no
                // message.
                if (existEvaluate && existStar) {
                    // The rating is read again so the score sent matches the bar at the moment of
                    // the click.
                    ratings = (int) ratingBar.getRating();
                    // The dialog opened here is closed in parseNetworkResponse or in onError.
                    startMyProgressDialog(this);
                    loadData(edit);
                }
                break;
        }
    }

    /**
     * Posts token, order number, serve id, score and content as form parameters; tag(this) marks
     * the request as belonging to this activity.
     */
    private void loadData(String edit) {
        OkHttpUtils
                .post()
                .url("https://api.example:8446/app/ihuanxiao/v35/serveOrder/evaluate")
                .tag(this)
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("orderNumber", orderNumber)
                .addParams("serveId", serveId)
                .addParams("score", "" + ratings)
                .addParams("content", edit)

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is returned as a String, which onResponse casts back before
                        // parsing it as JSON.
                        stopMyProgressDialog();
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
                            JSONObject jsonObject = new JSONObject((String) response);
                            // Only the string "true" counts as success; any other value leaves the
                            // screen open with no message, and a parse error is just printed.
                            if (jsonObject.getString("success").equals("true")) {
                                // The existing detail screen is closed first, so the one started
                                // below is a fresh copy that gets the "yipingjia" code.
                                AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                                showToast(R.string.has_commit);
                                OrderAdapter.orderSure = true;
                                OrderDetailActivity.isYiWanCheng = true;
                                Intent it = new Intent();
                                it.setClass(OrderEvaluation.this, OrderDetailActivity.class);
                                it.putExtra("serverId", serveId);
                                it.putExtra("code", "yipingjia");
                                ActivityUtil.jumpToAnotherActivity(OrderEvaluation.this, it);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * The float rating is truncated, e.g. 3.5 stars gives 3; any value that truncates to 0 clears
     * existStar and resets the button background.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        ratings = (int) v;
        if (ratings > 0) {
            existStar = true;
            if (existStar && existEvaluate) {
                evaluateButton.setBackgroundResource(R.drawable.evaluation_shape01);
            }
        } else {
            existStar = false;
            evaluateButton.setBackgroundResource(R.drawable.evaluation_shape02);
        }
        ratingShow.setVisibility(View.VISIBLE);
        ratingShow.setText(ratings + "分");
    }
}
