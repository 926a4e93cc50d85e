/*
 * Backs a Swing table of runtime statistics for a job's steps, with one row per step object. The
 * constructor builds 27 column definitions: the first 16 are shown and the last 11 are hidden.
 * Each index constant names the same slot in the column array and in every row list. insertRow
 * appends a row with zeroed statistics, an in-progress status and icons for the object, then
 * notifies listeners. getEmptyDataModel supplies a separate one-row placeholder model with its own
 * 14 columns. getToolTipAt serves header tooltips only after createColumnTooltips has filled them.
 */
package com.ralnoro.wadmin.jobeditor.runtimedetails;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.app.AppIconFactory;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsDecimalTableColumn;
import com.ralnoro.workspace.WsIconTableColumn;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsObjectTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class StatisticsTableModel extends WsAbstractTableModel
{
    /**
     * Resolved against this class, so column titles, tooltips and the status image in insertRow
     * all come from one bundle.
     */
    private static WAdminResource bundle = WAdminResource.getBundle(StatisticsTableModel.class);

    /**
     * Each constant is a position both in m_aColumns and in the row list insertRow builds, so
     * adding a column needs a constant, a definition and a value appended at that same position.
     */
    public static final int NUMBER_COLUMN = 0;
    public static final int NAME_COLUMN = 1;
    public static final int SUBSTEP_NAME_COLUMN = 2;
    public static final int STATUS_COLUMN = 3;
    public static final int RECORDS_COLUMN = 4;
    public static final int START_TIME_COLUMN = 5;
    public static final int END_TIME_COLUMN = 6;
    public static final int REAL_TIME_COLUMN = 7;
    public static final int CPU_TIME_COLUMN = 8;
    public static final int MEMORY_TAB_COLUMN = 9;
    public static final int MEMORY_HIGH_COLUMN = 10;
    public static final int IO_COLUMN = 11;
    public static final int IO2_COLUMN = 12;
    public static final int DURATION_COLUMN = 13;
    public static final int SERVER_COLUMN = 14;
    /**
     * THREADS_COLUMN (15) is the last shown column, because TOTAL_COLS is 16; everything from
     * THREADS_HIGH_COLUMN on is hidden.
     */
    public static final int THREADS_COLUMN = 15;
    public static final int THREADS_HIGH_COLUMN = 16;
    public static final int START_TIME_CALC_COLUMN = 17;
    public static final int REAL_TIME_COLUMN_CALC = 18;
    public static final int CPU_TIME_COLUMN_CALC = 19;
    public static final int END_TIME_CALC_COLUMN = 20;
    public static final int MEMORY_COLUMN = 21;
    public static final int TRANID_COLUMN = 22;
    public static final int MODEL_COLUMN = 23;
    public static final int TRANSFORM_ICON_COLUMN = 24;
    public static final int STATUS_ICON_COLUMN = 25;
    public static final int LIST_COLUMN = 26;

    /**
     * 16 shown plus 11 hidden gives 27 slots, covering index constants 0 to 26; if the sum fell
     * below LIST_COLUMN + 1, createColumnDefinitions would write past the array.
     */
    protected final static int TOTAL_COLS = 16;
    protected final static int TOTAL_HIDDEN_COLS = 11;

    // define default column widths for table model
    private final static int NUMBER_WIDTH = 50;
    private final static int NAME_WIDTH = 125;
    private final static int DETAILS_WIDTH = 125;
    private final static int STATS_WIDTH = 100;
    private final static int DATE_WIDTH = 180;

    /**
     * Indexed by column; stays null until createColumnTooltips runs, because the constructor does
     * not fill it.
     */
    private String[] m_columnTooltips;

    public StatisticsTableModel()
    {
        createColumnDefinitions();
    }

    protected void createColumnDefinitions()
    {
        // Sized from both counts, 16 + 11 = 27, so the hidden columns get slots after the shown
        // ones.
        m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];

        m_aColumns[NUMBER_COLUMN] = new WsIntegerTableColumn(NUMBER_COLUMN, bundle.getString("StatisticsTableModel.NodeNumber.txt"), NUMBER_WIDTH);
        m_aColumns[NAME_COLUMN] = new WsStringTableColumn(NAME_COLUMN, bundle.getString("StatisticsTableModel.Name.txt"), NAME_WIDTH);
        m_aColumns[SUBSTEP_NAME_COLUMN] = new WsStringTableColumn(SUBSTEP_NAME_COLUMN, bundle.getString("StatisticsTableModel.SubStepName.txt"), NAME_WIDTH);
        m_aColumns[STATUS_COLUMN] = new WsStringTableColumn(STATUS_COLUMN, bundle.getString("StatisticsTableModel.Status.txt"), DETAILS_WIDTH);
        m_aColumns[RECORDS_COLUMN] = new WsDecimalTableColumn(RECORDS_COLUMN, bundle.getString("StatisticsTableModel.Records.txt"), NUMBER_WIDTH);
        m_aColumns[START_TIME_COLUMN] = new WsStringTableColumn(START_TIME_COLUMN, bundle.getString("StatisticsTableModel.StartTime.txt"), DATE_WIDTH);
        m_aColumns[END_TIME_COLUMN] = new WsStringTableColumn(END_TIME_COLUMN, bundle.getString("StatisticsTableModel.EndTime.txt"), DATE_WIDTH);
        m_aColumns[REAL_TIME_COLUMN] = new WsDecimalTableColumn(REAL_TIME_COLUMN, bundle.getString("StatisticsTableModel.RealTime.txt"), STATS_WIDTH);
        m_aColumns[CPU_TIME_COLUMN] = new WsDecimalTableColumn(CPU_TIME_COLUMN, bundle.getString("StatisticsTableModel.CPUTime.txt"), STATS_WIDTH);
        m_aColumns[MEMORY_TAB_COLUMN] = new WsDecimalTableColumn(MEMORY_TAB_COLUMN, bundle.getString("StatisticsTableModel.Memory.txt"), STATS_WIDTH);
        m_aColumns[MEMORY_HIGH_COLUMN] = new WsDecimalTableColumn(MEMORY_HIGH_COLUMN, bundle.getString("StatisticsTableModel.MemoryHigh.txt"), STATS_WIDTH);
        m_aColumns[IO_COLUMN] = new WsDecimalTableColumn(IO_COLUMN, bundle.getString("StatisticsTableModel.IO.txt"), STATS_WIDTH);
        m_aColumns[IO2_COLUMN] = new WsDecimalTableColumn(IO2_COLUMN, bundle.getString("StatisticsTableModel.IO2.txt"), STATS_WIDTH);
        m_aColumns[DURATION_COLUMN] = new WsDecimalTableColumn(DURATION_COLUMN, bundle.getString("StatisticsTableModel.Duration.txt"), STATS_WIDTH);
        m_aColumns[SERVER_COLUMN] = new WsStringTableColumn(SERVER_COLUMN, bundle.getString("StatisticsTableModel.Server.txt"), NAME_WIDTH);
        m_aColumns[THREADS_COLUMN] = new WsDecimalTableColumn(THREADS_COLUMN, bundle.getString("StatisticsTableModel.Thread.txt"), STATS_WIDTH);
        m_aColumns[THREADS_HIGH_COLUMN] = new WsStringTableColumn(THREADS_HIGH_COLUMN, bundle.getString("StatisticsTableModel.ThreadHigh.txt"), STATS_WIDTH);
        // The hidden calculated columns reuse the titles of the shown start, real, CPU, end and
        // memory columns.
        m_aColumns[START_TIME_CALC_COLUMN] = new WsStringTableColumn(START_TIME_CALC_COLUMN, bundle.getString("StatisticsTableModel.StartTime.txt"), STATS_WIDTH);
        m_aColumns[REAL_TIME_COLUMN_CALC] = new WsStringTableColumn(REAL_TIME_COLUMN_CALC, bundle.getString("StatisticsTableModel.RealTime.txt"), STATS_WIDTH);
        m_aColumns[CPU_TIME_COLUMN_CALC] = new WsStringTableColumn(CPU_TIME_COLUMN_CALC, bundle.getString("StatisticsTableModel.CPUTime.txt"), STATS_WIDTH);
        m_aColumns[END_TIME_CALC_COLUMN] = new WsStringTableColumn(END_TIME_CALC_COLUMN, bundle.getString("StatisticsTableModel.EndTime.txt"), DATE_WIDTH);
        m_aColumns[MEMORY_COLUMN] = new WsStringTableColumn(MEMORY_COLUMN, bundle.getString("StatisticsTableModel.Memory.txt"), STATS_WIDTH);
        m_aColumns[TRANID_COLUMN] = new WsStringTableColumn(TRANID_COLUMN, bundle.getString("StatisticsTableModel.Tranid.txt"), STATS_WIDTH);
        // The object, icon and list columns take no title or width, since they only carry data for
        // the row.
        m_aColumns[MODEL_COLUMN] = new WsObjectTableColumn();
        m_aColumns[TRANSFORM_ICON_COLUMN] = new WsIconTableColumn();
        m_aColumns[STATUS_ICON_COLUMN] = new WsIconTableColumn();
        m_aColumns[LIST_COLUMN] = new WsObjectTableColumn();

        // Shows at most three decimals and drops trailing zeros: 12.34567 shows as "12.346" and
        // 5.0 as "5". It is applied to real time, CPU time, both memory columns and duration;
        // records, I/O, I/O2 and threads get no format here.
        DecimalFormat df = new DecimalFormat("0.###");

        ((WsDecimalTableColumn) (m_aColumns[REAL_TIME_COLUMN])).setFormat(df);
        ((WsDecimalTableColumn) (m_aColumns[CPU_TIME_COLUMN])).setFormat(df);
        ((WsDecimalTableColumn) (m_aColumns[MEMORY_TAB_COLUMN])).setFormat(df);
        ((WsDecimalTableColumn) (m_aColumns[MEMORY_HIGH_COLUMN])).setFormat(df);
        ((WsDecimalTableColumn) (m_aColumns[DURATION_COLUMN])).setFormat(df);

        ((WsStringTableColumn) (m_aColumns[NAME_COLUMN])).setIconColumn(TRANSFORM_ICON_COLUMN);
        ((WsStringTableColumn) (m_aColumns[STATUS_COLUMN])).setIconColumn(STATUS_ICON_COLUMN);

        ((WsIntegerTableColumn) (m_aColumns[NUMBER_COLUMN])).setMissingValue(Integer.MAX_VALUE);
    }

    /**
     * Holds 18 entries, one for each column index 0 to 17, and getToolTipAt reads them by column
     * index. This must run before header tooltips are asked for.
     */
    public void createColumnTooltips()
    {
        m_columnTooltips = new String[]
            {
                bundle.getString("StatisticsTableModel.NodeNumber.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Name.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.SubStepName.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Status.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Records.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.StartTime.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.EndTime.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.RealTime.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.CPUTime.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Memory.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.MemoryHigh.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.IO.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.IO2.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.RealTime.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Server.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Thread.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.ThreadHigh.Tooltip.txt"),
                bundle.getString("StatisticsTableModel.Thread.Tooltip.txt")
            };
    }

    /** Inserts a single row for an IObject into the table, optionally prepending number for the row. */
    public void insertRow(String tabName, IObject ctObj, boolean bNeedNumber)
    {
        // Capacity 27, one slot per column; values must be appended strictly in column-index
        // order, because position is the only link to a column.
        List alRow = new ArrayList(getColumnCount() + getHiddenColumnCount());

        if (bNeedNumber)
        {
            // Numbers from the count before this row is appended, so with three rows present the
            // new row gets 4 and the first row gets 1.
            alRow.add(new Integer(getRowCount() + 1));
        }
        else
        {
        	// Reads the MAX_VALUE marker set in createColumnDefinitions instead of a sequence
        	// number.
        	alRow.add(((WsIntegerTableColumn)m_aColumns[0]).getMissingValue());
        }
        // Index 1 holds the display name; index 2, the sub-step name, starts empty.
        alRow.add(tabName);
        alRow.add("");
        // Every new row starts in progress at index 3, with zero records at index 4 and empty
        // start and end times at 5 and 6.
        alRow.add(StatusTab.STATUS_IN_PROGRESS);
        alRow.add(new Double(0));
        alRow.add("");
        alRow.add("");
        // Seven zero doubles fill indices 7 to 13: real time, CPU time, memory, memory high, I/O,
        // I/O2 and duration.
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        alRow.add(new Double(0));
        // Index 14 is the empty server name; index 15 holds zero threads as a Double to match its
        // decimal column.
        alRow.add("");
        alRow.add(new Double(0));
        // Seven "0" strings fill hidden indices 16 to 22, which are all string columns.
        alRow.add("0");
        alRow.add("0");
        alRow.add("0");
        alRow.add("0");
        alRow.add("0");
        alRow.add("0");
        alRow.add("0");
        // The step object goes at MODEL_COLUMN (23).
        alRow.add(ctObj);

        // Stays null for objects that are neither type; ITransform is tested first, so an object
        // that is both gets the transformation icon.
        Icon icon = null;
        if (ctObj instanceof ITransform)
        {
        	icon = AppIconFactory.getAppInstance().getIconForTransformation(((ITransform) ctObj).getType());
        }
        else if (ctObj instanceof SimpleObject)
        {
        	icon = AppIconFactory.getInstance().getIconForSimpleObject((SimpleObject) ctObj);
        }
        alRow.add(icon);

        // The status icon at index 25 always starts as the in-progress image.
        alRow.add(bundle.getImageIcon("StatusTableModel.InProgress.image"));

        // Each row gets its own new empty list at LIST_COLUMN (26), so rows never share one.
        alRow.add(new ArrayList());

        // Fires for the index of the row just appended; after the add leaves five rows, rows 4 to
        // 4 are reported.
        m_lData.add(alRow);

        fireTableRowsInserted(m_lData.size() - 1, m_lData.size() - 1);
    }
    
    /**
     * Gets the number (starting with 1) of columns shown in the table
     *  
     * @return number of columns shown in the table
     */
    public int getColumnCount()
    {
        // Also sizes m_aColumns and each row, so changing it changes which columns are hidden.
        return TOTAL_COLS;
    }

    /**
     * Gets the number of hidden columns
     * @return number of hidden columns
     */
    public int getHiddenColumnCount()
    {
        return TOTAL_HIDDEN_COLS;
    }

    /**
     * Move information from table model to metadata store.
     *
     * @throws RemoteException if unable to communicate to central server
     * @throws MdException if unable to move data to store
     */
    public void moveDataToStore() throws MdException, RemoteException
    {
    }
    
    /**
     * Move information from metadata store to table model.
     *
     * @throws RemoteException if unable to communicate to central server
     * @throws MdException if unable to move data to table model
     */
    public void populateStore() throws MdException, RemoteException
    {
    }

    /**
     * Move information from data model to table model.
     */
    public void moveDataToModel()
    {
    }

    /**
     * Builds a new placeholder model on each call, independent of this model's rows and columns.
     */
    public TableModel getEmptyDataModel()
    {
        return new EmptyData();
    }

    private static class EmptyData extends DefaultTableModel
    {
        /**
         * Column types run parallel to columnNames: 14 entries, one per name.
         */
        private static Class[] columnClass =
            {
                Double.class, String.class, Double.class, String.class,
                String.class, Double.class, Double.class, Double.class,
                Double.class, Double.class, Double.class, Double.class,
                Double.class, Double.class
            };

        private static String[] columnNames =
            {
                "Start", "aStart", "Duration", "Task", "TransID", "records", "real", "cpu", "memory", "OS memory", "I/O", "OS I/O", "lstart", "hstop"
            };

        public EmptyData()
        {
            // A single row of 14 values, one for each column name.
            Object[][] data =
                {
                    {
                        new Double(0), new String(""), new String(""), new String(""), new Double(0), new Double(0),
                        new Double(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0),
                        new Double(0), new Double(0)
                    }
                };

            setDataVector(data, columnNames);
        }

        public Class getColumnClass(int columnIndex)
        {
            // An index outside 0 to 13 throws ArrayIndexOutOfBoundsException.
            return columnClass[columnIndex];
        }
    }


    public String getToolTipAt(int iRow, int iCol)
    {
        // Row -1 means the header; a cell in any data row gets no tooltip.
        if (iRow == -1)
        {
            return m_columnTooltips[iCol];
        }
        return null;
    }
}
