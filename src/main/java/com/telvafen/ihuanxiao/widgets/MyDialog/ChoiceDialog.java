package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.CommonAdapter;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The part GridViewDialog and ListViewDialog share: a Dialog with a title, a positive and a
 * negative button and a list of CareFilesDataItem choices, the items with state true shown as
 * selected. A subclass gives the layout, the id of its list view in it and what a tap on an item
 * does. D is the subclass, so the setters return it for chaining.
 */
public abstract class ChoiceDialog<D extends ChoiceDialog<D>> {

    /**
     * Call builder() before any setter or show(), because the setters use the views and dialog
     * that builder() creates.
     */
    private Context context;
    private Display display;

    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private ChoiceAdapter mAdapter;
    private Dialog dialog;
    private TextView txt_title;
    private Button btn_pos;
    private Button btn_neg;
    private AbsListView lv_content;

    private List<CareFilesDataItem> list = new ArrayList<>();

    protected ChoiceDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The dialog's layout, holding ll_dialog, tv_title, btn_pos, btn_neg and the list view.
     */
    protected abstract int layoutId();

    /**
     * The id of the list view in layoutId().
     */
    protected abstract int contentId();

    /**
     * Changes the items' state for a tap on the item at position; the list is redrawn after.
     */
    protected abstract void onItemTap(List<CareFilesDataItem> items, int position);

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    /**
     * 构造Dialog
     */
    public D builder() {
        View view = LayoutInflater.from(context).inflate(
                layoutId(), null);

        RelativeLayout ll_dialog = (RelativeLayout) view.findViewById(R.id.ll_dialog);
        txt_title = (TextView) view.findViewById(R.id.tv_title);
        txt_title.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);

        lv_content = (AbsListView) view.findViewById(contentId());
        mAdapter = new ChoiceAdapter(context, list);
        lv_content.setAdapter(mAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTap(mAdapter.items(), position);
                mAdapter.notifyDataSetChanged();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小：屏幕宽度的90%，高342dp
        float density = context.getResources().getDisplayMetrics().density;
        ll_dialog.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.9), (int) (342 * density + 0.5f)));
        ll_dialog.setGravity(Gravity.CENTER_HORIZONTAL);

        return self();
    }

    /**
     * 设置标题
     */
    public D setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return self();
    }

    public D setPositiveButton(String text,
                               final View.OnClickListener listener) {
        showPosBtn = true;
        setButton(btn_pos, text, "确定", listener);
        return self();
    }

    public D setNegativeButton(String text,
                               final View.OnClickListener listener) {
        showNegBtn = true;
        setButton(btn_neg, text, "取消", listener);
        return self();
    }

    /**
     * Shows text on button (whenEmpty for ""); a tap runs listener, if any, then closes the dialog.
     */
    private void setButton(Button button, String text, String whenEmpty,
                           final View.OnClickListener listener) {
        if ("".equals(text)) {
            button.setText(whenEmpty);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置一些默认操作
     */
    private void setLayout() {
        if (!showTitle) {
            txt_title.setText("提示");
        }
        txt_title.setVisibility(View.VISIBLE);
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    /***
     * grid设置的入参
     *
     * @param list 预加载的数据，state为true的项显示为已选
     * @return this dialog
     */
    public D setGridViewData(List<CareFilesDataItem> list) {
        // The adapter keeps the caller's items, so taps change their state in place.
        this.list = list;
        mAdapter = new ChoiceAdapter(context, list);
        lv_content.setAdapter(mAdapter);
        return self();
    }

    /**
     * 获取已选择的data数据
     */
    protected List<CareFilesDataItem> selectedItems() {
        List<CareFilesDataItem> list = new ArrayList<>();
        if (mAdapter != null)
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i).state)
                    list.add(mAdapter.getItem(i));
            }
        // The result is never empty: with nothing selected it holds one new item titled "请选择"
        // whose state is left unset.
        if (list.isEmpty()) {
            CareFilesDataItem item = new CareFilesDataItem();
            item.title = "请选择";
            list.add(item);
        }
        return list;
    }

    /**
     * adapter
     */
    private static class ChoiceAdapter extends CommonAdapter<CareFilesDataItem> {

        ChoiceAdapter(Context context, List<CareFilesDataItem> list) {
            super(context, list, R.layout.dialog_grid_item);
        }

        List<CareFilesDataItem> items() {
            return mDatas;
        }

        @Override
        public void convert(ViewHolder helper, CareFilesDataItem item, int position) {
            TextView tv_item = helper.getView(R.id.tv_item);
            // Selected items get white text on a pink stroke, others gray, as in the attention dialogs.
            if (item.state) {
                tv_item.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_item.setBackgroundResource(R.drawable.button_round_pink_stroke);
            } else {
                tv_item.setTextColor(mContext.getResources().getColor(R.color.lqj_999));
                tv_item.setBackgroundResource(R.drawable.button_round_gray_frame);
            }
            tv_item.setText(item.title);
        }
    }
}
