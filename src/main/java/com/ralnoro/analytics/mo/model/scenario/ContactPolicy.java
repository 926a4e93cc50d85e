package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.ISelectable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

import java.io.Serializable;

/**
 * Model to hold the contact policy and its filtering.
 */
public class ContactPolicy extends PersistantModel implements Serializable, ICopyable, INameable, ISelectable, IContactPolicy, IFilterable
{
	private static final long serialVersionUID = 1L;

    private boolean selected = true;
    /**
     * Must be set before isPrepopulated, the filter-value getters or copy are called, since they
     * dereference it without a null check.
     */
    private Prepopulated prepopulated;

    private String name = "";
    /**
     * The limit starts unset (null), so callers must check it before unboxing.
     */
    private ConstraintLimitOperator operator = ConstraintLimitOperator.AT_MOST;
    private Integer limit;
    private ContactPolicyTargetType targetType = ContactPolicyTargetType.CUSTOMER;

    private boolean timeBasedPolicy;
    private TimePeriod startPeriod;
    private TimePeriod endPeriod;

    private String numberRollingPeriods = "";

    private String customerFilterString = "";
    private String communicationFilterString = "";

    private boolean applyCustomerFilter = true;
    private boolean applyCommunicationFilter = true;

    private MeasureFilter customerFilter;
    private MeasureFilter communicationFilter;

    /**
     * The prepopulated state and both filters get their own copies. The time periods are shared
     * references with the original. The copy keeps the same id.
     */
    public ICopyable copy()
    {
        ContactPolicy copy = new ContactPolicy();
        copy.setId( getId() );
        copy.selected = selected;
        // Throws if no Prepopulated has been set.
        copy.prepopulated = getPrepopulated().copy();
        copy.name = name;
        copy.targetType = targetType;
        copy.operator = operator;
        copy.limit = limit;
        copy.timeBasedPolicy = timeBasedPolicy;
        copy.startPeriod = startPeriod;
        copy.endPeriod = endPeriod;
        copy.numberRollingPeriods = numberRollingPeriods;
        copy.customerFilterString = customerFilterString;
        copy.communicationFilterString = communicationFilterString;
        copy.applyCustomerFilter = applyCustomerFilter;
        copy.applyCommunicationFilter = applyCommunicationFilter;
        // Going through the getters means a null filter is copied as a new empty filter rather
        // than left null.
        copy.customerFilter = getCustomerFilter().copy();
        copy.communicationFilter = getCommunicationFilter().copy();

        return copy;
    }

