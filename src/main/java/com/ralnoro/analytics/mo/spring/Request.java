/*
 * Serializable bean that carries the parameters of one schedule request: credentials, registry
 * location, request type, target identifier, solution data set name and description, locale,
 * timestamp, node id and two flags. Every field has a plain getter and setter with no checks, so
 * any value, including null, is stored as given. Most string fields start as empty strings, but
 * url, mediaType and importFile start as null, so only for those three can a caller tell "never
 * set" from "set to empty".
 */
package com.ralnoro.analytics.mo.spring;

import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;

import java.io.Serializable;
import java.util.Locale;

public class Request implements Serializable {

    /**
     * The explicit stream version keeps serialized instances readable without relying on an id
     * computed from the class layout, as long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String wipServiceRegistryLocation = "";
    private String username = "";
    private String password = "";
    /**
     * Has no default and stays null until setType is called, unlike the empty-string fields around
     * it.
     */
    private ScheduleRequestType type;
    private String identifier = "";
    private String solutionDataSetName = "";
    private String solutionDataSetDescription = "";
    /**
     * Null until setLocale is called; the class does not fill in a default locale.
     */
    private Locale locale;
    /**
     * Stays 0 until setTimestamp is called; the class does not fix the unit.
     */
    private long timestamp;
    private String nodeId = "";
    /**
     * Starts false, so a new request is not flagged until setMoma(true) is called.
     */
    private boolean moma = false;
    /**
     * Defaults to true, so a request counts as scheduled unless setScheduled(false) is called.
     */
    private boolean scheduled = true;
    private String url = null;
    private String mediaType = null;
    private String importFile = null;

    public String getWipServiceRegistryLocation() {
        return wipServiceRegistryLocation;
    }

    public void setWipServiceRegistryLocation(String wipServiceRegistryLocation) {
        this.wipServiceRegistryLocation = wipServiceRegistryLocation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ScheduleRequestType getType() {
        return type;
    }

    public void setType(ScheduleRequestType requestType) {
        this.type = requestType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSolutionDataSetName() {
        return solutionDataSetName;
    }

    public void setSolutionDataSetName(String solutionDataSetName) {
        this.solutionDataSetName = solutionDataSetName;
    }

    public String getSolutionDataSetDescription() {
        return solutionDataSetDescription;
    }

    public void setSolutionDataSetDescription(String solutionDataSetDescription) {
        this.solutionDataSetDescription = solutionDataSetDescription;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImportFile() {
        return importFile;
    }

    public void setImportFile(String importFile) {
        this.importFile = importFile;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isMoma() {
        return moma;
    }

    public void setMoma(boolean moma) {
        this.moma = moma;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
