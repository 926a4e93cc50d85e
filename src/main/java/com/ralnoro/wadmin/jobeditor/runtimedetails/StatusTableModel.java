/*
 * Backs a Swing table that lists each step object of a job with a row number, name, status and
 * details. Three hidden columns hold the object and two icons. The constructor builds the seven
 * column definitions. insertRowForObject appends one row whose values sit at the positions named
 * by the index constants. The row's status text and status icon are each chosen from the object's
 * code-generation, completeness and validation flags, with excluded checked before incomplete and
 * incomplete before unsupported.
 */
package com.ralnoro.wadmin.jobeditor.runtimedetails;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.ICodeGenerator;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.wadmin.app.AppIconFactory;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsIconTableColumn;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsObjectTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;
import com.ralnoro.workspace.models.SimpleObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;

public class StatusTableModel extends WsAbstractTableModel
{
    private static WAdminResource bundle = WAdminResource.getBundle(StatusTableModel.class);

    /**
     * Each constant is a position both in m_aColumns and in the row list insertRowForObject
     * builds.
     */
    public static final int NUMBER_COLUMN = 0;
    public static final int NAME_COLUMN = 1;
    public static final int STATUS_COLUMN = 2;
    public static final int DETAILS_COLUMN = 3;
    public static final int MODEL_COLUMN = 4;
    public static final int TRANSFORM_ICON_COLUMN = 5;
    public static final int STATUS_ICON_COLUMN = 6;

    /**
     * 4 shown plus 3 hidden gives 7 slots, matching index constants 0 to 6.
     */
    protected final static int TOTAL_COLS = 4;
    protected final static int TOTAL_HIDDEN_COLS = 3;

    // define default column widths for table model
    private final static int NUMBER_WIDTH = 50;
    private final static int NAME_WIDTH = 150;
    private final static int STATUS_WIDTH = 200;
    private final static int DETAILS_WIDTH = 300;

    public StatusTableModel()
    {
        createColumnDefinitions();
    }

    protected void createColumnDefinitions()
    {
        // Sized 4 + 3 = 7, so the model and icon columns follow the shown ones.
        m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];

        m_aColumns[NUMBER_COLUMN] = new WsIntegerTableColumn(NUMBER_COLUMN, bundle.getString("StatusTableModel.NodeNumber.txt"), NUMBER_WIDTH);
        m_aColumns[NAME_COLUMN] = new WsStringTableColumn(NAME_COLUMN, bundle.getString("StatusTableModel.Name.txt"), NAME_WIDTH);
        m_aColumns[STATUS_COLUMN] = new WsStringTableColumn(STATUS_COLUMN, bundle.getString("StatusTableModel.Status.txt"), STATUS_WIDTH);
        m_aColumns[DETAILS_COLUMN] = new WsStringTableColumn(DETAILS_COLUMN, bundle.getString("StatusTableModel.Details.txt"), DETAILS_WIDTH);
        m_aColumns[MODEL_COLUMN] = new WsObjectTableColumn();
        m_aColumns[TRANSFORM_ICON_COLUMN] = new WsIconTableColumn();
        m_aColumns[STATUS_ICON_COLUMN] = new WsIconTableColumn();

        ((WsStringTableColumn) (m_aColumns[NAME_COLUMN])).setIconColumn(TRANSFORM_ICON_COLUMN);
        ((WsStringTableColumn) (m_aColumns[STATUS_COLUMN])).setIconColumn(STATUS_ICON_COLUMN);

        ((WsIntegerTableColumn) (m_aColumns[NUMBER_COLUMN])).setMissingValue(Integer.MAX_VALUE);
    }

    /** Inserts a single row for an IObject into the table, optionally prepending number for the row. */
    public void insertRowForObject(String tabName, IObject ctObj, boolean bNeedNumber, boolean bNeedVerify)
    {
        // Values must be appended in column-index order, because position is what ties a value to
        // its column.
        ArrayList alRow = new ArrayList(getColumnCount() + getHiddenColumnCount());
        if (bNeedNumber)
        {
            // Numbers from the count before appending, so with two rows present the new row gets
            // 3.
            alRow.add(new Integer(getRowCount() + 1));
        }
        else
        {
        	// Uses the Integer.MAX_VALUE marker set in createColumnDefinitions for unnumbered
        	// rows.
        	alRow.add(((WsIntegerTableColumn)m_aColumns[0]).getMissingValue());
        }
        alRow.add(tabName);

        // Checks run in order, and the first match wins: code generation disabled gives excluded
        // even if the transform is also incomplete.
        if (ctObj instanceof ICodeGenerator && (((ICodeGenerator) ctObj).isCodeGenerationEnabled() == false))
        {
            alRow.add(StatusTab.STATUS_EXCLUDED);
        }
        else if (ctObj instanceof ITransform && ((ITransform) ctObj).isCompleteWithUserWritten() == false)
        {
            alRow.add(StatusTab.STATUS_INCOMPLETE);
        }
        else if (ctObj instanceof ITransform && ((ITransform) ctObj).isValidateAvailable() == false && bNeedVerify)
        {
            // Only reached for a complete transform without validation. With bNeedVerify true it
            // is unsupported; with false it falls through to in progress.
            alRow.add(StatusTab.STATUS_UNSUPPORTED);
        }
        else
        {
            alRow.add(StatusTab.STATUS_IN_PROGRESS);
        }
        // DETAILS_COLUMN starts empty for every new row.
        alRow.add("");
        // The step object goes at MODEL_COLUMN (4).
        alRow.add(ctObj);

        // Stays null for objects that are neither type; ITransform is tested first.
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

        // Picks the status icon at index 6 by checking code generation first, then user-written
        // completeness, then validation availability, and falls back to the in-progress image.
        if (ctObj instanceof ICodeGenerator && (((ICodeGenerator) ctObj).isCodeGenerationEnabled() == false))
        {
            alRow.add(bundle.getImageIcon("StatusTableModel.Excluded.image"));
        }
        else if (ctObj instanceof ITransform && (((ITransform) ctObj).isCompleteWithUserWritten() == false))
        {
            alRow.add(bundle.getImageIcon("StatusTableModel.Incomplete.image"));
        }
        else if (ctObj instanceof ITransform && ((ITransform) ctObj).isValidateAvailable() == false)
        {
            alRow.add(bundle.getImageIcon("StatusTableModel.Unsupported.image"));
        }
        else
        {
            alRow.add(bundle.getImageIcon("StatusTableModel.InProgress.image"));
        }
        // Appends, then reports only the new last row to listeners, e.g. rows 3 to 3 when the list
        // now holds four rows.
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
        // Also sizes m_aColumns and each row, so only the first four columns are shown.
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
    
}
