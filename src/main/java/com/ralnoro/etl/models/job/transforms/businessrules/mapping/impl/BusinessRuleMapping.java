package com.ralnoro.etl.models.job.transforms.businessrules.mapping.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMapping;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * The business rule mapping of the ETL models: maps source columns to columns of the business
 * rule flow table. It is stored as a feature map with the transform role "BusinessRule"; its
 * targets are found again by name in the business rule flow table when it is loaded.
 */
public class BusinessRuleMapping extends BaseMapping implements IBusinessRuleMapping
{
    /** Transform role of the feature maps of business rule mappings. */
    private static final String BUSINESS_RULE_ROLE = "BusinessRule"; //$NON-NLS-1$

    /**
     * Should be set before loading, so that targets resolve to this table's own column objects;
     * while it is null, targets load as the base class loads them.
     */
    private IBusinessRuleFlowTable m_businessRuleFlowTable;

    public BusinessRuleMapping(String sID, IModel model)
    {
        super(sID, model);
    }

    public void addTargetBusinessRuleColumn(IBusinessRuleFlowColumn column)
    {
        // Keeps the targets free of duplicates. loadTargetsFromOMR calls addTarget directly,
        // without this check.
        if (!containsInTargets(column))
            addTarget(column);
    }

    public boolean containsInTargets(IBusinessRuleFlowColumn column)
    {
        // Only narrows the parameter to the interface's type; the behavior is the base class's.
        return super.containsInTargets(column);
    }

    public IColumn getSource()
    {
        IColumn[] sources = getSources();
        // Returns null, not an exception, for a mapping with no sources.
        return sources.length > 0 ? sources[0] : null;
    }

    public IBusinessRuleFlowColumn getTargetOfBusinessRuleColumn()
    {
        IBusinessRuleFlowColumn[] targets = getTargetsOfBusinessRuleColumn();
        return targets.length > 0 ? targets[0] : null;
    }

    public IBusinessRuleFlowColumn[] getTargetsOfBusinessRuleColumn()
    {
        List<IBusinessRuleFlowColumn> lst = new ArrayList<IBusinessRuleFlowColumn>();
        // Targets that are not business rule columns are skipped, so the array may be shorter than
        // getTargets().
        for (IColumn target : getTargets())
        {
            if (target instanceof IBusinessRuleFlowColumn)
                lst.add((IBusinessRuleFlowColumn) target);
        }
        return lst.toArray(new IBusinessRuleFlowColumn[lst.size()]);
    }

    public void setBusinessRuleFlowTable(IBusinessRuleFlowTable table)
    {
        m_businessRuleFlowTable = table;
    }

    public IBusinessRuleFlowTable getBusinessRuleFlowTable()
    {
        return m_businessRuleFlowTable;
    }

    /**
     * True while a source or target column of this mapping is being replaced; the transform does
     * not remove the mapping then.
     */
    public boolean getIsReplacingColumn()
    {
        return isReplacing();
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An unchanged mapping is not written at all, and its role is not set again.
        if (!isChanged())
            return;

        super.saveToOMR(omr);

        // The role marks the feature map as a business rule mapping, which the transform's rule
        // mapping list loads; the mapping type is always the default one-to-one.
        FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(this);
        mdoFM.setTransformRole(BUSINESS_RULE_ROLE);
    }

    protected void loadTypeFromOMR(FeatureMap mdoFM) throws RemoteException
    {
        // The transform role holds the business rule role, not a mapping type.
    }

    protected void loadTargetsFromOMR(OMRAdapter omr, FeatureMap mdoFM) throws RemoteException, MdException
    {
        // With no flow table there is nothing to look names up in, so the base loading is used.
        if (m_businessRuleFlowTable == null)
        {
            super.loadTargetsFromOMR(omr, mdoFM);
            return;
        }

        // The targets are columns of the business rule flow table, found by name.
        List lTargets = mdoFM.getFeatureTargets();
        for (int iTarget = 0; iTarget < lTargets.size(); ++iTarget)
        {
            String sName = ((Column) lTargets.get(iTarget)).getName();
            IColumn target = findBusinessRuleColumn(sName);
            // A name with no match in the flow table keeps the target as the metadata column
            // itself, so the mapping does not lose it.
            if (target != null)
                addTarget(target);
            else
                addTarget((IColumn) omr.acquireObject((Column) lTargets.get(iTarget)));
        }
    }

    private IColumn findBusinessRuleColumn(String sName)
    {
        // Only reached after loadTargetsFromOMR has checked that the flow table is not null.
        IColumn[] columns = m_businessRuleFlowTable.getColumns();
        if (columns == null || sName == null)
            return null;
        for (IColumn column : columns)
        {
            // Matches by name only and ignores case; when two columns share a name, the first one
            // wins.
            if (sName.equalsIgnoreCase(column.getName()))
                return column;
        }
        return null;
    }

}
