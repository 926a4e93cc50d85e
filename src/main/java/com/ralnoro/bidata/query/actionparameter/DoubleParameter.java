package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;

/**
 * A double ACTION parameter.
 *
 */
public class DoubleParameter extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", romType = RomInfo.RomType.Double, required = true)
    private double value = 0.0;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public DoubleParameter()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected DoubleParameter(DoubleParameter source)
    {
        super(source);
        // The key is copied by the base constructor. The value is a primitive, so later changes to
        // either object's value do not reach the other.
        this.value = source.value;
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public DoubleParameter copy()
    {
        return new DoubleParameter(this);
    }
    
    //----------------------------------------------------------------------------
    public Double getValue()
    {
        return Double.valueOf(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // Only a Double is accepted. An Integer or other Number throws ClassCastException instead
        // of widening, and null throws NullPointerException on unboxing.
        this.value = (Double)value;
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("DoubleParameter [value=");
        // Printed in Double's string form, so very small or large values use exponent form; for
        // example, 0.0001 prints as 1.0E-4.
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
    public static DoubleParameter build(String key, Double value)
    {
        DoubleParameter retval = new DoubleParameter();
        
        retval.key = key;
        // Unboxes the argument, so null throws NullPointerException. The fields are set directly
        // instead of through setValue.
        retval.value = value;
        
        return retval;
    }
}
