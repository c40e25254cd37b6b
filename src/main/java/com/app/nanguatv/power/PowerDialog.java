/*
 * Dialog announcing a charger or battery event, with an advert area. setPowerType sets the title
 * text and requests the "power" advert through PowerPresenter. show displays the dialog only when
 * it was built with an Activity that is not finishing. The advert callbacks show or hide the ad
 * container, and the commit button only dismisses.
 */
package com.app.nanguatv.power;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.R;
import com.app.nanguatv.power.presenter.PowerPresenter;
import com.app.nanguatv.power.view.PowerView;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 充电器已连接/拔出
 */
public class PowerDialog extends BaseDialog implements PowerView {

    private PowerPresenter powerPresenter;


    public PowerDialog(Context context) {
        super(context, R.layout.dialog_power_layout);
        powerPresenter = new PowerPresenter(this);
    }

    private TextView dialogPowerTitle;
    private FrameLayout dialogPowerAdLayout;

    @Override
    protected void initView() {
        dialogPowerTitle = findViewById(R.id.dialog_power_title);
        dialogPowerAdLayout = findViewById(R.id.dialog_power_ad_layout);
        findViewById(R.id.dialog_power_commit).setOnClickListener(v -> {
            dismiss();
        });
        // The ad container starts hidden and empty, so nothing appears in it until an advert
        // result arrives.
        dialogPowerAdLayout.setVisibility(View.GONE);
        dialogPowerAdLayout.removeAllViews();
    }

    /**
     * Type 1 means charger connected, 2 disconnected, 3 battery full and 4 battery low. Any other
     * value leaves the title unchanged but still starts the advert request. PowerReceiver calls
     * this before show, so type 4, for example, displays "电量低，请充电".
     */
    public void setPowerType(int type) {
        //1 电池已连接 2 电池已断开 3 电池充满 4 电池低
        if (type == 1) {
            dialogPowerTitle.setText("充电器已连接");
        } else if (type == 2) {
            dialogPowerTitle.setText("充电器已断开");
        } else if (type == 3) {
            dialogPowerTitle.setText("电量充满");
        } else if (type == 4) {
            dialogPowerTitle.setText("电量低，请充电");
        }
        powerPresenter.getAdvert();
    }


    @Override
    public void getSplashAdvertFail() {
        dialogPowerAdLayout.setVisibility(View.GONE);
        dialogPowerAdLayout.removeAllViews();
    }

    @Override
    public void show() {
        Activity activity=null;
        // With a context that is not an Activity, such as the application context, or with a
        // finishing Activity, the dialog is silently not shown. This keeps a dialog window from
        // being added to a finishing Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity!=null&&!activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void getSplashAdvertSuccess(AdvertBean advertBean) {
        // Clears any earlier ad views and reveals the container; getSplashAdvertFail hides it
        // again.
        dialogPowerAdLayout.setVisibility(View.VISIBLE);
        dialogPowerAdLayout.removeAllViews();
    }


    /***************************************************普通方法****************************************/
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showShortToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showShortToast(int messageId) {

        ToastUtils.showShort(messageId);
    }

    @Override
    public void showLongToast(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void showLongToast(int messageId) {
        ToastUtils.showLong(messageId);
    }
}
