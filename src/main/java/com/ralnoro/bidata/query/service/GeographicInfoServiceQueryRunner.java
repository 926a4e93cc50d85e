/*
 * Builds up to three fixed lookup results for geographic settings: classification codes, countries
 * and coordinate spaces. The definition is fetched once from the query properties, and each
 * builder runs only when the definition carries a result definition for it. Classifications and
 * coordinate spaces are fixed pairs of a localized label and a code string, while countries come
 * from an external geography lookup. Each builder appends its result to resultList, and runQuery
 * then adds that list to this multi-result, so the order of the builder calls is the order of the
 * results.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.externalGeo.GeoExternalGeography;
import com.ralnoro.bidata.result.externalGeo.GeoExternalInfo;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-result whose _queryProperties field is inherited and set by the superclass constructor
 * before the definition is looked up.
 */
public class GeographicInfoServiceQueryRunner extends AbstractInternalMultiResult {

	/**
	 * Supplies both the result definitions that decide which results are built and the synthetic
	 * column objects that the builders fill.
	 */
	private GeographicInfoServiceDefinition _definition;

	/**
	 * Collects built results in classification, country, coordinate order until runQuery copies
	 * them into this multi-result.
	 */
	protected List<InternalResultInterface> resultList = new ArrayList<InternalResultInterface>();

