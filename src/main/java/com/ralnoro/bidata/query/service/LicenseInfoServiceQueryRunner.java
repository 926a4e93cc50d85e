/*
 * Works out which product licenses and languages apply and adds up to two results to this
 * multi-result the first time initialize runs. Licensed products come from the data provider
 * manager when it is a DataProviderManager and are kept in a static list shared by every instance,
 * which setLicensedVAProducts can also replace. The definition is looked up again from
 * ProceduralQueryFactory for each decision: forced license, single or list output, and which
 * results to build. License strings go into the primary result, and language codes with localized
 * descriptions go into the languages result.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.license.ProductDefinition;
import com.ralnoro.bidata.query.license.ProductHelper;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MethodTimer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LicenseInfoServiceQueryRunner extends InternalMultiResult {
    /**
     * Passed to LogHelper as the logging class.
     */
    static final Class<LicenseInfoServiceQueryRunner> MY_CLASS = LicenseInfoServiceQueryRunner.class;

    private QueryProperties _queryProperties;

    /**
     * After a run completes without an exception, later initialize calls only log and add nothing.
     */
    private boolean _initialized = false;

	/**
	 * Keyed by language code with a name key as the value, and the insertion order fixes the order
	 * of rows in the languages result.
	 */
	private Map<String, String> licensedLanguages = new LinkedHashMap<String, String>();
	
    public static final int FAKE_PRODUCT_ID = 1958;

    /**
     * Together with the postfix this wraps a name key, so "English" becomes
     * "license.info.languages.English.txt".
     */
    public static final String LANGUAGE_RESOURCE_PREFIX = "license.info.languages.";

    public static final String LANGUAGE_RESOURCE_POSTFIX = ".txt";

    // can be overwritten through setLicensedVAProducts
    private static List<ProductDefinition> licensedVAProducts;

    public LicenseInfoServiceQueryRunner(QueryProperties queryProperties) {
        _queryProperties = queryProperties;
    }

    @Override
    public void initialize() {
        // The timer is stopped in finally, so it also stops when a step throws.
        MethodTimer mt = new MethodTimer();
        try {
            if (!_initialized) {
                LogHelper.debug(MY_CLASS, "Running LicenseInfoServiceQuery...");

                DataProviderManagerInterface dataProviderManagerInterface = _queryProperties.getDataProviderManager();
                // Only a DataProviderManager supplies a product list; otherwise the static list
                // keeps its previous value, for example one set through setLicensedVAProducts.
                if (dataProviderManagerInterface instanceof DataProviderManager) {
                    DataProviderManager dataProviderManager = (DataProviderManager) dataProviderManagerInterface;
                    List<ProductDefinition> productDefinitionList = dataProviderManager.getProductDefinitionList();
                    licensedVAProducts = ProductHelper.getVASupportedLicensedProducts(_queryProperties.getDataErrorHandler(), productDefinitionList);
                }

                List<String> licensedProductNames = determineLicenseStringList(licensedVAProducts);
                LogHelper.debug(MY_CLASS, "LicenseInfoServiceQuery licensed products: " + licensedProductNames + ".");
                // The license strings must be determined before the primary result is built,
                // because they become its column data.
                possiblyCreateAndAddPrimaryResult(licensedProductNames);

                // Fills licensedLanguages, which createLicensedLanguagesResult needs, so this call
                // must come first.
                checkLicensedLanguages();
                createLicensedLanguagesResult();

                // we are done
                _initialized = true;
            }
            else {
                LogHelper.debug(MY_CLASS, "NOT Running LicenseInfoServiceQuery...");
            }
        } finally {
            mt.stopTimer();
        }
    }

    private List<String> determineLicenseStringList(List<ProductDefinition> licensedProducts) {
        // Seeded with "none" as the no-license marker, and a LinkedHashSet keeps product order and
        // drops repeated identifiers.
        Set<String> licenseStringSet = new LinkedHashSet<>();
        licenseStringSet.add("none");

        // A forced license replaces the marker and ignores every product.
        if (getForcedLicense() != null) {
            licenseStringSet.clear();
            licenseStringSet.add(getForcedLicense());

        } else {
            if (licensedProducts != null && !licensedProducts.isEmpty()) {
                for (ProductDefinition productDefinition : licensedProducts) {
                    String licenseString = productDefinition.getBIRDIdentifier();
                    // Outside list mode the set is cleared and the loop stops after the first
                    // product, so products A and B give [A]; in list mode they give [A, B].
                    if (!outputMultipleLicenses()) {
                        // keep only a single license
                        licenseStringSet.clear();
                    }
                    licenseStringSet.remove("none");
                    licenseStringSet.add(licenseString);
                    _queryProperties.debugLog("license granted for " + licenseString);
                    if (!outputMultipleLicenses()) {
                        break;
                    }
                }
            }
        }

        // A severe license error is added only when the marker survived and no severe error is
        // already recorded; the marker is still returned as the license string.
        if (licenseStringSet.contains("none") && !_queryProperties.getDataErrorHandler().severeErrorExists()) {
            // no license found, report it unless a severe error is already present
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.licenseFailure, new Exception("No product license found"));
            _queryProperties.getDataErrorHandler().addError(dataError);
        }

        List<String> returnList = new ArrayList<String>();
        // Copies the set into a list, keeping its order.
        returnList.addAll(licenseStringSet);
        return returnList;
    }

    public String getForcedLicense () {
    	// Looks up the definition again on each call; a null result means no license is forced.
    	LicenseInfoServiceDefinition licenseInfoServiceDefinition = ProceduralQueryFactory.getLicenseInfoServiceDefinition(_queryProperties);
    	 return licenseInfoServiceDefinition.getForceLicenseString();
    }

    public boolean outputMultipleLicenses () {
        LicenseInfoServiceDefinition licenseInfoServiceDefinition = ProceduralQueryFactory.getLicenseInfoServiceDefinition(_queryProperties);
        // List output is chosen only when the definition type equals "list".
        return EqualsUtil.areEquals(licenseInfoServiceDefinition.getType(),"list");
    }
    
    private void possiblyCreateAndAddPrimaryResult(List<String> licenseStringList) {
        LicenseInfoServiceDefinition licenseInfoServiceDefinition = ProceduralQueryFactory.getLicenseInfoServiceDefinition(_queryProperties);
        ResultDefinition primaryResultDefinition = licenseInfoServiceDefinition.getPrimaryResultDefinition();
        ColumnInfoInterface columnInfo = licenseInfoServiceDefinition.getLicenseColumn();

        // Without a primary result definition, nothing is added for licenses.
        if (primaryResultDefinition != null) {
            SimpleInternalResult primaryResult = new SimpleInternalResult(_queryProperties, primaryResultDefinition);

            // With no license column, the primary result is still added but has no columns.
            if (columnInfo != null) {
                SimpleColumnResult column = new SimpleColumnResult(columnInfo);
                primaryResult.addColumn(column);

                // Fills the column with every license string in the order they were determined.
                primaryResult.addStringList(columnInfo.getName(), licenseStringList);
            }

            this.add(_queryProperties, primaryResult);
        }
    }

    /**
     * Get the language information for this environment.
     */
    private void checkLicensedLanguages() {
    	
    	// The map is keyed by integer id, and only ids 0 and 307 are read here.
    	Map<Integer, ProductHelper.LicensedLanguage> languagesMap = ProductHelper.getLanguageInfoMap();
    	
    	// add the languages registered under ids 0 and 307
    	ProductHelper.LicensedLanguage licensedLanguage = languagesMap.get(new Integer(0));
    	// Stored under the language code, so two entries sharing a code leave a single map entry.
    	licensedLanguages.put(licensedLanguage.getLanguageCode(), licensedLanguage.getNameKey());
    	
    	licensedLanguage = languagesMap.get(new Integer(307));
        licensedLanguages.put(licensedLanguage.getLanguageCode(), licensedLanguage.getNameKey());  
    }

    private void createLicensedLanguagesResult() {
        LicenseInfoServiceDefinition licenseInfoServiceDefinition = ProceduralQueryFactory.getLicenseInfoServiceDefinition(_queryProperties);
        ResultDefinition licensedLanguagesResultDefinition = licenseInfoServiceDefinition.getLicensedLanguagesResultDefinition();

        if (licensedLanguagesResultDefinition != null) {
            // Skipped when the definition requests no languages result.
            SimpleInternalResult licensedLanguagesResult = new SimpleInternalResult(_queryProperties, licensedLanguagesResultDefinition, true);

            // Used only when no languages were recorded; "English" and "German" then act as name
            // keys for the description lookup.
            if (licensedLanguages.size() == 0) {
                // fall back to English and German when no languages were found
                licensedLanguages.put("EN", "English");
                licensedLanguages.put("DE", "German");
            }
            for (String languageCode : licensedLanguages.keySet()) {
                // The purposes match the "language" and "description" RomInfo purposes in the
                // definition, so each code and its description land in their columns.
                licensedLanguagesResult.addPurposeData("language", languageCode);
                licensedLanguagesResult.addPurposeData("description", getLanguageDescription(languageCode));
            }

            this.add(_queryProperties, licensedLanguagesResult);
        }

    }

    public static List<ProductDefinition> getLicensedVAProducts() {

        // Times a plain read of the shared static list.
        MethodTimer mt = new MethodTimer(licensedVAProducts);
        try {
            return licensedVAProducts;
        }
        finally {
            mt.stopTimer();
        }

    }

    /**
     * Replaces the shared list for every instance; a later initialize with a DataProviderManager
     * overwrites it again.
     */
    public static void setLicensedVAProducts(List<ProductDefinition> licensedVAProductsOverwrite) {
        licensedVAProducts = licensedVAProductsOverwrite;
    }

    private String getResourceString(String languageName) {
         return LANGUAGE_RESOURCE_PREFIX + languageName + LANGUAGE_RESOURCE_POSTFIX;
    }

    private String getLanguageDescription(String languageCode) {
        String retval = null;
        // Maps a code to its name key, builds the resource name and localizes it for the client
        // locale, so "EN" with "English" looks up "license.info.languages.English.txt".
        String resourceString = getResourceString(licensedLanguages.get(languageCode));
        retval = LocalizeHelper.getLocalizedToken(resourceString, _queryProperties.getClientLocale());

        return retval;
    }

}
