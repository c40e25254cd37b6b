// Stand-in for UMeng share's WXCallbackActivity (not served here): the WeChat entry screen; with no WeChat here it
// has no answer to read and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
