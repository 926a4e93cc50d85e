/*
 * Describes one event of a notification. It is identified by a notification name and a
 * notification type, optionally refined by a user type, and carries an enabled flag, To and Cc
 * recipient lists, a comment and a substitutable subject. isOfType matches the name and type pair
 * without regard to case, equals also compares the user type, and mergeWith copies the editable
 * settings from an event of the same kind. toCINotificationEventVO converts the event to the
 * service VO with localized labels. isSendable requires the event to be enabled and to have at
 * least one recipient.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.SubstitutableStringDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.ci.services.common.bctx.CINotificationEventVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data object for individual Notification events
 */
public class NotificationEventDO extends BaseDO
{
	private static final long serialVersionUID = 4L;

	/**
	 * The notification name provided on the notification configuration level
	 */
	private String _notificationName = "";

    /**
     * Type of Notification (approval, execution ...)
     */
	private String _notificationType = "";

    /**
     * user type (executor, autor...) used to determine who gets sent 
     */
    private String _userType = null;

	/**
	 * Localized label for the notification name, filled during conversion from the service VO.
	 */
	private String _name = "";
	/**
	 * Localized label for the event type, also returned by toString.
	 */
	private String _type = "";
	private final String _subject = null;
	private String _comment = "";
	private boolean _enabled;
	/**
	 * Raw lists whose elements are treated as UserAndGroupDO by toCINotificationEventVO.
	 */
	private List _toList = new ArrayList();
	private List _ccList = new ArrayList();
	private Map _notificationVariable = new HashMap();
	private SubstitutableStringDO _substitutableSubject = new SubstitutableStringDO();
	/**
	 * These derived or transient fields are added to the base class's non-persisted field names by
	 * getFieldsToNotPersist.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList("userType", "name", "type", "subject", "notificationVariable");



	public List<String> getFieldsToNotPersist()
	{
			List<String> list = super.getFieldsToNotPersist();
			list.addAll( fieldsToNotPersist );
			return list;
	}



	/**
	 * Throws CodingException unless the other event has the same name and type, compared without
	 * case; the user type is not checked. The lists are taken by reference, and only the raw
	 * subject text is copied into this event's existing subject object.
	 */
	public void mergeWith(NotificationEventDO notifDO) throws ApplicationException {
		if(!isOfType(notifDO.getNotificationName(), notifDO.getNotificationType()))
			throw new CodingException("Can't merge with a different type!");

		_comment = notifDO._comment;
		_enabled = notifDO._enabled;
		_toList = notifDO._toList;
		_ccList = notifDO._ccList;
		_substitutableSubject.setRawValue(notifDO.getSubstitutableSubject().getRawValue());
	}



	public boolean equals(Object obj) {
		// An event with a null name or type is never equal to anything, not even itself.
		if((null == _notificationName) || (null == _notificationType))
			return false;

		if(obj instanceof NotificationEventDO)
		{
			NotificationEventDO other = (NotificationEventDO) obj;
			if(other.isOfType(_notificationName, _notificationType))
			{
			    // Events of the same kind are equal only if their user types also match according
			    // to areEqual.
			    return areEqual(_userType, other.getUserType());
			}
		}

		return false;
	}



    /**
     * @param category
     * @param type
     */
    public boolean isOfType(String category, String type) {
        // Returns false if any of the four strings is null. For example, name "Approval" with type
        // "Approved" matches ("approval", "APPROVED").
        if((null != _notificationName) && (null != _notificationType) && (null != category) && (null != type) &&
           _notificationName.equalsIgnoreCase(category) && _notificationType.equalsIgnoreCase(type)) {
            return true;
        }
        return false;
    }





    public String getName() {
        return _name;
    }

    /**
     * @param name
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * This method is deprecated and raw value from substitutable string is returned instead
     * @deprecated
     */
    @Deprecated
    public String getSubject() {
        return _substitutableSubject.getRawValue();
    }

    /**
     * This method is deprecated and instead rawValue of substitutable string is set
     * @deprecated
     */
    @Deprecated
    public void setSubject(String subject)
    {
    	_substitutableSubject.setRawValue(subject);
    }

    /**
     * Sets the substitutable subject
     * 
     * @param subject
     */
    public void setSubstitutableSubject(SubstitutableStringDO subject)
    {
    	// A null argument is replaced by an empty subject, so mergeWith, getSubject and
    	// toDebugString can dereference the subject without a check.
    	if(null == subject) {
    		subject = new SubstitutableStringDO();
    	}
    	_substitutableSubject = subject;
    }

    /**
     * Gets the substitutable subject
     */
    public SubstitutableStringDO getSubstitutableSubject() {
    	return _substitutableSubject;
    }

    public String getComment() {
        return _comment;
    }

