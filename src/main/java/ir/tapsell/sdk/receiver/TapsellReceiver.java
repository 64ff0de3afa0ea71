/*
 * Android broadcast receiver that logs each delivery, then hands the context and intent to
 * ReceiverEventHandler.
 */
package ir.tapsell.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.tapsell.sdk.NoProguard;

import internal.ReceiverEventHandler;
import internal.DebugLogger;

public class TapsellReceiver extends BroadcastReceiver implements NoProguard {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLogger.log("onReceive");
        // The intent is passed on unfiltered and unchanged, whatever its action.
        ReceiverEventHandler.handleEvent(context, intent);
    }
}
