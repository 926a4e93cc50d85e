/* Stand-in for the desktop application framework's column helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.ImageIcon;

import com.ralnoro.visuals.Resources;

/** The column types: in metadata "N" and "C", as numbers 1 (numeric) and 2 (character); and their icons. */
public class WsColumnMetadataUtil {
    public static final int NUMERIC = 1;
    public static final int CHARACTER = 2;

    /** The metadata type of numeric columns. */
    public static String getDataNumericType() {
        return "N";
    }

    /** The metadata type of character columns. */
    public static String getDataCharacterType() {
        return "C";
    }

    public static ImageIcon getColumnTypeIcon(int columnType) {
        return Resources.getImageIcon(columnType == CHARACTER ? "ColumnCharacter16.gif" : "ColumnNumeric16.gif", 16);
    }
}
