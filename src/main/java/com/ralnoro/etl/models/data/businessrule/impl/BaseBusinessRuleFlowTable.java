package com.ralnoro.etl.models.data.businessrule.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IServer;

/**
 * An input or output table of a business rule flow version: its name and its columns, as the
 * business rule service describes them. A transform that runs the rules makes a work table
 * from it.
 */
public class BaseBusinessRuleFlowTable extends AbstractTable implements IBusinessRuleFlowTable
{
    /** The kind of table: {@link #TYPE_INPUT} or {@link #TYPE_OUTPUT}. */
    private final String m_sType;

    public static final String TYPE_INPUT = "Input";

    public static final String TYPE_OUTPUT = "Output";

    /**
     * sType is kept as given; addTables passes only TYPE_INPUT or TYPE_OUTPUT.
     */
    public BaseBusinessRuleFlowTable(String sID, IModel model, String sType)
    {
        super(sID, model);
        m_sType = sType;
    }

    public String getType()
    {
        return m_sType;
    }

    public IBusinessRuleFlowColumn[] getColumns()
    {
        IColumn[] columns = super.getColumns();
        // Every column must be an IBusinessRuleFlowColumn, else System.arraycopy throws
        // ArrayStoreException. A new array is made on each call, so a caller changing it does not
        // change the table.
        IBusinessRuleFlowColumn[] brColumns = new IBusinessRuleFlowColumn[columns.length];
        System.arraycopy(columns, 0, brColumns, 0, columns.length);
        return brColumns;
    }

    /**
     * The table is named by its name alone, quoted when the code quotes names and the name needs
     * it.
     */
    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment)
    {
        return getTableName(codeSegment.isQuoting() && isQuoted(), false);
    }

    public String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru)
    {
        return getTableName(envQuoting && isQuoted(), passthru);
    }

    public String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru,
        boolean quotes, String prefix)
    {
        // A null prefix counts as empty, and the prefix is quoted with the name. For example,
        // prefix "x_" and name "a b", with envQuoting, quotes and isQuoted() true and passthru
        // false, give 'x_a b'n.
        String sName = (prefix == null ? "" : prefix) + getName();
        return envQuoting && quotes && isQuoted() ? DBMSNamesUtil.getQuotedString(sName, passthru) : sName;
    }

    /**
     * Makes a work table with the name, the description and the columns of this table.
     *
     * @param source the source table of the transform.
     * @param model the model of the new table.
     * @param sParentID the ID of the object that holds the new table.
     * @return the work table.
     */
    public IDataObject createNewTable(IPhysicalTable source, IModel model, String sParentID)
    {
        IObjectFactory factory = model.getObjectFactory();
        IWorkTable table = factory.createNewWorkTable(sParentID);
        table.setName(getName());
        table.setDescription(getDescription());
        IColumn[] columns = super.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            // The factory makes each column under the new table's ID before copy is called with
            // it, so the column belongs to the work table and not to this one.
            IColumn column = factory.createNewColumn(table.getID());
            columns[i].copy(column);
            table.addColumn(column);
        }
        return table;
    }

}
