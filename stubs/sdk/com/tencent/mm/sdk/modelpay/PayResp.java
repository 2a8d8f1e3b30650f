/*
 * Part of the plain stand-in for the WeChat SDK: the answer to a WeChat Pay request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
