/*
 * Gives a CINotificationEventVO the identity, merge and ordering rules that
 * BusinessContextVOWrapper uses. Two events match when both noteType and type are equal; getMatch
 * returns the first match in a collection, mergeIn copies the contributed user type and type onto
 * the wrapped event, and sort orders a list by label with a collator built for the LocaleHolder
 * locale.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CINotificationEventVOWrapper {
	private CINotificationEventVO wrappedEvent;

	public CINotificationEventVOWrapper(CINotificationEventVO wrapped) {
		wrappedEvent = wrapped;
	}

	/**
	 * Only these two fields are copied; the label, enabled flag and recipient lists of the wrapped
	 * event stay unchanged.
	 */
	public void mergeIn(CINotificationEventVO mergeSource) {
		getWrappedObject().userType = mergeSource.userType;
		getWrappedObject().type = mergeSource.type;
	}

	/**
	 * Linear scan that stops at the first match; a null collection yields null.
	 */
	public CINotificationEventVO getMatch(Collection<CINotificationEventVO> forest) {
		CINotificationEventVO returnValue = null;
		if (null != forest) {
			for (CINotificationEventVO lookyhere : forest) {
				if (equals(new CINotificationEventVOWrapper(lookyhere))) {
					returnValue = lookyhere;
					break;
				}
			}
		}
		return returnValue;
	}

	@Override
	public boolean equals(Object other) {
		// Compares runtime classes, so only another event wrapper can be equal; a bare
		// CINotificationEventVO gives false.
		if (!getClass().equals(other.getClass())) {
			return false;
		}
		CINotificationEventVOWrapper otherEvent = (CINotificationEventVOWrapper) other;
		return getWrappedObject().noteType.equals(otherEvent.getWrappedObject().noteType) // equal
																							// iff
																							// both
																							// note
																							// type
																							// and
																							// type
																							// match
				&& getWrappedObject().type.equals(otherEvent.getWrappedObject().type);
	}

	protected CINotificationEventVO getWrappedObject() {
		return wrappedEvent;
	}

	/**
	 * Sorts the given list in place.
	 */
	public static void sort(List<CINotificationEventVO> sortme) {
		Collections.sort(sortme, new NotificationEventCollator(LocaleHolder.get())); // collate
																						// by
																						// label
	}

	protected static class NotificationEventCollator implements Comparator<CINotificationEventVO> {

		private final SASStringComparator comparator;

		public NotificationEventCollator(Locale locale) {
			this.comparator = SASCollatorFactory.createCollator(locale);
			if (comparator instanceof SASCollator) {
				SASCollator collator = (SASCollator) comparator;
				// The strength is only set when the factory returns a SASCollator; any other
				// comparator is used as created.
				collator.setStrength(0);
			}
		}

		@Override
		public int compare(CINotificationEventVO nvo1, CINotificationEventVO nvo2) {
			// null labels sort last
			String label1 = nvo1.label;
			String label2 = nvo2.label;
			// Two labels go to the collator; when only the first is null the result is 1 and when
			// only the second is null it is -1, so null labels sort last, and two nulls compare
			// equal.
			return (null != label1 && null != label2) ? comparator.compare(label1, label2) : (null == label1 && null == label2) ? 0 : (null == label1) ? 1 : -1;
		}
	}

}
