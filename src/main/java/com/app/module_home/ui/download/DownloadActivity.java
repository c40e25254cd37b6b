/*
 * Download list screen. It shows the presenter's DownloadBeans for the videoId extra. A tap plays
 * a finished file, pauses a running task, or resumes any other task, asking first on mobile data.
 * An edit mode lets the user select rows and delete them. Edit state lives in the presenter, and
 * isEdit decides what taps, the title button and back do. A one-second Timer asks the presenter to
 * refresh statuses on the UI thread until onDestroy cancels it.
 */
package com.app.module_home.ui.download;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.module_home.ui.download.adapter.DownloadAdapter;
import com.app.module_home.ui.download.bean.DownloadBean;
import com.app.module_home.ui.download.presenter.DownloadPresenter;
import com.app.module_home.ui.download.view.DownloadView;
import com.app.nanguatv.module_home.R;
import com.arialyy.aria.core.inf.IEntity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/home/DownloadActivity")
public class DownloadActivity extends BaseMvpActivity<DownloadPresenter> implements DownloadView, View.OnClickListener {
    private DownloadAdapter downloadAdapter;
    private TextView homeDownloadDeleteText;
    private TextView titleLayoutRightText;
    private FrameLayout homeDownloadAdLayout;
    private RecyclerView homeDownloadRecyclerView;
    private AdUtil adUtil;
    /**
     * Read from the intent, -1 when the extra is missing. It is passed to every getDownloadData
     * call and every status refresh.
     */
    private int videoId;
    private Timer timer;

    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_activity_download;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        videoId = getIntent().getIntExtra("videoId", -1);

        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView midden = findViewById(R.id.title_layout_midden_text);
        // Falls back to the default title when the extra is missing or empty.
        midden.setText(TextUtils.isEmpty(title) ? "我的下载" : title);
        midden.setVisibility(View.VISIBLE);
        homeDownloadDeleteText = findViewById(R.id.home_download_delete_text);
        homeDownloadDeleteText.setOnClickListener(this);
        homeDownloadAdLayout = findViewById(R.id.home_download_ad_layout);
        homeDownloadRecyclerView = findViewById(R.id.home_download_recycler_view);
        titleLayoutRightText = findViewById(R.id.title_layout_right_text);
        titleLayoutRightText.setOnClickListener(this);
        titleLayoutRightText.setVisibility(View.VISIBLE);
        titleLayoutRightText.setText("编辑");
    }

    @Override
    protected void initData() {
        homeDownloadRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 5, R.color.color_F5F5F5));
        homeDownloadRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadAdapter = new DownloadAdapter();
        homeDownloadRecyclerView.setAdapter(downloadAdapter);
        // The list is set before the empty view, and an empty result shows the empty layout.
        downloadAdapter.setNewInstance(mvpPresenter.getDownloadData(videoId));
        downloadAdapter.setEmptyView(R.layout.home_download_empty_layout);
        // The edit button is hidden when there is nothing to edit.
        titleLayoutRightText.setVisibility(downloadAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        downloadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                DownloadBean download = downloadAdapter.getItem(i);
                // In edit mode a tap only toggles the row's selection. notifyDataSetChanged then
                // redraws every row.
                if (mvpPresenter.isEdit()) {
                    download.setSelect(!download.isSelect());
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    // Status 1: finished, 4: downloading, 2: paused
                    if (download.getDownloadStatus() == IEntity.STATE_COMPLETE) {
                        String downloadPath = DownLoadVideoManager.getInstance().getDownloadPath(download.getDownloadId());
                        // Playback goes ahead only if the manager still knows a path and that file
                        // exists. Otherwise the user gets a toast and nothing opens.
                        if (TextUtils.isEmpty(downloadPath) || !FileUtils.isFileExists(downloadPath)) {
                            showShortToast("文件不存在，或者已删除");
                            return;
                        }
                        // Online, the tap opens the normal video screen; offline, it opens the
                        // offline player. Both get the video id and a zero-based episode index, so
                        // videoCurrent 3 is sent as videoNumber 2.
                        if (NetworkUtils.isConnected()) {
                            Bundle videoBundle = new Bundle();
                            videoBundle.putInt("videoId", download.getVideoId());
                            videoBundle.putInt("videoNumber", download.getVideoCurrent() - 1);
                            ARouter.getInstance().build("/video/VideoActivity").with(videoBundle).navigation();
                        } else {
                            Bundle videoBundle = new Bundle();
                            videoBundle.putInt("videoId", download.getVideoId());
                            videoBundle.putInt("videoNumber", download.getVideoCurrent() - 1);
                            ARouter.getInstance().build("/video/OfflinePlayVideoActivity").with(videoBundle).navigation();
                        }
                    } else if (download.getDownloadStatus() == IEntity.STATE_RUNNING) {
                        // The status is set before stopping, so the row shows as paused at once
                        // instead of waiting for the next timer tick.
                        download.setDownloadStatus(IEntity.STATE_STOP);
                        baseQuickAdapter.notifyDataSetChanged();
                        DownLoadVideoManager.getInstance().stop(download.getDownloadId());
                    } else if (download.getDownloadStatus() != IEntity.STATE_RUNNING) {
                        if (isDownload()) {
                            startItemTask(download);
                        } else if (NetworkUtils.isWifiConnected()) {
                            startItemTask(download);
                        } else {
                            showWifiDialog((v) -> startItemTask(download));
                        }
                    }
                }
            }
        });
        mvpPresenter.getAdvert();

        timer=new Timer();
        // Delay and period are both 1000 ms, so the first refresh runs one second after initData
        // and then once a second. Timer runs its task on a background thread, so the adapter
        // update is posted with runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                       mvpPresenter.updateDownloadStatus(downloadAdapter,videoId);
                    }
                });
            }
        },1000,1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list whenever the screen returns to the front, so changes made elsewhere
        // show up. The null checks skip the reload if initData has not created the adapter yet.
        if (downloadAdapter != null && mvpPresenter!=null) {
            downloadAdapter.setNewInstance(mvpPresenter.getDownloadData(videoId));
        }
    }


    /**
     * Marks the row as downloading at once, then resumes the task. Only a resume started on mobile
     * data (past the prompt) sets isAutoDownload, which lets later resumes skip the prompt.
     */
    private void startItemTask(DownloadDbBean download) {
        download.setDownloadStatus(IEntity.STATE_RUNNING);
        downloadAdapter.notifyDataSetChanged();
        DownLoadVideoManager.getInstance().resume(download.getDownloadId());
        if (!NetworkUtils.isWifiConnected()) {
            SPUtils.getInstance().put("isAutoDownload", true);
        }
    }

    @Override
    public void getAdvertSuccess(AdvertBean homeAdvertBeans) {

    }

    @Override
    public void getAdvertFail() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (v.getId() == R.id.title_layout_right_text) {
            // The title button toggles edit mode. In both directions the list is then reloaded
            // from the presenter, so every row redraws for the new mode.
            if (mvpPresenter.isEdit()) {
                exitEdit();
            } else {
                titleLayoutRightText.setText("完成");
                mvpPresenter.setEdit(true);
                homeDownloadDeleteText.setVisibility(View.VISIBLE);
            }
            downloadAdapter.setNewInstance(mvpPresenter.getDownloadData(videoId));
        } else if (v.getId() == R.id.home_download_delete_text) {
            // Deletes each selected row through the presenter by its download id, then reloads the
            // list instead of removing rows locally. Example: with three rows and two selected,
            // deleteDownloadTask runs twice and one row remains.
            List<DownloadBean> data = downloadAdapter.getData();
            for (DownloadBean download : data) {
                if (download.isSelect()) {
                    long downloadId = download.getDownloadId();
                    mvpPresenter.deleteDownloadTask(downloadId);
                }
            }
            List<DownloadBean> downloadData = mvpPresenter.getDownloadData(videoId);
            // When no downloads are left, edit mode ends. This runs before setNewInstance, so
            // exitEdit clears the flags on the old beans.
            if (downloadData.size() == 0) {
                exitEdit();
            }
            downloadAdapter.setNewInstance(downloadData);
            titleLayoutRightText.setVisibility(downloadAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clears the edit and select flags on the adapter's current beans and resets the presenter's
     * flag and the title controls. It does not notify the adapter, so callers either reload the
     * list or call notifyDataSetChanged.
     */
    private void exitEdit() {
        List<DownloadBean> data = downloadAdapter.getData();
        for (DownloadBean download : data) {
            download.setEdit(false);
            download.setSelect(false);
        }
        titleLayoutRightText.setText("编辑");
        mvpPresenter.setEdit(false);
        homeDownloadDeleteText.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any further refresh from being posted for this
        // activity.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        super.onDestroy();

    }

    /**
     * SPUtils returns false when the key was never stored, so a fresh install always shows the
     * mobile-data prompt.
     */
    private boolean isDownload() {
        return SPUtils.getInstance().getBoolean("isAutoDownload");
    }

    /**
     * The positive button dismisses the dialog and then calls the listener with a null View. The
     * negative button only dismisses, so the task keeps its current status.
     */
    private void showWifiDialog(View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您当前正在使用移动网络，继续下载将消耗流量");
        builder.setPositiveButton("继续下载", (di, i) -> {
            di.dismiss();
            listener.onClick(null);
        });
        builder.setNegativeButton("停止下载", (di, i) -> di.dismiss());
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // While in edit mode, back leaves edit mode and redraws the rows instead of closing the
        // screen.
        if (mvpPresenter.isEdit()) {
            exitEdit();
            downloadAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

}
