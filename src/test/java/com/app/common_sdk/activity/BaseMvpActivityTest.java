/*
 * Checks under Robolectric the order in which BaseMvpActivity runs its hooks, and how it handles
 * RxBus and the presenter over the activity's life. ScreenActivity records what its presenter's
 * context() returns during initView and initData, the order of those two calls, and how many bus
 * events reach its subscriber. ScreenPresenter exposes the protected context and mvpView fields.
 * The test then destroys the activity and expects both the subscription and the presenter's view
 * to be gone.
 */
package com.app.common_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.app.common_sdk.bean.rxbus.VideoStatusBean;
import com.app.common_sdk.mvp.model.IModel;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.mvp.view.IView;
import com.app.common_sdk.utils.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    @Test
    public void presenterGetsTheContextBeforeInitViewAndInitDataEventsArriveUntilDestroyed() {
        // setup() runs create, start and resume, so initView and initData have already run when
        // get() returns.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertSame(activity, activity.contextAtInitView);
        assertSame(activity, activity.contextAtInitData);
        // calls starts empty and each hook adds a leading space, so trim leaves the two names in
        // order.
        assertEquals("initView initData", activity.calls.trim());
        RxBus.get().post(new VideoStatusBean(true));
        // The subscriber runs on the main thread, so the looper is idled before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.events);

        controller.destroy();
        RxBus.get().post(new VideoStatusBean(true));
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1: after destroy, the activity no longer receives bus events.
        assertEquals(1, activity.events);
        // After destroy, the presenter no longer holds the activity as its view.
        assertNull(activity.presenter.view());
    }

    public static class ScreenActivity extends BaseMvpActivity<ScreenPresenter> implements IView {
        Object contextAtInitView;
        Object contextAtInitData;
        String calls = "";
        ScreenPresenter presenter;
        int events;

        @Override
        protected boolean registerARouter() {
            return true;
        }

        @Override
        protected boolean registerRxBus() {
            // Returning true makes the base class register this activity with RxBus, which the
            // events count depends on.
            return true;
        }

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void onVideoStatus(VideoStatusBean bean) {
            events++;
        }

        @Override
        protected ScreenPresenter createPresenter() {
            // Also kept in a field, so the test can reach the presenter after destroy.
            return presenter = new ScreenPresenter(this);
        }

        @Override
        protected int getContentView() {
            // Any existing layout will do; the test checks only the hook order.
            return com.app.nanguatv.common_sdk.R.layout.dialog_loading_process;
        }

        @Override
        protected void initView() {
            contextAtInitView = mvpPresenter.context();
            calls += " initView";
        }

        @Override
        protected void initData() {
            contextAtInitData = mvpPresenter.context();
            calls += " initData";
        }
    }

    public static class ScreenPresenter extends BasePresenter<IModel, IView> {
        ScreenPresenter(IView view) {
            super(view);
        }

        @Override
        protected IModel createModel() {
            return null;
        }

        Object context() {
            return context;
        }

        Object view() {
            return mvpView;
        }
    }
}
