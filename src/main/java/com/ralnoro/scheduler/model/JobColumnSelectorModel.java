/*
 * Holds an ordered set of job table columns as two parallel Vectors: m_columns stores each column
 * key as a decimal string and m_hideColumns stores a matching "true"/"false" flag. The constructor
 * fills them from a preset, and addColumnToDisplay appends to both at once, so the vectors stay
 * the same length and one position indexes both. getColumnName turns a position into its key and
 * then into a header text from the package's PropertyBundle, and getColumnKeyFromName does the
 * reverse lookup by exact text match.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class JobColumnSelectorModel implements ColumnSelectorModelInterface, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Loaded once when the class initializes, from the package's PropertyBundle for the default
	 * locale at that moment; a missing bundle makes class initialization fail.
	 */
	private static final ResourceBundle m_bundle;

    /**
     * Preset selectors for the constructor; they share values with the column keys below but are a
     * separate set of codes.
     */
    public static final int DefaultColumns = 0;
    public static final int NameColumnOnly = 1;

	/**
	 * Column keys; they are stored in m_columns as strings and turned into header text by
	 * getColumnNameForKey.
	 */
	public static final int NAME_COLUMN = 0;
    public static final int ID_COLUMN = 1;
    public static final int DATE_CREATED_COLUMN = 2;
	public static final int DATE_MODIFIED_COLUMN = 3;
	public static final int SERVER_COLUMN = 4;
	public static final int APPLICATION_COLUMN = 5;
	public static final int RUNAS_COLUMN = 6;
	public static final int LAST_EXECUTION_COLUMN = 7;
	public static final int LOG_COLUMN = 8;
	public static final int USERNAME_COLUMN = 9;
	public static final int LOCATION_COLUMN = 10;
    
	/**
	 * Number of column keys, 0 through LOCATION_COLUMN (10).
	 */
	public static final int MAXCOLUMNS    = 11;

	static {
		// create bundle by determining current package name
		String strClassName = JobColumnSelectorModel.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		String strBundlePath = strPackageName + ".PropertyBundle";
		m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
	}

	/**
	 * Parallel to m_hideColumns: entry i of each describes the column at display position i.
	 */
	protected Vector<String> m_columns;
	protected Vector<String> m_hideColumns;
	
	public JobColumnSelectorModel(int type) {
		// Initial capacity only; the vectors grow past three as columns are added.
		m_columns = new Vector<String>(3);
		m_hideColumns = new Vector<String>(3);
		
		// DefaultColumns adds nine columns, leaving out APPLICATION_COLUMN and
		// LAST_EXECUTION_COLUMN, with only name and the two date columns visible; for example
		// getColumnCount() gives 9 and isHidden(1) gives true for the ID column.
		switch (type) {
			case DefaultColumns: {
				addColumnToDisplay(NAME_COLUMN, false);
				addColumnToDisplay(ID_COLUMN, true);
				addColumnToDisplay(DATE_CREATED_COLUMN, false);
				addColumnToDisplay(DATE_MODIFIED_COLUMN, false);
				addColumnToDisplay(SERVER_COLUMN, true);
				addColumnToDisplay(RUNAS_COLUMN, true);
				addColumnToDisplay(LOG_COLUMN, true);
				addColumnToDisplay(USERNAME_COLUMN, true);
				addColumnToDisplay(LOCATION_COLUMN, true);
				break;
			}
			case NameColumnOnly: {
				addColumnToDisplay(NAME_COLUMN, false);
				break;
			}
			// Any other type leaves both vectors empty, so getColumnCount() returns 0.
			default: {
				break;
			}
		}
	}
	
	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#addColumnToDisplay(int, boolean)
	 */
	@Override
	public boolean addColumnToDisplay(int columnKey, boolean hide) { 
		// Duplicates are not checked, so adding the same key twice gives two positions; Vector.add
		// returns true, so rc is true.
		boolean rc = m_columns.add(String.valueOf(columnKey));
		if (hide) {
			m_hideColumns.add("true");
		} else {
			m_hideColumns.add("false");
		}
		return rc;
	}
	
	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#isHidden(int)
	 */
	@Override
	public boolean isHidden(int index) {
		// The argument is a display position, not a column key; a position outside the vector
		// makes Vector.get throw ArrayIndexOutOfBoundsException.
		String flag = m_hideColumns.get(index);
		// Only the exact string "true" means hidden; any other flag counts as visible.
		if (flag.compareTo("true") == 0) {
			return true;
		} 
		return false;
	}
	
	private int getColumnKey(int index) {
		// Reverses the String.valueOf done in addColumnToDisplay.
		return Integer.parseInt(m_columns.get(index));
	}
	
	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#getColumnName(int)
	 */
	@Override
	public String getColumnName(int index) {
		// Position and key differ once a column is skipped: in the DefaultColumns preset position
		// 5 holds "6", so this returns the Runas header.
		int columnKey = this.getColumnKey(index);
		return this.getColumnNameByKey(columnKey);
	}

	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#getColumnType(java.lang.String)
	 */
	@Override
	public int getColumnType(String columnName) {
		// Returns 2 only for the creation and modification date headers and 0 for every other
		// name, unknown names included; a null name throws from compareTo.
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Name.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.CreationDate.txt")) == 0) { //$NON-NLS-1$
			return 2;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.ModificationDate.txt")) == 0) { //$NON-NLS-1$
			return 2;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Id.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Location.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Server.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Application.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Runas.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.LastExecution.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Logfile.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Username.txt")) == 0) { //$NON-NLS-1$
			return 0;
		} 
		return 0;
	}

	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#getColumnNameByKey(int)
	 */
	@Override
	public String getColumnNameByKey(int columnKey) {
		return JobColumnSelectorModel.getColumnNameForKey(columnKey);
	}

	/**
	 * Convenience method to get our key into a column
	 */
	public static int getColumnKeyFromName(String columnName) {
		// Exact, case-sensitive match against the bundle texts; the first matching check wins if
		// two texts are equal, and an unknown name returns -1.
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Name.txt")) == 0) { //$NON-NLS-1$
			return NAME_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.CreationDate.txt")) == 0) { //$NON-NLS-1$
			return DATE_CREATED_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.ModificationDate.txt")) == 0) { //$NON-NLS-1$
			return DATE_MODIFIED_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Id.txt")) == 0) { //$NON-NLS-1$
			return ID_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("ColumnSelectorModel.ColumnHeader.Location.txt")) == 0) { //$NON-NLS-1$
			return LOCATION_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Server.txt")) == 0) { //$NON-NLS-1$
			return SERVER_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Application.txt")) == 0) { //$NON-NLS-1$
			return APPLICATION_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Runas.txt")) == 0) { //$NON-NLS-1$
			return RUNAS_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.LastExecution.txt")) == 0) { //$NON-NLS-1$
			return LAST_EXECUTION_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Logfile.txt")) == 0) { //$NON-NLS-1$
			return LOG_COLUMN;
		} 
		if (columnName.compareTo(m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Username.txt")) == 0) { //$NON-NLS-1$
			return USERNAME_COLUMN;
		} 
		return -1;
	}
	
	/**
	 * Convenience method to get our name into a column
	 */
	public static String getColumnNameForKey(int columnKey) {
		// A key with no case below returns "UNKNOWN" instead of throwing; a key missing from the
		// bundle makes getString throw MissingResourceException.
		String rc = "UNKNOWN"; //$NON-NLS-1$
		switch (columnKey) {
			case NAME_COLUMN: {
				rc = m_bundle.getString("ColumnSelectorModel.ColumnHeader.Name.txt"); //$NON-NLS-1$
				break;
			}
			case ID_COLUMN: {
				rc = m_bundle.getString("ColumnSelectorModel.ColumnHeader.Id.txt"); //$NON-NLS-1$
				break;
			}
			case DATE_CREATED_COLUMN: {
				rc = m_bundle.getString("ColumnSelectorModel.ColumnHeader.CreationDate.txt"); //$NON-NLS-1$
				break;
			}
			case DATE_MODIFIED_COLUMN: {
				rc = m_bundle.getString("ColumnSelectorModel.ColumnHeader.ModificationDate.txt"); //$NON-NLS-1$
				break;
			}
			case SERVER_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Server.txt"); //$NON-NLS-1$
				break;
			}
			case APPLICATION_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Application.txt"); //$NON-NLS-1$
				break;
			}
			case RUNAS_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Runas.txt"); //$NON-NLS-1$
				break;
			}
			case LAST_EXECUTION_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.LastExecution.txt"); //$NON-NLS-1$
				break;
			}
			case LOG_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Logfile.txt"); //$NON-NLS-1$
				break;
			}
			case USERNAME_COLUMN: {
				rc = m_bundle.getString("JobColumnSelectorModel.ColumnHeader.Username.txt"); //$NON-NLS-1$
				break;
			}
			case LOCATION_COLUMN: {
				rc = m_bundle.getString("ColumnSelectorModel.ColumnHeader.Location.txt"); //$NON-NLS-1$
				break;
			}
			default: {
				break;
			}
		}
		return rc;
	}

	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#getColumnWidth(int)
	 */
	@Override
	public int getColumnWidth(int columnKey) {
		// Every column gets the same width whatever key is passed.
		return 70;
	}

	/*
	 * @see com.ralnoro.scheduler.model.ColumnSelectorModelInterface#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		// Counts all added columns, hidden ones included.
		return m_columns.size();
	}

}
