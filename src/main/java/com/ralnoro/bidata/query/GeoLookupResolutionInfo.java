package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.StringUtil;

/**
 * Information needed to resolve a geographic lookup of the data definition: the lookup, the data
 * source items it looks to and that hold the geographic information, and the hierarchy and level
 * of the data definition to attach the results to.
 */
public class GeoLookupResolutionInfo {

    /**
     * Constructs a GeoLookupResolutionInfo from the given values.
     *
     * @param lookupIdentifier Data definition lookup identifier
     * @param dataSourceLookToIdentifier Data source look-to identifier
     * @param dataSourceGeoInfoIdentifier Data source geographic information identifier
     * @param dataDefinitionHierarchyToAttachToIdentifier Data definition hierarchy to attach
     * identifier
     * @param attachLevel Level to attach to
     * @param lookupProperty Lookup property
     */
    public GeoLookupResolutionInfo(String lookupIdentifier, String dataSourceLookToIdentifier,
        String dataSourceGeoInfoIdentifier, String dataDefinitionHierarchyToAttachToIdentifier, int attachLevel, 
        String lookupProperty) {
        // All values are stored as given, with no null checks. Getters may therefore return null
        // for any string argument.
        _dataDefinitionLookupIdentifier = lookupIdentifier;
        _dataSourceLookToIdentifier = dataSourceLookToIdentifier;
        _dataSourceGeoInfoIdentifier = dataSourceGeoInfoIdentifier;
        _dataDefinitionHierarchyToAttachToIdentifier = dataDefinitionHierarchyToAttachToIdentifier;
        // The level is kept as given. Hierarchy depths elsewhere in this package are 1-based, but
        // this value is not range-checked here.
        _attachLevel = attachLevel;
        _lookupProperty = lookupProperty;
    }

    /** @return Lookup property */
    public String getLookupProperty() {
        return _lookupProperty;
    }

    /** @return Lookup identifier */
    public String getLookupIdentifier() {
        return _dataDefinitionLookupIdentifier;
    }

    /** Return the identifier of the hierarchy being attached to */
    public String getDataDefinitionHierarchyToAttachToIdentifier() {
        return _dataDefinitionHierarchyToAttachToIdentifier;
    }

    /** Return the level to attach to */
    public int getAttachLevel() {
        return _attachLevel;
    }

    /** @return Look-to identifier */
    public String getDataSourceLookToIdentifier() {
        return _dataSourceLookToIdentifier;
    }

    /** Return the identifier of the column that has geographic information in it */
    public String getDataSourceGeoInfoIdentifier() {
        return _dataSourceGeoInfoIdentifier;
    }

    //---------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // Only the lookup, look-to and geographic identifiers appear in the text form. The
        // hierarchy, attach level and lookup property are left out, so two instances that differ
        // only in those print the same.
        StringBuffer buffer = new StringBuffer();
        // The ":" separators are always written, so missing parts still leave their positions, for
        // example "a::c".
        buffer.append(StringUtil.toString(_dataDefinitionLookupIdentifier)).append(":");
        buffer.append(StringUtil.toString(_dataSourceLookToIdentifier)).append(":");
        buffer.append(StringUtil.toString(_dataSourceGeoInfoIdentifier));
        return buffer.toString();
    }

    //---------------------------------------------------------------------------------------------------

    // This is the identifier of the data definition lookup it is associated with
    private String _dataDefinitionLookupIdentifier = null;
    // This is the identifier of the data definition hierarchy we will join back to
    private String _dataDefinitionHierarchyToAttachToIdentifier = null;
    // This is the identifier of the data item in the data source identified by
    // getDataSourceLookToIdentifier()
    private String _dataSourceLookToIdentifier = null;
    // This is the identifier of the data item in the data source that contains the geographic
    // information
    private String _dataSourceGeoInfoIdentifier = null;
    // This is the lookup property
    private String _lookupProperty = null;
    // This is the attach level
    private int _attachLevel = 0;

}
