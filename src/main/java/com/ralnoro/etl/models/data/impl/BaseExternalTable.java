/*
 * Models an external file as a table: it wraps one structured external file (delimited or fixed
 * width) plus the column list inherited from AbstractTable. It persists itself and its sub-objects
 * through OMRAdapter, and it generates DATA step code that reads the file into a table or writes a
 * table out to the file. Reads go through getDataStepCodeToCreateTable, which builds an infile
 * statement from the file's settings and an input statement from the columns. Writes go through
 * getDataStepCodeToCreateFile and the put-statement builders. When the user-written flag is on,
 * both generators emit the container's code instead. The setters for the format file import and
 * the user-written flag record undoable edits and fire model change events, and isChanged folds in
 * the file, the import and the container so saveToOMR can skip unchanged tables.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.externalfile.IDelimitedExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFixedWidthExternalFile;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile;
import com.ralnoro.etl.models.data.externalfile.impl.DelimitedExternalFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IFTPServer;
import com.ralnoro.etl.models.other.IFileAccessServer;
import com.ralnoro.etl.models.other.IHTTPServer;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.ExternalTable;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.services.information.metadata.OMRExternalFile;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.WsAppServer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.commons.configuration.ConfigurationException;

/**
 * Base implementation of an external table backed by a structured external file.
 */
