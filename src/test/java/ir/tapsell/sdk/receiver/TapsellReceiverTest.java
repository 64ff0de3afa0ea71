/*
 * Sends a boot-completed broadcast through the app and runs the main looper so the receiver
 * declared in the manifest gets it. It then expects the Tapsell log tag to hold exactly two lines:
 * onReceive, then the "event" line that the ReceiverEventHandler stub writes.
 */
package ir.tapsell.sdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapsellReceiverTest {

    @Test
    public void aBootBroadcastReachesTheManifestReceiver() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so the log would still be empty here
        // without idling it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tapsell"))
            lines.add(item.msg);
        assertEquals(2, lines.size());
        assertEquals("onReceive", lines.get(0));
        assertEquals("event " + Intent.ACTION_BOOT_COMPLETED, lines.get(1));
    }
}
