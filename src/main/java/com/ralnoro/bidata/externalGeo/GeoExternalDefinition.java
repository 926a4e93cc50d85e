/*
 * Collects the identifiers that define a geographic data setup. These are a name, the hierarchy
 * identifier and level to attach to, latitude and longitude identifiers, map and polygon
 * identifiers, an external source with its location data identifier, a coordinate space, and lists
 * of associated columns and regions. The object is filled through setters and add methods, and
 * isChoropleth, isBubbleMap and doesRequestExternalData then classify it only from which
 * identifiers are present. The instance owns the two lists, so the list setters copy entries in
 * rather than keeping the caller's list.
 */
package com.ralnoro.bidata.externalGeo;

import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GeoExternalDefinition {

	private String _name = null;

	private String _dataDefinitionHierarchyToAttachToIdentifier;
	/**
	 * Stays 0 until setAttachLevel is called.
	 */
	private int _attachLevel = 0;

	private String _latitudeIdentifer;
	private String _longitudeIdentifier;

	private String _mapIdentifier;
	private String _polygonIdentifier;

	private String _externalSource;
	private String _geoLocationDataIdentifier;

	private String _coordinateSpace;

	/**
	 * Both lists start empty and are never replaced, so the getters return these same live lists.
	 * Any change a caller makes through a returned list shows up here.
	 */
	private List<AssociatedColumnInfo> _associatedColumnInfoList = new ArrayList<AssociatedColumnInfo>();
	private List<AssociatedRegionInfo> _associatedRegionInfoList = new ArrayList<AssociatedRegionInfo>();

	public void setName(String name){
		this._name = name;
	}
	
	public String getName(){
		return _name;
	}
	
	public void setDataDefinitionHierarchyToAttachToIdentifier(String identifier) {
		_dataDefinitionHierarchyToAttachToIdentifier = identifier;
	}

	public String getDataDefinitionHierarchyToAttachToIdentifier() {
		return _dataDefinitionHierarchyToAttachToIdentifier;
	}

	public void setAttachLevel(int level) {
		_attachLevel = level;
	}

	public int getAttachLevel() {
		return _attachLevel;
	}

	public List<AssociatedColumnInfo> getAssociatedColumnInfoList() {
		return _associatedColumnInfoList;
	}

	public void setAssociatedColumnInfoList(List<AssociatedColumnInfo> associatedColumnInfoList) {
		// Clears before copying, so entries from earlier calls are dropped. A null argument
		// empties the list and then throws NullPointerException from addAll.
		this._associatedColumnInfoList.clear();
		this._associatedColumnInfoList.addAll(associatedColumnInfoList);
	}

	public void addAssociatedColumnInfo(AssociatedColumnInfo associatedColumnInfo) {
		this._associatedColumnInfoList.add(associatedColumnInfo);
	}

	public List<AssociatedRegionInfo> getAssociatedRegionInfoList() {
		return _associatedRegionInfoList;
	}

	public void setAssociatedRegionInfoList(List<AssociatedRegionInfo> associatedRegionInfoList) {
		// Uses the same replace-by-copy as the column list, so later changes to the caller's list
		// do not reach this one.
		_associatedRegionInfoList.clear();
		_associatedRegionInfoList.addAll(associatedRegionInfoList);
	}

	public void addAssociatedRegionInfo(AssociatedRegionInfo associatedRegionInfo) {
		this._associatedRegionInfoList.add(associatedRegionInfo);
	}

	public String getCoordinateSpace() {
		return this._coordinateSpace;
	}

	public void setLatitudeIdentifer(String latitudeIdentifer) {
		this._latitudeIdentifer = latitudeIdentifer;
	}

	public void setCoordinateSpace(String coordinateSpace) {
		this._coordinateSpace = coordinateSpace;
	}

	public void setLongitudeIdentifier(String longitudeIdentifier) {
		this._longitudeIdentifier = longitudeIdentifier;
	}

	public void setMapIdentifier(String mapId) {
		this._mapIdentifier = mapId;
	}

	public void setPolygonIdentifier(String polygonId) {
		this._polygonIdentifier = polygonId;
	}

	public void setExternalSource(String externalSource) {
		this._externalSource = externalSource;
	}

	public void setGeoLocationDataIdentifer(String getGeoLocationDataIdentifer) {
		this._geoLocationDataIdentifier = getGeoLocationDataIdentifer;
	}

	public String getLatitudeIdentifer() {
		return this._latitudeIdentifer;
	}

	public String getLongitudeIdentifier() {
		return this._longitudeIdentifier;
	}

	public String getExternalSource() {
		return this._externalSource;
	}

	public String getMapIdIdentifer() {
		return this._mapIdentifier;
	}

	public String getPolygonIdIdentifer() {
		return this._polygonIdentifier;
	}

	public String getGeoLocationDataIdentifer() {
		return this._geoLocationDataIdentifier;
	}

	public boolean doesRequestExternalData(){
		boolean result = false;
		// Only null counts as absent here, so an empty external source still yields true, unlike
		// the length checks used in isChoropleth and isBubbleMap.
		if (_externalSource != null){
			result = true;
		}
		return result;
	}
	
	public Boolean isChoropleth() {
		// Both the map and polygon identifiers must be non-null and non-empty; for example, map
		// "m1" with polygon "" gives false. The latitude and longitude fields are not checked, so
		// one definition can be both a choropleth and a bubble map.
		if (this._mapIdentifier != null && this._mapIdentifier.length() > 0
						&& this._polygonIdentifier != null
						&& this._polygonIdentifier.length() > 0) {
			return true;
		}

		return false;
	}

	public Boolean isBubbleMap() {
		// Applies the same non-null, non-empty test to both the latitude and longitude
		// identifiers, so one missing coordinate gives false.
		if (this._latitudeIdentifer != null && this._latitudeIdentifer.length() > 0
						&& this._longitudeIdentifier != null
						&& this._longitudeIdentifier.length() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// attachLevel is boxed with Integer.valueOf before it goes through StringUtil.toString
		// like the other fields.
		return "GeoExternalDefinition [name=" + StringUtil.toString(_name) +  
		 ", dataDefinitionHierarchyToAttachToIdentifier=" + StringUtil
				.toString(_dataDefinitionHierarchyToAttachToIdentifier) 				
				+  ", attachLevel=" + StringUtil.toString(Integer.valueOf(_attachLevel)) 
		+ ", latitudeIdentifer=" + StringUtil.toString(_latitudeIdentifer)
		+ ", longitudeIdentifier=" + StringUtil.toString(_longitudeIdentifier)
		+ ", mapIdentifier=" + StringUtil.toString(_mapIdentifier)  
		+ ", polygonIdentifier=" + StringUtil.toString(_polygonIdentifier)  
		+ ", externalSource=" + StringUtil.toString(_externalSource)
		+ ", geoLocationDataIdentifier=" + StringUtil.toString(_geoLocationDataIdentifier)  
		+ ", coordinateSpace=" + StringUtil.toString(_coordinateSpace)  
		+ ", associatedColumnInfoList=" + StringUtil.toString(_associatedColumnInfoList)
		+ ", associatedRegionInfoList=" + StringUtil.toString(_associatedRegionInfoList) 
		+ "]";
	}

}
