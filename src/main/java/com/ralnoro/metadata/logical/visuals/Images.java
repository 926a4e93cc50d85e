package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;

import javax.swing.Icon;

/**
 * The images of the logical types.
 */
public class Images
{
    private Images()
    {
    }

    /**
     * @param sPublicType a public type.
     * @return the small icon of the type, for the actions that make an object of it; null when no
     *         such type was created.
     */
    public static Icon getNewObjectIcon(String sPublicType)
    {
        try
        {
            // 16 asks for the small size. Only LogicalTypeException is caught, so other failures
            // reach the caller.
            return Factory.getInstance().getTypeInterface(sPublicType).getIcon(16);
        }
        catch (LogicalTypeException e)
        {
            return null;
        }
    }

}
