/*
 * Runs a configured sequence of progress stages and then opens the completion screen. Each stage
 * either plays a timed bar animation or downloads the selected item's file through ServiceLoad,
 * which reports back through a ResultReceiver. onResume sets the order of events: on the first
 * resume it may show ads, and loading starts only after write-storage permission is granted and
 * any full-screen ad has closed. A finished timed bar and a successful download both end in
 * onViewProgressBarFinish, which advances thisProgress and starts the next stage until the list
 * runs out.
 */
package nova.mcpe.waterpark;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;

import java.util.List;

public class ActivityDownload extends ActivityBase implements ViewProgressBar.ViewProgressBarListener {

    /**
     * Request code for both the runtime permission request and the settings-screen launch, so both
     * results lead back into startLoad.
     */
    private static final int STORAGE_PERMISSION_CODE = 911;

    /**
     * Stages from the downloaded config, walked in order by thisProgress; onCreate reads index 0,
     * so the list must not be empty.
     */
    private List<ModelProgress> modelProgresses;
    private int thisProgress = 0;
    /**
     * Last result code delivered by ServiceLoad; it decides which error message is shown.
     */
    private int thisStatus = ServiceLoad.STATUS_NULL;
    // 0 - ads not shown yet, 1 - showing ads, 2 - full-screen ad shown, 3 - loading started
    private int adsStatus = 0;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private ViewProgressBar vpb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getSupportActionBar().hide();

        modelProgresses = App.getData(this).getConfig().getProgresses();

        tvTitle = findViewById(R.id.tvTitle);
        tvSubtitle = findViewById(R.id.tvSubtitle);
        vpb = findViewById(R.id.vpb);
        vpb.setViewProgressBarListener(this);

        // Shows the first stage's texts at once, before permission or ads allow any loading to
        // start.
        ModelProgress modelProgress = App.getData(this).getConfig().getProgresses().get(0);
        tvTitle.setText(modelProgress.getTitle());
        tvSubtitle.setText(modelProgress.getDescription());