    /**
     * If true the {@link ContactPolicy#communicationFilter} is applied.
     * @return the applyCommunicationFilter
     */
    public boolean isApplyCommunicationFilter()
    {
        return applyCommunicationFilter;
    }
    /**
     * If true the {@link ContactPolicy#communicationFilter} is applied.
     * @param applyCommunicationFilter the applyCommunicationFilter to set
     */
    public void setApplyCommunicationFilter( boolean applyCommunicationFilter )
    {
        this.applyCommunicationFilter = applyCommunicationFilter;
    }
    /**
     * If true the {@link ContactPolicy#customerFilter} is applied.
     * @return the applyCustomerFilter
     */
    public boolean isApplyCustomerFilter()
    {
        return applyCustomerFilter;
    }
    /**
     * If true the customer filter is applied.
     * @param applyCustomerFilter the applyCustomerFilter to set
     */
    public void setApplyCustomerFilter( boolean applyCustomerFilter )
    {
        this.applyCustomerFilter = applyCustomerFilter;
    }
    /**
     * Returns the communication filter, creating an empty one if none is set.
     * @return the communicationFilter
     */
    public MeasureFilter getCommunicationFilter()
    {
        // Created lazily, so this getter never returns null, and the first call changes the
        // object's state.
        if (communicationFilter == null)
        {
            communicationFilter = new MeasureFilter();
        }
        return communicationFilter;
    }
    /**
     * @param communicationFilter the communication filter Model to set
     */
    public void setCommunicationFilter( MeasureFilter communicationFilter )
    {
        this.communicationFilter = communicationFilter;
    }
    /**
     * @return the communicationFilterString
     */
    public String getCommunicationFilterString()
    {
        return communicationFilterString;
    }
    /**
     * @param communicationFilterString the communicationFilterString to set
     */
    public void setCommunicationFilterString( String communicationFilterString )
    {
        this.communicationFilterString = communicationFilterString;
    }
    /**
     * Returns the customer filter, creating an empty one if none is set.
     * @return the customerFilter
     */
    public MeasureFilter getCustomerFilter()
    {
        // Created lazily, so this getter never returns null.
        if (customerFilter == null)
        {
            customerFilter = new MeasureFilter();
        }
        return customerFilter;
    }
    /**
     * @param customerFilter the customerFilter to set
     */
    public void setCustomerFilter( MeasureFilter customerFilter )
    {
        this.customerFilter = customerFilter;
    }
    /**
     * @return the customerFilterString
     */
    public String getCustomerFilterString()
    {
        return customerFilterString;
    }
    /**
     * @param customerFilterString the customerFilterString to set
     */
    public void setCustomerFilterString( String customerFilterString )
    {
        this.customerFilterString = customerFilterString;
    }
    /**
     * @return the endPeriod
     */
    public TimePeriod getEndPeriod()
    {
        return endPeriod;
    }
    public void setEndPeriod( TimePeriod endPeriod )
    {
        this.endPeriod = endPeriod;
    }
    /**
     * @return the limit
     */
    public Integer getLimit()
    {
        return limit;
    }
    /**
     * @param limit the limit to set
     */
    public void setLimit( Integer limit )
    {
        this.limit = limit;
    }
    /**
     * Name for the contact policy
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    /**
     * Name for the contact policy
     * @param name the name to set
     */
    public void setName( String name )
    {
        this.name = name;
    }
    /**
     * @return the numberRollingPeriods
     */
    public String getNumberRollingPeriods()
    {
        return numberRollingPeriods;
    }
    /**
     * @param numberRollingPeriods the numberRollingPeriods to set
     */
    public void setNumberRollingPeriods( String numberRollingPeriods )
    {
        this.numberRollingPeriods = numberRollingPeriods;
    }
    /**
     * @return the operator
     */
    public ConstraintLimitOperator getOperator()
    {
        return operator;
    }
    /**
     * @param operator the operator to set
     */
    public void setOperator( ConstraintLimitOperator operator )
    {
        this.operator = operator;
    }
    /**
     * @return true if the contact policy is prepopulated
     */
    public boolean isPrepopulated()
    {
        // Throws if no Prepopulated has been set.
        return prepopulated.isPrepopulated();
    }
    /**
     * @return the prepopulated
     */
    public Prepopulated getPrepopulated()
    {
        return prepopulated;
    }
    /**
     * @param prepopulated the prepopulated to set
     */
    public void setPrepopulated( Prepopulated prepopulated )
    {
        this.prepopulated = prepopulated;
    }
    public boolean isSelected()
    {
        return selected;
    }
    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }
    /**
     * @return the startPeriod
     */
    public TimePeriod getStartPeriod()
    {
        return startPeriod;
    }
    /**
     * @param startPeriod the startPeriod to set
     */
    public void setStartPeriod( TimePeriod startPeriod )
    {
        this.startPeriod = startPeriod;
    }
    /**
	 * @return the timeBasedPolicy
	 */
	public boolean isTimeBasedPolicy()
	{
		return timeBasedPolicy;
	}
	/**
	 * @param simpleCMPolicy the timeBasedPolicy to set
	 */
	public void setTimeBasedPolicy( boolean simpleCMPolicy )
	{
		this.timeBasedPolicy = simpleCMPolicy;
	}
    public String getCustomerFilterValue()
    {
        // Prepopulated policies use the stored string; others build the value from the filter
        // model. Changing the wrong one has no visible effect.
        return isPrepopulated() ? getCustomerFilterString() : getCustomerFilter().getValue();
    }
    public String getCommunicationFilterValue()
    {
        return isPrepopulated() ? getCommunicationFilterString() : getCommunicationFilter().getValue();
    }
	/**
	 * @return the startPeriodName
	 */
	public String getStartPeriodName()
	{
	    // A missing period gives an empty name rather than null.
	    return startPeriod != null ? startPeriod.getName() : "";
	}
	/**
     * @return the endPeriodName
     */
    public String getEndPeriodName()
    {
        return endPeriod != null ? endPeriod.getName() : "";
    }
    
    /**
     * Returns <code>true</code> if the contact policy contains the selected measure.
     * @param measure IMeasure model
     * @return boolean true if the contact policy contains the selected measure
     */
    public boolean isMeasureUsed( IMeasure measure )
    {
        // Calling this creates both filters if they are missing.
        boolean used = getCustomerFilter().isMeasureUsedInRules( measure ) || getCommunicationFilter().isMeasureUsedInRules( measure );

        return used;
    }

    /**
     * Updates the measure IDs for the measure if used in the contact policy.
     * @param measure IMeasure to check update for
     */
    public void updateNewMeasureIdIfUsed( IMeasure measure )
    {
        // Both filters are updated, so a measure used in both gets its id updated in each.
        getCustomerFilter().updateNewMeasureIdIfUsed( measure );
        getCommunicationFilter().updateNewMeasureIdIfUsed( measure );
    }
    
    /**
     * The target type of either customer or household.
     * @return ContactPolicyTargetType defaults to Customer
     */
    public ContactPolicyTargetType getTargetType()
    {
        return targetType;
    }
    /**
     * The target type of either customer or household.
     * @param targetType ContactPolicyTargetType
     */
    public void setTargetType( ContactPolicyTargetType targetType )
    {
        this.targetType = targetType;
    }

}
