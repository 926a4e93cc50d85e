/*
 * Holds one constraint as a serializable, persistable model. It stores a type, a limit operator
 * with a limit kept as text, a scope and a computation type. It stores up to two measures with
 * separately stored names. It also stores a customer filter and a communication filter, each kept
 * as a MeasureFilter and as a string. The Prepopulated flag decides whether the *Value getters
 * return the strings or the filters' values, and the filter getters create empty filters on
 * demand. Measure lookups match by measure name, and updateNewMeasureIdIfUsed rewrites the ids of
 * matching measures in place. Further flags mark the constraint as infeasible or as part of
 * sensitivity analysis.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.IFilterable;
import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.ISelectable;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;

import java.io.Serializable;

public class Constraint extends PersistantModel implements Serializable, ICopyable, INameable, ISelectable, IFilterable {
	private static final long serialVersionUID = 1L;
	private boolean selected = true;
    private Prepopulated prepopulated;
	private boolean infeasible;
    private boolean includeInSensitivityAnalysis;
	private String name = ""; 
	/**
	 * Defaults are the MISCELLANEOUS type, the AT_MOST operator, the AGGREGATE scope and the
	 * NUMBER_OF_OFFERS computation, each one of the shared constants of its class.
	 */
	private ConstraintType type = ConstraintType.MISCELLANEOUS; 
	private ConstraintLimitOperator operator = ConstraintLimitOperator.AT_MOST;
	/**
	 * Kept as text, empty by default; it is not parsed here, and copy needs it to be non-null.
	 */
	private String limit = ""; 
	private ConstraintScope constraintScope = ConstraintScope.AGGREGATE;
	private ConstraintComputationType computationType = ConstraintComputationType.NUMBER_OF_OFFERS;
	/**
	 * These measure references are used by isMeasureUsed and updateNewMeasureIdIfUsed. The name
	 * fields below are stored apart and are not consulted by those methods.
	 */
	private Measure measure1;
	private Measure measure2;
	private String measure1Name;
	private String measure2Name;
    private boolean applyCustomerFilter = true;
    private boolean applyCommunicationFilter = true;
	private MeasureFilter customerFilter;
	private MeasureFilter communicationFilter;
    private String customerFilterString = "";
    private String communicationFilterString = "";
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.model.ICopyable#copy()
	 */
	@Override
	public ICopyable copy() {
		// The copy keeps the same id; prepopulated must be non-null here, because it is
		// dereferenced without a check.
		Constraint copy = new Constraint();
		copy.setId(this.getId());
		copy.selected = this.selected;
		// Prepopulated is copied, so changing the flag on the copy does not affect the source.
		copy.prepopulated = this.prepopulated.copy();
		copy.includeInSensitivityAnalysis = this.includeInSensitivityAnalysis;
		copy.name = this.name;
		copy.type = this.type;
		copy.operator = this.operator;
		// Builds a new String with the same text; a null limit would throw NullPointerException
		// here.
		copy.limit = new String(this.limit);
		copy.constraintScope = this.constraintScope;
		copy.computationType = this.computationType;
        // Measures are shared by reference, so updateNewMeasureIdIfUsed on either constraint
        // changes the id the other one sees.
        copy.measure1 = this.measure1;
        copy.measure2 = this.measure2;
        copy.applyCustomerFilter = this.applyCustomerFilter;
        copy.applyCommunicationFilter = this.applyCommunicationFilter;
        // Reading through the getters means the source gains an empty filter if it had none, and
        // the copy receives its own copy of that filter.
        copy.customerFilter =  this.getCustomerFilter().copy();
        copy.communicationFilter =  this.getCommunicationFilter().copy();
        copy.customerFilterString = this.customerFilterString;
        copy.communicationFilterString = this.communicationFilterString;
		return copy;
	}
	
    @Override
    public MeasureFilter getCommunicationFilter() {
        // Lazily creates and keeps an empty filter, so this getter never returns null;
        // getCustomerFilter works the same way.
        if (this.communicationFilter == null) {
            communicationFilter = new MeasureFilter();
        }
        return this.communicationFilter;
    }
    
    public void setCommunicationFilter(MeasureFilter communicationFilter) {
        this.communicationFilter = communicationFilter;
    }

	public ConstraintComputationType getComputationType() {
		return computationType;
	}
	
	public void setComputationType(ConstraintComputationType computationType) {
		this.computationType = computationType;
	}
	
    @Override
    public MeasureFilter getCustomerFilter() {
        if (this.customerFilter == null) {
            customerFilter = new MeasureFilter();
        }
        return this.customerFilter;
    }
    
    public void setCustomerFilter(MeasureFilter customerFilter) {
        this.customerFilter = customerFilter;
    }
	
	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public Measure getMeasure1() {
		return measure1;
	}

	public void setMeasure1(Measure measure1) {
		this.measure1 = measure1;
	}

	public Measure getMeasure2() {
		return measure2;
	}

	public void setMeasure2(Measure measure2) {
		this.measure2 = measure2;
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

	public ConstraintLimitOperator getOperator() {
		return operator;
	}

	public void setOperator(ConstraintLimitOperator operator) {
		this.operator = operator;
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

	public ConstraintType getType() {
		return type;
	}

	public void setType(ConstraintType type) {
		this.type = type;
	}

	public Prepopulated getPrepopulated() {
		return this.prepopulated;
	}
	
	public boolean isPrepopulated() {
		// Throws NullPointerException if no Prepopulated has been set.
		return this.prepopulated.isPrepopulated();
	}
	
	public void setPrepopulated(Prepopulated prepopulated) {
		this.prepopulated = prepopulated;
	}

    @Override
    public String getCommunicationFilterString() {
        return this.communicationFilterString;
    }
    
    public void setCommunicationFilterString(String communicationFilterString) {
        this.communicationFilterString = communicationFilterString;
    }

    @Override
    public String getCustomerFilterString() {
        return this.customerFilterString;
    }
    
    public void setCustomerFilterString(String customerFilterString) {
        this.customerFilterString = customerFilterString;
    }
    
    public String getCustomerFilterValue() {
        // Returns the stored string when prepopulated, otherwise the filter's value. For a
        // non-prepopulated constraint with no filter yet, an empty filter is created and its value
        // returned.
        return isPrepopulated() ? getCustomerFilterString() : getCustomerFilter().getValue();
    }
    
    public String getCommunicationFilterValue() {
        return isPrepopulated() ? getCommunicationFilterString() : getCommunicationFilter().getValue();
    }

    public String getMeasure1Name() {
        return measure1Name;
    }


    public void setMeasure1Name(String measure1Name) {
        this.measure1Name = measure1Name;
    }

    public String getMeasure2Name() {
        return measure2Name;
    }


    public void setMeasure2Name(String measure2Name) {
        this.measure2Name = measure2Name;
    }


    @Override
    public boolean isApplyCommunicationFilter() {
        return applyCommunicationFilter;
    }
    
    public void setApplyCommunicationFilter(boolean applyCommunicationFilter) {
        this.applyCommunicationFilter = applyCommunicationFilter;
    }
    
    @Override
    public boolean isApplyCustomerFilter() {
        return applyCustomerFilter;
    }
    
    public void setApplyCustomerFilter(boolean applyCustomerFilter) {
        this.applyCustomerFilter = applyCustomerFilter;
    }

    public boolean isInfeasible() {
        return infeasible;
    }
    
    public void setInfeasible(boolean infeasible) {
        this.infeasible = infeasible;
    }
    public boolean isMeasureUsed(IMeasure measure) {
        boolean used = false;
        // Matching is by name, not id: a measure whose name equals measure1's name counts as used
        // even when their ids differ. A measure set on this constraint must have a non-null name,
        // or the equals call throws.
        if ((measure1 != null && measure1.getName().equals(measure.getName())) || (measure2 != null && measure2.getName().equals(measure.getName()))) {
            used = true;
        }
        if (!used) {
            // Filters are checked only when neither measure matched, and the || stops at the
            // customer filter if it already reports the measure.
            used = getCustomerFilter().isMeasureUsedInRules(measure) || getCommunicationFilter().isMeasureUsedInRules(measure);
        }
        return used;
    }
    public void updateNewMeasureIdIfUsed(IMeasure measure) {
        if (measure1 != null && measure1.getName().equals(measure.getName())) {
            // Writes the new id into the shared Measure object, so every holder of that object
            // sees the change.
            measure1.setId(measure.getId());
        }
        if (measure2 != null && measure2.getName().equals(measure.getName())) {
            measure2.setId(measure.getId());
        }
        // Both filters are updated whatever the measure checks found.
        getCustomerFilter().updateNewMeasureIdIfUsed(measure);
        getCommunicationFilter().updateNewMeasureIdIfUsed(measure);
    }

    public boolean isIncludeInSensitivityAnalysis() {
        return includeInSensitivityAnalysis;
    }
    
    public void setIncludeInSensitivityAnalysis(boolean performSensitivityAnalysis) {
        this.includeInSensitivityAnalysis = performSensitivityAnalysis;
    }

	public ConstraintScope getConstraintScope() {
		return constraintScope;
	}
	
	public void setConstraintScope(ConstraintScope constraintScope) {
		this.constraintScope = constraintScope;
	}
}
