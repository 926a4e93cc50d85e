package com.ralnoro.bidata.result.externalGeo;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This class provides the 3 lists (displayed, internal and code) for the geographies.
 */
public class GeoExternalGeography {
    private List<String> names = new ArrayList<String>();
    private List<String> i18nNames = new ArrayList<String>();
    private List<String> codes = new ArrayList<String>();
    private List<Country> countries = new ArrayList<Country>();

    /**
     * Constructor to define all the names and codes.
     *
     * @param uiNames         - Ui Names of the countries.
     * @param i18nNames       - i18n names of the countries.
     * @param codes           - Codes of the countries.
     * @param locale          - Locale used to get the localized names.
     * @param dataErrorHandler - handler for recording errors.
     */
    GeoExternalGeography(List<String> uiNames, List<String> i18nNames, List<String> codes,
                         final Locale locale, DataErrorHandlerInterface dataErrorHandler) {
        boolean genI18nName = false;
        // Localized names are looked up from resources whenever UI names and codes are given,
        // whether or not i18n names are passed; otherwise the passed i18n names are used by position.
        if (uiNames != null && codes != null) {
            genI18nName = true;
        }

        if (uiNames != null) {
            int i = 0;
            for (String uiName : uiNames) {
                // Get localized country names from resource.
                String i18nName = null;
                if (genI18nName) {
                    // Builds a resource key from the UI name with spaces turned into dots and
                    // apostrophes and commas dropped, e.g. "Cote d'Ivoire" becomes
                    // "geo.country.name.Cote.dIvoire.txt".
                    String localeKey = "geo.country.name." + uiName.replaceAll(" ", ".").replaceAll("'", "").replaceAll(",", "");
                    localeKey = localeKey + ".txt";
                    i18nName = LocalizeHelper.getLocalizedToken(localeKey, locale);
                    if (i18nName == null) {
                        DataError dataError = new DataError(ErrorLevel.Warn,
                                ErrorType.geographicServiceCountryNameNotFound,
                                new Exception("Cannot find the country name: " + uiName));
                        dataErrorHandler.addError(dataError);
                        // A missing resource falls back to the UI name after a warning, so every
                        // country keeps a display name.
                        i18nName = uiName;
                    }
                } else {
                    // Reached only when codes is null; a null i18nNames here throws.
                    i18nName = i18nNames.get(i);
                }
                // The three input lists are parallel and must be at least as long as uiNames, or
                // get(i) throws.
                Country country = new Country(codes.get(i), uiNames.get(i), i18nName);
                countries.add(country);
                i++;
            }
        }

        // sort localized country names in interested locale order
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country c1, Country c2) {
                // A collator is created for each comparison; sort order is by localized name under
                // the given locale.
                SASStringComparator comp = SASCollatorFactory.createCollator(locale, 0);
                return comp.compare(c1.getI18nName(), c2.getI18nName());
            }
        });

        // The three lists are rebuilt from the sorted countries so they stay parallel in the new
        // order.
        for (Country country : countries) {
            names.add(country.getName());
            this.codes.add(country.getIsoCode());
            this.i18nNames.add(country.getI18nName());
        }
    }

    /**
     * @return the lists of country names.
     */
    public List<String> getNames() {
        return new ArrayList<String>(names);
    }

    /**
     * @return the lists of country localized names.
     */
    public List<String> getI18nNames() {
        return new ArrayList<String>(i18nNames);
    }

    /**
     * @return the lists of country codes.
     */
    public List<String> getCodes() {
        return new ArrayList<String>(codes);
    }

    /**
     * @return the list of countries.
     */
    public List<Country> getCountries() {
        // Returns the internal list itself, unlike the other getters, so changes by the caller
        // reach this object.
        return countries;
    }
}
