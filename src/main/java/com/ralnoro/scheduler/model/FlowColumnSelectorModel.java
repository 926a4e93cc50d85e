package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Column model of a table of deployed flows; like {@link JobColumnSelectorModel} it keeps column
 * keys and their hidden flags in two parallel vectors, stored as strings.
 */
public class FlowColumnSelectorModel implements ColumnSelectorModelInterface, Serializable {

	private static final long serialVersionUID = 1L;

	private static final ResourceBundle m_bundle;

	public static final int DefaultColumns = 0;
	public static final int NameColumnOnly = 1;

	public static final int NAME_COLUMN = 0;
	public static final int JOBCOUNT_COLUMN = 1;
	public static final int DATE_CREATED_COLUMN = 2;
	public static final int DATE_MODIFIED_COLUMN = 3;
	public static final int LAST_EXECUTION_COLUMN = 4;
	public static final int ID_COLUMN = 5;
	public static final int SERVER_COLUMN = 6;
	public static final int SCHEDULED_COLUMN = 7;
	public static final int USERNAME_COLUMN = 8;
	public static final int LOCATION_COLUMN = 9;

	/** One more than the highest column key. */
	public static final int MAXCOLUMNS = 10;

	/**
	 * The index in this array is the column key, so the headers must stay in the order of the key
	 * constants. A new column needs a key, an entry here, a width in WIDTHS and a larger
	 * MAXCOLUMNS.
	 */
	private static final String[] KEYS = {
		"ColumnSelectorModel.ColumnHeader.Name.txt",
		"FlowColumnSelectorModel.ColumnHeader.JobCount.txt",
		"ColumnSelectorModel.ColumnHeader.CreationDate.txt",
		"ColumnSelectorModel.ColumnHeader.ModificationDate.txt",
		"JobColumnSelectorModel.ColumnHeader.LastExecution.txt",
		"ColumnSelectorModel.ColumnHeader.Id.txt",
		"FlowColumnSelectorModel.ColumnHeader.Server.txt",
		"FlowColumnSelectorModel.ColumnHeader.Scheduled.txt",
		"JobColumnSelectorModel.ColumnHeader.Username.txt",
		"ColumnSelectorModel.ColumnHeader.Location.txt"
	};

	/**
	 * Widths are also indexed by column key; for example NAME_COLUMN (0) is 200 wide and
	 * SCHEDULED_COLUMN (7) is 80 wide.
	 */
	private static final int[] WIDTHS = { 200, 60, 140, 140, 140, 150, 150, 80, 100, 200 };

	static {
		// Builds the bundle name from this class's package, giving
		// "com.ralnoro.scheduler.model.PropertyBundle". The locale is fixed once, when the class
		// loads. A missing bundle makes class initialization fail.
		String strClassName = FlowColumnSelectorModel.class.getName();
		String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
		m_bundle = ResourceBundle.getBundle(strPackageName + ".PropertyBundle", Locale.getDefault());
	}

	/**
	 * The two vectors are parallel: position i of each describes the same column.
	 * addColumnToDisplay adds to both, which keeps their lengths equal.
	 */
	protected Vector<String> m_columns = new Vector<String>(3);
	protected Vector<String> m_hideColumns = new Vector<String>(3);

	/**
	 * DefaultColumns shows name, job count and both dates and adds the others as hidden;
	 * NameColumnOnly shows the name alone. Unknown types give no columns.
	 */
	public FlowColumnSelectorModel(int type) {
		switch (type) {
			case DefaultColumns:
				addColumnToDisplay(NAME_COLUMN, false);
				addColumnToDisplay(JOBCOUNT_COLUMN, false);
				addColumnToDisplay(DATE_CREATED_COLUMN, false);
				addColumnToDisplay(DATE_MODIFIED_COLUMN, false);
				// Keys 4 to 9 are added hidden and in key order, so the hidden columns follow the
				// four shown ones.
				for (int key = LAST_EXECUTION_COLUMN; key < MAXCOLUMNS; key++) {
					addColumnToDisplay(key, true);
				}
				break;
			case NameColumnOnly:
				addColumnToDisplay(NAME_COLUMN, false);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean addColumnToDisplay(int columnKey, boolean hide) {
		// Duplicate keys are not rejected. Vector.add always returns true.
		boolean rc = m_columns.add(String.valueOf(columnKey));
		m_hideColumns.add(hide ? "true" : "false");
		return rc;
	}

	@Override
	public boolean isHidden(int index) {
		// A column counts as hidden only when its flag is exactly "true". An index outside the
		// columns throws ArrayIndexOutOfBoundsException.
		return m_hideColumns.get(index).compareTo("true") == 0;
	}

	@Override
	public String getColumnName(int index) {
		// The index is a position in this model, not a column key. With NameColumnOnly, position 0
		// holds key 0.
		return getColumnNameByKey(Integer.parseInt(m_columns.get(index)));
	}

	/** Creation, modification and last execution dates are of type 2, the other columns 0. */
	@Override
	public int getColumnType(String columnName) {
		// A name that matches no header gets key -1 and therefore type 0.
		int key = getColumnKeyFromName(columnName);
		if (key == DATE_CREATED_COLUMN || key == DATE_MODIFIED_COLUMN || key == LAST_EXECUTION_COLUMN) {
			return 2;
		}
		return 0;
	}

	@Override
	public String getColumnNameByKey(int columnKey) {
		return getColumnNameForKey(columnKey);
	}

	/** The key of the column whose localized header is the name; -1 for text that matches no header. */
	public static int getColumnKeyFromName(String columnName) {
		for (int key = 0; key < MAXCOLUMNS; key++) {
			// The match is exact and case-sensitive against the current locale's header text; the
			// first key that matches wins. A null name throws NullPointerException.
			if (columnName.compareTo(m_bundle.getString(KEYS[key])) == 0) {
				return key;
			}
		}
		return -1;
	}

	/** The localized header of the column; UNKNOWN for a key that names no column. */
	public static String getColumnNameForKey(int columnKey) {
		if (columnKey < 0 || columnKey >= MAXCOLUMNS) {
			return "UNKNOWN"; //$NON-NLS-1$
		}
		return m_bundle.getString(KEYS[columnKey]);
	}

	@Override
	public int getColumnWidth(int columnKey) {
		// Unlike the methods above, this takes a column key, not a position. Keys out of range get
		// a width of 100.
		return columnKey >= 0 && columnKey < MAXCOLUMNS ? WIDTHS[columnKey] : 100;
	}

	@Override
	public int getColumnCount() {
		// The count includes hidden columns.
		return m_columns.size();
	}
}
