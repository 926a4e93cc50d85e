/*
 * Generic JDBC data access for one entity type, driven entirely by a Mapper. The constructor wraps
 * the DataSource in a JdbcTemplate and, through init, prebuilds select-by-id, select-all, insert,
 * update and delete statements from the mapper's table, id column and column names. Loads turn
 * each row map into an entity with mapper.create and then onLoad. Saves bind the onSave array to ?
 * placeholders in column order. The uid is spliced into the where clause in place of
 * ID_VALUE_TOKEN.
 */
package com.ralnoro.ci.services.common.datasource.dao;

import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.entity.Entity;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base dao implementation.
 */
public class DaoImpl<T extends Entity> implements Dao<T> {

	/**
	 * Placeholder written inside single quotes in the where clause of the by-id statements. Each
	 * call replaces it with the escaped uid, so those statement strings are built once and reused.
	 */
	private final static String ID_VALUE_TOKEN = "@ID_VAL";

	/*
	 * Complete SQL statements.
	 */
	private String selectByIdSql;
	private String selectAllSql;
	private String insertSql;
	private String updateSql;
	private String deleteByIdSql;

	/*
	 * Database helpers.
	 */
	protected Mapper<T> mapper;
	protected JdbcTemplate jdbcTemplate;
	protected DataSource dataSource;

	/**
	 * Uid creation helper.
	 */
	protected UidGenerator uidGenerator;

	/**
	 * Constructor.
	 * @param entityMapper the mapper used to map entities to sql constructs.
	 */
	public DaoImpl(final DataSource ds, final Mapper<T> entityMapper) {

		this.dataSource = ds;
		this.mapper = entityMapper;
		this.jdbcTemplate = new JdbcTemplate(ds);
		this.uidGenerator = new UidGenerator();

		// This must run after mapper is assigned, since it reads the table, id column and column
		// names from it. Until it runs, every SQL field is null.
		init(this.mapper);
	}

	/**
	 * Pass through query used to load such things as lookups and various entity wrappers.
	 * @param sql The query sql string to execute.
	 * @return List of mapped entities.
	 * @throws Exception
	 */
	public List<T> queryForRecords(final String sql) throws Exception {
		// Runs caller-supplied SQL and maps every row through the mapper, so the select list must
		// produce the keys that the mapper's onLoad reads.
		List<T> results = new ArrayList<T>();
		List<Map<String,Object>> rows = jdbcTemplate.queryForList(sql);
		Iterator<Map<String,Object>> iterator = rows.iterator();

		while(iterator.hasNext()) {
			Map<String,Object> row = iterator.next();
			T rec = mapper.create();
			this.mapper.onLoad(rec, row);
			results.add(rec);
		}

		return results;
	}

	@Override
	public List<T> loadAll() throws Exception {
		List<T> results = new ArrayList<T>();
		List<Map<String,Object>> rows = this.jdbcTemplate.queryForList(getSelectAllSql());
		Iterator<Map<String,Object>> iterator = rows.iterator();

		while(iterator.hasNext()) {
			Map<String,Object> row = iterator.next();
			T rec = mapper.create();
			this.mapper.onLoad(rec, row);
			results.add(rec);
		}

		return results;
	}

	@Override
	public void create(final T newEntity) throws Exception {

		// A uid is generated only when the entity has none, so a caller-assigned uid is inserted
		// as given.
		if (StringUtil.isEmpty(newEntity.getUid())) {
			newEntity.setUid(this.uidGenerator.createId());
		}

		// The values must follow the mapper's column order, because the insert binds them to ?
		// placeholders in that same order.
		Object[] vals = mapper.onSave(newEntity);

		// With column types present, each value is bound using its listed SQL type. Without them,
		// JdbcTemplate works out the type from the value itself.
		if (mapper.getColumnTypes() != null) {
			jdbcTemplate.update(this.getInsertSql(), vals, mapper.getColumnTypes());
		} else {
			jdbcTemplate.update(this.getInsertSql(), vals);
		}
	}

	@Override
	public T loadById(final String uid) throws Exception {
		// Only the first returned row is mapped. With no rows the result is null.
		List<Map<String,Object>> rows = jdbcTemplate.queryForList(getSelectByIdSql(uid));

		if (CollectionUtil.hasEntries(rows)) {
			Map<String,Object> row = rows.get(0);
			T record = mapper.create();
			mapper.onLoad(record, row);
			return record;
		}

		return null;
	}

