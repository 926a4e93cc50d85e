package com.ralnoro.bicommon.shared.geomap.data.impl;

public interface IGeoSqlQueryProvider {

	public String getCentroidQuery();

	public String getChoroplethQuery();

	public boolean hasCentroidData();

	public boolean hasChoroplethData();

	public String getTopLevelMapName();

	/**
	 * Query that grabs the data to look up values for each map area.
	 * 
	 * @return the SQL query template
	 */
	public abstract String getInfoQuery();

}
