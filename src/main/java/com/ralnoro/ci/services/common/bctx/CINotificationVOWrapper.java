/*
 * Wraps a top-level CINotificationVO for the merge in BusinessContextVOWrapper. Entries match on
 * type alone, mergeIn takes over the contributed label, and sort collates entries by label and
 * then sorts each entry's events through CINotificationEventVOWrapper.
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

public class CINotificationVOWrapper {
	private CINotificationVO wrappedNotification;

	public CINotificationVOWrapper(CINotificationVO wrapped) {
		wrappedNotification = wrapped;
	}

	/**
	 * Only the label is copied; the caller reconciles the children separately.
	 */
	public void mergeIn(CINotificationVO mergeSource) {
		getWrappedObject().label = mergeSource.label;
	}

	public CINotificationVO getMatch(Collection<CINotificationVO> forest) {
		CINotificationVO returnValue = null;
		if (null != forest) {
			for (CINotificationVO lookyhere : forest) {
				if (equals(new CINotificationVOWrapper(lookyhere))) {
					returnValue = lookyhere;
					break;
				}
			}
		}
		return returnValue;
	}

	@Override
	public boolean equals(Object other) {
		if (!getClass().equals(other.getClass())) {
			return false;
		}
		CINotificationVOWrapper otherEvent = (CINotificationVOWrapper) other;
		// Identity is the type string alone, so entries with different labels but the same type
		// match.
		return getWrappedObject().type.equals(otherEvent.getWrappedObject().type);
	}

	protected CINotificationVO getWrappedObject() {
		return wrappedNotification;
	}

	/**
	 * Entries are ordered first, then each entry's events, all in place.
	 */
	public static void sort(List<CINotificationVO> sortme) {
		Collections.sort(sortme, new NotificationCollator(LocaleHolder.get())); // collate
																				// by
																				// label
		// now sort the individual notification trees by leaf label
		for (CINotificationVO nvo : sortme) {
			// Every entry needs a non-null children list here, since Collections.sort does not
			// accept null.
			CINotificationEventVOWrapper.sort(nvo.children);
		}
	}

	protected static class NotificationCollator implements Comparator<CINotificationVO> {

		private final SASStringComparator comparator;

		public NotificationCollator(Locale locale) {
			this.comparator = SASCollatorFactory.createCollator(locale);
			if (comparator instanceof SASCollator) {
				SASCollator collator = (SASCollator) comparator;
				collator.setStrength(0);
			}
		}

		@Override
		public int compare(CINotificationVO nvo1, CINotificationVO nvo2) {
			String label1 = nvo1.label;
			String label2 = nvo2.label;
			// Same ordering as the event collator: null labels last, two nulls equal.
			return (null != label1 && null != label2) ? comparator.compare(label1, label2) : (null == label1 && null == label2) ? 0 : (null == label1) ? 1 : -1;
		}
	}

}
