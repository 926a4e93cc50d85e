package com.ralnoro.analytics.mo.model.report;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.PersistantModel;

/**
 * A named, persistable value inside a filter. The name starts empty, not null, and toString
 * returns it so the value can be shown directly in lists.
 */
public class ReportFilterValue
        extends PersistantModel
        implements ICopyable {

    /**
     * Class version
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name of the applicable report filter. An example of a filter name could be "Offers",
     * "Objective", etc.
     */
    private String name;

    /**
     * Default constructor.
     */
    public ReportFilterValue() {
        this.name = "";
    }

    /**
     * Copy this instance of ReportFilterValue, including its id and name.
     * 
     * @return ReportFilterValue that represents a copy of this instance.
     */
    public ReportFilterValue copy() {
        ReportFilterValue copy = new ReportFilterValue();
        // Only the id and the name exist to copy. Copied values stay equal by id and name but are
        // separate objects.
        copy.setId(getId());
        copy.name = this.name;

        return copy;

    }

    /**
     * Gets the name of the ReportFilterValue. Example name would be "Objective", "Offers", etc.
     * 
     * @return String of the ReportFilterValue.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name of the ReportFilterValue. An example might include "Objective". Other names can
     * be "Offers", etc.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * String representation of the value.
     */
    public String toString() {
        return this.name;
    }
}
