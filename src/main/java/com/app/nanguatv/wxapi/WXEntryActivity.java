package com.app.nanguatv.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 用于接收微信分享的回调
 */

public class WXEntryActivity extends WXCallbackActivity {

}
