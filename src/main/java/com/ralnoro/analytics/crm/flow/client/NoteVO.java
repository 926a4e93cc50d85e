package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * State data associated with a note entity in the flow graph.
 */
public class NoteVO extends BaseVO {
    /** every note MUST have a unique id */
    public String id;
    
    /** the text associated with the note */
    public String text = "";
    
    /** the name of the style for this note */
    public String styleName;
    
    /** true if note is collapsed */
    public boolean collapsed = false;
    
    /** x position for this note */
    public int x = -1;
    
    /** y position for this note */
    public int y = -1;
    
    /** width of this note */
    public int width = -1;
    
    /** height of this note */
    public int height = -1;
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("NoteVO: ")
               .append(id);
        return builder.toString();
    }

}
