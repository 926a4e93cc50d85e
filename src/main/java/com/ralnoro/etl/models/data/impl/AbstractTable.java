/*
 * Keeps a table model's ordered columns, role references, view flag, name-quoting flags (case
 * sensitivity and special characters) and web-stream marker, and moves them to and from a metadata
 * repository through an OMRAdapter. Column and role edits go through list objects that fire the
 * named change events, while the flag setters record undoable edits and fire their own events.
 * saveToOMR writes the table name, columns, roles and quotation settings, but only when the table
 * or one of its columns reports a change. loadFromOMR reads them back in the same order and then
 * clears the changed state. The quoting flags are coupled: special characters force case
 * sensitivity on, and case sensitivity cannot be turned off while special characters are on.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.impl.AbstractPrimaryModelList;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.DBMSNamesPropertyHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * AbstractTable
 * Table implementation.
 */
public abstract class AbstractTable extends AbstractDataObject implements ITable
{	
    /**
     * Ordered columns held in a ColumnsList, which saves them as objects this table owns; several
     * methods cast it to ModelList to reach move, load and delete.
     */
    protected List m_lColumns;
    private boolean m_bView;
    
    private static final String WEB_STREAM_NAME = "ETLS_WEB_STREAM";
    private boolean m_bCaseSensitive;
    
    private boolean m_bSpecialCharacters;
    
    private static final String DBMSNAMES = "DBMSNames";
    private static final String CASE = "Case";
    private static final String SPECIAL_CHARS = "SpecChar";
    private static final String NO = "N";
    private static final String YES = "Y";
    
    /**
     * Role references only: the roles are saved as references, not as objects this table owns,
     * unlike the columns.
     */
    private ModelList m_lRoles;
     
