package com.ralnoro.ci.services.common.attachment;

import java.io.Serializable;
import java.util.Date;

/*
 * Value object holding the data of an attachment.
 */
public class AttachmentVO implements Serializable {
	 
	/**
	 * Fixed version; changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 1L; 
	
	/** 
	 * Attachment ID. 
	 */
	public long id;
	
	/** 
	 * The name of the resource. 
	 */
	public String name;

	/** 
	 * Description of the resource.
	 */
	public String description;
	
	/** 
	 * Type of the resource. 
	 */
	public String type;

	/** 
	 * Document type of the resource. 
	 */
	public String docType;
	
	/** 
	 * Key of the object that owns this attachment. 
	 */
	public String objectId;
	
	/** 
	 * identifies the object type. 
	 */
	public long objectType;
	
	/** 
	 * WebDav url to attachment. 
	 */
	public String url;
	
	/**
	 * Content of the attachment.
	 */
	public AttachmentContentVO contentItem;
	
	/** 
	 * Creator of the attachment. 
	 */
	public String creator;

	/** 
	 * Date resource was added to system.
	 */
	public Date createdOn;
	

}
