package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the columns an exception table gets, one per constant name below, in the order added
 * in the constructor.
 */
public class ExceptionTable 
{
		
	public static final String ROW_NUMBER = "x_row"; //$NON-NLS-1$
	/**
	 * The length defaults are the lengths the constructor gives the columns.
	 */
	public static final int ROW_NUMBER_LENGTH_DEFAULT = 8;
	public static final String ROW_NUMBER_FORMAT_DEFAULT = "BEST32."; //$NON-NLS-1$
	
	public static final String EXCEPTION_TYPE = "x_type"; //$NON-NLS-1$
	public static final int EXCEPTION_TYPE_LENGTH_DEFAULT = 100;
	public static final String EXCEPTION_TYPE_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String COLUMN_NAME = "x_column"; //$NON-NLS-1$
	public static final int COLUMN_NAME_LENGTH_DEFAULT = 100;
	public static final String COLUMN_NAME_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String COLUMN_VALUE = "x_note"; //$NON-NLS-1$
	public static final int COLUMN_VALUE_LENGTH_DEFAULT = 200;
	public static final String COLUMN_VALUE_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String CUSTOM_NAME = "x_custom_name"; //$NON-NLS-1$
	public static final int CUSTOM_NAME_LENGTH_DEFAULT = 100;
	public static final String CUSTOM_NAME_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String CUSTOM_VALUE = "x_custom_value"; //$NON-NLS-1$
	public static final int CUSTOM_VALUE_LENGTH_DEFAULT = 200;
	public static final String CUSTOM_VALUE_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String CUSTOM_RULE = "x_custom_rule"; //$NON-NLS-1$
	public static final int CUSTOM_RULE_LENGTH_DEFAULT = 250;
	public static final String CUSTOM_RULE_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String ACTION_TAKEN = "x_action"; //$NON-NLS-1$
	public static final int ACTION_TAKEN_LENGTH_DEFAULT = 50;
	public static final String ACTION_TAKEN_FORMAT_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String RUNTIME = "x_datetime"; //$NON-NLS-1$
	public static final int RUNTIME_LENGTH_DEFAULT = 8;
	public static final String RUNTIME_FORMAT_DEFAULT = "nldatm."; //$NON-NLS-1$

	/**
	 * Created lazily by getInstance with no locking, like the error table instance.
	 */
	private static ExceptionTable s_instance;

	// Columns and their info
	private List<TempColumn> _columns = new ArrayList<TempColumn>();

