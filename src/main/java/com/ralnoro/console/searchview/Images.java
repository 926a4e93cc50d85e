package com.ralnoro.console.searchview;

import com.ralnoro.visuals.Resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *
 * Images
 * This class defines the references to graphic images used in search classes.
 *
 */
public class Images
{
    /**
     * Clear right side pane icon.
     */
    private static Icon _clearRightSidePaneIcon16;
    /**
     * Generic icon
     */
    private static ImageIcon _genericIcon;

    public static Icon getClearRightSidePane16()
    {
        // The icon is loaded lazily and cached. This check is not synchronized, so two threads
        // could each load it once.
        if (_clearRightSidePaneIcon16 == null)
        {
            _clearRightSidePaneIcon16 = Resources.getImageIcon(RB.getStringResource("IMGS.ClearRightSidePane.image"), 16);
        }

        return _clearRightSidePaneIcon16;
    }

    public static ImageIcon getGenericIcon()
    {
        if (_genericIcon == null)
        {
            _genericIcon = Resources.getImageIcon(RB.getStringResource("IMGS.GenericIcon.image"), 16);
        }

        return _genericIcon;
    }

}
