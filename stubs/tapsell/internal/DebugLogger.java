/*
 * Messages go to the Tapsell tag at debug level.
 */
package internal;

import android.util.Log;

/** Stand-in for the ad SDK's debug logger, which is not rebuilt here: it writes to the Android log. */
public class DebugLogger {
    public static void log(String message) {
        Log.d("Tapsell", message);
    }
}
