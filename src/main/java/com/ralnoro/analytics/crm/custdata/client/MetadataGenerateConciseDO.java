package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * This class extends BaseDO
 * This class allows you to get/set the Metadata information
 *
 */
public class MetadataGenerateConciseDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	private String _id;
	private String _folderName;
	private String _infoMapName;
	/**
	 * The flag starts false, so isScheduled() never has to unbox null unless the field is changed
	 * elsewhere.
	 */
	private Boolean _scheduled = new Boolean(false);
	private Date _scheduleDate;
	private Date _dateModified;
	
	/**
	 * public constructor.
	 */
	public MetadataGenerateConciseDO()
	{
		// The id can only be set inside this class, because setId is private.
		super();
	}
	/**
	 * set the id.
	 * @param id 
	 */
	private void setId( String id ) { _id = id; }
	
	/**
	 * set the folder name.
	 * @param name 
	 */
	public void setFolderName( String name ) { _folderName = name; }
	
	/**
	 * set the information map name.
	 * @param name 
	 */
	public void setInfoMapName( String name ) { _infoMapName = name; }
	
	/**
	 * set the scheduled.
	 * @param scheduled 
	 */
	public void setScheduled( boolean scheduled ) { _scheduled = scheduled; }
	
	/**
	 * set the schedule date
	 * @param date 
	 */
	public void setScheduleDate( Date date ) { _scheduleDate = date; }

	/** 
	 * Sets the modified date.
	 * @param date
	 */
	public void setDateupdated( Date date ) { _dateModified = date; }

	/**
	 * set the updated date
	 * @param date 
	 *  */
	public void setDateModified( Date date ) { _dateModified = date; }

	/**
	 * get the id.
	 * @return id 
	 */
	public String getId() { return _id; }
	/**
	 * get the folder name.
	 * @return folder name 
	 */
	public String getFolderName() { return _folderName; }
	
	/**
	 * get the information map name.
	 * @return information map name 
	 */
	public String getInfoMapName() { return _infoMapName; }
	
	/**
	 * get the scheduled flag.
	 * @return true if scheduled 
	 */
	public boolean isScheduled() { return _scheduled; }
	
	/**
	 * get the schedule date
	 * @return schedule date 
	 */
	public Date getScheduleDate() { return _scheduleDate; }

	/**
	 * get the updated date
	 * @return update date 
	 */
	public Date getDateModified() { return _dateModified; }

}
