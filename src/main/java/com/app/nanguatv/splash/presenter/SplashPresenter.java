/*
 * Drives the splash screen. It fetches the launch advert and the device report through
 * SplashModel, turns each outcome into a SplashView callback, and shows the first-run privacy
 * agreement dialog. Each request goes through toSubscribe with a success handler and an error
 * handler, and every branch of those handlers calls exactly one view method. startDialog is
 * separate from the requests and hands control back to the caller only when the user agrees.
 */
package com.app.nanguatv.splash.presenter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.web.WebActivity;
import com.app.nanguatv.R;
import com.app.nanguatv.splash.bean.ReportDeviceBean;
import com.app.nanguatv.splash.bean.SplashAdvertBean;
import com.app.nanguatv.splash.model.SplashModel;
import com.app.nanguatv.splash.view.SplashView;
import com.blankj.utilcode.util.SPUtils;

public class SplashPresenter extends BasePresenter<SplashModel, SplashView> {
    /**
     * Holds the latest non-null advert response. It is assigned before the code is checked, so it
     * is kept even when the view is then told the advert failed. Because it is static, it outlives
     * this presenter.
     */
    public static SplashAdvertBean data;

    public SplashPresenter(SplashView iView) {
        super(iView);
    }

    @Override
    protected SplashModel createModel() {
        return new SplashModel();
    }

    public void getSplashAdvert() {
        toSubscribe(mvpModel.getSplashAdvert("launchAd"), new HttpRequestSuccess<SplashAdvertBean>() {
            @Override
            protected void onSuccess(SplashAdvertBean bean) {
                // A null body counts as a failure and leaves data holding any earlier response.
                if (null == bean) {
                    mvpView.getSplashAdvertFail();
                    return;
                }
                data = bean;
                String code = bean.getCode();
                Log.e("ddd", "splashAdvertCode" + "   " + bean.getCode());
                // A null or empty code goes to getSplashAdvertFail; any other code is passed to
                // getSplashAdvertTwo, which the view interface marks deprecated.
                if (TextUtils.isEmpty(code)) mvpView.getSplashAdvertFail();
                else mvpView.getSplashAdvertTwo(bean.getCode());
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {
                mvpView.getSplashAdvertFail();
            }
        });
    }

    /**
     * @param lastAPPLatitude     纬度
     * @param lastAPPLongitude    经度
     * @param lastAPPCity         城市
     * @param lastAPPProvince     省份
     * @param lastAPPDistrict     县区
     */
    public void getReportDevice(double lastAPPLatitude,
                                double lastAPPLongitude,
                                String lastAPPCity,
                                String lastAPPProvince,
                                String lastAPPDistrict,
                                String lastAPPMessage, String lastAPPAdCode) {
        toSubscribe(mvpModel.getReportDevice(lastAPPLatitude, lastAPPLongitude, lastAPPCity, lastAPPProvince,
                        lastAPPDistrict, lastAPPMessage, lastAPPAdCode),
                new HttpRequestSuccess<BaseResponse<ReportDeviceBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ReportDeviceBean> result) {
                        // Code 1 succeeds only if data is present with a non-empty url, and that
                        // url is passed as the domain. Code 9001 succeeds with a null domain. Any
                        // other code, and any request error, goes to getReportDeviceFail. For
                        // example, code 1 with null data fails, while code 9001 passes null even
                        // when data is present.
                        if (result.getCode() == 1) {
                            if (result.getData() == null || TextUtils.isEmpty(result.getData().getUrl())) {
                                mvpView.getReportDeviceFail();
                            } else {
                                mvpView.getReportDeviceSuccess(result.getData().getUrl());
                            }
                        } else if (result.getCode() == 9001) {
                            mvpView.getReportDeviceSuccess(null);
                        } else {
                            mvpView.getReportDeviceFail();
                        }
                    }
                }, new HttpRequestError() {
                    @Override
                    protected void onError(Throwable e) {
                        mvpView.getReportDeviceFail();
                    }
                });
    }

    /**
     * The window content is replaced only after show(), once the dialog has built its own layout.
     * setCancelable(false) stops the back key and outside taps from dismissing it, so the user has
     * to choose agree or cancel.
     */
    public void startDialog(View.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.TransparentDialog).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dailog_user_protocol_app);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《" +
                    "南瓜影视大全隐私政策" + "》和《" + "南瓜大全用户协议" + "》内的所有条款。\n" +
                    "尤其是:\n 1.在您使用本产品时，我们可能会收集您的：MAC地址、IMEI、位置信息、存储权限、IP地址、相册访问权限等;\n" +
                    " 2. 客户端使用完全免费，可能会产生流量费用;\n" +
                    " 3.协议正文中，请您重点阅读：我们对您的个人信息收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款。\n" +
                    "如您对协议相关内容有疑惑，可通过邮箱" + "\nsupport@mail.example" + "向我方进行反馈。\n" +
                    "您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
            // The three spans cover fixed character ranges of the text appended above, with the
            // end index exclusive. Ranges 66–78 and 79–89 open the two policy pages, and 124–157
            // is only coloured red. Changing that text shifts which characters these ranges cover.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_8C6AC1));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Opens the common base URL plus /arthtml/1/ in the app's WebActivity; the
                    // second span does the same with /arthtml/2/.
                    WebActivity.openWebActivity(context, Api.getCommonUrl() + "/arthtml/1/");
                }
            }, 66, 78, 0);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_8C6AC1));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebActivity.openWebActivity(context, Api.getCommonUrl() + "/arthtml/2/");
                }
            }, 79, 89, 0);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_DD313F));
                    ds.setUnderlineText(false);
                }

                // The click is left empty because this span exists only to recolour its range.
                @Override
                public void onClick(View widget) {
                }
            }, 124, 157, 0);

            // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it
            // the spans would be coloured but not clickable.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);
            // Cancel closes the dialog and finishes the host screen, which requires the
            // presenter's context to be an Activity for the cast to succeed.
            tv_cancel.setOnClickListener(v -> {
                dialog.cancel();
                ((Activity) context).finish();
            });
            tv_agree.setOnClickListener(v -> {
                // Saves isFirst as true in SPUtils' default preferences before closing the dialog
                // and calling the caller's listener with the agree button as its view.
                SPUtils.getInstance().put("isFirst", true);
                dialog.cancel();
                onClickListener.onClick(v);
            });
        }
    }
}
