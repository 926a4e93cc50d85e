package com.ralnoro.bicommon.alerting;

import com.ralnoro.bicommon.alerting.config.LogHelper;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.svcs.alerts.client.Alert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/** Base class for subscriptions. It holds the subscribers, the active alerts and the
 * subscription parameters.
 */
public abstract class AbstractSubscription
{
	public static final String SOURCE_PARM_HOLD_START = "holdStart"; //$NON-NLS-1$
	public static final String SOURCE_PARM_HOLD_END = "holdEnd"; //$NON-NLS-1$

	/**
	 * Created on first use by getLog, so a subscription built without it still logs.
	 */
	private transient Log _log;

	/**
	 * Ordered and kept free of duplicates by addActiveAlertId and addActiveAlert; index 0 is the
	 * alert returned by getActiveAlertId().
	 */
	private List<Long> _activeAlertIds = new ArrayList<Long>();
	private Set<Subscriber> _subscriberSet = new HashSet<Subscriber>();
	private String _creatorId;
	/**
	 * Holds the hold start and end as decimal strings under the SOURCE_PARM_HOLD_* keys; only the
	 * get and put accessors below synchronize on it.
	 */
	private Map<String, String> subscriptionParameters = new HashMap<String, String>();
	private long _holdInterval;

	/**
	 * Order matters: the subscriber comes from the alert, then its ID is recorded, then
	 * addActiveAlert maps it without adding the ID twice.
	 */
	protected AbstractSubscription(Alert alert)
	{
		setSubscriberId( alert.getSubscriber() );
		addActiveAlertId( alert.getId() );
		addActiveAlert( alert );
	}

	protected AbstractSubscription()
	{
		/*empty*/
	}
	
	protected Log getLog()
	{
		if(null == _log)
			_log = new LogHelper( this );
		return _log;
	}

	/**
	 * Get the suggested notification types of the subscription based on bit
	 * masked constants.
	 * 
	 * @return integer value of bit flag and/or'd values corresponding to the 
	 * preferences for how to be notified.
	 */
	public abstract int getNotificationTypes();


	/**
	 * Set the suggested notification types of the subscription based on bit
	 * masked constants.
	 * 
	 * @param notificationTypes suggested notification types of the subscription based 
	 * on bit masked constants.
	 */
	public abstract void setNotificationTypes( int notificationTypes );

	/** Add the notification types of the given alert to any notification types that have been set
	 * for the subscription.
	 * @param alert the alert supplying the supplemental notification types.
	 */
	public abstract void addNotificationTypes( Alert alert );

	
	public abstract String getSubscriptionParameterString();

	/**
	 * Get the creatorID property: identifier of the user who last saved the user 
	 * configurable properties of this subscription property.
	 * @return the creatorID property
	 */
	public String getCreatorId()
	{
		return _creatorId;
	}

	/**
	 * Set the creatorID property.
	 * @param creatorId The creatorID property: identifier of the user who last saved the user 
	 * configurable properties of this subscription property.
	 */
	public void setCreatorId( String creatorId ) 
	{
		_creatorId = creatorId;
	}

	/** get the hold interval */
	public long getHoldInterval(){
		return _holdInterval;
	}
    /** set the hold interval
     * @param holdInterval hold interval
     * */
	    public void setHoldInterval(long holdInterval){
		_holdInterval = holdInterval; 
		}

