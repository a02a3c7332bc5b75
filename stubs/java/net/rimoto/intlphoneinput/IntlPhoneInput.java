// Small working replacement for the IntlPhoneInput library (net.rimoto.intlphoneinput), which no
// registry here serves: a country picker beside a phone number field, checked with libphonenumber.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Builds a country Spinner and a phone EditText in code. The countries come from libphonenumber's
 * supported regions, sorted by display name, and each row reads as its name and dial code, with no
 * flag images as in the library.
 */
public class IntlPhoneInput extends LinearLayout {
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private final List<Country> countries = new ArrayList<>();
    private Spinner spinner;
    private EditText numberField;

    public IntlPhoneInput(Context context) {
        super(context);
        init(context);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        for (String iso : util.getSupportedRegions()) {
            countries.add(new Country(iso, util.getCountryCodeForRegion(iso)));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country x, Country y) {
                return x.getName().compareToIgnoreCase(y.getName());
            }
        });

        spinner = new Spinner(context);
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int start = indexOf(defaultRegion(context));
        if (start >= 0) {
            spinner.setSelection(start);
        }
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        numberField = new EditText(context);
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField.setSingleLine(true);
        addView(numberField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The SIM's country, else the locale's (upper-case ISO code). */
    private String defaultRegion(Context context) {
        String iso = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
        }
        if (iso == null || iso.isEmpty() || indexOf(iso.toUpperCase(Locale.ROOT)) < 0) {
            iso = Locale.getDefault().getCountry();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    private int indexOf(String iso) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getIso().equals(iso)) {
                return i;
            }
        }
        return -1;
    }

    private Country pickedCountry() {
        Object item = spinner.getSelectedItem();
        return item instanceof Country ? (Country) item : null;
    }

    /** The typed text. */
    public String getText() {
        return numberField.getText().toString();
    }

    /** The typed number parsed for the picked country (a leading "+" wins), or null. */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        Country picked = pickedCountry();
        String region = picked == null ? "ZZ" : picked.getIso();
        try {
            return util.parse(getText(), region);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** True only for a number libphonenumber holds valid. */
    public boolean b() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number != null && util.isValidNumber(number);
    }

    /** The number in E.164 form, or null when it can't be parsed. */
    public String getNumber() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number == null ? null : util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /** The picked country; for a number typed with "+", the country of its dial code. */
    public Country getSelectedCountry() {
        Country picked = pickedCountry();
        if (getText().trim().startsWith("+")) {
            Phonenumber.PhoneNumber number = getPhoneNumber();
            if (number != null && (picked == null || picked.c() != number.getCountryCode())) {
                String iso = util.getRegionCodeForNumber(number);
                if (iso == null || indexOf(iso) < 0) {
                    iso = util.getRegionCodeForCountryCode(number.getCountryCode());
                }
                int index = indexOf(iso);
                return index >= 0 ? countries.get(index) : new Country(iso, number.getCountryCode());
            }
        }
        return picked;
    }
}
