/*
 * Startup screen that fetches the app's data from the back end, then plays a loading animation
 * before opening the catalog. On first run the GDPR dialog appears first and its button calls
 * startLoad; otherwise startLoad runs straight from onCreate. A successful response is stored
 * through App.setData, which also sets up ads and analytics, and the bar's finish callback opens
 * ActivityCatalog. Any failure shows a toast and closes the screen.
 */
package nova.mcpe.waterpark;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLoad extends ActivityBase implements ViewProgressBar.ViewProgressBarListener {

    /**
     * Static, and rebuilt in every onCreate before any request can use it.
     */
    private static HashMap<String, String> headers;

    private ViewProgressBar vpb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        getSupportActionBar().hide();

        vpb = findViewById(R.id.vpb);
        vpb.setViewProgressBarListener(this);

        // The headers are filled before the dialog can appear, because its button triggers the
        // request.
        initHeaders();
        if(DialogGdpr.isShow(this))new DialogGdpr().show(getFragmentManager(), "GdprDialog");
        else startLoad();
    }

    public void startLoad(){
        // Catches exceptions thrown while the call is built or queued; network failures arrive in
        // onFailure instead.
        try {
            loadData();
        } catch (Exception e) {
            loadError();
        }
    }

    private void initHeaders(){
        headers = new HashMap<>();
        headers.put("X-BUNDLE", getPackageName());
        headers.put("X-UUID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        headers.put("X-VERSION", String.valueOf(5));
        headers.put("X-LOCALE", getResources().getConfiguration().locale.toString());
        headers.put("X-DEVICE", Build.DEVICE);
        headers.put("X-MODEL", Build.MODEL);
        headers.put("X-PRODUCT", Build.PRODUCT);
    }

    private void loadData(){
        App.getApi().getData(headers).enqueue(new Callback<ModelData>() {
            @Override
            public void onResponse(Call<ModelData> call, Response<ModelData> response) {
                // Any non-2xx status is handled the same way as a network failure.
                if(!response.isSuccessful()) {
                    loadError();
                }else{
                    loadSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ModelData> call, Throwable t) {
                loadError();
            }

        });
    }

    private void loadError(){
        Toast.makeText(this, getString(R.string.activity_load_error), Toast.LENGTH_LONG).show();
        finish();
    }

    private void loadSuccess(ModelData data){
        App.setData(this, data);
        // The loading duration from the config sets how long the bar runs before the catalog
        // opens.
        vpb.start(data.getConfig().getLoadingDuration());
        sendMetrica("ActivityLoad");
    }

    @Override
    public void onViewProgressBarFinish() {
        startActivity(new Intent(this, ActivityCatalog.class));
    }

}
