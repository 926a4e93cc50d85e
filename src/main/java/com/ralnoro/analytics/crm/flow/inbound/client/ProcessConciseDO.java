package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.flow.client.FlowConst;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;

/**
 * Description: Lightweight data object representing a Process.  This DO contains a subset of data found in the
 * ProcessDO fully-descriptive DO.
 */

public class ProcessConciseDO extends CIConciseInfoDO
{
    // this is needed to support Java to-server serialization
    private static final long serialVersionUID = 8L;

    // The Process Type - one of FlowConst.PROCESS_TYPES
    private int _processType;
    private String _processTypeDescription;
    private FolderDO _folder;
    private String _physicalName = "";
    private String _physicalActivityName = "";
    private ProcessDO.Usage _usage = ProcessDO.Usage.PROCESS_NODE;
    private String _externalProcessId;
    public String _vocabularyName;
    public int _ruleSetCount;
    private SubjectDO _subject;
    private boolean _attachments;

    /**
     * Builds the concise form with only the common catalog fields; every process-specific field
     * keeps its declared default until a setter runs.
     */
    public ProcessConciseDO(String id, String name, String type, String description, Date dateModified,
            String whoModified)
    {
        super(id, name, type, description, dateModified, whoModified);
    }

    /**
     * Default constructor empty constructor needed for serialization.
     *
     */
    public ProcessConciseDO()
    {
        super();
    }

    /**
     * @return int -- Process type assosiated with this process; this is one of the
     * values in FlowConst.PROCESS_TYPES .
     */
    public int getProcessType()
    {
        return _processType;
    }

    /**
     * @param type -- Process type - one of the values in FlowConst.PROCESS_TYPES.
     */
    public void setProcessType(
            int type)
    {
        _processType = type;
    }

    /**
     * Boxed overload for callers that may hold a null type; null becomes 0 instead of failing on
     * unboxing.
     */
    public void setProcessType(
            Integer type)
    {
        // null maps to type 0:
        _processType = (type == null) ? 0 : type.intValue();
    }

    /**
     * @return String -- Process type description assosiated with this process; in the locale of the server.
     */
    public String getProcessTypeDescription()
    {
        // The description is always derived from the current type and never read from
        // _processTypeDescription, so setting a type changes the description with it.
        return ProcessDO.getProcessDescriptionFromType(_processType);
    }

    /**
     * @param description -- Process type description - one of the descriptions in
     * FlowConst.PROCESS_TYPE_DESCS; description is in locale of this system.
     */
    public void setProcessTypeDescription(
            String description)
    {
        // do not allow updates if persisting from DTO or DO to DB.
        if (!isPersisting() && !isLoading())
        {
            // An unmatched or null description stores -1 here, since lookup returns -1 when no
            // entry matches.
            setProcessType(ProcessDO.getProcessTypeFromDescription(description));
        }
    }

