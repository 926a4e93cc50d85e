package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;

import java.sql.Connection;

/**
 * Loads the time periods that belong to a single input data instance.
 */
public interface ITimePeriodDB {

	/**
	 * Get the time period model.
	 * 
	 * @param connection
	 *            - a valid connection to the metadata repository.
	 * @param inputDataId
	 *            - the input data instance to obtain the time periods
	 * @return
	 * @throws MOException
	 */
	public TimePeriodsModel getTimePeriodsModel(Connection connection, int inputDataId) throws MOException;
}
