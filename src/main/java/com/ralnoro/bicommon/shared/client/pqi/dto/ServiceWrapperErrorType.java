package com.ralnoro.bicommon.shared.client.pqi.dto;

/**
 * Classifies the error or warning of a pluggable query service. Each classifier has a text and tells whether
 * it is only a warning.
 */
public enum ServiceWrapperErrorType {
	UNSUPPORTED("The operation is not supported.", false),
	/**
	 * Only this classifier and UNDERLYING_FACTORS_USED are warnings; every other classifier is an
	 * error.
	 */
	BOX_PLOT_OUTLIERS_NOT_SHOWN("Box plot outliers are not shown.", true),
	SERVER_NOT_FOUND("The server was not found.", false),
	DATASOURCE_NOT_FOUND("The data source was not found.", false),
	DATASOURCE_UNAVAILABLE("The data source is not available.", false),
	TOO_MANY_POINTS("The query returns too many points.", false),
	AUTHENTICATION_FAILURE("Authentication failed.", false),
	AUTHORIZATION_FAILURE("Not authorized.", false),
	GEO_MAP_DATASETS_NOT_FOUND("The geographic data sets were not found.", false),
	FORECAST_DETECT_TIME_INTERVAL_FAILED("The time interval of the forecast could not be detected.", false),
	UNDERLYING_FACTORS_USED("Underlying factors were used.", true),
	QUERY_FAILED("The query failed.", false);

	private final String text;
	private final boolean warn;

	private ServiceWrapperErrorType(String text, boolean warn) {
		this.text = text;
		this.warn = warn;
	}

	/**
	 * @return the text of the given classifier.
	 */
	public String getText(ServiceWrapperErrorType type) {
		// The answer depends only on the argument, not on the constant this is called on; null
		// gives null.
		return type == null ? null : type.text;
	}

	/**
	 * @return true if the given classifier is only a warning.
	 */
	public boolean isWarn(ServiceWrapperErrorType type) {
		// Likewise reads only the argument; null counts as not a warning.
		return type != null && type.warn;
	}
}
