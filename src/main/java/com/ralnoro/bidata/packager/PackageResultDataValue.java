package com.ralnoro.bidata.packager;

/**
 *  A generic result data value can be for multiple types of columns and has
 *  a java value object.  Shared instances are provided for the special
 *  case result values when they are missing, rolled up, etc.
 *
 */

public final class PackageResultDataValue
{
    /**
     * At most one of the three flags is true, and only on the shared special instances. A regular
     * value has all three false, even when its value is null.
     */
    private boolean _isMissing = false;
    private boolean _isRolledUp = false;
    private boolean _isOther = false;
    private Object _value = null;

    /**
     * These are created lazily. All access goes through the synchronized static getters, which use
     * the class lock, so only one instance of each kind is ever created.
     */
    private static PackageResultDataValue _missingInstance = null;
    private static PackageResultDataValue _rolledUpInstance = null;
    private static PackageResultDataValue _otherInstance = null;
    
    /**
     * This is the constructor for a regular value.
     *  
     * @param value
     */
    public PackageResultDataValue(Object value)
    {
        // A null value passed here is a regular value whose value is null. It is not the missing
        // instance, so isMissing() returns false.
        _value = value;
    }

    /**
     * @return the missing value special case instance result item
     */
    public static synchronized PackageResultDataValue getMissingInstance()
    {
        // The getters return the same object on every call, so callers may compare it by identity.
        // The flag is set before the instance is published under the class lock.
        if (_missingInstance == null)
        {
            _missingInstance = new PackageResultDataValue();
            _missingInstance._isMissing = true;
        }
        return _missingInstance;
    }
    
    /**
     * @return the rolled up value special case instance result item
     */
    public static synchronized PackageResultDataValue getRolledUpInstance()
    {
        if (_rolledUpInstance == null)
        {
            _rolledUpInstance = new PackageResultDataValue();
            _rolledUpInstance._isRolledUp = true;
        }
        return _rolledUpInstance;
    }
    
    /**
     * @return the 'other' special case instance result item
     */
    public static synchronized PackageResultDataValue getOtherInstance()
    {
        if (_otherInstance == null)
        {
            _otherInstance = new PackageResultDataValue();
            _otherInstance._isOther = true;
        }
        return _otherInstance;
    }


    /**
     * Constructor for the special case instances, which carry no value.
     */
    private PackageResultDataValue()
    {
    }

    /**
     * @return true if is the 'other' special case result value
     */
    public boolean isOther()
    {
        return _isOther;
    }
    
    /**
     * @return true if is the missing special case result value
     */
    public boolean isMissing()
    {
        return _isMissing;
    }
    
    /**
     * @return true if is the rolled up special case result value
     */
    public boolean isRolledUp()
    {
        return _isRolledUp;
    }

    /**
     * This method always needs to be referenced in conjunction with 
     * a special case check for .isMissing() etc.
     * 
     * @return the Object value of the result data item
     */
    public Object getValue()
    {
        // The special instances always return null here, so null alone cannot tell a missing,
        // rolled-up or 'other' value apart from a regular null.
        return _value;
    }

}
