// Small working replacement for the IntlPhoneInput library (net.rimoto.intlphoneinput), which no
// registry here serves: one country of the picker (ISO region, display name, dial code).
package net.rimoto.intlphoneinput;

import java.util.Locale;

public class Country {
    private final String iso;
    private final String name;
    private final int dialCode;

    public Country(String iso, int dialCode) {
        this.iso = iso;
        this.name = new Locale("", iso).getDisplayCountry();
        this.dialCode = dialCode;
    }

    /** ISO 3166 region code, e.g. "US". */
    public String getIso() {
        return iso;
    }

    public String getName() {
        return name;
    }

    /** Dial code, e.g. 1 for the US. */
    public int c() {
        return dialCode;
    }

    @Override
    public String toString() {
        return name + " (+" + dialCode + ")";
    }
}
