/*
 * Takes a snapshot of every attribute of another ColumnInfoInterface at construction and serves it
 * back through the interface getters. Because each value is read once, later calls never reach the
 * source object, except through objects that are stored as received, such as the hierarchy, the
 * named column and the linked-identifier list.
 */
package com.ralnoro.bidata.result.copyOfResult;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyOfColumnInfo implements ColumnInfoInterface {
    
    private String _formatToApply;
    private String _dataType;
    private String _label;
    private boolean _isUsageCategorical;
    private String _usage;
    private String _name;
    private String _definedAggregation;
    private boolean _isRolledUpColumn;
    private boolean _contributesToUniqueIdentification;
    private double _dynamicBinWidth;
    private String _levelName;
    private Hierarchy _hierarchy;
    private boolean _isVisible;
    private List<String> _linkedColumnIdentifierList;
    private boolean _isLinkedColumn;
    private NamedColumnInterface _namedColumn;
    
    /**
     * Package-private and filled only in the constructor; getPropertyMap hands out this same
     * instance, so edits made by callers change this copy.
     */
    Map<String, String> _propertyMap = new HashMap<String, String>();

    
    /**
     * The source must be non-null and must return a non-null property map, because both are
     * dereferenced here without checks.
     */
    public CopyOfColumnInfo(ColumnInfoInterface columnInfo) {
        
        _formatToApply = columnInfo.getFormatToApply();
        _dataType = columnInfo.getDataType();
        _label = columnInfo.getLabel();
        _isUsageCategorical = columnInfo.getIsUsageCategorical();
        _usage = columnInfo.getUsage();
        _name = columnInfo.getName();
        _definedAggregation = columnInfo.getDefinedAggregation();
        _isRolledUpColumn = columnInfo.isRolledUpColumn();
        _contributesToUniqueIdentification = columnInfo.contributesToUniqueIdentification();
        _dynamicBinWidth = columnInfo.getDynamicBinWidth();
        _levelName = columnInfo.getLevelName();
        _hierarchy = columnInfo.getHierarchy();
        
        _isVisible = columnInfo.isVisible();
        // The list reference returned by the source is stored as is, so this copy and the source
        // may share one list.
        _linkedColumnIdentifierList = columnInfo.getLinkedColumnIdentifierList();
        _isLinkedColumn = columnInfo.isLinkedColumn();
        _namedColumn = columnInfo.getUnderlyingNamedColumn();
        
        // putAll copies the entries into this object's own HashMap, so later additions to the
        // source's map do not appear here.
        _propertyMap.putAll(columnInfo.getPropertyMap());
    }

    @Override
    public String getFormatToApply() {
        return _formatToApply;
    }

    @Override
    public NamedColumnInterface getUnderlyingNamedColumn() {
        return _namedColumn;
    }

    @Override
    public String getDataType() {
        return _dataType;
    }

    @Override
    public String getLabel() {
        return _label;
    }

    @Override
    public boolean getIsUsageCategorical() {
        return _isUsageCategorical;
    }

    @Override
    public String getUsage() {
        return _usage;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getDefinedAggregation() {
        return _definedAggregation;
    }

    @Override
    public boolean isRolledUpColumn() {
        return _isRolledUpColumn;
    }

    @Override
    public boolean contributesToUniqueIdentification() {
        return _contributesToUniqueIdentification;
    }

    @Override
    public double getDynamicBinWidth() {
        return _dynamicBinWidth;
    }

    @Override
    public String getLevelName() {
        return _levelName;
    }

    @Override
    public Hierarchy getHierarchy() {
        return _hierarchy;
    }

    
    @Override
    public boolean isVisible() {
        return _isVisible;
    }


    @Override
    public List<String> getLinkedColumnIdentifierList() {
        return _linkedColumnIdentifierList;
    }

    @Override
    public boolean isLinkedColumn() {
        return _isLinkedColumn;
    }

    @Override
    public String getProperty(String name) {
        return null;
    }

    @Override
    public Map<String, String> getPropertyMap() {
        // Returns the live internal map, not a copy.
        return _propertyMap;
    }

}
