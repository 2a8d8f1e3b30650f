/*
 * Turns the care-file screen's label list into display rows and then fills those rows from a
 * server JSON reply. initValue makes one CareFilesDataItem per label in the care_files_info array,
 * and getState marks a row editable when its label is not in the care_files array. getJsonData
 * must run on a list built that way, because it finds rows by comparing each row's group with the
 * same label strings. It writes scalar fields into row values, puts chosen options into the title
 * of the "please choose" row that follows a header, and inserts one deletable row per past-history
 * or medication entry after its header.
 */
package com.telvafen.ihuanxiao.other;

import android.content.Context;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.CareFilesDataItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareFilesDataModle {
	/**
	 * Group and title both start as the label. Only the row whose label equals title gets value,
	 * so a null title leaves every value unset. The mEnum checks run in order: please_choose gets
	 * TWO, the hard-coded literal or the add-history/add-medication labels get THREE, and other
	 * rows get ONE only when getState is true.
	 */
	public static ArrayList<CareFilesDataItem> initValue(Context context,
			String value, String title) {
		String[] arr = context.getResources().getStringArray(
				R.array.care_files_info);
		ArrayList<CareFilesDataItem> list = new ArrayList<CareFilesDataItem>();
		for (int i = 0; i < arr.length; i++) {
			CareFilesDataItem item = new CareFilesDataItem();
			item.group = arr[i];
			item.title = arr[i];
			item.isDelete = false;
			item.state = getState(context, arr[i]);
			if (title != null && title.equals(arr[i])){
				item.value = value;
			}
			if (arr[i].equals(context.getString(R.string.please_choose))){
 				item.mEnum = SwipeListEnum.mEnum.TWO;
			}else if(arr[i].equals("修改血糖状况") || arr[i].equals(context.getString(R.string.add_past_history)) || arr[i].equals(context.getString(R.string.add_medication))){
 				item.mEnum = SwipeListEnum.mEnum.THREE;
			}else if (getState(context, arr[i])){
 				item.mEnum = SwipeListEnum.mEnum.ONE;
			}
			list.add(item);
		}
		return list;
	}
	/**
	 * Returns false for a title found in care_files and true otherwise, including when that array
	 * is empty; a null title throws NullPointerException.
	 */
	public static boolean getState(Context context,String title){
		String[] arr = context.getResources().getStringArray(R.array.care_files);
		for (int i = 0; i < arr.length; i++) {
 		if (title.equals(arr[i])){
 			return false;
			}
		}
 		return true;
	}
	/**
	 * Changes the given list in place and returns that same list. A missing healthUser object
	 * becomes an empty one, so optString yields "" and height or weight rows show only the unit,
	 * such as "cm".
	 */
	public static ArrayList<CareFilesDataItem> getJsonData(Context context,
			ArrayList<CareFilesDataItem> list, JSONObject js) {
		try {
		JSONObject json = js.optJSONObject("healthUser");
		if (json == null) {
			json = new JSONObject();
		}
		String eHabits,mHealth,pStatus;
		for (int i = 0; i < list.size(); i++) {
				if (list.get(i).group.equals(context.getString(R.string.care_role))) {
					list.get(i).value = json.optString("appellation");
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_gender))) {
					list.get(i).value = json.optString("sex");
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_age))) {
					// Keeps the text before the first space, so "1990-05-01 00:00:00" becomes
					// "1990-05-01".
					list.get(i).value = json.optString("birthday").split(" ")[0];
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_name))) {
					list.get(i).value = json.optString("name");
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_height))) {
					list.get(i).value = json.optString("stature") + "cm";
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_weight))) {
					list.get(i).value = json.optString("weight") + "kg";
				} else if (list.get(i).group.equals(context
						.getString(R.string.physical_conditions))
						&& list.get(i + 1).group.equals(context.getString(R.string.please_choose))){
						 // The following row keeps its placeholder title when the stored value is
						 // blank or whitespace.
						 pStatus = "";
						 pStatus += json.optString("physiclalStatus");
 						if (!pStatus.trim().isEmpty())
							list.get(i + 1).title = pStatus;
				} else if (list.get(i).group.equals(context
						.getString(R.string.care_diet))
						&& list.get(i + 1).group.equals(context.getString(R.string.please_choose))){
						 eHabits = "";
						 eHabits += json.optString("eatingHabits");
 						if (!eHabits.trim().isEmpty())
							list.get(i + 1).title = eHabits;
				} else if (list.get(i).group.equals(context
						.getString(R.string.mental_health))
						&& list.get(i + 1).group.equals(context.getString(R.string.please_choose))){
						 mHealth = "";
						 mHealth += json.optString("mentalHealth");
 						if (!mHealth.trim().isEmpty())
							list.get(i + 1).title = mHealth;
				} else if (list.get(i).group.equals(context
						.getString(R.string.hyperglycemic_condition))){
					// getJSONArray throws JSONException when the key is absent, which ends the
					// whole loop in the catch below. Each non-empty name overwrites the last, so
					// the final one sets the title and id.
					JSONArray bloodSugar = js.getJSONArray("healthUserStatusList");
					for (int j = 0; j < bloodSugar.length(); j++) {
						if (!bloodSugar.getJSONObject(j).getString("name")
								.isEmpty()){
								 list.get(i + 1).title = bloodSugar.getJSONObject(j).getString("name");
								list.get(i + 1).id = bloodSugar.getJSONObject(j).getInt("Id");
 						}
					}
				}else if (list.get(i).group.equals(context
						.getString(R.string.past_history))){
					// Each entry is inserted directly after the header, so entries A then B end up
					// as header, B, A. The list grows during the loop, so inserted rows are
					// visited next; their group is the entry name and matches a branch only if it
					// equals a label.
					JSONArray bloodSugar = js.getJSONArray("medicalHistoryList");
					for (int j = 0; j < bloodSugar.length(); j++) {
						if (!bloodSugar.getJSONObject(j).getString("name")
								.isEmpty()){
 							CareFilesDataItem item = new CareFilesDataItem();
  							item.id = bloodSugar.getJSONObject(j).getInt("Id");
							item.group = bloodSugar
									.getJSONObject(j).getString("name");
							item.title = bloodSugar
									.getJSONObject(j).getString("name");
							item.state = true;
							item.isDelete = true;
							// Past-history rows are tagged 1 and medication rows 2, which tells
							// the two kinds of inserted deletable rows apart.
							item.mChoice = 1;
							list.add(i + 1, item);
 						}
					}
				}else if (list.get(i).group.equals(context
						.getString(R.string.medication))){
					JSONArray bloodSugar = js.getJSONArray("dosageList");
					for (int j = 0; j < bloodSugar.length(); j++) {
						if (!bloodSugar.getJSONObject(j).getString("medicine")
								.isEmpty()){
 							CareFilesDataItem item = new CareFilesDataItem();
  							item.id = bloodSugar.getJSONObject(j).getInt("Id");
							item.group = bloodSugar
									.getJSONObject(j).getString("medicine");
							item.title = bloodSugar
									.getJSONObject(j).getString("medicine");
							item.state = true;
							item.isDelete = true;
							item.mChoice = 2;
							list.add(i + 1, item);
 						}
					}
				}else if (list.get(i).group.equals(context
						.getString(R.string.daily_smoking_amount))){
					// optInt falls back to 0 when the key is missing or not a number, so only a
					// negative number such as -1 clears the value. A missing key gives "" either
					// way.
					list.get(i).value = json.optInt("dailySmoking",0) >= 0 ? json
							.optString("dailySmoking") : "";
				} else if (list.get(i).group.equals(context
						.getString(R.string.daily_alcohol_consumption))){
					list.get(i).value = json.optInt("dailyDrinking",0) >= 0 ? json
							.optString("dailyDrinking") : "";
				}else if (list.get(i).group.equals(context
						.getString(R.string.week_exercise))){
					list.get(i).value = json.optInt("weeklyExercise",0) >= 0 ? json
							.optString("weeklyExercise") : "";
				} else if (list.get(i).group.equals(context
						.getString(R.string.exercise_time))){
					list.get(i).value = json.optInt("exerciseMinute",0) >= 0 ? json
							.optString("exerciseMinute") : "";
				}
		}
		} catch (JSONException e) {
			// Rows handled before the failing step keep what was written, and the partly filled
			// list is still returned.
			e.printStackTrace();
		}
		return list;
	}
}
