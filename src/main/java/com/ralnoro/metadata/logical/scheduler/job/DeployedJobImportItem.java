package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.promotion.DefaultImportItem;
import com.ralnoro.metadata.promotion.ImportRenameInterface;
import com.ralnoro.scheduler.api.oma.MetaUtilities;

/**
 * This DefaultImportItem for Deployed Job's contains
 * functionality for storing whether source/JCL shell file(s) should
 * be imported to the ImportItem.
 */

public class DeployedJobImportItem extends DefaultImportItem implements ImportRenameInterface
{
    /**
     * Defaults to true; only the global include property or setIncludeContent turns it off.
     */
    private boolean _includeContent = true;
    
    /**
     * Create a new DeployedJobImportItem. If the deployment property 
     * exists and indicates false, then the source shell files 
     * and jcl files should not be imported.
     * 
     * @param name the name of the Job
     * @param id the metadata id of the Job
     * @param type the TransportableTypeInterface for the Job
     */
    public DeployedJobImportItem( String name, String id, TransportableTypeInterface type )
    {
        super( name, id, type );
        
        // Only a value equal to "false", ignoring case, disables content; a null or any other
        // value leaves content included.
        if ( Utilities.INCLUDE_SOURCE_CODE_PROPERTY != null && 
             Utilities.INCLUDE_SOURCE_CODE_PROPERTY.equalsIgnoreCase(Boolean.FALSE.toString()) )
        {
            _includeContent = false;
        }
    }

    /**{@inheritDoc} */
    public String generateNewName( String name )
    {
        // Renamed jobs are passed through makeValidJobName so the new name is acceptable as a job
        // name.
        return MetaUtilities.makeValidJobName( name );
    }

    /**
     * Indicates whether or not the jobs's content should be imported.
     * @param include if true, include content; otherwise do not
     */
    public void setIncludeContent( boolean include )
    {
        _includeContent = include;
    }

    /**
     * Indicates whether or not the job's content should be imported.
     * @return true if content should be imported, false otherwise.
     */
    public boolean getIncludeContent()
    {
        return _includeContent;
    }
}
