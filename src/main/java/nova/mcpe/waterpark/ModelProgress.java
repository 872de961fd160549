/*
 * One stage from the config's progresses list: the title and description shown while the stage
 * runs, and its length.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelProgress {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    // milliseconds the stage runs; -1 is the real download
    @SerializedName("duration")
    @Expose
    private Integer duration;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDuration() {
        return duration;
    }

}
