// Stand-in for AMap location's AMapLocationClient (not served here): there is no location service here, so each
// start reports a failure to the listener on the main thread, which sends the app down its no-location path.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The error code and text reported by every start. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    public static final String ERROR_INFO = "no location service";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Empty here; the SDK stops background location with it.
     */
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        // One report per start, whatever the option; the SDK repeats at an interval unless
        // once-location is set.
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(ERROR_CODE_FAILURE_LOCATION, ERROR_INFO));
        }
    }
}
