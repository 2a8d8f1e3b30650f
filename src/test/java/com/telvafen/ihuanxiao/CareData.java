package com.telvafen.ihuanxiao;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.stubserver.CareRoutes;
import com.telvafen.stubserver.CareFilesRoutes;
import com.telvafen.stubserver.StubServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the care-area screen tests share: people put straight into the stand-in (as if added
 * earlier), and finding what a screen shows.
 */
public final class CareData {
    private CareData() {
    }

    /**
     * An hour ago, as a meter's reading gives its time (yyyy-MM-dd HH:mm:ss).
     */
    public static String hourAgo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - 3600000));
    }

    /**
     * A person the member already cares for, with the archive the add call would have made.
     */
    public static CareRoutes.Person person(StubServerRule server, String appellation, String sex, boolean isDefault) {
        CareRoutes.CarePeople people = server.state().area(CareRoutes.CarePeople.class);
        CareRoutes.Person person = new CareRoutes.Person((int) server.state().nextId(), appellation);
        person.sex = sex;
        person.phone = "";
        people.people().add(person);
        if (isDefault) {
            for (CareRoutes.Person other : people.people()) {
                other.acquiescent = other == person;
            }
        }
        CareFilesRoutes.Archive archive = server.state().area(CareFilesRoutes.Archives.class).of(person.id);
        archive.birthday = "1950-03-02";
        archive.stature = 170;
        archive.weight = 65;
        return person;
    }

    /**
     * The stand-in's person of that appellation, or null.
     */
    public static CareRoutes.Person find(StubServerRule server, String appellation) {
        for (CareRoutes.Person person : server.state().area(CareRoutes.CarePeople.class).people()) {
            if (person.appellation.equals(appellation)) {
                return person;
            }
        }
        return null;
    }

    /**
     * All text shown under the view, one line per TextView.
     */
    public static String textUnder(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textUnder(group.getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * The first TextView under the view showing exactly that text, or null.
     */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The picker dialog the screen shows last (number, text or date picker): sets the value as a
     * user scrolling would (a number, or {year, month 0-based, day} for the date picker; null keeps
     * the value shown) and taps its "sure".
     */
    public static void pick(FragmentActivity activity, int... value) throws Exception {
        Screens.run(200);
        DialogFragment dialog = null;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                dialog = (DialogFragment) fragment;
            }
        }
        View view = dialog.getDialog().getWindow().getDecorView();
        if (value.length == 1) {
            NumberPicker picker = (NumberPicker) view.findViewById(R.id.date_picker);
            int old = picker.getValue();
            picker.setValue(value[0]);
            NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(picker, old, value[0]);
            }
        } else if (value.length == 3) {
            ((DatePicker) view.findViewById(R.id.dp_date)).updateDate(value[0], value[1], value[2]);
        }
        view.findViewById(R.id.tv_sure).performClick();
        Screens.run(200);
    }
}
