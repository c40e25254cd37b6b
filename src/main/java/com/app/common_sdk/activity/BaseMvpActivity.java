/*
 * Runs the shared screen setup in a fixed order: transparent status bar, layout, fitsSystemWindows
 * on the layout root, optional ARouter injection and RxBus registration, presenter creation and
 * onCreate, then initView and initData. Lifecycle events go to the presenter when there is one,
 * and onDestroy undoes the RxBus registration and the progress dialog. A process-wide flag lets a
 * screen restored in a fresh process restart the app from its launcher instead of building itself.
 */
package com.app.common_sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.mvp.presenter.IPresenter;
import com.app.common_sdk.mvp.view.IView;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.widget.dialog.MainProgressDialog;
import com.app.nanguatv.common_sdk.R;
import com.app.common_sdk.utils.UIUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Base of the app's screens: sets the layout from getContentView, creates the presenter (may be
 * null) and hands it the Context before initView and initData, forwards the lifecycle to it and
 * destroys it at the end. The status bar is transparent with the content drawn under it;
 * setTitleBarHeight makes room for it in a top bar.
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends AppCompatActivity implements IView {
    /**
     * Set once a screen that does not check the app (the launcher) has been created in this process.
     */
    private static boolean appStarted;

    /**
     * Stays null when createPresenter returns null or onCreate returned early; every forward
     * checks it.
     */
    protected P mvpPresenter;
    /**
     * Created on the first showProgressDialog and reused afterwards.
     */
    private MainProgressDialog progressDialog;
    /**
     * Records whether this instance registered, so onDestroy unregisters only what was registered.
     */
    private boolean rxBusRegistered;

    protected abstract P createPresenter();

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appStarted is static, so it starts false in each new process. A screen restored there
        // with saved state finds it false because the launcher has not been created yet.
        if (!isStartCheckApp()) {
            appStarted = true;
        } else if (savedInstanceState != null && !appStarted) {
            // Restored by the system after the process was killed: start-up never ran in this
            // process, so the app starts again from its launcher screen.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Without a launch intent, the screen still finishes.
            if (intent != null) {
                // CLEAR_TASK drops the restored back stack, so the launcher starts a fresh one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            // Returning skips the layout and presenter setup; onDestroy still runs later but finds
            // no dialog, no registration and no presenter to release.
            return;
        }
        initStatusBar();
        setContentView(getContentView());
        // Must come after setContentView, because it works on the layout root inside
        // android.R.id.content.
        setFitsSystemWindows(getFitsSystemWindows());
        if (registerARouter()) {
            // Injection runs before createPresenter, so injected fields are already set when
            // createPresenter, initView and initData run.
            ARouter.getInstance().inject(this);
        }
        if (registerRxBus()) {
            RxBus.get().register(this);
            rxBusRegistered = true;
        }
        mvpPresenter = createPresenter();
        if (mvpPresenter != null) {
            // The presenter gets this screen before initView and initData run.
            mvpPresenter.onCreate(this);
        }
        initView();
        initData();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar while keeping its insets stable; below
            // Lollipop these flags and the color are not set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Called after the flags above, because setStatusBarDarkFont reads the current flags and
        // keeps them.
        setStatusBarDarkFont(isDarkFont());
    }

    protected boolean registerARouter() {
        return false;
    }

    protected boolean registerRxBus() {
        return false;
    }

    /**
     * Dark status bar icons and text, for light screens.
     */
    protected boolean isDarkFont() {
        return true;
    }

    /**
     * Whether the layout keeps clear of the status bar instead of drawing under it.
     */
    protected boolean getFitsSystemWindows() {
        return false;
    }

    /**
     * False only for the launcher screen: every other screen, when the system restores it in a
     * new process, sends the user back through the launcher.
     */
    protected boolean isStartCheckApp() {
        return true;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        ViewGroup content = findViewById(android.R.id.content);
        // Nothing happens before a layout has been set.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            // Requests insets again so the change applies to an already attached view.
            root.requestApplyInsets();
        }
    }

    public void setStatusBarDarkFont(boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Reading the current flags and toggling only the light-status-bar bit keeps the
            // fullscreen layout flags set in initStatusBar; before M nothing changes.
            int flags = decorView.getSystemUiVisibility();
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is a color resource id, resolved here, not a color value.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Grows the top bar by the status bar's height and pads its content below it.
     */
    protected void setTitleBarHeight(View view) {
        UIUtils.setTitleBarHeight(view);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mvpPresenter != null) mvpPresenter.onReStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mvpPresenter != null) mvpPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mvpPresenter != null) mvpPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mvpPresenter != null) mvpPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mvpPresenter != null) mvpPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so that a dialog still showing is not left attached to the destroyed
        // screen.
        dismissProgressDialog();
        if (rxBusRegistered) {
            RxBus.get().unregister(this);
            rxBusRegistered = false;
        }
        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
        }
    }

    @Override
    public void showLongToast(int strResId) {
        ToastUtils.showLong(strResId);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void showShortToast(int strResId) {
        ToastUtils.showShort(strResId);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showProgressDialog() {
        // No dialog is shown on a screen that is finishing.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new MainProgressDialog(this, R.style.MainProgressDialog);
        }
        // Repeated calls while the dialog is showing do nothing, so one dismiss closes it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
