/*
 * Base presenter for a model and view pair: it holds the view, builds the model through
 * createModel, and forwards start and destroy calls to the model. Background work goes through
 * toSubscribe for Observables or doTask for plain callbacks. Both run upstream on the IO scheduler
 * and deliver results on the Android main thread. Every subscription joins one
 * CompositeDisposable, which onDestroy disposes while dropping the view reference.
 */
package com.app.common_sdk.mvp.presenter;

import android.content.Context;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.IModel;
import com.app.common_sdk.mvp.view.IView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mvpModel;
    protected V mvpView;
    protected Context context;
    protected CompositeDisposable compositeDisposable;

    /**
     * createModel runs inside this constructor, before the subclass's own field initializers and
     * constructor body. An override must therefore not depend on subclass instance fields.
     */
    public BasePresenter(V view) {
        this.mvpView = view;
        this.mvpModel = createModel();
        compositeDisposable = new CompositeDisposable();
    }

    protected abstract M createModel();

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onReStart() {

    }

    @Override
    public void onStart() {
        if (this.mvpModel != null) {
            this.mvpModel.onStart();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (this.mvpModel != null) {
            this.mvpModel.onDestroy();
        }
        if (this.mvpView != null) {
            this.mvpView = null;
        }
        // Once disposed, the container stays disposed, and RxJava disposes anything added to it
        // later right away. So toSubscribe or doTask called after onDestroy never delivers.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    protected <T> void toSubscribe(Observable<T> observable, HttpRequestSuccess<T> success, HttpRequestError error) {
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    /**
     * Supplies an HttpRequestError whose onError does nothing, so failures are dropped.
     */
    protected <T extends BaseResponse> void toSubscribe(Observable<T> observable, HttpRequestSuccess<T> success) {
        toSubscribe(observable, success, new HttpRequestError() {
            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    public <T> void doTask(Task<T> task) {
        // RxJava 2 turns a null onNext value into a NullPointerException error. A null from
        // doOnIOThread therefore reaches doError, not doOnUIThread.
        compositeDisposable.add(Observable.<T>create(observableEmitter -> {
            observableEmitter.onNext(task.doOnIOThread());
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> task.doOnUIThread(o), throwable -> {
                    // Also reached when doOnUIThread throws, because RxJava sends exceptions from
                    // the success consumer to this error handler.
                    task.doError(throwable);
                    throwable.printStackTrace();
                    LogUtils.d(throwable.toString());
                }));
    }

    public interface Task<T> {
        T doOnIOThread();

        void doOnUIThread(T result) throws Exception;

        void doError(Throwable throwable);
    }
}
