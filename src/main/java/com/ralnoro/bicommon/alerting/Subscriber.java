package com.ralnoro.bicommon.alerting;

import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.security.core.context.SecurityContext;

/**
 * An alerting subscriber (a user or a group) together with its alert destinations.
 */
public class Subscriber implements AlertDestinationKeeperInterface
{
	//Strings matching various and sundry VA preferences.
		public static final String VA_PREFERENCE_ALERT_NOTIFICATION_TYPE = "VisualAnalytics.alertNotificationType";
		public static final String VA_PREFERENCE_ALERT_NOTIFICATION_BY_EMAIL = "alertNotificationByEmail";
		public static final String VA_PREFERENCE_ALERT_NOTIFICATION_BY_SMSTEXT = "alertNotificationBySMSText";
		public static final String VA_PREFERENCE_ALERT_NOTIFICATION_USE_SYSTEM_PREFERENCE = "useSystemPreference";
 	
	private String _id;
	private String _resolvedId;
	private String _groupId;
	private UserType _userType;
	
	/**
	 * Session-scoped runtime state such as the user context, session lock and security context is
	 * kept out of JSON.
	 */
	@JsonIgnore
	private UserContextInterface _userContext;
	@JsonIgnore
	private Object _sessionLock;
	@JsonIgnore
	private SecurityContext _securityContext;
	
	/**
	 * Every destination call is delegated to this group, which is created eagerly so the
	 * delegating methods never see null.
	 */
	@JsonIgnore
	private AlertDestinationGroup _destinationGroup = new AlertDestinationGroup();
	
	@JsonProperty
	private Links links;

	/**
	 * Returns the hypermedia links of this subscriber.
	 * 
	 * @return {@link Links} A link hypermedia object, may be null.
	 */
	public Links getLinks() 
	{
		return links;
	}

	public void setLinks(Links _links) 
	{
		this.links = _links;
	}
	
	/**
	 * Constructor for JACKSON JSON Serialization
	 */
	public Subscriber() {
		super ();
	}
	
	public Subscriber(String identifier,
			          String resolvedId,
			          UserType userType)
	{
		this();
		this._id = identifier;
		this._userType = userType;
		// Group subscribers never keep a resolved id, and only groups keep a group id. Both rules
		// depend on the user type passed to this constructor.
		this._resolvedId = (this.isGroup()) ? null : resolvedId;
		// _groupId is set only here. A subscriber built through the no-arg constructor and setters
		// keeps a null group id even after it becomes a group.
		this._groupId = (isGroup()) ? identifier : null; 
	}
	

	public String getId()
	{
		return this._id;
	}
	
	public String getResolvedId()
	{
		return this._resolvedId;
	}
	
	public UserType getUserType()
	{
		return this._userType;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public void setResolvedId(String _resolvedId) {
		this._resolvedId = _resolvedId;
	}

	public void setUserType(UserType _userType) {
		this._userType = _userType;
	}

	@JsonIgnore
	public String getName()
	{
		return _id;
	}

	@JsonIgnore
	public String getResolvedIdentifier()
	{
		// This is re-checked at read time, because setUserType or setSubscriberType can turn a
		// subscriber into a group after construction. In that case a stored resolved id is hidden
		// rather than cleared.
		return (this.isGroup() != true) ? _resolvedId : null;
	}

	@JsonIgnore
	public boolean isGroup()
	{
		return _userType == UserType.group;
	}

	@JsonIgnore
	public String getGroupId()
	{
		// For non-groups this returns null even when _groupId holds a value from an earlier type.
		return (this.isGroup()) ? this._groupId : null;
	}
	
	@JsonIgnore
	public void setSubscriberType(UserType utype) 
	{
		this._userType = utype;
	}

	@Override
	public void addDestination(AlertDestination destination)
	{
		_destinationGroup.addDestination(destination);
	}
	
	/**
	 * Sets the single provided AlertDestination on the underlying destination group. 
	 * @param destination The AlertDestination object to set
	 */
	@Override
	public void setDestination(AlertDestination destination)
	{
		_destinationGroup.setDestination(destination);
	}
	
	/**
	 * Verifies whether _destinationGroup already contains the given destination
	 * @param destination The AlertDestination object to check
	 * @return true if the _destinationGroup contains the given destination, false otherwise
	 */
	@Override
	public boolean hasDestination(AlertDestination destination)
	{
		return _destinationGroup.hasDestination(destination);
	}
	
	/**
	 * @return The number of AlertDestination objects associated with this object.
	 */
	@Override
	public int getDestinationCount()
	{
		return _destinationGroup.getDestinationCount();
	}

	/**
	 * This method does nothing, so an address given here is discarded and never becomes a
	 * destination.
	 */
	@JsonIgnore
	public void setEmailAddress(String address)
	{
		// do nothing, not implemented
	}

	/**
	 * Return a single AlertDestination for this Subscriber, as provided by the
	 * underlying destination group.
	 *  
	 * @return Returns the AlertDestination of the underlying AlertDestinationGroup. 
	 */
	@Override
	public AlertDestination getDestination()
	{
		return this._destinationGroup.getDestination();
	}
	
	@Override
	public List <AlertDestination> getDestinations()
	{
		return this._destinationGroup.getDestinations();
	}

	@Override
	public void setDestinations(List<AlertDestination> destinationList)
	{
		_destinationGroup.setDestinations(destinationList);
	}

	@Override
	public void addDestinations(List<AlertDestination> destinationList)
	{
		_destinationGroup.addDestinations(destinationList);
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("Subscriber[id=\"");
		sb.append(this.getName()).append("\",resolvedId=\"");
		sb.append(this.getResolvedIdentifier()).append("\",isGroup=");
		sb.append(this.isGroup()).append(" ]");
		
		return sb.toString();
	}

	@JsonIgnore
	public UserContextInterface getUserContext()
	{
		return this._userContext;
	}

	@JsonIgnore
	public void setUserContext(UserContextInterface _userContext)
	{
		this._userContext = _userContext;
	}

	@JsonIgnore
	public SecurityContext getSecurityContext()
	{
		return this._securityContext;
	}

	@JsonIgnore
	public void setSecurityContext(SecurityContext _securityContext) 
	{
		this._securityContext = _securityContext;
	}

	@JsonIgnore
	public Object getSessionLock()
	{
		return _sessionLock;
	}

	@JsonIgnore
	public void setSessionLock(Object sessionLock)
	{
		this._sessionLock = sessionLock;
	}

}