	    /**
	    * Get the holdStart date.  The holdStart is the beginning of the period of time that the user
	    * was on holiday.
	    * @return the holdStart date of this object, 0 if not set, -1 if it cannot be parsed.
	    */
    public long getHoldStart(){
		// Missing or empty gives 0, text that is not a long gives -1, so -1 means "set but
		// unreadable" and 0 means "unset".
		String holdStr = subscriptionParameters.get(SOURCE_PARM_HOLD_START);
		if(null == holdStr || holdStr.isEmpty())
			return 0;
		try {
			return Long.parseLong(holdStr);
		} catch(NumberFormatException e) {
			// ignore
		}
		return -1;
	    }
    /**
     * Set the holdStart date
     * @param holdStart holdStart date
     */
    public void setHoldStart(long holdStart){
		subscriptionParameters.put(SOURCE_PARM_HOLD_START, Long.toString(holdStart));
	    }
/**
 * Get the holdEnd date.  The holdEnd date is when the user returned from holiday.  
 * @return the holdEnd date of this object, 0 if not set, -1 if it cannot be parsed.
 */
public long getHoldEnd()
	{
		String holdStr = subscriptionParameters.get(SOURCE_PARM_HOLD_END);
		if(null == holdStr || holdStr.isEmpty())
			return 0;
		try {
			return Long.parseLong(holdStr);
		} catch(NumberFormatException e) {
			// ignore
		}
		return -1;
	}

/**
 * Set the holdEnd date
 * @param holdEnd holdEnd date
 */
public void setHoldEnd(long holdEnd)
{
	subscriptionParameters.put(SOURCE_PARM_HOLD_END, Long.toString(holdEnd));
}

	/** Map between alert ID and alert.
	* */
	protected Map<Long, Alert> _alertIdMap = new HashMap<Long, Alert>();

	/**
	 * Gives a name only when exactly one subscriber is held; with none or several it returns null.
	 */
	public String getSubscriberId()
	{
		if ( _subscriberSet.size() == 1 )
		{
			Iterator<Subscriber> iterator = _subscriberSet.iterator();
			if ( iterator.hasNext() )
			{
				Subscriber sub = iterator.next();
				return sub.getName();
			}
		}
		return null;
	}

	public void setSubscriberId( String subscriberId )
	{
		// The name and resolved identifier both start as the given ID and the type is user.
		setSubscriber( new Subscriber( subscriberId, subscriberId, UserType.user) );
	}

	public String getSubscriberResolvedId()
	{
		Subscriber sub = getSubscriber();
		if ( sub != null )
			return sub.getResolvedIdentifier();
		return null;
	}


	/**
	 * Replaces every held subscriber, so afterwards the set holds exactly this one.
	 */
	public void setSubscriber(Subscriber sub) {
		if(_subscriberSet.size() > 0)
			_subscriberSet.clear();
		_subscriberSet.add(sub);
	}


	public int getActiveAlertCount()
	{
		return _activeAlertIds.size();
	}

	public long getActiveAlertId()
	{
		if ( ! _activeAlertIds.isEmpty() )
			return _activeAlertIds.get( 0 );
		return -1;
	}
	
	/**
	 * A negative index is not caught and goes straight to the list.
	 */
	public long getActiveAlertId(int index)
	{
		if ( _activeAlertIds.size() > index )
			return _activeAlertIds.get( index );
		return -1;
	}
	
	public List<Long> getAlertIDs()
	{
		// A copy, so callers cannot change the active IDs through it.
		List<Long> returnValue = new ArrayList<Long>(_activeAlertIds.size());
		returnValue.addAll(_activeAlertIds);
		return returnValue;
	}

	/**
	 * Also empties the alert map, so old Alert objects do not outlive the IDs they were stored
	 * under.
	 */
	public void setActiveAlertId( long activeAlertId )
	{
		_activeAlertIds.clear();
		_alertIdMap.clear();
		_activeAlertIds.add( activeAlertId );
	}

	/**
	 * Only records the ID; no Alert is mapped, so getActiveAlert may return null for it.
	 */
	public void addActiveAlertId( long activeAlertId )
	{
		if( ! _activeAlertIds.contains(activeAlertId) )
			_activeAlertIds.add( activeAlertId );
	}


	/**
	 * Get the alertIdMap property.  AlertIdMap contains the active Alerts
	 * that were added to this subscription.
	 * @return the alertIdMap property
	 */
	public Map<Long, Alert> getAlertIdMap()
	{
		// The live map, not a copy; changes made by callers affect this subscription.
		return _alertIdMap;
	}

