package com.ralnoro.metadata.logical.visuals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * How the fields of a general property tab are shown, by field name (the names of
 * {@link ConfigGeneralPanel}): whether each is visible and enabled, its initial value, and whether
 * the user sets it (rather than the tab filling it from the metadata object). A field with no
 * setting is visible and enabled, except the display name, which is hidden until it is shown.
 */
public class Config
{
    private final Map<String, Boolean> m_visible = new HashMap<String, Boolean>();

    private final Map<String, Boolean> m_enabled = new HashMap<String, Boolean>();

    private final Map<String, String> m_initValues = new HashMap<String, String>();

    private final Set<String> m_userControlled = new HashSet<String>();

    public Config()
    {
        // The display name is the only field with a default setting: hidden until setVisible shows
        // it.
        m_visible.put(ConfigGeneralPanel.DISPLAY_NAME, Boolean.FALSE);
    }

    public boolean isEnabled(String sField)
    {
        Boolean b = m_enabled.get(sField);
        // A field with no setting is enabled. Only an explicit false disables it.
        return b == null || b.booleanValue();
    }

    /**
     * @return this config, so that settings can be chained.
     */
    public Config setEnabled(String sField, boolean bEnabled)
    {
        m_enabled.put(sField, Boolean.valueOf(bEnabled));
        return this;
    }

    public boolean isVisible(String sField)
    {
        Boolean b = m_visible.get(sField);
        // A field with no setting is visible. Only an explicit false hides it, as set for the
        // display name above.
        return b == null || b.booleanValue();
    }

    public void setVisible(String sField, boolean bVisible)
    {
        // Unlike the other setters, this returns nothing, so it cannot be chained.
        m_visible.put(sField, Boolean.valueOf(bVisible));
    }

    /**
     * @return the initial value of the field, or null when none was set.
     */
    public String getInitValue(String sField)
    {
        // Null both when nothing was set and when null was set as the value.
        return m_initValues.get(sField);
    }

    /**
     * @return this config, so that settings can be chained.
     */
    public Config setInitValue(String sField, String sValue)
    {
        m_initValues.put(sField, sValue);
        return this;
    }

    public boolean isUserControlled(String sField)
    {
        return m_userControlled.contains(sField);
    }

    /**
     * Mark the field as set by the user: the tab shows the initial value and does not replace it
     * with the value of the metadata object.
     * @return this config, so that settings can be chained.
     */
    public Config setUserControlled(String sField)
    {
        // The set only grows. Once a field is marked user controlled, nothing here unmarks it.
        m_userControlled.add(sField);
        return this;
    }

}
