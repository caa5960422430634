/*
 * Only the screen-off action leads to a pause; every other action that reaches this receiver is
 * ignored.
 */
package com.taltefen.india.gaane.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the music when the screen turns off.
 */
public class MusicBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // pause() goes to whichever player is active and does nothing when neither is.
            MusicController.getInstance().pause();
        }
    }
}
