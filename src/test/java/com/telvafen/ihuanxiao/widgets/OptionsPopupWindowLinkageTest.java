package com.telvafen.ihuanxiao.widgets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.AreaChangeUtils;
import com.telvafen.ihuanxiao.activitys.myinfo.address.NewAddrActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area picker's columns are linked: turning the province column refills the city and county
 * columns with that province's lists, so the confirmed triple always belongs together.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsPopupWindowLinkageTest {

    @Test
    public void turningTheProvinceRefillsCitiesAndCounties() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PgyApplication.currentArea.setProvince("福建省");
        PgyApplication.currentArea.setCity("厦门市");
        PgyApplication.currentArea.setArea("湖里区");
        NewAddrActivity activity = Robolectric.buildActivity(NewAddrActivity.class).setup().get();
        activity.addClick(activity.findViewById(R.id.tv_address));

        View content = AreaChangeUtils.mOpv.getContentView();
        NumberPicker provinces = (NumberPicker) content.findViewById(R.id.options1);
        NumberPicker cities = (NumberPicker) content.findViewById(R.id.options2);
        NumberPicker counties = (NumberPicker) content.findViewById(R.id.options3);

        // 福建省 -> 广东省: its cities and the chosen city's counties replace the old lists
        int guangdong = AreaChangeUtils.mListProvince.indexOf("广东省");
        turn(provinces, guangdong);
        assertArrayEquals(AreaChangeUtils.mListCiry.get(guangdong).toArray(), cities.getDisplayedValues());
        int city = cities.getValue();
        assertArrayEquals(AreaChangeUtils.mListArea.get(guangdong).get(city).toArray(), counties.getDisplayedValues());

        // a province with a single city: the city column falls back to it, counties follow
        int zhejiang = AreaChangeUtils.mListProvince.indexOf("浙江省");
        turn(provinces, zhejiang);
        assertEquals(Arrays.asList("杭州市"), Arrays.asList(cities.getDisplayedValues()));
        assertEquals(0, cities.getValue());
        assertArrayEquals(AreaChangeUtils.mListArea.get(zhejiang).get(0).toArray(), counties.getDisplayedValues());

        content.findViewById(R.id.btnSubmit).performClick();
        String county = AreaChangeUtils.mListArea.get(zhejiang).get(0).get(counties.getValue());
        assertEquals("浙江省杭州市" + county, ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
    }

    /**
     * What a user's turn of a column does: the value moves and the picker tells its listener.
     */
    private void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }
}
