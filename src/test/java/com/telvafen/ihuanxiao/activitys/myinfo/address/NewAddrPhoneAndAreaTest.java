package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.Utils.AreaChangeUtils;
import com.telvafen.ihuanxiao.app.PgyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a delivery address: the area comes from the province / city / county picker, opened on
 * the current service area, and the phone must be an 11-digit mobile number.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAddrPhoneAndAreaTest {

    @Test
    public void areaFromThePickerAndPhoneChecked() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PgyApplication.currentArea.setProvince("福建省");
        PgyApplication.currentArea.setCity("厦门市");
        PgyApplication.currentArea.setArea("湖里区");

        NewAddrActivity activity = Robolectric.buildActivity(NewAddrActivity.class).setup().get();

        // the picker opens on the current area, and its confirm fills the address line
        activity.addClick(activity.findViewById(R.id.tv_address));
        assertTrue(AreaChangeUtils.mOpv.isShowing());
        int[] items = AreaChangeUtils.mOpv.getCurrentItems();
        assertEquals("福建省", AreaChangeUtils.mListProvince.get(items[0]));
        assertEquals("厦门市", AreaChangeUtils.mListCiry.get(items[0]).get(items[1]));
        assertEquals("湖里区", AreaChangeUtils.mListArea.get(items[0]).get(items[1]).get(items[2]));
        AreaChangeUtils.mOpv.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertFalse(AreaChangeUtils.mOpv.isShowing());
        assertEquals("福建省厦门市湖里区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) activity.findViewById(R.id.address_add_et_name)).setText("张三");
        EditText phone = (EditText) activity.findViewById(R.id.address_add_et_phone);
        String wrongPhone = activity.getString(R.string.sure_phone);

        phone.setText("1380013800");   // 10 digits
        confirm(activity);
        assertEquals(wrongPhone, ShadowToast.getTextOfLatestToast());
        phone.setText("12800138000");  // no mobile number starts with 12
        confirm(activity);
        assertEquals(wrongPhone, ShadowToast.getTextOfLatestToast());

        // a good number passes on to the next check, the empty street detail
        phone.setText("13800138000");
        confirm(activity);
        assertEquals(activity.getString(R.string.minute_addr), ShadowToast.getTextOfLatestToast());
    }

    private void confirm(NewAddrActivity activity) {
        activity.addClick(activity.findViewById(R.id.add_head_comfirm));
        shadowOf(activity.getMainLooper()).idle();
    }
}
