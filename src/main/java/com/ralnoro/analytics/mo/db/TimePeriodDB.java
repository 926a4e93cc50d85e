/*
 * Loads the time periods of one input data from mometa.time_periods, sorted by their order column,
 * and wraps them in a TimePeriodsModel.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the time periods of an input data from mometa.time_periods, in their stored order.
 */
public class TimePeriodDB implements ITimePeriodDB {
	/**
	 * The positional column order must match the reads in the row reader below.
	 */
	private static final String SELECT_TIME_PERIODS_SQL_STRING = "select a.time_period_id, a.time_period, a.order "
			+ "from mometa.time_periods a where a.input_data_id = ? order by a.order";

	@Override
	public TimePeriodsModel getTimePeriodsModel(Connection connection, final int inputDataId) throws MOException {
		// Each row gives id, trimmed name and order; the input data id is the only bound
		// parameter.
		List<TimePeriod> periods = DBReader.list(connection, SELECT_TIME_PERIODS_SQL_STRING,
				new DBReader.RowReader<TimePeriod>() {
					@Override
					public TimePeriod read(ResultSet rs) throws SQLException {
						int columnIndex = 1;
						TimePeriod timePeriod = new TimePeriod();
						timePeriod.setId(rs.getInt(columnIndex++));
						timePeriod.setName(DBReader.trim(rs.getString(columnIndex++)));
						timePeriod.setOrder(rs.getInt(columnIndex++));
						// Not read from the row but stamped from the argument, which is the same
						// value the query filters on.
						timePeriod.setInputDataId(inputDataId);
						return timePeriod;
					}
				}, Integer.valueOf(inputDataId));

		TimePeriodsModel model = new TimePeriodsModel();
		// The model gets its own ArrayList copy of the list returned by DBReader.
		model.setTimePeriods(new ArrayList<TimePeriod>(periods));
		return model;
	}
}
