package com.ralnoro.analytics.mo.model;

/**
 * The interface implemented by objects that have a selected state.
 */
public interface ISelectable
{
    /**
     * Determine if self is currently selected.
     * @return Returns true if self is selected, false otherwise.
     */
    boolean isSelected();
    /**
     * Set the selected state of self.
     */
    void setSelected(boolean select);
}
