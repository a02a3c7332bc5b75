/*
 * Gson model for one carrier entry: a name, plus the code read from the JSON key "cerrierCode".
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarrierInfo {

    @Expose
    @SerializedName("carrier")
    public String carrier;
    @Expose
    @SerializedName("cerrierCode")
    public String carrierCode;

}
