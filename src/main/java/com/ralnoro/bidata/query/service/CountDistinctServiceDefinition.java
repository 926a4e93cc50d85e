package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition listing the data items whose distinct counts are requested, and whether result
 * columns report their original names.
 */
public class CountDistinctServiceDefinition implements ProceduralQueryDefinitionInterface {

    private boolean _defined = false;
    /**
     * Defaults to true, so results report original names unless turned off.
     */
    private boolean _provideOriginalDataItemName = true;
    private List<String> _dataIdentifierList = new ArrayList<String> ();

    public CountDistinctServiceDefinition () {
    }

    @Override
    public boolean isDefined() {
        return(_defined);
    }

    public void setIsDefined(boolean value) {
        _defined = value;
    }

    public void setDataIdentifierList (List<String> value) {
        // The caller's list is stored as is, not copied.
        _dataIdentifierList = value;
    }

    public List<String> getDataIdentifierList () {
        return(_dataIdentifierList);
    }

    @Override
    public CountDistinctServiceDefinition copy() {
        return new CountDistinctServiceDefinition(this);
    }

    public CountDistinctServiceDefinition (CountDistinctServiceDefinition source) {
        this._defined = source._defined;
        // The copy gets its own list holding the same entries, so later changes to either list do
        // not affect the other.
        this._dataIdentifierList.addAll(source._dataIdentifierList);
        this._provideOriginalDataItemName = source._provideOriginalDataItemName;
    }

    /**
     * Whether the result columns should report the original data item name that was provided to the service,
     * with the count distinct decoration stripped off, instead of the generated measure name.
     * @param value true to report the original data item name
     */
    public void setProvideOriginalDataItemName (boolean value) {
        _provideOriginalDataItemName = value;
    }

    public boolean getProvideOriginalDataItemName () {
        return(_provideOriginalDataItemName);
    }

    @Override
    public boolean isMultiResult() {
        return(false);
    }

    @Override
    public boolean supportsBrushing() {
        return false;
    }

    @Override
    public boolean supportsPostAggregateFilter() {
        return (false);
    }
}
