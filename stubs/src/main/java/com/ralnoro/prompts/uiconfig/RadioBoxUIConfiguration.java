/* Stand-in for RadioBoxUIConfiguration: the prompt framework's radio button configuration (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.uiconfig;

import java.io.Serializable;

import com.ralnoro.uiconfig.UIConfigurationInterface;

/** Radio buttons laid out in rows and columns; -1 lets the count follow from the other. */
public class RadioBoxUIConfiguration implements UIConfigurationInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private int columns = 1;
    private int rows = -1;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
