package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the extra columns an error table gets; one instance holds the column list that
 * getColumns hands out directly, so callers share and can change it.
 */
public class ErrorTable 
{
	/**
	 * Created lazily by getInstance with no locking, so two threads calling it at the same time
	 * can each build an instance.
	 */
	private static ErrorTable s_instance;

	// Columns and their info
	private List<TempColumn> _columns = new ArrayList<TempColumn>();
	public static final String ETL_RUNTIME = "ETL_Error_JobRunTime"; //$NON-NLS-1$

	/**
	 * Default constructor. Construct the list of TempColumns that will be used to create the error table.
	 */
	private ErrorTable()
	{
		// The length 8 and type 1 make this a numeric column, so its length statement has no "$";
		// the format and informat are both datetime20.
		_columns.add(new TempColumn(ETL_RUNTIME, RB.getStringResource("ErrorTable.ETLErrorRunTimeDesc.txt"), 8, BaseColumn.TYPE_NUMERIC, "datetime20.", "datetime20.")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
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
	 * Get the single instance of the ErrorTable in the JVM.
	 * 
	 * @return the single instance of the ErrorTable in the JVM.
	 */
	public static ErrorTable getInstance()
	{
		// The first call builds the column list; every later call returns that same object.
		if (s_instance == null)
			s_instance = new ErrorTable();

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
	 * in the TempTable, i.e., the name in the first column is also found in the ErrorTable.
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
		for (IColumn c : sources)
		{
			// A source column is kept only if its name matches an error table column exactly;
			// source order is kept.
			if (findColumn(c.getName()) != null)
				lst.add(c);
		}
		return lst.toArray(new IColumn[lst.size()]);
	}
	
	/**
	 * Get the ATTRIB statement for the columns specific to the ErrorTable, using the
	 * matching columns of the specified table where they exist.
	 * Call this method to get a list of attributes (attrib) associated with 
	 * this table.  The attrib statement, if declared in the code, will preserve these
	 * attributes for the specified columns.
	 * 
	 * @param errorTable the table for which to build the attrib statement.
	 * 
	 * @return the attrib statement for the columns specific to the ErrorTable.
	 */
	public String getAttribStatement(IPhysicalTable errorTable)
	{
		StringBuffer attrib = new StringBuffer();
		for (TempColumn c : getColumns())
		{
			// A column already on the table supplies its own attributes, so table metadata takes
			// priority over the TempColumn defaults.
			IColumn column = errorTable.getColumnWithMatchingName(c.getName());
			
			if (column == null)
			{
				// no column in the errorTable with a matching name, use the TempColumn instead
				attrib.append("attrib ");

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
				// ETL_Error_JobRunTime length = 8\nformat = datetime20.\n...;".
				attrib.append(";\n"); //$NON-NLS-1$
			} else
				attrib.append(column.getAttribStatement(false, true, true, true, true));
			
		}
		return attrib.toString();
	}
	
}
