/*
 * Reports a scheduling failure as an integer error code, optionally with string tokens for
 * building the message for that code; no message text or cause is ever set. Job and flow codes run
 * from 1 to 32 and server lookup codes from 100 to 102. Each is-method compares the stored code
 * with one constant, and the constants are distinct, so at most one of them returns true for an
 * exception.
 */
package com.ralnoro.analytics.mo.exceptions;

import edu.umd.cs.findbugs.annotations.NonNull;

public class MOSchedulerException extends Exception
{
    private static final long serialVersionUID = 1L;

    // Job exception error codes really start at 1
    public static final int Job_Already_Created               = 1;
    /**
     * These numbers are what getErrorCode reports and what callers compare against, so changing a
     * value changes the meaning of existing codes; 7, 10, 17 and 28 are not assigned.
     */
    public static final int Job_Missing_BatchServerComponent  = 2;
    public static final int Job_Invalid_State                 = 3;
    public static final int Job_Missing_Credentials           = 4;
    public static final int Job_Scheduler_Login_Failed        = 5;
    public static final int Job_Scheduler_Connection_Failed   = 6;
    public static final int Job_Cannot_DeployJob              = 8;
    public static final int Job_Missing_SchedulerServerComponent   = 9;
    public static final int Job_Cannot_Make_Job               = 11;
    public static final int Job_No_ExistingJob                = 12;
    public static final int Job_Schedule_Failed               = 13;
    public static final int Job_Cannot_DeployFlow             = 14;
    public static final int Job_Cannot_Add_TimeEvent          = 15;
    public static final int Job_Missing_Transformation        = 16;
    public static final int Job_Flow_Does_Not_Exist           = 18;
    /**
     * Job_Scheduled has no is-method of its own; callers compare getErrorCode with it directly.
     */
    public static final int Job_Scheduled                     = 19;
    public static final int Job_Not_Scheduled                 = 20;
    public static final int Job_Missing_Name                  = 21;
    public static final int Job_Already_Exists                = 22;
    public static final int Job_Flow_Already_Exists           = 23;
    public static final int Job_Missing_SchedulerInfo         = 24;
    public static final int Job_Cannot_Remove_Job_From_Flow   = 25;
    public static final int Job_Cannot_Delete_Job             = 26;
    public static final int Job_Cannot_Delete_Flow            = 27;
    public static final int Job_Not_Authenticated             = 29;
    public static final int Job_Schedule_Remove_Failed        = 30;
    public static final int Job_Missing_TimeEvent             = 31;
    public static final int Job_Incompatible_SchedulerServerComponent = 32;


    /**
     * Server lookup codes start a separate range at 100, apart from the job codes.
     */
    public static final int Scheduler_NAMED_JAVA_BATCH_SERVER_NOT_FOUND_CODE  = 100;
    public static final int Scheduler_NAMED_JOB_SCHEDULER_SERVER_NOT_FOUND_CODE  = 101;
    public static final int Scheduler_DEPLOYED_JOB_ASSOCIATED_WITH_BATCH_JOB_DOES_NOT_EXIST_CODE  = 102;


    // member variables
    private final int errorCode;
    /**
     * Remains null when the code-only constructor is used; the other constructor fills it with a
     * copy.
     */
    private String[] parameters;




    public MOSchedulerException(int errorCode)
    {
        // The no-arg super call leaves message and cause null, so getMessage returns null.
        super();
        this.errorCode = errorCode;
    }

    /**
     * Constructor which restricts the exception to have a non-null parameters array.
     * @param errorCode an int whose value corresponds to a scheduling service error code.
     * @param parameters a String[] containing tokens required to customize the message
     *                   corresponding to the specified error code.
     */
    public MOSchedulerException(int errorCode, @NonNull String[] parameters)
    {
        super();
        this.errorCode = errorCode;
        // Cloning keeps later changes to the caller's array out of the stored tokens; the copy is
        // shallow, which is enough since Strings are immutable. A null array throws
        // NullPointerException here, as the annotation is not checked at run time.
        this.parameters = parameters.clone();
    }
    

    /**
     * Compare with the constants above; for example 13 means Job_Schedule_Failed and 101 the named
     * job scheduler server lookup.
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Returns the stored array reference itself, or null after the code-only constructor.
     */
    public String[] getParameters() { return parameters; }

