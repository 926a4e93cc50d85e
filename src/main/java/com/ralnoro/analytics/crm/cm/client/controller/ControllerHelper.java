/*
 * Converts notifications between the CINotificationVO form, whose children are
 * CINotificationEventVO, and the NotificationVO form, in both directions, by creating new objects
 * and copying fields one at a time. Each direction walks the children list and copies the plain
 * event fields. When an event carries a substitutable subject, that subject is rebuilt as a new
 * object of the target type, together with its substitution variables and markers. The list method
 * runs the single-notification conversion on each element, and the class keeps no state, so calls
 * can come in any order.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.SubstMarkerVO;
import com.ralnoro.analytics.crm.client.SubstVariableVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.analytics.crm.notification.client.NotificationEventVO;
import com.ralnoro.analytics.crm.notification.client.NotificationVO;
import com.ralnoro.ci.services.common.bctx.CINotificationEventVO;
import com.ralnoro.ci.services.common.bctx.CINotificationVO;
import com.ralnoro.ci.services.common.bctx.CISubStringNotificationEventVO;
import com.ralnoro.ci.services.common.bctx.CISubstMarkerVO;
import com.ralnoro.ci.services.common.bctx.CISubstVariableVO;
import com.ralnoro.ci.services.common.bctx.CISubstitutableStringVO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class ControllerHelper {
	/**
	 * Builds a NotificationVO from a CI notification, and null in gives null out. Children are
	 * rebuilt only when the source list is non-null, so a null list leaves the result's children
	 * at the new object's default, while an empty list gives an empty list. Every child becomes a
	 * NotificationEventVO; comment and subject are filled only for children that are
	 * CISubStringNotificationEventVO, and stay at their defaults otherwise.
	 */
	public static NotificationVO convertFromNotificationHtmlVO(CINotificationVO notificationHtmlVO) {
		if(notificationHtmlVO == null) return null;
		NotificationVO notificationVO = new NotificationVO();
		notificationVO.label = notificationHtmlVO.label;
		notificationVO.type = notificationHtmlVO.type;
		if(notificationHtmlVO.children != null) {
			List<CINotificationEventVO> children = new ArrayList<>();
			// A null element in the children list throws NullPointerException at the first field
			// read.
			for(CINotificationEventVO ciNotificationEvent : notificationHtmlVO.children) {
				NotificationEventVO notificationEventVO = new NotificationEventVO();
				notificationEventVO.type = ciNotificationEvent.type;
				notificationEventVO.label = ciNotificationEvent.label;
				notificationEventVO.noteType = ciNotificationEvent.noteType;
				notificationEventVO.noteLabel = ciNotificationEvent.noteLabel;
				notificationEventVO.userType = ciNotificationEvent.userType;
				notificationEventVO.enabled = ciNotificationEvent.enabled;
				// The to and cc lists are assigned directly instead of being rebuilt, so any
				// mutable value is shared between the source event and the result.
				notificationEventVO.toList = ciNotificationEvent.toList;
				notificationEventVO.ccList = ciNotificationEvent.ccList;
				// the list may hold substitutable-string events, which are checked through Object
				if((Object)ciNotificationEvent instanceof CISubStringNotificationEventVO) {
					CISubStringNotificationEventVO ciSubStringNotificationEventVO = (CISubStringNotificationEventVO)(Object)ciNotificationEvent;

					notificationEventVO.comment = ciSubStringNotificationEventVO.comment;
					// Subject parts are copied only when present: a null subject, variable set or
					// marker set leaves the matching field of the result at its default instead of
					// an empty set.
					if(ciSubStringNotificationEventVO.substitutableSubject != null) {
						SubstitutableStringVO substitutableStringVO = new SubstitutableStringVO();
						substitutableStringVO.rawValue = ciSubStringNotificationEventVO.substitutableSubject.rawValue;
						substitutableStringVO.substitutedString = ciSubStringNotificationEventVO.substitutableSubject.substitutedString;

						if(ciSubStringNotificationEventVO.substitutableSubject.substitutionVars != null) {
							// A LinkedHashSet keeps the source's iteration order; variables that
							// compare equal under SubstVariableVO's equals would collapse into one
							// entry.
							Set<SubstVariableVO> substVars = new LinkedHashSet<>();
							for(CISubstVariableVO ciSubstVar : ciSubStringNotificationEventVO.substitutableSubject.substitutionVars) {
								SubstVariableVO substVar = new SubstVariableVO();
								substVar.name = ciSubstVar.name;
								substVar.value = ciSubstVar.value;
								substVar.description = ciSubstVar.description;
								substVars.add(substVar);
							}
							substitutableStringVO.substitutionVars = substVars;
						}

						if(ciSubStringNotificationEventVO.substitutableSubject.markers != null) {
							Set<SubstMarkerVO> markers = new LinkedHashSet<>();
							for(CISubstMarkerVO ciMarker : ciSubStringNotificationEventVO.substitutableSubject.markers) {
								SubstMarkerVO marker = new SubstMarkerVO();
								marker.startInclusive = ciMarker.startInclusive;
								marker.endExclusive = ciMarker.endExclusive;
								markers.add(marker);
							}
							substitutableStringVO.markers = markers;
						}
						notificationEventVO.substitutableSubject = substitutableStringVO;
					}
				}
				// Events without a substitutable subject are still added, so the result has as
				// many children as the source, in the same order.
				children.add(notificationEventVO);
			}
			notificationVO.children = children;
		}
		return notificationVO;
	}

	/**
	 * Reverse of the conversion above, with one difference: every child, whatever its runtime
	 * type, is rebuilt as a CISubStringNotificationEventVO, and comment and subject are copied
	 * only from children that are NotificationEventVO. Null input and a null children list behave
	 * as in the forward direction.
	 */
	public static CINotificationVO convertToNotificationHtmlVO(NotificationVO notificationVO) {
		if(notificationVO == null) return null;
		CINotificationVO notificationHtmlVO = new CINotificationVO();
		notificationHtmlVO.label = notificationVO.label;
		notificationHtmlVO.type = notificationVO.type;
		if(notificationVO.children != null) {
			List<CINotificationEventVO> children = new ArrayList<>();
			for(CINotificationEventVO ciNotificationEvent : notificationVO.children) {
				// A new CISubStringNotificationEventVO is made for each child, so the output
				// always has the comment and subject fields, even when the source child had none
				// to copy.
				CISubStringNotificationEventVO ciNotificationEventHtmlVO = new CISubStringNotificationEventVO();
				ciNotificationEventHtmlVO.type = ciNotificationEvent.type;
				ciNotificationEventHtmlVO.label = ciNotificationEvent.label;
				ciNotificationEventHtmlVO.noteType = ciNotificationEvent.noteType;
				ciNotificationEventHtmlVO.noteLabel = ciNotificationEvent.noteLabel;
				ciNotificationEventHtmlVO.userType = ciNotificationEvent.userType;
				ciNotificationEventHtmlVO.enabled = ciNotificationEvent.enabled;
				ciNotificationEventHtmlVO.toList = ciNotificationEvent.toList;
				ciNotificationEventHtmlVO.ccList = ciNotificationEvent.ccList;
				if(ciNotificationEvent instanceof NotificationEventVO) {

					NotificationEventVO notificationEventVO = (NotificationEventVO)ciNotificationEvent;

					ciNotificationEventHtmlVO.comment = notificationEventVO.comment;
					if(notificationEventVO.substitutableSubject != null) {
						CISubstitutableStringVO ciSubstitutableStringVO = new CISubstitutableStringVO();
						ciSubstitutableStringVO.rawValue = notificationEventVO.substitutableSubject.rawValue;
						ciSubstitutableStringVO.substitutedString = notificationEventVO.substitutableSubject.substitutedString;

						if(notificationEventVO.substitutableSubject.substitutionVars != null) {
							Set<CISubstVariableVO> ciSubstVars = new LinkedHashSet<>();
							for(SubstVariableVO substVar : notificationEventVO.substitutableSubject.substitutionVars) {
								CISubstVariableVO ciSubstVar = new CISubstVariableVO();
								ciSubstVar.name = substVar.name;
								ciSubstVar.value = substVar.value;
								ciSubstVar.description = substVar.description;
								ciSubstVars.add(ciSubstVar);
							}
							ciSubstitutableStringVO.substitutionVars = ciSubstVars;
						}

						if(notificationEventVO.substitutableSubject.markers != null) {
							Set<CISubstMarkerVO> ciMarkers = new LinkedHashSet<>();
							for(SubstMarkerVO marker : notificationEventVO.substitutableSubject.markers) {
								CISubstMarkerVO ciMarker = new CISubstMarkerVO();
								ciMarker.startInclusive = marker.startInclusive;
								ciMarker.endExclusive = marker.endExclusive;
								ciMarkers.add(ciMarker);
							}
							ciSubstitutableStringVO.markers = ciMarkers;
						}
						ciNotificationEventHtmlVO.substitutableSubject = ciSubstitutableStringVO;
					}
				}
				// the substitutable-string event is stored through the raw list type
				((List)children).add((Object)ciNotificationEventHtmlVO);
			}
			notificationHtmlVO.children = children;
		}
		return notificationHtmlVO;
	}

	/**
	 * Converts element by element. A null list gives null, and null elements are dropped because
	 * the single conversion returns null for them; for example [a, null, b] gives a two-element
	 * list holding the conversions of a and b, in that order.
	 */
	public static List<CINotificationVO> convertToNotificationHtmlVOs(List<NotificationVO> notificationVOs) {
		if(notificationVOs == null) return null;
		List<CINotificationVO> notificationHtmlVOs = new ArrayList<>();
		for(NotificationVO notificationVO : notificationVOs) {
			CINotificationVO notificationHtmlVO = convertToNotificationHtmlVO(notificationVO);
			if(notificationHtmlVO != null) notificationHtmlVOs.add(notificationHtmlVO);
		}
		return notificationHtmlVOs;
	}

}
