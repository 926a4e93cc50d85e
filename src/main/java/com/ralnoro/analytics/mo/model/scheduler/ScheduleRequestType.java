package com.ralnoro.analytics.mo.model.scheduler;

import java.io.Serializable;

/**
 * ScheduleRequestType defines a scheduling job request type (optimize or
 * refresh).
 */
public class ScheduleRequestType implements Serializable
{

	/**
	 * Type-safe constant class: the constructor is private, so the only instances are the
	 * constants below, and each is compared by its code string.
	 */
	private static final long serialVersionUID = 1L;

	/** xml code for an optimization job */
	public static final String OPTIMIZE_CODE = "optimize";

	/** xml code for an optimization and promote job. */
	public static final String OPTIMIZE_PROMOTE_CODE = "optimize-promote";

	/** xml code for a refresh job */
	public static final String REFRESH_CODE = "refresh";

	/** xml code for a refresh and optimize job. */
	public static final String REFRESH_OPTIMIZE_CODE = "refresh-optimize";

	/** xml code for a refresh, optimize and promote job */
	public static final String REFRESH_OPTIMIZE_PROMOTE_CODE = "refresh-optimize-promote";

	/** xml code for an import scenario. */
	public static final String IMPORT_SCENARIO_CODE = "import-scenario";
	/** xml code for an export scenario. */
	public static final String EXPORT_SCENARIO_CODE = "export-scenario";
	/** xml code for an export solution. */
	public static final String EXPORT_SOLUTION_CODE = "export-solution";
	/** xml code to set the scenario status. */
	public static final String SET_SCENARIO_STATUS_CODE = "set-scenario-status";
	/**
	 * This code must stay distinct from every other code, because getType and toString both match
	 * on the exact string.
	 */
	public static final String SET_INPUTDATA_STATUS_CODE = "set-inputdata-status";

	/** optimize request type */
	public static final ScheduleRequestType OPTIMIZE = new ScheduleRequestType(OPTIMIZE_CODE);

	/** optimize and promote request type */
	public static final ScheduleRequestType OPTIMIZE_PROMOTE = new ScheduleRequestType(OPTIMIZE_PROMOTE_CODE);

	/** refresh request type */
	public static final ScheduleRequestType REFRESH = new ScheduleRequestType(REFRESH_CODE);

	/** refresh and optimize request type */
	public static final ScheduleRequestType REFRESH_OPTIMIZE = new ScheduleRequestType(REFRESH_OPTIMIZE_CODE);

	/** refresh, optimize and promote request type */
	public static final ScheduleRequestType REFRESH_OPTIMIZE_PROMOTE = new ScheduleRequestType(REFRESH_OPTIMIZE_PROMOTE_CODE);

	/** import scenario request type */
	public static final ScheduleRequestType IMPORT_SCENARIO = new ScheduleRequestType(IMPORT_SCENARIO_CODE);
	/** export scenario request type */
	public static final ScheduleRequestType EXPORT_SCENARIO = new ScheduleRequestType(EXPORT_SCENARIO_CODE);
	/** export solution request type */
	public static final ScheduleRequestType EXPORT_SOLUTION = new ScheduleRequestType(EXPORT_SOLUTION_CODE);
	/** set scenario status request type */
	public static final ScheduleRequestType SET_SCENARIO_STATUS = new ScheduleRequestType(SET_SCENARIO_STATUS_CODE);
	/**
	 * Deserialization creates new instances, so compare types with equals, which compares codes,
	 * rather than ==.
	 */
	public static final ScheduleRequestType SET_INPUTDATA_STATUS = new ScheduleRequestType(SET_INPUTDATA_STATUS_CODE);

	/** high priority = 1 (refresh job request type has high priority) */
	public static final int HIGH = 1;

	/** low priority = 0 (optimize job request type has low priority) */
	public static final int LOW = 0;

	// PRIVATE:
	/** request type code (optimize, refresh ...) */
	private String code = "";

	/**
	 * Constructor
	 * 
	 * @param code
	 *            the type code (optimize, refresh ...).
	 */
	private ScheduleRequestType(String code)
	{
		this.code = code;
	}

	/**
	 * Returns the request type for a given type code ("optimize", "refresh").
	 * 
	 * @return the request type for the given type code.
	 */
	public static ScheduleRequestType getType(String code)
	{
		// An unknown or null code yields null; the equals checks are written on the constants, so
		// a null argument throws no exception.
		ScheduleRequestType type = null;
		if (OPTIMIZE_CODE.equals(code))
		{
			type = OPTIMIZE;
		} else if (OPTIMIZE_PROMOTE_CODE.equals(code))
		{
			type = OPTIMIZE_PROMOTE;
		} else if (REFRESH_CODE.equals(code))
		{
			type = REFRESH;
		} else if (REFRESH_OPTIMIZE_CODE.equals(code))
		{
			type = REFRESH_OPTIMIZE;
		} else if (REFRESH_OPTIMIZE_PROMOTE_CODE.equals(code))
		{
			type = REFRESH_OPTIMIZE_PROMOTE;
		} else if (EXPORT_SCENARIO_CODE.equals(code))
		{
			type = EXPORT_SCENARIO;
		} else if (EXPORT_SOLUTION_CODE.equals(code))
		{
			type = EXPORT_SOLUTION;
		} else if (IMPORT_SCENARIO_CODE.equals(code))
		{
			type = IMPORT_SCENARIO;
		}

		// The two status codes are checked outside the else-if chain; since they cannot match any
		// earlier code, the result is the same.
		if (SET_SCENARIO_STATUS_CODE.equals(code))
		{
			type = SET_SCENARIO_STATUS;
		}
		if (SET_INPUTDATA_STATUS_CODE.equals(code))
		{
			type = SET_INPUTDATA_STATUS;
		}
		return type;
	}

