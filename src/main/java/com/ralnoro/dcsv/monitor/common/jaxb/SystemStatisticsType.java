package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the element order in the XML; renaming a field means updating this list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemStatisticsType", propOrder = {
	"eventCounts",
	"activityMaps",
	"nodeCounts",
	"averageFlowResponseTimes"
})
@XmlSeeAlso({
	// Registers the subclass so JAXB can marshal a JobStatisticsType wherever this type is
	// declared.
	JobStatisticsType.class
})
public class SystemStatisticsType implements Serializable
{
	private final static long serialVersionUID = 1L;
	@XmlElement(name = "EventCount")
	protected List<SystemStatisticsType.EventCount> eventCounts;
	@XmlElement(name = "ActivityMap")
	protected List<SystemStatisticsType.ActivityMap> activityMaps;
	@XmlElement(name = "NodeCount")
	protected List<SystemStatisticsType.NodeCount> nodeCounts;
	@XmlElement(name = "AverageFlowResponseTime")
	protected List<SystemStatisticsType.AverageFlowResponseTime> averageFlowResponseTimes;

	/**
	 * Gets the value of the eventCounts property.
	 * 
	 * @return the eventCounts
	 */
	public List<SystemStatisticsType.EventCount> getEventCounts()
	{
		// The list is created lazily, so callers add items through the returned live list and
		// never get null.
		if (eventCounts == null)
		{
			eventCounts = new ArrayList<SystemStatisticsType.EventCount>();
		}
		return this.eventCounts;
	}
	
	/**
	 * Gets whether the eventCounts property is set
	 * 
	 * @return True if the property is set
	 */
	public boolean isSetEventCounts()
	{
		// An empty list counts as unset, matching a getter that creates an empty list on first
		// access.
		return((this.eventCounts != null) && (!this.eventCounts.isEmpty()));
	}

	/**
	 * Unsets the property for eventCounts property.
	 * 
	 */
	public void unsetEventCounts()
	{
		// A later getter call creates a fresh empty list, and any list reference handed out
		// earlier is detached from this object.
		this.eventCounts = null;
	}

	/**
	 * Gets the value of the activityMaps property.
	 * 
	 * @return the activityMaps
	 */
	public List<SystemStatisticsType.ActivityMap> getActivityMaps()
	{
		if (activityMaps == null)
		{
			activityMaps = new ArrayList<SystemStatisticsType.ActivityMap>();
		}
		return this.activityMaps;
	}

	/**
	 * Gets whether the activityMaps property is set
	 * 
	 * @return True if the property is set
	 */
	public boolean isSetActivityMaps()
	{
		return((this.activityMaps != null) && (!this.activityMaps.isEmpty()));
	}

	/**
	 * Unsets the property for activityMaps property.
	 * 
	 */
	public void unsetActivityMaps()
	{
		this.activityMaps = null;
	}

	/**
	 * Gets the value of the nodeCounts property.
	 * 
	 * @return the nodeCounts
	 */
	public List<SystemStatisticsType.NodeCount> getNodeCounts()
	{
		if (nodeCounts == null)
		{
			nodeCounts = new ArrayList<SystemStatisticsType.NodeCount>();
		}
		return this.nodeCounts;
	}

	/**
	 * Gets whether the nodeCounts property is set
	 * 
	 * @return True if the property is set
	 */
	public boolean isSetNodeCounts()
	{
		return((this.nodeCounts != null) && (!this.nodeCounts.isEmpty()));
	}

	/**
	 * Unsets the property for nodeCounts property.
	 * 
	 */
	public void unsetNodeCounts()
	{
		this.nodeCounts = null;
	}

	/**
	 * Gets the value of the averageFlowResponseTimes property.
	 * 
	 * @return the averageFlowResponseTimes
	 */
	public List<SystemStatisticsType.AverageFlowResponseTime> getAverageFlowResponseTimes()
	{
		if (averageFlowResponseTimes == null)
		{
			averageFlowResponseTimes = new ArrayList<SystemStatisticsType.AverageFlowResponseTime>();
		}
		return this.averageFlowResponseTimes;
	}

	/**
	 * Gets whether the averageFlowResponseTimes property is set
	 * 
	 * @return True if the property is set
	 */
	public boolean isSetAverageFlowResponseTimes()
	{
		return ((this.averageFlowResponseTimes != null) && (!this.averageFlowResponseTimes.isEmpty()));
	}

