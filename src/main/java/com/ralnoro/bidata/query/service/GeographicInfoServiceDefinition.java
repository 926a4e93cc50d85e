/*
 * Describes a geographic-information service request: four reference strings for a geo item,
 * latitude, longitude and polygon id, plus three result definitions for geo classifications,
 * countries and coordinate spaces. The @RomInfo annotations give each field a purpose, and for the
 * result definitions also a group of synthetic string columns with localize tokens. The
 * data-definition constructor passes its inputs to the inherited readRom. The column getters look
 * up synthetic columns by the same purpose strings used in the annotations, so renaming a purpose
 * means changing both places. The copy constructor shares the strings and copies each result
 * definition through ResultDefinition.copy.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class GeographicInfoServiceDefinition extends AbstractProceduralQueryDefinition {

    /**
     * Like the three reference fields below, starts null, and its getter returns null until a
     * value is assigned.
     */
    @RomInfo(purpose = "geoItem", romType = RomInfo.RomType.Reference)
    private String geoItem = null;

    @RomInfo(purpose = "latitude", romType = RomInfo.RomType.Reference)
    private String latitude = null;

    @RomInfo(purpose = "longitude", romType = RomInfo.RomType.Reference)
    private String longitude = null;

    @RomInfo(purpose = "polygonId", romType = RomInfo.RomType.Reference)
    private String polygonId = null;

    /**
     * The entry without a group names the result itself; the two entries grouped under
     * "geoClassifications" declare its synthetic string columns, whose purposes
     * getGeoClassification and getGeoClassificationLabel pass to getColumn.
     */
    @RomInfos({
        @RomInfo(purpose = "geoClassifications", localizeToken = "geographic.info.geoclassifications.result.label.txt"),
        @RomInfo(group = "geoClassifications", purpose = "geoClassification", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.geoclassifications.geoclassification.txt"),
        @RomInfo(group = "geoClassifications", purpose = "geoClassificationLabel", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.geoclassifications.geoclassification.label.txt")
    })
    private ResultDefinition geoClassificationsResultDefinition = null;

    /**
     * Same layout as above, with three columns: country, i18nName and countryCode, read by the
     * matching getters.
     */
    @RomInfos({
        @RomInfo(purpose = "countries", localizeToken = "geographic.info.countries.result.label.txt"),
        @RomInfo(group = "countries", purpose = "country", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.countries.country.txt"),
        @RomInfo(group = "countries", purpose = "i18nName", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.countries.i18n.name.txt"),
        @RomInfo(group = "countries", purpose = "countryCode", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.countries.country.code.txt")
    })
    private ResultDefinition countriesResultDefinition = null;

    /**
     * Same layout again, with the coordinateSpace and coordinateSpaceLabel columns.
     */
    @RomInfos({
        @RomInfo(purpose = "coordinateSpaces", localizeToken = "geographic.info.coordinate.spaces.result.label.txt"),
        @RomInfo(group = "coordinateSpaces", purpose = "coordinateSpace", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.coordinate.spaces.coordinate.space.txt"),
        @RomInfo(group = "coordinateSpaces", purpose = "coordinateSpaceLabel", romType =  RomInfo.RomType.SyntheticStringColumn, localizeToken = "geographic.info.coordinate.spaces.coordinate.space.label.txt")
    })
    private ResultDefinition coordinateSpacesResultDefinition = null;

    /**
     * Leaves every field null. The column getters call getColumn directly on a result definition
     * field, so that field must be set before they are used.
     */
    public GeographicInfoServiceDefinition() {
    }

    /**
     * Field values come only from readRom here, called with the data definition, the resolution
     * info and the expression parameter list.
     */
    public GeographicInfoServiceDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
        super();
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    /**
     * Does not call readRom; strings are immutable and so can be shared, while each result
     * definition goes through ResultDefinition.copy so the copy holds its own instances.
     */
    public GeographicInfoServiceDefinition(GeographicInfoServiceDefinition source) {
        this.geoItem = source.geoItem;
        this.latitude = source.latitude;
        this.longitude = source.longitude;
        this.polygonId = source.polygonId;
        this.geoClassificationsResultDefinition = ResultDefinition.copy(source.geoClassificationsResultDefinition);
        this.countriesResultDefinition = ResultDefinition.copy(source.countriesResultDefinition);
        this.coordinateSpacesResultDefinition = ResultDefinition.copy(source.coordinateSpacesResultDefinition);
    }

    @Override
    public GeographicInfoServiceDefinition copy() {
        return new GeographicInfoServiceDefinition(this);
    }

    public String getGeoItem() {
        return geoItem;
    }

    public void setGeoItem(String geoItem) {
        this.geoItem = geoItem;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPolygonId() {
        return polygonId;
    }

    public void setPolygonId(String polygonId) {
        this.polygonId = polygonId;
    }

    public String getLatitude() {
        return latitude;
    }

    public ResultDefinition getGeoClassificationsResultDefinition() {
        return geoClassificationsResultDefinition;
    }

    public void setGeoClassificationsResultDefinition(ResultDefinition geoClassificationsResultDefinition) {
        this.geoClassificationsResultDefinition = geoClassificationsResultDefinition;
    }

    public ResultDefinition getCountriesResultDefinition() {
        return countriesResultDefinition;
    }

    public void setCountriesResultDefinition(ResultDefinition countriesResultDefinition) {
        this.countriesResultDefinition = countriesResultDefinition;
    }

    public ResultDefinition getCoordinateSpacesResultDefinition() {
        return coordinateSpacesResultDefinition;
    }

    public void setCoordinateSpacesResultDefinition(ResultDefinition coordinateSpacesResultDefinition) {
        this.coordinateSpacesResultDefinition = coordinateSpacesResultDefinition;
    }

    /**
     * Requires geoClassificationsResultDefinition to be set; the name must match the
     * "geoClassification" purpose in the annotation.
     */
    public GenericSyntheticColumn getGeoClassification() {
        return geoClassificationsResultDefinition.getColumn("geoClassification");
    }

    public GenericSyntheticColumn getGeoClassificationLabel() {
        return geoClassificationsResultDefinition.getColumn("geoClassificationLabel");
    }

    /**
     * Requires countriesResultDefinition to be set; like the two getters below, it looks up a
     * purpose declared in the countries group.
     */
    public GenericSyntheticColumn getCountry() {
        return countriesResultDefinition.getColumn("country");
    }

    public GenericSyntheticColumn getI18nName() {
        return countriesResultDefinition.getColumn("i18nName");
    }

    public GenericSyntheticColumn getCountryCode() {
        return countriesResultDefinition.getColumn("countryCode");
    }

    /**
     * Requires coordinateSpacesResultDefinition to be set; the name must match the
     * coordinateSpaces group annotation.
     */
    public GenericSyntheticColumn getCoordinateSpace() {
        return coordinateSpacesResultDefinition.getColumn("coordinateSpace");
    }

    public GenericSyntheticColumn getCoordinateSpaceLabel() {
        return coordinateSpacesResultDefinition.getColumn("coordinateSpaceLabel");
    }

    /**
     * Neither license check applies to this service; both methods always answer false.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return (false);
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return (false);
    }

}
