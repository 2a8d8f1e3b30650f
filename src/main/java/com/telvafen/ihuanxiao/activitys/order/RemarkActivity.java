/*
 * Lets the user edit an order remark and returns it to the screen that opened this one. initView
 * fills the box from the "remark" extra and puts the cursor at the end of the text. The confirm
 * click trims the text and hands it back under the same "remark" key with RESULT_OK before
 * finishing, so the caller reads the result with the key it sent.
 */
package com.telvafen.ihuanxiao.activitys.order;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.widgets.ButtonSelector;

public class RemarkActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.beizhu_edit)
    EditText beizhu_edit;

    @OnClick({R.id.beizhu_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beizhu_button:
                // Trimming means a remark of only spaces comes back as an empty string.
                String beizhu = beizhu_edit.getText().toString().trim();
                Intent it = new Intent();
                it.putExtra("remark", beizhu);
                // The result must be set before finish for the caller to receive it.
                setResult(RESULT_OK, it);
                this.finish();
                break;

            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.remarks);

        ButtonSelector.setStrokeSelector(this, beizhu_edit, 0, android.R.color.transparent, android.R.color.transparent, android.R.color.transparent, R.color.viewEDEDED, 0.5f);
        if (getIntent() != null) {
            String beizhu = getIntent().getStringExtra("remark");
            beizhu_edit.setText(beizhu);
            CharSequence text = beizhu_edit.getText();
            // Setting the selection to the text length places the cursor after the prefilled
            // remark instead of at its start.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }


        }
    }

    @Override
    public void initData() {

    }


}
