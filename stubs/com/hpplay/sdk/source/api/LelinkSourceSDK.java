// Stand-in for the Lebo projection SDK's LelinkSourceSDK (not served here): a device stand-in. Browsing finds the
// devices it is configured with (setDevices, or the system property lelink.devices = "name@ip,name@ip"); connecting
// to one of them succeeds, to any other reports "device offline"; playing and seeking record what the app sent.
// Answers come on the main thread, after the call returns.
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    public static final String DEVICE_TYPES = "Lelink";
    private static final int DISCONNECT_CONNECT_FAILED = 212010;
    private static final int DEVICE_OFFLINE = 212018;

    private static final LelinkSourceSDK instance = new LelinkSourceSDK();
    private static List<LelinkServiceInfo> devices;

    private Handler handler;
    private final Runnable browse = this::deliverBrowse;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private final List<LelinkPlayerInfo> played = new ArrayList<>();
    private final List<Integer> seeks = new ArrayList<>();
    private boolean playing;

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    /** The devices browsing finds; null goes back to the system property lelink.devices. */
    public static synchronized void setDevices(List<LelinkServiceInfo> list) {
        devices = list == null ? null : new ArrayList<>(list);
    }

    private static synchronized List<LelinkServiceInfo> devices() {
        if (devices == null) {
            devices = new ArrayList<>();
            String property = System.getProperty("lelink.devices", "");
            for (String entry : property.split(",")) {
                int at = entry.lastIndexOf('@');
                if (at > 0) {
                    devices.add(new LelinkServiceInfo(entry.substring(0, at).trim(), entry.substring(at + 1).trim(), DEVICE_TYPES));
                }
            }
        }
        return new ArrayList<>(devices);
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    /**
     * No network search is made: only the configured devices are reported, once per call, where
     * the real SDK looks for receivers on the local network.
     */
    public void startBrowse() {
        main().removeCallbacks(browse);
        main().post(browse);
    }

    public void stopBrowse() {
        main().removeCallbacks(browse);
    }

    private void deliverBrowse() {
        if (browseListener == null) return;
        List<LelinkServiceInfo> found = devices();
        // Nothing answering within the search time is reported as a timeout.
        browseListener.onBrowse(found.isEmpty() ? 3 : 1, found);
    }

    public void setConnectListener(IConnectListener listener) {
        this.connectListener = listener;
    }

    public void connect(LelinkServiceInfo info) {
        main().post(() -> {
            boolean known = info != null && devices().contains(info);
            if (known && !connected.contains(info)) {
                connected.add(info);
            }
            if (connectListener == null) return;
            if (known) {
                connectListener.onConnect(info, 1);
            } else {
                connectListener.onDisconnect(info, DISCONNECT_CONNECT_FAILED, DEVICE_OFFLINE);
            }
        });
    }

    public boolean disconnect(LelinkServiceInfo info) {
        return connected.remove(info);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        this.playListener = listener;
    }

    /**
     * No media reaches any device, and no onPositionUpdate or onCompletion ever follows, while a
     * real receiver reports playback through them.
     */
    public void startPlayMedia(LelinkPlayerInfo info) {
        played.add(info);
        playing = true;
        main().post(() -> {
            if (playListener != null && playing) {
                playListener.onLoading();
                playListener.onStart();
            }
        });
    }

    public void seekTo(int position) {
        seeks.add(position);
        main().post(() -> {
            if (playListener != null) playListener.onSeekComplete(position);
        });
    }

    public void stopPlay() {
        if (!playing) return;
        playing = false;
        main().post(() -> {
            if (playListener != null) playListener.onStop();
        });
    }

    /** What was sent to play, oldest first. */
    public List<LelinkPlayerInfo> getPlayedMedia() {
        return new ArrayList<>(played);
    }

    /** The positions sent by seekTo, oldest first. */
    public List<Integer> getSeeks() {
        return new ArrayList<>(seeks);
    }
}
