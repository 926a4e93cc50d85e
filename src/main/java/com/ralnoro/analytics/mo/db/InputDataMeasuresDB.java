/*
 * Returns, for one input data id, the names of its numeric customer attributes, its customer offer
 * attributes and its numeric communication attributes, each sorted by name in SQL and read by one
 * parameterized select passed to DBReader.list with a string row reader.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.sql.Connection;
import java.util.List;

/**
 * Reads the names of the numeric attributes of an input data: numeric customer attributes,
 * customer offer attributes and numeric communication attributes.
 */
public class InputDataMeasuresDB implements IInputDataMeasuresDB {
	/** Customer attributes with attribute type 0 are numeric. */
	private static final String SELECT_NUMERIC_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING = "select customer_attribute_name from mometa.customer_attributes "
			+ "where input_data_id = ? and attribute_type = 0 order by customer_attribute_name";
	/**
	 * There is no type filter here, so every customer offer attribute of the input data is
	 * returned.
	 */
	private static final String SELECT_CUSTOMER_OFFER_ATTRIBUTE_NAMES_SQL_STRING = "select customer_offer_attribute_name from mometa.customer_offer_attributes "
			+ "where input_data_id = ? order by customer_offer_attribute_name";
	/**
	 * Reads only the numeric communication attribute table, so character communication attributes
	 * are left out.
	 */
	private static final String SELECT_NUMERIC_COMMUNICATION_ATTRIBUTE_NAMES_SQL_STRING = "select comm_attribute_name from mometa.comm_numeric_attributes "
			+ "where input_data_id = ? order by comm_attribute_name";

	private IDBQueryUtil dbQueryUtil;

	@Override
	public IDBQueryUtil getDbQueryUtil() {
		return dbQueryUtil;
	}

	@Override
	public void setDbQueryUtil(IDBQueryUtil queryUtil) {
		this.dbQueryUtil = queryUtil;
	}

	@Override
	public List<String> getNumericCustomerAttributeNames(Connection connection, int inputDataID) throws MOException {
		// The int id is boxed before it is passed as the single query argument, and the list keeps
		// the order by name from the SQL.
		return DBReader.list(connection, SELECT_NUMERIC_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING, DBReader.STRING,
				Integer.valueOf(inputDataID));
	}

	@Override
	public List<String> getCustomerOfferAttributeNames(Connection connection, int inputDataID) throws MOException {
		return DBReader.list(connection, SELECT_CUSTOMER_OFFER_ATTRIBUTE_NAMES_SQL_STRING, DBReader.STRING,
				Integer.valueOf(inputDataID));
	}

	@Override
	public List<String> getNumericCommunicationAttributeNames(Connection connection, int inputDataID) throws MOException {
		return DBReader.list(connection, SELECT_NUMERIC_COMMUNICATION_ATTRIBUTE_NAMES_SQL_STRING, DBReader.STRING,
				Integer.valueOf(inputDataID));
	}
}
