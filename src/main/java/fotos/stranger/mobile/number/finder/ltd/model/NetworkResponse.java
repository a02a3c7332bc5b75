/*
 * Gson wrapper that reads the "network" array into CityNetwork entries; null if the key is
 * missing.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkResponse {
    @Expose
    @SerializedName("network")
    public List<CityNetwork> networks = null;

}
