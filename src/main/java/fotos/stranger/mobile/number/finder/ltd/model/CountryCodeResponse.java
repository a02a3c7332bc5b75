/*
 * Gson wrapper for the isdcodes.json asset; the country array is read from the top-level key
 * "name".
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryCodeResponse {

    @Expose
    @SerializedName("name")
    public List<CountryCode> countries;

}
