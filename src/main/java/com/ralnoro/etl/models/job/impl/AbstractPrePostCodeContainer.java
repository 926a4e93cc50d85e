package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the objects that run user-written code before and after their own code (the job):
 * holds the pre- and post-process code, the condition action sets, the named custom
 * associations, and the property set helpers that keep options in the OMR.
 */
public abstract class AbstractPrePostCodeContainer extends AbstractPersistableObject
{
    protected List m_conditionActionSetsList = new ArrayList();

    protected Map m_customAssocationMap = new HashMap();

    protected List m_definedConditionActionSetUniqueIds = new ArrayList();

    protected IFolder m_folder;

    protected PrePostCode m_postProcessCode;

    protected boolean m_postProcessEnabled = true;

    protected PrePostCode m_preProcessCode;

    protected boolean m_preProcessEnabled = true;

    protected IServer m_serverContext;

    protected boolean m_usingPostProcessCode;

    protected boolean m_usingPreProcessCode;

    public AbstractPrePostCodeContainer(String sID, IModel model)
    {
        super(sID, model);
        // Pre and post objects always exist, and their IDs derive from this container's ID: "J1"
        // gives "J1_pre" and "J1_post". A null ID stays null for both.
        m_preProcessCode = new PrePostCode(sID == null ? null : sID + "_pre", model);
        m_postProcessCode = new PrePostCode(sID == null ? null : sID + "_post", model);
    }

    /**
     * @return the condition action sets of this container.
     */
    public IConditionActionSet[] getConditionActionSets()
    {
        // Returns a new array on each call, so changes to the array do not reach the list.
        return (IConditionActionSet[]) m_conditionActionSetsList
                .toArray(new IConditionActionSet[m_conditionActionSetsList.size()]);
    }

    /**
     * Returns the live list: whatever callers add or remove changes this container, and setChanged
     * is not called.
     */
    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    /**
     * @return the FQIDs of the named custom associations of this container, by name.
     */
    public Map getCustomAssocationMap()
    {
        return m_customAssocationMap;
    }

    /**
     * @return the unique IDs of the condition action set templates this container offers.
     */
    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public void setFolder(IFolder folder)
    {
        m_folder = folder;
    }

    public IServer getServerContext()
    {
        return m_serverContext;
    }

    public void setServerContext(IServer serverContext)
    {
        m_serverContext = serverContext;
    }

    /**
     * @return the object that holds the code run before this container's code.
     */
    public IObject getPreProcessCode()
    {
        return m_preProcessCode;
    }

    /**
     * @return the object that holds the code run after this container's code.
     */
    public IObject getPostProcessCode()
    {
        return m_postProcessCode;
    }

    /**
     * Sets the user-written code run before this container's code.
     */
    public void setPreProcessSourceCode(ICodeSource code)
    {
        m_preProcessCode.setUserWrittenSourceCode(code);
        // PrePostCode.setUserWrittenSourceCode does not mark anything changed, so the container
        // marks itself.
        setChanged(true);
    }

    /**
     * Sets the user-written code run after this container's code.
     */
    public void setPostProcessSourceCode(ICodeSource code)
    {
        m_postProcessCode.setUserWrittenSourceCode(code);
        setChanged(true);
    }

    public boolean isUsingPreProcessCode()
    {
        return m_usingPreProcessCode;
    }

    public void setUsingPreProcessCode(boolean bUsing)
    {
        m_usingPreProcessCode = bUsing;
        setChanged(true);
    }

    public boolean isUsingPostProcessCode()
    {
        return m_usingPostProcessCode;
    }

    public void setUsingPostProcessCode(boolean bUsing)
    {
        m_usingPostProcessCode = bUsing;
        setChanged(true);
    }

    public boolean isPreProcessEnabled()
    {
        return m_preProcessEnabled;
    }

    public void setPreProcessEnabled(boolean bEnabled)
    {
        // Unlike the "using" setters, the enabled flags do not mark the object changed.
        m_preProcessEnabled = bEnabled;
    }

    public boolean isPostProcessEnabled()
    {
        return m_postProcessEnabled;
    }

