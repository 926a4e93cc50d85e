package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable bag of query parameters, target table settings, tree selection and proxy settings
 * for a Google Analytics import.
 */
public class GAOptions implements Serializable {
    
    private static final long serialVersionUID = 8722995767682829523L;

    // GA TYPE
    public static final String GA_Type_Standard = "STANDARD";
    public static final String GA_Type_Custom = "CUSTOM";

    // Default library and engine settings
    public static final String GA_WORK_LIBREF = "work";
    public static final String GA_DEFAULT_LIBREF = GA_WORK_LIBREF;
    public static final String GA_DEFAULT_ENGINE = "BASE";
    /**
     * Default page size used for m_max_results until a caller overrides it.
     */
    public static final int GA_DEFAULT_MAX_RESULTS = 10000;

    // query parameters
    private String m_ids;
    private String m_start_date;
    private String m_end_date;
    private String m_metrics;
    
    private String m_dimensions;
    private String m_sort;
    private String m_filters;
    private String m_segment;
    private String m_samplingLevel;
    private int m_start_index;
    /**
     * Starts at GA_DEFAULT_MAX_RESULTS, 10000, while m_start_index defaults to 0.
     */
    private int m_max_results = GA_DEFAULT_MAX_RESULTS;
    private String m_output_type;
    private String m_fields;
    private String m_prettyPrint;
    private String m_quotaUser;

    private String m_access_token;
    
    /**
     * The Standard subclasses overwrite this, first with GA_Type_Standard and then with their own
     * GA_TYPE name.
     */
    private String m_GAtype;        // STANDARD, CUSTOM....
    
    private String m_tableName; 
    private String m_libref = GA_DEFAULT_LIBREF;
    private List<String> m_libnameList;
    private String m_queryResultsTableName;
    /**
     * Boxed Boolean, so a setter can store null, and hasCurrencyColumns() then returns null.
     */
    private Boolean hasCurrencyColumns = false;  // Column list includes currency columns
    
    // Tree level navigation parameters
    private String m_account;
    private String m_webProperty;
    private String m_profile;
    
    // User-friendly naming for metrics and tree nodes
    private String m_metrics_display;
    private String m_dimensions_display;
    
    // Proxy information
    private String httpProxyHost;
    /**
     * Zero, the default, means no proxy to GAObject.newProxyTransport.
     */
    private int httpProxyPort;
    
    /**
     * @return the iDs
     */
    public String getIDs() {
        return m_ids;
    }
    /**
     * @param ids the iDs to set
     */
    public void setIDs(String ids) {
        m_ids = ids;
    }
    /**
     * @return the start_date
     */
    public String getStart_date() {
        return m_start_date;
    }
    /**
     * @param start_date the start_date to set
     */
    public void setStart_date(String start_date) {
        m_start_date = start_date;
    }
    /**
     * @return the end_date
     */
    public String getEnd_date() {
        return m_end_date;
    }
    /**
     * @param end_date the end_date to set
     */
    public void setEnd_date(String end_date) {
        m_end_date = end_date;
    }
    /**
     * @return the metrics
     */
    public String getMetrics() {
        return m_metrics;
    }
    /**
     * Splits on commas only, so entries keep their leading spaces: "ga:a, ga:b" gives "ga:a" and "
     * ga:b". Throws NullPointerException while metrics are unset.
     */
    public List<String> getMetricsList() {
        return Arrays.asList(m_metrics.split(","));
    }
    /**
     * @param metrics the metrics to set
     */
    public void setMetrics(String metrics) {
        m_metrics = metrics;
    }
    /**
     * @return the metrics_display
     */
    public String getMetricsDisplay() {
        return m_metrics_display;
    }
    /**
     * Expected to line up by index with getMetricsList; same spacing and null rules.
     */
    public List<String> getMetricsDisplayList() {
        return Arrays.asList(m_metrics_display.split(","));
    }
    /**
     * @param metrics_display the metrics_display to set
     */
    public void setMetricsDisplay(String metrics_display) {
        m_metrics_display = metrics_display;
    }
    /**
     * @return the sort
     */
    public String getSort() {
        return m_sort;
    }
    /**
     * @param sort the sort to set
     */
    public void setSort(String sort) {
        m_sort = sort;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return m_account;
    }
    /**
     * @param account the account to set
     */
    public void setAccount(String account) {
        m_account = account;
    }
    /**
     * @return the webProperty
     */
    public String getWebProperty() {
        return m_webProperty;
    }
    /**
     * @param webProperty the webProperty to set
     */
    public void setWebProperty(String webProperty) {
        m_webProperty = webProperty;
    }
    /**
     * @return the profile
     */
    public String getProfile() {
        return m_profile;
    }
    /**
     * @param profile the profile to set
     */
    public void setProfile(String profile) {
        m_profile = profile;
    }
    /**
     * @return the filters
     */
    public String getFilters() {
        return m_filters;
    }
    /**
     * @param filters the filters to set
     */
    public void setFilters(String filters) {
        m_filters = filters;
    }
    /**
     * @return the segment
     */
    public String getSegment() {
        return m_segment;
    }
    /**
     * @param segment the segment to set
     */
    public void setSegment(String segment) {
        m_segment = segment;
    }
    /**
     * @return the samplingLevel
     */
    public String getSamplingLevel() {
        return m_samplingLevel;
    }
    /**
     * @param samplingLevel the samplingLevel to set
     */
    public void setSamplingLevel(String samplingLevel) {
        this.m_samplingLevel = samplingLevel;
    }
    /**
     * @return the start_index
     */
    public int getStart_index() {
        return m_start_index;
    }
    /**
     * @param start_index the start_index to set
     */
    public void setStart_index(int start_index) {
        m_start_index = start_index;
    }
    /**
     * @return the max_results
     */
    public int getMax_results() {
        return m_max_results;
    }
    /**
     * @param max_results the max_results to set
     */
    public void setMax_results(int max_results) {
        m_max_results = max_results;
    }
    /**
     * @return the output_type
     */
    public String getOutput_type() {
        return m_output_type;
    }
    /**
     * @param output_type the output_type to set
     */
    public void setOutput_type(String output_type) {
        m_output_type = output_type;
    }
    /**
     * @return the fields
     */
    public String getFields() {
        return m_fields;
    }
    /**
     * @param fields the fields to set
     */
    public void setFields(String fields) {
        m_fields = fields;
    }
    /**
     * @return the prettyPrint
     */
    public String getPrettyPrint() {
        return m_prettyPrint;
    }
    /**
     * @param prettyPrint the prettyPrint to set
     */
    public void setPrettyPrint(String prettyPrint) {
        m_prettyPrint = prettyPrint;
    }
    /**
     * @return the quotaUser
     */
    public String getQuotaUser() {
        return m_quotaUser;
    }
    /**
     * @param quotaUser the quotaUser to set
     */
    public void setQuotaUser(String quotaUser) {
        m_quotaUser = quotaUser;
    }

    
    public String getAccess_token() {
        return m_access_token;
    }
    /**
     * @param access_token the access_token to set
     */
    public void setAccess_token(String access_token) {
        m_access_token = access_token;
    }

