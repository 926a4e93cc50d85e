/*
 * Holds one blocking contact policy as a serializable, persistable model. It stores a name, a
 * selection flag and a target type. It stores an optional time window given by start and end
 * periods plus a count of blocking periods. It also stores three filters: one on customers and two
 * on blocking communications, labelled A and B. Each filter is kept twice, as a MeasureFilter
 * object and as a plain string, and the Prepopulated flag decides which one the *Value getters
 * return. The filter getters create an empty MeasureFilter on first read, so copy, isMeasureUsed
 * and updateNewMeasureIdIfUsed can walk all three filters without null checks.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IBlockingFilterable;
import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.ISelectable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

import java.io.Serializable;

public class BlockingContactPolicy extends PersistantModel implements Serializable, ICopyable, INameable, ISelectable, IContactPolicy, IBlockingFilterable {
	private static final long serialVersionUID = 1L;
	/**
	 * New policies start selected, and with both filter apply flags on, until a caller changes
	 * them.
	 */
	private boolean selected = true;
    /**
     * Stays null until setPrepopulated is called. isPrepopulated and the three *Value getters
     * dereference it, so they throw NullPointerException before it is set, while copy tolerates
     * null.
     */
    private Prepopulated prepopulated;  
	private String name = ""; 
	private ContactPolicyTargetType targetType = ContactPolicyTargetType.CUSTOMER; 
	private boolean timeBasedPolicy;
	private TimePeriod startPeriod;
	private TimePeriod endPeriod;
	/**
	 * Kept as text, empty by default, and not parsed in this class.
	 */
	private String numberBlockingPeriods = "";
    /**
     * String forms of the three filters, returned by the *Value getters only when the policy is
     * prepopulated.
     */
    private String customerFilterString = "";
    private String blockingCommunicationFilterAString = "";
    private String blockingCommunicationFilterBString = "";
    private boolean applyCustomerFilter = true;
    private boolean applyBlockingCommunicationFilter = true;
    /**
     * These may be null in the field; read them through their getters, which create an empty
     * filter on first access.
     */
    private MeasureFilter customerFilter;
    private MeasureFilter blockingCommunicationFilterA;
    private MeasureFilter blockingCommunicationFilterB;
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.ICopyable#copy()
	 */
	@Override
	public ICopyable copy() {
		// The copy keeps the same id. Prepopulated is copied and both periods are shared by
		// reference with the source, while the three MeasureFilters are copied through their
		// getters, so a null filter is first created empty on the source too.
		BlockingContactPolicy copy = new BlockingContactPolicy();
		copy.setId(this.getId());
		copy.selected = this.selected;
		// Prepopulated is null-checked here, so a policy that was never given one copies to a
		// policy whose prepopulated is also null.
		copy.prepopulated = this.prepopulated != null ? this.prepopulated.copy() : null;
		copy.name = this.name;
		copy.targetType = this.targetType;
		copy.timeBasedPolicy = this.timeBasedPolicy;
		copy.startPeriod = this.startPeriod;
		copy.endPeriod = this.endPeriod;
		copy.numberBlockingPeriods = this.numberBlockingPeriods;
		copy.customerFilterString = this.customerFilterString;
		copy.blockingCommunicationFilterAString = this.blockingCommunicationFilterAString;
		copy.blockingCommunicationFilterBString = this.blockingCommunicationFilterBString;
		copy.applyCustomerFilter = this.applyCustomerFilter;
		copy.applyBlockingCommunicationFilter = this.applyBlockingCommunicationFilter;
		copy.customerFilter = this.getCustomerFilter().copy();
		copy.blockingCommunicationFilterA = this.getBlockingCommunicationFilterA().copy();
		copy.blockingCommunicationFilterB = this.getBlockingCommunicationFilterB().copy();
		return copy;
	}
	
	@Override
	public boolean isApplyBlockingCommunicationFilter() {
		return applyBlockingCommunicationFilter;
	}

	public void setApplyBlockingCommunicationFilter(boolean applyCommunicationFilter) {
		this.applyBlockingCommunicationFilter = applyCommunicationFilter;
	}
	
	@Override
	public boolean isApplyCustomerFilter() {
		return applyCustomerFilter;
	}
	
	public void setApplyCustomerFilter(boolean applyCustomerFilter) {
		this.applyCustomerFilter = applyCustomerFilter;
	}
	
	@Override
	public MeasureFilter getBlockingCommunicationFilterA() {
		// A null field, whether never set or cleared with setBlockingCommunicationFilterA(null),
		// is replaced by a new empty filter that is kept, so later calls return that same object.
		if (this.blockingCommunicationFilterA == null) {
			blockingCommunicationFilterA = new MeasureFilter();
		}
		return this.blockingCommunicationFilterA;
	}

	public void setBlockingCommunicationFilterA(MeasureFilter communicationFilter) {
		this.blockingCommunicationFilterA = communicationFilter;
	}

	@Override
	public MeasureFilter getBlockingCommunicationFilterB() {
		if (this.blockingCommunicationFilterB == null) {
			blockingCommunicationFilterB = new MeasureFilter();
		}
		return this.blockingCommunicationFilterB;
	}

	public void setBlockingCommunicationFilterB(MeasureFilter communicationFilter) {
		this.blockingCommunicationFilterB = communicationFilter;
	}

	@Override
	public String getBlockingCommunicationFilterAString() {
		return this.blockingCommunicationFilterAString;
	}
	
	public void setBlockingCommunicationFilterAString(String communicationFilterString) {
		this.blockingCommunicationFilterAString = communicationFilterString;
	}

	@Override
	public String getBlockingCommunicationFilterBString() {
		return this.blockingCommunicationFilterBString;
	}

	public void setBlockingCommunicationFilterBString(String communicationFilterString) {
		this.blockingCommunicationFilterBString = communicationFilterString;
	}

	@Override
	public MeasureFilter getCustomerFilter() {
		// Same lazy creation as the A and B filter getters.
		if (this.customerFilter == null) {
			customerFilter = new MeasureFilter();
		}
		return this.customerFilter;
	}
	
	public void setCustomerFilter(MeasureFilter customerFilter) {
		this.customerFilter = customerFilter;
	}

	@Override
	public String getCustomerFilterString() {
		return this.customerFilterString;
	}
	
	public void setCustomerFilterString(String customerFilterString) {
		this.customerFilterString = customerFilterString;
	}
	
	@Override
	public TimePeriod getEndPeriod() {
		return this.endPeriod;
	}

	@Override
	public void setEndPeriod(TimePeriod endPeriod) {
		this.endPeriod = endPeriod;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.INameable#getName()
	 */
	@Override
	public String getName() {
		return this.name;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.INameable#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNumberBlockingPeriods() {
		return numberBlockingPeriods;
	}

	public void setNumberBlockingPeriods(String numberRollingPeriods) {
		this.numberBlockingPeriods = numberRollingPeriods;
	}
	
	public boolean isPrepopulated() {
		// Delegates to the Prepopulated object, which must be non-null here.
		return prepopulated.isPrepopulated();
	}
	
	public Prepopulated getPrepopulated() {
		return this.prepopulated;
	}
	
	public void setPrepopulated(Prepopulated prepopulated) {
		this.prepopulated = prepopulated;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.ISelectable#isSelected()
	 */
	@Override
	public boolean isSelected() {
		return this.selected;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.ISelectable#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	@Override
	public TimePeriod getStartPeriod() {
		return this.startPeriod;
	}
	
	@Override
	public void setStartPeriod(TimePeriod startPeriod) {
		this.startPeriod = startPeriod;
	}
	
	public boolean isTimeBasedPolicy() {
		return timeBasedPolicy;
	}
	
	public void setTimeBasedPolicy(boolean timeBasedPolicy) {
		this.timeBasedPolicy = timeBasedPolicy;
	}
    @Override
    public String getCommunicationFilterString() {
        // Returns null; this policy's communication filters are reached only through the A and B
        // getters and strings.
        return null;
    }
    @Override
    public boolean isApplyCommunicationFilter() {
        // Reports the blocking flag, so setApplyBlockingCommunicationFilter also governs this
        // interface answer.
        return isApplyBlockingCommunicationFilter();
    }
    @Override
    public MeasureFilter getCommunicationFilter() {
        // Also null; callers must use getBlockingCommunicationFilterA or
        // getBlockingCommunicationFilterB instead.
        return null;
    }

	public String getCustomerFilterValue() {
		// When prepopulated, the stored string wins even if the MeasureFilter holds rules;
		// otherwise the filter's value is used, and a missing filter is first created empty. For
		// example, a prepopulated policy with customerFilterString set to text T returns T without
		// touching customerFilter.
		return isPrepopulated() ? getCustomerFilterString() : getCustomerFilter().getValue();
	}
	
	public String getBlockingCommunicationFilterAValue() {
		return isPrepopulated() ? getBlockingCommunicationFilterAString() : getBlockingCommunicationFilterA().getValue();
	}
	
	public String getBlockingCommunicationFilterBValue() {
		return isPrepopulated() ? getBlockingCommunicationFilterBString() : getBlockingCommunicationFilterB().getValue();
	}
	
	public String getStartPeriodName() {
		// Returns an empty string rather than null when no start period is set; getEndPeriodName
		// does the same for the end period.
		return startPeriod != null? startPeriod.getName(): "";
	}
	
	public String getEndPeriodName() {
		return endPeriod != null? endPeriod.getName(): "";
	}
	
	public boolean isMeasureUsed(IMeasure measure) {
		// The || chain stops at the first filter that reports the measure, so later filters are
		// not inspected. Reading through the getters may create empty filters as a side effect.
		boolean used = getCustomerFilter().isMeasureUsedInRules(measure) || 
			   getBlockingCommunicationFilterA().isMeasureUsedInRules(measure) || 
			   getBlockingCommunicationFilterB().isMeasureUsedInRules(measure);
		return used;
	}
	
	public void updateNewMeasureIdIfUsed(IMeasure measure) {
		// All three filters are updated with no early exit, because one measure can appear in more
		// than one filter.
		getCustomerFilter().updateNewMeasureIdIfUsed(measure);
		getBlockingCommunicationFilterA().updateNewMeasureIdIfUsed(measure);
		getBlockingCommunicationFilterB().updateNewMeasureIdIfUsed(measure);
	}
	
	public ContactPolicyTargetType getTargetType() {
		return targetType;
	}
	
	public void setTargetType(ContactPolicyTargetType targetType) {
		this.targetType = targetType;
	}
}
