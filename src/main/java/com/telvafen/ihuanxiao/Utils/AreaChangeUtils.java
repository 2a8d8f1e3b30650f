package com.telvafen.ihuanxiao.Utils;

import android.app.Activity;
import android.view.Gravity;

import com.telvafen.ihuanxiao.widgets.OptionsPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择. The province, city and county names come from assets/area.json and are kept in the
 * three parallel lists below: mListCiry.get(p) are the cities of province p, mListArea.get(p).get(c)
 * the counties of city c. The screens create mOpv themselves (with their own select listener) and
 * read the chosen names back from these lists by the picker's three indexes.
 */
public class AreaChangeUtils {

    private static final String AREA_FILE = "area.json";

    public static OptionsPopupWindow mOpv;
    public static List<String> mListProvince = new ArrayList<String>();
    public static List<List<String>> mListCiry = new ArrayList<List<String>>();
    public static List<List<List<String>>> mListArea = new ArrayList<List<List<String>>>();

    private Activity mActivity;

    private AreaChangeUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Loads the area table the first time it is needed.
     */
    public static AreaChangeUtils getInstance(Activity activity) {
        if (mListProvince.isEmpty()) {
            loadArea(activity);
        }
        return new AreaChangeUtils(activity);
    }

    /**
     * Opens the picker at the bottom of the screen, on the given province, city and county when
     * they are in the table (on the first entry of a column otherwise). Does nothing before the
     * screen has created mOpv.
     */
    public void OpenAreaChoice(String province, String city, String area) {
        if (mOpv == null || mListProvince.isEmpty()) {
            return;
        }
        int p = Math.max(mListProvince.indexOf(province), 0);
        int c = Math.max(mListCiry.get(p).indexOf(city), 0);
        int a = mListArea.get(p).isEmpty() ? 0 : Math.max(mListArea.get(p).get(c).indexOf(area), 0);
        mOpv.setPicker(mListProvince, mListCiry, mListArea, true);
        mOpv.setSelectOptions(p, c, a);
        mOpv.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * area.json: [{"name": 省, "city": [{"name": 市, "area": [区县, ...]}, ...]}, ...]
     */
    private static synchronized void loadArea(Activity activity) {
        if (!mListProvince.isEmpty()) {
            return;
        }
        List<String> provinces = new ArrayList<String>();
        List<List<String>> cities = new ArrayList<List<String>>();
        List<List<List<String>>> areas = new ArrayList<List<List<String>>>();
        try {
            JSONArray jsonProvinces = new JSONArray(readAsset(activity, AREA_FILE));
            for (int i = 0; i < jsonProvinces.length(); i++) {
                JSONObject jsonProvince = jsonProvinces.getJSONObject(i);
                JSONArray jsonCities = jsonProvince.getJSONArray("city");
                List<String> cityNames = new ArrayList<String>();
                List<List<String>> cityAreas = new ArrayList<List<String>>();
                for (int j = 0; j < jsonCities.length(); j++) {
                    JSONObject jsonCity = jsonCities.getJSONObject(j);
                    JSONArray jsonAreas = jsonCity.getJSONArray("area");
                    List<String> areaNames = new ArrayList<String>();
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        areaNames.add(jsonAreas.getString(k));
                    }
                    cityNames.add(jsonCity.getString("name"));
                    cityAreas.add(areaNames);
                }
                provinces.add(jsonProvince.getString("name"));
                cities.add(cityNames);
                areas.add(cityAreas);
            }
        } catch (IOException | JSONException e) {
            LogUtil.e("AreaChangeUtils", "area table not read: " + e.getMessage());
            return;
        }
        mListCiry.clear();
        mListCiry.addAll(cities);
        mListArea.clear();
        mListArea.addAll(areas);
        mListProvince.clear();
        mListProvince.addAll(provinces);
    }

    private static String readAsset(Activity activity, String name) throws IOException {
        InputStream in = activity.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
