// Stand-in for the WeChat OpenSDK (billing services are not rebuilt here): the outcome of a PayReq.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
