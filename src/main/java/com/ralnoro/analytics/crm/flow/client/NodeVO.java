package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.MAProblemVO;

import java.util.List;

/**
 * State data associated with a node in the flow graph.
 */
public class NodeVO extends BaseVO {
    /** every node MUST have a unique id */
    public String id;
    
    /** type value for this node */
    public int nodeType = 0;

    /** sub type value for this node */
    public int nodeSubType;
    
    /** name of this node */
    public String nodeName;
    
    /** output count for this node */
    public long count;

    /** x position for this node */
    public int x;
    
    /** y position for this node */
    public int y;
    
    /** state value for this node */
    public int nodeState;
    
    /** dropped count value for this node */
    public long droppedCount;
   
    /** dropped count label value for this node */
    public String droppedCountLabel;
    
    /** exclude flag for this node */
    public boolean exclude;
    
    /** a list of special node attributes for this node */
    public List<NodeAttributeVO> nodeAttributes;
        
    /** the subject id associated with this node */
    public String subjectID;
    
    /** true if this node was generated, false otherwise */
    public boolean generatedNode;
    
    /** true if the user can draw output links from this node on the UI */
    public boolean acceptsUserOutputLinks;
    
    
    /** The path that points to the icon URL for this node */
    public String iconPath;
    
    /** The path that points to the icon URL for the excluded version
     * of this node
     */
    public String excludeIconPath;
    
    /** The path that points to the icon URL for this node
     * The path is relative to the HTML root folder. The base context path should be prepended to form a complete URL or path.
     */
    public String iconHtmlPath;
    
	/** The cell id for the label to be used for the Remainder Population(s) of the Split or Process node. */
    public String remainderOutputCellID;
    
 
    
    //
    //  LIVE RESULTS from * Live Runs *
    //
    
    /** live count for this node */
    public long liveCount;

    /** live dropped count value for this node */
    public long liveDroppedCount;
    
    /** live count totaled since last clear */
    public long liveSinceLastClearCount;

    /** live dropped count totaled since last clear */
    public long liveSinceLastClearDroppedCount;

    /** count from the last remote batch run */
    public long remoteCount;  

    /** dropped count value from the last remote batch run */
    public long remoteDroppedCount;
    

    
    /**
     * Problems reported for this node; this may be null.
     */
    public List<MAProblemVO> warnings;       // warnings from node
    

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("NodeVO: ")
               .append(nodeName)
               .append(", ")
               .append(id)
               .append(", ")
               .append(nodeType)
               .append(", ")
               .append(nodeSubType);
        return builder.toString();
    }

}
