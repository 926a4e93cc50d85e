package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 * Concise export definition: Properties common to all version of ExportDefinitionVO (including <em>outputType</em>).
 */
public class ExportDefinitionConciseVO extends LockableVO {

    /**
     * Bump when the serialized field set changes, so stale serialized copies are rejected.
     */
    private static final long serialVersionUID = 2L;

    public String subjectId;
    public int outputType;
    public String outputTypeLabel;
    public FolderVO folder;
    public boolean attachments;

    public ExportDefinitionConciseVO() {
        // Tags every instance, subclasses included, as an export definition; a subclass
        // constructor can overwrite it afterwards.
        objectType = "exportDefinition";
    }
    
}
