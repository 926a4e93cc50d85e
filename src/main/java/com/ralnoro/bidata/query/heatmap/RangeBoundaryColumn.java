/*
 * Describes a result column whose values are bin boundaries: it reports itself as a visible,
 * categorical double column and keeps a name, label, format, purpose, axis and property map. A
 * caller sets the bin width and bottom of range, then calls getValueForIntegerBin to turn an
 * integer bin index into a value at the bottom, top or middle of that bin. The bin location given
 * at construction decides which of those points is returned.
 */
package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bicommon.shared.format.StringUtil;
import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.MathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RangeBoundaryColumn implements ColumnInfoInterface {

	private String _name;
	private String _label;
	private String _format;
	private String _purpose;
	/**
	 * Seeded with a "purpose" entry only when a purpose is given; addProperty may later overwrite
	 * that entry while the purpose field stays unchanged.
	 */
	private Map<String, String> _propertyMap = new HashMap<String, String>();
	private String _axis;
	private boolean _computeBinOnExternalConversion = false;

	
	/**
	 * Width and bottom both start as NaN, so getValueForIntegerBin works on NaN until both setters
	 * have run.
	 */
	private Double _binWidth = Double.NaN;
	
	private Double _bottomOfRange = Double.NaN;
	
	private BinLocation _binLocation;
	private String _dataItemIdentifierWithBinnedInteger;
	
	public RangeBoundaryColumn(String name, String label, String format, String purpose, BinLocation binlocation, String axis){
		_name = name;
		_label = label;
		_format = format;
		_purpose = purpose;
		_axis =axis;
		if(purpose != null){
			_propertyMap.put("purpose", purpose);
		}
		_binLocation = binlocation;
	}
	
	/**
	 * Produces "(axis)name,label,format,purpose", passing each part through StringUtil.toString.
	 */
	@Override
	public String toString(){
		StringBuilder str = new StringBuilder();
		
		str.append("(");
		str.append(StringUtil.toString(_axis));
		str.append(")");
		str.append(StringUtil.toString(_name));
		str.append(",");
		str.append(StringUtil.toString(_label));
		str.append(",");
		str.append(StringUtil.toString(_format));
		str.append(",");
		str.append(StringUtil.toString(_purpose));
		return str.toString();
	}
	
	/**
	 * A null source leaves every field at its default. The property map is copied into a new map
	 * so later property changes stay with one instance, while the bin location is shared as
	 * assigned.
	 */
	public RangeBoundaryColumn(RangeBoundaryColumn other){
		if(other!=null){
			_name = other._name;
			_label = other._label;
			_axis = other._axis;
			_format = other._format;
			_purpose = other._purpose;
			_propertyMap = new HashMap<String, String>();
			_propertyMap.putAll(other._propertyMap);
			_binWidth = other._binWidth;
			_bottomOfRange = other._bottomOfRange;
			_binLocation = other._binLocation;
			_dataItemIdentifierWithBinnedInteger = other._dataItemIdentifierWithBinnedInteger;
			
		}
	}
	
	public String getAxis(){
		return _axis;
	}
	
	public BinLocation getBinLocation(){
		return _binLocation;
	}

	@Override
	public String getFormatToApply() {
		return _format;	}

	public void setFormatToApply(String format) {
		_format = format;
	}
	
	@Override
	public String getDataType() {
		return "double";
	}

	@Override
	public String getLabel() {
		return _label;
	}

	@Override
	public boolean getIsUsageCategorical() {
		return true;
	}

	@Override
	public String getUsage() {
		return "categorical";
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getDefinedAggregation() 
	{
		return null;
	}

	@Override
	public boolean isRolledUpColumn() 
	{
		return false;
	}

	@Override
	public boolean contributesToUniqueIdentification() 
	{
		return false;
	}

	/**
	 * Unboxes the stored width: before any set it returns NaN, and if setBinWidth was given null
	 * this throws NullPointerException.
	 */
	@Override
	public double getDynamicBinWidth() {
		return _binWidth;
	}

	@Override
	public String getLevelName() {
		return null;
	}

	@Override
	public Hierarchy getHierarchy() 
	{
		return null;
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn() 
	{
		return null;
	}

	@Override
	public String getProperty(String name) {
		return _propertyMap.get(name);
	}

	/**
	 * Returns a copy, so callers cannot change this column's properties through the result.
	 */
	@Override
	public Map<String, String> getPropertyMap() {
		Map<String, String> propertyMap = new HashMap<String, String>();
		propertyMap.putAll(_propertyMap);
		return propertyMap;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return null;
	}

	@Override
	public boolean isLinkedColumn() {
		return false;
	}


	public void setBinWidth(Double binWidth) {
		_binWidth = binWidth;
	}

	public void setBottomOfRange(Double bottomOfRange) {
		_bottomOfRange = bottomOfRange;
	}


	/**
	 * Scales the bin index by the width and adds the bottom of range, offsetting the index by 0
	 * for bottom, 1 for top and 0.5 for any other location, then rounds with
	 * MathUtil.roundToEpsilon. Example with width 2, bottom 10 and bin 3: bottom gives 16, top
	 * gives 18, middle gives 17. A null bin location makes the switch throw NullPointerException,
	 * as does a null incoming bin when unboxed.
	 */
	public Double getValueForIntegerBin(Double incomingBin, Double comparisonEpsilon) {
		Double returnValue = Double.NaN;
		
		switch (_binLocation) {
		case bottom:
			returnValue = (incomingBin+0) * _binWidth + _bottomOfRange;
			break;
		case top:
			returnValue = (incomingBin+1) * _binWidth + _bottomOfRange;
			break;
		default:
		returnValue = (incomingBin+0.5) * _binWidth + _bottomOfRange;
		}
		
		returnValue =  MathUtil.roundToEpsilon(returnValue, comparisonEpsilon);
		return returnValue;
	}

	public void setDataItemIdentifierWithBinnedInteger(String value) {
		_dataItemIdentifierWithBinnedInteger = value;
	}

	public String getDataItemIdentifierWithBinnedInteger() {
		return _dataItemIdentifierWithBinnedInteger;
	}

	public boolean getComputeBinOnExternalConversion() {
		return _computeBinOnExternalConversion;
	}

	
	public void setComputeBinOnExternalConversion(boolean value) {
		_computeBinOnExternalConversion = value;
	}

	public void addProperty(String name, String value) {
		_propertyMap.put(name, value);
	}

}
