package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A string ACTION parameter list.
 *
 */
public class StringParameterList extends ActionParameter
{
    //========================================
    // fields
    //========================================
    
    @RomInfo(purpose = "value", romType = RomInfo.RomType.String, list = true, required = true)
    private List<String> value = null;
    
    //========================================
    // methods
    //========================================
    
    /** 
     * Creates this object.
     */
    public StringParameterList()
    {
        // empty implementation
    }
    
    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected StringParameterList(StringParameterList source)
    {
        // The base-class copy runs first so the inherited key and other base state are set before
        // this class's value.
        super(source);
        
        // ICopyable.assignList is used so the copy does not share the source's list object.
        this.value = ICopyable.assignList(source.value);
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    public StringParameterList copy()
    {
        return new StringParameterList(this);
    }
    
    //----------------------------------------------------------------------------
    public List<String> getValue()
    {
        // A copy is handed out through ICopyable.assignList, so callers cannot change the stored
        // list through the result.
        return ICopyable.assignList(this.value);
    }

    //----------------------------------------------------------------------------
    public void setValue(Object value)
    {
        // The unchecked cast is not checked per element; a list holding non-strings is stored as
        // is.
        this.value = ICopyable.assignList((List<String>)value);
    }

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("StringParameterList [value=");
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
    public static StringParameterList build(String key, String[] value)
    {
        StringParameterList retval = new StringParameterList();
        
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
    public static StringParameterList build(String key, List<?> value)
    {
        StringParameterList retval = new StringParameterList();

        retval.key = key;
        // A fresh list: the result never shares the caller's list and is never null.
        retval.value = new ArrayList<>();

        for(Object obj : value)
        {
            // Elements that are neither Enum nor String, including null, are dropped without
            // error. For example ["a", 3, MyEnum.X] gives ["a", "X"] if MyEnum.X uses the default
            // toString().
            if (obj instanceof Enum || obj instanceof String)
            {
                retval.value.add(obj.toString());
            }
        }

        return retval;
    }

    //----------------------------------------------------------------------------
    /**
     * Factory method.
     *
     * @param key @see {@link #key}
     * @param value the enum values
     *
     * @return the built parameter for the given arguments
     */
    public static StringParameterList build(String key, Enum<?>[] value)
    {
        StringParameterList retval = new StringParameterList();

        retval.key = key;
        retval.value = new ArrayList<>();

        for(Enum<?> enumValue : value)
        {
            // A null element throws NullPointerException; enum toString() text is stored, not
            // name().
            retval.value.add(enumValue.toString());
        }

        return retval;
    }
}
