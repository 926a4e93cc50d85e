/*
 * Summary data object for a global variable that adds a physical name, identifier, value and
 * integer type code to the inherited concise info. isArray and isCompatibleType classify type
 * codes. toGlobalVariableConciseVO builds the value object and, for three named separator
 * variables, swaps a value that is a quoted comma, tab or space for a localized label.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CmResources;

public class IBGlobalVariableConciseInfoDO
    extends CIConciseInfoDO
{
//=============================================================================     
    private static final long serialVersionUID = 3L;
    
//=============================================================================     
    private String          _physicalName     = "";        
    private IdentifierDO    _identifier;
    private IBVariableValueDO _value;
    /**
     * Integer code read by isArray and isCompatibleType; it is 0 until set.
     */
    private int _globalVariableType;
    
//=============================================================================     
    public String getPhysicalName()
    {
        return _physicalName;
    }

    public void setPhysicalName(String physicalName)
    {
        _physicalName = physicalName;
    }

    public void setIdentifier(IdentifierDO identifier)
    {
        _identifier = identifier;
    }
    
    public IdentifierDO getIdentifier()
    {
        return _identifier;
    }
    
    public void setValue(IBVariableValueDO value)
    {
        _value = value;
    }
    
    public IBVariableValueDO getValue()
    {
        return _value;        
    }
    
    public int getGlobalVariableType()
    {
        return _globalVariableType;
    }
    
    public void setGlobalVariableType(int type)
    {
        _globalVariableType = type;
    }
    
    public boolean isArray()
    {
        // True only for codes 5 through 9; for example 7 gives true and 4 gives false, and any
        // other code gives false rather than an error.
        int type = getGlobalVariableType();
        // Array variable types
        if(type == 5 
                || type == 6 
                || type == 7
                || type == 9
                || type == 8)
        {
            return true;
        }
        
        return false;
    }
    
    // toString() for debugging
    @Override
    public String toString()
    {
        // The identifier is shown by name, or as null when absent, and the value through its own
        // toString.
        return "_id = " + getId() + ", _physicalName = " + _physicalName + ", _identifier = " + (_identifier == null ? null : _identifier.getName()) + ", _value = " + _value;
    }
    
    public IBGlobalVariableConciseVO toGlobalVariableConciseVO()
    {
        IBGlobalVariableConciseVO result = new IBGlobalVariableConciseVO();
        result.id = getId();
        result.physicalName = getPhysicalName();
        result.name = getName();
        result.description = getDescription();        
               
        result.dateModified = getDateModified();        
        result.whoModified = getWhoModified();
        result.objectType = getType();
        
        if (getIdentifier() != null)
        {
            // The identifier and value are converted only when present; otherwise they stay null
            // on the VO.
            result.identifier = getIdentifier().toIdentifierVO();
        }
        
        result.globalVariableType = getGlobalVariableType();
        
        if (getValue() != null)
        {
            result.value = getValue().toIBVariableValueVO();
        }
                
        result.saved = true;
        
        // Show separator values as their localized labels
        String comma = CmResources.getResource("Environment.COMMA_DELIM.txt");
        // All three labels are looked up on every call, even when no separator variable is
        // involved.
        String tab   = CmResources.getResource("Environment.TAB_DELIM.txt");
        String space = CmResources.getResource("Environment.SPACE_DELIM.txt");
        // Both the exact physical name and the value's text must match; result.value is set above
        // under the same non-null check. For example, _SAS_CCS_VALUE_SEPARATOR whose value prints
        // as a tab in double quotes gets the tab label in both value and formattedValue, while any
        // other value is left as converted.
        if (getValue() != null && ("_SAS_CAMPAIGN_LIST_SEPARATOR".equals(result.physicalName) ||
                "_SAS_CAMPAIGN_TREATMENT_SEPARATOR".equals(result.physicalName) ||
                "_SAS_CCS_VALUE_SEPARATOR".equals(result.physicalName)) ) {
            if ("\",\"".equals(getValue().toString())){
                result.value.formattedValue = comma;
                result.value.value = comma;
            }
            else if("\"\t\"".equals(getValue().toString())){
                result.value.formattedValue = tab;
                result.value.value = tab;
            }
            else if("\" \"".equals(getValue().toString())){
                result.value.formattedValue = space;
                result.value.value = space;
            }
        }
        return result;
    }

    public boolean isCompatibleType(int type) 
    {
        boolean rval;

        // Codes 0, 2 and 3 accept one another, as do 5, 7 and 9, while 1, 4, 6, 8 and 10 accept
        // only themselves. For example, this code 2 with type 0 gives true, and 6 with 5 gives
        // false.
        int thisType = getGlobalVariableType();
        
        switch (thisType)
        {
            case 0:
            case 2:
            case 3:
                rval = (
                        (type == 3) ||
                        (type == 0) ||
                        (type == 2)
                       );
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
                rval = ((type == 7) ||
                        (type == 5) || 
                        (type == 9));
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
                // An unknown code on this object throws, but an unknown argument type only yields
                // false.
                throw new IllegalArgumentException("Unknown variable type: " + thisType);            
        }
        return rval;
    }     
}
