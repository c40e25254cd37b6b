package com.app.admanager.callback;

import java.util.List;

/**
 * 功能模块：信息流加载更多回调
 */
public interface NativeLoadMoreListener<T> {

    /**
     * 加载广告成功回调
     *
     */
    void onAdLoad( List<T> ads);


    /**
     * 广告加载错误回调
     */
    void onLoadError( List<T> errorList);
}
