/*
 * One catalog item as Gson reads it: a title and description shown on the item screens, plus a
 * thumbnail and a file, each a ModelFile holding one URL.
 */
package nova.mcpe.waterpark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelDatum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("thumbnail")
    @Expose
    private ModelFile thumbnail;
    @SerializedName("file")
    @Expose
    private ModelFile file;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ModelFile getThumbnail() {
        return thumbnail;
    }

    public ModelFile getFile() {
        return file;
    }

}
