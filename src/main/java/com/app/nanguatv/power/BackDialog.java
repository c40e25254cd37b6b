/*
 * Exit confirmation dialog with an advert area. show asks PowerPresenter for the "power" advert
 * and then displays the dialog, and the presenter's callbacks switch the ad container between
 * visible and gone. Cancel only dismisses; confirm dismisses and then calls the listener passed to
 * setOnBackClickListener. Toast methods hand straight to ToastUtils, and the progress methods do
 * nothing.
 */
package com.app.nanguatv.power;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.widget.dialog.baseDialog.BaseDialog;
import com.app.nanguatv.R;
import com.app.nanguatv.power.presenter.PowerPresenter;
import com.app.nanguatv.power.view.PowerView;
import com.blankj.utilcode.util.ToastUtils;

public class BackDialog extends BaseDialog implements PowerView {

    private PowerPresenter powerPresenter;


    public BackDialog(Context context) {
        super(context, R.layout.dialog_back_layout);
        powerPresenter=new PowerPresenter(this);
    }

    /**
     * Ad container, emptied on every advert result: made visible on success, hidden on failure.
     */
    private FrameLayout dialogBackAdLayout;
    @Override
    protected void initView() {
        dialogBackAdLayout = findViewById(R.id.dialog_back_ad_layout);

        findViewById(R.id.dialog_back_cancel_text).setOnClickListener(v->{
            dismiss();
        });
    }

    /**
     * Until this is called the confirm button has no listener, and calling it again replaces the
     * old one. dismiss runs before the caller's listener, so the dialog is already closed if that
     * listener finishes the activity.
     */
    public void  setOnBackClickListener(View.OnClickListener onClickListener){
        findViewById(R.id.dialog_back_commit_text).setOnClickListener(v -> {
            dismiss();
            onClickListener.onClick(v);

        });
    }


    /***************************************************广告数据处理****************************************/
    @Override
    public void show() {
        // The advert request starts before the dialog is displayed, and its result arrives later
        // through getSplashAdvertSuccess or getSplashAdvertFail.
        powerPresenter.getAdvert();
        super.show();
    }

    @Override
    public void getSplashAdvertFail() {
        dialogBackAdLayout.setVisibility(View.GONE);
        dialogBackAdLayout.removeAllViews();
    }

    @Override
    public void getSplashAdvertSuccess(AdvertBean advertBean) {
        dialogBackAdLayout.setVisibility(View.VISIBLE);
        dialogBackAdLayout.removeAllViews();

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
