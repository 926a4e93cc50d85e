package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;

/**
 * A long ACTION parameter.
 *
 */
public class LongParameter extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", required = true)
    private long value = 0L;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public LongParameter()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected LongParameter(LongParameter source)
    {
        // The base-class copy runs first so the inherited key and other base state are set before
        // the value is copied.
        super(source);
        
        // A primitive long, so plain assignment is a full copy.
        this.value = source.value;
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public LongParameter copy()
    {
        return new LongParameter(this);
    }
    
    //----------------------------------------------------------------------------
    public Long getValue()
    {
        // Boxes the primitive; the result is never null, and an unset parameter reads as 0.
        return Long.valueOf(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // Auto-unboxing: a null argument throws NullPointerException, and a non-Long such as an
        // Integer throws ClassCastException.
        this.value = (Long)value;
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("LongParameter [value=");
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
    public static LongParameter build(String key, Long value)
    {
        LongParameter retval = new LongParameter();
        
        retval.key = key;
        // Auto-unboxing: a null value throws NullPointerException here.
        retval.value = value;
        
        return retval;
    }
}
