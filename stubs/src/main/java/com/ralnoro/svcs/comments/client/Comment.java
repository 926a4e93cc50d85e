/* Stand-in for Comment: a client type of the platform comment service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.comments.client;

import java.util.Date;

/** A comment on an object. */
public class Comment implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long objectType;
    private String objectId;
    private String subject;
    private String content;
    private String creator;
    private Date createdOn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getObjectType() {
        return objectType;
    }

    public void setObjectType(long objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }
}