	@Override
	public void update(final T record) throws Exception {
		String uid = record.getUid();
		Object[] vals = mapper.onSave(record);

		// The id column always keeps the record's own uid.
		vals[mapper.getIdColumnIndex()] = uid;

		// Same substitution as getUpdateSql: a uid of a'b ends the where clause as ='a''b'.
		String sql = updateSql.replace(ID_VALUE_TOKEN, escapeLiteral(record.getUid()));

		if (mapper.getColumnTypes() != null) {
			jdbcTemplate.update(sql, vals, mapper.getColumnTypes());
		} else {
			jdbcTemplate.update(sql, vals);
		}
	}

	@Override
	public void update(final String sql) {
		jdbcTemplate.update(sql);
	}

	@Override
	public List<Map<String,Object>> query(final String sql) throws Exception {
		return jdbcTemplate.queryForList(sql);
	}
	
	@Override
	public void deleteById(final String uid) {
		jdbcTemplate.update(this.getDeleteByIdSql(uid));
	}

	protected String getSelectAllSql() {
		return selectAllSql;
	}

	protected String getUpdateSql(final String uid) {
		return updateSql.replace(ID_VALUE_TOKEN, escapeLiteral(uid));
	}

	protected String getSelectByIdSql(final String uid) {
		return selectByIdSql.replace(ID_VALUE_TOKEN, escapeLiteral(uid));
	}

	protected String getInsertSql() {
		return insertSql;
	}

	protected String getDeleteByIdSql(final String uid) {
		return this.deleteByIdSql.replace(ID_VALUE_TOKEN, escapeLiteral(uid));
	}

	/**
	 * Doubles single quotes so the value stays inside its quoted SQL literal.
	 */
	private static String escapeLiteral(final String value) {
		// A null value throws NullPointerException here, so every by-id call needs a non-null uid.
		return value.replace("'", "''");
	}

	protected void createInsertSql(final String tableName, final String[] colNames) {
		StringBuilder sb = new StringBuilder();
		sb.append("insert into ");
		sb.append(tableName).append(" (");
		// Example: table t with columns id and name gives insert into t (id,name) values (?,?).
		sb.append(delimitedList(colNames, false)).append(") values (");
		sb.append(delimitedList(colNames, true)).append(')');

		insertSql = sb.toString();
	}

	protected void createUpdateSql(final String tableName, final String uidCol, final String[] colNames) {
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(tableName).append(" set ");
		String[] colAssignments = new String[colNames.length];

		for(int i=0; i < colNames.length; i++) {
			// Every column gets a placeholder, the id column included. That is why update pins the
			// id value to the record's uid.
			colAssignments[i] = colNames[i] + " = ?";
		}

		sb.append(delimitedList(colAssignments, false));
		sb.append(" where ").append(uidCol).append("='").append(ID_VALUE_TOKEN).append("'");
		updateSql = sb.toString();
	}

	protected void createSelectAll(final String tableName, final String[] colNames) {
		StringBuilder sb = new StringBuilder();
		sb.append("select ").append(delimitedList(colNames, false));
		sb.append(" from ").append(tableName);

		selectAllSql = sb.toString();
	}

	protected void createSelectById(final String tableName, final String uidCol, final String[] colNames) {
		StringBuilder sb = new StringBuilder();
		sb.append("select ").append(delimitedList(colNames, false));
		sb.append(" from ").append(tableName);
		sb.append(" where ").append(uidCol).append("='").append(ID_VALUE_TOKEN).append("'");

		selectByIdSql = sb.toString();
	}

	protected void createDeleteByIdSql(final String tableName, final String uidCol) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append(tableName);
		sb.append(" where ").append(uidCol).append("='").append(ID_VALUE_TOKEN).append("'");

		deleteByIdSql = sb.toString();
	}

	protected String delimitedList(final String[] vals, final boolean subPlaceHolders) {
		StringBuilder sb = new StringBuilder();

		for(String val : vals) {
			// With subPlaceHolders each name becomes ?, so {id,name} yields either id,name or ?,?.
			val = (subPlaceHolders) ? "?" : val;
			sb.append(val).append(',');
		}

		// Drops the trailing comma. An empty array leaves nothing to drop, and this call then
		// throws StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

	private void init(final Mapper<?> m) {
		this.createSelectById(m.getTableName(), m.getIdColumnName(), m.getColumnNames());
		this.createSelectAll(m.getTableName(), m.getColumnNames());
		this.createInsertSql(m.getTableName(), m.getColumnNames());
		this.createUpdateSql(m.getTableName(), m.getIdColumnName(), m.getColumnNames());
		this.createDeleteByIdSql(m.getTableName(), m.getIdColumnName());
	}

	/**
	 * Lists four of the stored statements with the token unreplaced. The delete statement is not
	 * included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.selectByIdSql).append('\n');
		sb.append(selectAllSql).append('\n');
		sb.append(insertSql).append('\n');
		sb.append(updateSql);
		
		return sb.toString();
	}
}
