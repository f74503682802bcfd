/*
 * Imports content shared into the app and exposes it to the Flutter side. A VIEW intent, whether
 * it arrives at engine setup or later through onNewIntent, becomes a "staging" entry in a static
 * list guarded by a lock. Flutter is then notified with "contentAvailable", and the import itself
 * runs as an IncomingContentTask on a single background thread. Flutter reads a snapshot of the
 * entries and can start a looping loading sound through the same channel. Stopping releases the
 * sound, and destroying also detaches the update channel and shuts down its executor.
 */
package it.galleto.novanews.mobile_prototype;

import app.collections.MapFactory;
import app.io.Closer;
import app.share.IncomingContentTask;
import app.share.UpdateInstaller;
import app.text.StringUtils;
import app.tuples.Pair;
import app.util.ObjectUtils;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class MainActivity extends FlutterActivity {
    /**
     * Static and single-threaded, so import tasks from every activity instance run one at a time
     * in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each entry added here holds the keys token, path, displayName and status. Every read and
     * write of the list goes through lock.
     */
    public static final ArrayList<Map<String, String>> contentEntries = new ArrayList();
    public static final LinkedHashMap<String, String> entriesByToken = new LinkedHashMap();
    public static final Object lock = new Object();
    /**
     * Null when no sound is loaded. Set only after playback has started, and released then nulled
     * in onStop and onDestroy.
     */
    public MediaPlayer loadingPlayer;
    /**
     * The content channel, set in configureFlutterEngine and nulled in onDestroy, so it is
     * null-checked before each use.
     */
    public MethodChannel eventSink;
    /**
     * A set, so a repeated path is stored once in first-seen order. It is cleared on stop and
     * destroy.
     */
    public final LinkedHashSet<String> pendingPaths = new LinkedHashSet();
    public UpdateInstaller worker;

    /**
     * Acts only on VIEW intents that do not yet carry the consumed flag, so handling the same
     * Intent object again adds nothing.
     */
    public final void handleIncomingIntent(Intent incoming) {
        String last;
        if (ObjectUtils.equal(incoming != null ? incoming.getAction() : null, "android.intent.action.VIEW") && !incoming.getBooleanExtra("it.galleto.novanews.extra.INCOMING_CONTENT_CONSUMED", false)) {
            // Mark the intent so the same content is not imported again
            incoming.putExtra("it.galleto.novanews.extra.INCOMING_CONTENT_CONSUMED", true);
            Uri data = incoming.getData();
            if (data != null) {
                // A random token identifies the entry and is also passed to the background task.
                String token = UUID.randomUUID().toString();
                // Uses the last URI path segment, cut to the part after its last '/', or
                // "contenuto" when the URI has no segment.
                String displayName = (last = data.getLastPathSegment()) != null ? StringUtils.substringAfterLast(last, '/', last) : "contenuto";
                String fileName = withExtension(displayName, incoming.getType());
                Map entry = MapFactory.of(new Pair("token", token), new Pair("path", ""), new Pair("displayName", fileName), new Pair("status", "staging"));
                // Added under the lock because getContentEntries copies the list under that same
                // lock.
                synchronized (lock) {
                    contentEntries.add(entry);
                }
                if (this.eventSink != null) {
                    // The call carries no arguments; the entries are fetched separately through
                    // getContentEntries.
                    this.eventSink.invokeMethod("contentAvailable", null, null);
                }
                // The task gets the token, URI, intent and final file name.
                executor.execute(new IncomingContentTask(this, token, data, incoming, fileName));
            }
        }
    }

    /**
     * Example: "report" with "text/plain" becomes "report.txt", "Song" with "AUDIO/MPEG" becomes
     * "Song.mp3", and "clip" with "video/mp4" or a null type stays as it is.
     */
    public static String withExtension(String name, String mimeType) {
        String extension = null;
        String normalizedType;
        // The root locale keeps lowercasing independent of the device language.
        Locale locale = Locale.ROOT;
        if (mimeType != null) {
            normalizedType = mimeType.toLowerCase(locale);
        } else {
            normalizedType = null;
        }
        if (ObjectUtils.equal(normalizedType, "text/plain")) {
            // This check ignores any existing extension, so "notes.md" becomes "notes.md.txt". For
            // a name shorter than four characters the offset is negative, regionMatches returns
            // false, and "ab" becomes "ab.txt".
            if (!name.regionMatches(true, name.length() - 4, ".txt", 0, 4)) {
                return name.concat(".txt");
            }
        }
        String currentExtension = StringUtils.substringAfterLast(name, '.', "");
        // Only add an extension when the name does not already end with a plausible one
        if (!Pattern.compile("[A-Za-z0-9]{1,8}").matcher(currentExtension).matches()) {
            String lowerType;
            if (mimeType != null) {
                lowerType = mimeType.toLowerCase(locale);
            } else {
                lowerType = null;
            }
            if (lowerType != null) {
                // Matching is against the lowercased type, and several types share an extension,
                // such as both zip types or both wav types.
                switch (lowerType) {
                    case "application/x-zip-compressed":
                        extension = "zip";
                        break;
                    case "application/ogg":
                        extension = "ogg";
                        break;
                    case "application/zip":
                        extension = "zip";
                        break;
                    case "audio/x-m4b":
                        extension = "m4b";
                        break;
                    case "audio/x-wav":
                        extension = "wav";
                        break;
                    case "audio/aac":
                        extension = "aac";
                        break;
                    case "audio/mp4":
                        extension = "m4a";
                        break;
                    case "audio/ogg":
                        extension = "ogg";
                        break;
                    case "audio/wav":
                        extension = "wav";
                        break;
                    case "text/plain":
                        extension = "txt";
                        break;
                    case "audio/flac":
                        extension = "flac";
                        break;
                    case "audio/mpeg":
                        extension = "mp3";
                        break;
                    case "audio/opus":
                        extension = "opus";
                        break;
                    default:
                        break;
                }
            }
            if (extension != null) {
                return name + "." + extension;
            }
        }
        return name;
    }

    public final void startLoadingSound(String path) throws IOException {
        // The path is recorded even when the call returns early below.
        this.pendingPaths.add(path);
        MediaPlayer mediaPlayer = this.loadingPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        // Lookup key of the bundled Flutter asset
        String assetKey = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset("assets/sounds/loading.wav");
        MediaPlayer player = new MediaPlayer();
        try {
            // openFd only works for assets stored uncompressed in the APK.
            AssetFileDescriptor descriptor = getAssets().openFd(assetKey);
            try {
                // Sonification usage and content type
                player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } catch (Throwable error) {
                // Closes the descriptor through Closer together with the original error, then
                // rethrows that error.
                Closer.close(descriptor, error);
                throw error;
            }
            // The descriptor can be closed once setDataSource has returned.
            descriptor.close();
            player.setLooping(true);
            // Prepares synchronously on the calling thread, which is the channel's handler thread
            // when Flutter triggers it.
            player.prepare();
            player.start();
            this.loadingPlayer = player;
        } catch (Exception e) {
            // On any failure the new player is released and the field keeps its earlier value.
            player.release();
            throw e;
        }
    }

    /**
     * Opens the channel the Flutter side reads the entries and starts the loading sound on,
     * creates the update worker, then imports the content the activity was opened with.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor(), "it.galleto.novanews/content");
        channel.setMethodCallHandler((call, result) -> {
            if ("getContentEntries".equals(call.method)) {
                ArrayList<Map<String, String>> entries;
                synchronized (lock) {
                    // Copying under the lock hands result.success a snapshot that later additions
                    // do not change.
                    entries = new ArrayList(contentEntries);
                }
                result.success(entries);
            } else if ("startLoadingSound".equals(call.method)) {
                try {
                    // The argument must be a String path; Flutter gets IOException back as error
                    // code "loadingSound".
                    startLoadingSound((String) call.arguments);
                    result.success(null);
                } catch (IOException e) {
                    result.error("loadingSound", e.getMessage(), null);
                }
            } else {
                result.notImplemented();
            }
        });
        // Set before handleIncomingIntent so the launch intent's "contentAvailable" call has a
        // channel to go through.
        this.eventSink = channel;
        // Update work gets its own channel and its own single-thread executor, separate from the
        // static import executor.
        this.worker = new UpdateInstaller(new MethodChannel(flutterEngine.getDartExecutor(), "it.galleto.novanews/update"), Executors.newSingleThreadExecutor());
        handleIncomingIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        this.pendingPaths.clear();
        MediaPlayer mediaPlayer = this.loadingPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.loadingPlayer = null;
        UpdateInstaller updateInstaller = this.worker;
        if (updateInstaller != null) {
            // Removes the update handler and interrupts running update work. The static import
            // executor is left running.
            updateInstaller.channel.setMethodCallHandler(null);
            updateInstaller.executor.shutdownNow();
        }
        this.worker = null;
        this.eventSink = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest one.
        setIntent(intent);
        handleIncomingIntent(intent);
    }

    @Override
    public final void onStop() {
        // Stopping releases the player rather than pausing it, so the next startLoadingSound call
        // builds a new one.
        this.pendingPaths.clear();
        MediaPlayer mediaPlayer = this.loadingPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.loadingPlayer = null;
        super.onStop();
    }
}