    /**
     * @param description -- Process type description - one of the descriptions in
     * FlowConst.PROCESS_TYPE_DESCS; description is in locale of this system.
     * @return int -- the matching process type, or -1 if none matches.
     */
    public static int getProcessTypeFromDescription(
            String description)
    {
        int type = -1;
        // The two FlowConst arrays are read as parallel: the description at index i belongs to the
        // type at index i. If their lengths differ, no lookup is tried and -1 comes back for every
        // input.
        if (description != null && FlowConst.PROCESS_TYPE_DESCS.length == FlowConst.PROCESS_TYPES.length)
        {
            for(int i=0 ; i < FlowConst.PROCESS_TYPE_DESCS.length ; i++)
            {
                // Comparison is exact and case-sensitive, so a description in another locale or
                // with different spacing gives no match.
                if (description.equals(FlowConst.PROCESS_TYPE_DESCS[i]))
                {
                    // found it:
                    type = FlowConst.PROCESS_TYPES[i];
                    // The first match wins, so if a description is listed twice, the earlier index
                    // decides the type.
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Translates from the process type value to the type description - FlowConst.PROCESS_TYPE_DESCS .
     * The translation is the reverse of getProcessTypeFromDescription.
     *
     * @return String -- The locale's description for the process type.
     */
    public static String getProcessDescriptionFromType(int type)
    {
        // default to something to not return a null
        String description = "unknown";
        // Same parallel-array rule as the reverse lookup: if the lengths differ, every type maps
        // to "unknown".
        if (FlowConst.PROCESS_TYPE_DESCS.length == FlowConst.PROCESS_TYPES.length)
        {
            for (int i = 0; i < FlowConst.PROCESS_TYPE_DESCS.length; i++)
            {
                if (type == FlowConst.PROCESS_TYPES[i])
                {
                    // found it:
                    description = FlowConst.PROCESS_TYPE_DESCS[i];
                    break;
                }
            }
        }
        return description;
    }

    /**
     * @return Folder object - folder that the process is contained within.
     */
    public FolderDO getFolder()
    {
        return _folder;
    }

    /**
     * @param folder -- the folder object representing the folder.
     */
    public void setFolder(
            FolderDO folder)
    {
        _folder = folder;
    }

    /**
     * @return String -- Physical (SAS) name of this process.
     */
    public String getPhysicalName()
    {
        return _physicalName;
    }

    /**
     * @param name -- Physical (SAS) name of this process.
     */
    public void setPhysicalName(
            String name)
    {
        _physicalName = name;
    }

    /**
     * @return String -- Physical (SAS) name of the activity of this process.
     */
    public String getPhysicalActivityName()
    {
        return _physicalActivityName;
    }

    /**
     * @param name -- Physical (SAS) name of the activity of this process.
     */
    public void setPhysicalActivityName(
            String name)
    {
        _physicalActivityName = name;
    }

    /**
     * @return String -- full display name: the physical name followed by the activity name in parentheses.
     */
    public String getPhysicalDisplayName()
    {
        // Null parts are skipped, but an empty string is not. With the default "" for both names
        // the result is " ()"; with "P1" and "Act" it is "P1 (Act)".
        String name = "";
        if (getPhysicalName() != null)
        {
            name = getPhysicalName();
        }
        if (getPhysicalActivityName() != null)
        {
            // The parentheses are added whenever the activity name is non-null, even when the
            // physical name was null.
            name = name + " (" + getPhysicalActivityName() +")";
        }

        return name;
    }

    /**
     * @return String of the external process id associated with this process.
     */
    public String getExternalProcessId()
    {
        return _externalProcessId;
    }

    /**
     * @param externalProcessId -- external process id.
     */
    public void setExternalProcessId(
            String externalProcessId)
    {
        _externalProcessId = externalProcessId;
    }

    public ProcessDO.Usage getUsage()
    {
        return _usage;
    }

    public void setUsage(
            ProcessDO.Usage usage)
    {
        _usage = usage;
    }

    /**
     * @return String -- name of the vocabulary associated to the process
     */
    public String getVocabularyName()
    {
        return _vocabularyName;
    }

    /**
     * @param vocabularyName -- name of the vocabulary associated to the process.
     */
    public void setVocabularyName(
            String vocabularyName)
    {
        _vocabularyName = vocabularyName;
    }

    /**
     * @return int -- The rule set count.
     */
    public int getRuleSetCount()
    {
        return _ruleSetCount;
    }

    /**
     * @return SubjectDO -- The subject associated to the process
     */
    public SubjectDO getSubject()
    {
        return _subject;
    }

    /**
     * @param subject -- The subject associated to the process.
     */
    public void setSubject(
            SubjectDO subject)
    {
        _subject = subject;
    }

    /**
     * @param ruleSetCount -- The rule set count.
     */
    public void setRuleSetCount(
            int ruleSetCount)
    {
        _ruleSetCount = ruleSetCount;
    }

    /**
     * @return boolean -- The attachments containment by the process.
     */
    public boolean containsAttachments()
    {
        return _attachments;
    }

    /**
     * @return true if the process has attachments.
     */
    public boolean getAttachments()
    {
        return _attachments;
    }

    /**
     * @param attachments -- The attachments attribute for the process.
     */
    public void setAttachments(
            boolean attachments)
    {
        _attachments = attachments;
    }

    /**
     * Populates the given value object with this domain object's data
     *
     * @return ProcessConciseVO -- the value object that contains the same data as this domain object
     */
    public ProcessConciseVO toProcessConciseVO(
            String rootProcessFolder)
    {
        // Subject and folder are converted to their own value objects; every other field is copied
        // as a plain value or reference.
        ProcessConciseVO result = new ProcessConciseVO( );
        result.id = getId( );
        result.name = getName( );
        result.description = getDescription( );
        result.objectType = getType( );
        result.dateModified = getDateModified( );
        result.whoModified = getWhoModified( );
        result.physicalName = getPhysicalName( );
        result.physicalActivityName = getPhysicalActivityName( );
        result.processType = getProcessType( );
        result.externalProcessId = getExternalProcessId();
        result.vocabularyName = getVocabularyName();
        result.ruleSetCount = getRuleSetCount();
        if (getSubject() != null)
        {
            // The VO subject is set to null explicitly, so a reused or prefilled VO cannot keep an
            // old subject.
            result.subject = getSubject().toSubjectVO();
        }else
        {
            result.subject = null;
        }
        // Without a folder, result.folder stays at its field default.
        if (getFolder() != null)
        {
            // The root process folder is passed on so the folder VO is resolved against that root.
            result.folder = getFolder().toFolderVO(rootProcessFolder);
        }
        // usage: 2 = arbitration, 1 = process
        if (getUsage() == ProcessDO.Usage.ARBITRATION)
        {
            result.usage = 2;
        }
        else
        {
            result.usage = 1;
        }
        // Copies the same flag that getAttachments returns.
        result.attachments = containsAttachments();
        return result;
    }
}
