/*
 * Writes the non-metadata content of deployed jobs into an export package and reports the outcome
 * as a status code. exportContent walks the export items in order. For each item, it loads the job
 * from the operation's store and records its batch server as text content. It then either marks
 * the job's source as excluded, or reads the source file and the JCL file from the remote host
 * through a file service and adds them as text content. A property keyed by the item ID records
 * whether source content was left out. The first failure returns at once: content already written
 * for earlier items stays, and later items are not processed.
 */
package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.scheduler.common.Utilities;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.scheduler.api.oma.CommandUtilities;
import com.ralnoro.scheduler.api.oma.DeployedJob;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;

import java.io.IOException;
import java.io.StringReader;
import java.security.InvalidParameterException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * An ExportListener for Java Job's resulting from
 * scheduled/deployed SAS Data Integration Studio Jobs and Job Flows. 
 * This class handles the exporting of job stream content.
 */
public class DeployedJobExportListener extends AbstractExportListener
{
    /** The resource bundle containing last ditch locale-specific text values */
    private final static ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle( DeployedJobExportListener.class );

    /**
     * Create a new DeployedJobExportListener.
     * 
     * @param type the TransportableTypeInterface for this listener
     */
    public DeployedJobExportListener( TransportableTypeInterface type )
    {
        super(type);
    }

