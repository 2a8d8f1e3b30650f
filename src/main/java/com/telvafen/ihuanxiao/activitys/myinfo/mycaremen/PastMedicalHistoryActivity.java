/*
 * Shows a form for one past medical history entry of a health user, with a title, a detail text of
 * up to 150 characters and up to three images, and loads, saves or deletes it through server
 * requests. Intent extras read in onBeforeSetContentLayout set the flags that initView and
 * initData branch on. A nonzero history id turns on view mode (isShow), where the fields are
 * read-only and delete is offered, and isSelect hides the editing controls as well. mSelectedImage
 * is shared by the grid adapter, the picker results in onActivityResult and the upload. An "add"
 * string in that list stands for the add-image tile, and every step that sends, counts or forwards
 * the list skips it.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.mycaremen;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.BitmapUtil;
import com.telvafen.ihuanxiao.Utils.StringUtils;
import com.telvafen.ihuanxiao.adapters.MedicalHistoryAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.Result;
import com.telvafen.ihuanxiao.network.HttpJudGe;
import com.telvafen.ihuanxiao.widgets.MyDialog.AlertDialog;
import com.telvafen.ihuanxiao.widgets.MyDialog.HttpDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastMedicalHistoryActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.app_title_tv2)
    TextView mTvRight;
    @InjectView(R.id.et_title)
    EditText mEtTitle;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_count)
    TextView mTvCount;
    @InjectView(R.id.gridView)
    GridView mGridView;
    @InjectView(R.id.tv_delete)
    TextView mTvDelete;
    private MedicalHistoryAdapter mAdapter;
    private String healthUserId = ""; // 相关人Id
    private int medicalHistoyId; // 病史Id
    /**
     * True when a nonzero history id was passed. The form then shows a stored entry read-only
     * instead of creating one.
     */
    private boolean isShow = false;
    /**
     * Image paths, plus the "add" tile entry, that the grid adapter is built over. Changes made
     * here appear after notifyDataSetChanged or after a new adapter is set.
     */
    private List<String> mSelectedImage = new ArrayList<>();
    /**
     * False while an upload is in flight, so further save clicks are ignored. The offline branch
     * and each upload callback set it back to true.
     */
    private boolean isSave = true;
    private boolean isSelect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_past_medical_history;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The caller must supply both extras. The history id is unboxed from the Object that
        // getExtras returns.
        healthUserId = (String) getIntent().getExtras().get("extras:health_care_id");
        medicalHistoyId = (int) getIntent().getExtras().get("extras:health_medication_history_id");
        isSelect = getIntent().getBooleanExtra("extras:health_medication_history_is_select", false);
        // A zero id means a new entry.
        if (medicalHistoyId != 0) {
            isShow = true;
        } else {
            isShow = false;
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.past_medical_history);
        mTvRight.setText(R.string.save);
        // Save starts disabled and grey until onTitleTextChanged sees a valid title.
        mTvRight.setEnabled(false);
        mTvRight.setTextColor(getResources().getColor(R.color.huise));
        if (isShow) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }

        // Applied after the isShow branch, so selection mode hides save whatever the id was.
        if (isSelect) {
            mTvRight.setVisibility(View.GONE);
            mEtTitle.setEnabled(false);
            mEtContent.setEnabled(false);
            mTvDelete.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
        }

        SpannableString styledText = new SpannableString(getString(R.string.input_pastmedical_tips));
        // Colours the first eight characters of the title hint, so that string must have at least
        // eight characters or setSpan throws.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lqj_999)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtTitle.setHint(styledText);

        String textHint = getString(R.string.input_content_tips);
        // The content hint has two lines, and only the first line, textHint, gets the colour.
        SpannableString styledText1 = new SpannableString(textHint + "\n" + getString(R.string.input_pastmedical_tips_1));
        styledText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lqj_999)), 0, textHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isShow) {
            mEtContent.setHint(R.string.input_pastmedical_tips_2);
        } else {
            mEtContent.setHint(styledText1);
        }
    }

    @Override
    public void initData() {
        // The grid is built first, so that setViewNotModified removes the "add" tile from the same
        // list the adapter shows.
        initGridView();
        setViewNotModified(isShow);
        getMedicationDetail(medicalHistoyId);
    }

    private void initGridView() {
        // Adds the tile only for a new entry and only when the list is empty, so building the grid
        // again does not add a second tile.
        if (!isShow && mSelectedImage.isEmpty()) {
            mSelectedImage.add("add");
        }
        mAdapter = new MedicalHistoryAdapter(this, mSelectedImage, R.layout.item_medical_history);
        mGridView.setAdapter(mAdapter);
    }

    private void setViewNotModified(boolean isShow) {
        if (isShow) {
            mEtTitle.setEnabled(false);
            mEtContent.setEnabled(false);
            mEtContent.setHint(R.string.input_pastmedical_tips_2);
            mTvRight.setEnabled(false);
            mTvRight.setVisibility(View.GONE);
            // Removes the first "add" entry so that view mode shows only stored images.
            mSelectedImage.remove("add");
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.et_content)
    public void onContentTextChanged(CharSequence s) {
        // Remaining characters out of 150. For example, 140 typed characters give 10. At exactly
        // 150 the counter turns fenhong. Empty text or a negative total leaves the counter
        // unchanged.
        int total = 150 - s.length();
        if (s.length() > 0) {
            if (total == 0) {
                mTvCount.setText(total + "");
                mTvCount.setTextColor(getResources().getColor(R.color.fenhong));
            } else if (total > 0) {
                mTvCount.setText(total + "");
                mTvCount.setTextColor(getResources().getColor(R.color.lqj_999));
            }
        }
    }

    @OnTextChanged(R.id.et_title)
    public void onTitleTextChanged(CharSequence s) {
        // The upper bound uses StringUtils.calculateLength, not s.length(), and its result must be
        // at most 30.
        if (s.length() > 0 && StringUtils.calculateLength(s.toString()) <= 30) {
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(getResources().getColor(R.color.fenhong));
        } else {
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(getResources().getColor(R.color.huise));
        }
    }

    @OnClick({R.id.app_title_tv2, R.id.tv_delete})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.app_title_tv2:
                // Whitespace counts in onTitleTextChanged. A title of "   " therefore enables
                // save, but it is trimmed to empty here and blocked with a toast.
                if (mEtTitle.getText().toString().trim().isEmpty()) {
                    showToast(R.string.please_enter_the_name_of_the_history);
                    return;
                }
                if (isSave)
                    uploadImage(healthUserId, medicalHistoyId, mEtTitle.getText().toString().trim(),
                            mEtContent.getText().toString().trim());
                break;
            case R.id.tv_delete:
                deleteDialogShow(medicalHistoyId);
                break;
        }
    }

    @OnItemClick(R.id.gridView)
    public void onGridViewItemClick(int position) {
        String item = mAdapter.getItem(position);

        // The "add" tile opens the multi-image selector. Any other tile opens that image in a
        // large preview.
        if (item.equals("add")) {
            // pass the already chosen images, without the add button, to the selector
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mSelectedImage.size(); i++) {
                if (!mSelectedImage.get(i).equals("add")) {
                    list.add(mSelectedImage.get(i));
                }
            }
            // Allows three images in total with the camera on, with the current images
            // preselected. The result comes back as request 104.
            MultiImageSelector.create(this)
                    .showCamera(true)
                    .count(3)
                    .multi()
                    .origin(list)
                    .start(this, 104);
        } else {
            Intent intent = new Intent(this, ImageLargeActivity.class);
            // The preview may delete the image only when editing. Its result comes back as request
            // 103.
            intent.putExtra("extras:delete_image", !isShow);
            intent.putExtra("extras:image_large_path", item);
            startActivityForResult(intent, 103);
        }
    }

    /**
     * Works out how many more images may be picked. The adapter count includes the tile when one
     * is shown. For example, two images plus the tile give 3 - 3 + 1 = 1 free slot, and 0 shows
     * the ceiling toast.
     */
    private void openGallary(String item) {
        int count = 3;
        if (item.equals("add")) // 如果是添加图片按钮
        {
            count = count - mAdapter.getCount() + 1;
        } else {
            count = count - mAdapter.getCount();
        }

        if (count != 0) {
            Intent intent = new Intent(this, ChoiceImageActivity.class);
            intent.putExtra("extras:image_count", count);
            startActivityForResult(intent, 104);
        } else {
            showToast(R.string.photo_has_ceiling);
        }
    }

    private void openPicture() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through back() and consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Takes out a lone "add" tile so that the emptiness test below sees no images.
        if (mSelectedImage.size() == 1)
            if (mSelectedImage.get(0).equals("add")) {
                mSelectedImage.remove(0);
            }
        // Leaves at once in view mode or when nothing has been entered. Otherwise it asks the user
        // to confirm.
        if (isShow || (mEtTitle.getText().toString().trim().isEmpty() &&
                mEtContent.getText().toString().trim().isEmpty() && mSelectedImage.isEmpty())) {
            finish();
        } else {
            // Put the add tile back, since the user may cancel and stay on the form.
            if (mSelectedImage.isEmpty()) {
                mSelectedImage.add("add");
            }
            exitsDialogShow();
        }
    }

    /**
     * Confirm finishes the activity. Cancel only closes the dialog, so the form and its list stay
     * as they were.
     */
    private void exitsDialogShow() {
        new AlertDialog(this).builder().setTitle(getString(R.string.exits_tips))
                .setMsg(getString(R.string.exits_sure))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void back(View v) {
        back();
    }

    private void getMedicationDetail(int medicalHistoryId) {
        // When offline, shows HttpDialog and sends no request.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/client/v35/medicalHistory/detail")
                    .tag(this)
                    .addParams("medicalHistoryId", medicalHistoryId + "")
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response, int i) throws Exception {
                            // Returns the raw body, which onResponse parses as JSON.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            stopMyProgressDialog();
                            try {
                                // A missing or false "success" leaves the form untouched. Name,
                                // detail and Id are all read before any view changes, so a missing
                                // key throws before anything is filled in.
                                JSONObject js = new JSONObject(response);
                                boolean success = js.optBoolean("success");
                                if (success) {
                                    JSONObject object = js.getJSONObject("medicalHistory");
                                    String name = object.getString("name");
                                    String content = object.getString("medicalDetail");
                                    // Replaces the id with the one the server returned.
                                    medicalHistoyId = object.getInt("Id");
                                    mEtTitle.setText(name);
                                    mEtContent.setText(content);

                                    JSONArray jsonArray = js.optJSONArray("medicalRecordList");
                                    for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                                        // Inserting each entry at index 0 reverses the server's
                                        // order and places the images ahead of any existing
                                        // entries. For example, [a, b] ends up as [b, a, ...].
                                        mSelectedImage.add(0, jsonArray.getString(j));
                                    }
                                    // setText fires onTitleTextChanged, which can enable save.
                                    // Running initView again disables it and reapplies visibility.
                                    // initGridView then sets a new adapter over the filled list.
                                    initView();
                                    initGridView();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and previews leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // The preview returns the path to delete. For example, [a, b, c] with b
                    // removed becomes [a, c, add], because the tile comes back whenever fewer than
                    // three entries remain and none is present.
                    if (mSelectedImage.contains((String) data.getExtras().get("extras:image_large_path"))) {
                        mSelectedImage.remove((String) data.getExtras().get("extras:image_large_path"));
                        if (mSelectedImage.size() < 3 && !mSelectedImage.contains("add")) {
                            mSelectedImage.add(mSelectedImage.size(), "add");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 104:
                    // The selector returns the whole selection, because the current images were
                    // passed as origin. The list is therefore replaced rather than added to. Two
                    // picks give [p1, p2, add], and three picks leave no tile.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    mSelectedImage.clear();
                    mSelectedImage.addAll(0, list);
                    if (list.size() < 3) {
                        mSelectedImage.add("add");
                    }
                    if (mSelectedImage.size() > 3) {
                        for (int j = 3; j < mSelectedImage.size(); j++) {
                            mSelectedImage.remove(j);
                        }
                    }
                    // A new adapter is set rather than calling notifyDataSetChanged on the old
                    // one.
                    mAdapter = new MedicalHistoryAdapter(this, mSelectedImage, R.layout.item_medical_history);
                    mGridView.setAdapter(mAdapter);
                    break;
            }
        }
    }

    public synchronized void uploadImage(String healthUserId, int medicalHistoyId, String name, String medicalDetail) {
        // Cleared before the network check, so every path below must set it back.
        isSave = false;
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            int count = 0;
            Map<String, String> params = new LinkedHashMap<String, String>();

            // Each real image is encoded by BitmapUtil.bitmapToString and keyed "con" plus its
            // list index. For example, [a, b, add] sends con0 and con1 with a count of 2.
            for (int i = 0; i < mSelectedImage.size(); i++) {
                String path = "";
                if (!mSelectedImage.get(i).equals("add")) {
                    count++;
                    path = BitmapUtil.bitmapToString(mSelectedImage.get(i));
                } else {
                    continue;
                }
                params.put("con" + i, path);
            }
            // PgyApplication.userInfo must already hold the logged-in user whose token is sent.
            params.put("token", PgyApplication.userInfo.getToken());
            params.put("healthUserId", healthUserId);
            // Sent as 0 for a new entry.
            params.put("medicalHistoyId", medicalHistoyId + "");
            params.put("name", name);
            params.put("medicalDetail", medicalDetail);
            params.put("count", count + "");

            OkHttpUtils.post()
                    .url("https://api.example:8446/app/client/v35/member/medicalHistory")
                    .tag(this)
                    .params(params)
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int i) throws Exception {
                            return new Gson().fromJson(response.body().string(), Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            isSave = true;
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int i) {
                            stopMyProgressDialog();
                            isSave = true;
                            // On an unsuccessful result, only the dialog closes and saving is
                            // allowed again, so the form stays for another try.
                            if (response.isSuccess()) {
                                showToast(R.string.save_success);
                                // Reports RESULT_OK to the activity that started this one before
                                // closing.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            isSave = true;
            new HttpDialog().show(this);
        }
    }

    /**
     * Asks for confirmation first. Only the confirm button sends the delete, with the id as a
     * string.
     */
    private void deleteDialogShow(final int medicationId) {
        new AlertDialog(this).builder().setTitle(getString(R.string.dialog_tips)).setMsg(getString(R.string.is_delete))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePastMedication(medicationId + "");
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    private void deletePastMedication(String medicationId) {
        // The delete sends both the history id and the health user id. Success finishes with
        // RESULT_OK, while failure or a request error shows the delete_fail toast.
        if (HttpJudGe.isNetworkConnected(this)) {
            startMyProgressDialog(this);
            OkHttpUtils.post()
                    .url("https://api.example:8446/app/client/v35/delete/medicalHistory")
                    .tag(this)
                    .addParams("medicalHistoryId", medicationId)
                    .addParams("healthUserId", healthUserId)
                    .build()
                    .execute(new Callback<Result>() {
                        @Override
                        public Result parseNetworkResponse(Response response, int i) throws Exception {
                            return new Gson().fromJson(response.body().string(), Result.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            stopMyProgressDialog();
                            showToast(R.string.delete_fail);
                            Log.e(getClass().getName().toString(), "onError" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Result response, int i) {
                            stopMyProgressDialog();
                            if (response.isSuccess()) {
                                showToast(R.string.delete_success);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(R.string.delete_fail);
                            }
                        }
                    });
        } else {
            new HttpDialog().show(this);
        }
    }
}
