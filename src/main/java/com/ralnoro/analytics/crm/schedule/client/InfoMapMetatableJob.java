/*
 * Describes a job that generates an information map metatable by filling in the hooks of its JobDO
 * parent. The id in _bcId is both the job name and the single job-specific argument, while the
 * directive is always "imap" and the scheduling details are always empty. getJobArgs instead hands
 * the separately set _bcName to the parent's argument builder, so that name stays null there until
 * setBcName is called.
 */
package com.ralnoro.analytics.crm.schedule.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * Represents a job for generating an information map metatable.
 */
public class InfoMapMetatableJob extends JobDO {
    private static final long serialVersionUID = 2L;

    private static final int NUM_NON_TYPE_LIST_ARGS = 1;

    protected String _bcId;

    protected String _bcName;

    protected String _infoMapPath;

    /**
     * Creates a new InfoMapMetatableJob instance.
     */
    public InfoMapMetatableJob() {
        super();
    }

    /**
     * Sets only the id; path and name stay null.
     */
    public InfoMapMetatableJob(String bcId) {
        setBCId(bcId);
    }

    public String getBCId() {
        return _bcId;
    }

    public void setBCId(String bcId) {
        this._bcId = bcId;
    }

    public String getInfoMapPath() {
        return _infoMapPath;
    }

    public void setInfoMapPath(String infoMapPath) {
        this._infoMapPath = infoMapPath;
    }

    /**
     * @see com.ralnoro.analytics.crm.schedule.client.JobDO#getSchedulingDetails()
     */
    public String getSchedulingDetails() throws ApplicationException {
        // Just return empty string
        return "";
    }

    /**
     * @see com.ralnoro.analytics.crm.schedule.client.JobDO#getJobName()
     */
    protected String getJobName() {
        // The name is the raw id, null if none was set.
        return _bcId;
    }

    /**
     * @see com.ralnoro.analytics.crm.schedule.client.JobDO#getJobDescription()
     */
    public String getJobDescription() {
        // Passes the whole job to the helper, which builds the text from it.
        return ScheduleClientHelper.createMetadataGenerationDetailsString(this);
    }

    /**
     * @see com.ralnoro.analytics.crm.schedule.client.JobDO#getDirective()
     */
    protected Object getDirective() {
        return "imap";
    }

    /**
     * @see com.ralnoro.analytics.crm.schedule.client.JobDO#getJobSpecificArgs()
     */
    public Object[] getJobSpecificArgs() {
        Object[] args = new Object[1];
        // The id is quoted before it goes in; the name and path are not passed here.
        args[0] = quoteIt(_bcId);
        return args;
    }

    /**
     * @return bcName.
     */
    public String getBcName() {
		return _bcName;
	}

	/**
	 * @param bcName Set _bcName to this.
	 */
	public void setBcName(String bcName) {
		this._bcName = bcName;
	}

	/**
     * Creates an arg list
     */
    public String getJobArgs() throws ApplicationException {
        return super.getJobArgs(getBcName());
    }
    
}
