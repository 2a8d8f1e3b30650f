package com.telvafen.ihuanxiao.adapters;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.WeekDataBean;
import com.telvafen.ihuanxiao.common.ViewHolder;

import java.util.ArrayList;

/**
 * Lists the weekly blood-pressure readings: date, blood pressure, heart rate, the analysis result
 * and its message. The list given is the fragment's own; it refills it and calls
 * notifyDataSetChanged.
 */
public class WeekDataAdapter extends CommonAdapter<WeekDataBean> {

    public WeekDataAdapter(Context context, ArrayList<WeekDataBean> list) {
        super(context, list, R.layout.item_week_data);
    }

    @Override
    public void convert(ViewHolder helper, WeekDataBean bean, int position) {
        helper.setText(R.id.tv_update_date, bean.getUpdateDate());
        helper.setText(R.id.tv_analysis_result, bean.getAnalysisResult());
        helper.setText(R.id.tv_blood_value, bean.getBloodValue());
        helper.setText(R.id.tv_heart_rate, bean.getHeartRate());
        helper.setText(R.id.tv_message_result, bean.getMessageResult());
    }
}
