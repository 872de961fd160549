/*
 * Root of the JSON the back end answers: the config plus the list of catalog items. The screens
 * look items up by their position in this list.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelData {

    @SerializedName("config")
    @Expose
    private ModelConfig config;
    @SerializedName("data")
    @Expose
    private List<ModelDatum> data = null;

    public ModelConfig getConfig() {
        return config;
    }

    public List<ModelDatum> getData() {
        return data;
    }

}
