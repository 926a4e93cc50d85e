package com.ralnoro.analytics.crm.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data object used to hold various details about a comment and the attachments, so that it can be copied from one object to another.
 *  
 * 
 */
public class CommentTemporaryStorageDO extends BaseDO {

    /**
     * Version associated with this object - NOTE: This is version 2 of serialized object
     */
    private static final long serialVersionUID = 2L;

    /**
     * Topic value for the comment associated with this object
     */
    private String _topic = null;

    /**
     * Comment to display.
     */
    private String _comment = null;

    /**
     * List of temp store attachments associated with this object
     */
    private List<AttachmentTemporaryStorageDO> _attachmentsTempStore = null;

    /**
     * Comment priority
     */
    private int _priority = 0;

    /**
     * Identifier for comment - may be 0 if this is being used to create a new comment for an object that has not yet been created.
     */
    private long _id = 0;

    /**
     * parent id
     */
    private long _parentId = 0;

    /**
     * Date that comment was associated with this object
     */
    private Date _createdOn = null;

    /**
     * Local field to store milliseconds representing createdOn date.
     */
    private long _createdOnMilliseconds = 0;

    /**
     * Used to define if this object is a light-weight identifier for 
     * a comment or a complete comment object. Lightweight comment objects
     * carry only the id and parent id, without comment strings,
     * attachments etc.
     */
    private boolean _lightWeightIdentifer = false;
    
    /**
     * Creates a new instance of <code>CommentTemporaryStorageDO</code>
     */
    public CommentTemporaryStorageDO() {
        //
    }

    /**
     * Creates a new instance of <code>CommentTemporaryStorageDO</code> with the specified values
     * @param topic String that is used to define the topic associated with this comment
     * @param createdOn Date when this comment was created
     * @param comment Comment that was created on date above
     * @param priority Priority of comment
     * @param id identifer
     * @param parentId parent id
     * @param attachmentsTempStore collection of AttachmentTemporaryStorageDO objects associated with this comment
     */
    public CommentTemporaryStorageDO(String topic, Date createdOn, String comment, int priority, long id, long parentId,
                                     List<AttachmentTemporaryStorageDO> attachmentsTempStore) {
        // Every value goes through its setter, so any logic later put in a setter also applies to
        // construction.
        super();
        setTopic(topic);
        setCreatedOn(createdOn);
        setComment(comment);
        // The list is kept as passed, not copied, so later changes made through the caller's
        // reference show up here.
        setAttachmentsTempStore(attachmentsTempStore);
        setPriority(priority);
        setId(id);
        setParentId(parentId);
    }

    /**
     * Sets the topic associated with this comment
     * @param topic
     */
    public void setTopic(String topic) {
        _topic = topic;
    }

    /**
     * Returns the topic associated with this comment
     * @return topic associated with this comment
     */
    public String getTopic() {
        return _topic;
    }

    /**
     * Sets the comment text associated with this object
     * @param comment
     */
    public void setComment(String comment) {
        _comment = comment;
    }

    /**
     * Returns the comment associated with this object
     * @return comment
     */
    public String getComment() {
        return _comment;
    }

    /**
     * Sets the list of temp store attachments associated with this comment
     * @param attachmentsTempStore list of temp store attachments associated with this comment
     */
    public void setAttachmentsTempStore(List<AttachmentTemporaryStorageDO> attachmentsTempStore) {
        _attachmentsTempStore = attachmentsTempStore;
    }

    /**
     * Returns the list of temp store attachments associated with this object
     * @return list of temp store attachments associated with this object
     */
    public List<AttachmentTemporaryStorageDO> getAttachmentsTempStore() {
        return _attachmentsTempStore;
    }

    /**
     * Adds the specified attachment to the list of temp store attachments that make up this object
     * @param attachmentDetails
     */
    public void addAttachmentToTempStore(AttachmentTemporaryStorageDO attachmentDetails) {
        // Null attachments are dropped without any error, and the list is only created on the
        // first real add.
        if (attachmentDetails != null) {
            if (_attachmentsTempStore == null) {
                _attachmentsTempStore = new ArrayList();
            }
            _attachmentsTempStore.add(attachmentDetails);
        }
    }

