/*
 * Builds SQL info queries for regions within a country. The constructors fix a country code and
 * optional primary and secondary regions, defaulting missing ones to empty strings. getInfoQuery
 * picks one of three templates by country code and fills the region tokens with quote-escaped
 * values, leaving libname, centlookup and attrlookup tokens in the text. The centroid, choropleth
 * and top-level map name getters return null.
 */
package com.ralnoro.bicommon.shared.geomap.data.impl;

public class RegionalSqlQueryProvider implements IGeoSqlQueryProvider {

	// sql templates
	private static final String WHERE_SUBDIVISION = "where @@@centlookup@@@.id = @@@attrlookup@@@.id and @@@attrlookup@@@.id1 = '@@@countryCode@@@' and id2='@@@secondaryRegion@@@' and level=1 and mapname like '%1';";
	private static final String WHERE_ALL = "where @@@centlookup@@@.id = @@@attrlookup@@@.id and id2 ='@@@secondaryRegion@@@'  and level=1 and mapname like '%1';";
	/**
	 * Used for the US template: joins a zip code table to the attribute table by state name to add
	 * a statecode column, and filters on iso '840' instead of on the country code token.
	 */
	private static final String STATE_ABBREV_SUBQUERY = "from sashelp.zipcode, @@@libname@@@.@@@attrlookup@@@, @@@libname@@@.@@@centlookup@@@ where zipcode.statename = @@@attrlookup@@@.idname and @@@attrlookup@@@.id = @@@centlookup@@@.id and iso='840' and id1name in ('', 'United States') and id2name='' ";

	private static final String FROM = "from @@@libname@@@.@@@centlookup@@@, @@@libname@@@.@@@attrlookup@@@ ";
	private static final String SELECT_INFO = "select distinct @@@attrlookup@@@.id, @@@attrlookup@@@.idlabel, iso, @@@centlookup@@@.y, @@@centlookup@@@.x, @@@centlookup@@@.mapname ";
	private static final String AND_STATECODE = ", statecode ";

	// actual queries.
	private static final String QUERY_SUBDIVISION_INFO = SELECT_INFO + FROM
			+ WHERE_SUBDIVISION;
	private static final String QUERY_SUBDIVISION_INFO_US = SELECT_INFO
			+ AND_STATECODE + STATE_ABBREV_SUBQUERY;
	private static final String QUERY_SUBDIVISION_INFO_ALL = SELECT_INFO
			+ FROM + WHERE_ALL;

	private final String countryCode;
	private final String primaryRegion;
	private final String secondaryRegion;

	public RegionalSqlQueryProvider(String countryCode, String primaryRegion,
			String secondaryRegion) {
		this.countryCode = countryCode;
		this.primaryRegion = primaryRegion;
		this.secondaryRegion = secondaryRegion;
	}

	public RegionalSqlQueryProvider(String countryCode, String primaryRegion) {
		this(countryCode, primaryRegion, "");
	}

	public RegionalSqlQueryProvider(String countryCode) {
		this(countryCode, "", "");
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getPrimaryRegion() {
		return primaryRegion;
	}

	public String getSecondaryRegion() {
		return secondaryRegion;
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
	public boolean hasChoroplethData() {
		return true;
	}

	@Override
	public boolean hasCentroidData() {
		return true;
	}

	// values end up inside quoted SQL literals, so single quotes are doubled
	private static String escapeLiteral(String value) {
		// Example: O'Brien becomes O''Brien, which SQL reads back as the single literal O'Brien.
		return value.replace("'", "''");
	}

	private String replaceTokens(String query) {
		// A token absent from the chosen template is left unchanged by replace, so substituting
		// all three is harmless. A null field throws NullPointerException in escapeLiteral.
		query = query.replace("@@@countryCode@@@", escapeLiteral(countryCode));
		query = query.replace("@@@primaryRegion@@@", escapeLiteral(primaryRegion));
		query = query.replace("@@@secondaryRegion@@@", escapeLiteral(secondaryRegion));
		return query;
	}

	@Override
	public String getTopLevelMapName() {
		return null;
	}

	@Override
	public String getInfoQuery() {
		String query = "";
		// countryCode must not be null. "US" selects the zip-code join with state codes. ""
		// selects level-1 regions of every country that match the secondary region. Any other code
		// filters on id1 equal to that code.
		if (countryCode.equals("US")) {
			query = QUERY_SUBDIVISION_INFO_US;
		} else if (countryCode.equals("")) {
			query = QUERY_SUBDIVISION_INFO_ALL;
		} else {
			query = QUERY_SUBDIVISION_INFO;
		}
		return replaceTokens(query);
	}
}
