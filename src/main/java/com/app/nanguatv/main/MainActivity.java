/*
 * Main screen of the app: a swipeable pager holds three pages (home, find, my) that the bottom
 * bar, RxBus page-change events and new intents carrying "type" and "id" extras can switch
 * between. onPageSelected keeps the bar styling and the app-wide main position in step with the
 * pager. initData builds the pages through ARouter routes, registers a battery and power receiver
 * that onDestroy unregisters, and asks the presenter for a version check, a notice and an advert.
 * The presenter answers through the MainView callbacks showNotice and getAdvertSuccess. Back press
 * opens a dialog that can exit the app.
 */
package com.app.nanguatv.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.application.AppManager;
import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.rxbus.MainPageChangeBean;
import com.app.common_sdk.bean.rxbus.VideoStatusBean;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.utils.ShareUtils;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.utils.updata.AppUpDataUtils;
import com.app.module_find.ui.find.FindFragment;
import com.app.module_home.ui.home.HomeFragment;
import com.app.nanguatv.R;
import com.app.nanguatv.main.dialog.NoticeDialog;
import com.app.nanguatv.main.presenter.MainPresenter;
import com.app.nanguatv.main.view.MainView;
import com.app.nanguatv.power.BackDialog;
import com.app.nanguatv.receiver.PowerReceiver;
import com.app.nanguatv.widget.ScrollViewPager;
import com.blankj.utilcode.util.SPUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

