/*
 * Holds the cached result of a network diagram query. It keeps node, link and saved-layout
 * property maps keyed by string, a flag for whether all nodes were in the source, and lists of
 * missing targets and of geographic values that went unmatched or were not unique. The constructor
 * builds the cache key from the query string and timestamp and passes the generated tables,
 * listener and data identifiers to the superclass. copy() goes through the protected copy
 * constructor, so the copy gets its own containers while the elements inside them stay shared.
 */
package com.ralnoro.bidata.query.networkdiagram;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.result.lasr.networkdiagram.NetworkLinkProperty;
import com.ralnoro.bidata.result.lasr.networkdiagram.NetworkNodeProperty;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkDiagramCacheEntry extends GeneratedTableCacheEntry {

    private final Map<String, NetworkNodeProperty> nodePropMap;

    private final Map<String, NetworkLinkProperty> linkPropMap;

    private final Map<String, NetworkNodeProperty> savedLayoutMap;

    private final boolean allNodesInSource;

    private final List<Double> missingTargetDouble;

    private final List<String> missingTargetValues;

    private final List<String> unMatchedExternalGeos;

    private final List<String> nonUniqueGeoLocationCoords;

    public NetworkDiagramCacheEntry(DataSourceInterface dataSource, String uniqueQueryString, double timestamp,
            List<DataSourceInterface> generatedTables, Map<String, NetworkNodeProperty> nodePropMap,
            Map linkPropMap, Map<String, NetworkNodeProperty> savedLayoutMap,
            boolean allNodesInSource, List<Double> missingTargetDouble,
            List<String> missingTargetValues, List<String> unMatchedExternalGeos, List<String> nonUniqueGeoLocationCoords, ExecutionListener executionListener,
            List<DataIdentifierInterface> dataIdentifiers) {
        // The collections below are stored as given rather than copied, so later changes made by
        // the caller show through this entry's getters.
        super(new Key(uniqueQueryString, timestamp), generatedTables, executionListener, dataIdentifiers);
        this.nodePropMap = nodePropMap;
        this.linkPropMap = linkPropMap;
        this.savedLayoutMap = savedLayoutMap;
        this.allNodesInSource = allNodesInSource;
        this.missingTargetDouble = missingTargetDouble;
        this.missingTargetValues = missingTargetValues;
        this.unMatchedExternalGeos = unMatchedExternalGeos;
        this.nonUniqueGeoLocationCoords = nonUniqueGeoLocationCoords;
    }

    protected NetworkDiagramCacheEntry(NetworkDiagramCacheEntry original) {
        super(original);
        // Node and saved-layout maps are copied into LinkedHashMaps, which keep the source map's
        // iteration order. Every source collection here must be non-null, or its copy throws
        // NullPointerException.
        nodePropMap = new LinkedHashMap(original.nodePropMap);
        // The link map is rebuilt as a TreeMap, so the copy iterates links in ascending String key
        // order whatever order the source had. A null key in the source would throw here.
        linkPropMap = new TreeMap(original.linkPropMap);
        savedLayoutMap = new LinkedHashMap(original.savedLayoutMap);
        allNodesInSource = original.allNodesInSource;
        missingTargetDouble = new ArrayList(original.missingTargetDouble);
        missingTargetValues = new ArrayList(original.missingTargetValues);
        unMatchedExternalGeos = new ArrayList(original.unMatchedExternalGeos);
        nonUniqueGeoLocationCoords = new ArrayList(original.nonUniqueGeoLocationCoords);
    }

    @Override
    public GeneratedTableCacheEntry copy() {
        return new NetworkDiagramCacheEntry(this);
    }

    /**
     * Getters return the live containers, so a caller that wants to change data without altering
     * the cached entry should work on a copy().
     */
    public Map<String, NetworkNodeProperty> getNodePropMap() {
        return nodePropMap;
    }

    public Map<String, NetworkLinkProperty> getLinkPropMap() {
        return linkPropMap;
    }

    public Map<String, NetworkNodeProperty> getSavedLayoutMap() {
        return savedLayoutMap;
    }

    public boolean isAllNodesInSource() {
        return allNodesInSource;
    }

    public List<Double> getMissingTargetDouble() {
        return missingTargetDouble;
    }

    public List<String> getMissingTargetValues() {
        return missingTargetValues;
    }

    public List<String> getUnMatchedExternalGeos() {
        return unMatchedExternalGeos;
    }

    public List<String> getNonUniqueGeoLocationCoords() {
        return nonUniqueGeoLocationCoords;
    }
}