	public GeographicInfoServiceQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		_definition = ProceduralQueryFactory.getGeoMapServiceDefinition(_queryProperties);
	}

	@Override
	public void runQuery() {

		// The returned success flag is not used, so results are added whether or not any builder
		// reports success.
		getResults();

		// When no definition was requested, the list is empty and nothing is added.
		if (resultList != null && resultList.size() > 0) {
			for (InternalResultInterface result : resultList) {
				this.add(_queryProperties,result);
			}
		}
	}
	private boolean getResults() {

		boolean success = true;

		// create the geo classification, country and coordinate space lookup tables
		success = createGeoClassifications() && createCountries() && createCoordinates();
		return success;
	}
	private boolean createGeoClassifications() {

		boolean success = true;

		// only build the result when its definition was requested
		ResultDefinition geoClassificationResultDef = _definition.getGeoClassificationsResultDefinition();
		// With no classification definition, no result is built and resultList stays unchanged for
		// this step.
		if (geoClassificationResultDef != null) {
			SimpleInternalResult geoClassificationResult = new SimpleInternalResult(_queryProperties, geoClassificationResultDef);
			// Two columns are used: one holds the code string and one holds its localized label.
			geoClassificationResult.addSyntheticColumn(_definition.getGeoClassification()).addSyntheticColumn(_definition.getGeoClassificationLabel());

			// Country or Region - names
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.country.or.region.names.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "country.names");
			// Country or Region - ISO letter code
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.country.or.region.iso.letter.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "iso.3166-1.alpha");
			// Country or Region - ISO number code
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.country.or.region.iso.number.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "iso.3166-1.num");
            // Country or Region - SAS map id
            geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.country.or.region.sas.map.id.label.txt"));
            geoClassificationResult.addData(_definition.getGeoClassification(), "sasid.country");
			// Subdivision - State/Province name
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.subdivision.state.province.name.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "sas.admin.level.1");
			// Subdivision - State/Province SAS map id
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.subdivision.state.province.sas.map.id.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "sasid.region");
            // Custom region map
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.custom.label.txt"));
            geoClassificationResult.addData(_definition.getGeoClassification(), "custom");
			// US States (Primary names)
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.us.state.names.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "us.primary.names");
			// US States (Postal abbreviations)
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.us.state.abbreviations.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "us.state.postal.abbrev");
			// US ZIP Codes
			geoClassificationResult.addData(_definition.getGeoClassificationLabel(), getStringResourceForLanguageLocale("geographic.info.geoclassifications.us.zip.codes.label.txt"));
			geoClassificationResult.addData(_definition.getGeoClassification(), "us.zipcodes");


			// Added whenever its definition exists, with all nine label and code pairs.
			resultList.add(geoClassificationResult);
		}
		return success;
	}
	private boolean createCountries() {

		boolean success = true;

		// A null definition skips the countries result entirely.
		ResultDefinition countryResultDef = _definition.getCountriesResultDefinition();

		if (countryResultDef != null) {
			SimpleInternalResult countryResult = new SimpleInternalResult(_queryProperties, countryResultDef);
            // Three columns are kept in step: the name, the internationalized name and the code of
            // each country.
            countryResult.addSyntheticColumn(_definition.getCountry()).addSyntheticColumn(_definition.getI18nName()).addSyntheticColumn(_definition.getCountryCode());
            
            // The lookup uses the client locale and reports problems through the query's data
            // error handler.
            GeoExternalGeography externalGeography = GeoExternalInfo.getAllCountries(getDataProviderManager(), _queryProperties.getDataErrorHandler(), _queryProperties.getClientLocale());

            // If the lookup returns null, the loop is skipped and the country result stays empty.
            if (externalGeography != null) {

                // The row count comes from the names list, so the internationalized name and code
                // lists must be at least that long and in the same order. For example, 3 names
                // give rows 0 to 2, each reading index i from all three lists.
                int count = externalGeography.getNames().size();
                for (int i = 0; i < count; i++) {
                    countryResult.addData(_definition.getCountry(), externalGeography.getNames().get(i));
                    countryResult.addData(_definition.getI18nName(), externalGeography.getI18nNames().get(i));
                    countryResult.addData(_definition.getCountryCode(), externalGeography.getCodes().get(i));
                }
            }

            // Added even when the lookup returned nothing, so a requested countries result always
            // exists, possibly with zero rows.
            resultList.add(countryResult);
		}

		return success;
	}

	private boolean createCoordinates() {

		boolean success = true;

		// only build the result when its definition was requested
		ResultDefinition coordinateSpaceResultDef = _definition.getCoordinateSpacesResultDefinition();
		// A null definition skips the coordinate space result.
		if (coordinateSpaceResultDef != null) {
			SimpleInternalResult coordinateSpaceResult = new SimpleInternalResult(_queryProperties, coordinateSpaceResultDef);
			// Columns hold the coordinate space code and its localized label.
			coordinateSpaceResult.addSyntheticColumn(_definition.getCoordinateSpace()).addSyntheticColumn(_definition.getCoordinateSpaceLabel());

			// Web Mercator
			coordinateSpaceResult.addData(_definition.getCoordinateSpaceLabel(), getStringResourceForLanguageLocale("geographic.info.coordinate.spaces.web.mercator.label.txt"));
			// Code strings are stored exactly as written, so changing one changes what consumers
			// receive as the identifier.
			coordinateSpaceResult.addData(_definition.getCoordinateSpace(), "EPSG:900913");

            // world geodetic system 1984 (known as wgs84)
            coordinateSpaceResult.addData(_definition.getCoordinateSpaceLabel(), getStringResourceForLanguageLocale("geographic.info.coordinate.spaces.world.geodetic.system.wgs84.label.txt"));
            coordinateSpaceResult.addData(_definition.getCoordinateSpace(), "WGS84");

            // British National Grid (osgb36).
            coordinateSpaceResult.addData(_definition.getCoordinateSpaceLabel(), getStringResourceForLanguageLocale("geographic.info.coordinate.spaces.british.national.grid.osgb36.label.txt"));
            coordinateSpaceResult.addData(_definition.getCoordinateSpace(), "EPSG:27700");

            // Singapore Transverse Mercator
            coordinateSpaceResult.addData(_definition.getCoordinateSpaceLabel(), getStringResourceForLanguageLocale("geographic.info.coordinate.spaces.singapore.transverse.mercator.label.txt"));
            coordinateSpaceResult.addData(_definition.getCoordinateSpace(), "EPSG:3414");

            // custom map
            coordinateSpaceResult.addData(_definition.getCoordinateSpaceLabel(), getStringResourceForLanguageLocale("geographic.info.coordinate.spaces.custom.label.txt"));
            coordinateSpaceResult.addData(_definition.getCoordinateSpace(), "custom");

			// Added with all five label and code pairs whenever its definition exists.
			resultList.add(coordinateSpaceResult);
		}

		return success;
	}

}
