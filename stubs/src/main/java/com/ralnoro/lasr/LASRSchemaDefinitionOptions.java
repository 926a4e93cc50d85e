/* Stand-in for the in-memory analytic server client's options of one action (LASRSchemaDefinitionOptions): the
 * values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.List;

public class LASRSchemaDefinitionOptions extends LASRActionOptions
{
    private final List<LASRSchemaDimension> _dimensions = new ArrayList<LASRSchemaDimension>();
    private int _schemaFlags;

    public void setSchemaFlags(int schemaFlags)
    {
        _schemaFlags = schemaFlags;
    }

    public int getSchemaFlags()
    {
        return _schemaFlags;
    }

    public void addDimension(LASRSchemaDimension value)
    {
        _dimensions.add(value);
    }

    public List<LASRSchemaDimension> getDimensions()
    {
        return _dimensions;
    }
}
