/*
 * Wraps the LelinkSourceSDK singleton for casting video to another device: callers browse for
 * devices, connect to a chosen one, and once connected the media is pushed to play there.
 * Connection and playback callbacks from the SDK are turned into calls on one ProjectionListener,
 * with disconnect reasons turned into a message. The SDK holds the listeners, so each connect or
 * setPlayListener call replaces the one set before; stopBrowse, disconnect and getConnectInfo pass
 * straight through to the SDK.
 */
package com.app.common_sdk.utils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectionUtil {

    /**
     * Created eagerly when the class loads; the class holds no fields of its own, so the shared
     * instance only groups the SDK calls.
     */
    private static final ProjectionUtil projectionUtil = new ProjectionUtil();

    public static ProjectionUtil getInstance() {
        return projectionUtil;
    }

    // 开始浏览
    public void startBrowse(IBrowseListener mOnBrowseListener) {
        //设置服务发现监听
        LelinkSourceSDK.getInstance().setBrowseResultListener(mOnBrowseListener);
        //开始搜索设备
        LelinkSourceSDK.getInstance().startBrowse();
    }

    // 停止浏览
    public void stopBrowse() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

    // 开始链接
    public void connect(final LelinkServiceInfo mSelectInfo,final String url,final Map<String,String> mMapHeadData,long time,final ProjectionListener projectionListener) {
        // The connect listener is set right after asking the SDK to connect; it captures the url,
        // headers and listener for use when the connection comes up.
        LelinkSourceSDK.getInstance().connect(mSelectInfo);
        LelinkSourceSDK.getInstance().setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(final LelinkServiceInfo lelinkServiceInfo, int i) {
                LelinkPlayerInfo mLelinkPlayerInfo = new LelinkPlayerInfo();
                mLelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
                if (url.startsWith("file://")) {
                    mLelinkPlayerInfo.setLocalPath(url.replace("file://", ""));
                } else {
                    mLelinkPlayerInfo.setUrl(url);
                }
                mLelinkPlayerInfo.setType(102);
                mLelinkPlayerInfo.setLoopMode(0);
                //设置头部参数
                String header=mapHeadToString(mMapHeadData);
                // Headers come from mapHeadToString, so a null map sends an empty header string.
                mLelinkPlayerInfo.setHeader(header);
                // The play listener is registered before playback starts so the first loading and
                // start events reach projectionListener.
                setPlayListener(projectionListener);
                //开始推送视频到设备上播放
                LelinkSourceSDK.getInstance().startPlayMedia(mLelinkPlayerInfo);
            }

            @Override
            public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int errorType, int errorCode) {
                // The message is picked by errorType first and then errorCode, each prefixed with
                // the device name; any combination not listed leaves it empty, and the listener is
                // called in every case.
                String msg = "";
                if (errorType == 212012) {
                    //等待确认
                    msg = lelinkServiceInfo.getName() + "等待用户确认";
                } else if (errorType == 212000) {
                    if (errorCode == 212013) {
                        //连接被拒绝
                        msg = lelinkServiceInfo.getName() + "连接被拒绝";
                    } else if (errorCode == 212014) {
                        //防骚扰响应超时
                        msg = lelinkServiceInfo.getName() + "防骚扰响应超时";
                    } else if (errorCode == 212015) {
                        //已被加入投屏黑名单
                        msg = lelinkServiceInfo.getName() + "已被加入投屏黑名单";
                    } else if (errorCode == 212001) {
                        //连接断开
                        msg = lelinkServiceInfo.getName() + "连接断开";
                    }
                } else if (errorType == 212010) {
                    if (errorCode == 212011) {
                        //连接失败,检查网络链接
                        msg = lelinkServiceInfo.getName() + "连接失败,检查网络链接";
                    } else if (errorCode == 212018) {
                        //设备不在线
                        msg = lelinkServiceInfo.getName() + "设备不在线";
                    }
                }
                projectionListener.onDisconnect(lelinkServiceInfo,errorType,errorCode,msg);
            }
        });
    }

    /**
     * Formats each entry as key, space, colon, value, space, newline, in the map's key order:
     * {Referer=x} gives "Referer :x \n". A null map gives an empty string.
     */
    private static String mapHeadToString(Map<String, String> map) {
        StringBuilder str=new StringBuilder();
        if (map==null) {
            return "";
        }
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            str.append(key);
            str.append(" ");
            str.append(":");
            str.append(map.get(key));
            str.append(" ");
            str.append("\n");
        }
        return str.toString();
    }

    /**
     * Playback is stopped before the device is disconnected; the result is the SDK's disconnect
     * return value.
     */
    public boolean disconnect(LelinkServiceInfo mSelectInfo) {
            LelinkSourceSDK.getInstance().stopPlay();
        return LelinkSourceSDK.getInstance().disconnect(mSelectInfo);
    }

    public List<LelinkServiceInfo> getConnectInfo() {
            //获取连接成功列表
        return LelinkSourceSDK.getInstance().getConnectInfos();
    }

    /**
     * Replaces the SDK's play listener with one that forwards loading, start, pause, completion,
     * stop, error and position updates to projectionListener; info, seek-complete and volume
     * callbacks are dropped.
     */
    public void setPlayListener(final ProjectionListener projectionListener) {
            //设置播放回调监听
            ILelinkPlayerListener mOnPlayerListener = new ILelinkPlayerListener() {
                //加载中回调
                @Override
                public void onLoading() {
                    projectionListener.onLoading();
                }

                //播放开始回调
                @Override
                public void onStart() {
                    projectionListener.onStart();
                }

                //播放暂停回调
                @Override
                public void onPause() {
                    projectionListener.onPause();
                }

                //播放结束回调
                @Override
                public void onCompletion() {
                    projectionListener.onCompletion();
                }

                //播放停止
                @Override
                public void onStop() {
                    projectionListener.onStop();
                }

                //播放出错回调
                @Override
                public void onError(int i, int i1) {
                    projectionListener.onError(i,i1);
                }

                //播放信息回调
                @Override
                public void onInfo(int i, int i1) {

                }

                //播放快进回调
                @Override
                public void onSeekComplete(int i) {

                }

                //播放进度更新回调
                @Override
                public void onPositionUpdate(long durations, long position) {
                    projectionListener.onPositionUpdate(durations,position);
                }

                //播放音量调整回调
                @Override
                public void onVolumeChanged(float v) {

                }

                @Override
                public void onInfo(int i, String s) {

                }

            };
            LelinkSourceSDK.getInstance().setPlayListener(mOnPlayerListener);
    }

    /**
     * Only the five playback state callbacks must be implemented; error, position and disconnect
     * have empty defaults, so implementers that skip them receive nothing for those events.
     */
    public static interface ProjectionListener {
        //播放加载中回调
        void onLoading();

        //播放开始回调
        void onStart();

        //播放暂停回调
        void onPause();

        //播放结束回调
        void onCompletion();

        //播放停止
        void onStop();

        //播放出错回调
        default void onError(int i, int i1) {}

        //播放进度更新回调
        default void onPositionUpdate(long durations, long position) {};

        //连接断开
        default void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int errorType, int errorCode,String msg){};
    }

}
