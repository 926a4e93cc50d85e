package com.ralnoro.ci.services.common.datasource.dao;

import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.entity.Entity;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class provides a simplified mapping skeleton for the Mapper interface.
 */
public abstract class AbstractMapper<T extends Entity> implements Mapper<T> {

	private static Logger logger = Logger.getLogger(AbstractMapper.class);

	protected static UidGenerator idGenerator = new UidGenerator();

	protected String tableName;
	protected String idColumnName;

	protected String[] columnNames;
	protected int[] columnTypes;
	protected Class<?> entityClass;
	protected int idColumnIndex;

	protected Map<String,Integer> columnIndices = new HashMap<String, Integer>();

	/**
	 * Lookup table for columns in an entity that represent getters and setters.
	 * Key is the column name.
	 */
	protected Map<String,String> columnToProps = new HashMap<String,String>(); 

	/**
	 * Lookup table for java bean properties in an entity that represent getters and
	 * setters. Key is the json / java property name.
	 */
	protected Map<String,String> propsToColumn = new HashMap<String,String>();

	/**
	 * Base constructor.
	 * @param tblName The name of the table in the database.
	 * @param idColName The (unique) column name for the record identity.
	 * @param colNames The names of the columns in the database.
	 * @param entityCls The class of the entities this mapper is bringing in from the database.
	 */
	protected AbstractMapper(String tblName, String idColName, String[] colNames, Class<?> entityCls) {
		// Column types default to null, which makes DaoImpl issue updates without explicit SQL
		// types.
		this(tblName, idColName, colNames, null, entityCls);
	}
	
	/**
	 * Base constructor.
	 * @param tblName The name of the table in the database.
	 * @param idColName The (unique) column name for the record identity.
	 * @param colNames The names of the columns in the database.
	 * @param colTypes The types of the table columns.
	 * @param entityCls The class of the entities this mapper is bringing in from the database.
	 */
	protected AbstractMapper(String tblName, String idColName, String[] colNames, int[] colTypes, Class<?> entityCls) {

		// Validation only logs; construction continues, so a null column array fails at the loop
		// below and a missing id column fails at the unboxing.
		if (StringUtil.isEmpty(tblName)) {
			initError("tableName");
		}

		if (StringUtil.isEmpty(idColName)) {
			initError("idColumnName");
		}

		if (colNames == null || colNames.length == 0) {
			initError("columnNames");
		}

		if (entityCls == null) {
			initError("entityClass");
		}

		tableName = tblName;
		idColumnName = idColName;
		columnNames = colNames;
		columnTypes = colTypes;
		entityClass = entityCls;

		// Index order follows colNames, which is also the order onSave must return values in; a
		// duplicate name keeps its last index.
		for (int i=0; i < columnNames.length; i++) {
			columnIndices.put(columnNames[i], i);
		}

		// The id column must appear in colNames, otherwise get returns null and unboxing throws
		// NullPointerException.
		idColumnIndex = columnIndices.get(idColName).intValue();
	}

	@Override
	public int getIdColumnIndex() {
		return idColumnIndex;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String getIdColumnName() {
		return idColumnName;
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int[] getColumnTypes() {
		return columnTypes;
	}
	
	public String getEntityClassName() {
		return entityClass.getName();
	}

	/**
	 * Get a fresh blank instance of the entity this maps for.
	 * <pre>
	 * 1. Creates an instance of the entity.
	 * 2. Assigns a UID to it.
	 * </pre>
	 */
	@Override
	public T create() {
		try {
			// Every created entity gets a fresh uid, so loaded records carry it until onLoad
			// replaces it from the row.
			if (entityClass == null) return null;

			@SuppressWarnings("unchecked")
			T e = (T)entityClass.newInstance();
			e.setUid(idGenerator.createId());

			return e;

		} catch (Exception e) {
			// Instantiation needs a public no-argument constructor; failures are logged and null
			// is returned, which later fails in onLoad.
			logger.error(e.getMessage(), e);
		}

		return null;
	}

	@Override
	public abstract void onLoad(T entity, Map<String,Object> row) throws Exception;

	@Override
	public abstract Object[] onSave(T entity) throws Exception;

	/**
	 * Get the column name by java property name. This implementation returns null and needs
	 * to be implemented at the leaf mapper class level to have getColumnName functionality.
	 */
	public String getColumnName(String javaPropertyName) {
		return null;
	}

	public String getPropertyName(String columnName) {
		return columnToProps.get(columnName);
	}

	/**
	 * Map column in database to java property on loaded objects.
	 * @param columnName The column name to map.
	 * @param javaPropName The property to bind the value to.
	 */
	protected void map(String columnName, String javaPropName) {
		columnToProps.put(columnName, javaPropName);
		propsToColumn.put(javaPropName, columnName);
	}

	/**
	 * Logs an error indicating a class member was flagged.
	 * @param memberName The name of the member.
	 */
	private void initError(String memberName) {
		logger.error("The "+memberName+" member has not been initialized", new Exception());
	}
}
