/*
 * Holds the state shared by inbound definitions: a physical name, an integer type code with a
 * derived text description, a persistence state and transient flags. Type codes map to
 * descriptions through the parallel FlowConst arrays, and isCompatibleType groups codes that may
 * stand in for each other. Field-name lists extend the superclass's lists with fields to leave out
 * of persistence and fields for a concise form. updateInboundVO copies these fields into a VO.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.flow.client.FlowConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InboundDO extends DefinitionDO
{
    private static final long serialVersionUID = 9L;

    private String _physicalName = "";
    private int _type = 1;
    private String _typeDescription = null;
    private String _persistState = "persistStateOK";
    
    //fields that will not persist
    private boolean _forceOverwrite = false;
    private String _rdmDateModified;
    private List <String> _identifiersRemoved = new ArrayList<String>();
    
    /**
     * This array holds four separate field names, so it adds four entries to the list.
     */
    private static List<String> fieldsToNotPersist = Arrays.asList(new String[]{"persistState", "forceOverwrite", "rdmDateModified", "identifiersRemoved"});
    @Override
    public List<String> getFieldsToNotPersist()
    {
        // Requires the superclass to return a list that accepts additions, since the static names
        // are appended to it on each call.
        List<String> list = super.getFieldsToNotPersist();
        list.addAll(fieldsToNotPersist);
        return list;
    }
    
   private static List<String> fieldsInConciseDO = Arrays.asList(new String[] { "physicalName", "type"});
   @Override
   public List<String> getFieldsInConciseDO()
   {
       List<String> list = super.getFieldsInConciseDO();
       list.addAll(fieldsInConciseDO);
       return list;
   }
   
    public int getType()
    {
        return _type;
    }

    public void setType(int type)
    {
        _type = type;
    }

    public void setType(Integer type)
    {
        // A null Integer becomes type 0, not the default 1 set on the field.
        _type = type == null ? 0 : type.intValue();
    }
    
    public String getTypeDescription()
    {
    	return getTypeDescriptionFromType(getType());
    }
    
    public void setTypeDescription(String description)
    {
        // Ignored while persisting or loading, so a stored description never overrides the type
        // code. The type code is the only source of what getTypeDescription returns.
        if (!isPersisting() && !isLoading())
        {
        	setType(getTypeFromTypeDescription(description));
        }
    }
    
    public static int getTypeFromTypeDescription(String description)
    {
    	// Scans every entry and keeps the last match. It returns 0 when no description matches,
    	// including a null description.
    	int type = 0;
        for (int i = 0; i < FlowConst.VAR_TYPE_DESCS.length; i++)
        {
            if (FlowConst.VAR_TYPE_DESCS[i].equals(description))
            {
            	type = FlowConst.VAR_TYPES[i];
            }
        }
        return type;
    }

    public static String getTypeDescriptionFromType(int type)
    {
        // Falls back to "integer" when the two FlowConst arrays differ in length or when no code
        // matches; the last matching entry wins.
        String desc = "integer";
        if (FlowConst.VAR_TYPE_DESCS.length == FlowConst.VAR_TYPES.length)
        {
            for (int i = 0; i < FlowConst.VAR_TYPE_DESCS.length; i++)
            {
                if (FlowConst.VAR_TYPES[i] == type)
                {
                    desc = FlowConst.VAR_TYPE_DESCS[i];
                }
            }
        }
        return desc;
    }

    public boolean isCompatibleType(int type)
    {
        boolean rval;
        // type codes are grouped by compatibility
        switch (this.getType())
        {
            case 0:
            case 2:
            case 3:
                // Codes 0, 2 and 3 accept each other, so a type-2 definition is compatible with a
                // type-3 value. Codes 5, 7 and 9 form another group, while 1, 4, 6, 8 and 10 match
                // only themselves.
                rval = (type == 3) || (type == 0)
                        || (type == 2);
                break;

            case 1:
                rval = (type == 1);
                break;

            case 4:
                rval = (type == 4);
                break;

            case 5:
            case 7:
            case 9:
                rval = (type == 7 || type == 5 ||
                		type == 9);
                break;
            case 6:
                    rval = (type == 6);
                    break;
            case 8:
                rval = (type == 8);
                break;
            case 10:
                rval = (type == 10);
                break;
            default:
                // Any own code outside 0 through 10 throws, whatever the argument's code is.
                throw new IllegalArgumentException("Unknown variable type: " + this.getType());
        }
        return rval;
    }

    public void recordModification(String user)
    {
        setWhoModified(user);
        setDateModified(new Date());
    }

    @Override
    public boolean isValid()
    {
        // Valid only when modifier, modification date and id are all set; recordModification fills
        // the first two.
        if (getWhoModified() == null)
        {
            return false;
        }
        if (getDateModified() == null)
        {
            return false;
        }
        if (getId() == null)
        {
            return false;
        }
        return true;
    }
    
    public String getPhysicalName()
    {
        return _physicalName;
    }
    
    public void setPhysicalName(String name)
    {
        _physicalName = name;
    }

    public String getPersistState()
    {
        return _persistState;
    }
    
    public void setPersistState(String state)
    {
        _persistState = state;
    }

    public void updateInboundVO(InboundVO result)
    {
        super.updateLockableVO(result);
        result.physicalName = getPhysicalName();
        result.type = getType();
        // The removed-identifier names go into a fresh list only when there is at least one;
        // otherwise the VO's field is left untouched.
        if(null != getIdentifiersRemoved() && getIdentifiersRemoved().size()>0) {
            result.identifiersRemoved = new ArrayList<String>();
            for(String name : getIdentifiersRemoved()) {
                result.identifiersRemoved.add(name);
            }
        }
    }
    
    public boolean isForceOverwrite()
    {
        return _forceOverwrite;
    }
    
    public void setForceOverwrite(boolean forceOverwrite)
    {
        _forceOverwrite = forceOverwrite;
    }

    public String getRdmDateModified()
    {
        return _rdmDateModified;
    }
    
    public void setRdmDateModified(String date)
    {
        _rdmDateModified = date;
    }

    public List<String> getIdentifiersRemoved()
    {
        return _identifiersRemoved;
    }

    public void setIdentifiersRemoved(List<String> identifiersRemoved)
    {
        _identifiersRemoved = identifiersRemoved;
    }
}
