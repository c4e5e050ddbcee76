package com.cy.androidacts.a.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.http.AdReporter;
import app.net.WechatAccessTokenTask;
import app.share.WeChatShare;
import app.wechat.WechatAccessCallback;

/**
 * WeChat opens this screen with its answer. A granted sign-in starts the login chain: the auth
 * code is exchanged for an access token (WechatAccessCallback goes on from there).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.getInstance(this).wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            AdReporter.runOnWorkThread(new WechatAccessTokenTask(WeChatShare.APP_ID, ((SendAuth.Resp) resp).code,
                    WeChatShare.APP_SECRET, "authorization_code", new WechatAccessCallback(this)));
        }
    }
}