    /**
     * Each is-method tests equality with a single code: an exception built with 5 answers true
     * only from isSchedulerLoginFailed.
     */
    public boolean isJobAlreadyCreated()
    {
        return (errorCode == Job_Already_Created);
    }

    public boolean isMissingBatchServerComponent()
    {
        return (errorCode == Job_Missing_BatchServerComponent);
    }

    public boolean isInvalidState()
    {
        return (errorCode == Job_Invalid_State);
    }

    public boolean isMissingCredentials()
    {
        return (errorCode == Job_Missing_Credentials);
    }

    public boolean isSchedulerLoginFailed()
    {
        return (errorCode == Job_Scheduler_Login_Failed);
    }

    public boolean isSchedulerConnectionFailed()
    {
        return (errorCode == Job_Scheduler_Connection_Failed);
    }

    public boolean isCannotDeployJob()
    {
        return (errorCode == Job_Cannot_DeployJob);
    }

    public boolean isMissingSchedulerServerComponent()
    {
        return (errorCode == Job_Missing_SchedulerServerComponent);
    }

    public boolean isCannotMakeJob()
    {
        return (errorCode == Job_Cannot_Make_Job);
    }

    public boolean isNoExistingJob()
    {
        return (errorCode == Job_No_ExistingJob);
    }

    public boolean isJobScheduleFailed()
    {
        return (errorCode == Job_Schedule_Failed);
    }

    public boolean isCannotDeployFlow()
    {
        return (errorCode == Job_Cannot_DeployFlow);
    }

    public boolean isCannotAddTimeEvent()
    {
        return (errorCode == Job_Cannot_Add_TimeEvent);
    }

    public boolean isMissingTransformation()
    {
        return (errorCode == Job_Missing_Transformation);
    }

    public boolean isFlowDoesNotExist()
    {
        return (errorCode == Job_Flow_Does_Not_Exist);
    }

    /**
     * Tests 20 only; an exception carrying 19, Job_Scheduled, returns false here.
     */
    public boolean isNotScheduled()
    {
        return (errorCode == Job_Not_Scheduled);
    }

    public boolean isMissingJobName()
    {
        return (errorCode == Job_Missing_Name);
    }

    /**
     * Tests 22, distinct from Job_Already_Created (1), so a code 22 exception returns false from
     * isJobAlreadyCreated.
     */
    public boolean isJobAlreadyExists()
    {
        return (errorCode == Job_Already_Exists);
    }

    /**
     * Flows use 23, separate from the job code 22 tested just above.
     */
    public boolean isJobFlowAlreadyExists()
    {
        return (errorCode == Job_Flow_Already_Exists);
    }

    public boolean isJobMissingSchedulerInfo()
    {
        return (errorCode == Job_Missing_SchedulerInfo);
    }

    public boolean isCannotRemoveJobFromFlow()
    {
        return (errorCode == Job_Cannot_Remove_Job_From_Flow);
    }

    public boolean isCannotDeleteJob()
    {
        return (errorCode == Job_Cannot_Delete_Job);
    }

    public boolean isCannotDeleteFlow()
    {
        return (errorCode == Job_Cannot_Delete_Flow);
    }
    
    public boolean isJobNotAuthenticated()
    {
        return (errorCode == Job_Not_Authenticated);
    }
    
    public boolean isScheduleRemoveFailed()
    {
        return (errorCode == Job_Schedule_Remove_Failed);
    }
    
    public boolean isJobMissingTimeEvent()
    {
        return (errorCode == Job_Missing_TimeEvent);
    }    


    /**
     * Code 32 is the highest job code; the remaining checks test the server range.
     */
    public boolean isIncompatibleSchedulerServerComponent()
    {
        return (errorCode == Job_Incompatible_SchedulerServerComponent);
    }

    /**
     * Tests 100; the next two test 101 and 102.
     */
    public boolean isNamedJavaBatchServerNotFound()
    {
        return (errorCode == Scheduler_NAMED_JAVA_BATCH_SERVER_NOT_FOUND_CODE);
    }

    public boolean isNamedJobSchedulerServerNotFound()
    {
        return (errorCode == Scheduler_NAMED_JOB_SCHEDULER_SERVER_NOT_FOUND_CODE);
    }

    public boolean isDeployedJobAssociatedWithBatchJobDoesNotExist()
    {
        return (errorCode == Scheduler_DEPLOYED_JOB_ASSOCIATED_WITH_BATCH_JOB_DOES_NOT_EXIST_CODE);
    }

}
