/*
 * Supplies ZIP-code SQL from sashelp.zipcode, using one query for both centroids and info, with no
 * choropleth query or top-level map name.
 */
package com.ralnoro.bicommon.shared.geomap.data.impl;

public class ZipCodeSqlQueryProvider implements IGeoSqlQueryProvider {
	/**
	 * The column order zip, y, x matches readCentroids, which reads id, latitude, longitude.
	 */
	private static final String CENTROID_QUERY =
			"select zip, y, x from sashelp.zipcode;";
	
	public ZipCodeSqlQueryProvider() {
	}

	@Override
	public String getCentroidQuery() {
		return CENTROID_QUERY;
	}

	@Override
	public String getChoroplethQuery() {
		return null;
	}

	@Override
	public boolean hasChoroplethData() {
		return false;
	}

	@Override
	public boolean hasCentroidData() {
		return true;
	}

	@Override
	public String getInfoQuery() {
		return CENTROID_QUERY;
	}
	@Override
	public String getTopLevelMapName() {
		return null;
	}




}
