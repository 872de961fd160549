/*
 * Gson model of the back end's config object: a loading duration, the rating switch, the list of
 * stages, and the ad and analytics settings. @SerializedName maps each field to its snake_case
 * JSON name. A key missing from the JSON leaves its field null.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelConfig {

    @SerializedName("loading_duration")
    @Expose
    private Integer loadingDuration;
    /**
     * This field is a primitive, so a missing rate_us reads as false; the tests show that false
     * means the manual screen offers no rating.
     */
    @SerializedName("rate_us")
    @Expose
    private boolean rateUs;
    @SerializedName("progresses")
    @Expose
    private List<ModelProgress> progresses = null;
    @SerializedName("appodeal")
    @Expose
    private ModelAppodeal appodeal;
    @SerializedName("appmetrica")
    @Expose
    private ModelAppmetrica appmetrica;

    public Integer getLoadingDuration() {
        return loadingDuration;
    }

    public boolean isRateUs() {
        return rateUs;
    }

    public List<ModelProgress> getProgresses() {
        return progresses;
    }

    public ModelAppodeal getAppodeal() {
        return appodeal;
    }

    public ModelAppmetrica getAppmetrica() {
        return appmetrica;
    }

}
