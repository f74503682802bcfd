/*
 * Tests MainActivity's import of shared content into the cache, the entry list the Flutter side
 * reads over the content channel, the looping loading sound and the worker teardown. Each import
 * runs on MainActivity.executor and is delivered on the main looper, so tests wait on both before
 * reading entries. contentEntries is static and outlives each test, hence the reset before every
 * test.
 */
package it.galleto.novanews.mobile_prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    /**
     * Channel on which the tests call getContentEntries and startLoadingSound as Dart would.
     */
    static final String CHANNEL = "it.galleto.novanews/content";
    /** Names every Uri "a.tar gz". */
    public static final class NamingProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            // The name contains a space, so "tar gz" does not count as an extension. withExtension
            // later appends .zip to it, and the import drops it.
            cursor.addRow(new Object[]{"a.tar gz"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void clearEntries() {
        // Takes the same lock the deliveries use, so the clear cannot race a late replacement.
        synchronized (MainActivity.lock) {
            MainActivity.contentEntries.clear();
        }
    }

    static Intent view(Uri uri, String type) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
    }

    /** Waits for the imports queued so far, then runs their deliveries on the UI thread. */
    static void awaitImports() throws Exception {
        // Waiting on an empty task lets earlier imports finish first when the executor runs tasks
        // in submission order.
        MainActivity.executor.submit(() -> { }).get();
        // Idling the main looper runs the deliveries the imports posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Map<String, String>> entries(MainActivity activity) {
        // Invokes getContentEntries as Dart would and returns the handler's reply as a list of
        // string maps.
        return (List<Map<String, String>>) activity.getFlutterEngine().getDartExecutor().invokeFromDart(CHANNEL, "getContentEntries", null);
    }

    @Test
    public void importsAtLaunchAndOnNewIntentOnce() throws Exception {
        File named = new File(Files.createTempDirectory("import").toFile(), "Notes.TXT");
        Files.write(named.toPath(), new byte[]{1, 2, 3});
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view(Uri.fromFile(named), "text/plain")).setup();
        MainActivity activity = controller.get();
        awaitImports();
        Map<String, String> entry = entries(activity).get(0);
        assertEquals("ready", entry.get("status"));
        assertEquals("Notes.TXT", entry.get("displayName"));
        File copy = new File(entry.get("path"));
        // The copy is named by the token plus the lowercased extension of the display name, so
        // Notes.TXT lands as the token plus .txt under incoming_content.
        assertEquals(new File(activity.getCacheDir(), "incoming_content/" + entry.get("token") + ".txt"), copy);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // One import sends contentAvailable twice, one of them from ResultDelivery.
        assertEquals(2, dart.sent.size());
        for (MethodCall call : dart.sent) {
            assertEquals("contentAvailable", call.method);
        }

        // Re-delivering the intent that was already imported must not import again, so the list
        // stays at one entry.
        controller.newIntent(activity.getIntent());
        awaitImports();
        assertEquals(1, entries(activity).size());

        // Through a provider: its display name wins, and an implausible extension is dropped.
        Robolectric.setupContentProvider(NamingProvider.class, "it.galleto.test");
        Uri shared = Uri.parse("content://it.galleto.test/x/42");
        shadowOf(activity.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(new byte[]{4}));
        // With a null MIME type, the name comes only from the provider's display name.
        controller.newIntent(view(shared, null));
        awaitImports();
        entry = entries(activity).get(1);
        assertEquals("a.tar gz", entry.get("displayName"));
        // With no usable extension, the copy's file name is just the token.
        assertEquals(entry.get("token"), new File(entry.get("path")).getName());
        // The provider import adds two more calls, four in all.
        assertEquals(4, dart.sent.size());
    }

    @Test
    public void unreadableContentGivesErrorEntryAndNoFile() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Uri song = Uri.parse("content://it.galleto.test/song");
        // Three bytes, then a read failure: a partial copy exists when the import fails.
        shadowOf(activity.getContentResolver()).registerInputStream(song, new InputStream() {
            int left = 3;

            @Override public int read() throws IOException {
                if (this.left-- > 0) {
                    return 1;
                }
                throw new IOException("broken");
            }
        });
        // The type audio/mpeg and the Uri's last segment "song" give the display name song.mp3,
        // even though the copy fails.
        controller.newIntent(view(song, "audio/mpeg"));
        awaitImports();
        Map<String, String> entry = entries(activity).get(0);
        assertEquals("error", entry.get("status"));
        assertEquals("song.mp3", entry.get("displayName"));
        // A failed import leaves an empty path and carries a user-facing message in Italian.
        assertEquals("", entry.get("path"));
        assertEquals("Il file non pu\u00f2 essere copiato in NovaNews.", entry.get("errorMessage"));
        // The partial copy must be deleted. The directory still exists, so list() returns an empty
        // array, not null.
        assertEquals(0, new File(activity.getCacheDir(), "incoming_content").list().length);
    }

    @Test
    public void withExtensionNamesFromMimeType() {
        // The MIME type matches in any case, and an existing extension that fits the type is kept
        // in any case. notes.md gains .txt, but song.flac is kept under audio/mpeg. Types without
        // a mapping, such as image/png, and a null type leave the name alone.
        assertEquals("notes.txt", MainActivity.withExtension("notes", "TEXT/PLAIN"));
        assertEquals("notes.TXT", MainActivity.withExtension("notes.TXT", "text/plain"));
        assertEquals("notes.md.txt", MainActivity.withExtension("notes.md", "text/plain"));
        assertEquals("ab.txt", MainActivity.withExtension("ab", "text/plain"));
        assertEquals("song.m4a", MainActivity.withExtension("song", "audio/mp4"));
        assertEquals("song.flac", MainActivity.withExtension("song.flac", "audio/mpeg"));
        assertEquals("a.tar gz.zip", MainActivity.withExtension("a.tar gz", "application/zip"));
        assertEquals("song", MainActivity.withExtension("song", "image/png"));
        assertEquals("song", MainActivity.withExtension("song", null));
    }

    @Test
    public void loadingSoundLoopsOnceUntilStop() {
        // Every media source reports a 200 ms duration with no preparation delay, so the player
        // can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        dart.invokeFromDart(CHANNEL, "startLoadingSound", "first");
        MediaPlayer player = activity.loadingPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        dart.invokeFromDart(CHANNEL, "startLoadingSound", "second");
        // A second start reuses the playing player and keeps both paths pending.
        assertSame(player, activity.loadingPlayer);
        assertEquals(2, activity.pendingPaths.size());
        // Stopping the activity releases the player and clears the pending paths.
        controller.pause().stop();
        assertNull(activity.loadingPlayer);
        assertTrue(activity.pendingPaths.isEmpty());
    }

    @Test
    public void destroyTearsDownWorker() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ExecutorService executor = controller.get().worker.executor;
        // Destroy must shut down the worker's executor, null the worker and unregister the update
        // channel's handler.
        controller.pause().stop().destroy();
        assertTrue(executor.isShutdown());
        assertNull(controller.get().worker);
        assertFalse(controller.get().getFlutterEngine().getDartExecutor().handlers.containsKey("it.galleto.novanews/update"));
    }
}
