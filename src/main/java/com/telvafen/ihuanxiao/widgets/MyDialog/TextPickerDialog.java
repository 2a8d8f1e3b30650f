/*
 * Shows a single-choice picker in a dialog and reports the chosen string. A factory stores either
 * a string-array resource id or a string array, plus a title and a default index, in the fragment
 * arguments. onCreateDialog reads them back, and createDateTimeView builds a NumberPicker over the
 * items. The current item is tracked in selected as the picker turns, and it is passed with the
 * title to the registered OnDateTimeSetListener when the confirm view is tapped. onAttach must run
 * before onCreateDialog because the builder uses the stored activity context.
 */
package com.telvafen.ihuanxiao.widgets.MyDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;

public class TextPickerDialog extends DialogFragment{
	private Context mContext;
	android.app.AlertDialog mDialog;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	private NumberPicker mNumPicker;
	/**
	 * Holds the text at the picker's current index. It is set to the default item when the view is
	 * built and updated on each value change.
	 */
	String selected="";
	String[] items =null;
	String title="角色";
	int defIndex;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	public static TextPickerDialog newInstance(int resId, String title,int defIndex) {
		TextPickerDialog mPicker = new TextPickerDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("extras:data", resId);
		bundle.putString("extras:title", title);
		bundle.putInt("extras:number_def", defIndex);
		mPicker.setArguments(bundle);
		return mPicker;
	}
	public static TextPickerDialog newInstance(String[] arr, String title,int defIndex) {
		TextPickerDialog mPicker = new TextPickerDialog();
		Bundle bundle = new Bundle();
		bundle.putStringArray("extras:int_data", arr);
		bundle.putString("extras:title", title);
		bundle.putInt("extras:number_def", defIndex);
		mPicker.setArguments(bundle);
		return mPicker; 
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A non-zero resource id takes priority over a passed array, because getInt falls back
			// to 0 when the key is absent.
			if (bundle.getInt("extras:data",0)!=0) {
				items = getResources().getStringArray(bundle.getInt("extras:data"));
			}else if (bundle.getStringArray("extras:int_data")!=null) {
				items = bundle.getStringArray("extras:int_data");
			}
			title=bundle.getString("extras:title");
			defIndex=bundle.getInt("extras:number_def");
		}
		android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(mContext);
		// The dialog is created before its view is set so that the dialog's own LayoutInflater can
		// inflate the content. No builder buttons are added; the inflated layout supplies the
		// confirm and cancel views.
		mDialog = mBuilder.create();
		mDialog.setView(createDateTimeView(mDialog.getLayoutInflater()));
		return mDialog;
	}

	private View createDateTimeView(LayoutInflater layoutInflater) {
		View mView = layoutInflater.inflate(R.layout.weight_picker, null);
		TextView mTitle=(TextView)mView.findViewById(R.id.textView1);
		mTitle.setText(title);
		mNumPicker = (NumberPicker) mView.findViewById(R.id.date_picker);
		// Indexes 0 to length-1 map to the strings. For example, three items give the range 0..2,
		// and defIndex 1 shows and selects the second item. items must be non-null and defIndex
		// must fall inside that range.
		mNumPicker.setDisplayedValues(items);
		mNumPicker.setMinValue(0);
		mNumPicker.setMaxValue(items.length - 1);
		mNumPicker.setValue(defIndex);
		 selected = items[defIndex]; 
		mNumPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selected = items[newVal]; 				
			}
		});
		
		
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change only by scrolling.
		mNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		TextView tvsure = (TextView) mView.findViewById(R.id.tv_sure);
		TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
		tvsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if (mOnDateTimeSetListener != null) {
					mOnDateTimeSetListener.DateTimeSet(title,selected);					
				}
				mDialog.dismiss();
			}

		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				mDialog.dismiss();
			}

		});
		return mView;

	}

	public void setOnDateTimeSetListener(
			OnDateTimeSetListener onDateTimeSetListener) {
		this.mOnDateTimeSetListener = onDateTimeSetListener;
	}

	public interface OnDateTimeSetListener {
		void DateTimeSet(String title,String digit);
		
	}

}
