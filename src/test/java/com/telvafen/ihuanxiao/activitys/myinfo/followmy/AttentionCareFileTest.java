package com.telvafen.ihuanxiao.activitys.myinfo.followmy;

import android.app.Dialog;
import android.content.Intent;

import com.telvafen.ihuanxiao.Screens;
import com.telvafen.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/**
 * The health file of a role I follow, read-only: when the server can't be reached, the loading
 * dialog must not stay over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionCareFileTest {
    @ClassRule
    public static StubServerRule server = new StubServerRule();

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        Screens.signIn(server.state().phone());
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(StubServerRule.PROPERTY,
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionCareFileActivity.class);
            intent.putExtra("extras:health_care_id", 800101);
            Robolectric.buildActivity(AttentionCareFileActivity.class, intent).setup();
            final Dialog loading = ShadowDialog.getLatestDialog();
            assertNotNull(loading);
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !loading.isShowing();
                }
            });
        } finally {
            System.setProperty(StubServerRule.PROPERTY, server.url());
        }
    }
}
