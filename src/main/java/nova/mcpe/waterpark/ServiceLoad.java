/*
 * Downloads one URL into the public Downloads folder on the IntentService worker thread, reporting
 * through the ResultReceiver passed as the RECEIVER extra. While copying it sends STATUS_PROCESS
 * with the whole percent in PROGRESS each time that percent changes, and it sends STATUS_OK at the
 * end. It sends STATUS_ERROR_STORAGE if the target file cannot be opened. Any other IOException,
 * whether from connecting, a non-200 answer or the copy itself, gives STATUS_ERROR_CONNECTION.
 */
package nova.mcpe.waterpark;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ServiceLoad extends IntentService {

    public static final String URL = "URL";
    public static final String RECEIVER = "RECEIVER";
    public static final String PROGRESS = "PROGRESS";

    /**
     * The receiver tells outcomes apart only by these codes, so they must stay distinct.
     */
    public static final int STATUS_NULL = 0;
    public static final int STATUS_PROCESS = 1;
    public static final int STATUS_OK = 2;
    public static final int STATUS_ERROR_CONNECTION = 3;
    public static final int STATUS_ERROR_STORAGE = 4;

    public ServiceLoad() {
        super("ServiceLoad");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(URL);
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
            // A non-200 answer, such as the 404 for a missing file, is turned into an IOException
            // so it takes the connection-error path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException(url);
            // getContentLength gives -1 when the server sends no length; in that case no
            // percentage can be computed.
            long length = connection.getContentLength();
            OutputStream output;
            try {
                // If the folder cannot be made, opening the file below fails and reports a storage
                // error.
                dir.mkdirs();
                output = new FileOutputStream(new File(dir, Uri.parse(url).getLastPathSegment()));
            } catch (IOException e) {
                receiver.send(STATUS_ERROR_STORAGE, null);
                return;
            }
            // Declaring output again as out makes try-with-resources close the file as well as the
            // input, whether the copy ends or fails.
            try (InputStream input = connection.getInputStream(); OutputStream out = output) {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int progress = -1;
                for (int count; (count = input.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    loaded += count;
                    // For example, a length of 20000 with 8192 bytes loaded gives 40 percent. The
                    // long arithmetic keeps loaded * 100 from overflowing on large files. With an
                    // unknown length, percent stays equal to progress, so no update is sent.
                    int percent = length > 0 ? (int) (loaded * 100 / length) : progress;
                    // Progress starts at -1, so the first chunk always reports. After that,
                    // updates go out only when the percent changes, at most 101 times in all
                    // instead of once per 8 KB chunk.
                    if (percent != progress) {
                        progress = percent;
                        Bundle bundle = new Bundle();
                        bundle.putInt(PROGRESS, progress);
                        receiver.send(STATUS_PROCESS, bundle);
                    }
                }
            }
            // OK is sent only after both streams have closed, so the file is complete when the
            // receiver hears it.
            receiver.send(STATUS_OK, null);
        } catch (IOException e) {
            receiver.send(STATUS_ERROR_CONNECTION, null);
        }
    }

}
