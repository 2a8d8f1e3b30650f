/*
 * Checks the offline screen by clearing the active network in the connectivity manager's shadow,
 * pressing retry and back, and cycling the activity as if returning from settings, first still
 * offline and then with a network restored. Offline, both buttons must only show the network tip
 * and start nothing. Back online, resuming must start the main screen and finish, and a fresh
 * instance's back button must do the same.
 */
package com.telvafen.ihuanxiao.activitys.loadpage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 the offline screen (the first-run intro, J3, is reached from the start: StartActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NetLessTest {

    @Test
    public void offlineRetryOnlyTellsSoAndOnceOnlineRetryAndReturnOpenTheMainScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps whatever network the environment reports so it can be restored later. If there is
        // none, a connected Wi-Fi info is built instead.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the screen is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<NetLess> controller = Robolectric.buildActivity(NetLess.class).setup();
        NetLess netLess = controller.get();
        netLess.netless_click(netLess.findViewById(R.id.netless_retry));
        netLess.netless_click(netLess.findViewById(R.id.netless_btn_back));
        assertEquals(netLess.getString(R.string.network_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(netLess).getNextStartedActivity());
        assertFalse(netLess.isFinishing());

        // back from the system settings, still offline
        controller.pause().stop().restart().start().resume();
        // Still offline, resuming must not start anything.
        assertNull(shadowOf(netLess).getNextStartedActivity());

        // back from the settings with a connection: straight on to the main screen
        shadowOf(cm).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a connection, resuming alone moves on; no button press is needed.
        controller.pause().stop().restart().start().resume();
        Intent next = shadowOf(netLess).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(netLess.isFinishing());

        // the back button, like retry, goes on once online
        NetLess again = Robolectric.buildActivity(NetLess.class).setup().get();
        again.netless_click(again.findViewById(R.id.netless_btn_back));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
