/*
 * Gson model holding one application bundle identifier, read from the "bundle" JSON field.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedApplication {

    @SerializedName("bundle")
    @Expose
    private String bundle;

    public String getBundle() { return bundle; }
    public void setBundle(String bundle) { this.bundle = bundle; }

}
