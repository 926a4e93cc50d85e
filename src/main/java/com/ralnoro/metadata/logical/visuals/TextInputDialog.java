package com.ralnoro.metadata.logical.visuals;

import java.awt.Frame;

/**
 * The text input dialog of the logical types.
 */
public class TextInputDialog
{
    public static String showInputDialog(Frame p0, String p1, String p2, int p3, String p4)
    {
        return null;
    }

}
