/* Stand-in for PromptGroupGridLayout: the prompt framework's grid layout of a prompt group (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Lays a group's items out in a grid of the given number of columns. */
public class PromptGroupGridLayout implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int columns = 1;
    private List<PromptGroupGridLayoutInfo> layoutInfo = new ArrayList<PromptGroupGridLayoutInfo>();

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public List<PromptGroupGridLayoutInfo> getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(Collection<PromptGroupGridLayoutInfo> layoutInfo) {
        this.layoutInfo = new ArrayList<PromptGroupGridLayoutInfo>(layoutInfo);
    }
}
