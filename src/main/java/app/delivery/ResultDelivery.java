/*
 * Hands a finished import back to the shared entry list. The match is on the "token" key, so a
 * result whose token is not in the list changes no entry but still sends the notification.
 */
package app.delivery;

import app.util.ObjectUtils;

import io.flutter.plugin.common.MethodChannel;

import it.galleto.novanews.mobile_prototype.MainActivity;

import java.util.Map;

/**
 * Runs on the UI thread: puts an import's result in place of its staging entry and tells the
 * Flutter side.
 */
public final class ResultDelivery implements Runnable {
    public final MainActivity activity;
    public final Map<String, String> result;

    public ResultDelivery(MainActivity activity, Map<String, String> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // Deliveries and the test reset both edit contentEntries under this lock, so the scan and
        // replacement cannot interleave with them.
        synchronized (MainActivity.lock) {
            for (int i = 0; i < MainActivity.contentEntries.size(); i++) {
                if (ObjectUtils.equal(MainActivity.contentEntries.get(i).get("token"), this.result.get("token"))) {
                    MainActivity.contentEntries.set(i, this.result);
                    // Only the first entry with a matching token is replaced.
                    break;
                }
            }
        }
        MethodChannel eventSink = this.activity.eventSink;
        // With no eventSink the entry is still replaced but no call is made.
        if (eventSink != null) {
            eventSink.invokeMethod("contentAvailable", null, null);
        }
    }
}
