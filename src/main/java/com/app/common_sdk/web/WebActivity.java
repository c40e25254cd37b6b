/*
 * Shows, in a WebView, the URL passed as an Intent extra. Non-http(s) links are held back,
 * downloads go to another app, and back can also open the main screen. openWebActivity builds the
 * Intent. initView wires the title bar and WebView settings, and initData reads the extras and
 * loads the page. onDestroy destroys the WebView.
 */
package com.app.common_sdk.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.mvp.presenter.IPresenter;
import com.app.nanguatv.common_sdk.R;

public class WebActivity extends BaseMvpActivity<IPresenter> implements View.OnClickListener, DownloadListener {

    private TextView     titleLayoutMiddenText;
    private WebView      webView;
    private boolean      isBackMain;

    /**
     * Does nothing for an empty URL or a null context. isBackMain is passed on so that
     * onBackPressed also opens the main screen.
     */
    public static void openWebActivity(Context context, String url, boolean isBackMain){
        if (TextUtils.isEmpty(url)) return;
        if (context == null) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBackMain", isBackMain);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form with isBackMain false.
     */
    public static void openWebActivity(Context context, String url){
        openWebActivity(context,url,false);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        View titleLayout = findViewById(R.id.title_layout_toolbar);
        ImageView titleLayoutLeft = findViewById(R.id.title_layout_left_image);
        titleLayoutLeft.setOnClickListener(this);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        webView = findViewById(R.id.web_view);

        setTitleBarHeight(titleLayout);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient(titleLayoutMiddenText));
        titleLayoutMiddenText.setTextColor(getResources().getColor(R.color.color_333333));
        initWebViewSetting();
        // The title text is hidden, so page titles that MyWebChromeClient writes into it are not
        // seen.
        titleLayoutMiddenText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Looks the WebView up again if initView has not set it.
        if (webView == null)webView = findViewById(R.id.web_view);
        webView.setDownloadListener(WebActivity.this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        isBackMain = intent.getBooleanExtra("isBackMain",false);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        }
    }

    /**
     * Settings apply in order, so a later call wins. Zoom ends switched off with its controls
     * hidden. The cache mode ends as LOAD_CACHE_ELSE_NETWORK, which serves cached pages even when
     * they are stale.
     */
    public void initWebViewSetting() {
        WebSettings settings = webView.getSettings();

        webView.requestFocusFromTouch();

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

// 默认支持javascript
        settings.setJavaScriptEnabled(true);
// 这里是为了支持在js中打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
//缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);
// 提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
//设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(true);
//和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
//不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许多窗口操作
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        // DOM Storage
        settings.setDomStorageEnabled(true);
        // 存储
        settings.setDatabaseEnabled(true);
        // 使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 开启焦点
        settings.setNeedInitialFocus(true);
        // 开启自动加载图片
        settings.setLoadsImagesAutomatically(true);
        /** focusable */
        settings.setNeedInitialFocus(true);
        /** encoding */
        settings.setDefaultTextEncodingName("UTF-8");

        /** 是否使用缓存 */
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setAllowFileAccess(true);

        /** JavaScript */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        /** image */
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A page loaded over https may not load http sub-resources such as images or scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download URL goes to whatever app handles ACTION_VIEW. The WebView itself downloads
        // nothing; with no such app a toast says so.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showShortToast("无法打开相应的应用程序");
        }
    }

    /**
     * The WebView is destroyed and dropped so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Copies each non-empty page title into the given TextView. A null view or an empty title
     * leaves the text as it was.
     */
    public static class MyWebChromeClient extends WebChromeClient {

        private TextView textView;

        public MyWebChromeClient (TextView textView){
            this.textView = textView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (textView == null) return;
            if (!TextUtils.isEmpty(title)){
                textView.setText(title);
            }
        }
    }


    /**
     * Lets the WebView load only http and https URLs. For any other scheme it returns true, which
     * stops the load, and the URL is opened nowhere else.
     */
    public static class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if(url.startsWith("http://")||url.startsWith("https://")){
                return super.shouldOverrideUrlLoading(view, request);
            }else {
                return true;
            }
        }

        /**
         * Same scheme check for the older String-based callback used before API 24.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("http://")||url.startsWith("https://")){
                return super.shouldOverrideUrlLoading(view, url);
            }else {
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理：取消加载证书无效的页面
            super.onReceivedSslError(view, handler, error);
        }
    }



    /**
     * With isBackMain, the route /app/MainActivity is opened before the normal back handling
     * finishes this page.
     */
    @Override
    public void onBackPressed() {
        if(isBackMain)ARouter.getInstance().build("/app/MainActivity").navigation();
        super.onBackPressed();
    }
}
