/*
 * Copies the content behind a shared URI into a file under the cache directory and reports the
 * outcome to the activity on its UI thread. run resolves a display name from the _display_name
 * column, falls back to the URI's last path segment and then to fallbackName, and lets
 * MainActivity.withExtension adjust the name by the intent's MIME type. The file is named after
 * the token plus a short lowercase extension, is copied in 8 KiB chunks under a size cap, and is
 * synced to disk. On both success and failure a map with token, path, displayName and status goes
 * to ResultDelivery.
 */
package app.share;

import app.collections.MapFactory;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import it.galleto.novanews.mobile_prototype.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import app.io.Closer;
import app.delivery.ResultDelivery;
import app.text.StringUtils;
import app.tuples.Pair;

/**
 * Copies shared content into the cache directory and hands the outcome back to the activity.
 */
public final class IncomingContentTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final Intent intent;
    public final String fallbackName;
    /**
     * Serves as the output file's base name and is echoed back in the result map.
     */
    public final String token;

    public IncomingContentTask(MainActivity mainActivity, String token, Uri uri, Intent intent, String fallbackName) {
        this.activity = mainActivity;
        this.token = token;
        this.uri = uri;
        this.intent = intent;
        this.fallbackName = fallbackName;
    }

    @Override
    public final void run() {
        ExecutorService executor = MainActivity.executor;
        String contentType = this.intent.getType();
        String displayName;
        Cursor cursor = null;
        try {
            cursor = this.activity.getContentResolver().query(this.uri, new String[]{"_display_name"}, null, null, null);
            int columnIndex;
            // A null cursor, an empty result or a missing column leaves displayName null, so the
            // fallbacks below apply.
            displayName = cursor != null && cursor.moveToFirst() && (columnIndex = cursor.getColumnIndex("_display_name")) >= 0 ? cursor.getString(columnIndex) : null;
        }
        catch (Exception exception) {
            // A failed query is not fatal and only triggers the name fallbacks.
            displayName = null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (displayName == null) {
            String lastPathSegment = this.uri.getLastPathSegment();
            // Keeps the text after the last '/' in the segment, and passes the segment itself as
            // the value to use when it has no '/'.
            displayName = lastPathSegment != null ? StringUtils.substringAfterLast(lastPathSegment, '/', lastPathSegment) : null;
            if (displayName == null) {
                displayName = this.fallbackName;
            }
        }
        String contentName = MainActivity.withExtension(displayName, contentType);
        // Example: "Photo.JPEG" gives "jpeg", which matches and is kept, while "notes.tar~1" gives
        // "tar~1", which fails the 1 to 8 letters-or-digits pattern and is dropped.
        String extension = StringUtils.substringAfterLast(contentName, '.', "").toLowerCase(Locale.ROOT);
        Pattern pattern = Pattern.compile("[a-z0-9]{1,8}");
        if (!pattern.matcher(extension).matches()) {
            extension = null;
        }
        File directory = new File(this.activity.getCacheDir(), "incoming_content");
        // The result of mkdirs is not checked; if the directory is missing, opening the output
        // stream fails and the error branch runs.
        directory.mkdirs();
        String suffix = extension != null ? ".".concat(extension) : "";
        // Example: token "abc" with extension "pdf" gives incoming_content/abc.pdf, and with no
        // accepted extension the file is just abc.
        File outputFile = new File(directory, this.token.concat(suffix));
        Map result;
        try {
            InputStream contentStream = this.activity.getContentResolver().openInputStream(this.uri);
            try {
                if (contentStream == null) {
                    // openInputStream can return null, so that case is thrown here to reach the
                    // error result.
                    throw new IllegalArgumentException("Content stream unavailable");
                }
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                try {
                    byte[] buffer = new byte[8192];
                    long bytesCopied = 0L;
                    int n;
                    while ((n = contentStream.read(buffer)) >= 0) {
                        // The running total is checked before each chunk is written, so the file
                        // never receives more bytes than the cap.
                        bytesCopied += (long) n;
                        // Refuse content larger than 1 GiB.
                        if (bytesCopied > 1073741824L) {
                            throw new IllegalArgumentException("Content too large");
                        }
                        outputStream.write(buffer, 0, n);
                    }
                    // Syncing before close makes the bytes durable before the activity is told the
                    // file is ready.
                    outputStream.getFD().sync();
                }
                catch (Throwable throwable) {
                    // The failure is passed to Closer.close along with the stream, then rethrown
                    // so the outer catch still builds the error result.
                    Closer.close(outputStream, throwable);
                    throw throwable;
                }
                outputStream.close();
            }
            catch (Throwable throwable) {
                Closer.close(contentStream, throwable);
                throw throwable;
            }
            contentStream.close();
            // This map is reached only after both streams have closed without error, and only then
            // is the status "ready".
            result = MapFactory.of(new Pair("token", this.token), new Pair("path", outputFile.getAbsolutePath()), new Pair("displayName", contentName), new Pair("status", "ready"));
        }
        catch (Exception exception) {
            // Removes the partly written file; the error map then reports an empty path.
            outputFile.delete();
            // The errorMessage is a fixed Italian text, the same for every cause of failure.
            result = MapFactory.of(new Pair("token", this.token), new Pair("path", ""), new Pair("displayName", contentName), new Pair("status", "error"), new Pair("errorMessage", "Il file non pu\u00f2 essere copiato in NovaNews."));
        }
        // Delivery always goes through runOnUiThread, whether the copy succeeded or failed.
        this.activity.runOnUiThread(new ResultDelivery(this.activity, result));
    }
}
