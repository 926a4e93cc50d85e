package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * ClusterDO represents a cluster based on the columns used in creating the
 * clusters/clusterInput.
 */
public class ClusterDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	
	private String _clusterName = null; // unique (to cluster) name
	private String _varDescription = null; // based on variables used to create cluster
	/**
	 * A count of -1 means the count has not been set. Valid counts are expected to be zero or
	 * more.
	 */
	private long _count = -1;
	private double _centroidX = 0; // 0 or +/- value
	private double _centroidY = 0; // 0 or +/- value
	private double _minX = 0; // 0 or +/- value
	private double _minY = 0; // 0 or +/- value
	private double _maxX = 0; // 0 or +/- value
	private double _maxY = 0; // 0 or +/- value
	private boolean _isOutlier = false;
	
	/**
	 * Method to get the cluster name
	 * @return String cluster name
	 */
	public String getClusterName()
	{
		return _clusterName;
	}
	/**
	 * Method to set the cluster name
	 * @param name String cluster name to set
	 */
	public void setClusterName(String name)
	{
		_clusterName = name;
	}
	
	/**
	 * Method to set that this cluster is or not an outlier
	 * @param value boolean whether or not this cluster is an outlier
	 */
	public void setIsOutlier(boolean value) {
		_isOutlier = value;
	}
	
	/**
	 * Method to set that this cluster is or not an outlier using the 
	 * passed in object as a boolean.
	 * @param value Boolean whether or not this cluster is an outlier
	 */
	public void setIsOutlier(Boolean value) {
		// The Boolean is auto-unboxed, so passing null throws a NullPointerException instead of
		// clearing the flag.
		_isOutlier = value;
	}
	
	/**
	 * Whether or not this cluster is an outlier.
	 * @return true if an outlier and false otherwise
	 */
	public boolean getIsOutlier() {
		return _isOutlier;
	}

	/**
	 * Method to get the variable description
	 * @return String variables description for the cluster
	 */
	public String getVarDescription()
	{
		return _varDescription;
	}
	/**
	 * Method to set the variable description
	 * @param varDesc variables description for the cluster
	 */
	public void setVarDescription(String varDesc)
	{
		_varDescription = varDesc;
	}
	/**
	 * Method to get the data point count for this cluster
	 * @return long number of data points for the cluster
	 */
	public long getCount()
	{
		return _count;
	}
	
	
	/*
	 * Both the wrapper and the primitive setters are provided.
	 */
	/**
	 * Method to set the data point count for this cluster
	 * @param count wrapper to the long value of number of data points for this
	 * cluster
	 */
	public void setCount(Long count)
	{
		// The Long is auto-unboxed, so null throws a NullPointerException. The same holds for
		// every Double setter overload in this class.
		_count = count;
	}
	
	/**
	 * Method to set the data point count for this cluster
	 * @param count long value of number of data points for this
	 * cluster
	 */
	public void setCount(long count)
	{
		_count = count;
	}
	
	/**
	 * Method to get the max x value for this cluster
	 * @return double max x value for this cluster
	 */
	public double getMaxX()
	{
		return _maxX;
	}
	/**
	 * Method to get the max y value for this cluster
	 * @return double max y value for this cluster
	 */
	public double getMaxY()
	{
		return _maxY;
	}
	/**
	 * Method to get the min x value for this cluster
	 * @return double min x value for this cluster
	 */
	public double getMinX()
	{
		return _minX;
	}
	/**
	 * Method to get the min y value for this cluster
	 * @return double min y value for this cluster
	 */
	public double getMinY()
	{
		return _minY;
	}
	
	
	/*
	 * Both the wrapper and the primitive setters are provided.
	 */
	/**
	 * Method to set the max x value for this cluster
	 * @param d wrapper to double max x value for this cluster
	 */
	public void setMaxX(Double d) {
		_maxX = d;
	}
	/**
	 * Method to set the max x value for this cluster
	 * @param d double max x value for this cluster
	 */
	public void setMaxX(double d)
	{
		_maxX = d;
	}	
	
	/**
	 * Method to set the max y value for this cluster
	 * @param d wrapper to double max y value for this cluster
	 */
	public void setMaxY(Double d)
	{
		_maxY = d;
	}
	/**
	 * Method to set the max y value for this cluster
	 * @param d double max y value for this cluster
	 */
	public void setMaxY(double d)
	{
		_maxY = d;
	}
	/**
	 * Method to set the min x value for this cluster
	 * @param d wrapper to double min x value for this cluster
	 */
	public void setMinX(Double d) {
		_minX = d;
	}
	/**
	 * Method to set the min x value for this cluster
	 * @param d double min x value for this cluster
	 */
	public void setMinX(double d)
	{
		_minX = d;
	}
	/**
	 * Method to set the min y value for this cluster
	 * @param d wrapper to double min y value for this cluster
	 */
	public void setMinY(Double d)
	{
		_minY = d;
	}
	/**
	 * Method to set the min y value for this cluster
	 * @param d double min y value for this cluster
	 */
	public void setMinY(double d)
	{
		_minY = d;
	}
	
	/**
	 * Method to get the center x value for this cluster
	 * @return double center x value for this cluster
	 */
	public double getCentroidX() {
		return _centroidX;
	}
	
	/**
	 * Method to get the center y value for this cluster
	 * @return double center y value for this cluster
	 */
	public double getCentroidY() {
		return _centroidY;
	}
	
	
	/*
	 * Both the wrapper and the primitive setters are provided.
	 */	
	/**
	 * Method to set the center x value for this cluster
	 * @param d Double wrapper for center x value for this cluster
	 */
	public void setCentroidX(Double d) {
		_centroidX = d;
	}
	/**
	 * Method to set the center x value for this cluster
	 * @param d double center x value for this cluster
	 */
	public void setCentroidX(double d) {
		_centroidX = d;
	}
	
	/**
	 * Method to set the center y value for this cluster
	 * @param d Double wrapper for center y value for this cluster
	 */
	public void setCentroidY(Double d) {
		_centroidY = d;
	}
	/**
	 * Method to set the center y value for this cluster
	 * @param d double center y value for this cluster
	 */
	public void setCentroidY(double d) {
		_centroidY = d;
	}


	
	/**
	 * This method compares all fields and returns true if they are equal
	 * and false otherwise.
	 * @param other ClusterDO for comparison
	 * @return true if the values of the other ClusterDO being compared are
	 * equal to this object and false otherwise
	 */	
	public boolean equals(ClusterDO other) {
		// This overloads equals rather than overriding equals(Object), so collections and any
		// caller typed as Object use identity instead. hashCode is not aligned with it. Doubles
		// are compared with !=, so NaN never equals itself, while 0.0 and -0.0 compare as equal.
		boolean returnValue = true;
		
		if (other == null) {
			returnValue = false;
		} else if ((getCentroidX() != other.getCentroidX()) || (getCentroidY() != other.getCentroidY())) {
			returnValue = false;
		} else if (!areEqual(getClusterName(), other.getClusterName())) {
			returnValue =false;
		} else if (getCount() != other.getCount()) {
			returnValue = false;
		} else if ((getMaxX() != other.getMaxX()) || (getMaxY() != other.getMaxY())) {
			returnValue = false; 
		} else if ((getMinX() != other.getMinX()) || (getMinY() != other.getMinY())) {
			returnValue = false;
		} else if (!areEqual(getVarDescription(), other.getVarDescription())) {
			returnValue = false;
		}
		
		return returnValue;
	}

}