	/**
	 * Default constructor. Construct the list of TempColumns that will be used to create the exception table.
	 */
	private ExceptionTable()
	{
		// Type 1 marks numeric columns (row number and datetime); type 0 marks character columns,
		// whose length statement gets a "$".
		_columns.add(new TempColumn(ROW_NUMBER, RB.getStringResource("ExceptionTable.RowNumberDesc.txt"), ROW_NUMBER_LENGTH_DEFAULT, BaseColumn.TYPE_NUMERIC, ROW_NUMBER_FORMAT_DEFAULT, ROW_NUMBER_FORMAT_DEFAULT)); //$NON-NLS-1$
		// Character columns use an empty format, so no format or informat clause is written for
		// them.
		_columns.add(new TempColumn(EXCEPTION_TYPE, RB.getStringResource("ExceptionTable.ExceptionTypeDesc.txt"), EXCEPTION_TYPE_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, EXCEPTION_TYPE_FORMAT_DEFAULT, EXCEPTION_TYPE_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(COLUMN_NAME, RB.getStringResource("ExceptionTable.ColumnNameDesc.txt"), COLUMN_NAME_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, COLUMN_NAME_FORMAT_DEFAULT, COLUMN_NAME_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(COLUMN_VALUE, RB.getStringResource("ExceptionTable.ColumnValueDesc.txt"), COLUMN_VALUE_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, COLUMN_VALUE_FORMAT_DEFAULT, COLUMN_VALUE_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(CUSTOM_NAME, RB.getStringResource("ExceptionTable.CustomNameDesc.txt"), CUSTOM_NAME_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, CUSTOM_NAME_FORMAT_DEFAULT, CUSTOM_NAME_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(CUSTOM_VALUE, RB.getStringResource("ExceptionTable.CustomValueDesc.txt"), CUSTOM_VALUE_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, CUSTOM_VALUE_FORMAT_DEFAULT, CUSTOM_VALUE_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(CUSTOM_RULE, RB.getStringResource("ExceptionTable.CustomRuleDesc.txt"), CUSTOM_RULE_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, CUSTOM_RULE_FORMAT_DEFAULT, CUSTOM_RULE_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(ACTION_TAKEN, RB.getStringResource("ExceptionTable.ActionTakenDesc.txt"), ACTION_TAKEN_LENGTH_DEFAULT, BaseColumn.TYPE_CHARACTER, ACTION_TAKEN_FORMAT_DEFAULT, ACTION_TAKEN_FORMAT_DEFAULT)); //$NON-NLS-1$
		_columns.add(new TempColumn(RUNTIME, RB.getStringResource("ExceptionTable.RunTimeDesc.txt"), RUNTIME_LENGTH_DEFAULT, BaseColumn.TYPE_NUMERIC, RUNTIME_FORMAT_DEFAULT, RUNTIME_FORMAT_DEFAULT)); //$NON-NLS-1$
	}

	/**
	 * Get the list of TempColumns.
	 * 
	 * @return the list of TempColumns.
	 */
	public List<TempColumn> getColumns()
	{
		return _columns;
	}

	/**
	 * Get the single instance of the ExceptionTable in the JVM.
	 * 
	 * @return the single instance of the ExceptionTable in the JVM.
	 */
	public static ExceptionTable getInstance()
	{
		// The first call builds the column list; every later call returns that same object.
		if (s_instance == null)
			s_instance = new ExceptionTable();

		return s_instance;
	}

	/**
	 * Find the TempColumn in the list of TempColumns for the specified column name.
	 * 
	 * @param name the column name, case-sensitive.
	 * 
	 * @return the TempColumn that matches the name specified or null.
	 */
	public TempColumn findColumn(String name)
	{
		if (name == null)
			return null;
		
		for (TempColumn column : getColumns())
		{
			// Matching is exact and case-sensitive, and the first column with the name wins.
			if (column.getName().equals(name))
				return column;
		}
		return null;
	}
	
	/**
	 * Get the columns from the specified array of source columns that have columns of the same name
	 * in the TempTable, i.e., the name in the first column is also found in the ExceptionTable.
	 * <p>
	 * For example: if the source columns array contains [a, b, c] and the TempTable contains [b, c, d],
	 * the array that is the return value of this method will contain [b, c].
	 * 
	 * @param sources the array of source columns from which to extract the common columns.
	 * 
	 * @return an array of columns that are in both the source array and the temp table.
	 */
	public IColumn[] getMatchingColumnNames (IColumn[] sources)
	{
		List<IColumn> lst = new ArrayList<IColumn>();
		for (IColumn c: sources)
		{
			// A source column is kept only if its name matches an exception table column exactly;
			// source order is kept.
			if (findColumn(c.getName()) != null)
				lst.add(c);
		}
		return lst.toArray(new IColumn[lst.size()]);
	}
	
	/**
	 * Get the ATTRIB statement for the columns specific to the ExceptionTable, using the
	 * matching columns of the specified table where they exist.
	 * Call this method to get a list of attributes (attrib) associated with 
	 * this table.  The attrib statement, if declared in the code, will preserve these
	 * attributes for the specified columns.
	 * 
	 * @param exceptionTable the table for which to build the attrib statement.
	 * @param dvMod the model object, DataValidationTransformModel
	 * 
	 * @return the attrib statement for the columns specific to the ExceptionTable.
	 */
	public String getAttribStatement(IPhysicalTable exceptionTable, DataValidationTransformModel dvMod)
	{
		StringBuffer attrib = new StringBuffer();
		for (TempColumn c : getColumns())
		{			
			// A column already on the table supplies its own attributes in place of the TempColumn
			// defaults.
			IColumn column = exceptionTable.getColumnWithMatchingName(c.getName());
			
			if (column == null)
			{
				// no column in the exceptionTable with a matching name, use the TempColumn instead
				attrib.append("attrib "); //$NON-NLS-1$

				String columnName = c.getName();
				// An unnamed TempColumn drops the whole statement, including clauses already built
				// for earlier columns.
				if (columnName == null || columnName.length() == 0)
					return ""; //$NON-NLS-1$

				attrib.append(columnName);

				String lengthStm = c.getLengthStatement();
				if (lengthStm != null && lengthStm.length() > 0) 
				{
					attrib.append(" "); //$NON-NLS-1$
					attrib.append(lengthStm);
				}
				String fmtStm = c.getFormatStatement();
				if (fmtStm != null && fmtStm.length() > 0)
					attrib.append("\n").append(fmtStm); //$NON-NLS-1$
				
				String infmtStm = c.getInformatStatement();
				if (infmtStm != null && infmtStm.length() > 0)
					attrib.append("\n").append(infmtStm); //$NON-NLS-1$
				
				String labelStatement = c.getLabelStatement();
				if (labelStatement != null && labelStatement.length() > 0)
					attrib.append("\n").append(labelStatement); //$NON-NLS-1$
				
				// Each column gets its own attrib statement ending in a semicolon, e.g. "attrib
				// x_row length = 8\nformat = BEST32.\n...;".
				attrib.append(";\n"); //$NON-NLS-1$
			} else {			
			
				// the row number column is left out when checking duplicate values
				String colName = c.getName();
				// This compares references, not contents; it matches because getName returns the
				// ROW_NUMBER constant that the constructor stored. A table's x_row column gets an
				// attrib statement only when the model is not checking duplicate values.
				if(colName == ROW_NUMBER && !dvMod.isDuplicateValues()) {
					attrib.append(column.getAttribStatement(false, true, true, true, true));
				} else if(colName != ROW_NUMBER) {
					attrib.append(column.getAttribStatement(false, true, true, true, true));
				}
			}
		}
		return attrib.toString();
	}

}