    public void setPostProcessEnabled(boolean bEnabled)
    {
        // Like setPreProcessEnabled, this does not mark the object changed.
        m_postProcessEnabled = bEnabled;
    }

    /**
     * Writes the default values of the parameters of this container. The container has no
     * parameters of its own, so nothing is written; subclasses with parameters write them here
     * and record them with the code generation environment.
     *
     * @param codeSegment the segment to write to
     * @return the segment
     */
    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment)
    {
        return codeSegment;
    }

    /**
     * Forgets the parameters that {@link #getGeneratedDefaultParameterCode(ICodeSegment)}
     * recorded with the code generation environment.
     */
    public void removeGeneratedDefaultParameters(ICodeSegment codeSegment)
    {
        ICodeGenerationEnvironment env = codeSegment.getCodeGenerationEnvironment();
        // Without an environment, nothing is removed.
        if (env != null) env.removeGeneratedParameters(this);
    }

    /**
     * Adds an association list for this object's OMR type to the load template, when the
     * superclass has none.
     */
    public Map getOMRLoadTemplateMap()
    {
        Map map = super.getOMRLoadTemplateMap();
        // The superclass may return null; a new map is made then.
        if (map == null) map = new HashMap();
        List lAssociations = (List) map.get(getOMRType());
        // An existing list for this OMR type is kept as it is, even when it lacks PropertySets or
        // CustomAssociations, which saveOptionWithCustomListToOMR and the find methods read.
        if (lAssociations == null)
        {
            lAssociations = new ArrayList();
            lAssociations.add("PropertySets");
            lAssociations.add("CustomAssociations");
            map.put(getOMRType(), lAssociations);
        }
        return map;
    }

    /**
     * Stores a property together with the objects it refers to: a property of the named property
     * set of this object's metadata object, whose custom association holds the objects (where
     * findPropertySet and the job's placements read them).
     */
    public void saveOptionWithCustomListToOMR(OMRAdapter omr, String sPropertySet, String sProperty,
            String value, IPersistableObject[] aObjects) throws MdException, RemoteException
    {
        Root mdo = omr.acquireOMRObject(this);
        // Only the first property set with this name, searched from index 0, is used; later ones
        // with the same name are left alone.
        PropertySet mdoSet = findPropertySet(omr, mdo, sPropertySet, 0);
        if (mdoSet == null)
        {
            // The new set's name, set name and role all get sPropertySet. findPropertySet matches
            // on the set name.
            mdoSet = (PropertySet) omr.acquireOMRObject(createIDForNewObject(), "PropertySet");
            mdoSet.setName(sPropertySet);
            mdoSet.setPropertySetName(sPropertySet);
            mdoSet.setSetRole(sPropertySet);
            mdo.getPropertySets(false).add(mdoSet);
        }
        Property mdoProperty = null;
        List lProperties = mdoSet.getSetProperties();
        // sProperty must not be null, because it is the receiver of equals. Names match
        // case-sensitively, and the first match wins.
        for (int i = 0; mdoProperty == null && i < lProperties.size(); i++)
        {
            if (sProperty.equals(((Property) lProperties.get(i)).getName()))
                mdoProperty = (Property) lProperties.get(i);
        }
        if (mdoProperty == null)
        {
            mdoProperty = (Property) omr.acquireOMRObject(createIDForNewObject(), "Property");
            mdoProperty.setName(sProperty);
            mdoProperty.setPropertyName(sProperty);
            lProperties.add(mdoProperty);
        }
        // A null value is stored as "".
        mdoProperty.setDefaultValue(value == null ? "" : value);
        // The objects are written after the value, against the same property.
        saveCustomListToOMR(omr, mdoProperty, sProperty, aObjects);
    }

    /**
     * Reads a property that was stored with the objects it refers to.
     *
     * @return the stored value, or the default
     */
    public String loadOptionWithCustomListFromOMR(OMRAdapter omr, String sPropertySet,
            String sProperty, String sDefault) throws MdException, RemoteException
    {
        return loadPropertyFromOMR(omr, sPropertySet, sProperty, sDefault, 12);
    }

    /**
     * Finds the first property set with the given name on an OMR object.
     *
     * @param omr the adapter
     * @param mdo the object
     * @param sName the property set name
     * @param iStart the index of the first property set to look at
     * @return the property set, or null
     */
    public PropertySet findPropertySet(OMRAdapter omr, Root mdo, String sName, int iStart)
            throws MdException, RemoteException
    {
        // Returns null when no set matches; only the first of the matches is returned.
        List lSets = findSameNamePropertySetsObjects(omr, mdo, sName, iStart);
        return lSets.isEmpty() ? null : (PropertySet) lSets.get(0);
    }

    /**
     * Finds every property set with the given name on an OMR object.
     *
     * @return the property sets, in the object's order
     */
    public List findSameNamePropertySetsObjects(OMRAdapter omr, Root mdo, String sName, int iStart)
            throws MdException, RemoteException
    {
        List lFound = new ArrayList();
        if (mdo == null) return lFound;
        List lSets = mdo.getPropertySets();
        // A negative iStart counts as 0, and a null list gives no matches. sName must not be null.
        // It is compared case-sensitively with getPropertySetName, not with getName.
        for (int i = Math.max(iStart, 0); lSets != null && i < lSets.size(); i++)
        {
            PropertySet set = (PropertySet) lSets.get(i);
            if (sName.equals(set.getPropertySetName())) lFound.add(set);
        }
        return lFound;
    }

    /**
     * Finds every custom association with the given name on an OMR object.
     *
     * @return the custom associations
     */
    public List findAllCustomAssociations(OMRAdapter omr, Root mdo, String sName)
            throws MdException, RemoteException
    {
        List lFound = new ArrayList();
        if (mdo == null) return lFound;
        List lAssociations = mdo.getCustomAssociations();
        for (int i = 0; lAssociations != null && i < lAssociations.size(); i++)
        {
            CustomAssociation assoc = (CustomAssociation) lAssociations.get(i);
            // Names match exactly and case-sensitively; sName must not be null.
            if (sName.equals(assoc.getName())) lFound.add(assoc);
        }
        return lFound;
    }

    /**
     * Holds the user-written code of the pre- or the post-process step.
     */
    protected static class PrePostCode extends AbstractPersistableObject
    {
        public PrePostCode(String sID, IModel model)
        {
            super(sID, model);
        }

        public void setUserWrittenSourceCode(ICodeSource code)
        {
            // Sets the inherited field only; the container's setters mark the change.
            m_userWrittenSourceCode = code;
        }
    }


    /**
     * Reads a boolean option of a property set of this object, as saveBooleanOptionToOMR stores
     * it.
     *
     * @return true when the stored value is true (or YES), the default when none is stored
     */
    public boolean loadBooleanOptionFromOMR(OMRAdapter omr, String sPropertySet, String sProperty,
            boolean bDefault) throws MdException, RemoteException
    {
        // A null default is passed so that a missing property can be told apart and mapped to
        // bDefault.
        String sValue = loadPropertyFromOMR(omr, sPropertySet, sProperty, null, 0);
        if (sValue == null) return bDefault;
        // Any other stored value reads as false, not as the default. For example, "Y", "1" or ""
        // all give false.
        return "YES".equalsIgnoreCase(sValue) || "true".equalsIgnoreCase(sValue);
    }

    /**
     * @return the new ID of a subordinate object after a copy, or the ID itself when it was not
     *         renewed.
     */
    public String updateSubordinateID(String sID, Map mapIDs)
    {
        if (sID == null || mapIDs == null) return sID;
        // IDs that the map does not hold are kept unchanged; a new ID of another type is turned
        // into a string with toString.
        Object newID = mapIDs.get(sID);
        return newID == null ? sID : newID.toString();
    }

    /**
     * Writes the ID, the name and the type of this object.
     */
    public void dump(PrintStream strm)
    {
        strm.println("<" + getOMRType() + " ID=\"" + getID() + "\" Name=\"" + getName() + "\"/>");
    }
}
