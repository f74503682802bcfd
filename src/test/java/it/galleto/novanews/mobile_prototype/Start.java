package it.galleto.novanews.mobile_prototype;

import android.content.Intent;
import android.net.Uri;

import io.flutter.plugin.common.MethodCall;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs MainActivity under Robolectric, the host here, opened with a VIEW intent
 * for the file -Dcontent names, of MIME type -Dtype, and prints what the Flutter side receives.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
    @Test
    public void run() throws Exception {
        Uri content = Uri.fromFile(new File(System.getProperty("content")).getAbsoluteFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivityTest.view(content, System.getProperty("type"))).setup().get();
        MainActivityTest.awaitImports();
        for (MethodCall call : activity.getFlutterEngine().getDartExecutor().sent) {
            System.out.println("Flutter side received: " + call.method);
        }
        System.out.println("Flutter side reads the entries: " + MainActivityTest.entries(activity));
    }
}
