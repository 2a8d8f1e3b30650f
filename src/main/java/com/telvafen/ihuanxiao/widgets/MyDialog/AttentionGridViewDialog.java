/*
 * Builder-style wrapper around a plain Dialog that shows CareFilesDataItem entries in a grid, with
 * a title and an optional close button. Each cell is styled as selected or not by the item's state
 * flag. The call order must be: constructor, then builder(), then setters such as setTitle,
 * setNegativeButton and setGridViewData, then show(), because the setters use views and the Dialog
 * that only builder() creates. show() applies the visibility that the setters recorded, and
 * getGridDataState reads back the items whose state is true.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjd.library.utils.MaDensityUtils;
import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 带网格选择的Dialog
 */
public class AttentionGridViewDialog {

    private Context context;
    /**
     * The default display, whose width sizes the dialog in builder().
     */
    private Display display;

    /**
     * Recorded by setTitle and setNegativeButton, and applied only in setLayout when show() runs.
     */
    private boolean showTitle = false;
    private boolean showNegBtn = false;
    private boolean isShwo;

    private GridViewAdapter mAdapter;
    private Dialog dialog;
    private TextView txt_title;
    private Button btn_neg;
    private GridView gv_content;

    /**
     * Starts empty so that builder() can attach an adapter before any data is supplied.
     */
    private List<CareFilesDataItem> list = new ArrayList<>();

    public AttentionGridViewDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * 构造Dialog
     */
    public AttentionGridViewDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_attention_view_grid, null);

        // 获取自定义Dialog布局中的控件
        RelativeLayout ll_dialog = (RelativeLayout) view.findViewById(R.id.ll_dialog);
        txt_title = (TextView) view.findViewById(R.id.tv_title);
        // The title and button start hidden; setLayout decides at show time which of them to
        // reveal.
        txt_title.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_cancel);
        btn_neg.setVisibility(View.GONE);

        gv_content = (GridView) view.findViewById(R.id.gv_content);

        mAdapter = new GridViewAdapter(list, context);
        gv_content.setAdapter(mAdapter);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view becomes the content, the panel is sized to 90% of the screen width and
        // 342dp in height. On a 1080 px-wide screen at density 3 that is 972 × 1026 px.
        dialog.setContentView(view);

        // 调整dialog背景大小
        ll_dialog
                .setLayoutParams(new FrameLayout.LayoutParams(
                        (int) (display.getWidth() * 0.9),
                        MaDensityUtils.dp2px(context, 342)));
        ll_dialog.setGravity(Gravity.CENTER_HORIZONTAL);

        return this;
    }

    /**
     * 设置标题
     */
    public AttentionGridViewDialog setTitle(String title) {
        showTitle = true;
        // An empty string is replaced by a fixed default title; any other text is shown as given.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * 设置点击返回键是否dismiss Dialog
     */
    public AttentionGridViewDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AttentionGridViewDialog setNegativeButton(String text,
                                                     final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("关闭");
        } else {
            btn_neg.setText(text);
        }
        // The caller's listener runs first, and then the dialog is always dismissed, even when the
        // listener is null.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置一些默认操作
     */
    private void setLayout() {
        // Without setTitle the title still shows, with a fixed default text, so the title is
        // visible in every case. The button shows only after setNegativeButton.
        if (!showTitle) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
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
     * @param list 预加载的数据
     *
     * eg:
     * List<CareFilesDataItem> list = new ArrayList<>();
     * CareFilesDataItem item = new CareFilesDataItem();
     * item.title="数据1";
     * list.add(item);
     *
     * @return AttentionGridViewDialog
     */
    public AttentionGridViewDialog setGridViewData(List<CareFilesDataItem> list) {
        // Replaces both the list and the adapter, and must come after builder() because gv_content
        // is set there. The adapter holds the caller's list itself, so state changes to those
        // items show when each cell is next drawn.
        this.list = list;
        mAdapter = new GridViewAdapter(list, context);
        gv_content.setAdapter(mAdapter);
        return this;
    }

    /**
     * 获取已选择的data数据
     */
    public List<CareFilesDataItem> getGridDataState() {
        // Returns a new list of the items whose state is true, in adapter order. If none is
        // selected, the list holds one new item titled "请选择", so the result is never empty.
        List<CareFilesDataItem> list = new ArrayList<>();
        if (mAdapter != null)
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i).state)
                    list.add(mAdapter.getItem(i));
            }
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
    class GridViewAdapter extends BaseAdapter {

        /**
         * Reused across getView calls; it refers only to the holder of the cell currently being
         * bound.
         */
        ViewHolder holder = null;
        List<CareFilesDataItem> mList;
        Context context;

        public GridViewAdapter(List<CareFilesDataItem> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CareFilesDataItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            // A cell is inflated only when no recycled view is passed in. A recycled cell carries
            // its ViewHolder as its tag, so findViewById runs once per cell.
            if (convertview == null) {
                holder = new ViewHolder();
                convertview = LayoutInflater.from(context).inflate(R.layout.dialog_grid_item, null);
                holder.item = (TextView) convertview.findViewById(R.id.tv_item);
                convertview.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
            }
            CareFilesDataItem item = getItem(position);
            // Selected items get white text on the pink stroked background, and others get grey
            // text on the grey frame. Both branches set both properties, so a recycled cell never
            // keeps the previous item's look.
            if (item.state) {
                holder.item.setTextColor(context.getResources().getColor(R.color.white));
                holder.item.setBackgroundResource(R.drawable.button_round_pink_stroke);
            } else {
                holder.item.setTextColor(context.getResources().getColor(R.color.lqj_999));
                holder.item.setBackgroundResource(R.drawable.button_round_gray_frame);
            }
            holder.item.setText(item.title);
            return convertview;
        }

        class ViewHolder {
            TextView item;
        }
    }
}
