/*
 * Gson model for one country: its name and its dial code text, which loadCountryCodes compares
 * with "+" plus a code.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryCode {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("dial_code")
    public String dialCode;
}
