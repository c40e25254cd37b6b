package com.app.nanguatv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common_sdk.application.AppManager;
import com.app.nanguatv.power.PowerDialog;

public class PowerReceiver extends BroadcastReceiver {
    private PowerDialog powerDialog;

    /**
     * Shows the power dialog with PowerDialog's type: 1 connected, 2 disconnected, 3 full (battery
     * okay again), 4 low; on the screen the user is on, in place of the one shown before.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int type = Intent.ACTION_POWER_CONNECTED.equals(action) ? 1
                : Intent.ACTION_POWER_DISCONNECTED.equals(action) ? 2
                : Intent.ACTION_BATTERY_OKAY.equals(action) ? 3
                : Intent.ACTION_BATTERY_LOW.equals(action) ? 4 : 0;
        if (type == 0) return;
        if (powerDialog != null) powerDialog.dismiss();
        powerDialog = new PowerDialog(AppManager.getInstance().getTopActivity());
        powerDialog.setPowerType(type);
        powerDialog.show();
    }
}
