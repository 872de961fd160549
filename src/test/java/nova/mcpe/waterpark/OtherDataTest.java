/*
 * Runs the app against a second data folder on its own port to check what that data turns off: ad
 * setup, the rating dialog, and the download of a file the server lacks.
 */
package nova.mcpe.waterpark;

import android.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

// A back end whose config has rate_us false and empty keys, and whose item's file is missing.
public class OtherDataTest extends AppTest {

    @BeforeClass
    public static void otherBackEnd() throws Exception {
        // Port 18082 keeps this server apart from the 18081 one that AppTest's setup starts first.
        serve(18082, "src/test/data");
    }

    @Test
    public void emptyKeysSetUpNoAds() throws Exception {
        catalog();
        // With empty keys no Appodeal call is logged at all, not even initialize.
        assertTrue(ShadowLog.getLogsForTag("Appodeal").isEmpty());
    }

    @Test
    public void manualWithoutRateUsOffersNoRating() throws Exception {
        assertNull(JobsTest.rateDialog(tap(item(0), R.id.btn, ActivityManual.class)));
    }

    @Test
    public void downloadOfMissingFileSaysConnectionError() throws Exception {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityDownload download = download();
        // The server answers 404 for the missing file, which ServiceLoad reports as a connection
        // error; the screen then shows that toast and opens nothing further.
        runServiceLoad();
        String error = download.getString(R.string.activity_download_error_connection);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(download).getNextStartedActivity());
    }

}
