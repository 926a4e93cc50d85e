/*
 * Holds the description of one scheduled job as a JAXB-bound, serializable model that extends
 * DisplayInfo: batch server, command line, source file or directory, priority, run-as user,
 * scheduler settings, sub-flow job IDs and arguments. JAXB reads and writes the fields directly,
 * and most fields are also reached through two accessor sets, the DataBinding pairs and shorter
 * names such as getCommandLine or setJCL, so a change made through one is seen through the other.
 * The batch server can be set from a type and subtype code, which is checked against the constants
 * here, and a failed check sets the error flag that hasErrors reports. Icon names and error
 * messages come from a resource bundle loaded once when the class initializes.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements in the XML, so a field added to the binding must
 * also be named in this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInfo", propOrder = {
    "batchServerDataBinding",
    "jobDataBinding",
    "originalSourceFileDataBinding",
    "sourceDirDataBinding",
    "sourceFileDataBinding",
    "commandLineDataBinding",
    "commandLineDerivedDataBinding",
    "rawCommandLineDataBinding",
    "jclDataBinding",
    "jobPriorityDataBinding",
    "responsiblePartyDataBinding",
    "runAsDataBinding",
    "schedulerPropertiesDataBinding",
    "schedulerResourcesDataBinding",
    "subFlowDataBinding",
    "subFlowJobIdsDataBinding",
    "jobArgsDataBinding",
    "encodedJobArgsDataBinding"
})
public class JobInfo
    extends DisplayInfo
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "BatchServer", required = true)
    protected BatchServerInfo batchServerDataBinding;
    @XmlElement(name = "Job", required = true)
    protected DisplayInfo jobDataBinding;
    @XmlElement(name = "OriginalSourceFile")
    protected FileInfo originalSourceFileDataBinding;
    @XmlElement(name = "SourceDirectory")
    protected DirectoryInfo sourceDirDataBinding;
    @XmlElement(name = "SourceFile")
    protected String sourceFileDataBinding;
    @XmlElement(name = "CommandLine", required = true)
    protected String commandLineDataBinding;
    @XmlElement(name = "CommandLineDerived")
    protected boolean commandLineDerivedDataBinding;
    @XmlElement(name = "RawCommandLine")
    protected String rawCommandLineDataBinding;
    @XmlElement(name = "JCL")
    protected String jclDataBinding;
    @XmlElement(name = "JobPriority")
    protected Integer jobPriorityDataBinding;
    @XmlElement(name = "ResponsibleParty")
    protected String  responsiblePartyDataBinding;
    @XmlElement(name = "RunAs")
    protected String runAsDataBinding;
    @XmlElement(name = "SchedulerProperties")
    protected String schedulerPropertiesDataBinding;
    @XmlElement(name = "SchedulerResources")
    protected String schedulerResourcesDataBinding;
    @XmlElement(name = "SubFlow")
    protected boolean subFlowDataBinding;
    @XmlElement(name = "SubFlowJobIds")
    protected List<String> subFlowJobIdsDataBinding;
    @XmlElement(name = "JobArgs")
    protected String jobArgsDataBinding;
    @XmlElement(name = "EncodedJobArgs")
    protected String encodedJobArgsDataBinding;
    
    // Shared by every instance, and read again by getIconName and by the error paths of
    // setBatchServer(int, int).
    private static final ResourceBundle m_bundle;

    // Set by failed batch server validation or by setError, and reset by a successful
    // setBatchServer(int, int) or by clearError; XmlTransient keeps it out of the XML.
    @XmlTransient
    private boolean m_hasErrors;

    public static final String ReplaceTag_JFJobID = "%%JFJobID%%";

    public static final String IconName;
    public static final String IconError;

    // Batch server type codes accepted by setBatchServer(int, int); ANY is checked before the
    // range test because -1 lies below GENERIC.
    public static final int ANY_BATCH_SERVER         =  -1;
    public static final int GENERIC_BATCH_SERVER     =   0;
    public static final int DATA_STEP_BATCH_SERVER   =   1;
    public static final int JAVA_BATCH_SERVER        =   2;
    // Java batch subtype codes; the validation here accepts any subtype from 10 to 26 with
    // JAVA_BATCH_SERVER.
    public static final int JAVA_BATCH_CampaignManager = 10;
    public static final int JAVA_BATCH_BusinessReportManager = 11;

    static
    {
        // The bundle path is built from this class's package, giving
        // com.ralnoro.scheduler.model.PropertyBundle, so the bundle must sit beside this class.
        String strClassName = JobInfo.class.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";

        m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());

        // ResourceBundle.getString throws if a key is missing, and here that makes class
        // initialization fail.
        IconName = m_bundle.getString("JobNode.image");
        IconError = m_bundle.getString("JobErrorsNode.image");
    }


    public BatchServerInfo getBatchServerDataBinding() {
        return batchServerDataBinding;
    }

    public void setBatchServerDataBinding(BatchServerInfo value) {
        this.batchServerDataBinding = value;
    }


    public DisplayInfo getJobDataBinding() {
        return jobDataBinding;
    }


    public void setJobDataBinding(DisplayInfo value) {
        this.jobDataBinding = value;
    }


    public FileInfo getOriginalSourceFileDataBinding() {
        return originalSourceFileDataBinding;
    }


    public void setOriginalSourceFileDataBinding(FileInfo value) {
        this.originalSourceFileDataBinding = value;
    }


    public DirectoryInfo getSourceDirDataBinding() {
        return sourceDirDataBinding;
    }


    public void setSourceDirDataBinding(DirectoryInfo value) {
        this.sourceDirDataBinding = value;
    }


    public String getSourceFileDataBinding() {
        return sourceFileDataBinding;
    }


    public void setSourceFileDataBinding(String value) {
        this.sourceFileDataBinding = value;
    }


    public String getCommandLineDataBinding() {
        return commandLineDataBinding;
    }


    public void setCommandLineDataBinding(String value) {
        this.commandLineDataBinding = value;
    }


    public boolean isCommandLineDerivedDataBinding() {
        return commandLineDerivedDataBinding;
    }


    public void setCommandLineDerivedDataBinding(boolean value) {
        this.commandLineDerivedDataBinding = value;
    }


    public String getRawCommandLineDataBinding() {
        return rawCommandLineDataBinding;
    }


    public void setRawCommandLineDataBinding(String value) {
        this.rawCommandLineDataBinding = value;
    }


    public String getJclDataBinding() {
        return jclDataBinding;
    }


    public void setJclDataBinding(String value) {
        this.jclDataBinding = value;
    }


    public Integer getJobPriorityDataBinding() {
        return jobPriorityDataBinding;
    }


    public void setJobPriorityDataBinding(Integer value) {
        this.jobPriorityDataBinding = value;
    }


    public String getResponsiblePartyDataBinding() {
        return responsiblePartyDataBinding;
    }


    public void setResponsiblePartyDataBinding(String value) {
        this.responsiblePartyDataBinding = value;
    }


    public String getRunAsDataBinding() {
        return runAsDataBinding;
    }

    public void setRunAsDataBinding(String value) {
        this.runAsDataBinding = value;
    }


    public String getSchedulerPropertiesDataBinding() {
        return schedulerPropertiesDataBinding;
    }


    public void setSchedulerPropertiesDataBinding(String value) {
        this.schedulerPropertiesDataBinding = value;
    }


    public String getSchedulerResourcesDataBinding() {
        return schedulerResourcesDataBinding;
    }


    public void setSchedulerResourcesDataBinding(String value) {
        this.schedulerResourcesDataBinding = value;
    }


    public boolean isSubFlowDataBinding() {
        return subFlowDataBinding;
    }


    public void setSubFlowDataBinding(boolean value) {
        this.subFlowDataBinding = value;
    }



    // Creates the list on first use, so this getter never returns null, unlike getSubflowJobIDs,
    // which returns the field as it is.
    public List<String> getSubFlowJobIdsDataBinding() {
    	if (subFlowJobIdsDataBinding == null) {
    		subFlowJobIdsDataBinding = new ArrayList<String>();
    	}
        return subFlowJobIdsDataBinding;
    }


    public String getJobArgsDataBinding() {
        return jobArgsDataBinding;
    }


    public void setJobArgsDataBinding(String value) {
        this.jobArgsDataBinding = value;
    }


    public String getEncodedJobArgsDataBinding() {
        return encodedJobArgsDataBinding;
    }


    public void setEncodedJobArgsDataBinding(String value) {
        this.encodedJobArgsDataBinding = value;
    }


	public void setSubFlowJobIdsDataBinding(List<String> subFlowJobIdsDataBinding) {
		this.subFlowJobIdsDataBinding = subFlowJobIdsDataBinding;
	}


	// Leaves commandLineDerived false, whereas the other two constructors set it true through
	// _init.
	public JobInfo()
    {
        super();
        subFlowJobIdsDataBinding = new ArrayList<String>();
        jobPriorityDataBinding = -1; // Do not set job priority by default.
    }

    // Example with batchserver 11: the subtype branch calls setBatchServer(2, 11), which passes.
    // With 1: setBatchServer(1, -1) stores a data step server with subtype -1. With 5 or 27: the
    // type check throws, the server stays null and the error flag is set.
    public JobInfo(String name, String id, int batchserver)
    {
        super(name, null, IconName);

        setId(id);
        try
        {
            if (batchserver >= 10 && batchserver <= 26)
            {
                // A value of 10 or more is a Java batch sub type server value,
                //   so it is used with JAVA_BATCH_SERVER.
                setBatchServer(JAVA_BATCH_SERVER, batchserver);
            }
            else
            {
                setBatchServer(batchserver, ANY_BATCH_SERVER);
            }
        }
        catch (InvalidParameterException ipe)
        {
            m_hasErrors = true;
        }

        // Runs after the batch server is chosen, and touches neither the server nor the error
        // flag.
        _init();
    }

    // Stores the given server without any validation, so the error flag stays false.
    public JobInfo(String name, String id, BatchServerInfo  batchserver)
    {
        super(name, null, IconName);

        setId(id);

        this.batchServerDataBinding = batchserver;
        _init();
    }

    // Resets the sub-flow list, marks the command line as derived and sets priority -1, meaning no
    // priority is set.
    private void _init()
    {
        subFlowJobIdsDataBinding = new ArrayList<String>();
        commandLineDerivedDataBinding = true;
        jobPriorityDataBinding = -1; // Do not set job priority by default.
    }

    public boolean hasErrors()
    {
        return m_hasErrors;
    }

    public String toString()
    {
        return getName();
    }

    // Ignores the locale and returns the same name as toString().
    public String toString(java.util.Locale locale)
    {
        return getName();
    }

    // Reads the bundle on each call, using the same keys as IconName and IconError.
    public static String getIconName(boolean errors)
    {
        if (errors)
        {
            return m_bundle.getString("JobErrorsNode.image");
        }

        return m_bundle.getString("JobNode.image");
    }

    // Concatenates without a separator: name "Load" and id "7" give "Load7".
    public String getUniqueName()
    {
        return getName() + getId();
    }

    public String getType()
    {
        return "JOB";
    }

    public String getCommandLine()
    {
        return commandLineDataBinding;
    }

    public boolean isCommandLineDerived()
    {
        return commandLineDerivedDataBinding;
    }

    // Like the other boolean setters here, it always returns true.
    public boolean setCommandLineDerived(boolean flag)
    {
        commandLineDerivedDataBinding = flag;

        return true;
    }

    public boolean setCommandLine(String cmd)
    {
        commandLineDataBinding = cmd;

        return true;
    }

    public boolean setCommandLine(String cmd, boolean flag)
    {
        commandLineDataBinding = cmd;
        commandLineDerivedDataBinding = flag;

        return true;
    }

    public boolean setCommandLine(String cmd, String rawCmd, boolean flag)
    {
        commandLineDataBinding = cmd;
        rawCommandLineDataBinding = rawCmd;
        commandLineDerivedDataBinding = flag;

        return true;
    }

    // Falls back to the command line while no raw command line is stored;
    // getRawCommandLineDataBinding does not fall back and can return null.
    public String getRawCommandLine()
    {
        if (rawCommandLineDataBinding == null)
        {
            return getCommandLine();
        }

        return rawCommandLineDataBinding;
    }

    public boolean setRawCommandLine(String cmd)
    {
        rawCommandLineDataBinding = cmd;

        return true;
    }



    public String getJCL()
    {
        return jclDataBinding;
    }

    public boolean setJCL(String jcl)
    {
        jclDataBinding = jcl;

        return true;
    }

    // Unboxes the Integer field, so the field must not be null; the constructors start it at -1.
    public int getJobPriority()
    {
        return jobPriorityDataBinding;
    }

    public boolean setJobPriority(int id)
    {
        jobPriorityDataBinding = id;

        return true;
    }

    // Reads and writes the run-as field.
    public String getUserId()
    {
        return runAsDataBinding;
    }

    public boolean setUserId(String runas)
    {
        runAsDataBinding = runas;

        return true;
    }

    public String getSourceFile()
    {
        return sourceFileDataBinding;
    }


    public boolean setSourceFile(String sourcefile)
    {
        sourceFileDataBinding = sourcefile;

        return true;
    }

    public DirectoryInfo getSourceDir()
    {
        return sourceDirDataBinding;
    }

    public boolean setSourceDir(DirectoryInfo directory)
    {
        sourceDirDataBinding = directory;

        return true;
    }

    public DisplayInfo getJob()
    {
        return jobDataBinding;
    }

    public boolean setJob(DisplayInfo job)
    {
        jobDataBinding = job;

        return true;
    }

    public boolean isSubflow()
    {
        return subFlowDataBinding;
    }

    public void setAsSubflow() {
        subFlowDataBinding = true;
    }

    // Appends to the existing list rather than replacing it, so calling this twice with the same
    // IDs leaves duplicates; it also marks the job as a sub-flow.
    public void setSubflowJobIDs(List<String> ids) {
        subFlowJobIdsDataBinding.addAll(ids);
        subFlowDataBinding = true;
    }

    public List<String> getSubflowJobIDs() {
        return subFlowJobIdsDataBinding;
    }

    public void setAsJob() {
        subFlowDataBinding = false;
    }


    public String getSchedulerResources()
    {
        return schedulerResourcesDataBinding;
    }

    public boolean setSchedulerResources(String resource)
    {
        schedulerResourcesDataBinding = resource;

        return true;
    }

    public String getSchedulerProperties()
    {
        return schedulerPropertiesDataBinding;
    }

    public boolean setSchedulerProperties(String properties)
    {
        schedulerPropertiesDataBinding = properties;

        return true;
    }

    public String getJobArgs() {
        return jobArgsDataBinding;
    }

    public void setJobArgs(String args) {
        jobArgsDataBinding = args;
    }

    public String getEncodedArgs() {
        return encodedJobArgsDataBinding;
    }

    public void setEncodedArgs(String args) {
        encodedJobArgsDataBinding = args;

    }

    public BatchServerInfo getBatchServer()
    {
        return batchServerDataBinding;
    }

    // Returns -2 when no server is set, a value kept apart from ANY_BATCH_SERVER (-1).
    public int getBatchServerType()
    {
        if (batchServerDataBinding != null)
            return batchServerDataBinding.getType();

        return -2;
    }

    public int getBatchServerSubtype()
    {
        if (batchServerDataBinding != null)
            return batchServerDataBinding.getSubType();

        return -2;
    }

    // Does not touch the error flag, unlike setBatchServer(int, int).
    public boolean setBatchServer(BatchServerInfo  batchserver)
    {
        batchServerDataBinding = batchserver;

        return true;
    }

    // Example: (2, 9) fails the subtype check and throws; (2, 26) passes; (0, 5) is stored as
    // generic with subtype 5, because subtypes are checked only for Java batch servers. On failure
    // the server is set to null before the throw.
    public boolean setBatchServer(int batchserver, int subtype) throws InvalidParameterException
    {
        if (batchserver == ANY_BATCH_SERVER)
        {
            batchServerDataBinding = new BatchServerInfo( null, batchserver, subtype);
        }
        else if ((batchserver < GENERIC_BATCH_SERVER) || (batchserver > JAVA_BATCH_SERVER))
        {
            batchServerDataBinding = null;
            m_hasErrors = true;

            String message = m_bundle.getString("JobInfo.InvalidBatchServer.txt");
            InvalidParameterException ex = new InvalidParameterException(message);
            throw ex;
        }
        else if (batchserver == JAVA_BATCH_SERVER)
        {
            if ((subtype < 10) || (subtype > 26))
            {
                batchServerDataBinding = null;
                m_hasErrors = true;

                String message = m_bundle.getString("JobInfo.InvalidJavaBatchSubTypeServer.txt");
                InvalidParameterException ex = new InvalidParameterException(message);
                throw ex;
            }

            batchServerDataBinding = new BatchServerInfo( null, batchserver, subtype);
        }
        else
        {
            batchServerDataBinding = new BatchServerInfo(  null, batchserver, subtype);
        }

        // Success clears any earlier error flag, including one set through setError.
        m_hasErrors = false;
        return true;
    }

    public void setError()
    {
        m_hasErrors = true;
    }

    public void clearError()
    {
        m_hasErrors = false;
    }
}