    /**
     * Sets the priority associated with this comment
     * @param priority
     */
    public void setPriority(int priority) {
        _priority = priority;
    }

    /**
     * Returns the priority associated with this comment
     * @return priority
     */
    public int getPriority() {
        return _priority;
    }

    /**
     * Sets the identifier of this comment
     * @param id
     */
    public void setId(long id) {
        _id = id;
    }


    /**
     * Gets the identifier of this comment
     * @return id
     */
    public long getId() {
        return _id;
    }

    /**
     * Sets the parentId of this comment
     * @param parentId
     */
    public void setParentId(long parentId) {
        _parentId = parentId;
    }


    /**
     * Gets the parentId of this comment
     * @return parentId
     */
    public long getParentId() {
        return _parentId;
    }

    /**
     * Returns the date that comment associated with this object was created on
     * @return createdOn
     */
    public Date getCreatedOn() {
        return _createdOn;
    }

    /**
     * Sets the date that comment associated with this object was created on
     * @param createdOn date that comment associated with this object was created on
     */
    public void setCreatedOn(Date createdOn) {
        _createdOn = createdOn;
    }

    /**
     * Sets the createdOn Date from the number of milliseconds since January 1, 1970.
     * No timezone or daylight saving time information is taken into account.
     * @param longMilliseconds Date represented as milliseconds on which comment was "Created On"
     *  
     */
    public void setCreatedOnMilliseconds(long longMilliseconds) {
        // This writes _createdOn and leaves _createdOnMilliseconds alone, so the millisecond value
        // always comes from the Date.
        _createdOn = new Date(longMilliseconds);
    }

    /**
     * Returns the createdOn Date as milliseconds since epoc time.
     * @return Date represented as millisecods on which comment was "Created On", or 0 if there is no date
     */
    public long getCreatedOnMilliseconds() {
        // With no date the result is 0, the same value a date at the epoch gives, so 0 does not
        // prove the date is missing.
        if (_createdOn != null) {
            return _createdOn.getTime();
        }
        return 0;
    }

    /**
     * This method defines object equality based on havin the same id/parent combination.
     */
    public boolean equals(Object anObject) {
        boolean equals = false;
        if (anObject instanceof CommentTemporaryStorageDO) {
            CommentTemporaryStorageDO cmtTempStorageDO = (CommentTemporaryStorageDO) anObject;
            // Only id and parentId are compared. Two new comments that both still have id 0 and
            // parentId 0 are equal even when their text differs. hashCode uses the same two fields.
            equals = _id == cmtTempStorageDO._id && _parentId == cmtTempStorageDO._parentId;
        }
        return equals;
    }

    /**
     * Returns a hash code based on the same id/parent combination used by equals.
     */
    public int hashCode() {
        return 31 * (int) (_id ^ (_id >>> 32)) + (int) (_parentId ^ (_parentId >>> 32));
    }

    /**
     * Returns a comment id object based on this comment that contains only the 
     * comment id and parent id but no comment text, date or attachments.
     * @return CommentTemporaryStorageDO A light weight CommentTemporaryStorageDO
     * 							containing only the core identifier for the comment.
     */
    public CommentTemporaryStorageDO getLightweightIdentifier() {
    	// The copy carries only id and parentId, with topic, comment, date and attachments left at
    	// their defaults. It is still equal to this object under equals.
    	CommentTemporaryStorageDO identifier = new CommentTemporaryStorageDO();
    	identifier.setId(_id);
    	identifier.setParentId(_parentId);
        identifier.setLightWeightIdentifer(true);
    	return identifier;
    }

    /**
     * Specifies whether this object is a liuhtweight identifier for a comment
     * or a complete comment object.
     * @param lightWeightIdentifer true = lightweight identifier
     * 								false = full comment object
     */
    public void setLightWeightIdentifer(boolean lightWeightIdentifer) {
    	this._lightWeightIdentifer = lightWeightIdentifer;
    }
    
    /**
     * Returns whether this object is a light-weight identifier for a comment or a complete comment object
     * @return boolean true = lightweight identifier
     * 					false = full comment object
     */
    public boolean isLightWeightIdentifer() {
    	return _lightWeightIdentifer;
    }

}