	/**
	 * Set the alertIdMap property.
	 * @param alertIdMap map between alert ID and alert
	 */
	protected void setAlertIdMap( Map<Long, Alert> alertIdMap ) 
	{
		_alertIdMap = alertIdMap;
	}
	
	/** add an active alert to this rule */
	public void addActiveAlert( Alert alert )
	{
		// Null alerts and negative IDs are ignored, so neither the map nor the ID list gets them.
		if( alert != null){
		long id = alert.getId();
		if(id >= 0){
		_alertIdMap.put( Long.valueOf(id), alert);
		if( ! _activeAlertIds.contains(Long.valueOf(id)) )
			_activeAlertIds.add( id );
		}
		}
		}

	/** gets a list of all alerts registered for this property, or null if there are none */
	public List<Alert> getRegisteredAlerts(){
		// Returns null, not an empty list, when nothing is mapped; the order follows the HashMap,
		// not the order alerts were added.
		if(_alertIdMap == null || _alertIdMap.size() == 0)
			return null;
		List<Alert> alerts = new ArrayList<Alert>();
		Set<Entry<Long, Alert>> entries = _alertIdMap.entrySet();
		for(Entry<Long, Alert> entry: entries){
			alerts.add(entry.getValue());
		}
		return alerts;
		}
	
	/** gets the Active Alert associated with the alert Id */
		public Alert getActiveAlert(long alertId){
		return _alertIdMap.get(alertId);
		}
	
		
	public void addSubscriber(Subscriber subscriber) {
		if(subscriber != null)
			_subscriberSet.add(subscriber);
	}

	/**
	 * With more than one subscriber this is whichever the HashSet iterates first.
	 */
	public Subscriber getSubscriber() { 
		Iterator<Subscriber> iterator = _subscriberSet.iterator();
		if(iterator.hasNext()){
			Subscriber sub =  iterator.next();
			return sub;
		}
		return null; 
	}

	public Set<Subscriber> getSubscriberSet() {
		// A copy; use the setters to change the subscribers.
		return new HashSet<Subscriber>(_subscriberSet);
	}


	public void setSubscriberSet(Set<Subscriber> subscriberSet) {
		_subscriberSet.clear();
		// A null or empty argument leaves no subscribers.
		if(subscriberSet != null && ! subscriberSet.isEmpty() )
			_subscriberSet.addAll(subscriberSet);
	}

	public UserType getSubscriberType()
	{
		Subscriber sub = getSubscriber();
		if ( sub != null )
			return sub.getUserType();
		return null;
	}

	public void setSubscriberType( UserType subscriberType )
	{
		Subscriber sub = getSubscriber();
		// Changes the type on the first subscriber only; with none it does nothing.
		if ( sub != null )
			sub.setSubscriberType( subscriberType );
	}





	
	
    public abstract boolean matches(Alert alert);
    
    protected Map<String, String> getSubscriptionParameterList()
    {
        return subscriptionParameters;
    }

    public String getSubscriptionParameter(String key)
    {
        synchronized (subscriptionParameters)
        {
            return subscriptionParameters.get(key);
        }
    }

    public void putSubscriptionParameter(String key, String value)
    {
        synchronized (subscriptionParameters)
        {
            subscriptionParameters.put(key, value);
        }
    }    


	/**
	 * Decode the string tokens into key value pairs for alert source parameters. 
	 * The tokens are syntac "name=value&name2=value2&..." 
	 * where each name/value pair is delimited by the & and  
	 * name and value are separated by the equals sign (=).
	 * The name/value pairs are stored into the map passed in.
	 * 
	 * @param encoded	String to retrieve tokens from syntax "name=value&name2=value2&..." where
	 * each name/value pair is delimited by the & and  name and value are separated by the equals sign (=).
	 * @param parameters Map to load values into.
	 */
	protected void decodeParameters( String encoded, Map<String, String> parameters )
	{
		Utilities.decodeParametersFromString( encoded, parameters );
	}


