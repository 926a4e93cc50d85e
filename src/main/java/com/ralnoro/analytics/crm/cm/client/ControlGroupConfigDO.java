/*
 * Configuration for a control group, meaning whether it is enabled and whether it is sized by a
 * count or a percentage. It converts to and from HoldOutConfigVO. Enabling or disabling goes
 * through the parent's checkFieldPublish with both the old and new state. equals ignores sizing
 * when the group is disabled and compares only the value that matches the sizing type when it is
 * enabled.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlGroupConfigDO extends BaseDO {
    private static final long serialVersionUID = 2L;

	public final static int SIZING_TYPE_PERCENT = 0;

	public final static int SIZING_TYPE_COUNT = 1;

	public final static int SIZE_UNSET = -1;
    
	public final static String CG_OPTS_BC = "CG Opts at BC Level";
	
	public final static String CG_OPTS_CAMP = "CG Opts at Campaign Level";
	
	public final static String CG_OPTS_AUDIENCE = "CG Opts at Audience Level";

	private boolean _enabled = false;

	/**
	 * Starts as SIZING_TYPE_COUNT, which is 1.
	 */
	private int _sizingType = 1;

	/**
	 * Both sizing values start at -1, the same as SIZE_UNSET, until a value is set.
	 */
	private long _count = -1;

	private double _percentage = -1;

	private static List<String> fieldsInConciseDO = Arrays.asList(new String[] {});

	@Override
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		// Adds an empty list, so the result equals the parent's concise list.
		list.addAll(ControlGroupConfigDO.fieldsInConciseDO);
		return list;
	}

	private static List<String> fieldsToPublish = Arrays.asList(new String[] {});

	public static List<String> getFieldsToPublish() {
		// Returns a new copy each time, so callers can change it without touching the shared
		// static list.
		return new ArrayList<String>(fieldsToPublish);
	}

	public ControlGroupConfigDO() {

	}

	public boolean isEnabled() {
		return _enabled;
	}

	public void setEnabled(boolean enabled) {
		// Runs before the assignment so the check sees the previous value next to the new one.
		this.checkFieldPublish("change publish state", this._enabled, enabled);
		this._enabled = enabled;
	}

	public void setSizingType(int sizingType) {
		this._sizingType = sizingType;
	}

	public int getSizingType() {
		return _sizingType;
	}

	public void setPercentage(double percentage) {
		this._percentage = percentage;
	}

	public double getPercentage() {
		return _percentage;
	}

	public void setCount(long count) {
		this._count = count;
	}

	public long getCount() {
		return _count;
	}

	@Override
	public Object clone() {
		try {
		return super.clone();
		} catch (CloneNotSupportedException e) {
			// If the parent's clone throws CloneNotSupportedException, the caller gets null
			// instead of an exception.
			return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ControlGroupConfigDO))
			return false;
		ControlGroupConfigDO o2 = (ControlGroupConfigDO) obj;

		if (obj == null) {
			return false;
		}

		if (o2.isEnabled() != this.isEnabled())
			return false;
		// Sizing is compared only when enabled. For example, two disabled configs with counts 5
		// and 10 are still equal.
		if (this.isEnabled()) {
			if (o2.getSizingType() != this.getSizingType()) {
				return false;
			}
			if (this.getSizingType() == ControlGroupConfigDO.SIZING_TYPE_COUNT) {
				// With count sizing, a count of 5 against 7 makes the configs unequal, and their
				// percentages are never looked at.
				if (o2.getCount() != this.getCount()) {
					return false;
				}
			} else if (this.getSizingType() == ControlGroupConfigDO.SIZING_TYPE_PERCENT) {
				// Percentages are compared with != on doubles, so 0.1 and any value even slightly
				// different count as unequal.
				if (o2.getPercentage() != this.getPercentage()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected List getPublishableDOs() {
		List containedDOs = super.getPublishableDOs();

		// Nothing to add beyond the superclass's publishable objects

		return containedDOs;
	}

	
	public ControlGroupConfigDO(HoldOutConfigVO holdOutConfigVO) {
		// setEnabled runs first and checks the new state against the default of false.
		this.setEnabled(holdOutConfigVO.enabled);
		this.setPercentage(holdOutConfigVO.percentage);
		this.setCount(holdOutConfigVO.count);
		this.setSizingType(holdOutConfigVO.sizingType);
	}

	public HoldOutConfigVO toHoldOutConfigVO(CampaignBriefDO brief) {
		HoldOutConfigVO vo = new HoldOutConfigVO();
		vo.enabled = this.isEnabled();
		vo.count = this.getCount();
		vo.percentage = this.getPercentage();
		vo.sizingType = this.getSizingType();
		// A null brief yields -1 for the too-small behavior. Otherwise the value comes from the
		// brief.
		vo.tooSmallBehavior = (null == brief) ? -1 : brief.getControlGroupTooSmallBehavior();
		return vo;
	}
	
}
