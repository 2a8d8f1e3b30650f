package com.telvafen.ihuanxiao.Utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the server's prepay order to WeChat. The result comes back to
 * wxapi.WXPayEntryActivity.
 */
public class PayMethod {

    /**
     * intent carries the server's weixinPrepayMap as String extras: appid, noncestr, package01
     * (the server's "package"), partnerid, prepayid, sign and timestamp.
     */
    public void initPay(Context context, Intent intent) {
        PayReq req = new PayReq();
        req.appId = intent.getStringExtra("appid");
        req.partnerId = intent.getStringExtra("partnerid");
        req.prepayId = intent.getStringExtra("prepayid");
        req.nonceStr = intent.getStringExtra("noncestr");
        req.timeStamp = intent.getStringExtra("timestamp");
        req.packageValue = intent.getStringExtra("package01");
        req.sign = intent.getStringExtra("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
