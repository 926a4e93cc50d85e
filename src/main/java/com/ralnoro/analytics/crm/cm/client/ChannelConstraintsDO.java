/*
 * Holds one channel's minimum and maximum usage constraints, both -1.0 until set, and updates them
 * from another constraints object or from an OptimizationChannelUsageVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class ChannelConstraintsDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	private String _channelCode;
	private String _channelName;
	private double       _minUsage = -1.0;
	private double       _maxUsage = -1.0;
	
	public ChannelConstraintsDO() {

	}

	

	/**
	 * Copies only the usage limits; the channel code and name stay as they are.
	 */
	public void updateConstraints(ChannelConstraintsDO channel) {
		setMinUsage(channel.getMinUsage());
		setMaxUsage(channel.getMaxUsage());
	}


	public String getChannelCode() {
		return _channelCode;
	}

	public void setChannelCode(String channelCd) {
		this._channelCode = channelCd;
	}

	public String getChannelName() {
		return _channelName;
	}

	public void setChannelName(String channelName) {
		this._channelName = channelName;
	}

	/**
	 * @return the minUsage
	 */
	public double getMinUsage() {
		return _minUsage;
	}

	/**
	 * @param minUsage the minUsage to set
	 */
	public void setMinUsage(double minUsage) {
		_minUsage = minUsage;
	}

	/**
	 * @return the maxUsage
	 */
	public double getMaxUsage() {
		return _maxUsage;
	}

	/**
	 * @param maxUsage the maxUsage to set
	 */
	public void setMaxUsage(double maxUsage) {
		_maxUsage = maxUsage;
	}

	public boolean isEqual(ChannelConstraintsDO channelConstraints)
	{
		if (channelConstraints == null)
		{
			return false;
		}
		
		// Channel codes must match, with two nulls counting as equal, and both limits must be
		// exactly equal as doubles; the channel name is not compared.
		if (        ((getChannelCode() == null) && (channelConstraints.getChannelCode() != null)) || 
	   		    	((getChannelCode() != null) && (getChannelCode().equals(channelConstraints.getChannelCode()) == false)) ||
			    	(getMaxUsage() != channelConstraints.getMaxUsage()) ||
			    	(getMinUsage() != channelConstraints.getMinUsage()) ) 
		{
			return false;
		}
		
		return true;
	}



	/**
	 * Like updateConstraints, this changes only the limits and needs a non-null VO.
	 */
	public void updateFromVO(OptimizationChannelUsageVO channelUsageVO) 
	{
		setMaxUsage(channelUsageVO.maxUsage);
		setMinUsage(channelUsageVO.minUsage);
	}
}
