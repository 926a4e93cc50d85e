package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;

/**
 * A integer ACTION parameter.
 *
 */
public class IntegerParameter extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", romType = RomInfo.RomType.Integer, required = true)
    private int value = 0;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public IntegerParameter()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected IntegerParameter(IntegerParameter source)
    {
        super(source);
        // The key is copied by the base constructor; only the primitive value is copied here.
        this.value = source.value;
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public IntegerParameter copy()
    {
        return new IntegerParameter(this);
    }
    
    //----------------------------------------------------------------------------
    public Integer getValue()
    {
        // Integer.valueOf may return a cached instance for small values, so compare results with
        // equals, not ==.
        return Integer.valueOf(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // Only an Integer is accepted. A Long, Short or other Number throws ClassCastException,
        // and null throws NullPointerException on unboxing.
        this.value = (Integer)value;
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("IntegerParameter [value=");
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
    public static IntegerParameter build(String key, Integer value)
    {
        IntegerParameter retval = new IntegerParameter();
        
        retval.key = key;
        // Unboxes the argument, so null throws NullPointerException. The fields are set directly,
        // not through setValue.
        retval.value = value;
        
        return retval;
    }
}
