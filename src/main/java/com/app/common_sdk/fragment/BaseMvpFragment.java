/*
 * Gives subclass fragments a fixed lifecycle around an optional presenter. onViewCreated injects
 * route arguments, registers with RxBus, creates the presenter and then runs initView and
 * initData. Each later lifecycle step is forwarded to the presenter while it is non-null.
 * onDestroyView undoes those steps, so this state is per view, not per fragment instance. The
 * lazyLoaded flag is shared by onResume and onHiddenChanged, which covers both pager pages and
 * fragments toggled with show and hide.
 */
package com.app.common_sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.mvp.presenter.IPresenter;
import com.app.common_sdk.mvp.view.IView;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.widget.dialog.MainProgressDialog;
import com.app.nanguatv.common_sdk.R;
import com.app.common_sdk.utils.UIUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Base of the app's fragments: inflates getContentView, creates the presenter (may be null) and
 * hands it the Context before initView and initData. lazyInitData runs once per view, the first
 * time the fragment is resumed while not hidden.
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment implements IView {
    /**
     * Null before onViewCreated, after onDestroyView, and whenever createPresenter returns null.
     */
    protected P mvpPresenter;
    /**
     * Set in onCreateView; findViewById reads it, so lookups work only after that.
     */
    private View rootView;
    private MainProgressDialog progressDialog;
    private boolean lazyLoaded;
    /**
     * Records that this view registered with RxBus, so onDestroyView unregisters only what was
     * registered, and only once.
     */
    private boolean rxBusRegistered;

    protected abstract P createPresenter();

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView and initData, so route arguments are already in their fields.
        if (registerARouter()) {
            ARouter.getInstance().inject(this);
        }
        if (registerRxBus()) {
            RxBus.get().register(this);
            rxBusRegistered = true;
        }
        // Created before initView so both init methods can use the presenter; a null result skips
        // every forwarding below.
        mvpPresenter = createPresenter();
        if (mvpPresenter != null) {
            mvpPresenter.onCreate(getContext());
        }
        initView();
        initData();
    }

    /**
     * Runs once, on the fragment's first visibility, after initData.
     */
    protected void lazyInitData() {
    }

    /**
     * Reloads the page's data; pages that can be refreshed from outside override it.
     */
    public void refresh() {
    }

    protected boolean registerARouter() {
        return false;
    }

    protected boolean registerRxBus() {
        return false;
    }

    /**
     * False makes showProgressDialog show nothing.
     */
    protected boolean showProgressDialogFlag() {
        return true;
    }

    protected <T extends View> T findViewById(int id) {
        // Searches only the inflated layout. Before onCreateView, rootView is null and this throws
        // a NullPointerException.
        return rootView.findViewById(id);
    }

    public FragmentActivity getLifecycleActivity() {
        // Returns null once the fragment is detached.
        return getActivity();
    }

    /**
     * Grows the top bar by the status bar's height and pads its content below it.
     */
    protected void setTitleBarHeight(View view) {
        UIUtils.setTitleBarHeight(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mvpPresenter != null) mvpPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvpPresenter != null) mvpPresenter.onResume();
        if (!isHidden()) {
            // onResume fires on every return to the foreground, and checkLazyInitData acts only
            // the first time. Under BaseFragmentAdapter's resume-only-current behaviour, an
            // unselected page is never resumed, so its lazy data waits until it is selected.
            checkLazyInitData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show and hide, the fragment stays resumed while hidden, so onResume does not run
        // when it reappears; this branch catches that case. The isResumed check leaves a fragment
        // that is not yet resumed to onResume.
        if (!hidden && isResumed()) {
            checkLazyInitData();
        }
    }

    private void checkLazyInitData() {
        if (!lazyLoaded) {
            // Set before the call, so a resume or show reached from inside lazyInitData cannot run
            // it a second time.
            lazyLoaded = true;
            lazyInitData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mvpPresenter != null) mvpPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mvpPresenter != null) mvpPresenter.onStop();
    }

    /**
     * The presenter lives as long as the view (null without one): a recreated view gets a new
     * presenter, and its lazyInitData runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed while the activity window still exists. The dialog object is kept and reused
        // if a new view calls showProgressDialog.
        dismissProgressDialog();
        if (rxBusRegistered) {
            RxBus.get().unregister(this);
            rxBusRegistered = false;
        }
        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
            mvpPresenter = null;
        }
        // Reset so the next view created for this fragment runs lazyInitData again.
        lazyLoaded = false;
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
        // Returns early when the subclass opts out or the fragment has no running activity,
        // because a dialog needs a live activity window to show in.
        if (!showProgressDialogFlag() || getActivity() == null || getActivity().isFinishing()) return;
        // Created once with the first activity seen and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new MainProgressDialog(getActivity(), R.style.MainProgressDialog);
        }
        // Avoids a second show while the dialog is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
