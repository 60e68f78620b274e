package com.bratatra.cotyforyou.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratatra.cotyforyou.CotyManager;

/**
 * Registered by MainActivity for connectivity changes: when the network is gone it shows the
 * no-connection alert over that activity.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final Activity activity;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CotyManager manager = CotyManager.getInstance();
        if (!manager.isNetworkAvailable()) {
            manager.showNoConnectionAlert(activity);
        }
    }
}
