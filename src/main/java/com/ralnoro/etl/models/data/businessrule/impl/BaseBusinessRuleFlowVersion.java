package com.ralnoro.etl.models.data.businessrule.impl;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowVersion;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.businessruleflow.BusinessRuleFlowInterface;
import com.ralnoro.services.information.metadata.businessruleflow.BusinessRuleFlowTable;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * One version of a business rule flow: its version number, the input and output tables of the
 * rules and the code that runs them.
 */
public class BaseBusinessRuleFlowVersion extends AbstractPersistableObject implements IBusinessRuleFlowVersion
{
    /** The flow this is a version of. */
    private final BaseBusinessRuleFlow m_flow;

    private DISUsageVersion m_version;

    private final List<IBusinessRuleFlowTable> m_lInputs = new ArrayList<IBusinessRuleFlowTable>();

    private final List<IBusinessRuleFlowTable> m_lOutputs = new ArrayList<IBusinessRuleFlowTable>();

    private String m_sBRCode = "";

    /** If the content of this version has been read. */
    private boolean m_bLoaded;

    public BaseBusinessRuleFlowVersion(BaseBusinessRuleFlow flow)
    {
        // A version takes the flow's ID and model and has no ID of its own, so all versions of a
        // flow share that ID.
        super(flow.getID(), flow.getModel());
        m_flow = flow;
    }

    /**
     * Gets the flow this is a version of.
     *
     * @return the flow.
     */
    public BaseBusinessRuleFlow getFlow()
    {
        return m_flow;
    }

    public String getName()
    {
        // With no version set, the name is the flow's name alone. Otherwise the version's string
        // form follows the name after a space.
        return m_version == null ? m_flow.getName() : m_flow.getName() + " " + m_version;
    }

    public DISUsageVersion getVersion()
    {
        return m_version;
    }

    public void setVersion(DISUsageVersion version)
    {
        m_version = version;
    }

    public IBusinessRuleFlowTable[] getInputs()
    {
        return m_lInputs.toArray(new IBusinessRuleFlowTable[m_lInputs.size()]);
    }

    public IBusinessRuleFlowTable[] getOutputs()
    {
        return m_lOutputs.toArray(new IBusinessRuleFlowTable[m_lOutputs.size()]);
    }

    /**
     * Gets the list of the input tables of the rules, to fill.
     *
     * @return the live list.
     */
    public List<IBusinessRuleFlowTable> getInputsList()
    {
        // Changes show in getInputs. loadFromOMR clears and refills this same list.
        return m_lInputs;
    }

    /**
     * Gets the list of the output tables of the rules, to fill.
     *
     * @return the live list.
     */
    public List<IBusinessRuleFlowTable> getOutputsList()
    {
        return m_lOutputs;
    }

    public IBusinessRuleFlowTable findOutputTable(String sName)
    {
        for (IBusinessRuleFlowTable table : m_lOutputs)
        {
            // Tables with a null name never match. A null sName matches none, since
            // equalsIgnoreCase(null) is false.
            if (table.getName() != null && table.getName().equalsIgnoreCase(sName))
                return table;
        }
        return null;
    }

    public String getBRCode()
    {
        return m_sBRCode;
    }


    /**
     * Reads the content of this version from the business rule service: the code that runs the
     * rules and the input and output tables with their columns.
     *
     * @throws ServiceException if the service can not be reached (BRMDAVUnavailableException
     *         when its content store is unavailable).
     */
    public void loadFromOMR() throws ServiceException, MdException, RemoteException
    {
        ServerInterface serverinterface = null;
        try
        {
            ServerInterface mainserver = Workspace.getWorkspace().getUserContext().getAuthServer();
            // The child server is destroyed in finally, so it is released even when the fetch or a
            // read throws.
            serverinterface = mainserver.newChild(true);
            BusinessRuleFlowInterface businessruleflow =
                (BusinessRuleFlowInterface) serverinterface.fetch(m_flow.getID() + "/" + "Transformation", false);
            // With no version set, the service's default version is read.
            String sVersion = m_version == null ? businessruleflow.defaultVersion() : m_version.toString();

            String sCode = businessruleflow.getVersionCode(sVersion);
            // A null code is kept as an empty string, so getBRCode never returns null.
            m_sBRCode = sCode == null ? "" : sCode;
            // Each list is cleared just before it is refilled, so a reload replaces the tables
            // rather than adding to them. A read that throws can leave a list empty or partly
            // filled.
            m_lInputs.clear();
            addTables(m_lInputs, businessruleflow.getVersionInputs(sVersion), BaseBusinessRuleFlowTable.TYPE_INPUT);
            m_lOutputs.clear();
            addTables(m_lOutputs, businessruleflow.getVersionOutputs(sVersion), BaseBusinessRuleFlowTable.TYPE_OUTPUT);
            // This is set only after both lists are filled. A load that throws leaves the flag as
            // it was.
            m_bLoaded = true;
        }
        finally
        {
            if (serverinterface != null)
                serverinterface.destroy();
        }
    }

    /**
     * Makes the model tables of the tables the service describes.
     */
    private void addTables(List<IBusinessRuleFlowTable> lTables, List<BusinessRuleFlowTable> lDescriptions, String sType)
    {
        // A null list from the service adds no tables.
        if (lDescriptions == null)
            return;
        IModel model = getModel();
        for (BusinessRuleFlowTable description : lDescriptions)
        {
            BaseBusinessRuleFlowTable table = new BaseBusinessRuleFlowTable(
                model == null ? null : model.createIDForNewObject(m_flow.getID()), model, sType);
            table.setName(description.getName());
            table.setDescription(description.getDescription());
            // description.getColumns() is iterated without a null check, so it must not be null.
            for (ColumnAttributes attributes : description.getColumns())
            {
                BaseBusinessRuleFlowColumn column = new BaseBusinessRuleFlowColumn(
                    model == null ? null : model.createIDForNewObject(table.getID()), model);
                column.setName(attributes.getSasColumnName() != null && attributes.getSasColumnName().length() > 0
                    ? attributes.getSasColumnName() : attributes.getColumnName());
                column.setDescription(attributes.getDescription());
                // Only the type "C", in any case, makes a character column. Anything else, null
                // included, makes a numeric one.
                column.setType("C".equalsIgnoreCase(attributes.getSasColumnType())
                    ? BaseBusinessRuleFlowColumn.TYPE_CHARACTER : BaseBusinessRuleFlowColumn.TYPE_NUMERIC);
                column.setLength(attributes.getSasColumnLength());
                column.setFormat(attributes.getSasFormat());
                column.setInformat(attributes.getSasInformat());
                column.setNullable(attributes.isNullable());
                table.addColumn(column);
            }
            lTables.add(table);
        }
    }

    /**
     * Tells if the content of this version has been read.
     *
     * @return true once {@link #loadFromOMR()} read it.
     */
    public boolean isLoaded()
    {
        return m_bLoaded;
    }

    public String getOMRType()
    {
        return "Transformation";
    }

}
