/*
 * Plain stand-in for the WeChat SDK entry (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat Pay is
 * billing and no WeChat client is reached. The client counts as installed only when the device
 * has the WeChat package; then a pay request is answered, through the app's
 * <package>.wxapi.WXPayEntryActivity, as unpaid (errCode -2, cancelled by the user). Only code
 * among the tests, in this package, may make the client count as present and answer paid
 * (errCode 0). A paid answer is also reported, as WeChat Pay reports it to the merchant's server,
 * to the backend stand-in named by the system property stub.server (call weixinpay/notify with
 * the prepay id); without that property nothing is reported.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_RESP_ERR_CODE = "stub_wxapi_pay_resp_err_code";
    private static final String EXTRA_RESP_PREPAY_ID = "stub_wxapi_pay_resp_prepay_id";
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private static volatile boolean clientForTests = false;
    private static volatile boolean paidForTests = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    /**
     * For tests only (package-private): makes the client count as installed and answer pay
     * requests paid or unpaid.
     */
    static void setClientForTests(boolean present, boolean paid) {
        clientForTests = present;
        paidForTests = paid;
    }

    /**
     * Tells the backend stand-in that the prepay order was paid, before the answer reaches the app
     * (on a worker thread, as network calls are kept off the main thread).
     */
    private static void notifyPaid(final String prepayId) {
        final String server = System.getProperty("stub.server");
        if (server == null || prepayId == null) {
            return;
        }
        Thread notify = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server
                            + "/app/service/v35/weixinpay/notify").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(("prepayid=" + URLEncoder.encode(prepayId, "UTF-8")).getBytes("UTF-8"));
                    }
                    connection.getInputStream().close();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        notify.start();
        try {
            notify.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class StandInApi implements IWXAPI {
        private final Context mContext;

        StandInApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            if (clientForTests) {
                return true;
            }
            if (mContext == null) {
                return false;
            }
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || mContext == null || !isWXAppInstalled()) {
                return false;
            }
            if (paidForTests) {
                notifyPaid(((PayReq) req).prepayId);
            }
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_RESP_ERR_CODE, paidForTests ? ERR_OK : ERR_USER_CANCEL);
            intent.putExtra(EXTRA_RESP_PREPAY_ID, ((PayReq) req).prepayId);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(EXTRA_RESP_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}