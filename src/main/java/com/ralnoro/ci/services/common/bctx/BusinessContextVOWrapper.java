/*
 * Edits the notification tree of a wrapped BusinessContextVO in place. contributeNotification
 * finds a top-level CINotificationVO of the same type and reconciles its events against the
 * contribution, or adds the contribution as a new entry, then re-sorts the whole tree by label.
 * getNotifications reads the list through the VO's property accessors and stores an empty one when
 * absent. normalizeNotificationLists runs each level of the tree through
 * CollectionUtil.toArrayList so the iterator removals and appends in contributeNotification have a
 * list to work on.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessContextVOWrapper {
	private BusinessContextVO wrapped;

	public BusinessContextVOWrapper(BusinessContextVO wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Example: the existing entry of type A holds events keyed by noteType and type X and Y, and
	 * the contribution of type A holds Y and Z; X is removed, Y keeps its own label, flag and
	 * recipients but takes userType from the contribution, and Z is appended, giving Y and Z
	 * before sorting.
	 */
	public void contributeNotification(CINotificationVO nContribution) {
		CINotificationVOWrapper civoToAddWrapper = new CINotificationVOWrapper(nContribution);
		List<CINotificationVO> existingNotifications = getNotifications();
		CINotificationVO match = civoToAddWrapper.getMatch(existingNotifications);
		if (null != match) { // existing top-level entry
			// so merge the label into the existing entry
			CINotificationVOWrapper matchWrapper = new CINotificationVOWrapper(match);
			matchWrapper.mergeIn(nContribution);
			List<CINotificationEventVO> existingEvents = match.children;
			List<CINotificationEventVO> eventsToAdd = nContribution.children;
			// Removal runs before additions, so the kept set ends up mirroring the contributed
			// events; iter.remove needs the existing list to be mutable.
			Iterator<CINotificationEventVO> iter = existingEvents.iterator();
			while (iter.hasNext()) {
				CINotificationEventVOWrapper checkWrapper = new CINotificationEventVOWrapper(iter.next());
				CINotificationEventVO matchingEvent = checkWrapper.getMatch(eventsToAdd);
				if (null == matchingEvent) { // not found in update; remove it
					iter.remove();
				}
			}
			// A kept event only receives userType and type from the contributed one; unmatched
			// contributed events are appended by reference.
			for (CINotificationEventVO addme : eventsToAdd) { // for each event to add: if
																// matching entry is found, merge into it; else add
																// as a child
				CINotificationEventVOWrapper addmeWrapper = new CINotificationEventVOWrapper(addme);
				CINotificationEventVO matchingEvent = addmeWrapper.getMatch(existingEvents);
				if (null != matchingEvent) {
					CINotificationEventVOWrapper matchingEventWrapper = new CINotificationEventVOWrapper(matchingEvent);
					matchingEventWrapper.mergeIn(addme);
				} else {
					match.children.add(addme);
				}
			}
		} else { // add the top-level entry
			// No entry of this type exists yet, so the contribution is added whole, children
			// included.
			getNotifications().add(nContribution);
		}
		// Runs after every contribution, collating the top-level entries and each entry's events
		// by label.
		sortNotifications();
	}

	public void sortNotifications() {
		CINotificationVOWrapper.sort(getNotifications());
	}

	@SuppressWarnings("unchecked")
	protected List<CINotificationVO> getNotifications() {
		// Goes through the generic property accessor rather than the public field; a null result
		// is replaced by a new list that is stored back, so the caller always gets a list it can
		// append to.
		List<CINotificationVO> nvos = (List<CINotificationVO>) getWrappedObject().getProperty("notifications");
		if (nvos == null) {
			nvos = new ArrayList<CINotificationVO>();
			getWrappedObject().setProperty("notifications", nvos);
		}
		return nvos;
	}

	protected BusinessContextVO getWrappedObject() {
		return wrapped;
	}

	/**
	 * Normalize any lists that have been deserialized as arrays into lists in the notifications tree for the
	 * wrapped BusinessContextVO.
	 */
	public void normalizeNotificationLists() {
		// Each level is converted before its items are walked, and the null checks after each
		// conversion skip levels that are absent.
		getWrappedObject().notifications = CollectionUtil.toArrayList(getWrappedObject().notifications);
		if (getWrappedObject().notifications != null) {
			for (CINotificationVO notifTopLevel : getWrappedObject().notifications) {
				notifTopLevel.children = CollectionUtil.toArrayList(notifTopLevel.children);
				if (notifTopLevel.children != null) {
					for (CINotificationEventVO evt : notifTopLevel.children) {
						evt.toList = CollectionUtil.toArrayList(evt.toList);
						evt.ccList = CollectionUtil.toArrayList(evt.ccList);
					}
				}
			}
		}
	}

}
