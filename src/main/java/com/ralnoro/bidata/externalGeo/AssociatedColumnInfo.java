/*
 * Holds four strings for one associated column: its name, a reference name, a geo data item name
 * and a region type. They are set only by the constructor and read back through getters, since no
 * setter exists.
 */
package com.ralnoro.bidata.externalGeo;

public class AssociatedColumnInfo
{
    private String _name;
    private String _referenceName;
    private String _geoDataItemName;    
    private String _regionType;
    
    public AssociatedColumnInfo(String associatedColumnName, String referenceName, String geoDataItemName,  String regionType)
    {
    	_name = associatedColumnName;
    	_referenceName = referenceName;
    	_geoDataItemName = geoDataItemName;
    	_regionType = regionType;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public String getReferenceName()
    {
        return _referenceName;
    }
    
    public String getGeoDataItemName()
    {
        return this._geoDataItemName;
    }

    public String getRegionType()
    {
        return this._regionType;
    }
    
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        
        // Starts with Object's identity string (class name and hash), then joins the four fields
        // with colons; a null field is written as the text null.
        stringBuilder.append(super.toString()).append(":")
                     .append(_name).append(":")
                     .append(_referenceName).append(":")
                     .append(_geoDataItemName).append(":")
                     .append(_regionType);
        
        return stringBuilder.toString();       
    }        
}
