/*
 * Reads the application properties in mometa.properties, either a single value looked up by key or
 * every key-value pair gathered into one map.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the application properties (see PropertiesDBKeys) from mometa.properties as string
 * key-value pairs.
 */
public class PropertiesDB implements IPropertiesDB {
	private static final String SELECT_PROPERTY_VALUE_SQL_STRING = "select property_value from mometa.properties where property_key = ?";
	private static final String SELECT_ALL_PROPERTIES_SQL_STRING = "select property_key, property_value from mometa.properties";

	/**
	 * Returns null when the key is not stored. The value is trimmed.
	 */
	@Override
	public String getPropertyValue(Connection connection, String key) throws MOException {
		// The key is the only bound parameter.
		return DBReader.string(connection, SELECT_PROPERTY_VALUE_SQL_STRING, key);
	}

	@Override
	public HashMap getAllKeyValueProperties(Connection connection) throws MOException {
		final HashMap<String, String> properties = new HashMap<String, String>();
		List<String[]> rows = DBReader.list(connection, SELECT_ALL_PROPERTIES_SQL_STRING,
				new DBReader.RowReader<String[]>() {
					@Override
					public String[] read(ResultSet rs) throws SQLException {
						// Both key and value are trimmed, so stored keys that differ only in
						// surrounding spaces end up as the same map key.
						return new String[] { DBReader.trim(rs.getString(1)), DBReader.trim(rs.getString(2)) };
					}
				});
		for (String[] row : rows) {
			// When two rows share a key, the one read later replaces the earlier value.
			properties.put(row[0], row[1]);
		}
		return properties;
	}
}
