/*
 * Robolectric test that builds ChartComboLineColumnView, takes its child at index 1 as the
 * ChartColumn, and calls setData with the day list and readings. It then checks which readings the
 * column kept, its day labels, its today flag and its index. It does this for mixed input and
 * again for input with only zero values.
 */
package com.telvafen.ihuanxiao.widgets.Chart;

import com.telvafen.ihuanxiao.bean.BloodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J11 the 30-day blood-pressure / heart-rate chart: rows with a zero value are dropped, days are
 * labelled MM-dd, today's column is marked; without usable data the last 30 days show empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartComboLineColumnViewTest {

    @Test
    public void rowsWithAZeroAreDroppedAndTodayIsMarked() {
        ChartComboLineColumnView chart = new ChartComboLineColumnView(RuntimeEnvironment.getApplication());
        // The chart's second child is the column part, which is read throughout the test.
        ChartColumn column = (ChartColumn) chart.getChildAt(1);
        // Formatted in the same yyyy-MM-dd form as the day list; Locale.ROOT keeps the digits
        // ASCII.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        ArrayList<String> days = new ArrayList<>(Arrays.asList("2026-01-04", "2026-01-05", today));
        // The first reading has a heart rate of "0", so it is dropped even though its pressures
        // are non-zero.
        ArrayList<BloodBean> rows = new ArrayList<>(Arrays.asList(
                reading("120", "80", "0", "2026-01-04 08:00:00"),
                reading("132", "84", "70", "2026-01-05 08:00:00"),
                reading("150", "95", "72", today + " 07:30:00")));

        chart.setData(days, rows, true);

        assertEquals(2, column.getColumnData().size());
        assertEquals("132", column.getColumnData().get(0).getHighBlood());
        // Labels are each date from character 5 on, so "2026-01-05" becomes "01-05".
        assertEquals(Arrays.asList("01-05", today.substring(5)), column.getColumnText());
        assertTrue(column.isToday());
        // In both cases the index equals the slot count: 2 for the two kept days here, and 30 for
        // the empty chart below.
        assertEquals(2, column.getIndex());

        // Nothing usable: the last 30 days, ending today, with today's slot marked.
        ChartComboLineColumnView empty = new ChartComboLineColumnView(RuntimeEnvironment.getApplication());
        ChartColumn emptyColumn = (ChartColumn) empty.getChildAt(1);
        // The only reading is all zeros, which leaves nothing usable.
        empty.setData(new ArrayList<>(Arrays.asList("2026-01-04")),
                new ArrayList<>(Arrays.asList(reading("0", "0", "0", "2026-01-04 08:00:00"))), true);
        assertTrue(emptyColumn.getColumnData().isEmpty());
        assertEquals(30, emptyColumn.getColumnText().size());
        // The 30 generated labels end with today in slot 29.
        assertEquals(today.substring(5), emptyColumn.getColumnText().get(29));
        assertEquals(30, emptyColumn.getIndex());
    }

    private static BloodBean reading(String high, String low, String rate, String time) {
        BloodBean bean = new BloodBean();
        bean.setHighBlood(high);
        bean.setLowBlood(low);
        bean.setHeartRate(rate);
        bean.setSendTime(time);
        return bean;
    }
}
