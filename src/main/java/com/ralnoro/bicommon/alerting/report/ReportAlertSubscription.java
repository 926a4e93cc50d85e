package com.ralnoro.bicommon.alerting.report;

import com.ralnoro.bicommon.alerting.AbstractSubscription;
import com.ralnoro.bicommon.alerting.ApplicationAlertType;
import com.ralnoro.bicommon.alerting.MetadataRetrieval;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.alerting.dtos.AlertableObjectDTO;
import com.ralnoro.bicommon.alerting.dtos.AlertingUserDTO;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.MetadataPathHelper;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ReportAlertSubscription is the object that represents an alert subscription and is the counterpart to an {@link Alert}.
 * These have the information to manage a report alert.
 */
public class ReportAlertSubscription extends AbstractSubscription implements MetadataRetrieval.RecipientInterface
{

	/** If target parameters contain a sbip parameter */
    protected static final String SBIP_PARAMETER_KEY = "sbip";
    
    /**
     * The {@link PathUrl} value for this subscription
     */
    private PathUrl pathUrl = null;

    /** A list of the actions specified. Maybe null */
	private List<ReportChangeType> _actionList = new ArrayList<ReportChangeType>(5);
    
    private MetadataInterface _metadataInterface;
    
    /** 
     *  Objects need to be managed explicitly by ID and Object Type, so we need to save
     *  the info for those here from the metadata.
     *  Null by default.
     */
    private String _objectID;
    /**
     * Zero until metadata sets it; alertFromSubscription still sends it as a condition value
     * whatever it holds.
     */
    private long _objectTypeID;

    /**
     * Flags for specifying notification types for this user and this report.
     * These map to the values defined by {@link ApplicationAlertType}.
     */
    private int _notificationTypes;

    /**
     * This *might* be null - whether it is set is dependent on whether the metadata has been retrieved
     * or not.
     */
    public String getObjectID() {
		return _objectID;
	}
	public void setObjectID(String objectID) {
		this._objectID = objectID;
	}
	public long getObjectTypeID() {
		return _objectTypeID;
	}
	public void setObjectTypeID(long objectTypeID) {
		this._objectTypeID = objectTypeID;
	}

	protected ReportAlertSubscription() {}
    
    /**
     * Decodes the whole parameter string and returns only the "sbip" value, or null when that key
     * is absent.
     */
    public static String getSBIPUrlFromTargetParams(String targetParameters)
    {
		Map<String,String> parameterMap = ReportAlertSubscription.decodeTargetParameters(targetParameters);
		return ReportAlertSubscription.getSBIPUrlFromDecodedTargetParameters(parameterMap);
    }
    
    public static String getSBIPUrlFromDecodedTargetParameters(Map<String,String> parameterMap)
    {
    	// The key lookup is case-sensitive, so only a parameter named exactly "sbip" is found.
    	return parameterMap.get(SBIP_PARAMETER_KEY);
    }
    
    /**
     * Returns a new map on every call, so callers may change it freely.
     */
    public static Map<String,String> decodeTargetParameters(String targetParameters)
    {
        Map<String,String> parameterMap = new HashMap<String,String>();
        Utilities.decodeParametersFromString(targetParameters, parameterMap);
        return parameterMap;
    }
    
    
    public void setMetadataInterface(MetadataInterface metadataInterface)
    {
    	_metadataInterface = metadataInterface;
    }
    
    public MetadataInterface getMetadataInterface()
    {
    	return _metadataInterface;
    }
    
    /**
     * Create a new subscription from an {@link Alert}.
     * There is not guarantee of completeness, because other methods have to set
     * parameters if all components of this object are not retrieved from the alert.
     * @param alert
     * @param sessionContext
     */
    public ReportAlertSubscription(Alert alert, SessionContextInterface sessionContext)
    {

    	super(alert);
    
    	// the superclass has responsibility for these, but transfer them again
        setSubscriberId(alert.getSubscriber());
		addActiveAlertId(alert.getId());
    	
        addActiveAlert(alert);
        
    	addNotificationTypes(alert);
    	
    	this.setHoldInterval(alert.getNotificationHoldInterval());

    	// An unrecognised event name yields null, and that null is still added, so getAction can
    	// return null from a non-empty list.
    	ReportChangeType lookupEventName = ReportChangeType.lookupEventName(alert.getEventName());
        _actionList.add(lookupEventName);
    	
    	String parameters = alert.getTargetParms();
    	// Must come before the sbip lookup and initFromAlertTargetParameters, since both read from
    	// the decoded parameter list.
    	decodeParameters(parameters, getSubscriptionParameterList());
    	
		String sbip = getSubscriptionParameter(ReportAlertSubscription.SBIP_PARAMETER_KEY);
    	if (sbip != null && isSbip(sbip))
		{
			PathUrl url = new PathUrl( sbip );
		    setPathUrl(url);

		    if (sessionContext != null) 
                createMetadata(sessionContext);
		}
    	
    	initFromAlertTargetParameters();
    }
    
