/*
 * Gson model that links a code name with a network name and a city name, read from the keys
 * codeName, networkName and cityName.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityNetwork {

    @Expose
    @SerializedName("codeName")
    public String codeName;
    @Expose
    @SerializedName("networkName")
    public String networkName;
    @Expose
    @SerializedName("cityName")
    public String cityName;

}
