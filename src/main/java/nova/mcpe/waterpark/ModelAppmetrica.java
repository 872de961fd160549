/*
 * Holds the AppMetrica key that Gson reads from the config; ActivityBase reports events only when
 * this key is non-empty.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAppmetrica {

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }

}