/*
    描述 ：主界面
*/
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Created in initData and released in onDestroy, which null-checks it before use.
     */
    private AppUpDataUtils appUpDataUtils;
    // 底部菜单
    private View mainBottomLayout, mainBottomLine;
    // 主页面
    private ScrollViewPager mainViewPager;

    // 首页
    private ImageView mainHomeImage;
    private TextView mainHomeText;

    // 发现
    private ImageView mainFindImage;
    private TextView mainFindText;

    // 我的
    private ImageView mainMyImage;
    private TextView mainMyText;

    // 广告工具类
    private AdUtil adUtil;
    // 返回键提示对话框
    private BackDialog backDialog;

    // 广播接收者
    private PowerReceiver powerReceiver;

    @Override
    protected boolean registerARouter() {
        return true;
    }

    /**
     * onPageChange is an RxBus subscriber, so page-change events reach this activity through this
     * registration.
     */
    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    protected boolean isDarkFont() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainBottomLine = findViewById(R.id.main_bottom_line);
        mainBottomLayout = findViewById(R.id.main_bottom_layout);

        mainViewPager = findViewById(R.id.main_view_pager);

        findViewById(R.id.main_home_layout).setOnClickListener(this);
        mainHomeImage = findViewById(R.id.main_home_image);
        mainHomeText = findViewById(R.id.main_home_text);

        findViewById(R.id.main_find_layout).setOnClickListener(this);
        mainFindImage = findViewById(R.id.main_find_image);
        mainFindText = findViewById(R.id.main_find_text);

        findViewById(R.id.main_my_layout).setOnClickListener(this);
        mainMyImage = findViewById(R.id.main_my_image);
        mainMyText = findViewById(R.id.main_my_text);

        // A limit of 5 is larger than the three pages, so once a page is created it is kept alive
        // instead of being destroyed when the user swipes two pages away.
        mainViewPager.setOffscreenPageLimit(5);
        mainViewPager.addOnPageChangeListener(this);

        // Persistent counter bumped each time the main screen is built; on a first launch nothing
        // is stored, so it reads 0 and saves 1.
        SPUtils.getInstance().put("main_num", SPUtils.getInstance().getInt("main_num", 0) + 1);
    }

    @Override
    protected void initData() {
        UMStatisticsUtil.server(this, mvpPresenter.getIMEI(), Api.getCommonUrl());
        // 注册电量及电源连接广播
        register();
        // 停止当前所有的下载任务
        DownLoadVideoManager.getInstance().setAllTaskStop();
        // 移除老版本遗留下来的所有下载数据
        DownLoadVideoManager.getInstance().removeOldVersionData();
        // The capacity of 2 is only a starting size; the list grows to hold the three models added
        // below.
        List<BaseFragmentAdapter.ViewPagerFragmentModel> viewPagerFragmentModels = new ArrayList<>(2);
        // 生成主页面
        Fragment home = (Fragment) ARouter.getInstance().build("/home/HomeFragment").navigation();
        // 视频页面仅生成，不加入底部页面
        Fragment video = (Fragment) ARouter.getInstance().build("/shortVideo/VideoDetailFragment").navigation();
        // 生成发现
        Fragment find = (Fragment) ARouter.getInstance().build("/find/FindFragment").navigation();
        // 生成我的
        Fragment my = (Fragment) ARouter.getInstance().build("/userCenter/MyFragment").navigation();
        // Adding order fixes the pager indices 0 = home, 1 = find, 2 = my, which onClick,
        // onPageChange, onPageSelected and onNewIntent all hard-code; reordering these lines
        // breaks every one of them.
        viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(home, getString(R.string.main_tab_home_text)));
        viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(find, getString(R.string.main_tab_find_text)));
        viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(my, getString(R.string.main_tab_my_text)));
        mainViewPager.setAdapter(new BaseFragmentAdapter<>(getSupportFragmentManager(), viewPagerFragmentModels));
        // The page listener is not called for the initial page, so calling it directly applies the
        // home styling and stores position 0 at startup.
        onPageSelected(0);
        // 版本升级
        appUpDataUtils = new AppUpDataUtils(this);
        appUpDataUtils.checkVersionUpdates(false);
        // 页面设为首页
        BaseApplication.setMainPosition(0);
        // 请求公告弹窗信息
        mvpPresenter.getNotice();
        // The result comes back through getAdvertSuccess or getAdvertFail.
        mvpPresenter.getSplashAdvert();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * @param v 主页面底部点击
     */
    @Override
    public void onClick(View v) {
        // FLAG_IGNORE_GLOBAL_SETTING makes the tick play even when the user has turned haptic
        // feedback off system-wide.
        v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        switch (v.getId()) {
            case R.id.main_home_layout:
                // Changing the current item fires onPageSelected, which restyles the bar; tapping
                // the tab that is already shown changes nothing.
                mainViewPager.setCurrentItem(0);
                break;
            case R.id.main_find_layout:
                mainViewPager.setCurrentItem(1);
                break;
            case R.id.main_my_layout:
                mainViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }


    /**
     * @param mainPageChangeBean 页面切换事件，type 为 0 时切换至第二页并转发事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onPageChange(MainPageChangeBean mainPageChangeBean) {
        Log.e("onPageChange", "MainActivity收到消息了");
        // Only type 0 events are handled, and each of them switches to the find page (index 1)
        // before reposting a new event: num 0 reposts (0, 1), num 1 reposts (1, 1), and any other
        // num, for example 5, reposts (0, 9).
        if (mainPageChangeBean.type == 0) {
            if (mainPageChangeBean.num == 0) {
                mainViewPager.setCurrentItem(1);
                RxBus.get().post(new MainPageChangeBean(0, 1));
            } else if (mainPageChangeBean.num == 1) {
                mainViewPager.setCurrentItem(1);
                RxBus.get().post(new MainPageChangeBean(1, 1));
            } else {
                mainViewPager.setCurrentItem(1);
                RxBus.get().post(new MainPageChangeBean(0, 9));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * @param position ViewPager滑动位置回调替换底部tab显示样式
     */
    @Override
    public void onPageSelected(int position) {
        // Stored app-wide so code outside this activity can read which tab is on screen.
        BaseApplication.setMainPosition(position);
        // Both branches do the same thing: the bar turns white, the divider is shown and
        // VideoStatusBean(false) is posted on RxBus for every page selection.
        if (position == 1) {
            mainBottomLayout.setBackgroundResource(R.color.color_FFFFFF);
            mainBottomLine.setVisibility(View.VISIBLE);

            RxBus.get().post(new VideoStatusBean(false));
        } else {
            mainBottomLayout.setBackgroundResource(R.color.color_FFFFFF);
            mainBottomLine.setVisibility(View.VISIBLE);

            RxBus.get().post(new VideoStatusBean(false));
        }
        // The selected tab gets the color_8C6AC1 text and a selected icon, and the other two get
        // color_333333. A position outside 0..2 leaves the tab styling as it was.
        switch (position) {
            case 0:
                mainHomeText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_8C6AC1));
                mainHomeImage.setSelected(true);

                mainFindText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainFindImage.setSelected(false);

                mainMyText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainMyImage.setSelected(false);

                // All three pages set the status bar font to light.
                setStatusBarDarkFont(false);
                break;
            case 1:
                mainHomeText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainHomeImage.setSelected(false);

                mainFindText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_8C6AC1));
                mainFindImage.setSelected(true);

                mainMyText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainMyImage.setSelected(false);

                setStatusBarDarkFont(false);
                break;
            case 2:
                mainHomeText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainHomeImage.setSelected(false);

                mainFindText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_333333));
                mainFindImage.setSelected(false);

                mainMyText.setTextColor(ContextCompat.getColor(this,
                        R.color.color_8C6AC1));
                mainMyImage.setSelected(true);

                setStatusBarDarkFont(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 根据消息类型切换页面并定位到对应的tab
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 获取消息类型
        int messageType = intent.getIntExtra("type", -1);
        // 获取消息中跳转或定位的id
        int messageId = intent.getIntExtra("id", -1);
        // 判断是否是首页消息
        if (messageType == 1) {
            // Home messages switch to page 0 and let HomeFragment choose its inner tab from the
            // id.
            mainViewPager.setCurrentItem(0);
            BaseFragmentAdapter adapter = (BaseFragmentAdapter) mainViewPager.getAdapter();
            // If no adapter is set yet, only the page switch above takes effect.
            if (adapter == null) return;
            // The fragment is found by its class instead of its index, and the loop stops at the
            // first match.
            for (Object item : adapter.getData()) {
                Fragment fragment = ((BaseFragmentAdapter.ViewPagerFragmentModel) item).getFragment();
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).showTab(messageId);
                    break;
                }
            }
        } else if (messageType == 2 || messageType == 3 || messageType == 4) {
            // 发现消息：切换至第二页并定位发现页的tab
            mainViewPager.setCurrentItem(1);
            // Types 2, 3 and 4 pass both the id and the type to FindFragment, so it can tell which
            // kind of find message arrived.
            BaseFragmentAdapter adapter = (BaseFragmentAdapter) mainViewPager.getAdapter();
            if (adapter == null) return;
            for (Object item : adapter.getData()) {
                Fragment fragment = ((BaseFragmentAdapter.ViewPagerFragmentModel) item).getFragment();
                if (fragment instanceof FindFragment) {
                    ((FindFragment) fragment).showTab(messageId, messageType);
                    break;
                }
            }
        } else if (messageType == 5) {
            // Type 5 only shows the find page and sets no inner tab. Any other type does nothing.
            mainViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister skips the call when register never created a receiver.
        unregister();
        // 版本升级检测
        if (appUpDataUtils != null) {
            appUpDataUtils.onDestroy();
        }
        if (adUtil != null) {
            adUtil.onDestroy();
        }
    }

    /**
     * 注册电量及电源连接广播
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW); // 电池电量过低
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY); // 电池电量恢复
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED); // 连接电源
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED); // 断开电源
        // The same instance is kept in the field because unregisterReceiver in onDestroy must be
        // given the receiver that was registered.
        powerReceiver = new PowerReceiver();
        registerReceiver(powerReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    public void unregister() {
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
        }
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // The dialog is built once and reused on later back presses. Its back-click listener exits
        // the whole app through AppManager, and this method never finishes the activity itself.
        if (backDialog == null) {
            backDialog = new BackDialog(this);
            backDialog.setOnBackClickListener((view -> {
                AppManager.getInstance().appExit(this);
            }));
        }
        backDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享的回调
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void showNotice(String notice) {
        // The notice can arrive after the activity has begun finishing, and showing a dialog then
        // can throw.
        if (isFinishing()) return;
        // A new dialog is built for each notice, so two notices would show two dialogs.
        NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setContentText(notice);
        noticeDialog.show();
    }

    @Override
    public void hideNotice() {

    }

    @Override
    public void getAdvertSuccess(AdvertBean bean) {
        // AdUtil is created on the first advert result and reused after that; onDestroy releases
        // it.
        // Image (1) and default-banner (9001) adverts need a container, which the main screen has not.
        if (bean.getType() == 1 || bean.getType() == 9001) return;
        if (adUtil == null)
            adUtil = new AdUtil(this);
        // No container is passed (null), which is why adverts that need one are filtered out
        // above.
        adUtil.loadAd(bean, null, 7,
                "插屏广告", -1);
    }

    /**
     * A failed advert request is ignored, and the main screen shows no advert.
     */
    @Override
    public void getAdvertFail() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only delegates to the superclass and adds no touch handling.
        return super.onTouchEvent(event);
    }
}
