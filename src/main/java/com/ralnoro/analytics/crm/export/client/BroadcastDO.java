/*
 * Carries one broadcast's name, app id, path, moniker, description, subject, load object type,
 * modification date and channel, and converts it to and from a BroadcastVO. The constructor keeps
 * only the channel's code. toBroadcastVO works the other way: it looks that code up in a supplied
 * list of channel definitions to rebuild the full channel.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;

import java.util.Date;
import java.util.List;

public class BroadcastDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	
	private String _name;
	private String _appId;
	private String _path;
	private String _moniker;
	private String _description;
	private String _subject;	
	private String _loadObjectType;
	/**
	 * Defaults to the time of construction, but the VO constructor overwrites it with the VO's
	 * value, even when that value is null.
	 */
	private Date _dateModified =  new Date();
	private String _channel;
	private String _channelCode;
	
	public BroadcastDO() {
		//do nothing
	}
	
	/**
	 * Copies the VO's fields one to one, except the channel, which is reduced to its code.
	 */
	public BroadcastDO(BroadcastVO broadcastVO) {
		_name = broadcastVO.name;
		_appId = broadcastVO.appId;
		_path = broadcastVO.path;
		_moniker = broadcastVO.moniker;
		_description = broadcastVO.description;
		_subject = broadcastVO.subject;
		_dateModified = broadcastVO.dateModified;
		// With no channel on the VO, _channelCode stays null and no null dereference occurs.
		if ((broadcastVO.channel != null)) { //only set the channel code if a channel is present
			_channelCode = broadcastVO.channel.code;
		}	
		_loadObjectType = broadcastVO.loadObjectType;		
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}	

	public void setAppId(String appId) {
		_appId = appId;
	}
	
	public String getAppId() {
		return _appId;
	}
	
	public void setPath(String path) {
		_path = path;
	}
	
	public String getPath() {
		return _path;
	}
	
	public void setMoniker(String moniker) {
		_moniker = moniker;
	}
	
	public String getMoniker() {
		return _moniker;
	}	

	public void setDescription(String description) {
		_description = description;
	}
	
	public String getDescription() {
		return _description;
	}

	public void setSubject(String subject) {
		_subject = subject;
	}	
	
	public String getSubject() {
		return _subject;
	}
	
	public String getLoadObjectType() {
		return _loadObjectType;
	}

	public void setLoadObjectType(String loadObjectType) {
		_loadObjectType = loadObjectType;
	}
	
	public Date getDateModified() {
		return _dateModified;
	}

	public void setDateModified(Date modDate) {
		this._dateModified = modDate;
	}
	
	/**
	 * Builds a new VO with plain fields copied from the getters, then finds the channel definition
	 * whose code matches getChannelCode() in allChannels.
	 */
	public BroadcastVO toBroadcastVO(List<ChannelDefinitionDO> allChannels) {
		BroadcastVO broadcastVO = new BroadcastVO();
		broadcastVO.name = getName();
		broadcastVO.appId = getAppId();
		broadcastVO.path = getPath();
		broadcastVO.moniker = getMoniker();
		broadcastVO.description = getDescription();
		broadcastVO.subject = getSubject();
		broadcastVO.dateModified = _dateModified;
		
		ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCode());
		// When no definition matches, channel and channelLabel stay null on the returned VO.
		if (cdDO != null) {
			broadcastVO.channel = cdDO.toChannelDefinitionVO();
			// The label is copied from the resolved channel's name.
			broadcastVO.channelLabel = broadcastVO.channel.name;
		}
		
		broadcastVO.loadObjectType = getLoadObjectType();		
		return broadcastVO;
	}

	public String getChannel() {
		return _channel;
	}

	public void setChannel(String channel) {
		_channel = channel;
	}

	/**
	 * The code is the only channel data the constructor reads from a VO or toBroadcastVO uses to
	 * restore the channel.
	 */
	public String getChannelCode() {
		return _channelCode;
	}

	public void setChannelCode(String channelCode) {
		_channelCode = channelCode;
	}
	
}
