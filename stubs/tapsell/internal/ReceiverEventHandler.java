/*
 * Ignores the context and only logs the action.
 */
package internal;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's handler of the broadcasts its receiver gets, which is not rebuilt
 * here: it logs the broadcast's action.
 */
public class ReceiverEventHandler {
    public static void handleEvent(Context context, Intent intent) {
        DebugLogger.log("event " + intent.getAction());
    }
}
