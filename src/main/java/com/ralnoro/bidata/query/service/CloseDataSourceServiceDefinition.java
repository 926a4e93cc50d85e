/*
 * Holds the request for the close-data-source service: a defined flag and a list of generated
 * resource ids to release, which CloseDataSourceServiceQueryRunner reads back during initialize.
 * Every capability query from the interface answers false or null, so the definition declares no
 * named results, brushing, post-aggregate filtering, aggregated measures, "all other" support or
 * license requirement.
 */
package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

import java.util.ArrayList;
import java.util.List;

public class CloseDataSourceServiceDefinition implements ProceduralQueryDefinitionInterface {

    /**
     * Starts false; only setIsDefined or the copy constructor changes it.
     */
    private boolean _defined = false;
    private String _clientId = null;
    private List<String> _generatedResourcesToCloseList = new ArrayList<String>();

    public CloseDataSourceServiceDefinition () {
    }

    @Override
    public CloseDataSourceServiceDefinition copy() {
        return new CloseDataSourceServiceDefinition(this);
    }

    @Override
    public boolean isDefined() {
        return(_defined);
    }

    public void setIsDefined(boolean value) {
        _defined = value;
    }

    @Override
    public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
        // No named result definitions exist for this service, so every identifier gets null.
        return null;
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
        return(false);
    }

    /**
     * Appends without checking for null or duplicates, so an id added twice is later handed to
     * removal twice.
     */
    public void addResourceToClose (String resource) {
        this._generatedResourcesToCloseList.add(resource);
    }

    public List<String> getGeneratedResourcesToCloseList () {
        return(_generatedResourcesToCloseList);
    }

    /**
     * A null list is ignored instead of failing; a non-null list is appended in its own order
     * after any ids already present.
     */
    public void addResourcesToClose (List<String> value) {
        if (value != null) {
            this._generatedResourcesToCloseList.addAll(value);
        }
    }

    public CloseDataSourceServiceDefinition (CloseDataSourceServiceDefinition source) {

        this._defined = source._defined;
        this._clientId = source._clientId;
        this._generatedResourcesToCloseList = source._generatedResourcesToCloseList;
    }

    @Override
    public boolean supportsAggregatedMeasures() {

        return(false);
    }

    @Override
    public boolean requiresStatisticsLicenseToRun() {

        return (false);
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return (false);
    }
    
    @Override
    public boolean supportsAllOther() {
        return (false);
    }
}
