package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the parameterized selects of the DB components: every value goes in as a statement
 * parameter, each row is turned into an object by a row reader, and any SQLException is wrapped
 * in MOException. Statements and result sets are always closed.
 */
final class DBReader {

	/**
	 * Turns the current row of a result set into an object.
	 *
	 * @param <T> the type of object read
	 */
	interface RowReader<T> {
		T read(ResultSet rs) throws SQLException, MOException;
	}

	private DBReader() {
	}

	/**
	 * Runs the select with the given parameters and reads every row.
	 */
	static <T> List<T> list(Connection connection, String sql, RowReader<T> reader, Object... parameters)
			throws MOException {
		List<T> result = new ArrayList<T>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(sql);
			for (int i = 0; i < parameters.length; i++) {
				// JDBC parameters count from 1, so parameters[0] fills the first marker.
				ps.setObject(i + 1, parameters[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// An SQLException from the reader is wrapped as well; an MOException passes
				// through unchanged.
				result.add(reader.read(rs));
			}
		} catch (SQLException e) {
			throw new MOException(e);
		} finally {
			// Closed in finally, result set before statement, also when the prepare or a read
			// fails.
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return result;
	}

	/**
	 * Runs the select and reads its first row, or returns null when there is no row.
	 */
	static <T> T first(Connection connection, String sql, RowReader<T> reader, Object... parameters)
			throws MOException {
		List<T> rows = list(connection, sql, reader, parameters);
		// Every row is still read, though only the first is returned.
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Reads the first column of a row as a trimmed string (null stays null). */
	static final RowReader<String> STRING = new RowReader<String>() {
		@Override
		public String read(ResultSet rs) throws SQLException {
			return trim(rs.getString(1));
		}
	};

	/** Reads the first column of a row as an int (SQL NULL gives 0). */
	static final RowReader<Integer> INT = new RowReader<Integer>() {
		@Override
		public Integer read(ResultSet rs) throws SQLException {
			return Integer.valueOf(rs.getInt(1));
		}
	};

	/** The first column of the first row as a trimmed string, or null. */
	static String string(Connection connection, String sql, Object... parameters) throws MOException {
		return first(connection, sql, STRING, parameters);
	}

	/** The first column of the first row as an int, or 0 when there is no row. */
	static int integer(Connection connection, String sql, Object... parameters) throws MOException {
		Integer value = first(connection, sql, INT, parameters);
		// No row and a NULL value both give 0, so a caller cannot tell them apart.
		return value == null ? 0 : value.intValue();
	}

	/** A string with its blanks trimmed; null stays null. */
	static String trim(String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * A list of "?" markers, one for each value, for an "in (...)" clause whose values go in as
	 * parameters.
	 */
	static String markers(int count) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// e.g. 3 gives "?, ?, ?"; 0 gives an empty string.
			b.append(i == 0 ? "?" : ", ?");
		}
		return b.toString();
	}
}
