/* Stand-in for PromptGroupGridLayoutInfo: the prompt framework's grid cell settings (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

/** The grid placement of one definition or group: its width and how many columns it spans. */
public class PromptGroupGridLayoutInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Object object;
    private String width;
    private int columnSpan = 1;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }
}