	/**
	 * Returns true if the request type is for an optimize job; otherwise,
	 * returns false.
	 * 
	 * @return true if the request type is for an optimize job.
	 */
	public boolean isOptimize()
	{
		return OPTIMIZE_CODE.equals(code);
	}

	/**
	 * Returns true if the request type is for an optimize and promote job;
	 * otherwise, returns false.
	 * 
	 * @return true if the request type is for an optimize and promote job.
	 */
	public boolean isOptimizeAndPromote()
	{
		return OPTIMIZE_PROMOTE_CODE.equals(code);
	}

	/**
	 * Returns true if the request type is for a refresh job; otherwise, returns
	 * false.
	 * 
	 * @return true if the request type is for a refresh job.
	 */
	public boolean isRefresh()
	{
		return REFRESH_CODE.equals(code);
	}

	/**
	 * Returns true if the request type is for a refresh and optimization job;
	 * otherwise, returns false.
	 * 
	 * @return true if the request type is for a refresh and optimization job.
	 */
	public boolean isRefreshAndOptimize()
	{
		return REFRESH_OPTIMIZE_CODE.equals(code);
	}

	/**
	 * Returns true if the request type is for a refresh, optimize and promote
	 * job; otherwise, returns false.
	 * 
	 * @return true if the request type is for a refresh, optimize and promote
	 *         job.
	 */
	public boolean isRefreshOptimizeAndPromote()
	{
		return REFRESH_OPTIMIZE_PROMOTE_CODE.equals(code);
	}

	public boolean isImportScenario()
	{
		return IMPORT_SCENARIO_CODE.equals(code);
	}

	public boolean isExportScenario()
	{
		return EXPORT_SCENARIO_CODE.equals(code);
	}

	public boolean isExportSolution()
	{
		return EXPORT_SOLUTION_CODE.equals(code);
	}

	public boolean isSetScenarioStatus()
	{
		return SET_SCENARIO_STATUS_CODE.equals(code);
	}

	public boolean isSetInputDataStatus()
	{
		return SET_INPUTDATA_STATUS_CODE.equals(code);
	}

	/**
	 * Returns the job request priority: HIGH for refresh request types, LOW
	 * otherwise.
	 * 
	 * @return the job request priority.
	 */
	public int getPriority()
	{
		int priority = LOW;
		// Priority is chosen by prefix, so "refresh", "refresh-optimize" and
		// "refresh-optimize-promote" are all HIGH; any new code that begins with "refresh" will
		// also become HIGH.
		if (code.startsWith("refresh"))
		{
			priority = HIGH;
		}
		return priority;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only code affects the hash, which keeps it consistent with equals; the null branch
		// cannot arise for the constants defined here.
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		return result;
	}

	/**
	 * @return the request type code.
	 */
	public String getCode()
	{
		return code;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof ScheduleRequestType))
		{
			return false;
		}
		ScheduleRequestType other = (ScheduleRequestType) obj;
		// Equality is by code alone, so a deserialized copy equals its constant.
		if (code == null)
		{
			if (other.code != null)
			{
				return false;
			}
		} else if (!code.equals(other.code))
		{
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The result is the code itself for every known type; anything else gives an empty string.
		String value = "";
		if (isOptimize())
		{
			value = OPTIMIZE_CODE;
		} else if (isOptimizeAndPromote())
		{
			value = OPTIMIZE_PROMOTE_CODE;
		} else if (isRefresh())
		{
			value = REFRESH_CODE;
		} else if (isRefreshAndOptimize())
		{
			value = REFRESH_OPTIMIZE_CODE;
		} else if (isRefreshOptimizeAndPromote())
		{
			value = REFRESH_OPTIMIZE_PROMOTE_CODE;
		} else if (isExportSolution())
		{
			value = EXPORT_SOLUTION_CODE;
		} else if (isExportScenario())
		{
			value = EXPORT_SCENARIO_CODE;
		} else if (isImportScenario())
		{
			value = IMPORT_SCENARIO_CODE;
		}

		if (isSetScenarioStatus())
		{
			value = SET_SCENARIO_STATUS_CODE;
		}
		if (isSetInputDataStatus())
		{
			value = SET_INPUTDATA_STATUS_CODE;
		}
		return value;
	}

}