    /**
     * Each value is parsed on its own, so a bad hold start does not stop the hold end. Missing or
     * empty values leave the current setting, and non-numeric ones are logged and ignored.
     */
    private void initFromAlertTargetParameters()
    {
    	String holdStartStr = getSubscriptionParameter("holdStart");
    	String holdEndStr = getSubscriptionParameter("holdEnd");
    	try
    	{
    		if (Utils.isNotEmpty(holdStartStr))
    			setHoldStart(Long.parseLong(holdStartStr));
    	}
        catch (NumberFormatException e)
        {
        	new LogHelper(ReportAlertSubscription.class).log(LogLevel.WARN, "Cannot parse number from hold start value: ", holdStartStr);
        }

    	try
    	{
    		if (Utils.isNotEmpty(holdEndStr))
    			setHoldEnd(Long.parseLong(holdEndStr));
    	}
        catch (NumberFormatException e)
        {
        	new LogHelper(ReportAlertSubscription.class).log(LogLevel.WARN, "Cannot parse number from hold end value: ", holdEndStr);
        }

	}
	
	/**
     * Create a new subscription using a single report and a list of alerts for that report.
     * Of alerts sharing an event name, only the first is used; the longest hold interval among them is kept.
     * Adds a ReportChangeType per accepted alert.
     * @throws ReportAlertingException 
     */
	public ReportAlertSubscription( String sbip, List<Alert> alertList, SessionContextInterface session) throws ReportAlertingException
	{
    	deriveAndSetPathUrl(sbip, session);

    	// HashMap iteration order is unspecified. The subscriber ID, subscriber type and
    	// notification types below are overwritten per alert, so whichever alert comes last
    	// decides them.
    	Map<ReportChangeType, Alert> alertsByType = new HashMap<ReportChangeType, Alert>();
    	// first record by action and display warnings for any duplicates
    	for (Alert potentiallyInterestingAlert : alertList )
    	{
    		String eventName = potentiallyInterestingAlert.getEventName();

    		// Alerts whose event name matches no ReportChangeType are skipped entirely.
    		ReportChangeType reportChangeType = ReportChangeType.lookupEventName(eventName);
    		if (null != reportChangeType)
    		{
    			if (alertsByType.containsKey(reportChangeType))
    			{
    				getLog().log(LogLevel.INFO, "multiple alerts defined with same event name for same report and user. First alert is ", alertsByType.get(reportChangeType), 
    						" and subsequent alert (ignored) is ", potentiallyInterestingAlert	);	
    			}
				else
    			{
    				alertsByType.put(reportChangeType, potentiallyInterestingAlert); // warn for dup handled above
    			}
    			
    		}

		}
    	
    	// With no recognised alerts, only the path URL is set: the action list stays empty and
    	// hold values keep their defaults.
    	if (!alertsByType.isEmpty())
    	{
    		// The parameters of every kept alert go into one list before hold start and end are
    		// read from it.
    		for (Alert alert : alertsByType.values())
    			decodeParameters(alert.getTargetParms(), getSubscriptionParameterList());
    		initFromAlertTargetParameters();
    		
        	// Starts the maximum at zero, so a negative hold interval never wins. For example,
        	// holds of 0, 300 and 60 give 300. Only the one kept alert per change type counts, not
        	// the ignored duplicates.
        	setHoldInterval(0l);
        	for (Alert alert : alertsByType.values())
        	{
        		setSubscriberId(alert.getSubscriber());
        		setSubscriberType(UserType.fromAlert(alert));	

        		addActiveAlertId(alert.getId());
            	addActiveAlert(alert);

            	addNotificationTypes(alert);

            	long hold = alert.getNotificationHoldInterval();
            	if (hold > this.getHoldInterval())
            		setHoldInterval(hold);

            	ReportChangeType lookupEventName = ReportChangeType.lookupEventName(alert.getEventName());
                _actionList.add(lookupEventName);
        		
        	}
    		
    	}

	}	
	
    /**
     * An alternative to {@link #ReportAlertSubscription(String, List, SessionContextInterface)} using partial representations
     * and no action/change types.
     */
    public ReportAlertSubscription(AlertingUserDTO userDTO, AlertableObjectDTO alertableObjectDTO)
    {
    	// userDTO must be non-null; alertableObjectDTO may be null. The identifier is used as a
    	// PathUrl without the SBIP check, and no metadata is retrieved, so the object ID stays
    	// null.
    	setSubscriberId(userDTO.getIdentifier());
		setSubscriberType(userDTO.getUserType());

		if (alertableObjectDTO != null && alertableObjectDTO.getObjectIdentifier() != null)
		{
			PathUrl p = new PathUrl( alertableObjectDTO.getObjectIdentifier() );
			setPathUrl(p);
		}
    }
    
