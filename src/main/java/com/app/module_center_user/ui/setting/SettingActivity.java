/*
 * Shows the settings screen as a list: SettingPresenter builds eight SettingBean rows,
 * SettingAdapter displays them, and this activity reacts to row taps and switch toggles by their
 * position in that list. Taps can clear the image cache, check for an app update or open the
 * download location screen. Toggles on rows 2 and 3 flip a stored preference, and row 3 also
 * pauses or resumes downloads. The presenter reports cache clearing back through clearCacheSuccess
 * or clearCacheFail, and the activity then rebuilds the list from the presenter, as it also does
 * on each resume.
 */
package com.app.module_center_user.ui.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.utils.updata.AppUpDataUtils;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.setting.adapter.SettingAdapter;
import com.app.module_center_user.ui.setting.bean.SettingBean;
import com.app.module_center_user.ui.setting.presenter.SettingPresenter;
import com.app.module_center_user.ui.setting.view.SettingView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = RouterManageCenter.SETTING_ACTIVITY)
public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements SettingView,
        View.OnClickListener, OnItemClickListener, SettingAdapter.OnItemCheckedChangeListener {

    /**
     * Created on the first update-check tap and reused after that; onDestroy releases it only if
     * it was created.
     */
    private AppUpDataUtils appUpDataUtils;
    private SettingAdapter settingAdapter;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_setting;
    }

    private RecyclerView settingRecyclerView;

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("设置");
        titleTextView.setVisibility(View.VISIBLE);
        settingRecyclerView = findViewById(R.id.setting_recycler_view);
    }

    @Override
    protected void initData() {
        settingRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 2, R.color.color_F5F5F5));
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the next lines set its data and listeners, and before
        // clearCacheSuccess or clearCacheFail, which use it without a null check.
        settingRecyclerView.setAdapter(settingAdapter = new SettingAdapter());
        //设置数据
        settingAdapter.setNewInstance(mvpPresenter.getSettingData());
        settingAdapter.setOnItemClickListener(this);
        settingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Cases follow the order in which SettingPresenter.getSettingData adds rows (0 cache size,
        // 1 version, 4 download location), so adding or reordering rows there changes what each
        // case does.
        switch (position) {
            case 0:
                mvpPresenter.clearPhotoCache();
                break;
            case 1:
                if (null == appUpDataUtils) appUpDataUtils = new AppUpDataUtils(this);
                appUpDataUtils.checkVersionUpdates(true);
                break;
            case 4:
                ARouter.getInstance()
                        .build("/userCenter/DownloadSaveLocationActivity")
                        .navigation();
                break;
            case 7:
                showShortToast("清除成功");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return, so row 4 shows a storage location changed on its own screen.
        if (settingAdapter != null) settingAdapter.setNewInstance(mvpPresenter.getSettingData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != appUpDataUtils) appUpDataUtils.onDestroy();
    }

    @Override
    public void clearCacheSuccess() {
        // Rebuilding the whole list re-reads the cache size shown on row 0, so the new size
        // appears after clearing.
        settingAdapter.setNewInstance(mvpPresenter.getSettingData());
        showShortToast("清除成功");
    }

    @Override
    public void clearCacheFail() {
        // Rebuilt on failure too, because the memory cache was already cleared before the disk
        // step ran.
        settingAdapter.setNewInstance(mvpPresenter.getSettingData());
        showShortToast("清除失败");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
        // isChecked is not read; each handler inverts the row's own isSelect instead.
        if (position == 2) {
            setAutoPlay(settingAdapter.getItem(position));
        } else if (position == 3) {
            setAutoDownload(settingAdapter.getItem(position));
        }
    }

    /**
     * Inverts the bean's isSelect, saves the new value under isAutoDownload, then branches on the
     * old value: false becomes true and starts all download tasks, true becomes false and stops
     * them.
     */
    private void setAutoDownload(SettingBean settingBean) {
        boolean isSelect = settingBean.isSelect();
        settingBean.setSelect(!isSelect);
        SPUtils.getInstance().put("isAutoDownload", !isSelect);
        if (isSelect) {//关闭 进行中得下载任务全部暂停
            DownLoadVideoManager.getInstance().stopAllTask();
        } else {//开启  进行中的下载任务全部开启
            DownLoadVideoManager.getInstance().startAllTask();
        }
    }

    /**
     * Same inversion as setAutoDownload, stored under isAutoPlay, with no further action.
     */
    private void setAutoPlay(SettingBean settingBean) {
        boolean isSelect = settingBean.isSelect();
        settingBean.setSelect(!isSelect);
        SPUtils.getInstance().put("isAutoPlay", !isSelect);
    }
}