    /**
     * @param comment
     */
    public void setComment(String comment) {
        _comment = comment;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    /**
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public List getToList() {
        return _toList;
    }

    /**
     * @param toList
     */
    public void setToList(List toList) {
        _toList = toList;
    }

    public List getCcList() {
        return _ccList;
    }

    /**
     * @param ccList
     */
    public void setCcList(List ccList) {
        _ccList = ccList;
    }

    public String toString()
    {
        return getType();
    }



	/**
	 * For debugging purposes, string representation of this object
	 * 
	 * @return A string representation of the object
	 */
	public String toDebugString() {
		StringBuffer strValue = new StringBuffer(512);

		// For name "Approval", type "Approved" and comment "x", this gives "Approval/Approved -
		// SUBJ:<substituted subject>, COMMENT:x".
		strValue.append(getNotificationName()).append("/").append(getNotificationType()).
		append(" - SUBJ:").append(getSubstitutableSubject().toSubstitutedString()).
		append(", COMMENT:").append(getComment() );

		return strValue.toString();
	}



    public String getType() {
        return _type;
    }

    /**
     * @param type
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     * @param nName
     */
    public void setNotificationName(String nName) {
        _notificationName = nName;
    }

    /**
     * @param nType
     */
    public void setNotificationType(String nType) {
        // "Custom" in any case, like an empty value, is stored as "Userdefined", so isOfType and
        // equals then match against "Userdefined".
        if (!StringUtil.isEmpty(nType)
            // if the type is empty or of type custom
            // we degrade to a user-defined type
            && !"custom".equalsIgnoreCase(nType))
        {
            _notificationType = nType;
        } else
        {
            _notificationType = "Userdefined";
        }
    }

    public String getNotificationName() {
        return _notificationName;
    }

    public String getNotificationType() {
        return _notificationType;
    }

    /**
     * @param type
     */
    public void setUserType(String type) {
        _userType = type;
    }

    public String getUserType()
    {
        return _userType;
    }

    public NotificationEventDO clone() throws java.lang.CloneNotSupportedException {
        // The copy is shallow apart from the subject. The clone gets a new SubstitutableStringDO
        // carrying only the raw text, without substitution variables, while the To and Cc lists
        // and the variable map stay shared with the original.
        NotificationEventDO rv = (NotificationEventDO) super.clone();

        rv._substitutableSubject = new SubstitutableStringDO();
        
        if(null != _substitutableSubject) {
        	rv._substitutableSubject.setRawValue( _substitutableSubject.getRawValue() );
        }

        return rv;
    }
    
    
    public boolean isSendable(){
    	// Null recipient lists count as empty. A disabled event, or one with neither To nor Cc
    	// entries, is never sendable.
    	return( isEnabled() && (listHasAnEntry(getToList()) || listHasAnEntry(getCcList())) );
    }
    
    protected boolean listHasAnEntry(List myList){
    	return(myList != null && (!myList.isEmpty()));
    }



	public Map getNotificationVariable() {
		return _notificationVariable;
	}



	public void setNotificationVariable(Map _notificationVariable) {
		this._notificationVariable = _notificationVariable;
	}

	/**
	 * Labels use the keys "<name>.txt" and "<name>.<type>.txt". The result is a plain
	 * CINotificationEventVO, so the comment and the subject are not carried over, and null
	 * recipient lists become empty lists.
	 */
	public CINotificationEventVO toCINotificationEventVO() {
		CINotificationEventVO vo = new CINotificationEventVO();
		vo.enabled = this.isEnabled();
		vo.userType = this.getUserType();
		ResourceHelper resource = new ResourceHelper(NotificationResources.BUNDLE_NAME, LocaleHolder.getLocale());
	    vo.noteLabel =  resource.getResource(this.getNotificationName() + ".txt");
	    vo.label = resource.getResource(this.getNotificationName() + "." + this.getNotificationType() + ".txt");
		vo.type = this.getNotificationType();
		vo.noteType = this.getNotificationName();
		List<BaseAccessControlSubjectVO> voList = new ArrayList<BaseAccessControlSubjectVO>();
		if( this.getToList() != null ){
			List<UserAndGroupDO> userdo = this.getToList();
			for( UserAndGroupDO userAndGroupDO : userdo ){
				voList.add(userAndGroupDO.toBaseAccessControlSubjectVO());
			}
		}
		vo.toList = voList;
		voList = new ArrayList<BaseAccessControlSubjectVO>();
		if( this.getCcList() != null ){
			List<UserAndGroupDO> userdo = this.getCcList();
			for( UserAndGroupDO userAndGroupDO : userdo ){
				voList.add(userAndGroupDO.toBaseAccessControlSubjectVO());
			}
		}
		vo.ccList = voList;
		return vo;
	}

}
