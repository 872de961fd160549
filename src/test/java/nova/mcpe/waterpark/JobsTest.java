/*
 * Walks the app against the stubs server data: consent and first load, catalog, item, description,
 * the rating dialog, the download with its permission paths, and the ad calls. Every test starts
 * from AppTest's reset and launches the app anew through the helpers.
 */
package nova.mcpe.waterpark;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends AppTest {

    @Test
    public void launchAsksConsentOnceThenLoadsAndOpensCatalog() throws Exception {
        ActivityLoad load = start();
        assertNull(App.getData(load)); // nothing stored yet
        DialogGdpr gdpr = (DialogGdpr) load.getFragmentManager().findFragmentByTag("GdprDialog");
        Spanned text = (Spanned) gdpr.getDialog().<TextView>findViewById(R.id.tvGdpr).getText();
        assertTrue(text.toString().startsWith(load.getString(R.string.app_name)));
        // The test takes the first link in the consent text and checks its label.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("Learn more.", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        consent(load);
        next(load, ActivityCatalog.class);
        // After the first load, the server's answer is kept in preferences under DATA; the check
        // looks for an item title from that data.
        assertTrue(load.getSharedPreferences("", 0).getString("DATA", "").contains("Aqua Slides"));

        // Preferences written earlier in this test are still there, so the second launch asks no
        // consent and opens the catalog.
        ActivityLoad again = start();
        assertNull(again.getFragmentManager().findFragmentByTag("GdprDialog"));
        next(again, ActivityCatalog.class);
    }

    @Test
    public void catalogListsItemsAndOpensTheTappedOne() throws Exception {
        ActivityCatalog catalog = catalog();
        RecyclerView rv = list(catalog);
        String[] titles = {"Water Park", "Aqua Slides"};
        assertEquals(titles.length, rv.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], rv.getChildAt(i).<TextView>findViewById(R.id.tv).getText().toString());
            ImageView iv = rv.getChildAt(i).findViewById(R.id.iv);
            // Thumbnails load asynchronously, so each row waits for its drawable.
            await(() -> iv.getDrawable() != null);
        }
        rv.getChildAt(1).performClick();
        assertEquals("Aqua Slides", text(next(catalog, ActivityItem.class), R.id.tvTitle));
        // Tapping row 1 leaves index 1 in App for the later screens to read.
        assertEquals(1, App.getThisIndex(catalog));
    }

    @Test
    public void itemShowsTitleAndThumbnailOpensManualAndSurvivesRestart() throws Exception {
        ActivityItem item = item(1);
        assertEquals("Aqua Slides", text(item, R.id.tvTitle));
        await(() -> item.<ImageView>findViewById(R.id.iv).getDrawable() != null);
        tap(item, R.id.btn, ActivityManual.class);

        // The reset clears App's statics but not preferences, so an item screen built with no
        // intent must rebuild its item from stored state.
        newProcess();
        assertEquals("Aqua Slides", text(Robolectric.buildActivity(ActivityItem.class).setup().get(), R.id.tvTitle));
    }

    @Test
    public void descriptionShowsTheItemsDescription() throws Exception {
        ActivityDescription description = tap(item(1), R.id.btnDescr, ActivityDescription.class);
        assertEquals("Aqua Slides", text(description, R.id.tvTitle));
        assertEquals("Ten slides down a mountain.", text(description, R.id.tvDescription));
    }

    static DialogFragment rateDialog(ActivityManual manual) {
        return (DialogFragment) manual.getFragmentManager().findFragmentByTag("DialogRate");
    }

    @Test
    public void manualOffersRatingAndOpensDownload() throws Exception {
        ActivityManual manual = tap(item(0), R.id.btn, ActivityManual.class);
        // With this data the manual screen opens with the rating dialog already showing;
        // OtherDataTest covers rate_us false.
        assertTrue(rateDialog(manual).getDialog().isShowing());
        tap(manual, R.id.btn, ActivityDownload.class);
    }

    // each rating is remembered and closes the dialog
    static ActivityManual rate(int choice) throws Exception {
        ActivityManual manual = tap(item(0), R.id.btn, ActivityManual.class);
        DialogFragment dialog = rateDialog(manual);
        dialog.getDialog().findViewById(choice).performClick();
        // Idling the main looper processes the dismissal before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // A fresh manual screen shows no dialog, which proves the choice was kept.
        assertNull(rateDialog(Robolectric.buildActivity(ActivityManual.class).setup().get()));
        return manual;
    }

    @Test
    public void rateOneThanks() throws Exception {
        ActivityManual manual = rate(R.id.ivRate1);
        assertEquals(manual.getString(R.string.dialog_rate_result), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manual).getNextStartedActivity());
    }

    @Test
    public void rateFiveOpensTheStorePage() throws Exception {
        ActivityManual manual = rate(R.id.ivRate5);
        // Five stars send the user to the market page of this package.
        assertEquals("market://details?id=nova.mcpe.waterpark", shadowOf(manual).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadRunsEachStageSavesTheFileAndCompletes() throws Exception {
        // The permission is granted up front, so the download screen starts ServiceLoad without
        // asking.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityDownload download = download();
        runServiceLoad();
        assertEquals("Downloading", text(download, R.id.tvTitle));

        // next waits for every stage to finish and the complete screen to start.
        assertEquals("Water Park is downloaded.", text(next(download, ActivityComplete.class), R.id.tvTitle));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "item1.mcworld");
        // The saved file must match the server's file byte for byte; its name is the last segment
        // of its URL.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/item1.mcworld")), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadWithPermissionDeniedSaysSo() throws Exception {
        ActivityDownload download = download();
        // Without a grant the screen requests the permission; the test answers that same request
        // code with a denial.
        int code = shadowOf(download).getLastRequestedPermission().requestCode;
        download.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(download.getString(R.string.activity_download_permission_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAfterRationaleOpensSettingsAndTriesAgain() throws Exception {
        // With rationale on, the screen shows a snackbar whose action opens the app's settings
        // page for a result.
        shadowOf(getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ActivityDownload download = download();
        download.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(download).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Coming back from settings with the permission now granted makes the screen try again and
        // start ServiceLoad, which runServiceLoad then captures.
        shadowOf(download).receiveResult(settings, Activity.RESULT_OK, null);
        runServiceLoad();
    }

    @Test
    public void adsAreSetUpAndEachScreenShowsItsPlacements() throws Exception {
        ActivityDownload download = download();
        // Each log line is one Appodeal call the app made, recorded by the stub.
        List<String> calls = ShadowLog.getLogsForTag("Appodeal").stream().map(log -> log.msg).collect(Collectors.toList());
        // The two show lines come from the catalog and item screens' placements in this data.
        assertTrue(calls.containsAll(Arrays.asList("disableNetwork facebook", "disableNetwork vungle",
                "setMrecViewId " + R.id.appodealMrecView, "setBannerViewId " + R.id.appodealBannerView,
                "initialize 3f9c2d6e1a7b4c08d5e2f1a96b3c7d40e8f1a2b3c4d5e6f7 131 true",
                "show 4 catalog_banner ActivityCatalog", "show 4 item_banner ActivityItem")));
        assertFalse(calls.stream().anyMatch(call -> call.startsWith("show 256") || call.startsWith("show 3")));
        // no full-screen ad is loaded, so the download starts at once: it asks for storage
        assertNotNull(shadowOf(download).getLastRequestedPermission());
    }

}
