package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScheduledOptimizationJob;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads the scheduled optimizations of scenarios: the scenarios that have a schedule
 * (mometa.scheduling_info with schedule type 1) together with their owner and input data.
 */
public class ScheduledOptimizationJobDB implements IScheduledOptimizationJobDB {
	/** The positional column order must match the reads in JOB_READER. */
	private static final String SELECT_JOBS_SQL_STRING = "select e.schedule_id, a.scenario_id, a.scenario_name, a.job_flow_id, a.user_id, c.name, "
			+ "d.input_data_id, d.input_data_name, d.input_data_description, e.refresh, e.promote_after_optimized, e.schedule_description "
			+ "from mometa.scenarios a, mometa.scheduling_info e, mometa.users c, mometa.input_data d "
			+ "where e.datastore_id = a.scenario_id and e.schedule_type = 1 and c.user_id = a.user_id and d.input_data_id = a.input_data_id ";
	/**
	 * Each variant appends to the base query's trailing space, so added text must start with "and"
	 * or "order by"; bind values follow the placeholder order.
	 */
	private static final String SELECT_ALL_JOBS_SQL_STRING = SELECT_JOBS_SQL_STRING + "order by a.scenario_name";
	private static final String SELECT_USER_JOBS_SQL_STRING = SELECT_JOBS_SQL_STRING + "and a.user_id = ? order by a.scenario_name";
	/**
	 * This query has no order by, so when several rows match, SQL leaves unfixed which row comes
	 * first.
	 */
	private static final String SELECT_JOB_SQL_STRING = SELECT_JOBS_SQL_STRING + "and a.user_id = ? and a.job_flow_id = ?";
	private static final String SELECT_BUSINESS_CONTEXT_JOBS_SQL_STRING = SELECT_JOBS_SQL_STRING + "and d.business_context_name = ? order by a.scenario_name";
	private static final String SELECT_USER_BUSINESS_CONTEXT_JOBS_SQL_STRING = SELECT_JOBS_SQL_STRING
			+ "and a.user_id = ? and d.business_context_name = ? order by a.scenario_name";

	/**
	 * The reader holds no state, so one shared instance serves every query.
	 */
	private static final DBReader.RowReader<ScheduledOptimizationJob> JOB_READER = new DBReader.RowReader<ScheduledOptimizationJob>() {
		@Override
		public ScheduledOptimizationJob read(ResultSet rs) throws SQLException {
			// JDBC columns are 1-based, and each read advances the index, so reordering the select
			// list shifts every field after it.
			int columnIndex = 1;
			ScheduledOptimizationJob job = new ScheduledOptimizationJob();
			// The first column, schedule_id, is stored as the project id.
			job.setProjectId(rs.getInt(columnIndex++));
			job.setScenarioId(rs.getInt(columnIndex++));
			String scenarioName = DBReader.trim(rs.getString(columnIndex++));
			job.setScenarioName(scenarioName);
			// Project name and scenario name always carry the same value.
			job.setProjectName(scenarioName);
			job.setJobFlowId(DBReader.trim(rs.getString(columnIndex++)));
			job.setOwnerId(rs.getInt(columnIndex++));
			job.setOwner(DBReader.trim(rs.getString(columnIndex++)));
			job.setInputDataId(rs.getInt(columnIndex++));
			job.setInputDataName(DBReader.trim(rs.getString(columnIndex++)));
			job.setInputDataDescription(DBReader.trim(rs.getString(columnIndex++)));
			// Only a stored 1 counts as true; 0, any other value and SQL NULL (read as 0 by
			// getInt) give false.
			job.setRefresh(rs.getInt(columnIndex++) == 1);
			job.setPromote(rs.getInt(columnIndex++) == 1);
			String description = DBReader.trim(rs.getString(columnIndex++));
			// A missing description becomes an empty string, so this field is never null.
			job.setScheduleDescription(description == null ? "" : description);
			return job;
		}
	};

	@Override
	public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection) throws MOException {
		return DBReader.list(connection, SELECT_ALL_JOBS_SQL_STRING, JOB_READER);
	}

	@Override
	public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userID) throws MOException {
		return DBReader.list(connection, SELECT_USER_JOBS_SQL_STRING, JOB_READER, Integer.valueOf(userID));
	}

	/**
	 * Every schedule of the business context whose name DBQueryManager hands in as the third
	 * argument; the stored schedule description is returned as it is.
	 */
	@Override
	public List<ScheduledOptimizationJob> getAllScheduledOptimizationJobs(Connection connection, int userId, String locale) throws MOException {
		return DBReader.list(connection, SELECT_BUSINESS_CONTEXT_JOBS_SQL_STRING, JOB_READER, locale);
	}

	/**
	 * The user's schedules in the business context whose name DBQueryManager hands in as the third
	 * argument.
	 */
	@Override
	public List<ScheduledOptimizationJob> getMyScheduledOptimizationJobs(Connection connection, int userId, String locale) throws MOException {
		return DBReader.list(connection, SELECT_USER_BUSINESS_CONTEXT_JOBS_SQL_STRING, JOB_READER, Integer.valueOf(userId), locale);
	}

	/**
	 * The schedule of the user's scenario with the given job flow: DBQueryManager and
	 * ScenarioEventProducerAdvice hand the user id and the job flow id in. Returns null when there
	 * is none.
	 */
	@Override
	public ScheduledOptimizationJob getScheduledOptimizationJob(Connection connection, int scenarioScheduleId, String locale) throws MOException {
		// The first bound value goes to a.user_id and the second to a.job_flow_id.
		return DBReader.first(connection, SELECT_JOB_SQL_STRING, JOB_READER, Integer.valueOf(scenarioScheduleId), locale);
	}
}
