package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;

/**
 * A string ACTION parameter.
 *
 */
public class StringParameter extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", required = true)
    private String value = null;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public StringParameter()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected StringParameter(StringParameter source)
    {
        // The base-class copy runs first so the inherited key and other base state are set before
        // the value is copied.
        super(source);
        
        // Strings are immutable, so sharing the reference is enough for a copy.
        this.value = source.value;
    }
    
    //----------------------------------------------------------------------------
    /** 
     * Makes a copy of this object and returns it.
     * 
     * @return a copy of this object
     * @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() 
     */
    public StringParameter copy()
    {
        return new StringParameter(this);
    }
    
    //----------------------------------------------------------------------------
    public String getValue()
    {
        // Returns null when no value has been set.
        return this.value;
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // Only a String or null is accepted; any other type throws ClassCastException.
        this.value = (String)value;
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("StringParameter [value=");
        sb.append(this.value);
        sb.append(", [super: ");
        sb.append(super.toString());
        sb.append("]]");

        return sb.toString();
    }

    //----------------------------------------------------------------------------
    /**
     * Factory method.
     * 
     * @param key @see {@link #key}
     * @param value @see {@link #value}
     * 
     * @return the built parameter for the given arguments
     */
    public static StringParameter build(String key, String value)
    {
        StringParameter retval = new StringParameter();
        
        retval.key = key;
        // The value is stored as given; null is not rejected.
        retval.value = value;
        
        return retval;
    }
    
    //----------------------------------------------------------------------------
    /**
     * Factory method.
     *
     * @param key @see {@link #key}
     * @param enumValue the enum value
     *
     * @return the built parameter for the given arguments
     */
    public static StringParameter build(String key, Enum<?> enumValue)
    {
        StringParameter retval = new StringParameter();

        retval.key = key;
        // Uses toString(), not name(), so an enum that overrides toString() is stored by that
        // text. A null enum throws NullPointerException.
        retval.value = enumValue.toString();

        return retval;
    }
}
