/*
 * Holds one notification category: its type string, a display name looked up from that type, and a
 * list of NotificationEventDO entries. convertToNotificationDO builds one from a CINotificationVO,
 * converting each child event, its To and Cc subjects and its substitutable subject;
 * toCINotificationVO goes back the other way. Labels come from the NotificationResources bundle
 * for the LocaleHolder locale. The name key is "<type>.txt" and the event label key is
 * "<noteType>.<type>.txt". Equality and cloning are driven by the type and the event list.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.client.SubstVariableDO;
import com.ralnoro.analytics.crm.client.SubstVariableVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringDO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.ci.services.common.bctx.CINotificationEventVO;
import com.ralnoro.ci.services.common.bctx.CINotificationVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * Container for Campaign Notifications
 */
public class NotificationDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_APPROVAL = "Approval";
	public static final String TYPE_EXECUTION = "Execution";
	public static final String TYPE_DEPLOYMENT = "Deployment";

	// values
	private String _name = "";
	private String _type;
	/**
	 * Raw list whose elements are treated as NotificationEventDO. toCINotificationVO and clone
	 * cast each element, so any other element type fails there with a ClassCastException.
	 */
	private List _events = new ArrayList();
	/**
	 * The name is not persisted; convertToNotificationDO rebuilds it from the type through the
	 * resource bundle.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList("name");

	public List<String> getFieldsToNotPersist() {
		// Adds this class's excluded field names to those of the base class.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	public NotificationDO() {
	}

	/**
	 * Fills this new instance in place through the two-argument convertToNotificationDO.
	 */
	public NotificationDO(CINotificationVO notificationVO) {
		convertToNotificationDO(notificationVO, this);
	}

	public String getName() {
		return _name;
	}

	/**
	 * @param name
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * The type is really the canonical Notification Type.
	 *
	 * @return the type for this notification
	 */
	public String getType() {
		return _type;
	}

	/**
	 * Set the type for this object
	 *
	 * @param type
	 *            value to set the type to
	 */
	public void setType(String type) {
		_type = type;
	}

	public List getEvents() {
		return _events;
	}

	/**
	 * @param events
	 */
	public void setEvents(List events) {
		_events = events;
	}

	/**
	 * Add a notification event to this notification
	 *
	 * @param event
	 *            event to add to notification
	 */
	public void addEvent(NotificationEventDO event) {
		_events.add(event);
	}

	public CINotificationVO toCINotificationVO() {
		CINotificationVO vo = new CINotificationVO();
		ResourceHelper resource = new ResourceHelper(NotificationResources.BUNDLE_NAME, LocaleHolder.getLocale());
		// The label key is the type plus ".txt". For example, type "Approval" looks up
		// "Approval.txt".
		vo.label = resource.getResource(getType() + ".txt");
		vo.type = _type;
		vo.children = new ArrayList();
		// A null or empty event list still produces an empty, non-null children list.
		if (_events != null && _events.size() > 0) {
			for (Object ob : _events) {
				NotificationEventDO nedo = (NotificationEventDO) ob;
				CINotificationEventVO nevo = nedo.toCINotificationEventVO();
				vo.children.add(nevo);
			}
		}
		return vo;
	}

	public String toString() {
		return getName();
	}

	/**
	 * @param obj
	 */
	public boolean equals(Object obj) {
		// Two notifications are equal when their types are equal; the name and the events play no
		// part in it.
		if (obj instanceof NotificationDO) {
			NotificationDO other = (NotificationDO) obj;
			return this.getType().equals(other.getType());
		}
		return false;
	}

	public NotificationDO clone() throws java.lang.CloneNotSupportedException {
		NotificationDO rv = (NotificationDO) super.clone();

		// The copy gets its own list holding clones of each event, so adding or removing events on
		// the copy leaves the original list alone. How deep each event is copied depends on
		// NotificationEventDO.clone.
		rv._events = new ArrayList(_events.size());
		Iterator it = _events.iterator();
		for (NotificationEventDO nedo; it.hasNext();) {
			nedo = (NotificationEventDO) it.next();
			rv._events.add(nedo.clone());
		}

		return rv;
	}

	/**
	 * Creates a fresh NotificationDO and fills it through the two-argument overload.
	 */
	public static NotificationDO convertToNotificationDO(NotificationVO notificationVO) throws CIException {
		NotificationDO notificationDO = new NotificationDO();
		return NotificationDO.convertToNotificationDO(notificationVO, notificationDO);
	}

	/**
	 * Maps service subjects to UserAndGroupDO; a null input yields an empty list. Only a type of
	 * exactly "AccessControlSubjectTypes.GROUP" marks a group. Its members and inherited flag are
	 * copied through a cast to GroupSubjectVO, which throws if the object is not one.
	 */
	private static List<UserAndGroupDO> getToCcListForDO(List<BaseAccessControlSubjectVO> toCcListVO) {
		List<UserAndGroupDO> toCcListDO = new ArrayList<>();
		if (toCcListVO != null) {
			for (BaseAccessControlSubjectVO bacsVO : toCcListVO) {
				UserAndGroupDO userAndGroupDO = new UserAndGroupDO();
				if ("AccessControlSubjectTypes.GROUP".equals(bacsVO.type)) {
					userAndGroupDO.setIsAGroup(true);
					userAndGroupDO.setMembers(((GroupSubjectVO) (Object) bacsVO).members);
					userAndGroupDO.setIsInherited(((GroupSubjectVO) (Object) bacsVO).isInherited);
				} else {
					userAndGroupDO.setIsAGroup(false);
				}
				userAndGroupDO.setId(bacsVO.id);
				// The name is set from the id rather than from the display name.
				userAndGroupDO.setName(bacsVO.id);
				userAndGroupDO.setDisplayName(bacsVO.displayName);
				userAndGroupDO.setMemberOfCurrentBC(bacsVO.memberOfCurrentBC);
				toCcListDO.add(userAndGroupDO);
			}
		}
		return toCcListDO;
	}

	public static NotificationDO convertToNotificationDO(CINotificationVO notificationVO, NotificationDO notificationDO) {

		ResourceHelper resource = new ResourceHelper(NotificationResources.BUNDLE_NAME, LocaleHolder.getLocale());
		notificationDO.setName(resource.getResource(notificationVO.type + ".txt"));

		notificationDO.setType(notificationVO.type);
		List<CINotificationEventVO> notificationVOEvents = notificationVO.children;
		// When children is null, the event list keeps its current value, which on a new object is
		// the empty default list.
		if (notificationVOEvents != null) {
			notificationDO.setEvents(new ArrayList());
			List<NotificationEventDO> notificationEventDOs = new ArrayList();
			for (CINotificationEventVO nEventVO: notificationVOEvents) {
				NotificationEventDO nEventDO = new NotificationEventDO();
				nEventDO.setNotificationName(nEventVO.noteType);
				nEventDO.setNotificationType(nEventVO.type);
				// "Withdraw request" is stored as "Withdrawn". The label lookup below still uses
				// the raw VO type, so noteType "Approval" gives the key "Approval.Withdraw
				// request.txt".
				if ("Withdraw request".equals(nEventVO.type)) {
					nEventDO.setNotificationType("Withdrawn");
				}
				nEventDO.setUserType(nEventVO.userType);
				nEventDO.setName(resource.getResource(nEventVO.noteType + ".txt"));
				// If the label is missing, the event's type stays at its default "", which is also
				// what its toString returns.
				try {
					nEventDO.setType(resource.getResource(nEventVO.noteType + "." + nEventVO.type + ".txt"));
				} catch (MissingResourceException mse) {
					// no localized label for this event type; leave the type unset
				}
				nEventDO.setEnabled(nEventVO.enabled);

				nEventDO.setToList(getToCcListForDO(nEventVO.toList));
				nEventDO.setCcList(getToCcListForDO(nEventVO.ccList));

				SubstitutableStringVO substitutableStringVO = null;
				// Only NotificationEventVO children carry a comment and a subject. Plain
				// CINotificationEventVO children keep the default empty comment and the default
				// empty substitutable subject.
				if (nEventVO instanceof NotificationEventVO) {
					NotificationEventVO nEventDODowncasted = (NotificationEventVO) nEventVO;
					nEventDO.setComment(nEventDODowncasted.comment);
					substitutableStringVO = nEventDODowncasted.substitutableSubject;

				}

				if (substitutableStringVO != null) {
					SubstitutableStringDO substitutableStringDO = null;

					substitutableStringDO = new SubstitutableStringDO(substitutableStringVO.rawValue);


					// Variables are keyed by name, and null entries are skipped; if two entries
					// share a name, the one iterated later replaces the earlier.
					Map<String, SubstVariableDO> substitutionVarsDO = new HashMap();
					Set<SubstVariableVO> substitutionVarsVOs = substitutableStringVO.substitutionVars;
					// When the VO's variable set is null, the DO keeps whatever variables its
					// constructor set up.
					if (substitutionVarsVOs != null) {
						for (SubstVariableVO substVariableVO : substitutionVarsVOs) {
							if (substVariableVO != null) {
								SubstVariableDO substVariableDO = new SubstVariableDO(substVariableVO.name, substVariableVO.value);
								substVariableDO.setDescription(substVariableVO.description);
								substitutionVarsDO.put(substVariableVO.name, substVariableDO);
							}
						}
						substitutableStringDO.setSubstitutionVars(substitutionVarsDO);
					}
					// Runs after the variables are attached, so the substituted text reflects
					// them.
					substitutableStringDO.createSubstitutedString();
					nEventDO.setSubstitutableSubject(substitutableStringDO);
				}
				notificationEventDOs.add(nEventDO);
			}
			// Replaces the list, so the events follow the order of the VO's children.
			notificationDO.setEvents(notificationEventDOs);
		}
		return notificationDO;
	}
}
