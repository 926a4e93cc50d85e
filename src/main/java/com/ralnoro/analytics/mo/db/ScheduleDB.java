/*
 * Reads the input-data schedule for one input data id by joining mometa.input_data to its type-0
 * row in mometa.scheduling_info. getInputDataSchedule reads the first row column by column and
 * maps SQL nulls to defaults. It converts the start and end timestamps with
 * DateTimeUtil.getLocalDateTime and resolves the submitting user's name through the injected
 * userDB on the same connection. A schedule object is built only when a start time is present.
 * Otherwise, and on any exception, null is returned and the error message is logged.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ScheduleDB  {

	private static final Logger log = Logger.getLogger(ScheduleDB.class.getName());
	
	private IUserDB userDB;

	/**
	 * Get the userDB
	 * @return userDB
	 */
	public IUserDB getUserDB() {
		return userDB;
	}

	/**
	 * Set the userDB
	 */
	@Autowired
	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}

	// Input Data Schedule
	private static final String INPUT_DATA_SCHEDULE_COLUMNS = 
			  "e.schedule_id, "
			+ " e.datastore_id, "
			+ "e.recurrence_type, "
			+ "e.recurrence_granularity, "
			+ "e.recurrence_frequency, "
			+ "e.recur_on, "
			+ "e.recurrence_count, "
			+ "e.start_datetime, "
			+ "e.end_datetime, "
			+ "a.job_flow_id, "
			+ "e.recurrence_count_granularity,  "
			+ "a.sent_to_scheduler_by_user_id  ";

	/**
	 * The schedule_type test sits in the join condition, not the where clause. An input data row
	 * with no type-0 schedule therefore still comes back, with every e column null.
	 */
	private static final String SELECT_INPUT_DATA_SCHEDULE_SQL_STRING = "select " + INPUT_DATA_SCHEDULE_COLUMNS
			+ "from mometa.input_data a left join mometa.scheduling_info e "
			+ " on a.input_data_id = e.datastore_id and e.schedule_type = 0 where a.input_data_id = ? ";

	/*
	 * Get input data schedule.
	 */
	public InputDataSchedule getInputDataSchedule(Connection connection,
			int inputDataId) {
		PreparedStatement ps = null;
		ResultSet rs = null;

		int columnIndex = 1;
		InputDataSchedule inputDataSchedule = null;
		try {
			ps = connection.prepareStatement(SELECT_INPUT_DATA_SCHEDULE_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();

			// Only the first joined row is used; with no row, the method returns null.
			if (rs.next()) {
				columnIndex = 1; // make sure we start at first column

				// retrieve ids
				int intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int scheduleId = intVal;
				
				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					// A missing datastore_id becomes -1, not 0 as for the other integer columns.
					intVal = -1;
				}
				int dataStoreId = intVal;

				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int recurrenceType = intVal;

				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int recurrenceGranularity = intVal;

				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int recurrenceFrequency = intVal;

				String strVal = rs.getString(columnIndex++);
				if(rs.wasNull()) {
					strVal = "";
				}  
				String recurOn = strVal.trim();
				
				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int recurrenceCount = intVal;
				
				Timestamp startDateTime = null;
				Timestamp endDateTime = null;
				// getObject lets a null timestamp be told apart from a real one before the cast
				// and conversion.
				Object tsVal = rs.getObject(columnIndex++);
				if(tsVal!=null) {  // Get timestamp
					startDateTime = DateTimeUtil.getLocalDateTime((Timestamp)tsVal);
				}
				tsVal = rs.getObject(columnIndex++);
				if(tsVal!=null) {  // Get timestamp
					endDateTime = DateTimeUtil.getLocalDateTime((Timestamp)tsVal);
				}
				
				strVal = rs.getString(columnIndex++);
				if(rs.wasNull()) {
					strVal = "";
				}  
				String flowId = strVal.trim();
				
				intVal = rs.getInt(columnIndex++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				int countGranularity = intVal;
				
				// There is no wasNull check here, so a null user id arrives from getInt as 0 and
				// is passed to getName as 0.
				int userIdValue = rs.getInt(columnIndex++);
				String createdBy = userDB.getName(connection, userIdValue);
				
				// A null start time, as from the left join when no schedule matched, leaves the
				// result null. The constructor takes countGranularity before recurOn, which
				// differs from the column order.
				if(startDateTime != null) {
					inputDataSchedule = new InputDataSchedule(scheduleId, dataStoreId, recurrenceType, recurrenceGranularity,
							recurrenceFrequency, countGranularity, recurOn, recurrenceCount, startDateTime, endDateTime, createdBy, flowId);
				}
			}
		} catch (Exception e) {
			// Any failure, SQL or otherwise, is only logged, so callers see null just as they
			// would for a missing schedule.
			log.error(e.getMessage());
		} finally {
			// Each close is guarded separately, so a failure closing the result set still lets the
			// statement close.
			try { if (rs != null) rs.close(); } catch (Exception e) { log.error(e.getMessage()); }
			try { if (ps != null) ps.close(); } catch (Exception e) { log.error(e.getMessage()); }
		}
		return inputDataSchedule;	
	}
}
