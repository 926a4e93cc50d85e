package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;

/**
 * A boolean ACTION parameter.
 *
 */
public class BooleanParameter extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", romType = RomInfo.RomType.Boolean, required = true)
    private boolean value = false;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public BooleanParameter()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected BooleanParameter(BooleanParameter source)
    {
        super(source);
        // The key is copied by the base constructor; only the primitive value is copied here.
        this.value = source.value;
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public BooleanParameter copy()
    {
        return new BooleanParameter(this);
    }
    
    //----------------------------------------------------------------------------
    public Boolean getValue()
    {
        // Boxes the primitive, so a caller cannot change this parameter through the result.
        return Boolean.valueOf(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // The argument must be a Boolean. Any other class throws ClassCastException, and null
        // throws NullPointerException on unboxing; in either case the old value stays.
        this.value = (Boolean)value;
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("BooleanParameter [value=");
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
    public static BooleanParameter build(String key, Boolean value)
    {
        BooleanParameter retval = new BooleanParameter();
        
        retval.key = key;
        // Unboxes the argument, so a null value throws NullPointerException. Key and value are set
        // directly, not through setValue.
        retval.value = value;
        
        return retval;
    }
}
