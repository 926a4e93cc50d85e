package com.ralnoro.ci.services.common.datasource.dao;

import java.util.List;
import java.util.Map;

/**
 * Data access for the records of one entity type, kept in a table of the services' DataSource.
 */
public interface Dao<T> {

	/**
	 * @return the records that the SQL selects
	 */
	List<T> queryForRecords(String sql) throws Exception;

	/**
	 * Every record of the table, with no filter.
	 */
	List<T> loadAll() throws Exception;

	/**
	 * Inserts the record; it gets a new id when it has none.
	 */
	void create(T newEntity) throws Exception;

	/**
	 * @return the record with the id, or null
	 */
	T loadById(String uid) throws Exception;

	void update(T record) throws Exception;

	/**
	 * Runs an update statement.
	 */
	void update(String sql);

	/**
	 * @return the rows that the SQL selects, as column maps
	 */
	List<Map<String, Object>> query(String sql) throws Exception;

	/**
	 * Unlike most operations here, it declares no checked exception, so a failure can only surface
	 * unchecked.
	 */
	void deleteById(String uid);
}
