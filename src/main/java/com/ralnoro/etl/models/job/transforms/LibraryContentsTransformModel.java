package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPasteModify;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.CopyPasteDependentItem;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICopyPasteAdvanced;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelectorTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.SASCodeGeneration;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This is a source table transform that extracts the contents of a SAS library.
 */
public class LibraryContentsTransformModel
  extends AbstractDataTransform
  implements IRowSelectorTransform,ICopyPasteAdvanced
{
  private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.contentreaders.SASLibraryContents";
  private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.transforms.contentreaders.SASLibraryContents";
  private static final String ARM_DISPLAY_NAME = "LibraryContents";
  /**
   * The row selector list persists row selectors, fires add and remove events, and registers this
   * transform as a listener on each selector. getRowSelector always uses only the first entry.
   */
  private ModelList    m_lRowSels = new cRowSelectorList(this, new String[] { "RowSelector:RowSelectorAdded",
                                                                             "RowSelector:RowSelectorRemoved" },
                                                         3, IRowSelector.class);
  public static final String ROW_SELECTOR_CHANGED = "LibraryContents:RowSelectorChanged";
  private IWorkTable m_srcTable;
  private static final String REMOTE_MACRO = "etls_remoteMacro";
  
/**
 * Constructs a transform object with a single default row selector.
 */
    public LibraryContentsTransformModel(String sID, IModel model)
    {
        super(sID, model);
        // Every new transform starts with one row selector, so getRowSelector returns non-null
        // until the list is cleared or deleted.
        IRowSelector rowSel = getModel().getObjectFactory().createNewRowSelector(getID());
        rowSel.setClassifierMapID(getClassifierMapId());
        m_lRowSels.add(rowSel);

    }
    
     /**
      * Deletes the source table, the row selectors and this transform from the OMR.
      */
     public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
     {
       // Delete source tables.
       if (m_srcTable!=null) {
           m_srcTable.deleteFromOMR(omr);
       }
        m_lRowSels.deleteFromOMR(omr);     // delete row selector objects
       super.deleteFromOMR(omr);    

     }

     
   /**
    * After the base IDs are remapped, the row selector's classifier map ID is refreshed. This
    * keeps the selector pointing at this transform's possibly new classifier map.
    */
   public void updateIDs(java.util.Map mapIDs)
    {
        super.updateIDs(mapIDs);
        IRowSelector rowSelector = getRowSelector();
        if (rowSelector != null) {
            rowSelector.updateIDs(mapIDs);
            rowSelector.setClassifierMapID(getClassifierMapId());
        }      
    }

    /**
     * Events from the row selector are re-fired as ROW_SELECTOR_CHANGED. A library change on the
     * source table is re-fired as data source added when the new library is non-null, and as
     * removed when it is null, with index 1.
     */
    public void notify(com.ralnoro.etl.models.NotifyEvent ev)
    {
        IRowSelector rowSelector = getRowSelector();
        if (ev.getSource() == rowSelector) {
            fireModelChangedEvent(ROW_SELECTOR_CHANGED, null);
        }
        ModelEvent me = ev.getModelEvent();
        // getSourceTables() is non-empty exactly when m_srcTable is set. This check relies on
        // getDataSourcesCount()>0, which implies a source table, to avoid indexing an empty array.
        if (me!=null && getDataSourcesCount()>0 &&
            "PhysicalTable:LibraryChanged".equals(me.getType()) &&
            me.getModelObject() == getSourceTables()[0] )
        {
            // Library changed event from our source table, re-fire it as a
            // data source added or removed event.
            this.fireModelChangedEvent(me.getData()!=null? 
                 "DataTransform.DataSourceAdded" : "DataTransform.DataSourceRemoved",
                 me.getData(),
                 new Integer(1));
        }
        super.notify(ev);
    }


/**
 * Returns an array (of one) containing the source table of this transform.
 *
 *
 * @return The source table of this transform.
 * @see com.ralnoro.etl.models.data.ITable
 */
    public ITable[] getSourceTables()
    {
        if (m_srcTable != null) {
            return new ITable[] { m_srcTable };
        }
        return new ITable[0];
    }


    /**
     * Add a data source to this transform.  A library becomes the library of the
     * source table; a work table becomes the source table and its library is added.
     */
    public void addDataSource(int iSource, IDataObject source)
    {
        // Only one library is allowed.
        // Also, pay attention to the case below, where we
        // are called with a table object.  If it's our source table, we pull out the
        // library & add that to our sources.  If we say no here for the library, we're 
        // never going to get the library of that table into the sources...
        if (source instanceof ILibrary
            && !((ILibrary) source).isClientLibrary()
            && !this.containsInDataSources(source))
        {
            setInputLibrary((ILibrary) source);  // set the data source on the source table.                        
            super.addDataSource(iSource, source);
        }
        // a work table becomes the source table.
        else if (source instanceof IWorkTable) 
        {
          // Set the library and table.
          m_srcTable = (IWorkTable) source;
          ILibrary lib = m_srcTable.getLibrary();
          if (lib != null && !containsInDataSources(lib)) {
              addDataSource(iSource, lib);
          }       
        }
    }

    /**
     * Removing a library clears the source table's library. Removing a work table stores it as the
     * source table, then removes its library through a recursive call guarded by
     * containsInDataSources.
     */
    public void removeDataSource(IDataObject source)
    {
        if (source instanceof ILibrary
            && this.containsInDataSources(source))
        {
            setInputLibrary(null);                     
            super.removeDataSource(source);
        }
        if (source instanceof IWorkTable) 
        {
          // Set the library and table.
          m_srcTable = (IWorkTable) source;
          ILibrary lib = m_srcTable.getLibrary();
          if (lib != null && this.containsInDataSources(lib) ) {
              removeDataSource(lib);
          }       
        }        
    }


/**
 * Adds the default data objects, settings, etc used when adding
 * this transform to a Job.
 */                                                                                  
public void addDefaultSettings()                                                     
{                                                                                    
    // The steps are grouped into one compound undoable so a single undo reverses the whole default
    // setup. The finally block ensures it is always closed.
    startCompoundUndoable();                                                         
    try                                                                              
    {                                                                                
        // Add the output table.                                                     
        IWorkTable target = addNewWorkTable();                                                
                                                                                     
        // Create the source table.                                                  
        IWorkTable source = getModel().getObjectFactory().createNewWorkTable(getID());
        source.setView(true);                                                        
        source.setName("Dictionary Table");                                          
        source.setSASTableName("dictionary.tables");
        setDefaultColumnsOnTables(source);                     
        // m_srcTable is set before addDataSource, so the library handling in addDataSource sees
        // the dictionary table as the source table.
        m_srcTable=source;
        addDataSource(source);                                                       
        mapColumns(source,target);                        
    }                                                                                
    finally                                                                          
    {                                                                                
        endCompoundUndoable();                                                       
    }                                                                                
} /* addDefaultSettings */                                                           

/**
 * The target is created as a view with the same dictionary columns as the source. This lets the
 * columns map one to one.
 */
public IWorkTable addNewWorkTable()
{
    startCompoundUndoable();
    try
    {
        IWorkTable table = super.addNewWorkTable();   // create target
        table.setView(true);
        setDefaultColumnsOnTables(table);
        mapColumns();
        return table;
    }
    finally
    {
        endCompoundUndoable();
    }
}
                         
/**
 * These definitions mirror dictionary.tables. Type 0 is used for character columns and 1 for
 * numeric columns. Each column's description is looked up by its name, so a new column also needs
 * a resource string with that name.
 */
protected void setDefaultColumnsOnTables(ITable table){
                         
         // Columns of dictionary.tables
         createColumn(table, "libname",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "memname",32,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "memtype",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "dbms_memtype",32,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "memlabel",256,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "typemem",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "crdate",8,BaseColumn.TYPE_NUMERIC,"DATETIME.","DATETIME."); 
         createColumn(table, "modate",8,BaseColumn.TYPE_NUMERIC,"DATETIME.","DATETIME."); 
         createColumn(table, "nobs",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "obslen",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "nvar",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "protect",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "compress",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "encrypt",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "npage",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "filesize",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "pcompress",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "reuse",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "bufsize",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "delobs",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "nlobs",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "maxvar",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "maxlabel",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "maxgen",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "gen",8,BaseColumn.TYPE_NUMERIC); 
         createColumn(table, "attr",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "indxtype",9,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "datarep",32,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "sortname",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "sorttype",4,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "sortchar",8,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "reqvector",24,BaseColumn.TYPE_CHARACTER,"$HEX48.","$HEX48."); 
         createColumn(table, "datarepname",170,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "encoding",256,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "audit",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "audit_before",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "audit_admin",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "audit_error",3,BaseColumn.TYPE_CHARACTER); 
         createColumn(table, "audit_data",3,BaseColumn.TYPE_CHARACTER); 

}                       
        
     protected IColumn createColumn(ITable table, String name,int length,int type){
         return createColumn(table,name,length,type,"","");
     }

     protected IColumn createColumn(ITable table, String name,int length,int type,String format,String informat){
         IColumn column = getModel().getObjectFactory().createNewColumn(getID());
         column.setName(name);
         column.setLength(length);
         column.setType(type);
         column.setFormat(format);
         column.setInformat(informat);
         column.setDescription( RB.getStringResource("LibraryContentsTransformModel.Column."+name+".desc.txt"));
         table.addColumn(column);
         return column;
     }
     
    
     /**
      * Returns the default name of the transform.  This will be a localized
      * display string.
      */
        protected String getDefaultName()
        {
            return RB.getStringResource("LibraryContentsTranformModel.Name.txt");
        }


     /**
      * Returns the name of the type of transform instance this is.
      */
     public String getDisplayType()
     {
        return RB.getStringResource("LibraryContentsTransformModel.DisplayType.txt");
     }  


     /**
      * Returns the ARM display name of this transform's type.
      */
     public String getAbsoluteName()                                           
     {
         return "LibraryContents";
     }  



    /**
     * Return the unique transform type identifier of this transform type.
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }
    
    
    /**
    * Return the class of this transform type.
    */
    protected String getTransformClass()
    {
        return TRANSFORMATION_CLASS;
    }

    /**
    * Return the role of the transform type. The role is just an attribute
    * of the transformation class that distinguishes between class versions.
    */
    protected String getTransformRole()
    {
        return TRANSFORMATION_ROLE;
    }    

/**
 * This transform is left out of column propagation because its columns are fixed by
 * dictionary.tables.
 */
public boolean isIncludedInPropagation() {
        return false;
}
    
    public IRowSelector getRowSelector()
   {
       if (!m_lRowSels.isEmpty()) {
           return (IRowSelector) m_lRowSels.get(0);
       }
       return null;
   }

    public java.util.List getRowSelectorList()
    {
        return m_lRowSels;
    }

    public IRowSelector[] getRowSelectorObjects()
    {
       return (IRowSelector[])m_lRowSels.toArray(new IRowSelector[m_lRowSels.size()]);  // a copy, so callers cannot change the list.
    }

    /**
     * Only the library is reported as a data source, never the dictionary table itself. The result
     * is an empty array when there is no source table or library.
     */
    public IDataObject[] getDataSources()
    {
        java.util.List dsList = new java.util.ArrayList();
        // put the library in the source list, not the metadata table
        ILibrary lib = this.getInputLibrary();
        if (lib != null) {
            dsList.add(lib);
        }
        return (IDataObject[])dsList.toArray(new IDataObject[dsList.size()]);
    }

    /** Returns the table object, not the OMR mirror object */
    public IPhysicalTable getSourceTable() {
        return m_srcTable;
    }

    /** Returns the library of the source table, or null if there is no source table. */
    public ILibrary getInputLibrary() {
        IPhysicalTable srcTable = getSourceTable();
        if (srcTable!=null) {
            return srcTable.getLibrary();
        }    
        return null;
    }
    
    protected void setInputLibrary(ILibrary library) {
        IPhysicalTable srcTable = getSourceTable();     
        if (srcTable!=null) {
            srcTable.setLibrary(library);
        }
    }


  /**
  * Given a server, return the specific server that this object will run on.  This normally
  * is just the server passed in, unless the source library needs a certain server to
  * generate specific SAS libname statements for it. 
  *
  * @param defaultServer The server being exported on or queried from the UI.
  * @return The server this object will run on if this was the server selected.  
  */
  public IServer getServerForStep(IServer defaultServer)
       throws BadServerDefinitionException, BadLibraryDefinitionException
  {
      // This line requires a source table. When the table has no code-generation library, the
      // passed server is returned unchanged.
      ILibrary library=getSourceTable().getCodeGenLibrary(defaultServer);
      if (library!=null) {
          return library.getBestServer(defaultServer);
      }
      return defaultServer;
  }

   //Determines if the libname is local or remote.
    protected boolean isLibraryRemoteFromStep(final IServer defaultServer)
        throws BadServerDefinitionException, BadLibraryDefinitionException
    {
         // A missing input library counts as local. The library's client library must be non-null
         // when an input library is set.
         ILibrary library=getInputLibrary();
          if (library!=null) {
             IServer libServer=library.getClientLibrary(defaultServer).getBestServer(defaultServer);
             return ! ObjectComparator.isEqual(defaultServer, libServer);
          }
          else {
            return false;
          }
    }
 

          
    /**
    * Generates the code of this transform inside a remote submit block when the input
    * library is remote from the default server.  Otherwise no code is added here.
    */

    public ICodeSegment getGeneratedRemoteCodeStart(IServer stepServer, ICodeSegment codeSegment, IServer currentServer, boolean isValidate) 
       throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
              BadLibraryDefinitionException, ServerException 
    {
        ICodeGenerationEnvironment environment=codeSegment.getCodeGenerationEnvironment();

        // These lines require at least one target and one source table. Without them the array
        // access throws ArrayIndexOutOfBoundsException.
        IPhysicalTable target=(IPhysicalTable) getTargetTables()[0];
        IPhysicalTable source = (IPhysicalTable) getSourceTables()[0];          

        // When the library is local to the step server, nothing is added here and getGeneratedCode
        // produces the code instead. The two methods test the same condition with opposite
        // outcomes, so each case generates code exactly once.
        if (isLibraryRemoteFromStep(environment.getDefaultServer())) 
        {
            boolean bTargetOnSameServer = target.isTableOnSameServer(source, environment.getDefaultServer());  
            boolean bTargetOnDefaultServer = target.getServer(environment.getDefaultServer())==environment.getDefaultServer();
            
            // The target is on the default server but not with the source:
            // delete it locally before the remote block.
            if (!bTargetOnSameServer && bTargetOnDefaultServer)
            {
               target.genTableDelete(codeSegment);
            }
   
            ILibrary library=getInputLibrary();

            //Get the server by finding client library and then getting the best server.
            IServer server = library.getClientLibrary(codeSegment.getCurrentServer()).getBestServer(stepServer);     
            ISASClientConnection conn = stepServer.getConnectClient(); 
  
            if (conn==null) {
              throw new CodegenException(MessageFormat.format(RB.getStringResource("Connect.MissingConnection.txt"),new String[]{stepServer.getName()}), this);
            }

            // The sign-on code is written once per server for each generation environment. Adding
            // the server to the cache stops a second sign-on to the same server later in the job.
            if (!environment.isOnSignonCache(stepServer)) {                                    
               conn.genAccessCode(codeSegment);   // sign on
               environment.addToSignonCache(stepServer);
            }
               
            codeSegment.genReturnCodeRemoteSetup(conn, codeSegment.getRuntimeStatsConnectMacros(codeSegment), isValidate);  // for getting rc to errorlog
            
            codeSegment.genRemoteMacroVariablesSetup(environment.getRemoteMacroVariables(),
                                                     conn.getHostName(), true).addSourceCode("\n");
            
            conn.genStartSubmit("sysrputsync = yes", codeSegment, true, codeSegment.isRunStatisticsEnabled(), codeSegment.isRunTableStatisticsEnabled());  // submit the sysrputsync statement outside the macro

            // While the remote block is open, the current server is switched to the library's
            // server. Calls that use codeSegment.getCurrentServer(), such as work-table names and
            // table options, then resolve against that server. It is reset to the default server
            // after genEndSubmit.
            environment.setCurrentServer(server);
            codeSegment.indent().addSourceCode("\n");              

            /* start the transform step macro on the remote server */
            if (codeSegment.isQuoting())
                codeSegment.genValidvarnameOptionAny(false);
            codeSegment.addSourceCode("%macro ").addSourceCode("etls_transformationStep").addSourceCode("(); \n").indent();
            
            // Either the target is on the same server as the source, so the query writes it directly,
            // or the query writes a work table that is then transferred to the target.
            
            String tableName = bTargetOnSameServer ? target.getFullNameQuotedAsNeeded(codeSegment)
                                                   : target.getWorkTableName(codeSegment.getCurrentServer(),codeSegment.isQuoting());
            String tableOptions = bTargetOnSameServer ? getTableOptionObject(target, false).getTableOptions(codeSegment.getCurrentServer())
                                                      : "";
            
            /**
             * Start building code by defining the access path libnames.
             */
            if (bTargetOnSameServer) {
                target.genAccessPath(codeSegment, null);
            }
            getLibraryQuery(codeSegment,tableName,tableOptions);
            // This is the third case: the target is on neither the source's server nor the default
            // server. The work table is uploaded to the target's server through a nested submit
            // opened from inside the library's remote session.
            if (!bTargetOnSameServer && !bTargetOnDefaultServer) {
                // need to send data to remote server           
                IServer targetServer = target.getServer(server);     
                ISASClientConnection targetConnection = targetServer.getConnectClient();

                if (targetConnection==null) {
                    throw new CodegenException(MessageFormat.format(RB.getStringResource("Connect.MissingConnection.txt"),new String[]{targetServer.getName()}), this);
                }
                
                // not on signon cache, add it.
                if (!environment.isOnSignonCache(targetServer)) {
                    targetConnection.genAccessCode(codeSegment);   // sign on
                    environment.addToSignonCache(targetServer);
                }

                codeSegment.genReturnCodeRemoteSetup(targetConnection, codeSegment.getRuntimeStatsConnectMacros(codeSegment), false);  // for getting rc to errorlog
                                        
                codeSegment.genRemoteMacroVariablesSetup(environment.getRemoteMacroVariables(),
                                                         targetConnection.getHostName(), true).addSourceCode("\n");
                
                targetConnection.genStartSubmit("sysrputsync = yes", codeSegment, true, codeSegment.isRunStatisticsEnabled(), codeSegment.isRunTableStatisticsEnabled());  // submit the sysrputsync statement outside the macro
        // The current server is switched to the target server, so the upload statement resolves
        // names and options against it. It is restored to the library's server after the nested
        // submit ends.
        environment.setCurrentServer(targetServer);
                codeSegment.indent().addSourceCode("\n");


                /* start the transform step macro on the remote server */
                if (codeSegment.isQuoting())
                    codeSegment.genValidvarnameOptionAny(false);
                codeSegment.addSourceCode("%macro ").addSourceCode("etls_transformationStep").addSourceCode("(); \n").indent();                        

                target.genAccessPath(codeSegment, null);
                target.genTableDelete(codeSegment);
                
                codeSegment.addSourceCode("proc upload data = ").addSourceCode(target.getWorkTableName(codeSegment.getCurrentServer(),codeSegment.isQuoting()))
                            .addSourceCode(" \n") 
                            .addSourceCode("     out = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment)); 
                String targetOptions=getTableOptionObject(target,false).getTableOptions(codeSegment.getCurrentServer());                                        
                if (targetOptions!=null && targetOptions.length()>0) {        
                    codeSegment.addSourceCode(" ").addSourceCode(targetOptions);    
                }
                    
                codeSegment.addSourceCode(";\n");

                codeSegment.addSourceCode("run;\n");

                codeSegment.genRCSetCall("&syserr");
                codeSegment.genReturnCodeRemoteEnding(false);
                codeSegment.unIndent();
                // the closing macro... 
                codeSegment.addSourceCode("\n").addSourceCode("%mend ").addSourceCode("etls_transformationStep").addSourceCode("; \n\n");
                codeSegment.addSourceCode("%").addSourceCode("etls_transformationStep").addSourceCode(";\n\n"); // invoking the macro
                codeSegment.unIndent();
                targetConnection.genEndSubmit(codeSegment, getJob().isRCSetSYSCCEnabled());                     
        // Reset server.
        environment.setCurrentServer(server);                     
            }
            else if (!bTargetOnSameServer && bTargetOnDefaultServer) {
                // Download table to the default server
                codeSegment.addSourceCode("proc download data = ").addSourceCode(target.getWorkTableName(codeSegment.getCurrentServer(),codeSegment.isQuoting()))                
                            .addSourceCode(" \n") 
                            .addSourceCode("     out = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment)); 

                String targetOptions=getTableOptionObject(target,false).getTableOptions(codeSegment.getCurrentServer());                                        
                if (targetOptions!=null && targetOptions.length()>0) {            
                    codeSegment.addSourceCode(" ").addSourceCode(targetOptions);    
                }        

                codeSegment.addSourceCode(";\n");

                codeSegment.addSourceCode("run;\n");

                codeSegment.genRCSetCall("&syserr");
            }
            codeSegment.genReturnCodeRemoteEnding(false);

            codeSegment.unIndent();
            // the closing macro... 
            codeSegment.addSourceCode("\n").addSourceCode("%mend " + "etls_transformationStep").addSourceCode("; \n\n");
            codeSegment.addSourceCode("%").addSourceCode("etls_transformationStep").addSourceCode(";\n\n"); // invoking the macro
            codeSegment.unIndent();

            conn.genEndSubmit(codeSegment, getJob().isRCSetSYSCCEnabled());       
            
            environment.setCurrentServer(environment.getDefaultServer());                
        }  

        return codeSegment;
    }    

    
    
    
    public ICodeSegment getGeneratedRemoteCodeEnd(IServer stepServer, ICodeSegment codeSegment, IServer currentServer, boolean isValidate)  
            throws CodegenException, BadServerDefinitionException, BadLibraryDefinitionException          
    {
        return codeSegment;
    }
    
  
  /**
   * Adds the query that reads dictionary.tables into targetName. The output is "where libname =
   * "LIBREF"" when a code-generation library exists, joined by " and " to the row selector text
   * when that text is not empty. Example: libref mylib with expression nobs > 0 gives where
   * libname = "MYLIB" and nobs > 0. With neither part, no where clause is written and every
   * library's tables are returned.
   */
  protected ICodeSegment getLibraryQuery(ICodeSegment codeSegment,String targetName, String targetOptions) 
         throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
  { 
      // The base code is generated before the library's access path, so any preamble it writes
      // comes first in the segment.
      super.getGeneratedCode(codeSegment);
         IPhysicalTable sourceTable=(IPhysicalTable)getSourceTables()[0]; 
         ILibrary sasLib=sourceTable.getCodeGenLibrary(codeSegment.getCurrentServer());

        // The where clause predicate
        String whereClause="";
                
        if (sasLib!=null) {
            // Generate the library statements now.  
            sasLib.genAccessPath(codeSegment);
        
           // dictionary.tables stores librefs in upper case, so the libref is upper-cased before
           // the comparison. A mixed-case libref would otherwise match no rows.
           String libref =sasLib.getLibref().toUpperCase();
           whereClause="where libname = \""+libref+"\"";
       }

        // Add any expression to the source-level SQL.
        IRowSelector rowSelector = getRowSelector();
        if (rowSelector != null) {
            ITextExpression expression = rowSelector.getExpression();
            if (expression != null) {
                String strExpression = expression.getText(codeSegment.getCurrentServer(),codeSegment.isQuoting());
                if (strExpression.length() > 0)
                {
                    if (strExpression.length() > 0)
                    {
                        if (whereClause.length()==0) {
                            whereClause = "where " + strExpression;
                        }
                        else 
                        {
                        whereClause = whereClause + " and "+strExpression;
                        }
                    }
                }
           }
        }

        
        IPhysicalTable target = (IPhysicalTable) getTargetTables()[0];                                        
        // Generate the target libname when the target is on the same server as the source.
        if (target.getLibrary() != null
            && sourceTable.isTableOnSameServer(target, codeSegment.getCurrentServer()))
        {
          target.genAccessPath(codeSegment, null);

        }
          
     getOrdinaryMappingCode(codeSegment, sourceTable, target, targetName, 
                            "dictionary.tables", null, targetOptions, target.isView() , 
                            true,
                            true,    // generate column 
                            null, null, false,
                            whereClause, null, null); 

        codeSegment.genRCSetCall("&sqlrc");
        return codeSegment;
  }

    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) 
       throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
              BadLibraryDefinitionException, ServerException 
    {   

        // This branch handles only the local case. If the target is on a different server, the
        // query fills a work table locally, and an rsubmit to the target's server then uploads
        // that table.
        if (!isLibraryRemoteFromStep(codeSegment.getDefaultServer())) {
            IPhysicalTable target = (IPhysicalTable) getTargetTables()[0];    
            IPhysicalTable source =  (IPhysicalTable) getSourceTables()[0];                               
            
            String targetName = target.getFullNameQuotedAsNeeded(codeSegment);
            String targetOptions = getTableOptionObject(target,false).getTableOptions(codeSegment.getCurrentServer());                                        
                                                     
            boolean stSameServer = target.isTableOnSameServer(source, codeSegment.getCurrentServer());

            if (!stSameServer) {                 
                 targetName = target.getWorkTableName(codeSegment.getCurrentServer(),codeSegment.isQuoting());
                 // If options were passed to the work table, they would be applied to the wrong
                 // table. The target's options are added only to the proc upload out= dataset.
                 targetOptions = "";  // don't pass options here, only on the eventual call to proc upload         
            }

            getLibraryQuery(codeSegment,targetName,targetOptions);
            if (!stSameServer) {                 
                ILibrary lib = target.getClientLibrary(codeSegment);
                IServer targetServer = lib.getBestServer(codeSegment.getCurrentServer());     

                if (codeSegment.isQuoting()) 
                    codeSegment.genValidvarnameOptionAny(false);  

                lib.genAccessPath(codeSegment);
                ISASClientConnection connection = targetServer.getConnectClient();

                if (connection==null) {
                    throw new CodegenException(MessageFormat.format(RB.getStringResource("Connect.MissingConnection.txt"),new String[]{targetServer.getName()}), this);
                }
                
                ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment();
                // This checks the cache for the current server, not the target server, and the
                // result only decides whether system options are written. Only the target server
                // is added to the cache here, when it is signed on.
                boolean alreadySignedOn=environment.isOnSignonCache(codeSegment.getCurrentServer());

                if (!environment.isOnSignonCache(targetServer)) {
                    connection.genAccessCode(codeSegment);   // sign on
                    environment.addToSignonCache(targetServer);
                }
                

                codeSegment.genReturnCodeRemoteSetup(connection, codeSegment.getRuntimeStatsConnectMacros(codeSegment), false);  // for getting rc to errorlog

               // Connect/RSubmit clause                                                 
               codeSegment.genRemoteMacroVariablesSetup(connection.getHostName()).addSourceCode("\n");                
               connection.genStartSubmit(SASCodeGeneration.SYSRPUTSYNC_YES, codeSegment, true, codeSegment.isRunStatisticsEnabled(), codeSegment.isRunTableStatisticsEnabled());  // remote macro needs a sysrputsync = yes option explicitly set

               codeSegment.addSourceCode("%macro ").addSourceCode(REMOTE_MACRO).addSourceCode("; \n").indent();
     
                 if (!alreadySignedOn) { 
                   codeSegment.genSystemOptions(getSystemOptions());
                 }
                
               if (codeSegment.isQuoting())
                   codeSegment.genValidvarnameOptionAny(false);

               
               // The existing target is removed before the upload writes to it.
               target.genTableDelete(codeSegment);          // get rid of target if it exists already
      
               // upload the work table to the target with the target's table options
                String tOptions=getTableOptionObject(target,false).getTableOptions(codeSegment.getCurrentServer());                                        
                codeSegment.addSourceCode("proc upload data = ").addSourceCode(targetName)
                            .addSourceCode(" \n") 
                            .addSourceCode("     out = ").addSourceCode(target.getFullNameQuotedAsNeeded(codeSegment));    
                          
                           if (tOptions!=null && tOptions.length()>0) {            
                               codeSegment.addSourceCode(" ").addSourceCode(tOptions);   
                           }                             

                codeSegment.addSourceCode(";\n");
                codeSegment.addSourceCode("run;\n");
                
              codeSegment.genRCSetCall("&syserr");
                codeSegment.genReturnCodeRemoteEnding(false);
               codeSegment.unIndent();     
                // invoke the macro.
               codeSegment.addSourceCode("%mend ").addSourceCode(REMOTE_MACRO).addSourceCode("; \n")
                          .addSourceCode("%").addSourceCode(REMOTE_MACRO).addSourceCode("; \n\n").unIndent();                              
                connection.genEndSubmit(codeSegment, getJob().isRCSetSYSCCEnabled());
             }
        }          
        return codeSegment;
    }

      /**
     * Generates no libname statements for the targets; the code of this transform
     * generates the libname statements it needs itself.
     */
     public ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment codeSegment) 
            throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
      {
       return codeSegment;
      }
   

    /**
     * Deletes the source table, the row selectors and this transform.
     */
    public void delete()
    {
      // Delete source tables.
      if (m_srcTable!=null) {
          m_srcTable.delete();
      }

      m_lRowSels.delete();     // delete row selector objects
      super.delete();
    }

   
  /**
   * The row selector list is reloaded only when the classifier map has associated row selectors.
   * Otherwise the default selector from the constructor stays in place. The object is then marked
   * unchanged, because loading is not an edit.
   */
  public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
  {
    super.loadFromOMR(omr);

    ClassifierMap mdoCM = getClassifierMapObject(omr);
 
    AssociationList rows = mdoCM.getAssociatedRowSelectors();
    if (!rows.isEmpty()) {
        m_lRowSels.loadFromOMR(omr, rows);
    }    
    setChanged(false);
  }
  
    
    public boolean isComplete()
    {
        return super.isComplete() && m_lRowSels.isComplete();
    }
    
    public java.util.List getReasonsIncomplete()
    {
        java.util.List lReasons = super.getReasonsIncomplete();
        lReasons.addAll(m_lRowSels.getReasonsIncomplete());
        return lReasons;
    }   

    protected boolean doesNoSourcesMeanIncomplete() {
        return false;
    }

 public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
  {
    // Nothing is written unless the object has changed.
    if (!isChanged()) return;
    
    super.saveToOMR(omr);
    
    ClassifierMap mdoCM = getClassifierMapObject(omr);

    if (m_srcTable!=null) {
        m_srcTable.saveToOMR(omr);
        
        // the source table is the only transform source.
        java.util.List sources = mdoCM.getClassifierSources(false);
        // The classifier sources are cleared first, so the metadata always lists just the one
        // source table and never a stale or duplicated one.
        sources.clear();
        sources.add(omr.acquireOMRObject(m_srcTable));
    }
    
    m_lRowSels.saveToOMR(omr, mdoCM.getAssociatedRowSelectors(false));    // save row selector objects
    setChanged(false);
  }
  
    /**
     * A null selector is rejected, and setting the same instance again is ignored. Otherwise the
     * list is replaced so it holds exactly one selector. Selectors are added and removed through
     * the list, so listeners are moved along with them.
     */
    public void setRowSelector(IRowSelector newRowSelector)
    {
        if (newRowSelector == null) {
            throw new IllegalArgumentException("row selector cannot be null");
        }

        // Nothing to do if this row selector is already set.
        IRowSelector rowSel = getRowSelector();
        if (rowSel == newRowSelector) {
            return;
        }

        m_lRowSels.clear();
        m_lRowSels.add(newRowSelector);
    }

  public void replaceTargetTable(ITable oldTable, ITable newTable, java.util.Map columnsMap) {
        startCompoundUndoable();
        try
        {

            IRowSelector rowSelector = getRowSelector();
            // This line assumes a row selector exists and throws NullPointerException if the list
            // is empty. The expression is remapped before the base replacement changes the target.
            if (rowSelector.getExpression() != null) {
                rowSelector.getExpression().replaceTableColumns(oldTable, newTable);
            }
            super.replaceTargetTable(oldTable, newTable, columnsMap);
            getRowSelector().setTable(newTable);
        }
        finally {
            endCompoundUndoable();
        }
    } 
    
    /**
     * The row selector is bound to the new target, and its expression columns are remapped onto
     * that target. The method assumes the target is an ITable.
     */
    public void addDataTarget(IDataObject target)
    {
        super.addDataTarget(target);
        IRowSelector rowSelector = getRowSelector();
        if (rowSelector != null) {
            rowSelector.setTable((ITable)target);
            if (rowSelector.getExpression() != null) {
                rowSelector.getExpression().replaceTableColumns(null, (ITable)target);
            }
        }    
    }
    
    /**
     * The selector is detached before the base removal, so it never refers to a removed target.
     */
    public void removeDataTarget(IDataObject target)
    {
        IRowSelector rowSelector = getRowSelector();
        if (rowSelector != null) {
            rowSelector.setTable(null);
        }
        super.removeDataTarget(target);
    }


    // Row selector list that registers this transform as listener of its row selectors.

    private class cRowSelectorList extends ModelList
    {         
        public cRowSelectorList (AbstractPersistableObject owner, String[] aEventIDs, int ePersistenceType, Class clsAllowedType)
        {
            super (owner, aEventIDs, ePersistenceType, clsAllowedType);
        }
        /**
         * Every added selector gets this transform's classifier map ID and listener. When a target
         * exists, the selector is bound to the first target.
         */
        protected void addImpl(int iObj, Object obj)
        {
            super.addImpl(iObj, obj);

            IRowSelector rowSel = (IRowSelector) obj;
            rowSel.setClassifierMapID(LibraryContentsTransformModel.this.getClassifierMapId());
            rowSel.addNotifyListener(LibraryContentsTransformModel.this);
            
            // other initialization for new RowSelector
            if (LibraryContentsTransformModel.this.getTargetTables().length>0) {
                rowSel.setTable(LibraryContentsTransformModel.this.getTargetTables()[0]);                                           
            }
        }

        /**
         * The listener is unregistered before removal, so a removed selector no longer notifies
         * this transform.
         */
        protected Object removeImpl(int iObject)
        {

            IRowSelector rowSel = (IRowSelector) get(iObject);
            rowSel.removeNotifyListener(LibraryContentsTransformModel.this);

            return super.removeImpl(iObject);
        }

    }
    
    /**
     * When copying, the source table is copied along with the transform. The result is null when
     * there is no source table.
     */
    public java.util.List<CopyPasteDependentItem> getAdditionalCopyObjects()
    {
        return m_srcTable!=null ? Arrays.asList(new CopyPasteDependentItem(m_srcTable, true, false)) : null;
    }

    /**
     * The pasted source table is reset to the dictionary.tables view setup that addDefaultSettings
     * uses.
     */
    public java.util.List<IObject> pasteAction() throws MdException, RemoteException
    {
        super.pasteAction();
        if (m_srcTable!=null) {
            // paste action means, set the table setup.  
            m_srcTable.setView(true);
            m_srcTable.setName("Dictionary Table");
            m_srcTable.setSASTableName("dictionary.tables");                        
        }
        return new ArrayList<IObject>();
    }
    
    public java.util.List<IPasteModify> getPasteChildObjects()
    {
        return m_srcTable!=null ? Arrays.asList(new IPasteModify[] { m_srcTable }) : null;
    }
    
    public java.util.List<IObject> getDependentObjects()
    {
        return null;
    }
    

}
