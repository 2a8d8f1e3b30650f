/*
 * Handles a forgotten card password by asking the card's security questions. initData loads the
 * questions for the card id from the intent. updateView then shows one row with an answer field
 * per question and keeps answerList index-aligned with mDatas. The confirm button is enabled only
 * while every answer is non-empty, and clicking it sends every question and answer for
 * verification. If the server accepts them, a dialog leads on to CardResetPasswordActivity with
 * the same card id; with no network, either step shows HttpDialog instead of a request.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.membership;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.ActivityUtil;
import com.telvafen.ihuanxiao.Utils.MaStringUtil;
import com.telvafen.ihuanxiao.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.ihuanxiao.adapters.quickadapter.QuickAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.CardSafeProblemEntity;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;
import com.telvafen.ihuanxiao.widgets.ListViewNoScroll;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码
 *
 * @package com.telvafen.ihuanxiao.activitys.myinfo.membership
 */
public class CardForgetPasswordActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_confirm) Button btn_confirm;
    @InjectView(R.id.lv_safety_problem)
    ListViewNoScroll lv_safety_problem;
    /**
     * Rebuilt in updateView each time a non-empty question list arrives.
     */
    private QuickAdapter<CardSafeProblemEntity.Problem> mAdapter;
    private List<CardSafeProblemEntity.Problem> mDatas = new ArrayList<>();

    /**
     * Replaced in initView by the "extras:card_id" extra; getStringExtra returns null when that
     * extra is missing, so cardId can end up null.
     */
    String cardId = "";
    /**
     * Holds one answer per question, in the same order as mDatas; it is filled with empty strings
     * in updateView and updated by each row's answer watcher.
     */
    List<String> answerList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_card_forget_password;
    }

    @Override
    public void initView() {
        if (getIntent()!=null){
            cardId = getIntent().getStringExtra("extras:card_id");
        }
        tv_title.setText(R.string.forget_password);
        // Stays disabled until every question has an answer, as checked by the row watchers built
        // in updateView.
        btn_confirm.setEnabled(false);
        ButtonSelector.setSelector(this, btn_confirm, 4, R.color.buttonFF5A47, R.color.color_80ff5a47, R.color.viewFF887A);

    }

    @Override
    public void initData() {

        // The progress dialog is started only on the network path, and postSafeProblem's callbacks
        // stop it.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            postSafeProblem();
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
        }

    }

    public void postSafeProblem() {
        OkHttpUtils
                .post()
                .url("https://api.membership.example:8446/app/client/v35/safeProblem/list")
                .addParams("token", PgyApplication.userInfo.getToken())
                .addParams("id",cardId)
                .build()
                .execute(new Callback<CardSafeProblemEntity>() {
                    @Override
                    public CardSafeProblemEntity parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        String string = response.body().string();
                        CardSafeProblemEntity result = new Gson().fromJson(string, CardSafeProblemEntity.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(CardSafeProblemEntity response, int id) {
                        // A null parse result is ignored silently; a failed result shows the
                        // server message and leaves the list unchanged.
                        if (response != null) {
                            if (response.isSuccess()) {
                                mDatas = response.getList();
                                updateView();
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }
                });

    }

    public void updateView() {
        answerList.clear();
        // A missing or empty list returns before the adapter is built, so the list view keeps
        // whatever it showed before.
        if (mDatas == null || mDatas.size() <= 0)
            return;
        // One empty entry per question keeps answerList the same size as mDatas, which
        // afterTextChanged and getVerifyProblem both index by position.
        for (int i = 0; i < mDatas.size(); i++) {
            answerList.add("");
        }
        mAdapter = new QuickAdapter<CardSafeProblemEntity.Problem>(this, R.layout.list_item_safety_problem, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, CardSafeProblemEntity.Problem item) {

                EditText editText = helper.getView(R.id.et_answer);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            // helper.getPosition() gives the row's index in mDatas, so the typed
                            // text is stored against that question.
                            answerList.set(helper.getPosition(), s.toString());
                            // Scans the answers in order: the first one MaStringUtil.isEmpty
                            // reports as empty disables the button and stops the scan, and
                            // reaching the last index without one enables it. With three
                            // questions, answers "a", "", "c" stop at index 1 (disabled), while
                            // "a", "b", "c" reach index 2 (enabled).
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (MaStringUtil.isEmpty(answerList.get(i))) {
                                    btn_confirm.setEnabled(false);
                                    break;
                                } else if (i == mDatas.size() - 1) {
                                    btn_confirm.setEnabled(true);
                                }
                            }
                        }
                    }
                });
                helper.setText(R.id.tv_problem, item.getQuestion());

            }
        };
        lv_safety_problem.setAdapter(mAdapter);
    }

    public void showDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Taps outside the dialog do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_card_forget_password);
        window.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                Intent intent= new Intent(CardForgetPasswordActivity.this,CardResetPasswordActivity.class);
                // The card id is passed on under the same extra key, which
                // CardResetPasswordActivity reads in its initView.
                intent.putExtra("extras:card_id",cardId);
                ActivityUtil.jumpToAnotherActivity(CardForgetPasswordActivity.this,intent);
            }
        });
        ButtonSelector.setCorner(this, window.findViewById(R.id.llyt_dialog_bidding),2,R.color.white);

    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        // This uses the same network gate as initData: a request and its progress dialog start
        // only when a connection is reported.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            getVerifyProblem();
        } else {
            HttpDialog httpDialog = new HttpDialog();
            httpDialog.show(this);
        }
    }
    public void getVerifyProblem() {
        GetBuilder getBuilder = OkHttpUtils
                .get();
        getBuilder
                .url("https://api.membership.example:8446/app/client/v35/verify/safeProblem")
                .addParams("id",cardId);
        // Parameters are numbered from 1, so with two questions the request carries question1,
        // answer1, question2 and answer2 alongside id. The loop relies on answerList having as
        // many entries as mDatas, which updateView sets up.
        for (int i = 0; i <mDatas.size(); i++) {
            int j = i+1;
            getBuilder.addParams("question"+j, mDatas.get(i).getQuestion())
                    .addParams("answer"+j,answerList.get(i));
        }
        getBuilder.build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        stopMyProgressDialog();
                        String string = response.body().string();
                        Result result = new Gson().fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopMyProgressDialog();
                        showToast(R.string.result_error);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // Only a successful verification leads on, through the dialog, to
                                // the reset screen.
                                showDialog();
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }
                });
    }
}
