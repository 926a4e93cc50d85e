package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

/**
 * Base of the ACTION parameters: a key naming the action option, and a value that each subclass
 * types. {@link ActionParameters#fillOptions} puts the key and value into the option map of an
 * action.
 */
public abstract class ActionParameter extends ReadRomArgumentsRomArgumentGroup
{
    //========================================
    // fields
    //========================================

    /** Name of the action option this parameter sets. */
    @RomInfo(purpose = "key", required = true)
    protected String key = null;

    //========================================
    // methods
    //========================================

    /**
     * Creates this object.
     */
    public ActionParameter()
    {
        // empty implementation
    }

    //----------------------------------------------------------------------------
    /**
     * Creates a copy of the given source.
     * @param source - must not be <code>null</code>
     */
    protected ActionParameter(ActionParameter source)
    {
        // super(source) copies the argument group base state; only the key is added here, and
        // subclasses copy their value after this.
        super(source);
        this.key = source.key;
    }

    //----------------------------------------------------------------------------
    /** @see com.ralnoro.bidata.query.modelComparison.ICopyable#copy() */
    @Override
    public abstract ActionParameter copy();

    //----------------------------------------------------------------------------
    public String getKey()
    {
        // Null until set by setKey or a subclass build method, even though the ROM info marks it
        // required.
        return this.key;
    }

    //----------------------------------------------------------------------------
    public void setKey(String key)
    {
        // No check is made, so a null or empty key is stored as given.
        this.key = key;
    }

    //----------------------------------------------------------------------------
    /**
     * @return the value of this parameter, typed by the subclass
     */
    public abstract Object getValue();

    //----------------------------------------------------------------------------
    /**
     * @param value the new value; its class must match the subclass's value type
     */
    public abstract void setValue(Object value);

    //----------------------------------------------------------------------------
    /** @see java.lang.Object#toString() */
    @Override
    public String toString()
    {
        // Subclasses wrap this text inside their own, so it names only the key.
        return "ActionParameter [key=" + this.key + "]";
    }
}
