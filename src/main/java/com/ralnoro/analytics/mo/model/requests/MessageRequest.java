package com.ralnoro.analytics.mo.model.requests;

import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.Serializable;
import java.util.Locale;

/**
 * Request to perform an operation
 */
public class MessageRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final boolean SCHEDULED = true;

	/**
	 * Each subclass passes one of these to the constructor, tying the request to a single
	 * operation.
	 */
	public enum Operation {OPTIMIZATION, UPLOAD, EXPORT_TO_LASR, EXTERNAL_SOLUTION, EXPORT_SOLUTION};

	private User user;
	private int inputDataId; // id of input data set
	private boolean synchronous;
	private boolean scheduled;
	private Locale locale;

	private BusinessContextInformation bcInfo;
	// Cluster id of the node that created the request
	private String nodeId = ClusterUtil.getClusterID();
	private boolean moma = false;
	private  Operation operation;
	/**
	 * Starts empty rather than null.
	 */
	private String moLockKey = "";
	// Whether the action is an RMB action
	private boolean rmbAction = false;
	// The jobId of the executed job
	private String jobId;

	/**
	 * Protected, so only subclasses create requests, and each must state its operation.
	 */
	protected MessageRequest(Operation operation) {
	    this.operation=operation;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the inputDataId
	 */
	public int getInputDataId() {
		return inputDataId;
	}

	/**
	 * @param inputDataId
	 *            the inputDataId to set
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	/**
	 * @return true if the request should be processed synchronously
	 */
	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public BusinessContextInformation getBcInfo() {
		return bcInfo;
	}

	public void setBcInfo(BusinessContextInformation bcInfo) {
		this.bcInfo = bcInfo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isMoma() {
        return moma;
    }

    public void setMoma(boolean moma) {
        this.moma = moma;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getMOLockKey() {
        return moLockKey;
    }
    public void setMOLockKey(String moLockKey) {
        this.moLockKey = moLockKey;
    }
    public boolean isRmbAction() {
        return rmbAction;
    }
    public void setRmbAction(boolean rmbAction) {
        this.rmbAction = rmbAction;
    }
    public String getJobId() {
        return jobId;
    }
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
