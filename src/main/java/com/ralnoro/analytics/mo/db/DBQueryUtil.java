/*
 * Runs SQL supplied by the caller as prepared statements on a given connection. It returns either
 * one int from the first row's first column or the trimmed strings of the first column. The
 * overloads differ only in how placeholders are bound: none, one string, a list of objects, or one
 * int. Each method closes its result set and statement, leaves the connection open, and wraps any
 * SQLException in MOException.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBQueryUtil implements IDBQueryUtil {

	/**
	 * Returns 0 both when the query yields no rows and when the first value is SQL NULL, since
	 * JDBC getInt returns 0 for NULL.
	 */
	@Override
	public int getIntValueQuery(Connection connection, String sqlString) throws MOException {
		int value = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(sqlString);
			rs = ps.executeQuery();
			if (rs.next()) { // Move the cursor to the first row
				value = rs.getInt(1);
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return value;
	}

	@Override
	public int getIntValueQuery(Connection connection, String sqlString, String parameter) throws MOException {
		int value = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(sqlString);
			ps.setString(1, parameter);
			rs = ps.executeQuery();
			if (rs.next()) { // Move the cursor to the first row
				value = rs.getInt(1);
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return value;
	}

	/**
	 * Binds list element i to placeholder i+1 with setObject, so a list [a, b] fills the first two
	 * placeholders in order. An empty list binds nothing.
	 */
	@Override
	public int getIntValueQuery(Connection connection, String sqlString, List parameters) throws MOException {
		int value = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(sqlString);
			for (int i = 0; i < parameters.size(); i++) {
				int columnIndex = i + 1; // parameter index is 1 based
				ps.setObject(columnIndex, parameters.get(i));
			}
			rs = ps.executeQuery();
			if (rs.next()) { // Move the cursor to the first row
				value = rs.getInt(1);
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return value;
	}

	/**
	 * Binds the int to the single placeholder and returns the first column of every row, trimmed,
	 * in result order. The values are expected to be non-null, since each one is trimmed directly.
	 */
	@Override
	public List<String> getStringValuesQuery(Connection connection, String sqlString, int parameter) throws MOException {
		List<String> values = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(sqlString);
			ps.setInt(1, parameter);
			rs = ps.executeQuery();
			while (rs.next()) {
				values.add(rs.getString(1).trim());
			}
		} catch(SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return values;
	}

}
