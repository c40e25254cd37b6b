package com.app.nanguatv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.nanguatv.power.PowerDialog;

public class PowerReceiver extends BroadcastReceiver {
    private PowerDialog powerDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
