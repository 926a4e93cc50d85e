package com.ralnoro.ci.services.common.datasource.dao;

import java.util.Map;

/**
 * This interface is used to establish a contract between a class defining itself
 * for database persistence and a database access object.
 * <T> The type of entity this mapper is for.
 */
public interface Mapper<T> {

	/**
	 * The (unique) column name for the record identity.
	 */
	public abstract String getIdColumnName();

	/**
	 * The name of the table in the database.
	 */
	public abstract String getTableName();

	/**
	 * Get the column names for a table.
	 */
	public abstract String[] getColumnNames();
	
	/**
	 * The types of the columns in the database table
	 */
	public abstract int[] getColumnTypes();

	/**
	 * Create a new instance of the entity.
	 */
	public abstract T create();

	/**
	 * Provides the column index of the id within the set of column names.
	 */
	public abstract int getIdColumnIndex();

	/**
	 * Use this to obtain the values to be applied to the prepared sql columns on 
	 * entity insert or update.
	 * @param entity A persisted table entity.
	 * @throws Exception 
	 */
	public abstract Object[] onSave(T entity) throws Exception;

	/**
	 * How to load persisted values from a row as returned by JdbcTemplate queries.
	 * @param entity A raw, new entity instance
	 * @param row Values of a row
	 * @throws Exception 
	 */
	public abstract void onLoad(T entity, Map<String,Object> row) throws Exception;
}
