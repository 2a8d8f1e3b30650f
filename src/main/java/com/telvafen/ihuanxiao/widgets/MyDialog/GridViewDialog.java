package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 带网格多选的Dialog：点一项选中，再点取消选中
 */
public class GridViewDialog {

    /**
     * Call builder() before any setter or show(), because the setters use the views and dialog
     * that builder() creates.
     */
    private Context context;
    private Display display;

    private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private GridViewAdapter mAdapter;
    private Dialog dialog;
    private TextView txt_title;
    private Button btn_pos;
    private Button btn_neg;
    private GridView gv_content;

    private List<CareFilesDataItem> list = new ArrayList<>();

    public GridViewDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 构造Dialog
     */
    public GridViewDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_view_grid, null);

        RelativeLayout ll_dialog = (RelativeLayout) view.findViewById(R.id.ll_dialog);
        txt_title = (TextView) view.findViewById(R.id.tv_title);
        txt_title.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);

        gv_content = (GridView) view.findViewById(R.id.gv_content);
        mAdapter = new GridViewAdapter(list, context);
        gv_content.setAdapter(mAdapter);
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice: each tap flips the item.
                CareFilesDataItem item = mAdapter.getItem(position);
                item.state = !item.state;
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

        return this;
    }

    /**
     * 设置标题
     */
    public GridViewDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public GridViewDialog setPositiveButton(String text,
                                            final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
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

    public GridViewDialog setNegativeButton(String text,
                                            final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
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
     * @return GridViewDialog
     */
    public GridViewDialog setGridViewData(List<CareFilesDataItem> list) {
        // The adapter keeps the caller's items, so taps change their state in place.
        this.list = list;
        mAdapter = new GridViewAdapter(list, context);
        gv_content.setAdapter(mAdapter);
        return this;
    }

    /**
     * 获取已选择的data数据
     */
    public List<CareFilesDataItem> getGridDataState() {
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
    class GridViewAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            ViewHolder holder;
            if (convertview == null) {
                holder = new ViewHolder();
                convertview = LayoutInflater.from(context).inflate(R.layout.dialog_grid_item, parent, false);
                holder.item = (TextView) convertview.findViewById(R.id.tv_item);
                convertview.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
            }
            CareFilesDataItem item = getItem(position);
            // Selected items get white text on a pink stroke, others gray, as in the attention dialogs.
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