    /** {@inheritDoc} */
    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type)
    {
        return new DeployedJobExportItem(name, id, type);
    }

    /** {@inheritDoc} */
    public Class[] getConnectionTypes()
    {
        // Returns the import listener's static array, so export and import offer the same
        // connection types.
        return DeployedJobImportListener.CONNECTION_TYPES;
    }

    /**
     * Exports job stream content. For each job, the batch server type and name
     * are exported. Unless source code is excluded, the source file and JCL file
     * named in the job's metadata are read from the remote host and exported.
     * The property &lt;id&gt;_ExcludeContent records whether source content was excluded.
     *            
     * @param operation the ExportOperationInterface for which this export is being performed
     * @param objects the ExportItemInterface's to be exported
     * 
     * @return 0 on success, 4 if no file service connection could be established, 8 on error
     * @see com.ralnoro.metadata.logical.scheduler.job.DeployedJobExportListener#createExportItem(String, String, TransportableTypeInterface)
     */
    public int exportContent(ExportOperationInterface operation, List objects) throws TransportException, IOException
    {
        // Raw list; each element must be an ExportItemInterface, or the cast below throws
        // ClassCastException, which none of the catch blocks handles.
        Iterator<?> i = objects.iterator();

        try
        {
            final MdObjectStore store = operation.getStore();
            final String repos = operation.getRepositoryID();
            
            while ( i.hasNext() )
            {
                final ExportItemInterface exportItem = (ExportItemInterface)i.next();
                final String fqid = exportItem.getID();
                
                // The item ID serves both as the job's fully qualified metadata ID and as the key
                // for every content entry and property written for this job.
                final JFJob jfjob = MetaUtilities.getJFJob( fqid, store, repos );
                
                // A job with no server component still has its source and JCL processed; only the
                // ###SCHJOB### entry is skipped.
                final ServerComponent sc = CommandUtilities.getServerComponentForJob( jfjob );
                if ( sc != null )
                {
                    final int subtype = MetaUtilities.getBatchServerSubType( sc );
                    // The integer subtype is stored as one character whose code equals the subtype
                    // value, so it always fills exactly the first character of the text.
                    final char c = (char)subtype;
        
                    // Export the batch server subtype, class identifier and name
                    String batchServer = c + sc.getClassIdentifier() + ":::" + sc.getName();
                    // The text has the form <subtype char><class identifier>:::<server name>;
                    // because the char is followed by a String, + concatenates rather than adding
                    // numbers.
                    StringReader reader = new StringReader( batchServer );
                    operation.getContentHandler().addTextContent( fqid, "###SCHJOB###", reader );
                }
        
                // Source and JCL files come from the wrapped job; either may be null, and the
                // branches below depend on which ones are present.
                final DeployedJob djob = new DeployedJob( jfjob );
                final File srcFile = djob.getSourceCode();
                final File jclFile = djob.getJCL();
                
                // A non-empty exclusion setting takes priority: no file service is opened, no file
                // is read, and _ExcludeContent is set to true for this job.
                if (Utilities.EXCLUDE_SOURCE_CODE_PROPERTY != null && Utilities.EXCLUDE_SOURCE_CODE_PROPERTY.length() != 0) 
                {
                    // Add property to the properties file
                    operation.getPropertiesFile().addProperty(exportItem.getID() + "_ExcludeContent", "true");

                    final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                    log.info( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.DoNotExportSourceFile.fmt" ), djob.getName() ) );
                } 
                else if ( srcFile == null && jclFile == null )
                {
                    // With neither source nor JCL, the job gets no _ExcludeContent property at
                    // all, and the loop moves to the next item.
                    continue;
                }
                else
                {
                    // Get the IFileService for this job
                    final IFileService rio = Utilities.getFileServer( operation.getSessionContext(), jfjob, operation.isBatchProcess() || operation.getPromotionType() == 2 );

                    // The third argument to getFileServer is true when the operation is a batch
                    // process or its promotion type is 2. A null service ends the whole export
                    // with status 4, so later items get no content, even though earlier ones keep
                    // theirs.
                    if ( rio == null ) // We do not have a connection to get the source file and export it
                    {
                        final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                        log.warn( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.NoSourceFileExported.fmt" ), djob.getName() ) );
                        log.debug( "No IFileService connection established to export source file content." );
                        return 4;
                    }

                    // Get and export the source file paths and content
                    if ( srcFile != null ) 
                    {
                        String srcName = srcFile.getFileName();
                        String srcExt = srcFile.getFileExtension();
                    
                        // Appends the extension, adding a dot only when it is missing: name job
                        // with extension sas or .sas both give job.sas, while a null or empty
                        // extension leaves the name unchanged.
                        if (srcExt != null && srcExt.length() > 0) 
                        {
                            if ( srcExt.startsWith(".") )
                                srcName += srcExt;
                            else
                                srcName = srcName + "." + srcExt;
                        }
                    
                        String directory = null;
                        // Only the first directory is used; with no directories, directory stays
                        // null and is passed to createFullPath as such.
                        if (srcFile.getDirectories().size() != 0)
                        {
                            try 
                            {
                                directory = ((Directory)srcFile.getDirectories().get( 0 )).getDirectoryName();
                            } 
                            catch (ArrayIndexOutOfBoundsException ex) 
                            {
                                final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                                log.error( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.NoSourceFileExported.fmt" ), djob.getName() ) );
                                log.debug( ex.getMessage() );
    
                                return 8;
                            }
                        }
                    
                        try 
                        {
                            // Determine the target OS of the batch server
                            final int os = CommandUtilities.getTargetOSForBatchServer( sc );
                        
                            // Both building the path and reading the file use the OS code returned
                            // for the batch server.
                            final String srcfile = CommandUtilities.createFullPath( directory, srcName, os );
                            final StringBuffer src = CommandUtilities.readFromRemoteFile( rio, srcfile, os );
                            final StringReader srcReader = new StringReader( src.toString() );
                            operation.getContentHandler().addTextContent( fqid, "###SCHJOBSRC###", srcReader );
                            // Marks the content as included once the source text has been handed
                            // to the content handler.
                            operation.getPropertiesFile().addProperty(exportItem.getID() + "_ExcludeContent", "false");
                        } 
                        catch (GenericError ge) 
                        {
                            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                            log.error( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.NoSourceFileExported.fmt" ), djob.getName() ) );
                            log.debug( ge );
                            
                            // Add property to the properties file
                            operation.getPropertiesFile().addProperty(exportItem.getID() + "_ExcludeContent", "false");

                            // A read failure still records _ExcludeContent as false before
                            // returning 8; the JCL file and all later items are then not exported.
                            return 8;
                        }
                    }
                    else // Add property to the properties file
                        operation.getPropertiesFile().addProperty(exportItem.getID() + "_ExcludeContent", "true");
                    
                    // Get and export the JCL file paths and content
                    if ( jclFile != null ) 
                    {
                        // The JCL name is built the same way as the source name. JCL is read even
                        // when the source file is null and _ExcludeContent was set to true just
                        // above.
                        String jclName = jclFile.getFileName();
                        String jclExt = jclFile.getFileExtension();
                    
                        if (jclExt != null && jclExt.length() > 0) 
                        {
                            if ( jclExt.startsWith(".") )
                                jclName += jclExt;
                            else
                                jclName = jclName + "." + jclExt;
                        }
                    
                        String directory = null;
                        if (jclFile.getDirectories().size() != 0)
                        {
                            try 
                            {
                                directory = ((Directory)jclFile.getDirectories().get( 0 )).getDirectoryName();
                            } 
                            catch (ArrayIndexOutOfBoundsException ex) 
                            {
                                final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                                log.error( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.NoSourceFileExported.fmt" ), djob.getName() ) );
                                log.debug( ex.getMessage() );
    
                                return 8;
                            }
                        }
                    
                        try 
                        {
                            // Unlike the source file, the JCL path and read always use the fixed
                            // OS code 2, not the batch server's OS.
                            final String jclfile = CommandUtilities.createFullPath( directory, jclName, 2 );
                            final StringBuffer jcl = CommandUtilities.readFromRemoteFile( rio, jclfile, 2 );
                            final StringReader jclReader = new StringReader( jcl.toString() );
                            operation.getContentHandler().addTextContent( fqid, "###SCHJOBJCL###", jclReader );
                        } 
                        catch (GenericError ge) 
                        {
                            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
                            log.error( MetaUtilities.messageString( m_bundle.getString( "DeployedJobExportListener.NoSourceFileExported.fmt" ), djob.getName() ) );
                            log.debug( ge );
                            
                            // A JCL read failure keeps the properties already set for the source
                            // and returns 8.
                            return 8;
                        }
                    }
                }
            }
        }
        catch ( InvalidParameterException e )
        {
            // Each of these failures is logged only at debug level and ends the export with 8;
            // IOException and TransportException are not caught and reach the caller.
            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
            log.debug( e.getMessage() );
            return 8;
        }
        catch (SchedulerException se)
        {
            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
            log.debug( se.getMessage() );
            return 8;
        }
        catch (MdException mde) 
        {
            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
            log.debug( mde.getMessage() );

            return 8;
        } 
        catch (ServiceException e) 
        {
            final Log log = Log.getInstance( DeployedJobExportListener.class.getName() );
            log.debug( e.getMessage() );

            return 8;
        }
        
        // Reached only when every item was handled, including items skipped because they have no
        // files.
        return 0;
    }
}