	/**
	 * Unsets the property for averageFlowResponseTimes property.
	 * 
	 */
	public void unsetAverageFlowResponseTimes()
	{
		this.averageFlowResponseTimes = null;
	}

	// All three attributes are required in the schema, but the setters accept null, so a null
	// reaches the XML side only on marshalling or validation.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ActivityMap implements Serializable
	{
		private final static long serialVersionUID = 1L;
		@XmlAttribute(required = true)
		protected String name;
		@XmlAttribute(required = true)
		protected String activityName;
		@XmlAttribute(required = true)
		protected String activityMethodName;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 */
		public void setName(String value)
		{
			this.name = value;
		}

		/**
		 * Gets whether the name property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetName()
		{
			return(this.name != null);
		}

		/**
		 * Gets the value of the activityName property.
		 * 
		 * @return the activityName
		 */
		public String getActivityName()
		{
			return activityName;
		}

		/**
		 * Sets the value of the activityName property.
		 * 
		 * @param value
		 */
		public void setActivityName(String value)
		{
			this.activityName = value;
		}

		/**
		 * Gets whether the activityName property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetActivityName()
		{
			return(this.activityName != null);
		}

		/**
		 * Gets the value of the activityMethodName property.
		 * 
		 * @return the activityMethodName
		 */
		public String getActivityMethodName()
		{
			return activityMethodName;
		}

		/**
		 * Sets the value of the activityMethodName property.
		 * 
		 * @param value
		 */
		public void setActivityMethodName(String value)
		{
			this.activityMethodName = value;
		}

		/**
		 * Gets whether the activityMethodName property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetActivityMethodName()
		{
			return(this.activityMethodName != null);
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class AverageFlowResponseTime implements Serializable
	{
		private final static long serialVersionUID = 1L;
		@XmlAttribute(required = true)
		protected String name;
		/**
		 * A primitive double cannot be absent, so an object that was never set still carries 0.0
		 * ms.
		 */
		@XmlAttribute(required = true)
		protected double responseTimeInMilliseconds;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 */
		public void setName(String value)
		{
			this.name = value;
		}

		/**
		 * Gets whether the name property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetName()
		{
			return (this.name != null);
		}

		/**
		 * Gets the value of the responseTimeInMilliseconds property.
		 * 
		 */
		public double getResponseTimeInMilliseconds()
		{
			return responseTimeInMilliseconds;
		}

		/**
		 * Sets the value of the responseTimeInMilliseconds property.
		 * 
		 */
		public void setResponseTimeInMilliseconds(double value)
		{
			this.responseTimeInMilliseconds = value;
		}

		/**
		 * Gets whether the responseTimeInMilliseconds property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetResponseTimeInMilliseconds()
		{
			// The primitive field always has a value, so this cannot tell 0.0 apart from a value
			// that was never set.
			return true;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class EventCount implements Serializable
	{
		private final static long serialVersionUID = 1L;
		@XmlAttribute(required = true)
		protected String name;
		/**
		 * A long count defaults to 0, so an EventCount that was never set reports zero events and
		 * not a missing value.
		 */
		@XmlAttribute(required = true)
		protected long count;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 */
		public void setName(String value)
		{
			this.name = value;
		}

		/**
		 * Gets whether the name property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetName()
		{
			return(this.name != null);
		}

		/**
		 * Gets the value of the count property.
		 * 
		 */
		public long getCount()
		{
			return count;
		}

		/**
		 * Sets the value of the count property.
		 * 
		 */
		public void setCount(long value)
		{
			this.count = value;
		}

		/**
		 * Gets whether the count property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetCount()
		{
			// This always returns true because the primitive field has no null state.
			return true;
		}

	}

	// This has the same shape as EventCount and is kept as its own type so that its XML element
	// name stays distinct.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class NodeCount implements Serializable
	{
		private final static long serialVersionUID = 1L;
		@XmlAttribute(required = true)
		protected String name;
		@XmlAttribute(required = true)
		protected long count;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 */
		public void setName(String value)
		{
			this.name = value;
		}

		/**
		 * Gets whether the name property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetName()
		{
			return (this.name != null);
		}

		/**
		 * Gets the value of the count property.
		 * 
		 */
		public long getCount()
		{
			return count;
		}

		/**
		 * Sets the value of the count property.
		 * 
		 */
		public void setCount(long value)
		{
			this.count = value;
		}

		/**
		 * Gets whether the count property is set
		 * 
		 * @return True if the property is set
		 */
		public boolean isSetCount()
		{
			// This always returns true because the primitive long has no null state.
			return true;
		}

	}

}
