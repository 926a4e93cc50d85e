/*
 * Supplies the SQL template for country-level map info, joining a centroid table and an attribute
 * table on id and keeping only two-character ids. The centroid and choropleth query getters return
 * null while both data flags return true.
 */
package com.ralnoro.bicommon.shared.geomap.data.impl;

public class CountrySqlQueryProvider implements IGeoSqlQueryProvider {

	// sql templates
	private static final String WHERE_COUNTRIES = "where @@@centlookup@@@.id = @@@attrlookup@@@.id and length(@@@centlookup@@@.id) = 2;";
	private static final String FROM = "from @@@libname@@@.@@@centlookup@@@, @@@libname@@@.@@@attrlookup@@@ ";
	private static final String SELECT_INFO = "select @@@attrlookup@@@.id, idlabel, iso, y, x, @@@centlookup@@@.mapname ";

	// actual queries
	private static final String QUERY_COUNTRY_INFO = SELECT_INFO + FROM
			+ WHERE_COUNTRIES;

	public CountrySqlQueryProvider() {
	}

	@Override
	public String getCentroidQuery() {
		return null;
	}

	@Override
	public String getChoroplethQuery() {
		return null;
	}

	@Override
	public String getInfoQuery() {
		// Returned as-is: the text still holds the libname, centlookup and attrlookup tokens.
		String query = QUERY_COUNTRY_INFO;
		return query;
	}

	@Override
	public boolean hasCentroidData() {
		return true;
	}

	@Override
	public boolean hasChoroplethData() {
		return true;
	}

	@Override
	public String getTopLevelMapName() {
		return "MAPSGFK.VAWORLD";
	}
}
