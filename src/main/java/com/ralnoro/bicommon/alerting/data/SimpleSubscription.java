/*
 * Holds the settings of one alert subscription to a report: where the report lives, how often its
 * condition is checked, how long notifications are held, which alertable condition and data
 * resources it watches, and where notifications go. An instance is filled in one of three ways:
 * from an alertable state in a report model (initializeFromAlertable), from an alert registered
 * with the alerts service (initializeFromAlert), or by copying in values it still lacks from
 * another subscription (takeOverrides). Destinations and notification types are not kept in fields
 * of their own but are delegated to an owned AlertDestinationGroup. Fields marked @JsonProperty
 * are serialized, while the report model, creator, path, metadata handle and destination group are
 * left out of JSON.
 */
package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.AlertDestination;
import com.ralnoro.bicommon.alerting.AlertDestinationGroup;
import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.conditions.AlertableState;
import com.ralnoro.bireport.models.util.StructureUtils;
import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A simple subscription to a report
 */
public final class SimpleSubscription 
	implements SimpleSubscriptionInterface
	{
	/**
	 * Id of the alert this subscription was registered as; it stays 0 until set from an Alert or
	 * by a caller.
	 */
	@JsonProperty
	@XmlAttribute
	long registeredAlertId = 0;
	@JsonIgnore
	private SASReport report;
	@JsonProperty
	@XmlAttribute
	private String reportUrl;
	@JsonProperty
	@XmlAttribute
	private String reportId;
	@JsonProperty
	@XmlAttribute	
	private long fixedEvaluationInterval;
	@JsonProperty
	@XmlAttribute
	private IntervalUnit fixedIntervalUnit;
	@JsonProperty
	@XmlAttribute
	private QueryEvaluationControl queryEvaluationControl;
	/**
	 * Not serialized; initializeFromAlert only reassigns it to itself, so only setCreator and
	 * takeOverrides give it a new value.
	 */
	@JsonIgnore
	private Subscriber creator;
	@JsonIgnore
	private PathUrl pathUrl;
	@JsonProperty
	@XmlAttribute
	private long holdInterval;
	@JsonProperty
	@XmlAttribute
	private IntervalUnit holdIntervalUnit;
	@JsonProperty
	@XmlAttribute
	private String alertableConditionName;
	@JsonProperty
	@XmlAttribute
	private List<String> dataResourceNames;
	@JsonIgnore
	private long objectTypeID;
	@JsonIgnore
	private String objectID;
	@JsonIgnore
	private MetadataInterface metadataInterface;
	/**
	 * Created eagerly so the delegating destination methods and the count test in takeOverrides
	 * never meet a null group.
	 */
	@JsonIgnore
	@XmlAttribute
	private AlertDestinationGroup destinationGroup = new AlertDestinationGroup();
	@JsonProperty
	@XmlAttribute
	private String subscriberId;
	@JsonProperty
	@XmlAttribute
	private String creatorId;
	@JsonProperty
	private Links links;
	
	public Links getLinks()
		{
		return links;
		}
	
	public void setLinks( Links _links)
		{
		links = _links;
		}

	/**
	 * Fills only the fields still at their unset value (null, or 0 for the intervals) from
	 * overrides and leaves the rest alone. Because 0 counts as unset, an interval deliberately set
	 * to 0 is replaced by the override's value. The registered alert id, report id, object ids,
	 * links and metadata handle are never copied.
	 */
	@Override
	public void takeOverrides(SubscriptionDefaultsInterface overrides)
		{
		if(report == null)
			{
			setReport(overrides.getReport());
			}
		if(fixedEvaluationInterval == 0)
			{
			setFixedEvaluationInterval(overrides.getFixedEvaluationInterval());
			}
		if(fixedIntervalUnit==null)
			{
			setFixedIntervalUnit(overrides.getFixedIntervalUnit());
			}
		if(queryEvaluationControl==null)
			{
			setQueryEvaluationControl(overrides.getQueryEvaluationControl());
			}
		if(creator == null)
			{
			setCreator(overrides.getCreator());
			}
		if(pathUrl == null)
			{
			setPathUrl(overrides.getPathUrl());
			}
		if(holdInterval == 0)
			{
			setHoldInterval(overrides.getHoldInterval());
			}
		if(holdIntervalUnit == null)
			{
			setHoldIntervalUnit(overrides.getHoldIntervalUnit());
			}
		if(reportUrl==null)
			{
			setReportUrl(overrides.getReportUrl());
			}
		// Destinations are replaced as a whole, and only when this subscription has none and the
		// overrides have at least one, so an empty override list never clears anything.
		if(destinationGroup.getDestinationCount() == 0 && overrides.getDestinationCount() > 0)
			{
			setDestinations(overrides.getDestinations());
			}
		if(getAlertableConditionName()==null)
			{
			if(overrides instanceof SimpleSubscription)
				{
				setAlertableConditionName(((SimpleSubscription)overrides).getAlertableConditionName());
				}
			else if(overrides instanceof DataConditionSubscription)
				{
				DataConditionSubscription dataConditionSubscription = (DataConditionSubscription)overrides;
				AlertableDataCondition alertableDataCondition = dataConditionSubscription.getAlertableDataCondition();
				setAlertableConditionName(alertableDataCondition.getAlertableStateName());
				// When the data condition has no state name, the state itself is used;
				// initializeFromAlertable then overwrites the evaluation control, intervals, units
				// and possibly the report, including values just copied above.
				if(getAlertableConditionName()==null)
					{
					AlertableState alertableState = alertableDataCondition.getAlertableState();
					if(alertableState != null)
						{
						initializeFromAlertable(alertableState);
						}
					}
				}
			}
		// Subscriber and creator ids can come only from a DataConditionSubscription, and data
		// resource names only from a SimpleSubscription, whose list is then shared rather than
		// copied.
		if(subscriberId==null && overrides instanceof DataConditionSubscription)
			{
			subscriberId = ((DataConditionSubscription)overrides).getSubscriberId();
			}
		if(creatorId==null && overrides instanceof DataConditionSubscription)
			{
			creatorId = ((DataConditionSubscription)overrides).getCreatorId();
			}
		if(getDataResourceNames()==null && overrides instanceof SimpleSubscription)
			{
			setDataResourceNames(((SimpleSubscription)overrides).getDataResourceNames());
			}
		}
	/**
	 * Copies a report-model alertable state into this subscription; a null state changes nothing.
	 * Strategy and unit enums are converted through their tags. The report is set only when an
	 * ancestor of type SASReport is found, otherwise the current report stays.
	 */
	public void initializeFromAlertable(AlertableState alertable)
		{
		if(alertable != null)
			{
			setAlertableConditionName(alertable.getName());
			setQueryEvaluationControl(QueryEvaluationControl.lookup(alertable.getEvaluationStrategy().getTag()));
			setFixedEvaluationInterval(alertable.getEvaluationInterval());
			setFixedIntervalUnit(IntervalUnit.lookup(alertable.getIntervalUnit().getTag()));
			setHoldInterval(alertable.getHoldInterval());
			setHoldIntervalUnit(IntervalUnit.lookup(alertable.getHoldIntervalUnit().getTag()));
			ReportElement parent = StructureUtils.getParent(alertable, SASReport.class);
			if(parent != null)
				{
				setReport((SASReport)parent);
				}
			}
		}
	/**
	 * Rebuilds a subscription from an alert registered with the alerts service: the id and
	 * delivery flags come straight from the alert, the path and condition name from its
	 * conditions, and the remaining settings from its encoded target parameter string.
	 */
	public void initializeFromAlert(Alert alert)
		{
		setRegisteredAlertId(alert.getId());
		setNotificationTypes(alert.getDeliveryTypeFlags());
		List<String> dataSourceResourceNames = new ArrayList<String>();
		List<AlertCondition> conditions = alert.getConditions();
		for(AlertCondition condition : conditions)
			{
			String stringValue =  condition.getValue().toString();
			if(stringValue != null)
				{
				String attributeName = condition.getAttribute();
				if(attributeName.equals("path"))
					{
					// The first path condition wins; later ones, or a path already set, are
					// ignored.
					if(getPathUrl()==null)
						{
						// bare paths are qualified with the default metadata server
						if(!stringValue.startsWith("SBIP:")&& stringValue.startsWith("/"))
							{
							stringValue = "SBIP://METASERVER" + stringValue;
							}
						setPathUrl(new PathUrl(stringValue));
						}
					}
				else if(attributeName.equals("alertableStateName"))
					{
					setAlertableConditionName(stringValue);
					}
				}
			}
		Map<String,String> parameters = new HashMap<String,String>();
		String parameterString = alert.getTargetParms();
		Utilities.decodeParametersFromString(parameterString, parameters);
		final int MAX_NUM_DATA_SOURCES_PER_REPORT = 3;
		// Only keys dataResource__0 to dataResource__2 are read; a missing or empty key is skipped
		// without stopping the loop, and a fourth name under dataResource__3 is ignored.
		for(int idx=0; idx < MAX_NUM_DATA_SOURCES_PER_REPORT; idx++)
			{
			String dsParmKey = "dataResource__" + idx;
			String dsName = parameters.get(dsParmKey);
			if(dsName != null && dsName.length() > 0)
				{
				dataSourceResourceNames.add(dsName);
				}
			}
		// An alert with no data resource parameters leaves any existing names in place instead of
		// clearing them.
		if(dataSourceResourceNames.size() > 0)
			{
			setDataResourceNames(dataSourceResourceNames);
			}
		String s = parameters.get(AlertParameterName.createdBy.getParameterName());
			setCreator(creator);
		if(s != null && s.length() > 0)
			{
			setCreatorId(s);
			}
		// Each parameter below is applied only when present and non-empty, so absent ones keep the
		// subscription's current values.
		s = parameters.get(AlertParameterName.fixedUnit.getParameterName());
		
		if(s != null && s.length() > 0)
			{
			setFixedIntervalUnit(IntervalUnit.lookup(s));
			}
		s = parameters.get(AlertParameterName.fixedInterval.getParameterName());
		if(s != null && s.length() > 0)
			{
			setFixedEvaluationInterval(Long.parseLong(s));
			}
		s = parameters.get(AlertParameterName.holdUnit.getParameterName());
		if(s != null && s.length() > 0)
			{
			setHoldIntervalUnit(IntervalUnit.lookup(s));
			}
		s = parameters.get(AlertParameterName.evaluationControl.getParameterName());
		if(s != null && s.length() > 0)
			{
			setQueryEvaluationControl(QueryEvaluationControl.lookup(s));
			}
		// The hold interval is converted from the alert's milliseconds using holdIntervalUnit, so
		// it must run after holdUnit is parsed; without that parameter the unit already on this
		// object is used.
		setHoldInterval(Utilities.deriveIntervalFromMilliseconds(alert.getNotificationHoldInterval(), holdIntervalUnit, 0));
		}
	@Override
	public SASReport getReport()
		{
		return report;
		}
	/**
	 * A path URL whose string form is non-null takes priority over the stored reportUrl, which is
	 * returned only when no such path exists.
	 */
	@Override
	public String getReportUrl()
		{
		String s;
		if(pathUrl != null)
			{
			s = pathUrl.toString();
			if(s != null)
				{
				return s;
				}
			}
		return reportUrl;

		}
	@Override
	public long getFixedEvaluationInterval()
		{
		return fixedEvaluationInterval;
		}
	@Override
	public IntervalUnit getFixedIntervalUnit()
		{
		return fixedIntervalUnit;
		}
	@Override
	public QueryEvaluationControl getQueryEvaluationControl()
		{
		return queryEvaluationControl;
		}
	@Override
	public Subscriber getCreator()
		{
		return creator;
		}
	@Override
	public PathUrl getPathUrl()
		{
		return pathUrl;
		}
	@Override
	public long getHoldInterval()
		{
		return holdInterval;
		}
	public void setReport(SASReport report)
		{
		this.report = report;
		}
	public void setReportUrl(String reportUrl)
		{
		this.reportUrl = reportUrl;
		}
	@Override
	public void setFixedEvaluationInterval(long fixedEvaluationInterval)
		{
		this.fixedEvaluationInterval = fixedEvaluationInterval;
		}
	@Override
	public void setFixedIntervalUnit(IntervalUnit fixedIntervalUnit)
		{
		this.fixedIntervalUnit = fixedIntervalUnit;
		}
	@Override
	public void setQueryEvaluationControl(QueryEvaluationControl queryEvaluationControl)
		{
		this.queryEvaluationControl = queryEvaluationControl;
		}
	@Override
	public void setCreator(Subscriber creator)
		{
		this.creator = creator;
		}
	@Override
	public void setPathUrl(PathUrl pathUrl)
		{
		this.pathUrl = pathUrl;
		}
	@Override
	public void setHoldInterval(long holdInterval)
		{
		this.holdInterval = holdInterval;
		}
	@Override
	public IntervalUnit getHoldIntervalUnit()
		{
		return holdIntervalUnit;
		}
	@Override
	public void setHoldIntervalUnit(IntervalUnit holdIntervalUnit)
		{
		this.holdIntervalUnit = holdIntervalUnit;
		}
	@Override
	public String getAlertableConditionName()
		{
		return alertableConditionName;
		}
	@Override
	public void setAlertableConditionName(String alertableConditionName)
		{
		this.alertableConditionName = alertableConditionName;
		}
	@Override
	public  List<String> getDataResourceNames()
		{
		return dataResourceNames;
		}
	/**
	 * Stores the caller's list itself, so later changes to that list show through this
	 * subscription.
	 */
	public void setDataResourceNames(List<String> dataResourceNames)
		{
		this.dataResourceNames = dataResourceNames;
		}
	@Override
	public long getObjectTypeID()
		{
		return objectTypeID;
		}
	@Override
	public void setObjectTypeID(long objectTypeID)
		{
		this.objectTypeID = objectTypeID;
		}
	@Override
	public String getObjectID()
		{
		return objectID;
		}
	@Override
	public void setObjectID(String objectID)
		{
		this.objectID = objectID;
		}
	@Override
	public MetadataInterface getMetadataInterface()
		{
		return metadataInterface;
		}
	@Override
	public void setMetadataInterface(MetadataInterface metadataInterface)
		{
		this.metadataInterface = metadataInterface;
		}
	/**
	 * The notification type flags live in the destination group, not in a field here.
	 */
	@Override
	public int getNotificationTypes()
		{
		return destinationGroup.getNotificationTypes();
		}
	@Override
	public void addNotificationTypes(Alert alert)
		{
		destinationGroup.addNotificationTypes(alert);
		}
	@Override
	public void setNotificationTypes(int notificationTypes)
		{
		destinationGroup.setNotificationTypes(notificationTypes);
		}
	@Override
	public void  addDestination(AlertDestination destination)
		{
		destinationGroup.addDestination(destination);
		}
	@Override
	public void addDestinations( List<AlertDestination> destinationList)
		{
		destinationGroup.addDestinations(destinationList);
		}
	@Override
	public void setDestination(AlertDestination destination)
		{
		destinationGroup.setDestination(destination);
		}
	@Override
	public boolean hasDestination(AlertDestination destination)
		{
		return destinationGroup.hasDestination(destination);
		}
	@Override
	public int getDestinationCount()
		{
		return destinationGroup.getDestinationCount();
		}
	@Override
	public AlertDestination getDestination()
		{
		return destinationGroup.getDestination();		
		}
	@Override
	public List<AlertDestination> getDestinations()
		{
		return destinationGroup.getDestinations();
		}
	@Override
	public void setDestinations(List<AlertDestination> destinationList)
		{
		destinationGroup.setDestinations(destinationList);		
		}
	@Override
	public String getSubscriberId()
		{
		return subscriberId;
		}
	@Override
	public void setSubscriberId(String subscriberId)
		{
		this.subscriberId = subscriberId;	
		}
	@Override
	public String getCreatorId()
		{
		return creatorId;
		}
	@Override
	public void setCreatorId( String creatorId )
		{
		this.creatorId = creatorId;		
		}
	@Override
	public long getRegisteredAlertId()
		{
		return registeredAlertId;
		}

	@Override
	public void setRegisteredAlertId(long registeredAlertId)
		{
		this.registeredAlertId = registeredAlertId;
		}

	public String getReportId()
		{
		return reportId;
		}

	public void setReportId( String reportId)
		{
		this.reportId = reportId;
		}
	}
