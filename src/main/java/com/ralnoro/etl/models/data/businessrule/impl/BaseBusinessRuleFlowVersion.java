package com.ralnoro.etl.models.data.businessrule.impl;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowVersion;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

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
     * Sets the code that runs the rules of this version.
     *
     * @param sCode the code.
     */
    public void setBRCode(String sCode)
    {
        m_sBRCode = sCode == null ? "" : sCode;
    }

    /**
     * Marks the content of this version (tables and code, as set on it) as read.
     */
    public void loadFromOMR()
    {
        m_bLoaded = true;
    }

    /**
     * Tells if the content of this version has been read.
     *
     * @return true once {@link #loadFromOMR()} ran.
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
