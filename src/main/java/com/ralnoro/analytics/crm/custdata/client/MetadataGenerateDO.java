package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.cm.client.DefinitionDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.util.Arrays;
import java.util.List;

public class MetadataGenerateDO extends DefinitionDO
{
	private static final long serialVersionUID = 4L;
	
	private String _folderName = null;
	private String _infoMapName = null;
	private List   _metadataTables = null;
	private boolean _scheduled = false;
	private ScheduleDO _schedule;
	private boolean _clearCache = false;
	private boolean _useSQL = true;
	
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[] {"folderName","infoMapName","scheduled"});
	
	/**
	 * Adds this class's field names to the list returned by the superclass, so that list must be
	 * modifiable.
	 */
	@Override
    public List<String> getFieldsInConciseDO(){
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }
	/**
	 * Default constructor.
	 */
	public MetadataGenerateDO()
	{
		super();
	}
	
	/**
	 * @param name sets the folder name
	 */
	public void setFolderName( String name ) { _folderName = name; }
	/**
	 * @param name sets the information map name
	 */
	public void setInfoMapName( String name ) { _infoMapName = name; }

	/**
	 * @param tables sets the metadata tables
	 */
	public void setMetadataTables( List tables ) { _metadataTables = tables; }
	/**
	 * @param scheduled sets the metadata generate to be scheduled or not
	 */
	public void setScheduled( boolean scheduled ) { _scheduled = scheduled; }
	
	/**
	 * The argument must not be null, or unboxing throws a NullPointerException.
	 */
	public void setScheduled( Boolean scheduled ) { _scheduled = scheduled.booleanValue(); }
	
	/**
	 * @param schedule sets the schedule
	 */
	public void setSchedule( ScheduleDO schedule ) { _schedule = schedule; }

	/**
	 * @return folder name
	 */
	public String getFolderName() { return _folderName; }
	/**
	 * @return information map name
	 */
	public String getInfoMapName() { return _infoMapName; }
	
	/**
	 * @return metadata generate tables
	 */
	public List getMetadataTables() { return _metadataTables; }
	/**
	 * @return true if metadata generate is to be scheduled
	 */
	public boolean isScheduled() { return _scheduled; }
	
	/**
	 * @return schedule information
	 */
	public ScheduleDO getSchedule() { return _schedule; }
	
	/**
	 * Overload of setClearCache that takes a primitive flag.
	 */
	public void setClearCache( boolean clear ) { _clearCache = clear; }
	/**
	 * SQL is used by default; pass false to turn it off.
	 */
	public void setUseSQL( boolean useSQL ) { _useSQL = useSQL; }
	/**
	 * Returns whether SQL is used.
	 */
	public boolean getUseSQL() {return _useSQL; }

	
	/**
	 * @param clear sets whether the cache is cleared
	 */
	public void setClearCache( Boolean clear ) { _clearCache = clear.booleanValue(); }
	
	/**
	 * @return true if the cache is to be cleared
	 */
	public boolean isClearCache() { return _clearCache; }
}
