/*
 * Declares the single back-end call: a GET whose headers come from the given map and whose body
 * the Gson converter turns into ModelData.
 */
package nova.mcpe.waterpark;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface Api {

    @GET("/api/v2/initial-request")
    Call<ModelData> getData(@HeaderMap Map<String, String> headers);

}
