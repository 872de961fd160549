/*
 * Holds process-wide static state: the Retrofit API, the downloaded ModelData and the index of the
 * chosen catalog item. Data and index are cached in static fields and mirrored to shared
 * preferences, so after a process restart the getters restore them from disk. Whenever data is set
 * or first restored, Appodeal and AppMetrica are set up from keys in its config; a blank or
 * missing key skips that library.
 */
package nova.mcpe.waterpark;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication {

    private static final String URL = "https://203.0.113.10:8081";
    // a Java system property of this name points the app at another back end
    public static final String URL_PROPERTY = "nova.mcpe.waterpark.url";

    private static final String DATA = "DATA";
    private static final String THIS_INDEX = "THIS_INDEX";

    private static Api api;
    private static ModelData mData;
    /**
     * -1 means the index has not yet been read from preferences.
     */
    private static int mThisIndex = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the base URL from the system property when it is set, and the built-in default
        // otherwise.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    public static Api getApi() {
        return api;
    }

    /**
     * commit writes synchronously, so the index is on disk before the next activity starts.
     */
    public static void setThisIndex(Context context, int thisIndex) {
        mThisIndex = thisIndex;
        writeThisIndex(context, mThisIndex);
    }

    public static int getThisIndex(Context context) {
        // With nothing stored, the read falls back to index 0.
        if (mThisIndex == -1) readThisIndex(context);
        return mThisIndex;
    }

    private static void readThisIndex(Context context) {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mThisIndex = pref.getInt(THIS_INDEX, 0);
    }

    private static void writeThisIndex(Context context, int thisIndex) {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(THIS_INDEX, thisIndex);
        editor.commit();
    }

    public static void setData(Activity activity, ModelData data) {
        mData = data;
        writeData(activity, mData);
        // Ads and analytics are set up again from the new config on each call.
        initAds(activity);
        initMetrica(activity);
    }

    public static ModelData getData(Activity activity) {
        // Only the first access after the process starts reads from disk and sets up ads and
        // analytics; later calls return the cached object.
        if (mData == null) {
            readData(activity);
            initAds(activity);
            initMetrica(activity);
        }
        return mData;
    }

    private static void readData(Context context) {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String json = pref.getString(DATA, "");
        mData = new Gson().fromJson(json, ModelData.class);
    }

    /**
     * Serialises the whole model to JSON and stores it under one key, replacing the previous copy.
     */
    public static void writeData(Context context, ModelData data) {
        String json = new Gson().toJson(data);
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DATA, json);
        editor.commit();
    }

    private static void initAds(Activity activity){
        try {
            String key = mData.getConfig().getAppodeal().getKey();
            // A null or empty key skips setup, and any exception, such as a missing config
            // section, is ignored.
            if(key!=null && !key.equals("")){
                ModelAppodeal modelAppodeal = mData.getConfig().getAppodeal();
                // Networks are disabled and the view ids are set before initialize is called.
                for(String disableNetwork : modelAppodeal.getDisabledNetworks()) Appodeal.disableNetwork(activity, disableNetwork);
                Appodeal.setMrecViewId(R.id.appodealMrecView);
                Appodeal.setBannerViewId(R.id.appodealBannerView);
                Appodeal.initialize(activity, modelAppodeal.getKey(), modelAppodeal.getInitTypes(), true);
            }
        } catch (Exception e){};
    }

    private static void initMetrica(Activity activity){
        try{
            String key = mData.getConfig().getAppmetrica().getKey();
            // Activates reporting with the key and turns on automatic activity tracking for the
            // whole application.
            if(key!=null && !key.equals("")){
                YandexMetrica.activate(activity, YandexMetricaConfig.newConfigBuilder(key).build());
                YandexMetrica.enableActivityAutoTracking(activity.getApplication());
            }
        }catch (Exception e){};
    }

}
