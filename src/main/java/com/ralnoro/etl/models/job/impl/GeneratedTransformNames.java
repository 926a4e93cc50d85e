package com.ralnoro.etl.models.job.impl;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The name, description and help ID of a generated transform that ships with the product: they
 * are kept in the bundle GeneratedTransformNames under the transform's class (its ID), as
 * &lt;class&gt;.name, &lt;class&gt;.description and &lt;class&gt;.helpId. A transform the
 * bundle doesn't know keeps the names it was given.
 */
public class GeneratedTransformNames
{
    private static final String BUNDLE = "com.ralnoro.etl.models.job.impl.GeneratedTransformNames";

    protected String m_description;

    protected String m_helpId;

    protected String m_name;

    protected boolean m_nameStoredInBundle;

    public GeneratedTransformNames(String sTransformClass)
    {
        // A null class leaves name, description and help ID null and the flag false.
        if (sTransformClass == null) return;
        ResourceBundle bundle;
        try
        {
            bundle = ResourceBundle.getBundle(BUNDLE);
        }
        catch (MissingResourceException e)
        {
            // Without the bundle the transform keeps the names it was given, and nothing is
            // thrown.
            return;
        }
        m_name = getString(bundle, sTransformClass + ".name");
        // The flag follows the name only. A description or help ID can be present while the flag
        // is false.
        m_nameStoredInBundle = m_name != null;
        m_description = getString(bundle, sTransformClass + ".description");
        m_helpId = getString(bundle, sTransformClass + ".helpId");
    }

    private static String getString(ResourceBundle bundle, String sKey)
    {
        // containsKey avoids the MissingResourceException that getString throws for an absent key,
        // so an absent entry just gives null.
        return bundle.containsKey(sKey) ? bundle.getString(sKey) : null;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getHelpId()
    {
        return m_helpId;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isNameStoredInBundle()
    {
        return m_nameStoredInBundle;
    }
}
