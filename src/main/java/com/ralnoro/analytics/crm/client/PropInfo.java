package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

import java.util.Date;
import java.util.List;

/**
 * Simple class to serve as a container for quick and easy sharing of object information.
 */
public class PropInfo extends BaseDO implements Comparable {

    /**
     * Keep this value unless the serialized form changes incompatibly.
     */
    static final long serialVersionUID = 2L;

    // the short name for this object, used internally to identify it
    private String _name = "";

    // the more readable label for this object
    private String _label = "";

    // a description of this object
    private String _description = "";

    // some type info about this object, likely a bitwise combination of type bits
    private int _type = 0;

    // the classname of the property contained in this object
    private String _propClassName = null;

    // the classname of the parent data object that contains this property
    private String _dataObjClassName = null;

    // the default name for this property during an export operation
    private String _defaultExportColumnName = null;

    // an arbitrary string that can be replaced during custom substitution when included in a larger string
    private String _substitutionTag="";

    // for tracking the 'name.field1.field2...' suffix so that the substitutionTag may need to be adjusted
    private String _substitutionSuffix = "";

    // class names for arguments needed during reflection calls
    private List<Class> _argClasses = null;

    // argument values needed during reflection calls
    private List<Object> _argValues = null;

    /**
     * Creates a new PropInfo object.
     */
    public PropInfo() {
        super();
    }

    /**
     * Creates a new PropInfo object.
     */
    public PropInfo(String name) {
        super();
        _name = name;
    }
    
    /**
     * Creates a new PropInfo object.
     */
    public PropInfo(String name, List<Class> argClasses, List<Object> argValues) throws CodingException {
        super();
        if (((argClasses != null) && (argValues != null))
            && (argClasses.size() != argValues.size())) {
            throw new CodingException("Trying to create a PropInfo with mismatched argument "
                                    + "types vs argument values.");
        }
        
        _name = name;
        _argClasses = argClasses;
        _argValues = argValues;
    }
    
    /**
     * Returns default name for this PropInfo.
     * 
     * @return defaultName.
     */
    public String getName() {
        return _name;
    }
    
    /**
     * Creates a new PropInfo object.
     */
    public PropInfo(String specialToken, String specialType) throws ApplicationException {
        super();
        
        if ((specialToken == null) || (!specialToken.equals("7"))
            || (specialType == null) || (!specialType.equals("Today's Date"))) {
            // bad params
            StringBuffer errMess = new StringBuffer(80);
            // The message echoes both received values so a bad pair can be found.
            errMess.append("Invalid PropInfo constructor params - specialToken:");
            errMess.append(specialToken);
            errMess.append(" and specialType:");
            errMess.append(specialType);
                        
            throw new ApplicationException(errMess.toString());
        }

        setDataObjClassName(specialToken);
        setName(specialType);
        setPropClassName(Date.class.getName());
    }

    /**
     * sets name for this PropInfo.
     * 
     * @param name
     *            the param to set.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Returns label for this PropinfoString.
     * 
     * @return label.
     */
    public String getLabel() {
        return _label;
    }

    /**
     * sets label for this PropInfo.
     * 
     * @param label
     *            the param to set.
     */
    public void setLabel(String label) {
        _label = label;
    }

    /**
     * Returns description for this PropinfoString.
     * 
     * @return description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * sets description for this PropInfo.
     * 
     * @param description
     *            the param to set.
     */
    public void setDescription(String description) {
        _description = description;
    }

    /**
     * Returns type for this PropinfoString.
     * 
     * @return type.
     */
    public int getType() {
        return _type;
    }

    /**
     * Sets type for this PropInfo.
     * 
     * @param type
     *            the param to set.
     */
    public void setType(int type) {
        _type = type;
    }

    /**
     * Does this PropInfo have the indicated type bit.
     * 
     * @return true, if type & bit is equal to the given bit.
     */
    public boolean hasType(int type) {
        // True only when every bit of the argument is set. For example, with _type 0b0110,
        // hasType(0b0010) is true and hasType(0b1010) is false. hasType(0) is always true.
        return ((_type & type) == type);
    }

    /**
     * Returns the typed class for this prop.
     * 
     * @return propClass.
     */
    public Class getPropClass() {
        // Returns null when no class name is set. Throws IllegalStateException when the name
        // cannot be loaded.
        return convertNameToClass(_propClassName);
    }

    /**
     * Returns classname of the property in this object.
     * 
     * @return propClassName
     */
    public String getPropClassName() {
        return _propClassName;
    }

    /**
     * sets propClassName for this PropInfo.
     * 
     * @param className
     *                the name to set.
     */
    public void setPropClassName(String className) {
        _propClassName = className;
    }

