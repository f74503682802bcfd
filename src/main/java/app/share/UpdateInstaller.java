package app.share;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;

/**
 * The update worker: its channel to the Flutter side and its executor, torn down in onDestroy.
 */
public final class UpdateInstaller {
    public final MethodChannel channel;
    public final ExecutorService executor;

    public UpdateInstaller(MethodChannel channel, ExecutorService executor) {
        this.channel = channel;
        this.executor = executor;
    }
}
