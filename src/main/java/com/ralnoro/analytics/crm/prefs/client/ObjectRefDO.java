package com.ralnoro.analytics.crm.prefs.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * Represents a ref to an object in a campaign
 */
public class ObjectRefDO extends BaseDO
{
    /**
     * Bump this when the serialized field layout changes, or older serialized refs will fail to
     * deserialize against the new class.
     */
    private static final long serialVersionUID = 1L;

    // the known types of objects that can be referenced
    public static final String CAMPAIGN_TYPE = "campaign";
    public static final String CAMPAIGN_GROUP_TYPE = "campaigngroup";
    public static final String DIAGRAM_TYPE = "diagram";
    public static final String TREATMENT_CAMPAIGN_SET_TYPE = "treatmentcampaignset";
    /**
     * Type strings are compared exactly in equals, so a differing case or spelling makes two refs
     * to one object unequal.
     */
    public static final String IB_DIAGRAM_TYPE = "ibDiagram";

    private String      _businessContextName;   // business context that the object lives in
    private String      _id;                    // identifier of object ref
    private String      _name;                  // name of object ref
    private FolderDO    _folder;                // folder object lives in
    private String      _type;                  // type of object this is a ref to

    /**
     * Constructor taking the business context name, object id, object name,
     * the folder it lives in, and the object type
     */
    public ObjectRefDO(String bctxName, String id, String name, FolderDO folder, String type)
    {
        _businessContextName = bctxName;
        _id = id;
        _name = name;
        _folder = folder;
        _type = type;
    }

    public String getBusinessContextName()
    {
        return _businessContextName;
    }

    public String getId() {
        return _id;
    }
    public String getName() {
        return _name;
    }
    public FolderDO getFolder() {
        return _folder;
    }
    public String getType() {
        return _type;
    }

    public String toString() {
        // Returns null when the ref was built without a name.
        return getName();
    }

    /**
     * Two refs are equal when their ids and types match
     * @param obj Obj to compare with
     * @return equality
     */
    public boolean equals(Object obj) 
    {
        if (obj instanceof ObjectRefDO) 
        {
            // compare ids and types
            ObjectRefDO other = (ObjectRefDO)obj;
            // Folder, name and business context take no part in equality, so one object seen under
            // two names still counts once. A null id or type throws here, on the left side.
            // hashCode is not overridden alongside this, so hash-based collections may keep equal
            // refs apart.
            return getId().equals(other.getId()) &&
                   getType().equals(other.getType());
        }
        return false;
    }
}