    /**
     * Returns typed class of the data object that this property belongs to.
     * 
     * @return dataObjClass.
     */
    public Class getDataObjClass() {
        // For the special "7" token this returns Date.class, not a data-object class.
        return convertNameToClass(_dataObjClassName);
    }

    /**
     * Returns classname of the data object that this property belongs to.
     * 
     * @return dataObjClassName.
     */
    public String getDataObjClassName() {
        return _dataObjClassName;
    }

    /**
     * sets dataObjClassName for this PropInfo.
     * 
     * @param className
     *                the name to set.
     */
    public void setDataObjClassName(String className) {
        _dataObjClassName = className;
    }

    /**
     * Returns default export column name for this property.
     * 
     * @return default export column name.
     */
    public String getDefaultExportColumnName() {
        return _defaultExportColumnName;
    }

    /**
     * Sets the default export column name for this property.
     * 
     * @param name
     */
    public void setDefaultExportColumnName(String name) {
        _defaultExportColumnName = name;
    }

    /**
     * Returns substitution tag for this property.
     * 
     * @return substitution tag name.
     */
    public String getSubstitutionTag() {
        return _substitutionTag;
    }

    /**
     * Sets the substitution tag name for this property.
     * 
     * @param name
     */
    public void setSubstitutionTag(String name) {
        _substitutionTag = name;
    }

    /**
     * Returns substitution suffix ('propname.field1.field2...').
     * 
     * @return substitution suffix.
     */
    public String getSubstitutionSuffix() {
        return _substitutionSuffix;
    }

    /**
     * Sets the substitution suffix ('propname.field1.field2...').
     * 
     * @param name
     */
    public void setSubstitutionSuffix(String name) {
        _substitutionSuffix = name;
    }

    /**
     * Returns the argument types needed for reflection calls on the host object for this
     * PropInfo.
     * 
     * @return List, may be empty or null.
     */
    public List<Class> getArgClasses() {
        return _argClasses;
    }

    /**
     * Sets argument types needed for reflection calls.
     * 
     * @param argClasses
     */
    public void setArgClasses(List<Class> argClasses) {
        _argClasses = argClasses;
    }

    /**
     * Returns values to be used for reflection calls.
     * 
     * @return List, may be empty or null.
     */
    public List<Object> getArgValues() {
        return _argValues;
    }
    
    /**
     * Sets values to be used for reflection calls.
     * 
     * @param argValues
     */
    public void setArgValues(List<Object> argValues) {
        _argValues = argValues;
    }
    
    /**
     * Returns a class instance for the given name, via Class.forName() for non-primitive types.
     * 
     * @return Class or null.
     */
    private Class convertNameToClass(String className) {
        // Primitive names are matched first, because Class.forName cannot load "int" and the other
        // primitives.
        Class rval = null;
        if (className != null) {
            if (className.equals(boolean.class.getName())) {
                rval = boolean.class;
            }
            else if (className.equals(char.class.getName())) {
                rval = char.class;
            }
            else if (className.equals(byte.class.getName())) {
                rval = byte.class;
            }
            else if (className.equals(short.class.getName())) {
                rval = short.class;
            }
            else if (className.equals(int.class.getName())) {
                rval = int.class;
            }
            else if (className.equals(long.class.getName())) {
                rval = long.class;
            }
            else if (className.equals(float.class.getName())) {
                rval = float.class;
            }
            else if (className.equals(double.class.getName())) {
                rval = double.class;
            }
            else if (className.equals("7")) {
                // special java.util.Date
                rval = Date.class;
            }
            else {
                try {
                    rval = Class.forName(className);
                }
                catch (ClassNotFoundException e) {
                    // not found
                    throw new IllegalStateException("Invalid class name: " + className);
                }
            }
        }
        return rval;
    }

    public boolean equals(Object object) {
        if(object instanceof PropInfo) {
            PropInfo propInfo = (PropInfo)object;
            // A null name, prop class name or data-object class name matches only another null.
            // hashCode is not overridden to match.
            return ((propInfo != null)
                && (getName() == null ? propInfo.getName() == null
                    : getName().equals(propInfo.getName()))
                && (getPropClassName() == null ? propInfo.getPropClassName() == null
                    : getPropClassName().equals(propInfo.getPropClassName()))
                && (getDataObjClassName() == null ? propInfo.getDataObjClassName() == null
                    : getDataObjClassName().equals(propInfo.getDataObjClassName())));
        }
        return false;
    }
    
    public String toString() {
        return getLabel();
    }

    // -----------------------------------------------
    // Interface: Comparable
    // -----------------------------------------------

    /**
     * Is invoked to allow comparison of this object to another one.
     */
    public int compareTo(Object o) {
        // Orders by label, not by the fields equals uses, so the ordering can disagree with
        // equals. A non-PropInfo argument throws ClassCastException.
        return BaseDO.compareStrings(getLabel(), ((PropInfo)o).getLabel());
    }
}
