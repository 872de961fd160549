/*
 * One ad placement from the config, read by ActivityBase.showAds. It names the screen and event it
 * applies to, its chance of showing, and the types and placement name passed to Appodeal.show.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPlacement {

    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * This value is compared with Math.random(), so only the range 0 to 1 is meaningful; a null
     * value makes showAds skip the placements that follow it.
     */
    @SerializedName("probability")
    @Expose
    private Double probability;
    @SerializedName("types")
    @Expose
    private Integer types;
    @SerializedName("name")
    @Expose
    private String name;

    public String getActivity() {
        return activity;
    }

    public String getEvent() {
        return event;
    }

    public Double getProbability() {
        return probability;
    }

    public Integer getTypes() {
        return types;
    }

    public String getName() {
        return name;
    }

}
