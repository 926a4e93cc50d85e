package com.ralnoro.bidata.result.externalGeo;

import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is used to get all information for external geographies.
 *
 */
public class GeoExternalInfo {
    public enum GeographyType {
        country
    }
    /**
     * An int holding a char, so lastIndexOf takes the char overload.
     */
    private static final int ENCODED_COUNTRY_SEPARATOR = ':';

    /**
     * A single space stands for the UI name of an entry that could not be split.
     */
    private static final String UNKNOWN_MISSING = " ";

    /**
     * Gets an external geography.
     *
     * @param dataProviderManager - the data provider manager associated with the current model.
     * @param dataErrorHandler    - the data error handler used to record errors while this method is running.
     * @param locale              - locale used to adjust the language
     * @param requestType         - the type of geography requested.
     * @return Object that contains all information for the specified geography.  null if all failed to load.
     */
    public static GeoExternalGeography getGeography(DataProviderManagerInterface dataProviderManager,
                                                    DataErrorHandlerInterface dataErrorHandler, Locale locale,
                                                    GeographyType requestType) {
        switch (requestType) {
            case country:
                return getAllCountries(dataProviderManager, dataErrorHandler, locale);
            default: {
                final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidDataItemsForQuery,
                        new Exception("The requested geography is not supported."));
                dataErrorHandler.addError(dataError);
            }
        }
        // Reached only for unsupported types, after a severe error has been recorded.
        return null;
    }

    /**
     * Loads the list of countries and their codes to send back to the client.
     * <p/>
     * The list will be ordered by localized country name.
     *
     * @param dataProviderManager - the data provider manager associated with the current model.
     * @param dataErrorHandler    - the data error handler used to record errors while this method is running.
     * @param locale              - locale used to adjust the language
     * @return - a structure with parallel lists - the names of the countries to display to the user, their localized names and the corresponding codes used to identify each country. null if all failed to load.
     */
    public static GeoExternalGeography getAllCountries(DataProviderManagerInterface dataProviderManager,
                                                       DataErrorHandlerInterface dataErrorHandler,
                                                       Locale locale) {
        List<String> outputCountryUIName = new ArrayList<String>();
        List<String> outputCountryLocaleName = new ArrayList<String>();
        List<String> outputCountryCode = new ArrayList<String>();
        GeoExternalGeography returnGeoExternalCountries = null;

        if (dataProviderManager != null) {
            ISubdivisionManager subdivisionManager = dataProviderManager.getSubdivisionManager();
            if (subdivisionManager != null) {
                // get the encoded countries, each as "name:code"
                List<String> allEncodedCountries = subdivisionManager.getAllCountries();
                // Each entry is "name:code"; e.g. "Korea: Republic of:KR" splits at the last colon
                // into name "Korea: Republic of" and code "KR".
                for (String encodedCountry : allEncodedCountries) {
                    // some descriptions have separator in them... so take last index
                    int separatorIndex = encodedCountry.lastIndexOf(ENCODED_COUNTRY_SEPARATOR);
                    if (separatorIndex >= 0) {
                        // grab the name as displayed to the user
                        outputCountryUIName.add(encodedCountry.substring(0, separatorIndex));
                        // there is a code after the separator, these are the codes used internally
                        String isoCode = encodedCountry.substring(separatorIndex + 1);
                        outputCountryCode.add(isoCode);
                        // The localized name comes from the JDK's country names for the code; an
                        // unknown code yields the code itself or an empty string.
                        String nlsName = new Locale("", isoCode).getDisplayCountry(locale);
                        outputCountryLocaleName.add(nlsName);
                    } else { // formatting not compatible.. just add as is
                        // No localized name is added for a malformed entry, so the localized list
                        // ends up shorter than the others; the geography then takes the resource
                        // lookup path, which does not read that list.
                        outputCountryUIName.add(UNKNOWN_MISSING);
                        outputCountryCode.add(encodedCountry);
                        final DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.formatError,
                                new Exception("The format of the following string is not supported:" + encodedCountry));
                        dataErrorHandler.addError(dataError);
                    }
                }
                // create the geography, which orders the countries by localized name
                returnGeoExternalCountries = new GeoExternalGeography(outputCountryUIName, outputCountryLocaleName,
                        outputCountryCode, locale, dataErrorHandler);
            } else {
                final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                        new Exception("The data provider manager has no subdivision manager."));
                dataErrorHandler.addError(dataError);
            }
        } else {
            // Each missing dependency records a severe error and leaves the result null, so
            // callers must handle null.
            final DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                    new Exception("The data provider manager has a null value."));
            dataErrorHandler.addError(dataError);
        }
        return returnGeoExternalCountries;
    }

    // Currently always returns an empty list.
    static List<String> getLocaleCountryNames(Locale locale, List<String> countryCodes) {
        List<String> localeCountryNames = new ArrayList<String>();
        return localeCountryNames;
    }

    /**
     * Only static members, so instances are not allowed.
     */
    private GeoExternalInfo() {
    }
}
