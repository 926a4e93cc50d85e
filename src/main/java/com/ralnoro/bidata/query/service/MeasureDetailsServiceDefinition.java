/*
 * A mutable definition for a measure details query whose values are set through setters rather
 * than read from a data definition. It holds whether the definition is set up, whether it yields
 * several results, a list of input variable names, and two result identifiers. Its capability
 * methods report that only aggregated measures are supported. It returns no result definition for
 * any identifier, so the identifiers are stored as plain strings.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

import java.util.ArrayList;
import java.util.List;

public class MeasureDetailsServiceDefinition implements ProceduralQueryDefinitionInterface {

    /**
     * Stays false, so the query counts as undefined, until setIsDefined(true) is called.
     */
    private boolean _defined = false;
    private boolean _multiResult = false;

    /**
     * Never null: it starts empty and the setter ignores null.
     */
    private List<String> _inputVariableList = new ArrayList<String>();

    private String _primaryResultIdentifier = null;
    private String _histogramValuesResultIdentifier = null;

    public MeasureDetailsServiceDefinition() {
    }

    public MeasureDetailsServiceDefinition(MeasureDetailsServiceDefinition other) {
        this._defined = other._defined;
        this._multiResult = other._multiResult;
        // A new list is made, so changing the copy's input variables leaves the original
        // unchanged.
        this._inputVariableList = new ArrayList<String>(other._inputVariableList);
        this._primaryResultIdentifier = other._primaryResultIdentifier;
        this._histogramValuesResultIdentifier = other._histogramValuesResultIdentifier;
    }

    @Override
    public MeasureDetailsServiceDefinition copy() {
        return new MeasureDetailsServiceDefinition(this);
    }

    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
        return null;
    }

    @Override
    public boolean isDefined() {
        return _defined;
    }

    public void setMultiResult(boolean multiResult) {
        _multiResult = multiResult;
    }

    @Override
    public boolean isMultiResult() {
        return _multiResult;
    }

    @Override
    public boolean supportsPostAggregateFilter() {
        return false;
    }

    @Override
    public boolean supportsBrushing() {
        return false;
    }

    /**
     * Aggregated measures are the only capability reported as supported; post-aggregate filters,
     * brushing and all-other grouping are not.
     */
    @Override
    public boolean supportsAggregatedMeasures() {
        return true;
    }

    @Override
    public boolean supportsAllOther() {
        return false;
    }

    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }

    public void setIsDefined(boolean defined) {
        _defined = defined;
    }

    public void setInputVariableList(List<String> inputVariableList) {
        // A null argument keeps the current list; any other list is stored as given, not copied,
        // so later changes to it by the caller show up here.
        if (inputVariableList != null) {
            _inputVariableList = inputVariableList;
        }
    }

    public void setPrimaryResultIdentifier(String value) {
        _primaryResultIdentifier = value;
    }

    public String getPrimaryResultIdentifier() {
        return _primaryResultIdentifier;
    }

    public void setHistogramValuesResultIdentifier(String value) {
        _histogramValuesResultIdentifier = value;
    }

    public String getHistogramValuesResultIdentifier() {
        return _histogramValuesResultIdentifier;
    }

    /**
     * Returns the stored list itself, so callers that change it change this definition.
     */
    public List<String> getInputVariableList() {
        return _inputVariableList;
    }
}