	/**
	 * Encode the key value pairs in the Map to a string for alert source parameters.
	 * The tokens are syntax "name=value&name2=value2&..." 
	 * where each name/value pair is delimited by the & and  
	 * name and value are separated by the equals sign (=).
	 * The name/value pairs are extracted from the map passed in. 
	 * 
	 * @param parameters contains list of key value pairs.
	 * @return String to retrieve tokens from syntax "name=value&name2=value2&..." where
	 * each name/value pair is delimited by the & and  name and value are separated by the equals sign (=),
	 * or null if the map is null or empty.
	 */
	protected String encodeParameters( Map<String, String> parameters )
	{
	    return encodeParametersToString( parameters );
	}
	
	/**
	 * Encode the key value pairs in the Map to a string for alert source parameters.  
	 * The tokens are syntax "name=value&name2=value2&..." 
	 * where each name/value pair is delimited by the & and  
	 * name and value are separated by the equals sign (=).
	 * The name/value pairs are extracted from the map passed in. 
	 * 
	 * @param parameters contains list of key value pairs.
	 * @return String to retrieve tokens from syntax "name=value&name2=value2&..." where
	 * each name/value pair is delimited by the & and  name and value are separated by the equals sign (=),
	 * or null if the map is null or empty.
	 */
	protected String encodeParametersToString( Map<String, String> parameters )
	{
		// Null or empty map gives null, not an empty string.
		if(parameters != null && parameters.size() > 0)
		{
			StringBuilder sb = new StringBuilder();
			Set<Entry<String, String>> parmSet = parameters.entrySet();
			for(Entry<String, String> parm: parmSet)
			{
				String key = parm.getKey();
				try {
					// Keys and values are URL-encoded in UTF-8, so '&' and '=' inside them cannot
					// break the pairs; e.g. "a b"->"a+b".
					key = URLEncoder.encode(key, "UTF-8"); //$NON-NLS-1$
				} catch (UnsupportedEncodingException e) {
			        getLog().log(LogLevel.WARN,"URL encoding issue with: "+ key); //$NON-NLS-1$
				}
				sb.append(key);
				sb.append("=");//$NON-NLS-1$
				String value = parm.getValue();
				// A null value writes "key=" with nothing after it.
				if(value != null)
				{
					try {
						value = URLEncoder.encode(value, "UTF-8"); //$NON-NLS-1$
					} catch (UnsupportedEncodingException e) {
				        getLog().log(LogLevel.WARN,"URL encoding issue with: "+ value); //$NON-NLS-1$
					}
					sb.append(value);
					}
				sb.append("&");//$NON-NLS-1$
				}
			// Logged before the trailing '&' is removed, so the logged text ends in '&'.
			getLog().log(LogLevel.INFO,"Encoding parms of subscription into alert source parms:", sb.toString());//$NON-NLS-1$
			// Every pair ends in '&'; removing the last one gives "k1=v1&k2=v2".
			if(sb.length()>0 && sb.charAt(sb.length()-1) =='&')
				sb.deleteCharAt(sb.length()-1);
			return sb.toString();
		}
		return null;
	}



	@Override
	public String toString() {
		return "AbstractSubscription" + '{' //$NON-NLS-1$
		+ ", _activeAlertIds=" + _activeAlertIds //$NON-NLS-1$
		+ ", _subscriberSet=" + _subscriberSet //$NON-NLS-1$
		+ ", creatorId='" + _creatorId + '\'' //$NON-NLS-1$
		+ ", subscriptionParameters=" + subscriptionParameters //$NON-NLS-1$
		+ ", holdInterval=" + _holdInterval //$NON-NLS-1$
		+ ", alertIdMap=" + _alertIdMap //$NON-NLS-1$
		+ '}';
	}
}
