package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of {@link ITransformTableOptions}: the options of one table as a
 * transform reads or writes it. The options are the table's option collection as the transform
 * shows it, made on first use.
 */
public class BaseTransformTableOptions extends AbstractPersistableObject implements ITransformTableOptions
{
    /** The OMR type the options are stored as. */
    private static final String OMR_TYPE = "PropertySet";

    /** The role of the property set that holds the options. */
    private static final String SET_ROLE = "TransformTableOptions";

    /** The name of the custom association that names the table. */
    private static final String ASSOCIATION_NAME = "OptionTable";

    /**
     * True when the transform reads the table; getTableOptions then asks the model for read
     * options, otherwise for write options.
     */
    protected boolean m_accessTypeInput;

    protected String m_displayName;

    /**
     * Built on first use by getOptionModel from m_optionTable. It is set back to null when the
     * table changes or on dispose, so the next call builds it again.
     */
    protected PhysicalTablePromptModelCollection m_optionModel;

    protected IPhysicalTable m_optionTable;

    protected IPersistableObject m_owner;

    /**
     * Kept here so that a model built later still gets the flag; getOptionModel passes it on when
     * it builds the model.
     */
    protected boolean m_generateTransformSpecificOptions = true;

    public BaseTransformTableOptions(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the table's options as the transform uses them, or null when the table has none.
     */
    public PhysicalTablePromptModelCollection getOptionModel()
    {
        // Only a BasePhysicalTable can give the option collection, so any other table, or none,
        // yields null. A failed build is only logged and leaves the model null, so the next call
        // tries again.
        if (m_optionModel == null && m_optionTable instanceof BasePhysicalTable)
        {
            try
            {
                m_optionModel = ((BasePhysicalTable) m_optionTable).getTableOptionCollectionForTransformTableOnly(this);
                // The flag may have been set before the model existed, so it is applied to each
                // newly built model.
                if (m_optionModel != null)
                    m_optionModel.setGenerateTransformSpecificOptions(m_generateTransformSpecificOptions);
            }
            catch (Exception e)
            {
                ModelLogger.getDefaultLogger().debug("Exception", e);
            }
        }
        return m_optionModel;
    }

    public IDataObject getOptionTable()
    {
        return m_optionTable;
    }

    public void setOptionTable(IPhysicalTable table)
    {
        m_optionTable = table;
        // The model belongs to the old table; dropping it makes the next getOptionModel build one
        // for the new table.
        m_optionModel = null;
        setChanged(true);
    }

    public String getTableOptions(IServer server)
    {
        return getTableOptions(false, null, null, server);
    }

    public String getTableOptions(boolean bParenthesis, IServer server)
    {
        return getTableOptions(bParenthesis, null, null, server);
    }

    public String getTableOptions(boolean bParenthesis, String sAdditional, IServer server)
    {
        return getTableOptions(bParenthesis, sAdditional, null, server);
    }

    /**
     * @return the table's read (or write) options for this transform, followed by the
     *         additional options; in parentheses when asked and not empty.
     */
    public String getTableOptions(boolean bParenthesis, String sAdditional, String sMoreAdditional, IServer server)
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            PhysicalTablePromptModelCollection model = getOptionModel();
            if (model != null)
                sb.append(m_accessTypeInput ? model.getReadTableOptionsString(false)
                        : model.getWriteTableOptionsString(false, null));
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
        }
        // The additional options come after the table's own options, each separated by one blank;
        // null or blank ones add nothing.
        append(sb, sAdditional);
        append(sb, sMoreAdditional);
        String sOptions = sb.toString().trim();
        // For example, read options "obs=10" with additional "firstobs=2" and parentheses give
        // "(obs=10 firstobs=2)". An empty result stays "" even when parentheses are asked for.
        return bParenthesis && sOptions.length() > 0 ? "(" + sOptions + ")" : sOptions;
    }

    private static void append(StringBuffer sb, String sOptions)
    {
        // A blank value adds nothing, not even the separating blank.
        if (sOptions == null || sOptions.trim().length() == 0) return;
        if (sb.length() > 0) sb.append(' ');
        sb.append(sOptions.trim());
    }

    public boolean isAccessTypeInput()
    {
        return m_accessTypeInput;
    }

    public void setAccessTypeInput(boolean bInput)
    {
        m_accessTypeInput = bInput;
    }

    public void setDisplayName(String sDisplayName)
    {
        m_displayName = sDisplayName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public IPersistableObject getOptionOwner()
    {
        return m_owner;
    }

    public void setOwner(IPersistableObject owner)
    {
        m_owner = owner;
    }

    /**
     * Sets whether the options that only this transform uses are written.
     */
    public Object setGenerateTransformSpecificOptions(boolean bGenerate)
    {
        m_generateTransformSpecificOptions = bGenerate;
        // An existing model gets the flag at once; one built later gets it from getOptionModel.
        if (m_optionModel != null) m_optionModel.setGenerateTransformSpecificOptions(bGenerate);
        return this;
    }

    /**
     * Shows the options that only this transform uses.
     */
    public Object setShowTransformSpecificOptions()
    {
        // With no model nothing happens, and unlike the generate flag this is not kept for a model
        // built later.
        if (m_optionModel != null) m_optionModel.setShowTransformSpecificOptions();
        return this;
    }

    /**
     * @return the table the options are stored with, from its ID.
     */
    /**
     * @return the table that the stored options (the property set with the ID) belong to: the
     *         object of its custom association, or null.
     */
    public IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException
    {
        Root mdoSet = omr.acquireOMRObject(sID, OMR_TYPE);
        List lAssociations = mdoSet.getCustomAssociations();
        for (int i = 0; lAssociations != null && i < lAssociations.size(); i++)
        {
            CustomAssociation assoc = (CustomAssociation) lAssociations.get(i);
            // Only an association named OptionTable counts. One with no objects is skipped, and of
            // the others only the first associated object is used.
            if (!ASSOCIATION_NAME.equals(assoc.getName()) || assoc.getAssociatedObjects().isEmpty()) continue;
            Object table = omr.acquireObject(assoc.getAssociatedObjects().get(0));
            if (table instanceof IPhysicalTable)
            {
                // The table is kept, so a later getOptionModel builds its options from it.
                m_optionTable = (IPhysicalTable) table;
                return m_optionTable;
            }
        }
        // With no matching association, the table already set stays as it was.
        return null;
    }

    /**
     * @return "PropertySet": the options are stored as a property set of their owner.
     */
    public String getOMRType()
    {
        return OMR_TYPE;
    }

    /**
     * Stores the options as a property set (role TransformTableOptions) of the owner, with the
     * table as its custom association and the option values as its properties.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        PropertySet mdoSet = (PropertySet) omr.acquireOMRObject(this);
        mdoSet.setSetRole(SET_ROLE);
        // Without a display name, the set is named by the object's ID.
        mdoSet.setPropertySetName(m_displayName != null ? m_displayName : getID());
        if (m_owner != null)
        {
            Root mdoOwner = omr.acquireOMRObject(m_owner);
            // The contains check keeps repeated saves from adding the same set to the owner twice.
            if (!mdoOwner.getPropertySets().contains(mdoSet)) mdoOwner.getPropertySets().add(mdoSet);
        }
        if (m_optionTable != null)
        {
            CustomAssociation assoc = null;
            List lAssociations = mdoSet.getCustomAssociations();
            // The first association named OptionTable is reused. One is created only when none
            // exists, so repeated saves do not add more.
            for (int i = 0; i < lAssociations.size() && assoc == null; i++)
            {
                if (ASSOCIATION_NAME.equals(((CustomAssociation) lAssociations.get(i)).getName()))
                    assoc = (CustomAssociation) lAssociations.get(i);
            }
            if (assoc == null)
                assoc = (CustomAssociation) omr.getOMRFactory().createComplexMetadataObject(omr.getOMRStore(), mdoSet,
                        ASSOCIATION_NAME, "CustomAssociation", null, "CustomAssociations");
            // Cleared before the add, so the association always names exactly one table, the
            // current one.
            assoc.getAssociatedObjects().clear();
            assoc.getAssociatedObjects().add(omr.acquireOMRObject(m_optionTable));
        }
        // Only a model that was built is saved; option values that were never opened stay as
        // stored.
        if (m_optionModel != null) m_optionModel.saveToOMR(omr);
        setChanged(false);
    }

    /**
     * Reads the table and the option values stored with the options.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The table has to be loaded first, because getOptionModel builds the model from it and
        // the model then reads its stored values.
        loadAssociatedObject(omr, getID());
        PhysicalTablePromptModelCollection model = getOptionModel();
        if (model != null) model.loadFromOMR(omr);
        setChanged(false);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The option values are deleted before the property set that holds them.
        if (m_optionModel != null) m_optionModel.deleteFromOMR(omr);
        omr.deleteOMRObject(getID(), OMR_TYPE);
    }

    public void dispose()
    {
        if (m_optionModel != null) m_optionModel.dispose();
        m_optionModel = null;
        super.dispose();
    }

    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
    }

}
