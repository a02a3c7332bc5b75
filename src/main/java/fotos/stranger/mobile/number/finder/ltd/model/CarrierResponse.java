/*
 * Gson wrapper that reads the "pakcerrier" array into carriers; the field stays null when that key
 * is absent.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarrierResponse {

    @Expose
    @SerializedName("pakcerrier")
    public List<CarrierInfo> carriers = null;

}
