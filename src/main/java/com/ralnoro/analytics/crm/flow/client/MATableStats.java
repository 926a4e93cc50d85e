package com.ralnoro.analytics.crm.flow.client;

import java.io.Serializable;

/**
 * Stats for a single table in the entire Marketing Automation flow. 
 * 
 */
public class MATableStats implements Serializable {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    
    /** Construct the data structure. */
    public MATableStats (String tableName, String subjectID, String nodeID) {
        this._tableName = tableName;
        this._subjectID = subjectID;
        this._nodeID    = nodeID;
    }
    
    /** Get table name. */
    public String getTableName() { return _tableName; }
    
    /** Get subject ID. */
    public String getSubjectID() { return _subjectID; }
    
    /** Get node ID. */
    public String getNodeID() { return _nodeID; }
    
    /** Table name. */
    private String _tableName = null;
    /** Subject ID. */
    private String _subjectID = null;
    /** Flow node ID. */
    private String _nodeID = null;
    
    /** Return a string representation of this instance. */
    @Override
    public String toString() {
        // Builds subjectID/tableName/nodeID; a null field shows as the text "null".
        StringBuilder builder = new StringBuilder(128);
        builder.append(_subjectID);
        builder.append('/');
        builder.append(_tableName);
        builder.append('/');
        builder.append(_nodeID);
        return builder.toString();
    }
}
