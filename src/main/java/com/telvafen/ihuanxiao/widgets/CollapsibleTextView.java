/*
 * Shows message text folded to three lines when it is longer, with a toggle below it. setDesc
 * colours the text by read state and shows it in full. After layout it caps the text and shows the
 * toggle if the text runs past three lines. onClick flips between capped and full through the
 * isExpand flag that both methods share.
 */
package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

/**
 * 消息内容展开/收起式TextView：超过3行时先收起，点[全文]展开、点[收起]收起
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * 收起时显示的行数
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 3;

    private TextView desc;
    private TextView descOp;
    /**
     * True while the full text is shown; setDesc resets it and each toggle tap flips it.
     */
    private boolean isExpand = false;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as parent adds the layout's children to this LinearLayout, so the
        // two TextViews are found through it.
        View view = LayoutInflater.from(context).inflate(R.layout.collapsible_textview, this);
        desc = (TextView) view.findViewById(R.id.desc_tv);
        descOp = (TextView) view.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
    }

    /**
     * 设置内容
     *
     * @param charSequence 内容
     * @param read         "true"表示已读，已读消息文字为灰色
     * @param bufferType   文字的BufferType
     */
    public void setDesc(String charSequence, String read, TextView.BufferType bufferType) {
        if (read != null && read.trim().equals("true")) {
            desc.setTextColor(Color.parseColor("#999999"));
        } else {
            desc.setTextColor(Color.parseColor("#222222"));
        }
        // A reused row starts collapsed again, with all lines counted before deciding.
        isExpand = false;
        desc.setMaxLines(Integer.MAX_VALUE);
        desc.setText(charSequence, bufferType);
        descOp.setVisibility(View.GONE);
        // The line count is only known after the new text is laid out, so the check runs from the
        // view's queue; e.g. 5 lines are cut to 3 with [全文] shown, while exactly 3 lines leave the
        // toggle hidden.
        desc.post(new Runnable() {
            @Override
            public void run() {
                if (desc.getLineCount() > DEFAULT_MAX_LINE_COUNT) {
                    desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                    descOp.setText("[全文]");
                    descOp.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // In selection mode the rows are disabled, and so is the toggle.
        if (descOp != null) {
            descOp.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        isExpand = !isExpand;
        if (isExpand) {
            desc.setMaxLines(Integer.MAX_VALUE);
            descOp.setText("[收起]");
        } else {
            desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
            descOp.setText("[全文]");
        }
    }
}