public class BaseExternalTable 
	extends AbstractTable 
	implements IExternalTable
{
	
	// -------------------- CONSTANTS --------------------
	private static final String FORMATFILE = "FormatFile"; //$NON NLS-1$
    /**
     * Name of the DATA step variable that holds the numeric missing value. The put builders write
     * this name, and the literal "length missval 8.;" in getDataStepCodeToCreateFile declares the
     * same name separately, so the two must match.
     */
    private static final String MISSING_VALUE_VARIABLE = "missval"; //$NON NLS-1$
    
	//-------------------- FIELDS --------------------
	private IStructuredExternalFile m_file;
	/**
	 * Optional, and null means no format file import. On load it is found as a ClassifierMap
	 * target transformation in the FormatFile role, and on save it is written back as a target
	 * transformation of the table.
	 */
	private IFormatFileColumnImport m_formatFileColumnImport;

	
    // -------------------- User Written fields ---------------
    private static final String USERWRITTENSOURCECODE = "UserWrittenSourceCode"; //$NON NLS-1$
    /**
     * Created once in the constructor and never replaced, so it is non-null for the life of the
     * object. Its contents count toward isChanged and saveToOMR only while m_bUserWritten is true.
     */
    private IUserWrittenCodeContainer  m_userWrittenFile;
    /**
     * When true, both code generators emit the container's code instead of building infile/input
     * or put statements. loadFromOMR sets it from whether the owning file has no file refs.
     */
    private boolean m_bUserWritten = false;
    /**
     * buildHeaderLine sets this to true whenever it emits a header line; nothing in this class
     * sets it back to false.
     */
    private boolean m_headerLineOutputFile;

    //whether the table is currently being imported
	private boolean m_bIsImporting;
	
    
    // -------------------- CONSTRUCTOR ---------------------
   
    public BaseExternalTable(String id, IModel model)
    {
        super(id, model);
        
        // The container is bound to a ClassifierMap in the USERWRITTENSOURCECODE role. loadFromOMR
        // looks for that same role when it scans the target transformations, so the two must stay
        // in step.
        m_userWrittenFile = getModel().getObjectFactory().createUserWrittenHelper(this);
        m_userWrittenFile.setContainerOMRType("ClassifierMap");
        m_userWrittenFile.setContainerRole(USERWRITTENSOURCECODE);
        m_userWrittenFile.setName(USERWRITTENSOURCECODE);
        m_userWrittenFile.setActiveFlagLocation(0);

        // Every table starts with a fresh delimited file under a new id, so m_file is never null.
        // loadFromOMR and loadQuotationSettings replace it with the stored file when one is found.
        m_file = new DelimitedExternalFile(createIDForNewObject(), model);
    }

    // -------------------- IOMRPersistable Implementation ----------

    @Override
	public String getOMRType()
    {
        // Metadata type name; getOMRLoadTemplateMap also uses it as the key under which it adds
        // this class's associations.
        return "ExternalTable";
    }

    @Override
	public String getPublicType()
    {
        return "ExternalFile";
    }
    
    @Override
	public UsageVersion getArchitectureVersionNumber() 
    {
    	return OMRExternalFile.CURRENT_VERSION;
    }
    

    @Override
	public List getReasonsIncomplete()
    {
      // Returns a new empty list on each call, so this table never reports a reason for being
      // incomplete.
      List list = new ArrayList();
      return list;
    }
    
    @Override
	public Map getOMRLoadTemplateMap()
    {
        // Starts from the superclass template and adds the four associations that loadFromOMR and
        // saveToOMR walk: transformation targets and sources, the owning file and the target
        // transformations.
        Map map = super.getOMRLoadTemplateMap();

        List lAssociations = (List)map.get(getOMRType());
        // Creates the list when the superclass map has no ExternalTable entry. Otherwise it
        // appends to the existing list in place, keeping whatever the superclass put there.
        if (lAssociations == null)
        {
            lAssociations = new ArrayList();
            lAssociations.add("TransformationTargets");
            lAssociations.add("TransformationSources");
            lAssociations.add("OwningFile");
            lAssociations.add("TargetTransformations");
            map.put(getOMRType(), lAssociations);
        }
        else		
        {
            lAssociations.add("TransformationTargets");
            lAssociations.add("TransformationSources");
            lAssociations.add("OwningFile");
            lAssociations.add("TargetTransformations");
            
        }

        return map;
    }

    @Override
	public Map getOMRCopyTemplateMap()
    { 
        // The copy, export and check-out templates all return null.
        return null;
    }

    @Override
	public Map getOMRExportTemplateMap()
    { 
        return null;
    }

    @Override
	public Map getOMRCheckOutTemplateMap()
    {
        return null;
    }

    @Override
    public IStructuredExternalFile getFile()
    {
        return m_file;
    }

    @Override
    public void setFile(IStructuredExternalFile file)
    {
        // Setting the same instance is a no-op. Null is rejected, and the constructor sets a file,
        // so m_file is never null. Unlike the other setters, this one records no undo edit and
        // fires no event.
        if (m_file == file) {
			return;
		}

        if (file == null)
        {
            throw new IllegalArgumentException("file cannot be null"); //$NON NLS-1$
        }
        else
        {
            m_file = file;
        }
    }    
    @Override
	public IServer getServer()
    {
    	// The table keeps no server of its own; it reads the file's server, and the null guard
    	// yields null only without a file.
    	IServer server = null;
    	IStructuredExternalFile file = getFile();
    	if (file != null) {
			server = file.getServer();
		}
    	return server;
    }    

    public void setServer(IServer server)
    {
    	// Writes through to the file, so getServer reads back the same value.
    	IStructuredExternalFile file = getFile();
    	if (file != null) {
			file.setServer(server);
		}
    } 
    
    @Override
    public void setFormatFileColumnImport(IFormatFileColumnImport formatFileImport)
    {
        if (m_formatFileColumnImport == formatFileImport) {
			return;
		}

        // The replaced import goes into the deleted-objects set, and the incoming one is taken out
        // of it. This way an import that was swapped out and then set back, for example by undo,
        // is not left marked for deletion.
        if (m_formatFileColumnImport != null)
        {
            addToDeletedObjects(m_formatFileColumnImport);
        }

        if (formatFileImport != null)
        {
            removeFromDeletedObjects(formatFileImport);
        }

        // The edit is built before the field changes, so it captures the old value for undo.
        if (isUndoSupported()) {
			undoableEditHappened(new SetFormatFileColumnUndoable(m_formatFileColumnImport, formatFileImport));
		}
        m_formatFileColumnImport = formatFileImport;
        
        // Listeners receive the new import, which may be null.
        fireModelChangedEvent("IExternalTable:FormatFileColumnImportChanged", 
                m_formatFileColumnImport);  
    }

    @Override
    public IFormatFileColumnImport getFormatFileColumnImport()
    {
        return m_formatFileColumnImport;
    }

    @Override
	public boolean isStructuredExternalFile()
    {
        // m_file is declared as IStructuredExternalFile, so instanceof is true whenever m_file is
        // non-null and false only for null.
        return (m_file instanceof IStructuredExternalFile);
    }

    @Override
	public void setCaseSensitive(boolean bCaseChars)
    {
        // The same null-only check applies in all three setters below. The flags live on the file,
        // not on the table.
        if (m_file instanceof IStructuredExternalFile)
        {
    		       	
            m_file.setCaseSensitive(bCaseChars);
        }
    }

    @Override
	public void setSpecialCharacters(boolean bSpecialChars)
    {
        if (m_file instanceof IStructuredExternalFile)
        {
        	
            m_file.setSpecialCharacters(bSpecialChars);
            
        }
    }
    
    @Override
	public void setView(boolean bView)
    {
        if (m_file instanceof IStructuredExternalFile)
        {
        
            m_file.setView(bView);
        	    }
    }
    
    @Override
	public boolean isChanged()
    {
        // The user-written container counts only while user-written mode is on, so edits to it
        // with the flag off do not make the table dirty.
        if (super.isChanged() || (isUsingUserWrittenCode() && m_userWrittenFile.isChanged()) )
        {
            return true;
        }

            // m_file is dereferenced without a check, relying on the constructor and setFile
            // keeping it non-null. The format import counts only when one is attached.
            if (  m_file.isChanged() || (m_formatFileColumnImport != null && m_formatFileColumnImport.isChanged()) )
            {
                return true;
            }

        return false;
    }
     
    //----------------- These next methods are from IStructuredExternalFile ---------------
    @Override
	public boolean isCaseSensitive()
    {
        // These getters read straight through to the file, so they reflect whatever file setFile
        // last installed.
        return m_file.isCaseSensitive() ;
    }

    @Override
	public boolean isSpecialCharacters()
    {
        return m_file.isSpecialCharacters() ;
    }
    
    @Override
	public boolean isView()
    {
        return m_file.isView() ;
    }
    
    @Override
	public boolean isDelimited()
    {
    	// The answer depends on the runtime type of the file, not on a stored flag, so swapping
    	// the file through setFile changes it. getInfileStatement treats every non-delimited file
    	// as fixed width.
    	if (m_file instanceof IDelimitedExternalFile)
    		return true;
    	else
    		return false;
    }
    @Override
	public boolean isFixedWidth()
    {
    	if (m_file instanceof IFixedWidthExternalFile)
    		return true;
    	else
    		return false;
    }
    @Override
	public boolean isImporting()
    {
    	return m_bIsImporting;
    }
    @Override
	public void setIsImporting(boolean bIsImporting)
    {
    	m_bIsImporting = bIsImporting;
    }
    
    /**
     * Indicates if an external file is set to user written.
     * 
     * @return True if using user written code.
     */
    @Override
	public boolean isUsingUserWrittenCode() 
    {
        return m_bUserWritten;
    }
    
    /**
     * Set external file to be user written
     */
    public void setUserWrittenExternalFile( boolean userWritten )
    {
        // An unchanged value returns early, so it records no undo edit and fires no event.
        // loadFromOMR also calls this setter, so loading can record an edit when undo is supported
        // and the flag flips.
        if (m_bUserWritten == userWritten) {
			return;
		}

        if (isUndoSupported()) {
			undoableEditHappened(new UserWrittenExternalFileUndoable(m_bUserWritten,userWritten));
		}

        m_bUserWritten = userWritten;

        // The event carries null; the new value is read back through isUsingUserWrittenCode.
        fireModelChangedEvent( "IExternalTable:UserWrittenExternalFileChanged", null );
    }
    
    @Override
	public String getInfileStatement() throws BadServerDefinitionException
    {
    	// Passes null as the extra data; only the IHadoopServer branch reads that argument.
    	return getInfileStatement(null);
    }
    
    /**
     * Returns the INFILE statement for the given external file.  Note - optional parameters
     * such as additionalFileOptions on a TABLE statement can be specified by passing
     * additionalData into this method.  Will be ignored if null.
     * 
     * @param additionalData - may be null
     * @return The INFILE statement for the given external file.
     * @throws BadServerDefinitionException 
     */
    @Override
	public String getInfileStatement(Object additionalData) throws BadServerDefinitionException
    {
        // Returns null only when m_file is null. Otherwise it returns one statement ending in a
        // semicolon and newline, with each option on its own line after a seven-space indent.
        if ( !isStructuredExternalFile() )
        {
            return null;
        }
        
        IStructuredExternalFile structuredFile = m_file;
        String indent = "       "; //$NON NLS-1$
        StringBuffer infileString = new StringBuffer();
        String quoteValue = "'"; //$NON NLS-1$
        		
        // Double quotes replace the default single quote when requested; isNoQuoteFilename below
        // can still drop quotes altogether.
        if (structuredFile.isDoubleQuoteFilename())
        	quoteValue = "\"";	//$NON NLS-1$
        
        //see if we have a server involved
        IServer accessServer = m_file.getAccessServer();
        
        //for HTTP server, the URL is passed as the filename
        if (accessServer instanceof IHTTPServer) {
        	// For HTTP the server builds the whole file reference from the file name, so no quoted
        	// filename is emitted in this branch. The first flag passed comes from LibraryUtil's
        	// auth-domain password setting.
        	infileString.append("infile ").append(((IHTTPServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(),true, m_file.getFileName()));	            	
        }
        else
        {
//            now check for no quotes            
            StringBuffer filename = new StringBuffer();
            if (structuredFile.isNoQuoteFilename()) {
            	filename.append(m_file.getFileName());
            }
            else {
            	// Example: file name /data/in.csv with default quoting gives '/data/in.csv'.
            	filename.append(quoteValue).append(m_file.getFileName()).append(quoteValue);
            }
      
            if (accessServer instanceof IFTPServer ) {
            	// The FTP server options follow the filename after a single space.
            	infileString.append("infile ").append(filename.toString() ).append(" ").append(((IFTPServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true));
            }
            else if (accessServer instanceof IHadoopServer) {
            	// additionalData is cast to String for the Hadoop options, so any non-null
            	// argument that is not a String throws ClassCastException.
            	// getDataStepCodeToCreateTable passes a unique work name from the code segment
            	// here.
            	infileString.append("infile ").append(filename.toString() ).append(" ").append(((IHadoopServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true, (String)additionalData));
            	// A directory source gets the concat option appended after the server options.
            	if (structuredFile.isDirectory()) {
                	infileString.append(" concat");
                }
            }
            else
                infileString.append("infile ").append(filename.toString() );            
        }

        // lrecl is emitted only for a positive record length; zero or a negative value leaves it
        // out.
        if (structuredFile.getRecordLength() > 0)
	    {
	        infileString.append("\n").append(indent).append("lrecl = ").append( m_file.getRecordLength());	       
	    }

	    if (isDelimited() )
	    {
	        // An override delimiter is written verbatim and unquoted. Otherwise the delimiter
	        // characters are wrapped in single quotes; for example, a comma gives delimiter = ','.
	        if( ((IDelimitedExternalFile)m_file).getOverrideDelimiter().length() == 0 )
	        {
	            infileString.append("\n").append(indent).append( "delimiter = '" ).append( ((IDelimitedExternalFile)m_file).getDelimiters() ).append( "'" );
	        }
	        else
	        {
	            infileString.append("\n").append(indent).append( "delimiter = " ).append(  ((IDelimitedExternalFile)m_file).getOverrideDelimiter() );
	        }

	        // dsd is added when consecutive delimiters are not merged, so two delimiters in a row
	        // mark an empty field.
	        if (!((IDelimitedExternalFile)m_file).isConsecutiveDelimiterSkippingEnabled()) {
	        	infileString.append("\n").append(indent).append("dsd");
	        }

	        // missover is added when record wrapping is off, so a short line does not pull values
	        // from the next line.
	        if ( ! ((IDelimitedExternalFile)m_file).isRecordWrappingEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "missover" );
	        }
	    }
	    else
	    {
	        // Every non-delimited file is cast to IFixedWidthExternalFile, so a file type that
	        // implements neither interface throws ClassCastException here.
	        if ( ((IFixedWidthExternalFile)m_file).isPadColumnValuesEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "pad" );	            
	        }

	        if ( ((IFixedWidthExternalFile)m_file).isTruncoverEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "truncover" );	          	            
	        }
	    }

	    // An empty starting record number counts as 0 and emits no firstobs, while "3" emits
	    // firstobs = 3. A non-empty, non-numeric string makes Integer.valueOf throw
	    // NumberFormatException, which reaches the caller.
	    int firstObs = 0;
	    String sVal = structuredFile.getStartingRecordNumber();
		if (sVal.length() == 0) {
			firstObs = 0;
		} else {
			Integer val = Integer.valueOf(structuredFile.getStartingRecordNumber());
			firstObs = val.intValue();
		}
		if (firstObs > 0)
	    {
	    	infileString.append("\n").append(indent).append( "firstobs = " ).append( firstObs );
	    }

	    sVal = structuredFile.getNumberOfRecords();
	    // An empty count, or one that parses to zero or less, emits no obs option.
	    if ( sVal.length() > 0)
	    {
	    	Integer val = Integer.valueOf(structuredFile.getNumberOfRecords());
	        int numObs = val.intValue();
	        if (numObs > 0) {
	            // The last record read is firstobs plus the count minus one, since obs names a
	            // record number rather than a count. With firstobs 3 and 10 records this gives obs
	            // = 12; with no starting record firstobs counts as 1, giving 10 for 10 records.
	            int lastObs = numObs + Math.max(firstObs, 1) - 1;
	            infileString.append("\n").append(indent).append("obs = " + lastObs );
	        }
	    }

	    //handle the encoding
	    if( structuredFile.getInfileEncodingOptions().length() > 0 )
	    {
	    	// The raw encoding option only decides whether encoding is emitted; the value written
	    	// comes from getInfileEncodingTextQuoted, which adds double quotes when none are
	    	// present.
	    	infileString.append("\n").append(indent).append("encoding = ").append(getInfileEncodingTextQuoted());
	    }

	    if (structuredFile.getAdditionalInfileOptions().length() > 0 )
	    {
	        // Free-form options from the file go last, verbatim, on their own line.
	        infileString.append("\n").append(indent).append( structuredFile.getAdditionalInfileOptions() );
	    }
      
	    // The trailing space and newline after the semicolon are part of the returned text.
	    infileString.append("; \n");
    
        return infileString.toString();
    }
    
    /**
     * Returns the INFILE statement for the given external file, with the given
     * additional infile options appended.  Note - optional parameters
     * such as additionalFileOptions on a TABLE statement can be specified by passing
     * additionalData into this method.  Will be ignored if null.
     * 
     * @param additionalInfileOptions - may be null
     * @param additionalData - may be null
     * @return The INFILE statement for the given external file.
     * @throws BadServerDefinitionException 
     */
    private String getInfileStatement(String additionalInfileOptions, Object additionalData) throws BadServerDefinitionException
    {
        // Builds the statement in the same order as getInfileStatement(Object), then appends
        // additionalInfileOptions as the last option line.
        if ( !isStructuredExternalFile() )
        {
            return null;
        }
        
        IStructuredExternalFile structuredFile = m_file;
        String indent = "       "; //$NON NLS-1$
        StringBuffer infileString = new StringBuffer();
        String quoteValue = "'"; //$NON NLS-1$
        		
        if (structuredFile.isDoubleQuoteFilename())
        	quoteValue = "\"";	//$NON NLS-1$
        
        //see if we have a server involved
        IServer accessServer = m_file.getAccessServer();
        
        //for HTTP server, the URL is passed as the filename
        if (accessServer instanceof IHTTPServer) {
        	infileString.append("infile ").append(((IHTTPServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(),true, m_file.getFileName()));	            	
        }
        else
        {
//            now check for no quotes            
            StringBuffer filename = new StringBuffer();
            if (structuredFile.isNoQuoteFilename()) {
            	filename.append(m_file.getFileName());
            }
            else {
            	filename.append(quoteValue).append(m_file.getFileName()).append(quoteValue);
            }
      
            if (accessServer instanceof IFTPServer ) {
            	infileString.append("infile ").append(filename.toString() ).append(" ").append(((IFTPServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true));
            }
            else if (accessServer instanceof IHadoopServer)
                infileString.append("infile ").append(filename.toString() ).append(" ").append(((IHadoopServer)accessServer).getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true, (String)additionalData));
            else
            	infileString.append("infile ").append(filename.toString() );
        }

        if (structuredFile.getRecordLength() > 0)
	    {
	        infileString.append("\n").append(indent).append("lrecl = ").append( m_file.getRecordLength());	       
	    }

	    if (isDelimited() )
	    {
	        if( ((IDelimitedExternalFile)m_file).getOverrideDelimiter().length() == 0 )
	        {
	            infileString.append("\n").append(indent).append( "delimiter = '" ).append( ((IDelimitedExternalFile)m_file).getDelimiters() ).append( "'" );
	        }
	        else
	        {
	            infileString.append("\n").append(indent).append( "delimiter = " ).append(  ((IDelimitedExternalFile)m_file).getOverrideDelimiter() );
	        }

	        if (!((IDelimitedExternalFile)m_file).isConsecutiveDelimiterSkippingEnabled()) {
	        	infileString.append("\n").append(indent).append("dsd");
	        }

	        if ( ! ((IDelimitedExternalFile)m_file).isRecordWrappingEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "missover" );
	        }
	    }
	    else
	    {
	        if ( ((IFixedWidthExternalFile)m_file).isPadColumnValuesEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "pad" );	            
	        }

	        if ( ((IFixedWidthExternalFile)m_file).isTruncoverEnabled() )
	        {
	            infileString.append("\n").append(indent).append( "truncover" );	          	            
	        }
	    }

	    int firstObs = 0;
	    String sVal = structuredFile.getStartingRecordNumber();
		if (sVal.length() == 0) {
			firstObs = 0;
		} else {
			Integer val = Integer.valueOf(structuredFile.getStartingRecordNumber());
			firstObs = val.intValue();
		}
		if (firstObs > 0)
	    {
	    	infileString.append("\n").append(indent).append( "firstobs = " ).append( firstObs );
	    }

	    sVal = structuredFile.getNumberOfRecords();
	    if ( sVal.length() > 0)
	    {
	    	Integer val = Integer.valueOf(structuredFile.getNumberOfRecords());
	        int numObs = val.intValue();
	        if (numObs > 0) {
	            int lastObs = numObs + Math.max(firstObs, 1) - 1;
	            infileString.append("\n").append(indent).append("obs = " + lastObs );
	        }
	    }

	    //handle the encoding
	    if( structuredFile.getInfileEncodingOptions().length() > 0 )
	    {
	    	infileString.append("\n").append(indent).append("encoding = ").append(getInfileEncodingTextQuoted());
	    }

	    if (structuredFile.getAdditionalInfileOptions().length() > 0 )
	    {
	        infileString.append("\n").append(indent).append( structuredFile.getAdditionalInfileOptions() );
	    }
	    
	    // Null or whitespace-only extra options are skipped. Otherwise they are appended
	    // untrimmed, after the file's own additional options.
	    if( additionalInfileOptions != null ) {
	    	if( additionalInfileOptions.trim().length() > 0 ) {
	    	    infileString.append("\n").append(indent).append( additionalInfileOptions );
	    	}
	    }

	    infileString.append("; \n");
    
        return infileString.toString();
    }  
    
    /**
     * Used when building the infile statement to return the encoding text to be displayed
     * @return String - encoding text to be displayed, and, if not properly quoted, then 
     * used to be put around encoding test
     * 
     */
    @Override
	public String getInfileEncodingTextQuoted()
    {
    	String encodingVal = "";
    	encodingVal = m_file.getInfileEncodingOptions();
    	
    	if (encodingVal.length() == 0) { return encodingVal; }
    	
        String doubleQuote = "\"";	//$NON NLS-1$
        String singleQuote = "\'";	//$NON NLS-1$

    	// Only the first character is checked. For example, utf-8 becomes "utf-8", while 'latin1'
    	// and "wlatin1" come back unchanged, and an empty value is returned as is.
    	if (!encodingVal.startsWith(doubleQuote))
    	{
    		if (!encodingVal.startsWith(singleQuote))
    		{
    			encodingVal = "\"" + encodingVal + "\"";
    		}
    	}
    	return encodingVal;

    	
    }

    /**
     * Save to OMR method - called by OMRAdapter.
     * 
     * If the state has not changed from construction,
     * nothing is done here
     */
    @Override
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {    	    	        
        // Tables with no pending changes, including ones just loaded with no edits, write nothing.
        // isChanged also covers the file, the format import and, in user-written mode, the
        // container.
        if (!isChanged())
        {
            return;
        }
            
        // The table's inherited state is saved first. Then the file is saved before its metadata
        // object is fetched and linked to the table.
        super.saveToOMR(omr);

        m_file.saveToOMR(omr);
            
        ExternalTable mdoExtTable 
            = (ExternalTable)omr.acquireOMRObject(this);
        
        File mdoFile 
            = (File)omr.acquireOMRObject(m_file);
        
        AssociationList mdoFiles 
            = mdoExtTable.getOwningFiles(false);
        // Clearing before adding leaves exactly one owning file, the current m_file, even if the
        // file was replaced since the last load.
        mdoFiles.clear();
        mdoFiles.add(mdoFile);
        
        // Support for Format File.
        IFormatFileColumnImport columnImport = getFormatFileColumnImport();
        if (columnImport != null)
        {
            // The import is saved before its metadata object is added to the table's target
            // transformations.
            columnImport.saveToOMR(omr);
            
            List targetTrans = mdoExtTable.getTargetTransformations(false);
            targetTrans.add(omr.acquireOMRObject(columnImport));
        }

        // **********************************************************
        // User Written Code.
        // **********************************************************

        if (isUsingUserWrittenCode())
        {                                                                
        	// The name is set again before each save, so the container is stored under
        	// USERWRITTENSOURCECODE whatever name it held before.
        	m_userWrittenFile.setName(USERWRITTENSOURCECODE); 
        	m_userWrittenFile.saveToOMR(omr);            
        	
        	AbstractTransformation userWrittenContainer = m_userWrittenFile.getOMRContainer(omr);

        	if (userWrittenContainer != null)
        	{
        		// The container's transformation sources are emptied before it is linked to the
        		// table.
        		userWrittenContainer.getTransformationSources(false).clear();
        		
        		// Clean off the transformation between the Table and the Importer.
        		List targetTrans = mdoExtTable.getTargetTransformations();
        		int size = targetTrans.size();
        		// Only the first File found among the target transformations is deleted, and then
        		// the loop stops. loadFromOMR treats such a File link as user-written code to
        		// convert.
        		for (int i = 0; i < size; i++)
        		{
        			Root mdObject = (Root)targetTrans.get(i);
        			if (mdObject instanceof File) {
						mdObject.delete();
						break;
					}
        		}
        		
        		// The contains check keeps repeated saves from linking the container to the table
        		// twice.
        		if (!targetTrans.contains(userWrittenContainer)) {
					targetTrans.add(userWrittenContainer);
				}
        	}                   
        }       
                     
        // The flag is cleared only after every step has run; an MdException or RemoteException
        // leaves the table marked as changed.
        this.setChanged(false);
    }

    /**
     * Delete from the OMR.
     * Accounts for any sub-objects
     */
    @Override
	public void deleteFromOMR(OMRAdapter omr) throws MdException,
            RemoteException
    {
        // A table that was never saved has nothing on the server to delete.
        if (isNew()) {
			return;
		}

        // Sub-objects are deleted first and the table itself last, through super.deleteFromOMR.
        if (m_formatFileColumnImport != null)
        {
            m_formatFileColumnImport.deleteFromOMR(omr);
        }
                
        m_file.deleteFromOMR(omr);  

        if (m_userWrittenFile != null) {
			m_userWrittenFile.deleteFromOMR(omr);
		}

        super.deleteFromOMR(omr);
    }

    /**
     * Update the ids when this object has been saved.
     */
    @Override
	public void updateIDs(Map mapIDs)
    {
        // The id map goes to the superclass first and then to the file, the format import and the
        // user-written container, so each sub-object picks up its saved id.
        super.updateIDs(mapIDs);

        if (m_file != null) {
			m_file.updateIDs(mapIDs);
		}

        if (m_formatFileColumnImport != null)
        {
            m_formatFileColumnImport.updateIDs(mapIDs);
        }

        if (m_userWrittenFile != null) {
			m_userWrittenFile.updateIds(mapIDs);
		}
    }

    /**
     * Saves the quotation settings. Does nothing here; subclasses may
     * override it.
     */
    protected void saveQuotationSettingsToOMR(OMRAdapter omr)
	throws RemoteException,MdException  
	{
    }


    /**
     * Loads the table, its owning file, any user written code and
     * any format file column import from the OMR.
     */
    @Override
	public void loadFromOMR(OMRAdapter omr)
	throws MdException,RemoteException
    {
        // Loads inherited state first; the steps below then read this table's metadata object.
        super.loadFromOMR(omr);

        ExternalTable mdoExternalTable 
			= (ExternalTable)omr.acquireOMRObject(this);
        File omrFile = mdoExternalTable.getOwningFile();
		// An owning file with a null name is ignored, and the current file stays. A loaded object
		// that is not an IStructuredExternalFile is also ignored.
		if (omrFile != null && omrFile.getName() != null)
		{
		    IOMRPersistable obj = omr.acquireObject(omrFile);
			if (obj instanceof IStructuredExternalFile) {
				this.setFile((IStructuredExternalFile) obj);
			}
		}

        // User-written mode is inferred: it is on when an owning file exists but has no file refs,
        // and off when there is no owning file. This goes through the setter, so it can record an
        // undo edit and fire an event.
        setUserWrittenExternalFile( (omrFile != null && omrFile.getFileRefs().isEmpty()) );
        
        // ***********************************************************
        // User Written Code.
        // ***********************************************************
        if (isUsingUserWrittenCode() )
        {                       
            // conversion records that user-written code was found in a direct File link or in the
            // container's Text source, instead of being loaded through the container itself.
            boolean conversion = false;
            List targetTrans = mdoExternalTable.getTargetTransformations();
            int size = targetTrans.size();
            for (int i = 0; i < size; i++)
            {
                Root mdObject = (Root)targetTrans.get(i);
                if (mdObject instanceof File) {
					// Each File among the targets replaces the source code in turn, so the last
					// one found wins.
					m_userWrittenFile.setUserWrittenSourceCode((ICodeSource)omr.acquireObject(mdObject));
                    conversion = true;
                }
                else if (mdObject instanceof ClassifierMap)
                {
                    // Only a ClassifierMap in the USERWRITTENSOURCECODE role is treated as the
                    // container, and its id is stored on m_userWrittenFile.
                    if (USERWRITTENSOURCECODE.equals(((ClassifierMap) mdObject).getTransformRole()))
                    {
                        m_userWrittenFile.setContainerId(mdObject.getFQID());
                        ClassifierMap cMap = (ClassifierMap)mdObject;
                        List srcCode = cMap.getTransformationSources();
                        int srcSize = srcCode.size();
                        // Only the first transformation source is used, and only when it is a
                        // Text. Its text role is reset before it is acquired as the code source.
                        if (srcSize > 0 && srcCode.get(0) instanceof Text)
                        {    
                            Text userWritten = (Text)srcCode.get(0);
                            userWritten.setTextRole("SAS code");
                            m_userWrittenFile.setUserWrittenSourceCode((ICodeSource)omr.acquireObject(userWritten));
                            conversion = true;
                        }
                    }
                }
            }
            // Without a conversion, the container loads itself and is marked clean. With one, it
            // stays changed, so isChanged still reports the table dirty after setChanged(false)
            // below, and the next save writes the code in container form.
            if (conversion == false) {
            	m_userWrittenFile.loadFromOMR(omr);
            	m_userWrittenFile.setChanged(false);
            }
            else {
            	m_userWrittenFile.setChanged(true);
            }
        }
                
        IFormatFileColumnImport columnImport = null;
        AssociationList transList = mdoExternalTable.getTargetTransformations();
        // Scans every target transformation: the last ClassifierMap in the FormatFile role wins,
        // and with no match the import is set to null.
        if (!transList.isEmpty())
        {
            for (int i = 0; i <transList.size() ; i++)
            {
                CMetadata cmd = (CMetadata)transList.get(i);
                
                if (cmd.getCMetadataType().equals("ClassifierMap"))
                {
                    ClassifierMap mdoCM = (ClassifierMap)transList.get(i);
                    String role = mdoCM.getTransformRole();
                    
                    if (FORMATFILE.equals(role))                
                    {
                        columnImport = (IFormatFileColumnImport)omr.acquireObject(mdoCM);
                    }                      
                }

            }
            
        }
        
        // Goes through the setter, so a different import can queue the old one for deletion,
        // record an undo edit and fire FormatFileColumnImportChanged.
        setFormatFileColumnImport(columnImport);
	
        // Marks only the table clean; the file, the import and the container keep their own flags.
        this.setChanged(false);                
    }

    /**
     * Loads the owning file of the table; a file without a name is
     * named USERWRITTEN.
     */
    @Override
	protected void loadQuotationSettings(OMRAdapter omr)
    throws MdException,RemoteException
    {
        // Unlike loadFromOMR, this still acquires an owning file whose name is null; only an empty
        // name is replaced before acquiring it.
        ExternalTable extTable = (ExternalTable)omr.acquireOMRObject(this);

        File omrFile = extTable.getOwningFile();
        if (omrFile != null)
        {
            if ( "".equals(omrFile.getName()) ) {
				omrFile.setName("USERWRITTEN");
			}
            IOMRPersistable obj = omr.acquireObject(omrFile);
            if (obj instanceof IStructuredExternalFile) 
            {
                this.setFile((IStructuredExternalFile)obj);
            }
        }
    }
    
    /*------------------------------------------------------------------
     * Helper function to delete a Property. 
     * We need to remove the property in the holding PropertySet and    
     * then delete the property manually from the OMR (IOMRAdapter)     
     * so that things are synchronized.                                  
     *-----------------------------------------------------------------*/
    private void deleteProperty(OMRAdapter omr,PropertySet pSet, String propertyName)throws RemoteException,MdException 
    {
    	// Stops at the first property whose name matches exactly, so later duplicates stay. A
    	// property with a null name throws NullPointerException at the comparison.
    	List props = pSet.getSetProperties();
		int propSize = props.size();
		// delete specific prop
		for (int j = 0; j < propSize; j++) 
		{
		    Property prop = (Property) props.get(j);
		    if (prop.getName().equals(propertyName)) 
		    {
		        omr.deleteOMRObject(prop.getFQID(), prop.getCMetadataType() );
		        break;
		    }
		}
    }
    
    // --------------------- IUserWrittenCodeMember ------------------

    @Override
	public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment)
    {
        // Every overload below ignores its arguments and returns getFullName, the bare file name
        // with no quoting added.
        return getFullName();
    }

    @Override
	public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru)
    {
        return getFullName();
    }    
    
    public String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting)
    {
        return getFullName();
    }
    
    @Override
	public String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru)
    {
        return getFullName();
    }

    @Override
	public String getFullNameQuotedAsNeeded(IServer currentServer, boolean envQuoting, boolean passthru, boolean quotes, String prefix)
    {
        return getFullName();
    }
    
	@Override
	public String getFullName() 
    {
        // Returns an empty string when there is no file; otherwise the raw file name, with no
        // server path applied.
        String location = "";
        
        IFile file = getFile();
        if (file != null)
        {
            location = file.getFileName();
        }

        return location;
    }

    @Override
	public IUserWrittenCodeContainer getUserWrittenCode()
    {
        return m_userWrittenFile;
    }

    @Override
	public void setUserWrittenCode(ICodeSource code)
    {
        // Replaces the code held by the container without touching the user-written flag;
        // isUsingUserWrittenCode still decides whether that code is emitted.
        if (m_userWrittenFile != null) {
			m_userWrittenFile.setUserWrittenSourceCode(code);
		}
    }

    /**
     * Ignores its argument; the user-written flag changes only through setUserWrittenExternalFile.
     */
    @Override
	public void setUseUserWrittenCode( boolean bUseUserWrittenCode )
    {

    }

    
    /**
     * Each DATA step generator in this class calls this first and ignores the return value, so
     * anything it adds to the segment comes before the step code. Subclasses can override it to
     * change that preamble.
     */
    protected ICodeSegment getExternalTableSetupCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException 
    {
    	return getGeneratedDefaultParameterCode(codeSegment);
    }
    
    
    /**
     * Builds a DATA _null_ step that reads sourceTableName with SET and writes each row to the
     * file with PUT, or emits the user-written code in its place.
     */
    @Override
	public StringBuffer getDataStepCodeToCreateFile(ICodeGenerationEnvironment environment, 
										    		String sourceTableName, 
										    		String sourceTableOptions,
										    		String additionalFileOptions) 
    														throws CodegenException,
    														MdException,
    														RemoteException,
    														BadServerDefinitionException,
    														BadLibraryDefinitionException,
    														ServerException
    {      
    	ICodeSegment codeSegment = new CodeSegment(environment, this);
    	
    	getExternalTableSetupCode(codeSegment);
    	    	                                    
    	if (isUsingUserWrittenCode())
        {                 
    		IUserWrittenCodeContainer userWrittenCode = getUserWrittenCode();
    		if (userWrittenCode != null) {
				// The container's code is followed by a newline. Unlike the read path, no %let for
				// an output name is emitted here.
				codeSegment.addSourceCode(userWrittenCode.getCode());
			}
    		codeSegment.addSourceCode("\n");
        }          
        else
        {
            //generate code to set
            String quoteValue = "\'";	//$NON NLS-1$
    		
    		IStructuredExternalFile targetFile = getFile();   		
    		
    		// A unique work name from the segment is passed as the extra argument to IHadoopServer
    		// options below.
    		IServer server = targetFile.getAccessServer();
    		String hadoopConfigFileRef = codeSegment.getUniqueWorkTableName();
            if (targetFile.isDoubleQuoteFilename())
            {
            	quoteValue = "\"";	//$NON NLS-1$
            }
            StringBuffer fname = new StringBuffer();
            // Uses the same quoting rule as the infile statement: double quotes when requested,
            // none when isNoQuoteFilename is set, and single quotes otherwise.
            if (!targetFile.isNoQuoteFilename()) {
            	fname.append(quoteValue).append(targetFile.getFileName()).append(quoteValue);
            }
            else {
            	fname.append(targetFile.getFileName());
            }
            
            
            String filename = fname.toString();                

            List list = new ArrayList();
			codeSegment.addSourceCode("data _null_; \n");
			codeSegment.indent();
			
			// With a numeric missing value set, missval is declared numeric with length 8 and
			// assigned that value, e.g. -99 gives missval=-99;. The put builders then write
			// missval wherever a number is missing.
			if (targetFile.getNumericMissingValue().length() > 0)
			{
				codeSegment.addSourceCode("length missval 8.;\n");
				codeSegment.addSourceCode(MISSING_VALUE_VARIABLE + "=" + targetFile.getNumericMissingValue() + ";\n" );
			}
			codeSegment.addSourceCode("set ").addSourceCode(sourceTableName);
            // Table options go in parentheses after the table name, e.g. set work.src
            // (where=(x>0));.
            if (sourceTableOptions != null && sourceTableOptions.length() > 0)
            {
                codeSegment.addSourceCode(" (");
                codeSegment.addSourceCode(sourceTableOptions).addSourceCode(")");
            }
            // The semicolon closes the SET statement; the column attribute statements follow at
            // one more level of indent.
            codeSegment.addSourceCode("; \n").indent();

			int columnCount = getColumnCount();
                
            for (int i = 0; i < columnCount; i++) 
            {
                // Emits one attribute statement per column, quoted when the file needs column
                // quoting. list collects the same columns in order for the header and put
                // builders.
                IColumn column = getColumns()[i];
                
                codeSegment.addSourceCode(column.getAttribStatement(targetFile.isColumnQuotingNeeded(), true, true , false));

                list.add(column);
            }
			// When consecutive delimiters are not merged, every field is written wrapped in the
			// quote variable, which is set here to a double quote.
			if(targetFile instanceof IDelimitedExternalFile && 
           ( ! ((IDelimitedExternalFile)targetFile).isConsecutiveDelimiterSkippingEnabled()) ) {
        	
        	//we always quote with double quotes for now	   
			codeSegment.addSourceCode("quote='\"';\n");
		}      		
            
            // Only FTP and IHadoopServer access servers add options to the file statement; any
            // other server, or none, gets just the filename.
            if(server instanceof IFTPServer)
            	codeSegment.addSourceCode("file " +  filename + " " + server.getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true));
            else if (server instanceof IHadoopServer)
            	codeSegment.addSourceCode("file " +  filename + " " + server.getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true, hadoopConfigFileRef));
            else
            	codeSegment.addSourceCode("file " +  filename);
            	
            // Caller options go right after the file reference and before dlm.
            if(additionalFileOptions!=null && additionalFileOptions.length()>0) {
            	codeSegment.addSourceCode(" "+additionalFileOptions);
            }            	
			
            // An override delimiter is written unquoted; otherwise the delimiter characters go in
            // single quotes, as in the infile statement.
            if ( targetFile instanceof IDelimitedExternalFile) {            
                if ( ((IDelimitedExternalFile)targetFile).getOverrideDelimiter().length() > 0 )
                    codeSegment.addSourceCode(" dlm=" + ((IDelimitedExternalFile)targetFile).getOverrideDelimiter());
                else
                    codeSegment.addSourceCode(" dlm=\'" + ((IDelimitedExternalFile)targetFile).getDelimiters() +"\'" );
            }

			codeSegment.addSourceCode(";\n\n");
            
            // With no columns, the header, the put statements and run; are all skipped.
            if (columnCount > 0)
            {
					// The header is built before the put statements so it is the first line
					// written. It is emitted only when the starting record number is above 1,
					// since override is false here.
					buildHeaderLine(list, codeSegment, false);
				// Chooses one of four put builders: delimited or fixed width, each with or without
				// missval substitution.
				if ( targetFile instanceof IDelimitedExternalFile ) 
				{
					if (targetFile.getNumericMissingValue().length() > 0)
							buildDelimitedPutStatementsWithNumericMissing(list, codeSegment);
					else
							buildDelimitedPutStatements(list, codeSegment);
				}
				else
				{
					if (targetFile.getNumericMissingValue().length() > 0)
						buildFixedWidthPutStatementsWithNumericMissing(list, codeSegment);
					else
						buildFixedWidthPutStatements(list, codeSegment);
				}
				codeSegment.unIndent(2);
				codeSegment.addSourceCode("\n");
				codeSegment.unIndent();
				codeSegment.addSourceCode("run; \n\n");
	        }
        }
        return codeSegment.getGeneratedCode();
    }
    
    /**
     * Writes one put statement listing every column, one name per line; the dlm option on the file
     * statement places delimiters between the values.
     */
    private void buildDelimitedPutStatements(List columnlist, ICodeSegment codeSegment) throws MdException, RemoteException
    {
    	IStructuredExternalFile targetFile = getFile();
    	codeSegment.indent();
    //If consecutive delimiters are not skipped, fields are always quoted.
    	if ( ((IDelimitedExternalFile)targetFile).isConsecutiveDelimiterSkippingEnabled())
    	{ //first case only output the columnname
    		// In skipping mode the names are written bare, with no quote characters around the
    		// values.
    		codeSegment.addSourceCode("put \n");
    	    codeSegment.indent();
    		for (int j = 0; j < columnlist.size(); j++)
    		{
    		    IColumn column = (IColumn)columnlist.get(j);
    		    String columnName = "";
    		    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    		    codeSegment.addSourceCode(columnName);
    		    codeSegment.addSourceCode("\n");
    		}
    		codeSegment.addSourceCode(";\n");
    		codeSegment.unIndent();

    	}
    	else
    	{ //if the consecutive delimiters are not allowed, then always quote the field
    		codeSegment.addSourceCode("put \n");
    	    codeSegment.indent();
    		for (int j = 0; j < columnlist.size(); j++)
    		{
    		    IColumn column = (IColumn)columnlist.get(j);
    		    String columnName = "";
    		    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    		    // +(-1) moves the output pointer back one column, removing the blank that list
    		    // output adds, so each value sits tight between the quote characters, e.g. "abc".
    		    codeSegment.addSourceCode("quote +(-1) "); //no space before delimiter
    		    codeSegment.addSourceCode(columnName);
    		    codeSegment.addSourceCode(" +(-1) quote\n");
    		}
    		codeSegment.addSourceCode(";\n");
    		codeSegment.unIndent();
    	}
    	codeSegment.unIndent();
    }
  			
    /**
     * Writes one put statement with absolute column pointers, so each value lands at its declared
     * position, e.g. @ 5 NAME $8.
     */
    private void buildFixedWidthPutStatements(List columnlist, ICodeSegment codeSegment) throws MdException, RemoteException 
    {
    	IStructuredExternalFile targetFile = getFile();
    	codeSegment.indent(0);
    	codeSegment.indent();
    	for (int j = 0; j < columnlist.size(); j++) 
    	{
			// The put keyword is written once, before the first column; each column then adds its
			// own pointer, name and format line.
			if(j == 0) {
				codeSegment.addSourceCode("put \n");
			}
			      
    	    codeSegment.indent();
    	    IColumn column = (IColumn)columnlist.get(j);
    	    String columnName = "";
    	    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    	    codeSegment.addSourceCode(" @ " + column.getBeginPosition());
            codeSegment.addSourceCode(" " + columnName);
    	    codeSegment.addSourceCode(" " + column.getFormat() + " \n");
    	    codeSegment.unIndent();
    	}
    	codeSegment.addSourceCode(";\n");
    } 
    
    /**
     * Writes one put per column instead of one per row, so each numeric column can choose between
     * missval and its own value.
     */
    private void buildDelimitedPutStatementsWithNumericMissing(List columnlist, ICodeSegment codeSegment) throws MdException, RemoteException
    {
    	IStructuredExternalFile targetFile = getFile();
    	codeSegment.indent(0);
    	codeSegment.unIndent();
    	int numberColumns = columnlist.size();

    //If consecutive delimiters are not skipped, fields are always quoted.
    	if ( ((IDelimitedExternalFile)targetFile).isConsecutiveDelimiterSkippingEnabled())
    	{ //first case only output the columnname

    		for (int j = 0; j < numberColumns; j++)
    		{
    		    IColumn column = (IColumn)columnlist.get(j);
    		    String columnName = "";
    		    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    		    // Only numeric columns get the if/else; character columns are written as they are.
    		    if(column.getType() == BaseColumn.TYPE_NUMERIC)
    		    {
    		    	codeSegment.addSourceCode("   if (" + columnName + "=.) then\n");
    	    		codeSegment.addSourceCode("      put " + MISSING_VALUE_VARIABLE);
    	    		// Every put but the last ends in @; to hold the record open for the next
    	    		// column, and the last ends in ; to write the line. With three columns, the
    	    		// first two end @; and the third ends ;.
    	    		codeSegment.addSourceCode(j<(numberColumns-1)   ? " @;\n" : " ;\n");
    	    		codeSegment.addSourceCode("   else\n");
    	    		codeSegment.addSourceCode("      put " + columnName);
    	    		codeSegment.addSourceCode(j<(numberColumns-1)   ? " @;\n" : " ;\n");
    		    }
    		    else
    		    {
    		    	codeSegment.addSourceCode("   put " + columnName);
    		    	codeSegment.addSourceCode(j<(numberColumns-1)   ? " @;\n" : " ;\n");
    		    }	   
    		}
    		
    	}
    	else
    	{ //if the consecutive delimiters are not allowed, then always quote the field
    		// In non-skipping mode every value, missval included, is wrapped in the quote
    		// character, with +(-1) dropping the blanks on each side.
    		for (int j = 0; j < columnlist.size(); j++)
    		{
    		    IColumn column = (IColumn)columnlist.get(j);
    		    String columnName = "";
    		    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    		    if(column.getType() == BaseColumn.TYPE_NUMERIC)
    		    {
    	    		codeSegment.addSourceCode("   if (" );
    	    		codeSegment.addSourceCode(columnName + "=.) then\n");
    	    		codeSegment.addSourceCode("      put quote +(-1) ");
    	    		codeSegment.addSourceCode(MISSING_VALUE_VARIABLE);
    	    		codeSegment.addSourceCode(" +(-1) quote ");
    	    		codeSegment.addSourceCode(j<(numberColumns-1) ? " @;\n" : " ;\n");
    	    		codeSegment.addSourceCode("   else\n");
    	    		codeSegment.addSourceCode("      put quote +(-1) ");
    	    		codeSegment.addSourceCode(columnName);
    	    		codeSegment.addSourceCode(" +(-1) quote ");
    	    		codeSegment.addSourceCode(j<(numberColumns-1) ? " @;\n" : " ;\n");
    		    }
    		    else
    		    {
    		    	codeSegment.addSourceCode("   put quote  +(-1) " + columnName);
    	    		codeSegment.addSourceCode(" +(-1) quote ");
    	    		codeSegment.addSourceCode(j<(numberColumns-1)   ? " @;\n" : " ;\n");
    		    }  		    
    		}
    	}
    }
    
    /**
     * Returns iDefault for null or non-numeric input: ("", 1) gives 1 and ("4", 1) gives 4. The
     * NumberFormatException is swallowed here, whereas getInfileStatement lets it through.
     */
    private int convertStringToInt(String string, int iDefault)throws RemoteException
    {
    	int iVal = iDefault;
    	if (string != null)
    	{
    		try
    		{
    			iVal = Integer.parseInt(string);
    		}
    		catch (NumberFormatException ex)
    		{
    			//keep it default for now
    		}
    		
    	}
    	return iVal;
    }

    /**
     * Follows the same per-column put pattern as the delimited variant, using @ begin pointers.
     */
    private void buildFixedWidthPutStatementsWithNumericMissing(List columnlist, ICodeSegment codeSegment) throws MdException, RemoteException 
    {
    	IStructuredExternalFile targetFile = getFile();
    	codeSegment.indent(0);
    	codeSegment.unIndent();
    	int numberColumns = columnlist.size();
    	for (int j = 0; j < numberColumns; j++) {
    	    IColumn column = (IColumn)columnlist.get(j);
    	    String columnName = "";
    	    columnName = column.getColumnName( targetFile.isColumnQuotingNeeded() );
    	    // A missing numeric value writes missval at the column's start position without the
    	    // column's format. A present value, like every character column, is written with its
    	    // format.
    	    if(column.getType() == BaseColumn.TYPE_NUMERIC)
    	    {
	    		codeSegment.addSourceCode("   if (" + columnName + "=.) then\n");
	    		codeSegment.addSourceCode("      put @ " + column.getBeginPosition() + " ");
	    		codeSegment.addSourceCode(MISSING_VALUE_VARIABLE);
	    		codeSegment.addSourceCode(j<(numberColumns-1) ? " @;\n" : " ;\n");
	    		codeSegment.addSourceCode("   else\n");
	    		codeSegment.addSourceCode("      put @ " + column.getBeginPosition() + " "); 
	    		codeSegment.addSourceCode(columnName + " ");
	    		codeSegment.addSourceCode(column.getFormat());
	    		codeSegment.addSourceCode(j<(numberColumns-1) ? " @;\n" : " ;\n");
    	    }
    	    else
    	    {
    	    	codeSegment.addSourceCode("   put @ " + column.getBeginPosition());
	    		codeSegment.addSourceCode(" " + columnName);
	    		codeSegment.addSourceCode(" " + column.getFormat());
	    		codeSegment.addSourceCode(j<(numberColumns-1) ? " @;\n" : " ;\n");
    	    }
    			
    	}
    }
    
    /**
     * Emits a put of column names guarded by if ( _n_ = 1 ), so it runs only on the first
     * iteration of the step and the header is written once.
     */
    private void buildHeaderLine(List columnlist, ICodeSegment codeSegment, boolean override) throws RemoteException
    {
    	IStructuredExternalFile targetFile = getFile();
    	//add code to handle writing a header line only once
    	codeSegment.indent(0);
	    
    	// The header is emitted when the starting record number parses above 1, or when override
    	// is true. For example, "2" writes a header, while "1", "" and null (treated as 1) do not.
    	if ( (convertStringToInt(targetFile.getStartingRecordNumber(), 1 ) > 1) || override == true )
    	{
    		setOutputHeaderLine(true);
    		StringBuffer headerLine = new StringBuffer();
    		int clistSize = columnlist.size();
    		if ( isDelimited() )  //delimited header line
    		{
		    	// A delimited header is one quoted string of unquoted names joined by the
		    	// delimiter characters; for example, columns A, B and C with a comma give "A,B,C".
		    	String delimiter = ((IDelimitedExternalFile)targetFile).getDelimiters();
		    	headerLine.append("\"");
		    	for (int i = 0 ; i < clistSize ; i++) {
		    		IColumn column = (IColumn)columnlist.get(i);
		    		if(i < clistSize - 1)
		    			headerLine.append(column.getColumnName(false) + delimiter);
		    		else
		    			headerLine.append(column.getColumnName(false));
		    	}
		    	headerLine.append("\"");
		    	codeSegment.addSourceCode("if ( _n_ = 1 ) then \n");
		    	codeSegment.indent();
		    	codeSegment.addSourceCode("do;\n");
		    	codeSegment.indent();
		    	codeSegment.addSourceCode("put \n");
		    	codeSegment.indent();
		    	codeSegment.addSourceCode(headerLine.toString() +";\n");
		    	codeSegment.unIndent(100);
		    	codeSegment.addSourceCode("end;\n");
		    	codeSegment.unIndent();
    		}
    		else   //fixed width header line
    		{
    		
	    		// A fixed-width header writes each name as a quoted literal at its column's begin
	    		// position, e.g. @ 5 'NAME'.
	    		ArrayList columnNamesList = new ArrayList();
	    		for (int j = 0; j < columnlist.size(); j++)
				{
					IColumn col = (IColumn)columnlist.get(j);
					columnNamesList.add(col.getColumnName(false));
				}
				List columnPositionsList = new ArrayList();
				IColumn [] columns = getColumns();
				for (int k = 0; k < columnlist.size(); k++) 
				{
					IColumn col = columns[k];
					String position = String.valueOf(col.getBeginPosition());
					columnPositionsList.add(position);
				}
				codeSegment.addSourceCode("if ( _n_ = 1 ) then \n");
		    	codeSegment.indent();
		    	codeSegment.addSourceCode("do;\n");
		    	codeSegment.indent();
		    	codeSegment.addSourceCode("put \n");
		    	codeSegment.indent();
		    	for (int m = 0; m < columnNamesList.size(); m++)
				{
		    		IColumn columnP = (IColumn)columnlist.get(m);
		    		codeSegment.addSourceCode(" @ " + columnP.getBeginPosition());
		    		
		    		codeSegment.addSourceCode(" \'" +(String) columnNamesList.get(m));
		    		codeSegment.addSourceCode("\' \n") ;
				}
				// headerLine stays empty in this branch, so this only closes the put statement.
				codeSegment.addSourceCode(headerLine.toString() +";\n");
				codeSegment.unIndent();
		    	codeSegment.addSourceCode("end;\n");
		    	codeSegment.unIndent();

				codeSegment.unIndent();

    		}
    		codeSegment.unIndent();
    	}
    }
    
    public void setOutputHeaderLine(boolean headerLine)
    {
    	m_headerLineOutputFile = headerLine;
    }
    
    public boolean isOutputHeaderLine()
    {
    	return m_headerLineOutputFile;
    }

    /**
     * Builds a DATA step that reads the file into targetTableName, or emits the user-written code
     * after a %let that passes the target name in _OUTPUT.
     */
    @Override
	public StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment environment, 
			String targetTableName, 
			boolean targetIsView,
			String targetTableOptions,
			boolean mappingNeeded) 
    throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException 
    {
		ICodeSegment codeSegment = new CodeSegment(environment, this);

		getExternalTableSetupCode(codeSegment);
    	
		// A null or empty target name falls back to work.etls_EFITable.
		if (targetTableName == null || targetTableName.length() == 0)
		{
			targetTableName = "work.etls_EFITable";
		}
		
		if (isUsingUserWrittenCode())
		{
			// get user written code
			StringBuffer userCode = new StringBuffer();
			
			// %nrquote masks macro characters in the table name, so _OUTPUT holds it as plain
			// text.
			userCode.append( "%let _OUTPUT = %nrquote(").append(targetTableName).append("); \n\n" ); //this code is NOT in the source code editor
	
			codeSegment.addSourceCode(userCode);
			
			IUserWrittenCodeContainer userWrittenCode = getUserWrittenCode();
			if (userWrittenCode != null) {
				codeSegment.addSourceCode(userWrittenCode.getCode());
			}
			codeSegment.addSourceCode("\n");
		}  

		else
		{                   
			IStructuredExternalFile sourceFile = getFile();
			String hadoopConfigFileRef = codeSegment.getUniqueWorkTableName();
			
			sourceFile.getAccessServer();
			
            // When column names may contain special characters, the segment first emits the option
            // that lets such names be used as variable names.
            if (isSpecialCharacters()) {
            	codeSegment.genValidvarnameOptionAny(false);
            }
			
			// A special missing value setting becomes a MISSING statement placed before the DATA
			// statement.
			if (sourceFile.getSpecialMissingValue().length() > 0)
				codeSegment.addSourceCode("Missing "+  sourceFile.getSpecialMissingValue() + ";\n");
			
			codeSegment.addSourceCode("data "+targetTableName);
    		// The step becomes a view of the same name when the target is a view or when mapping
    		// is needed.
    		if(targetIsView || mappingNeeded)
    		{
    			codeSegment.addSourceCode(" / view = "+targetTableName);
    		}
    		if(targetTableOptions != null && targetTableOptions.length() > 0)
    		{
    			codeSegment.indent().addSourceCode("\n(").addSourceCode(targetTableOptions).addSourceCode(")\n").unIndent();
    		}
			codeSegment.addSourceCode(" ; \n").indent();
			// An infile override replaces the generated infile statement entirely, and its text is
			// used verbatim.
			if ( sourceFile.getInfileOverrideFlag() ) //append infile override text
			{	
				codeSegment.addSourceCode(sourceFile.getInfileOverrideText());			
			}
			else
			codeSegment.addSourceCode(getInfileStatement(hadoopConfigFileRef));

			codeSegment.addSourceCode("; \n");
			
			// The attribute and input statements follow the infile. The missing-value checks come
			// after them, so they test values already read.
			codeSegment.addSourceCode(getInputStatement(codeSegment));    
		
			
			if (sourceFile.getNumericMissingValue().length() > 0)
				codeSegment.addSourceCode(getSpecialNumericStatements(codeSegment));		
			codeSegment.addSourceCode("\n");
    		codeSegment.unIndent();
    		codeSegment.unIndent().addSourceCode("run; \n\n");
			
		}          
		
		return codeSegment.getGeneratedCode();
    }
    
    /**
     * This value identifies how this external file will be accessed by the WS (SAS).
     * @return
     *   The access method nickname of the file's access server, or
     *   WsAppServer.FILE_ACCESS_METHOD_DEFAULT if there is none.
     */
    @Override
	public String getAccessMethodNickName()
    {
    	// Returns the server's nickname when the file has an access server, and the workspace
    	// default otherwise.
    	if(getFile() != null)
    	{
    		IFileAccessServer server = getFile().getAccessServer();
    		if(server != null)
    		{
    			return server.getAccessMethodNickName();
    		}
    	}
    	return WsAppServer.FILE_ACCESS_METHOD_DEFAULT;
    }
    
    @Override
	public String getAccessMethodOptions(String fileRef) throws BadServerDefinitionException
    {
    	return this.getAccessMethodOptions(fileRef, false);
    }
    
    
    /**
     * The options to be applied to the generated filename() statement.
     * @param fileRef
     * @param includeDirectoryListing	Indicates whether to include any special options to
     * 									list the contents of a directory.
     * @return the server options, or an empty string if there is no access server
     * @throws BadServerDefinitionException
     */
    @Override
	public String getAccessMethodOptions(String fileRef, boolean includeDirectoryListing) throws BadServerDefinitionException
    {
    	if(getFile() != null)
    	{
	    	IFileAccessServer server = getFile().getAccessServer();
	    	if(server != null)
	    	{
		    	// The options come from the server for this fileRef; the directory listing option
		    	// is appended after a space only when it is requested and non-null.
		    	StringBuffer opts = new StringBuffer(server.getServerOptions(LibraryUtil.isApplicationUsingAuthDomainForPasswords(), true, fileRef, false));
		    	if(includeDirectoryListing)
		    	{
		    		if(server.getDirectoryListingOption() != null)
		    		{
		    			opts.append(" ").append(server.getDirectoryListingOption());
		    		}
		    	}
		    	return opts.toString();
	    	}
    	}
    	return "";
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IFile#getAccessMethodFileName(java.lang.String)
     */
    @Override
	public String getAccessMethodFileName(String fileName) throws BadServerDefinitionException
    {
        if (getFile() != null)
        {
        	IFileAccessServer server = getFile().getAccessServer();
        	if(server != null)
        	{
	        	// With an access server the name is mapped to that server's file path; without
	        	// one, it is returned unchanged.
	        	return server.getAccessMethodFilePath(fileName);
        	}
        }
        return fileName;
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IFile#getAccessMethodPreCode(java.lang.String)
     * 
     * Always returns null.
     */
    @Override
	public String getAccessMethodPreCode(String fileRef) throws ConfigurationException, CodegenException
    {
        if (getFile() != null)
        {
        }
        return null;
    }		
    
    /**
     * Same as the five-argument version, except that additionalInfileOptions reach the infile
     * statement through the private getInfileStatement, after the file's own options.
     */
    @Override
	public StringBuffer getDataStepCodeToCreateTable(ICodeGenerationEnvironment environment, 
			String targetTableName,
			boolean targetIsView,
			String targetTableOptions,
			boolean mappingNeeded,
			String additionalInfileOptions) 
    throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException 
    {
    	ICodeSegment codeSegment = new CodeSegment(environment, this);
    	
		getExternalTableSetupCode(codeSegment);
    	
		if (targetTableName == null || targetTableName.length() == 0)
		{
			targetTableName = "work.etls_EFITable";
		}
                    
		if (isUsingUserWrittenCode())
		{
			// get user written code
			StringBuffer userCode = new StringBuffer();
			
			userCode.append( "%let _OUTPUT = %nrquote(").append(targetTableName).append("); \n\n" ); //this code is NOT in the source code editor
	
			codeSegment.addSourceCode(userCode);
			
			IUserWrittenCodeContainer userWrittenCode = getUserWrittenCode();
			if (userWrittenCode != null) {
				codeSegment.addSourceCode(userWrittenCode.getCode());
			}
			codeSegment.addSourceCode("\n");
		}
		else
		{                   
			IStructuredExternalFile sourceFile = getFile();
			String hadoopConfigFileRef = codeSegment.getUniqueWorkTableName();
			
			sourceFile.getAccessServer();
			
            if (isSpecialCharacters()) {
            	codeSegment.genValidvarnameOptionAny(false);
            }
			
			if (sourceFile.getSpecialMissingValue().length() > 0)
				codeSegment.addSourceCode("Missing "+  sourceFile.getSpecialMissingValue() + ";\n");
			
			codeSegment.addSourceCode("data "+targetTableName);
    		if(targetIsView || mappingNeeded)
    		{
    			codeSegment.addSourceCode(" / view = "+targetTableName);
    		}
    		if(targetTableOptions != null && targetTableOptions.length() > 0)
    		{
    			codeSegment.indent().addSourceCode("\n(").addSourceCode(targetTableOptions).addSourceCode(")\n").unIndent();
    		}
			codeSegment.addSourceCode(" ; \n").indent();
			if ( sourceFile.getInfileOverrideFlag() ) //append infile override text
			{	
				codeSegment.addSourceCode(sourceFile.getInfileOverrideText());			
			}
			else
				codeSegment.addSourceCode(getInfileStatement(additionalInfileOptions, hadoopConfigFileRef));			

			codeSegment.addSourceCode("; \n");
			
			codeSegment.addSourceCode(getInputStatement(codeSegment));  
			
			if (sourceFile.getNumericMissingValue().length() > 0)
				codeSegment.addSourceCode(getSpecialNumericStatements(codeSegment));
			codeSegment.addSourceCode("\n");
    		codeSegment.unIndent();
    		codeSegment.unIndent().addSourceCode("run; \n\n");
			
		}
    	
        return codeSegment.getGeneratedCode();
    }

    /**
     * Builds the attribute statements and the input statement for all the
     * columns of the source file.
     * 
     * @param codeSegment the code segment used to build the column list
     * @return the attribute and input statements for all the columns of the source file
     */
	public StringBuffer getInputStatement(ICodeSegment codeSegment)
    {
    	StringBuffer code = new StringBuffer();

        // Column names are quoted when the file is case sensitive or allows special characters.
        boolean colsQuoted = isCaseSensitive() || isSpecialCharacters();
        //get all the attributes for the infile statement
        int numColumns = getColumnCount();

        ArrayList list = new ArrayList();
        // Fixed-width attribute statements omit informats; the input statement below applies each
        // column's informat at its position instead.
        boolean needInformats = true;
		if (isFixedWidth()) {
			needInformats = false;
		}
		for (int i = 0; i < numColumns; i++) 
	    {
	        IColumn column = getColumns()[i];
	        
	        code.append(column.getAttribStatement(colsQuoted, true, true, needInformats, false));

	        list.add(column);
	    }
        
        //now write out the input statement
		int listSize = list.size();
		// With no columns, the input keyword is left out, but the delimited branch still appends
		// the column list and a semicolon.
		if(listSize > 0)
		{
			code.append("\n").append("input ");
		}
//        1.  For delimited, just list the columns
//        2.  For fixed positional, use declared begin position and use indent statement
        if ( isDelimited() ) //the input statement only lists the columns
        {
        	// Delimited input only lists the names in order; the infile delimiter splits the
        	// values.
        	String colStatement = codeSegment.makeColumnList(list, "      ", colsQuoted);
   		 	code.append(colStatement);
   		 	
   		 	// @@ holds the input line, so several records can be read from one line.
   		 	if (((IDelimitedExternalFile)getFile()).isMultipleRecordsPerLineEnabled())
   		 	{
		        code.append("\n@@\n; \n");
            }
   		 	else
   		 		code.append("; \n");
        }
        else //non-delimited - use start and end position
        {
        	for (int j = 0; j < listSize; j++) 
    	    {
    	        IColumn column = (IColumn)list.get(j);
    	        String columnName = "";
    	        columnName = column.getColumnName(colsQuoted);
    	        int iStartValue = column.getBeginPosition();
				int iEndValue = column.getEndPosition();
				String startValue = String.valueOf(iStartValue);
				String endValue = String.valueOf(iEndValue);
				
				String informat = column.getInformat();
				
				// Each column takes one of three forms. With an informat: @ start name informat,
				// e.g. @ 5 AMT  comma10. With a positive end: name $ start-end for character, or
				// name start-end otherwise, e.g. NAME $ 1-20. Otherwise: @ start name, with $ for
				// character.
				if (informat.length() > 0)
				{
					code.append ("@ "+ startValue + " ");
					code.append(columnName).append(" ");
					code.append(" " + informat);
				}
				else if (iEndValue > 0)
				{
					code.append(columnName).append(" ");
					if (column.getType() == BaseColumn.TYPE_CHARACTER)
					{
						code.append("$ ");
					}
						code.append(startValue  + "-" + endValue );
				}
				else
				{
					code.append("@ "+ startValue + " ");
					code.append(columnName).append(" ");
					if (column.getType() == BaseColumn.TYPE_CHARACTER)
					{
						code.append("$ ");
					}
			    }	        

		      // Each column goes on its own indented line, and the last one closes the statement.
		      if ( j+1 == listSize )
		      {
		    	  code.append("; \n");
		      }
		      else
		      {
		    	  code.append("\n       ");
		      }
		    }
	    }
    	
        return code;
    }
    
   

    
    	
    /**
     * Generates the if/then/else statements that set numeric columns to missing
     * when they hold one of the file's numeric missing values.
     * @param codeSegment the code segment being generated
     * @return the statements, or an empty string if there are no columns
     */
	public String getSpecialNumericStatements(ICodeSegment codeSegment)
    {
    	IStructuredExternalFile sourceFile = getFile();

        StringBuffer missingString = new StringBuffer();

        IColumn[] columnList = getColumns();//get the columns
        int numColumns = getColumnCount();
        // No columns gives an empty string; an empty missing-value list gives one too.
        if (numColumns == 0) {
            return missingString.toString();
        }
        
        List missingList = sourceFile.getNumericMissingValues();

        if (!missingList.isEmpty())
        {
        	for (int i = 0; i < numColumns; i++) 
			{
				IColumn column = columnList[i];
				if (column.getType() == BaseColumn.TYPE_NUMERIC)
				{
					String columnName = "";
					columnName = column.getColumnName( sourceFile.isColumnQuotingNeeded() );
					// For each numeric column, each missing value adds one if, chained with else
					// if, that sets the column to missing. For example, values -99 and -999 on
					// column X give: if X = -99 then X = .; else if X = -999 then X = .;
					for (int j = 0; j < missingList.size(); j++)
					{
						// Values are inserted verbatim, so each must already be a valid numeric
						// literal in the generated code.
						String missingValue = (String)missingList.get(j);
						
						if (j > 0)
						{
							missingString.append("else if " + columnName + " = " + missingValue + " then \n");
						}
						else
						{
							missingString.append("if " + columnName + " = " + missingValue + " then \n");
						}
			    		missingString.append("   " + columnName + " = .;\n");
					}
				}
			}
        }

        return missingString.toString();
    }    
    
    // --------------------- Undoable Edits ------------------------
    
    private class UserWrittenExternalFileUndoable extends AbstractUndoableEdit
    {
        private boolean m_oldValue;
        private boolean m_newValue;
        
        /**
         * Holds both flag values so that undo and redo can replay them through
         * setUserWrittenExternalFile, which fires the change event again.
         */
        public UserWrittenExternalFileUndoable( boolean oldValue, boolean newValue )
        {
            super();
            
            m_newValue = newValue;
            m_oldValue = oldValue;
        }
        
        @Override
		public void undo()
        {
            // super.undo() runs first, so AbstractUndoableEdit checks canUndo and throws
            // CannotUndoException before any state changes.
            super.undo();
            
            setUserWrittenExternalFile(m_oldValue);
        }
        
        @Override
		public void redo()
        {
            super.redo();
            
            setUserWrittenExternalFile(m_newValue);
        }
    }
    
    /**
     * Replays the import swap through setFormatFileColumnImport, so the deleted-objects set and
     * the change event follow undo and redo as well.
     */
    private class SetFormatFileColumnUndoable extends AbstractUndoableEdit
    {
        private IFormatFileColumnImport m_oldValue;
        private IFormatFileColumnImport m_newValue;

        public SetFormatFileColumnUndoable(IFormatFileColumnImport oldValue, IFormatFileColumnImport newValue)
        {
            super();
            
            m_newValue = newValue;
            m_oldValue = oldValue;
        }
        
        @Override
		public void undo()
        {
            super.undo(); 
            setFormatFileColumnImport(m_oldValue);
        }
        
        @Override
		public void redo()
        {
            super.redo();
            
            setFormatFileColumnImport(m_newValue);
        }
    }
    
}
