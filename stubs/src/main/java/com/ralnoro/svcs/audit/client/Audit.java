/* Stand-in for Audit: a client type of the platform audit service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.audit.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One audit record: who did which action on which kind of object, whether it succeeded, and its details. */
public class Audit implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Date timestamp = new Date();
    private String userId;
    private String objectType;
    private String actionType;
    private String auditInfo;
    private boolean actionSucceeded;
    private List<AuditEntry> auditEntries;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
    }

    public boolean isActionSucceeded() {
        return actionSucceeded;
    }

    public void setActionSucceeded(boolean actionSucceeded) {
        this.actionSucceeded = actionSucceeded;
    }

    public List<AuditEntry> getAuditEntries() {
        return auditEntries;
    }

    public void setAuditEntries(List<AuditEntry> auditEntries) {
        this.auditEntries = auditEntries;
    }
}
