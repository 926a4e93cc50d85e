package com.ralnoro.analytics.mo.client.model.events;

import com.ralnoro.analytics.mo.client.model.locking.LockVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The base of the locking events: an MO event that carries the locks it is about.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockingEventVO extends MOEventVO {

	private static final long serialVersionUID = 1L;

	/** The locks that the event is about. */
	private List<LockVO> locks = new ArrayList<LockVO>();

	public LockingEventVO() {
	}

	public LockingEventVO(int eventTypeCode) {
		super(eventTypeCode);
	}

	/**
	 * Returns the list itself, so adding to it changes this event.
	 */
	public List<LockVO> getLocks() {
		return locks;
	}

	/**
	 * The list is kept as given; passing null makes getLocks return null.
	 */
	public void setLocks(List<LockVO> locks) {
		this.locks = locks;
	}
}