    /**
     * Plain flag with no undo record, no change event, and no read or write by the repository
     * methods here.
     */
    private boolean m_bUseConnectUsing;
    //-----------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------
	public AbstractTable(String sID, IModel model) 
	{
		super(sID, model);
		m_lColumns = new ColumnsList();
		m_lRoles = new ModelList( this, new String[] 
		 { 
		     "Table::RoleAdded",            
		     "Table::RoleRemoved"            
		 }, ModelList.SAVE_REFERENCES_ONLY, IRole.class );
		m_bView = false;
        // New tables take their quoting defaults from the global settings; only an exact "Y" turns
        // a flag on.
        m_bCaseSensitive = YES.equals(DBMSNamesPropertyHandler.getGlobalCaseValue());
        m_bSpecialCharacters = YES.equals(DBMSNamesPropertyHandler.getGlobalSpecCharValue());
	}
    //-----------------------------------------------------------------------
    // ITable
    //-----------------------------------------------------------------------
    public int getColumnCount()
    {
        return m_lColumns.size();
    }    
    public IColumn[] getColumns() 
	{
        return ( IColumn[] )m_lColumns.toArray( new IColumn[m_lColumns.size()] );
	}
	public void addColumn(IColumn column) 
	{
        // Appending is an insert at index size(), so both add paths share the list's add handling.
        addColumn(m_lColumns.size(), column);
	}	
    public void addColumn(int iColumn, IColumn column)
    {
        m_lColumns.add(iColumn, column);
    }
	public void removeColumn(IColumn column) 
	{
        m_lColumns.remove(column);
	}
    public void notify(NotifyEvent ev)
    {
        // A change coming from one of this table's columns is re-fired as an OBJECT_CHANGED event
        // of the table itself; any other source goes to the superclass handling.
        Object source = ev.getSource();
        if (source instanceof IColumn)
        {
            fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, ev.getModelEvent() );
        }
        else
        {
            super.notify(ev);
        }
    }	
    public void moveColumn(IColumn column, int iTo)
    {
        ((ModelList)m_lColumns).move(column, iTo);
    }
    public int indexOfColumn(IColumn column) 
	{
		return m_lColumns.indexOf(column);
	}	
	public boolean containsColumn(IColumn column) 
	{
		return m_lColumns.contains(column);
	}
	public boolean containsColumnOfType(int columnType) 
	{
        IColumn[] cols = this.getColumns();
		for (int i = 0; i < cols.length; i++)
		{
            if (cols[i].getType() == columnType)
            {
                return true;
            }
		}
		return false;
	}
	public IColumn getColumnWithMatchingName(String columnName)
	{
		return getColumnWithMatchingName(columnName, true);
	}
	public IColumn getColumnWithMatchingName(String columnName, boolean useCase)
	{
        // Case is honoured only when the caller asks for it and the table name is quoted; for
        // example, on a table with both flags off, "Amount" matches a column named "AMOUNT" even
        // through the one-argument overload.
        return getColumnWithMatchingName(getColumns(), columnName, useCase && isQuoted());
	}
	public static IColumn getColumnWithMatchingName(
        IColumn[] cols,
		String columnName, 
		boolean useCase)
	{		
		// Linear scan that returns the first column whose name matches, or null when none does or
		// the array is empty.
		for (int i = 0; i < cols.length; i++)
		{			
			if (cols[i].equalsName(columnName, useCase))
			{
				return cols[i];	
			}
		}
		return null;
	}
	/**
	 * See ITable interface
	 */
	public void removeUnmappedColumns() 
	{
		// All column removals below are grouped into one compound undoable, and the finally block
		// closes it even if a lookup throws.
		startCompoundUndoable();
		try
		{
			// Iterating over a snapshot array keeps removeColumn from disturbing the loop index.
			IColumn[] aColumns = getColumns();
			for (int iColumn = 0; iColumn < aColumns.length; iColumn++) 
			{
				boolean bMapped = false;
				// A column is kept if it is a source in any mapping of a transform that consumes
				// this table; the !bMapped guard stops the search at the first hit.
				IDataTransform[] aConsumerTransforms = getConsumerTransforms();
				for (int iTransform = 0;
					 iTransform < aConsumerTransforms.length && !bMapped;
					 iTransform++) 
				{
					IMapping[] aMappings = aConsumerTransforms[iTransform].getMappings();
					for (int iMapping = 0;
						 iMapping < aMappings.length && !bMapped;
						 iMapping++) 
					{
						if (aMappings[iMapping].containsInSources(aColumns[iColumn])) 
						{
							bMapped = true;
						}
					}
				}
				// Otherwise it is kept if it is a target in any mapping of a transform that
				// produces this table.
				IDataTransform[] aProducerTransforms = getProducerTransforms();
				for (int iTransform = 0;
					 iTransform < aProducerTransforms.length && !bMapped;
					 iTransform++) 
				{
					IMapping[] aMappings = aProducerTransforms[iTransform].getMappings();
					for (int iMapping = 0;
						 iMapping < aMappings.length && !bMapped;
						 iMapping++) 
					{
						if (aMappings[iMapping].containsInTargets(aColumns[iColumn])) 
						{
							bMapped = true;
						}
					}
				}
				// A column found in no mapping of either side, including every column when the
				// table has no transforms, is removed.
				if (!bMapped) 
				{
					removeColumn(aColumns[iColumn]);
				}
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}
	
	public void setView(boolean bView)
	{
		// Setting the current value is a no-op, so no undo entry or event is produced.
		if (m_bView == bView) 
		{
			return;
		}
		if (isUndoSupported()) 
		{
			// The edit stores only the new value; undo restores its negation, which is correct
			// because the setter returned early when nothing would change.
			undoableEditHappened(new SetViewUndoable(bView));
		}
		m_bView = bView;
		fireModelChangedEvent("Table:ViewChanged", null);
	}
	public boolean isView()
	{
		return m_bView;
	}
    /** 
     * See IDataObject interface
     */
    public boolean isSpecialCharacters()
    {
        return m_bSpecialCharacters;
    }
    /** 
     * See IDataObject interface
     */
    public void setSpecialCharacters(boolean bSpecialChars)
    {
        if (m_bSpecialCharacters == bSpecialChars) 
        {
            return;
        }
        
        if (isUndoSupported())
        {
            startCompoundUndoable();
        }
        
        try
        {
            // Turning special characters on first forces case sensitivity on, which keeps the rule
            // checked in setCaseSensitive; both changes sit in the same compound undoable.
            if (bSpecialChars && !isCaseSensitive())
            {
                setCaseSensitive(true);
            }
    
            if (isUndoSupported()) 
            {
                undoableEditHappened(new SetSpecialCharsUndoable(bSpecialChars));
            }
        }
    
        finally
        {
            if (isUndoSupported())
            {
                endCompoundUndoable();
            }
        }            

        // The flag is assigned only after the undo records are made and the compound edit is
        // closed.
        m_bSpecialCharacters = bSpecialChars;
        fireModelChangedEvent("Table:SpecialCharsChanged", null);
    }
    /**
     * See IDataObject interface
     */
    public boolean isCaseSensitive()
    {
        return m_bCaseSensitive;
    }
    /**
     * See IDataObject interface
     */
    public void setCaseSensitive(boolean bCaseChars)
    {
        if (m_bCaseSensitive == bCaseChars) 
        {
            return;
        }
        
        // Rejects case-insensitive while special characters are on; callers must clear special
        // characters first, as loadQuotationSettings does.
        if (m_bSpecialCharacters && !bCaseChars)
        {
            //we cannot allow users to set the case sensitive option to false  
            //for a table that already has use special characters.  A table cannot 
            //be special characters without being case sensitive.
            throw new UnsupportedOperationException( "case-sensitive flag cannot be set "+
                "to false when special characters flag is true" );
        }
        
        if (isUndoSupported()) 
        {
            undoableEditHappened(new SetCaseUndoable(bCaseChars));
        }
        
        m_bCaseSensitive = bCaseChars;
        fireModelChangedEvent("Table:CaseChanged", null);
    }
    
    /** 
     * See IDataObject interface 
     */
    public boolean isQuoted()
    {
        // A name is quoted when either flag is on; this also decides case-sensitive column
        // matching above.
        return (isCaseSensitive() || isSpecialCharacters());
    }
    /**
     * See IDataObject interface
     */
    public String getTableName()
    {
        return getTableName(isQuoted(), false);
    }
    /** 
     * See IDataObject Interface
     */
    public String getTableName(boolean quotes, boolean passthru)
    {
        // With quotes the name is wrapped by DBMSNamesUtil, passing the passthru flag on; without
        // them the raw name is returned.
        if (quotes)
        {
            return DBMSNamesUtil.getQuotedString(getName(), passthru);
        }
        return getName();
    }
    
    /**
     * See IDataObject Interface
     */
    public String getTableName(boolean quotes)
    {
        return getTableName(quotes, false);
    }
    
    /**
     *  See IDataObject interface 
     */
    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment) 
        throws CodegenException, MdException, RemoteException, 
            BadServerDefinitionException, BadLibraryDefinitionException, 
            ServerException
        {
            return super.getGeneratedDefaultParameterCode(codeSegment);
        }    
    
	protected ITransform getTransform()
	{
		// Prefers the first consumer transform, then the first producer transform, and gives null
		// for a table that is not connected to any transform.
		if (getConsumerTransforms().length > 0) 
		{
			return getConsumerTransforms()[0];
		} 
		else if (getProducerTransforms().length > 0) 
		{
			return getProducerTransforms()[0];
		} 
		else 
		{
			return null;
		}		
	}
	public IRole[] getRoles() 
	{
		return ( IRole[] )m_lRoles.toArray( new IRole[m_lRoles.size()] );
	}
	
	public void addRole(IRole role)
	{
		addRole(m_lRoles.size(), role);
	}
	
	public void addRole(int index, IRole role)
	{
		m_lRoles.add(index, role);
	}
	
	public void removeRole(IRole role) 
	{
		m_lRoles.remove(role);
	}	
    public void dump(PrintStream strm)
    {
        super.dump(strm);
        // Column dumps follow the superclass output, wrapped in Columns tags.
        strm.println("<Columns>");
        for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++) 
        {
            ((IColumn)m_lColumns.get(iColumn)).dump(strm);
        }
        strm.println("</Columns>");
    }
	public boolean isChanged() 
	{
		if (super.isChanged())
		{
			return true;
		}
		// A table counts as changed when its own state changed or any single column did, so a
		// column edit alone still triggers a save.
		for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++) 
		{
			IColumn column = (IColumn)m_lColumns.get(iColumn);
			if (column.isChanged()) 
			{
				return true;
			}
		}
		return false;
	}	
    //-----------------------------------------------------------------------
    // IModel
    //-----------------------------------------------------------------------
	public void saveXMLToStream(OutputStream strm) throws IOException
    {
    }
	public void loadXMLFromStream(InputStream strm) throws IOException
	{
	}
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException 
	{
		// Unchanged tables and columns are not written at all.
		if (!isChanged()) 
		{
			return;
		}
		
		super.saveToOMR(omr);
		// The table name is set after the superclass save, on the repository object acquired for
		// this model.
		DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);
		mdoTable.setTableName(getName());
		saveColumns(omr);
		saveRoles(omr);
        saveQuotationSettings(omr);
	}
	
	protected void saveColumns(OMRAdapter omr) throws MdException, RemoteException 
	{
		DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);
		List lColumns = mdoTable.getColumns(false);
		// The repository column list is cleared and rebuilt, so its order matches the local order
		// and columns removed locally drop out.
		lColumns.clear();
		for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++) 
		{
			IColumn column = (IColumn)m_lColumns.get(iColumn);
			// Each column is saved before its repository object is added to the table's list.
			column.saveToOMR(omr);
			lColumns.add(omr.acquireOMRObject(column));
		}
	}

	protected void saveRoles(OMRAdapter omr) throws MdException, RemoteException 
	{
		DataTable table = (DataTable)omr.acquireOMRObject(this);
		// Only references to the roles are written into the table's role list.
		m_lRoles.saveToOMR( omr, table.getRoles(false) );
	}
    
    /**
     * Saves the special characters and case sensitivity properties
     */
    protected void saveQuotationSettings(OMRAdapter omr)
        throws RemoteException, MdException
    {        
        // Flags are stored as "Y" or "N" text in the DBMSNames property set, matching what
        // loadQuotationSettings reads back.
        String caseSetting = isCaseSensitive() ? YES : NO;
        String specCharSetting = isSpecialCharacters() ? YES : NO;
        
        savePropertyToOMR(omr, DBMSNAMES, CASE, CASE, "", 
            caseSetting, Types.CHAR, 
            USE_PROPERTYSET_PROPERTIES);

        savePropertyToOMR(omr, DBMSNAMES, SPECIAL_CHARS, SPECIAL_CHARS, "", 
            specCharSetting, Types.CHAR, 
            USE_PROPERTYSET_PROPERTIES);
    }
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException 
	{
		super.loadFromOMR(omr);
		loadColumns(omr);
		loadRoles(omr);
        loadQuotationSettings(omr);
		// Runs last, after the setters called during loading, so a freshly loaded table starts
		// unchanged.
		setChanged(false);
	}
	
	protected void loadColumns(OMRAdapter omr) throws MdException, RemoteException 
	{
		DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);
		((ModelList)m_lColumns).loadFromOMR( omr, mdoTable.getColumns());
	}
	
	protected void loadRoles(OMRAdapter omr) throws MdException, RemoteException 
	{
		DataTable table = (DataTable)omr.acquireOMRObject(this);
		m_lRoles.loadFromOMR( omr, table.getRoles() );
	}
    
    /**
     * Loads the correct special characters and case sensitivity properties
     */
    protected void loadQuotationSettings(OMRAdapter omr)
        throws MdException, RemoteException
    { 
        // A missing property falls back to "N", and the check below ignores case, so "y" also
        // counts as on.
        String caseSetting = 
            loadPropertyFromOMR(omr, DBMSNAMES, CASE, NO, USE_PROPERTYSET_PROPERTIES);

        String specCharSetting = 
            loadPropertyFromOMR(omr, DBMSNAMES, SPECIAL_CHARS, NO, USE_PROPERTYSET_PROPERTIES);        
        
        //special characters are set first, since a table with special 
        //characters must also be case sensitive
        setSpecialCharacters(specCharSetting.equalsIgnoreCase(YES));
        // Example of why the order matters: current state special on and case on, stored N and N;
        // clearing special characters first lets case be cleared, while the reverse order would
        // throw.
        setCaseSensitive(caseSetting.equalsIgnoreCase(YES));
    }
	public void delete()
	{
		((ModelList)m_lColumns).delete();		
		super.delete();
	}
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException 
	{
		// A table that was never saved has nothing to delete in the repository.
		if (isNew()) 
		{
			return;
		}
		// Each column is deleted from the repository before the table itself.
		for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++) 
		{
			((IColumn)m_lColumns.get(iColumn)).deleteFromOMR(omr);
		}
		super.deleteFromOMR(omr);
	}
	public Map getOMRLoadTemplateMap() 
	{
		Map map = super.getOMRLoadTemplateMap();
		// Adds "Columns" to the associations loaded for this repository type; this expects the
		// superclass map to already hold a list for the type.
		List lAssociations = (List)map.get(getOMRType());
		lAssociations.add("Columns");
		return map;
	}
    public boolean isWebStream()
    {
        IExtendedAttribute[] attributes = this.getExtendedAttributes();
        for( int i=0; i < attributes.length; i++)
        {
            // Any extended attribute with this name, in any letter case, marks the table as a web
            // stream.
            if (WEB_STREAM_NAME.equalsIgnoreCase(attributes[i].getName()) )
                return true;
        }
        return false;
    }
    public void setIsWebStream(boolean isWebStream)
    {
        // Only turning the marker on is handled; false leaves any existing attribute in place.
        if (!isWebStream)
            return;
        IExtendedAttribute[] attributes = this.getExtendedAttributes();
        // An existing marker means nothing is added, so the attribute is never duplicated.
        for( int i=0; i < attributes.length; i++)
        {
            if (WEB_STREAM_NAME.equalsIgnoreCase(attributes[i].getName()) )
                return;
        }
        
        List extAttrs = this.getExtendedAttributesList();
        this.startCompoundUndoable();
        try
        {
            // The new attribute is created for this table's ID, then named and appended inside one
            // compound undoable.
            IExtendedAttribute attribute = this.getObjectFactory().
                createNewExtendedAttribute( this.getID() );
            attribute.setName( WEB_STREAM_NAME );
            extAttrs.add( attribute );
        }
        finally
        {
            this.endCompoundUndoable();
        }
    }
    public boolean isWebStreamDataSource()
    {
        return false;
    }
    public boolean isWebStreamDataTarget()
    {
        return false;
    }
    
    public void setUseConnectUsing(boolean bUseConnectUsing)
    {
        m_bUseConnectUsing = bUseConnectUsing;
    }
    public boolean getUseConnectUsing()
    {
        return m_bUseConnectUsing;
    }    
    
    //-----------------------------------------------------------------------
    // Columns list
    //-----------------------------------------------------------------------
    private class ColumnsList extends AbstractPrimaryModelList
    {
        public ColumnsList()
        {
            // Column add, remove and move each fire the table event named here, and columns are
            // saved as objects this table owns.
            super(AbstractTable.this, new String[] 
                { 
                    "Table:ColumnAdded", 
                    "Table:ColumnRemoved",
                    "Table:ColumnMoved"
                },
                ModelList.SAVE_AS_OWNER_OF_OBJECTS,
                IColumn.class);
            // Lets changes inside columns reach the table, where notify re-fires them as table
            // changes.
            setOwnerNotified(true);
        }
        /**
         * Called with an added column to point its table reference at this table.
         */
        protected void addTo(Object secondary)
        {
            ((IColumn)secondary).setTable(AbstractTable.this);
        }
        /**
         * Called with a removed column to clear its table reference.
         */
        protected void removeFrom(Object secondary)
        {   
            ((IColumn)secondary).setTable(null);
        }
    }
    
    //-----------------------------------------------------------------------
    // Undoable Edits
    //-----------------------------------------------------------------------
    private class SetSpecialCharsUndoable extends AbstractUndoableEdit
    {
        private boolean m_bSpecialChars;
        
        public SetSpecialCharsUndoable(boolean bSpecialChars)
        {
            m_bSpecialChars = bSpecialChars;
        }
        /**
         * Undo sets the opposite of the recorded value, going through the setter so the coupling
         * with case sensitivity is applied again.
         */
        public void undo()
        {
            super.undo();
            setSpecialCharacters(!m_bSpecialChars);
        }
        
        public void redo()
        {
            super.redo();
            setSpecialCharacters(m_bSpecialChars);
        }
    }
    
    private class SetCaseUndoable extends AbstractUndoableEdit
    {
        private boolean m_bCase;
        
        public SetCaseUndoable(boolean bCaseChars)
        {
            m_bCase = bCaseChars;
        }
        /**
         * Undoing a change to case-sensitive false sets it true again; undoing a change to true
         * calls the setter with false, which throws while special characters are still on.
         */
        public void undo()
        {
            super.undo();
            setCaseSensitive(!m_bCase);
        }
        
        public void redo()
        {
            super.redo();
            setCaseSensitive(m_bCase);
        }
    }
	private class SetViewUndoable extends AbstractUndoableEdit 
	{
		private boolean m_bNewView;
		public SetViewUndoable(boolean bNewView) 
		{
			m_bNewView = bNewView;
		}
		/**
		 * Restores the previous view flag through setView, which fires the view-changed event
		 * again.
		 */
		public void undo() 
		{
			super.undo();
			setView(!m_bNewView);
		}
		public void redo() 
		{
			super.redo();
			setView(m_bNewView);
		}
	}
}
