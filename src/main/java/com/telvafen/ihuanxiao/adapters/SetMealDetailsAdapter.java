/*
 * Binds one row per SetMealContent. The service button, title, content text and remaining/total
 * counts are filled and colored according to the item's taocanType and status. A tap on the
 * service button reaches the adapter's OnClickListener only for "youxiao" items. The content
 * view's expanded/collapsed state is written back into the data list through a state listener and
 * read again on each bind, so a row shows the state stored for its item.
 */
package com.telvafen.ihuanxiao.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.SetMealDetails;
import com.telvafen.ihuanxiao.common.ViewHolder;
import com.telvafen.ihuanxiao.widgets.MyTextView;

import java.util.List;

/*
 * 套餐详情列表界面adapter
 * */
public class SetMealDetailsAdapter extends CommonAdapter<SetMealDetails.SetMealContent>{

	/**
	 * Receives the tapped item from the service button. It has to be set before the first tap on a
	 * "youxiao" row's button.
	 */
	private OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public SetMealDetailsAdapter(Context context, List<SetMealDetails.SetMealContent> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, final SetMealDetails.SetMealContent item, final int position) {

		Button service = helper.getView(R.id.btn_service);
		service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items with any other status, such as "yiyongwan" or "yidaoqi", ignore the tap,
				// so their gray button does nothing.
				if (item.getStatus().equals("youxiao")){
					onClickListener.onClick(item);
				}
			}
		});
		RelativeLayout mRlNum = helper.getView(R.id.rl_num);
		MyTextView content = helper.getView(R.id.sc_content);
		// The count span starts after the 4-character prefix "剩余: " and covers only the digits of
		// leftAmount. With leftAmount 12 the text is "剩余: 12次" and the span runs from index 4 to
		// 6, coloring "12". Only the status branches add the span; otherwise the text stays
		// uncolored.
		SpannableString styledText = new SpannableString("剩余: "+item.getLeftAmount()+"次");
		helper.setText(R.id.tv_total,"总数: "+item.getTotalAmount()+"次");
		// Only "youfuwu" and "wufuwu" are handled. Any other type sets neither the title, the
		// content nor the count row's visibility here.
		switch (item.getTaocanType()) {
			case "youfuwu":
				content.setText(item.getContent());
				// With an option name the title reads "serveName - optionName"; otherwise it is
				// just the service name.
				if(item.getOptionName()!=null){
					helper.setText(R.id.tv_title,item.getServeName()+" - "+item.getOptionName());
				}else{
					helper.setText(R.id.tv_title,item.getServeName());
				}
				//wufuwu隐藏
				mRlNum.setVisibility(View.VISIBLE);
				// A bottom margin of 14 leaves room under the content for the visible count row.
				// The "wufuwu" branch uses 0 because that row is gone there.
				content.setInitViewMargin(0,0,0,14);
				if (item.getStatus().equals("yiyongwan")){
					//已使用完
					service.setText("已使用完");
					service.setTextColor(mContext.getResources().getColor(R.color.lqj_999));
					service.setBackgroundResource(R.drawable.button_gray_solid_round_14dp);
					helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.set_meal_time));
					helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.set_meal_time));
					helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.set_meal_time));
					styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.set_meal_time)),
							"剩余: ".length(), "剩余: ".length() + ("" + item.getLeftAmount()).length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.set_meal_time));
				}else if (item.getStatus().equals("youxiao")){
					//有效
					service.setText("使用服务");
					service.setTextColor(mContext.getResources().getColor(R.color.fenhong));
					service.setBackgroundResource(R.drawable.button_red_frame_round_14dp);
					helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.text454545));
					helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.text454545));
					helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.text454545));
					// Only valid items get red count digits and the red-framed button, matching
					// the one status the click handler forwards.
					styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lqj_red)),
							"剩余: ".length(), "剩余: ".length() + ("" + item.getLeftAmount()).length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if (item.getStatus().equals("yidaoqi")){
					//已到期
					service.setText("已到期");
					// Uses the same gray button and set_meal_time text colors as the "yiyongwan"
					// branch; only the button label differs.
					service.setTextColor(mContext.getResources().getColor(R.color.lqj_999));
					service.setBackgroundResource(R.drawable.button_gray_solid_round_14dp);
					helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.set_meal_time));
					helper.setTextColor(R.id.tv_total,mContext.getResources().getColor(R.color.set_meal_time));
					styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.set_meal_time)),
							"剩余: ".length(), "剩余: ".length() + ("" + item.getLeftAmount()).length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					helper.setTextColor(R.id.tv_count,mContext.getResources().getColor(R.color.set_meal_time));
				}
				break;
			case "wufuwu":
				content.setText(item.getTaocanTextContent());
				helper.setText(R.id.tv_title,item.getTaocanText());
				//wufuwu隐藏
				mRlNum.setVisibility(View.GONE);
				content.setInitViewMargin(0,0,0,0);
				// Without a count row, status only decides the title color: text454545 for
				// "youxiao", set_meal_time for every other status.
				if (item.getStatus().equals("youxiao")){
					helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.text454545));
				}else{
					helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.set_meal_time));
				}
		}
		// Writes the toggled state into the list entry at this position, so the next bind of that
		// position restores it through isAll().
		content.setOnStateChangeListener(new MyTextView.OnStateChangeListener() {
			@Override
			public void onStateChange(boolean isExpand) {
				mDatas.get(position).setAll(isExpand);
			}
		});
		// Restores the saved state on every bind, so the content view shows the state stored for
		// this item rather than whatever it displayed before.
		content.setIsExpand(item.isAll());

		// Set last so that the span added by the status branch is part of the count text.
		helper.setText(R.id.tv_count,styledText);
	}
	/**
	 * Callback for the service button. It is invoked only with items whose status is "youxiao".
	 */
	public interface OnClickListener{
		void onClick(SetMealDetails.SetMealContent item);
	}
}
