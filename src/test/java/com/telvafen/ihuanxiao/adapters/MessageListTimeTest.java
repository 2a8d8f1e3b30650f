package com.telvafen.ihuanxiao.adapters;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.bean.MsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The message centre's time column: how long ago each category's last message came, down to the
 * date for older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTimeTest {

    @Test
    public void timeColumnTellsHowLongAgo() {
        Calendar twoHoursAgo = ago(Calendar.HOUR_OF_DAY, 2);
        Calendar today = Calendar.getInstance();
        boolean sameDay = twoHoursAgo.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        Calendar yesterday = ago(Calendar.DAY_OF_YEAR, 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 8);

        assertEquals("刚刚", timeShown(ago(Calendar.SECOND, 20)));
        assertEquals("5分钟前", timeShown(ago(Calendar.MINUTE, 5)));
        assertEquals(sameDay ? "2小时前" : "昨天", timeShown(twoHoursAgo));
        assertEquals("昨天", timeShown(yesterday));
        assertEquals("2015-03-04", timeShown("2015-03-04 10:20:30"));
        // a time the server wrote some other way is shown as it came
        assertEquals("2015/03/04", timeShown("2015/03/04"));
    }

    private static Calendar ago(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar;
    }

    private String timeShown(Calendar sent) {
        return timeShown(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(sent.getTime()));
    }

    private String timeShown(String sendTime) {
        List<MsgBean> list = new ArrayList<MsgBean>();
        // a category row of the local kind: no picture to load, nothing unread
        list.add(new MsgBean(-10, "Local", "", "订单消息", "dingdanxiaoxi", "您的订单已派单", sendTime, "0"));
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication(), list);
        return ((TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.tv_time)).getText().toString();
    }
}
