package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.Arrays;
import java.util.List;

/**
 * A Double ACTION parameter list.
 *
 */
public class DoubleParameterList extends ActionParameter
{
    //========================================
    // fields
    //========================================

    @RomInfo(purpose = "value", romType = RomInfo.RomType.Double, list = true, required = true)
    private List<Double> value = null;

    //========================================
    // methods
    //========================================

    /**
     * Creates this object.
     */
    public DoubleParameterList()
    {
        // empty implementation
    }

    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected DoubleParameterList(DoubleParameterList source)
    {
        // The base-class copy runs first so the inherited key and other base state are set before
        // this class's value.
        super(source);

        // ICopyable.assignList is used so the copy does not share the source's list object.
        this.value = ICopyable.assignList(source.value);
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public DoubleParameterList copy()
    {
        return new DoubleParameterList(this);
    }

    //----------------------------------------------------------------------------
    public List<Double> getValue()
    {
        // A copy is handed out through ICopyable.assignList, so callers cannot change the stored
        // list through the result.
        return ICopyable.assignList(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // The unchecked cast throws ClassCastException for a non-List argument; element types are
        // not checked here.
        this.value = ICopyable.assignList((List<Double>)value);
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("DoubleParameterList [value=");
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
    public static DoubleParameterList build(String key, Double[] value)
    {
        DoubleParameterList retval = new DoubleParameterList();

        retval.key = key;
        // Arrays.asList wraps the array rather than copying it, so later writes to the array show
        // through, and the list is fixed-size. A null array throws NullPointerException.
        retval.value = Arrays.asList(value);

        return retval;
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
    public static DoubleParameterList build(String key, List<Double> value)
    {
        DoubleParameterList retval = new DoubleParameterList();

        retval.key = key;
        // Unlike the array overload, this stores a copy made by ICopyable.assignList rather than
        // the caller's list.
        retval.value = ICopyable.assignList(value);

        return retval;
    }
}
