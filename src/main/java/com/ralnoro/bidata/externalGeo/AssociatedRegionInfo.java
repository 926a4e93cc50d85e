/*
 * Describes one associated region through six strings: a name, a region type label, an id, a type,
 * display text and a geo data item name. They are set by the constructor or copied from another
 * instance, then read back through getters. GeoExternalDefinition keeps instances of this class in
 * a list.
 */
package com.ralnoro.bidata.externalGeo;

public class AssociatedRegionInfo
{
    private String _name;
    private String _regionTypelabel;
    private String _regionId;
    private String _regionType;
    private String _regionDisplay;
    private String _geoDataItemName;
    
    public AssociatedRegionInfo(String name, String regionTypelabel, String regionId,  String regionType, String regionDisplay, String geoDataItemName)
    {
    	_name = name;
    	_regionTypelabel = regionTypelabel;
    	_regionId = regionId;
    	_regionType = regionType;
    	_regionDisplay = regionDisplay;
    	_geoDataItemName = geoDataItemName;
    }
    
    /**
     * Copy constructor that reads the other instance's private fields directly. The strings are
     * shared, which does no harm because String cannot change, and a null argument throws
     * NullPointerException.
     */
    public AssociatedRegionInfo(AssociatedRegionInfo associatedRegionInfo)
    {
    	_name = associatedRegionInfo._name;
    	_regionTypelabel = associatedRegionInfo._regionTypelabel;
    	_regionId = associatedRegionInfo._regionId;
    	_regionType = associatedRegionInfo._regionType;
    	_regionDisplay = associatedRegionInfo._regionDisplay;
    	_geoDataItemName = associatedRegionInfo._geoDataItemName;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public String getRegionId()
    {
        return _regionId;
    }
    
    public String getRegionType()
    {
        return _regionType;
    }
    
    public String getRgionDisplay()
    {
    	return this._regionDisplay;
    }

    public String getRegionTypelabel()
    {
    	return this._regionTypelabel;
    }

    public String getGeoDataItemName()
    {
        return this._geoDataItemName;
    }
    
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        
        // Output begins with Object's identity string, followed by the field values separated by
        // colons, with null fields written as the text null.
        stringBuilder.append(super.toString()).append(":")
                     .append(_name).append(":")
                     .append(_regionTypelabel).append(":")
                     .append(_regionId).append(":")
                     .append(_regionType).append(":")
                     .append(_regionDisplay).append(":")
                     .append(_regionTypelabel).append(":")
                     .append(_geoDataItemName);
        
        return stringBuilder.toString();    	    	
    }        

}
