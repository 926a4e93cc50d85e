/*
 * Holds the settings for building an aggregated temp table in a procedural query: a defined flag,
 * a category identifier, the aggregated measure identifiers and the second-aggregation
 * identifiers. Callers fill it through setters. It always reports no multiple results, no brushing
 * and no post-aggregate filter, and copy() returns a separate instance built by the copy
 * constructor.
 */
package com.ralnoro.bidata.query.procedural;

import java.util.ArrayList;
import java.util.List;

/**
 * @exclude
 *
 * Define how the aggregated temp table is to be built in the PROC QUERY.
 */
public class AggregatedTempTableDefinition implements ProceduralQueryDefinitionInterface {

    /**
     * Starts false, so a new definition counts as not defined until setIsDefined(true) is called.
     */
    private boolean      _defined                      = false;
    private String       _categoryIdentifier           = null;
    private List<String> _aggregatedMeasureList        = new ArrayList<String>();
    private List<String> _secondAggregationIdentifierList = new ArrayList<String>();

    public AggregatedTempTableDefinition() {
    }

    public boolean isDefined() {
        return _defined;
    }

    public void setIsDefined(final boolean defined) {
        _defined = defined;
    }

    public void setCategoryIdentifier(final String categoryIdentifier) {
        _categoryIdentifier = categoryIdentifier;
    }

    public String getCategoryIdentifier() {
        return _categoryIdentifier;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through the getter; copy() needs this list to be non-null because the copy constructor calls
     * addAll on it.
     */
    public void setSecondAggregationIdentifierList(final List<String> measurementSecondAggregationIdentifierList) {
        _secondAggregationIdentifierList = measurementSecondAggregationIdentifierList;
    }

    public List<String> getSecondAggregationIdentifierList() {
        return _secondAggregationIdentifierList;
    }

    public void setAggregatedMeasureList(final List<String> aggregatedMeasureList) {
        _aggregatedMeasureList = aggregatedMeasureList;
    }

    public List<String> getAggregatedMeasureList() {
        return _aggregatedMeasureList;
    }

    @Override
    public boolean isMultiResult() {
        return false;
    }

    @Override
    public boolean supportsBrushing() {
        return false;
    }

    @Override
    public boolean supportsPostAggregateFilter() {
        return false;
    }

    @Override
    public AggregatedTempTableDefinition copy() {
        return new AggregatedTempTableDefinition(this);
    }

    /**
     * Both lists are copied into new ArrayLists, so adding to or removing from the copy's lists
     * leaves the source untouched; the identifier strings themselves are shared.
     */
    public AggregatedTempTableDefinition(final AggregatedTempTableDefinition definition) {
        _defined = definition._defined;
        _aggregatedMeasureList = new ArrayList<>();
        _aggregatedMeasureList.addAll(definition._aggregatedMeasureList);
        _secondAggregationIdentifierList = new ArrayList<>();
        _secondAggregationIdentifierList.addAll(definition._secondAggregationIdentifierList);
        _categoryIdentifier = definition._categoryIdentifier;
    }
}