    /**
     * @return the dimensions
     */
    public String getDimensions() {
        return m_dimensions;
    }
    /**
     * Same split rules as getMetricsList; throws while dimensions are unset.
     */
    public List<String> getDimensionsList() {
        return Arrays.asList(m_dimensions.split(","));
    }
    /**
     * @param dimensions the dimensions to set
     */
    public void setDimensions(String dimensions) {
        m_dimensions = dimensions;
    }
    /**
     * @return the dimensions_display
     */
    public String getDimensionsDisplay() {
        return m_dimensions_display;
    }
    /**
     * Index-aligned with getDimensionsList; throws while the display names are unset.
     */
    public List<String> getDimensionsDisplayList() {
        return Arrays.asList(m_dimensions_display.split(","));
    }
    /**
     * @param dimensions_display the dimensions_display to set
     */
    public void setDimensionsDisplay(String dimensions_display) {
        m_dimensions_display = dimensions_display;
    }
    
    /**
     * @return the gaType
     */
    public String getGaType() {
        return m_GAtype;
    }
    /**
     * @param gaType the gaType to set
     */
    public void setGaType(String gaType) {
        m_GAtype = gaType;
    }
    
    /**
     * @return the tableName
     */
    public String getTableName() {
        return m_tableName;
    }
    /**
     * @param tableName the tableName to set
     */
    public void setTableName(String tableName) {
        m_tableName = tableName;
    }

    public String getQueryResultsTableName() {
        return m_queryResultsTableName;
    }

    public void setQueryResultsTableName(String queryResultsTableName) {
        this.m_queryResultsTableName = queryResultsTableName;
    }

    /**
     * @return the libref
     */
    public String getLibref() {
        return m_libref;
    }
    /**
     * @param libref the libref to set
     */
    public void setLibref(String libref) {
        m_libref = libref;
    }
    /**
     * @return the list of librefs
     */
    public List<String> getLibnameList() {
        return m_libnameList;
    }
    /**
     * @param libnameList the libnameList to set
     */
    public void setLibnameList(List<String> libnameList) {
        // Stores the caller's list itself, not a copy.
        m_libnameList = libnameList;
    }
	public String getHttpProxyHost() {
		return httpProxyHost;
	}
	public void setHttpProxyHost(String httpProxyHost) {
		this.httpProxyHost = httpProxyHost;
	}
	public int getHttpProxyPort() {
		return httpProxyPort;
	}
	public void setHttpProxyPort(int httpProxyPort) {
		this.httpProxyPort = httpProxyPort;
	}

	public Boolean hasCurrencyColumns() {
		return hasCurrencyColumns;
	}

	public void setCurrencyColumns(Boolean hasCurrencyColumns) {
		this.hasCurrencyColumns = hasCurrencyColumns;
	}
}
