/*
 * Gson model of the Appodeal part of the config: the app key, the ad types to initialise, networks
 * to disable and placements for each screen. App.initAds reads the first three and
 * ActivityDownload reads the placements.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAppodeal {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("init_types")
    @Expose
    private Integer initTypes;
    @SerializedName("disabled_networks")
    @Expose
    private List<String> disabledNetworks = null;
    @SerializedName("placements")
    @Expose
    private List<ModelPlacement> placements = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getInitTypes() {
        return initTypes;
    }

    public void setInitTypes(Integer initTypes) {
        this.initTypes = initTypes;
    }

    public List<String> getDisabledNetworks() {
        return disabledNetworks;
    }

    public void setDisabledNetworks(List<String> disabledNetworks) {
        this.disabledNetworks = disabledNetworks;
    }

    public List<ModelPlacement> getPlacements() {
        return placements;
    }

    public void setPlacements(List<ModelPlacement> placements) {
        this.placements = placements;
    }

}