    private boolean isSbip(String maybeSbip)
    {
    	return maybeSbip != null && maybeSbip.length() > 7 && maybeSbip.substring(0,7).equalsIgnoreCase("SBIP://");
    }
    
    /**
     * A null value does nothing. A non-SBIP value is treated as an absolute path and resolved
     * through the session. Metadata is retrieved only after a path URL is set.
     */
    public void deriveAndSetPathUrl( String maybeSbip, SessionContextInterface session )
    {
    	if (isSbip(maybeSbip))
    	{
    		PathUrl url = new PathUrl( maybeSbip );
    		setPathUrl(url);

    		createMetadata(session);
    	}
    	else if (maybeSbip != null) 
		{
			// A resolution failure is printed and swallowed, and the path URL keeps its previous
			// value.
			try {
				PathUrl pUrl = MetadataPathHelper.toPathUrlFromAbsolutePath( session, maybeSbip);
				if ( pUrl != null )
				{
					setPathUrl(pUrl);

					createMetadata(session);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Get the name of the report.  May return null.
     */
    public String getReportName()
    {
    	return (pathUrl != null) ? pathUrl.getName() : null;
    }
    
    /**
     * Get the report url.  This could be null.
     */
    public String getReportUrl()
    {
    	return (pathUrl != null) ? pathUrl.toString() : null;
    }

    /**
     *  The absolute path to the report object, including /Folders/My Folders or similar.
     */
    public String getAbsolutePath()
    {
    	return (pathUrl != null) ? pathUrl.getAbsolutePath() : null;
    }

    /**
     *  A short version of the report path. This is generated from AbsolutePath, so is not retained separately.
     */
    public String getNavigationPath()
    {
    	return (pathUrl != null) ? pathUrl.getDisplayPath() : null;
    }


    public List<ReportChangeType> getActionList() {
		return _actionList;
	}
    
    /**
     * Stores the caller's list itself, so later changes through either reference are shared.
     */
    public void setActionList(List<ReportChangeType> actionList) {
		this._actionList = actionList;
	}
    
    /**
     * The first entry is treated as the primary action. Returns null for a null or empty list.
     */
    public ReportChangeType getAction() {
    	if (getActionList() == null || getActionList().isEmpty())
    		return null;
    	else 
    		return getActionList().get(0);
	}
    
    /**
     * Replaces only the first entry and keeps any others. Requires a non-null action list.
     */
    public void setAction(ReportChangeType action) 
    {
    	List<ReportChangeType> actionList = getActionList();
    	if (actionList.size() > 0)
    		actionList.set(0, action);
    	else 
    		actionList.add(action);
    }

	@Override
	public String toString() {
		return "ReportAlertSubscription{" +
				"pathUrl=" + pathUrl +
				", _actionList=" + _actionList +
				", _metadataInterface=" + _metadataInterface +
				"} " + super.toString();
	}

	@Override
	public boolean matches(Alert alert) {
        boolean isMatching = false;
		
        if ( alert != null ){
		    // matching alerts if the alert ids are the same
			Alert subscriptionAlert = _alertIdMap.get(alert.getId());
			
	        // if the subscription did not have the alert then clearly it doesn't match.
			if(subscriptionAlert == null)
				return false;
			
          	if(alert.equals(subscriptionAlert))
        		return true;
			
        	// The field comparison below requires the given alert to have a non-null event name.
        	if(alert.getId()==subscriptionAlert.getId())
			    isMatching = true;
			else {
				// not a match by alert id, so let's try harder by
				// comparing the essential components of the alert.

				isMatching = alert.getEventName().equals(subscriptionAlert.getEventName())
						&& alert.getRegistrationType()==subscriptionAlert.getRegistrationType()
						&& alert.getSubscriberType()==subscriptionAlert.getSubscriberType()
						&& Utils.equals(alert.getSubscriber(), subscriptionAlert.getSubscriber())
						&& Utils.equals(alert.getTargetDirective(),subscriptionAlert.getTargetDirective())
						&& Utils.equals(alert.getTargetUrl(),subscriptionAlert.getTargetUrl())
						&& ((alert.getSourceParms()==null && subscriptionAlert.getSourceParms()==null)||
						    (alert.getSourceParms()!=null && subscriptionAlert.getSourceParms()!=null
						     && alert.getSourceParms().length()==subscriptionAlert.getSourceParms().length())); // compares only the lengths of the source parameters
			}
        }
		return isMatching;
	}

			
	public PathUrl getPathUrl() {
		return pathUrl;
	}
	public void setPathUrl(PathUrl pathUrl) {
		this.pathUrl = pathUrl;
	}

	/**
	 * Encodes the subscription parameters, or returns an empty string if there are none.
	 */
	@Override
	public String getSubscriptionParameterString() {
		// Returns an empty string rather than null, so callers can test the length alone.
		String parameterString = (getSubscriptionParameterList().size() > 0) ? encodeParameters(getSubscriptionParameterList()) : "";
		return parameterString;
    }
	
    /**
     * Based on the given change, bind settings found here for a single report into an alert for that change.
     * If there is no path URL, this throws {@link IllegalArgumentException}.
     * The change value may be null, in which case null is returned.
     */
    public Alert alertFromSubscription(String userid, ReportChangeType change)
    {
    	// The null check runs before the path check, so a null change returns null even when there
    	// is no path.
    	if (null == change)
    		return null;

    	String reportUrl = getReportUrl();
    	if (reportUrl == null)
    		throw new IllegalArgumentException("Invalid subscription: must have non-null report path.");
    	
		List<AlertCondition> conditions = new ArrayList<AlertCondition>();
		// A create alert matches on the report path. Every other change matches on the object ID
		// and type ID, which are null and zero if metadata was never retrieved.
		if (change == ReportChangeType.create)
		{
			AlertCondition pathCondition = new AlertCondition(AlertConditionName.pathName.getParameterName(),
					4, reportUrl);
			conditions.add(pathCondition);
		}
		else {
	    	AlertCondition objectIDCondition = new AlertCondition(AlertConditionName.objectId.getParameterName(),
	    			4, this.getObjectID());
	    	conditions.add(objectIDCondition);
	    	AlertCondition objectTypeIDCondition = new AlertCondition(AlertConditionName.objectTypeId.getParameterName(),
	    			4, String.valueOf(this.getObjectTypeID()));
	    	conditions.add(objectTypeIDCondition);
       	}

    	// the full path is added to the target parameters
    	String encoded = reportUrl;
        // UTF-8 is always supported by the Java platform. If this ever failed, the unencoded URL
        // would be used.
        try {
			encoded = URLEncoder.encode(reportUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
	    	super.getLog().log(LogLevel.WARN, "URL encoding issue with: " + reportUrl);
		}
		StringBuilder sb = new StringBuilder(ReportAlertSubscription.SBIP_PARAMETER_KEY)
    		.append("=")
    		.append(encoded);
		
		// add all the remaining subscription parameters, if any
		String more = getSubscriptionParameterString();
	    if (more != null && more.length() > 0)
    		sb.append("&").append(more);

    	
    	Alert alert = new Alert(change.getEventName(),
								userid,
								ApplicationAlertType.extractDeliveryFlags(getNotificationTypes()),
        						change.getAlertName(),
        						"SASVisualAnalytics.Report.Alert",
        						sb.toString(),
        						conditions);
        
    	// Requires a subscriber type to be set, otherwise this throws a NullPointerException.
    	alert.setSubscriberType(getSubscriberType().getCode());
    	alert.setNotificationHoldInterval(getHoldInterval());
        alert.setUpdatedOn(new Date());
        alert.setTargetUrl(formatTargetUrl(change));
        alert.setSourceDirective("SASVisualAnalytics.Report.Alert");

        return alert;
    }
    /**
     * For this subscription, formats the appropriate alert target URL string.
     */
    public String formatTargetUrl(ReportChangeType change)
    {
        // For example, save gives "/SASVisualAnalytics/alert?action=SAS.Content.Changed&" followed
        // by the app alert type parameter and its name. Tags are not URL-encoded.
        return 	"/SASVisualAnalytics/alert?action=" + change.getTag() + 
        		"&" + AlertConditionName.appAlertType.getParameterName() + "=" + ApplicationAlertType.getAlertType(this).name();
    }
    
    /**
     * Attempts to retrieve the metadata for the path URL of this subscription.
     * @return True if successful, false otherwise.
     */
    boolean createMetadata(SessionContextInterface sessionContext)
    {
		// This subscription is passed as the recipient of the retrieved metadata, so pathUrl
		// should already be set.
		boolean success = MetadataRetrieval.retrieve(this, sessionContext, pathUrl);
		return success;
    }
    
	@Override
	public int getNotificationTypes() {
		return _notificationTypes;
	}

	@Override
	public void setNotificationTypes(int notificationTypes) {
		this._notificationTypes = notificationTypes;
	}

	@Override
	public void addNotificationTypes(Alert alert) {
		// Overwrites the stored flags with those of this alert; flags from earlier alerts are not
		// kept.
		setNotificationTypes( ApplicationAlertType.extractNotificationTypes(alert) );
	}    
}
