/*
 * Base class for the screens. showAds and sendMetrica both read the config held by App.getData.
 * Both swallow every exception, so missing data or config skips the ad or event instead of
 * crashing the screen.
 */
package nova.mcpe.waterpark;

import android.support.v7.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.yandex.metrica.YandexMetrica;

public class ActivityBase extends AppCompatActivity {

    protected void showAds(String activity) {
        try {
            // A placement shows only when its activity matches the given screen name and its event
            // is onCreate. It then shows with chance equal to its probability: 0.25 shows about
            // one time in four, and 1.0 shows every time, because Math.random() stays below 1.
            for (ModelPlacement modelPlacement : App.getData(this).getConfig().getAppodeal().getPlacements())
                if (modelPlacement.getActivity().equals(activity) && modelPlacement.getEvent().equals("onCreate") && Math.random() <= modelPlacement.getProbability())
                    Appodeal.show(this, modelPlacement.getTypes(), modelPlacement.getName());
        } catch (Exception e) {};
    }

    protected void sendMetrica(String event) {
        try {
            String key = App.getData(this).getConfig().getAppmetrica().getKey();
            if (key != null && !key.equals("")) YandexMetrica.reportEvent(event);
        } catch (Exception e) {};
    }

}
