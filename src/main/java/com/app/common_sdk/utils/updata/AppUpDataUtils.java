/*
 * Checks the server config for a newer Android version code and offers an update dialog. On
 * confirm it downloads the APK with Aria, then opens the system installer if the file has this
 * app's package name and signers. checkVersionUpdates starts the chain and showDialog compares
 * version codes. The dialog's confirm button calls updateApp, which registers with Aria so that
 * running, taskComplete and taskFail receive task events. Those callbacks keep to the task whose
 * key equals downUrl and share one progressDialog. The host calls onDestroy to stop all of this.
 */
package com.app.common_sdk.utils.updata;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.api.service.CommonService;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.utils.ChannelUtil;
import com.app.nanguatv.common_sdk.R;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class AppUpDataUtils {

    private Activity context;
    /**
     * Key of the wanted download; task callbacks ignore any task whose key differs from it.
     */
    private String downUrl;
    private ProgressDialog progressDialog;
    private long taskId;
    /**
     * Set by onDestroy; after that, running no longer creates or shows the progress dialog.
     */
    private boolean isDestroyed = false;
    /**
     * True once updateApp has registered with Aria, so onDestroy unregisters only when a
     * registration was made.
     */
    private boolean isRegister = false;
    private CommonService commonService;
    private Disposable disposable;

    public AppUpDataUtils(Activity context) {
        this.context = context;
        commonService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(CommonService.class);
    }

    /**
     * Fetches the system config for this app's channel. Only code "1" with Android data reaches
     * showDialog. showToast controls whether the no-update and failure messages appear. The method
     * returns this at once, before any answer arrives.
     */
    public AppUpDataUtils checkVersionUpdates(boolean showToast){
        Map<String, Object> maps = BaseModel.getParams();
        maps.put("channel", ChannelUtil.getChannelName(context));
        toSubscribe(commonService.getSystemConfig(maps), new Observer<SysConfigModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposed in onDestroy, so no answer reaches a finished Activity.
                disposable = d;
            }

            @Override
            public void onNext(SysConfigModel sysConfigModel) {
                if ("1".equals(sysConfigModel.getCode())) {
                    SysConfigModel.DataBean data = sysConfigModel.getData();
                    if(data==null||data.getAndroid()==null){
                        if (showToast) ToastUtils.showShort("暂无最新版本");
                        return;
                    }
                    showDialog(data.getAndroid(),showToast);
                }else{
                    if (showToast) ToastUtils.showShort("暂无最新版本");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (showToast) ToastUtils.showShort("检查更新失败");
            }

            @Override
            public void onComplete() {

            }
        });
        return this;
    }

    /**
     * Any empty or non-numeric version, or one not above the installed version code, counts as no
     * update.
     */
    private void showDialog(SysConfigModel.AndroidBean data,boolean showToast){
        String version = data.getVersion();
        if(TextUtils.isEmpty(version)){
            if (showToast) ToastUtils.showShort("暂无最新版本");
            return;
        }
        if(!TextUtils.isDigitsOnly(version)){
            if (showToast) ToastUtils.showShort("暂无最新版本");
            return;
        }
        // Example: "105" against installed code 104 opens the dialog, while "104" or "1.0.5" (not
        // all digits) only toasts 暂无最新版本 when showToast is set.
        int lastVersion = Integer.parseInt(version);
        int currentVersion =  AppUtils.getAppVersionCode();
        if(currentVersion<lastVersion){
            // Confirming the dialog calls updateApp with the same data.
            new AppUpdateDialog(context).setData(data,view -> updateApp(data)).show();
        }else{
            if (showToast) ToastUtils.showShort("暂无最新版本");
        }
    }

    /**
     * Starts the APK download. This instance is registered with Aria before the task is created,
     * so that the proxy can deliver running, taskComplete and taskFail for it.
     */
    private void updateApp(SysConfigModel.AndroidBean data){
        downUrl = data.getDownUrl();
        // An empty URL starts nothing and leaves isRegister false.
        if(TextUtils.isEmpty(downUrl))return;
        isRegister = true;
        Aria.download(this).register();
        // The APK always goes to <external storage>/app/<app_name>.apk. ignoreFilePathOccupy lets
        // a repeat download reuse that path.
        // Aria starts no task for a folder that does not exist, so the app folder is made first.
        new File(Environment.getExternalStorageDirectory(), "app").mkdirs();
        taskId =Aria.download(this)
                .load(downUrl)     //读取下载地址
                .ignoreFilePathOccupy()
                .setFilePath(Environment.getExternalStorageDirectory().getPath()+"/app/"+context.getString(R.string.app_name)+".apk")
                .create();
    }

    /**
     * The request runs on the io scheduler, and its results come back on the main thread, where
     * the observer's toasts and dialogs have to run.
     */
    protected <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Shows progress for the matching task in a horizontal dialog that cannot be cancelled. The
     * dialog is built on the first progress event and reused for later ones.
     */
    protected void running(DownloadTask task) {
        if(isDestroyed)return;
        if(task.getKey().equals(downUrl)) {
            int p = task.getPercent();    //任务进度百分比
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("下载中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            progressDialog.setProgress(p);
            progressDialog.show();
        }
    }

    /**
     * When the matching task finishes, this opens the installer at once and stops Aria callbacks.
     * If a progress dialog exists, it is swapped for a finished one whose 安装 button opens the
     * installer again.
     */
    void taskComplete(DownloadTask task) {
        if(task.getKey().equals(downUrl)){
            installAPK(task.getFilePath());
            Aria.download(this).unRegister();
            if (progressDialog != null) {
                // A dialog lays out its buttons once, when first shown: the finished one is a new
                // dialog, with its 安装 button.
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("下载完成");
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "安装", (dialog, which) -> {
                    installAPK(task.getFilePath());
                });
                progressDialog.show();
                // A progress set before the first show is not kept.
                progressDialog.setProgress(100);
            }
        }
    }

    void taskFail(DownloadTask task) {
        // A failed or cancelled download closes the progress dialog, which cannot be closed by hand.
        if (task.getKey().equals(downUrl) && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Opens the installer only for an existing file that passes isSignedAsThisApp; otherwise
     * nothing happens and no message is shown.
     */
    private void installAPK(String url){
        File file = new File(url);
        if (file.exists() && isSignedAsThisApp(file)) {
            openFile(file, context);
        }
    }

    /**
     * True only when the archive parses, declares this app's package name, and has the same signer
     * set as the installed app. Missing or empty signatures, or any exception, give false.
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !packageName.equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: archive signers {A,B} match
            // installed {B,A}, but {A} does not match {A,B}.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }

        try {
            context.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the last dot, lowercased, so "App.APK" gives "apk". A name without a
     * dot uses the whole name, because lastIndexOf returns -1. An unknown extension gives null.
     */
    public String getMIMEType(File f) {
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 按扩展名返回对应的MIME类型 */
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    /**
     * Call from the host Activity's onDestroy. It drops a version check still under way, dismisses
     * the dialog and stops Aria callbacks to this instance.
     */
    public void onDestroy() {
        // isDestroyed is set first so that progress events still queued do nothing.
        isDestroyed = true;
        if (disposable != null) disposable.dispose();
        if (progressDialog != null)progressDialog.dismiss();
        progressDialog = null;
        if (isRegister) Aria.download(this).unRegister();
    }

}