        sendMetrica("ActivityDownload");
    }

    /**
     * Runs the stage at thisProgress. Without permission it only asks for it; the permission and
     * settings callbacks call back here, so the check runs again each time.
     */
    private void startLoad(){
        if(!isWriteStorageAllowed()){
            requestStoragePermission();
        }else {
            ModelProgress modelProgress = modelProgresses.get(thisProgress);
            tvTitle.setText(modelProgress.getTitle());
            tvSubtitle.setText(modelProgress.getDescription());

            // A duration of -1 or lower marks the download stage, and any other value is a timed
            // animation whose end arrives through onViewProgressBarFinish. For example, durations
            // [3, -1, 2] give an animation, then the real download, then another animation.
            if (modelProgress.getDuration() > -1) {
                vpb.start(modelProgress.getDuration());
            } else {
                // The bar is reset to a maximum of 100, and the progress values from ServiceLoad
                // fill it against that.
                vpb.setProgress(0);
                vpb.setMax(100);
                Intent intent = new Intent(this, ServiceLoad.class);
                // The file URL comes from the item whose index App holds, which is the one picked
                // in the catalog.
                intent.putExtra(ServiceLoad.URL, App.getData(this).getData().get(App.getThisIndex(this)).getFile().getUrl());
                // The Handler is created on the calling main thread, so the results and the view
                // updates below run there.
                intent.putExtra(ServiceLoad.RECEIVER, new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        thisStatus = resultCode;
                        if (resultCode == ServiceLoad.STATUS_PROCESS) {
                            int progress = resultData.getInt(ServiceLoad.PROGRESS);
                            vpb.setProgress(progress);
                        } else {
                            // A successful download ends this stage in the same way a finished
                            // timed bar does.
                            if (resultCode == ServiceLoad.STATUS_OK) {
                                onViewProgressBarFinish();
                            } else {
                                // Any other code shows the connection message unless ServiceLoad
                                // reported a storage error; no further stage starts after an
                                // error.
                                String error = getString(R.string.activity_download_error_connection);
                                if(thisStatus == ServiceLoad.STATUS_ERROR_STORAGE){
                                    error = getString(R.string.activity_download_error_storage);
                                }
                                Toast.makeText(ActivityDownload.this, error, Toast.LENGTH_LONG).show();
                                sendMetrica("ActivityDownload:Error");
                            }
                        }
                    }
                });
                startService(intent);
            }
        }
    }

    @Override
    public void onViewProgressBarFinish() {
        // Example: with three stages, the finishes at indexes 0 and 1 start stages 1 and 2, and
        // the finish at index 2 opens ActivityComplete.
        if(thisProgress < modelProgresses.size() - 1){
            thisProgress++;
            startLoad();
        }else{
            startActivity(new Intent(this, ActivityComplete.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The else belongs to the inner if, so for this request code a denied or empty result
        // shows the toast; other request codes are ignored.
        if (requestCode == STORAGE_PERMISSION_CODE) if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startLoad();
        else Toast.makeText(ActivityDownload.this, getString(R.string.activity_download_permission_no), Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives a shortcut to the app's system settings page, where the permission can be granted by
     * hand.
     */
    public void showNoStoragePermissionSnackbar() {
        Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.activity_download_permission_no), Snackbar.LENGTH_LONG).setAction(getString(R.string.activity_download_permission_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplicationSettings();
                Toast.makeText(getApplicationContext(), getString(R.string.activity_download_permission_help), Toast.LENGTH_SHORT).show();
            }}).show();
    }

    public void openApplicationSettings() {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivityForResult(appSettingsIntent, STORAGE_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from settings retries the stage; startLoad checks the permission again, so a
        // grant that is still missing leads to another request.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            startLoad();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isWriteStorageAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // When the system says a rationale should be shown, the snackbar appears instead of the
        // permission dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) showNoStoragePermissionSnackbar();
        else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Reads the Appodeal placements configured for this screen's onCreate event. Each placement
     * that is not full-screen is shown when Math.random() falls at or under its probability; for
     * example, 0.3 passes about three times in ten. Any exception in this loop is ignored, so the
     * part below still runs.
     */
    protected void showAds() {
        try {
            for (ModelPlacement modelPlacement : App.getData(this).getConfig().getAppodeal().getPlacements())
                if (modelPlacement.getActivity().equals("ActivityDownload") && modelPlacement.getEvent().equals("onCreate") && Math.random() <= modelPlacement.getProbability() && modelPlacement.getTypes() != Appodeal.INTERSTITIAL && modelPlacement.getTypes() != Appodeal.NON_SKIPPABLE_VIDEO)
                    Appodeal.show(this, modelPlacement.getTypes(), modelPlacement.getName());
        } catch (Exception e) {};

        // Among the interstitial and non-skippable placements that pass their draw and are already
        // loaded, the last one in the list wins. If one is shown, loading waits for the next
        // onResume after the ad; otherwise, or on any exception, loading of the stage starts at
        // once.
        ModelPlacement modelPlacement = null;
        try {
            for (ModelPlacement modelPlacement_ : App.getData(this).getConfig().getAppodeal().getPlacements())
                if (modelPlacement_.getActivity().equals("ActivityDownload") && modelPlacement_.getEvent().equals("onCreate") && (modelPlacement_.getTypes() == Appodeal.INTERSTITIAL || modelPlacement_.getTypes() == Appodeal.NON_SKIPPABLE_VIDEO))
                    if (Math.random() <= modelPlacement_.getProbability() && Appodeal.isLoaded(modelPlacement_.getTypes())) modelPlacement = modelPlacement_;
            if(modelPlacement != null){
                adsStatus = 2;
                Appodeal.show(this, modelPlacement.getTypes());
            }else{
                adsStatus = 3;
                startLoad();
            }
        } catch (Exception e) {
            adsStatus = 3;
            startLoad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status 1 is set before showAds and every resume after loading has started finds status
        // 3, so in those states a resume does nothing.
        if(adsStatus == 0){
            adsStatus = 1;
            showAds();
        }else if(adsStatus == 2){
            adsStatus = 3;
            startLoad();
        }
    }

}
