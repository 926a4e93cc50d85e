package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.QueryClause;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a list of columns to sort by. It is the model of the OrderByClause.
 */
public class BaseSorting extends AbstractPersistableObject implements ISorting {
	
	/** The name and role of the property set holding the column properties. */
	protected final static String PROPERTY_SET_NAME = "ColumnProperties";

	/** The constant for the sort order property. */
	protected final static String PROPERTY_NAME_SORT_ORDER = "SortOrder";

	/** The list of sort columns. */
	private List m_lSortColumns = new ModelList(this,
		new String[] { "Sorting:ColumnAdded", "Sorting:ColumnRemoved" }, ModelList.SAVE_BY_OWNER, ISortColumn.class);

	/** The option to use when the sort is NOTSORTED. */
	private String m_sNotSortedOption;

	/** If the SAS syntax is SORTBY (1) or ORDERBY(2) */
	private int m_iSyntaxType;

	/** The set of property set trackers. A tracker is needed to know if a property set was deleted. */
	protected List m_lPropertySetTrackers = new ArrayList();

	private HashMap m_hmLocationToRememberedColumns;
	
	protected boolean m_bChangedDuringLoad;
	
	/**
	 * Constructs an <code>BaseSorting</code> with the specified ID. By default the SAS sort
	 * syntax is SORTBY.
	 * 
	 * @param sID The ID of the <code>BaseSorting</code>.
	 * @param model The owning model.
	 */
	public BaseSorting(String sID, IModel model) {
		super(sID, model);

		// SORTBY syntax
		m_iSyntaxType = 1;
		m_hmLocationToRememberedColumns = new HashMap();
		m_bChangedDuringLoad = false;
	}

	public String getDefaultName() {
		return "Order By Clause";
	}
	
	/**
	 * Gets the array of <code>SortColumn</code>s.
	 * 
	 * @return The <code>SortColumn</code>s.
	 */
	public ISortColumn[] getSortColumns() {
		return (ISortColumn[]) m_lSortColumns.toArray(new ISortColumn[m_lSortColumns.size()]);
	}

	/**
	 * Gets the List of <code>SortColumn</code>s. This List must not be modified.
	 * 
	 * @return The List of <code>SortColumn</code>s.
	 */
	public List getSortColumnList() {
		return m_lSortColumns;
	}

	/**
	 * Creates a sort column for the specified column.
	 * 
	 * @param column The column.
	 * @return The sort column.
	 */
	public ISortColumn createSortColumn(IColumn column) {
		return getModel().getObjectFactory().createNewSortColumn(getID(), column);
	}

	/**
	 * Adds the specified <code>SortColumn</code>.
	 * 
	 * @param sortColumn The <code>SortColumn</code>.
	 */
	public void addSortColumn(ISortColumn sortColumn) {
		addSortColumn(m_lSortColumns.size(), sortColumn);
	}

	/**
	 * Adds the specified <code>SortColumn</code> at the specified location.
	 * 
	 * @param index The location.
	 * @param sortColumn The <code>SortColumn</code>.
	 */
	public void addSortColumn(int index, ISortColumn sortColumn) {
		// The sort column is inserted first, and the listener is attached afterwards. A sort
		// column with no column is still added to the list, but nothing listens to it.
		m_lSortColumns.add(index, sortColumn);

		// get the column
		IColumn col = sortColumn.getColumn();

		// listen for changes on the column
		if (col != null) {
			col.addNotifyListener(this);
		}
	}

	/**
	 * Removes the specified <code>SortColumn</code>
	 * 
	 * @param sortColumn The <code>SortColumn</code>.
	 */
	public void removeSortColumn(ISortColumn sortColumn) {
		// get the column
		IColumn col = sortColumn.getColumn();

		// stop listening to the column
		if (col != null) {
			// The listener is detached before the removal so that this object stops getting events
			// from a column that it no longer sorts by.
			col.removeNotifyListener(this);
		}

		m_lSortColumns.remove(sortColumn);
	}

	/**
	 * Removes all <code>SortColumn</code>s one by one, so a removal event is sent for each.
	 */
	public void removeAllSortColumns() {        
        // The loop works on a copy of the list, so removing entries one by one does not affect the
        // iteration.
        ISortColumn[] aISortColumn = getSortColumns();        
        for(int i=0;i<aISortColumn.length;i++)
            removeSortColumn(aISortColumn[i]);
	}       
    

	/**
	 * Whether the specified <code>SortColumn</code> exists.
	 * 
	 * @return true if the specified <code>SortColumn</code> exists, false otherwise.
	 */
	public boolean containsSortColumn(ISortColumn sortColumn) {
		return m_lSortColumns.contains(sortColumn);
	}

	/**
	 * Gets the index of the specified <code>SortColumn</code>.
	 * 
	 * @return The index of the specified <code>SortColumn</code>.
	 */
	public int indexOfSortColumn(ISortColumn sortColumn) {
		return m_lSortColumns.indexOf(sortColumn);
	}

	/**
	 * Whether the specified column exists in the list of <code>SortColumn</code>s.
	 * 
	 * @param column	A column.
	 * @return	true if the column exists in the list of <code>SortColumn</code>s, false otherwise.
	 */
	public boolean containsColumn(IColumn column) {
		// find the column in the list
		for (int i = 0; i < m_lSortColumns.size(); i++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);

			if (sortColumn.containsColumn(column)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The <code>SortColumn</code> which contains the specified column.
	 * 
	 * @param column	A column.
	 * @return	The <code>SortColumn</code> which contains the specified column.
	 */
	public ISortColumn getSortColumnContainingColumn(IColumn column) {
		// find the column in the list
		for (int i = 0; i < m_lSortColumns.size(); i++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);

			// Matching here uses object identity on the direct column. containsColumn instead asks
			// each sort column, so the two lookups can give different results.
			if (sortColumn.getColumn() == column) {
				return sortColumn;
			}
		}

		return null;
	}

	/**
	 * Returns a boolean to indicates whether <code>this</code> contains the sort name of the 
	 * specified column. 
	 * @param column
	 * @return 
	 */
	public boolean containsRememberedColumn(IColumn column) {
		String sName = getRememberedName(column);
		return m_hmLocationToRememberedColumns.containsKey(sName);
	}
	
	/**
	 * Gets the remember name of the specified column.
	 * 
	 * @param column The column.
	 * @return The remember name.
	 */
	private String getRememberedName(IColumn column) {
		// The key is the column name, a space, and the type. Two columns with the same name but
		// different types get separate entries. A later column with the same name and type takes
		// over an earlier entry.
		return column.getName() + " " + column.getType();
	}
	
	/**
	 * Replaces the sort columns that use columns of the old table with the matching columns
	 * (same name and type) of the new table.
	 * 
	 * @param oldTable The old table.
	 * @param newTable The new table, possibly null.
	 */
	public void replaceSortColumns(ITable oldTable, ITable newTable) {
		
		if (oldTable == null) {
			return;
		}
		
		// Every replacement made in this call is grouped into a single compound undo step. The
		// finally block makes sure the group is closed even if an exception is thrown.
		startCompoundUndoable();
		try {
			IColumn[] oldColumns = oldTable.getColumns();
			
			IColumn[] newColumns = null;
			if (newTable != null) {
				newColumns = newTable.getColumns();
			}
			
			for (int i = 0; i < oldColumns.length; i++) {
				if (containsColumn(oldColumns[i])) {
					
					if (newColumns != null) {
						for (int j = 0; j < newColumns.length; j++) {
							// A new column matches only if both the quoted column name and the
							// type are equal. Old columns that have no match are left as they are.
							if (newColumns[j].getColumnName(true).equals(oldColumns[i].getColumnName(true))
									&& newColumns[j].getType() == oldColumns[i].getType()) {
								replaceSortColumn(oldColumns[i], newColumns[j]);
								break;
							}
						}
						
					} else {
						// Without a new table, every sort column that uses the old table is
						// removed and its state is remembered, so it can be restored later through
						// replaceSortColumn(null, column).
						replaceSortColumn(oldColumns[i], null);
					}
				}
			}
			
		} finally {
			endCompoundUndoable();	
		}
	}
	
	/**
	 * Replaces the specified old column in any <code>SortColumn</code>s with the new column. If the old column is null then
	 * just adds the new column if previously present.
	 * 
	 * @param oldColumn The old column, possibly null.
	 * @param newColumn The new column.
	 */
	public void replaceSortColumn(IColumn oldColumn, IColumn newColumn) {	
		startCompoundUndoable();
		try {
			if (oldColumn == null) {
				// A null oldColumn means a column is coming back. The sort column is rebuilt only
				// if a direction and position were stored under its name-and-type key when it was
				// taken away.
				if (newColumn != null && containsRememberedColumn(newColumn) ) {
					String sName = getRememberedName(newColumn);					
					Object rememberedAttrs = m_hmLocationToRememberedColumns.get(sName);					
	
					// Recreate column in previous position with previous order.
					ISortColumn sortColumn = createSortColumn(newColumn);
					setRememberedAttributesToNewSortColumn(rememberedAttrs, sortColumn);
					// The stored position is reused as it was saved. If other sort columns were
					// removed in the meantime, that position can be past the end of the list. The
					// column is then added at the end of the list.
					addSortColumnToRememberedLocation(rememberedAttrs, sortColumn);
					
					// Empty remembered column locations.
					m_hmLocationToRememberedColumns.remove(sName);
				}
			} else if (containsColumn(oldColumn)) {
				
				ISortColumn oldSortColumn = getSortColumnContainingColumn(oldColumn);
				String sName = getRememberedName(oldColumn);
				
				// A null newColumn means the column is going away. Its direction and index are
				// saved before the removal, because the index can no longer be read after the sort
				// column is out of the list.
				if (newColumn == null) {
					// Preserve sort direction and position of deactivated column.
					Object rememberedAttrs = createRememberedAttributesObject();
					setOldSortColumnAttributesInRememberedObject(rememberedAttrs, oldSortColumn);					
					m_hmLocationToRememberedColumns.put(sName, rememberedAttrs);
					removeSortColumn(oldSortColumn);	
				} else {
					// When the column is swapped in place, the sort column keeps its position and
					// direction. Any stale remembered entry for the old name is removed.
					oldSortColumn.setColumn(newColumn);
					m_hmLocationToRememberedColumns.remove(sName);
				}
			}
		} finally {
			endCompoundUndoable();
		}
	}

	/**
	 * Creates a model object to remember sort column attributes like location and direction.
	 * 
	 * @return An Object.
	 */
	protected Object createRememberedAttributesObject() {
		return new RememberedSortColumnAttributes();
	}

	/**
	 * Sets the attributes of the given <code>SortColumn</code> with the values stored in the 
	 * specified model object.  
	 * 
	 * @param rememberedAttrs The remembered attributes.
	 * @param sortColumn The sort column. 
	 */
	protected void setRememberedAttributesToNewSortColumn(Object rememberedAttrs, ISortColumn sortColumn) {
		sortColumn.setDirection(((RememberedSortColumnAttributes) rememberedAttrs).getDirection());
	}
	
	/**
	 * Adds the <code>SortColumn</code> to the location stored in the passed-in model object.
	 * 
	 * @param rememberedAttrs A model object containing the previous remembered location.
	 * @param sortColumn A <code>SortColumn</code>.
	 */	
	protected void addSortColumnToRememberedLocation(Object rememberedAttrs, ISortColumn sortColumn) {
		addSortColumn(Math.min(((RememberedSortColumnAttributes)rememberedAttrs).getLocation(), m_lSortColumns.size()), sortColumn);
	}
	
	/**
	 * Sets the attributes of a <code>SortColumn</code> to be deleted into a model object.
	 * 
	 * @param rememberedAttrs A model object containing the previous remembered location.
	 * @param oldSortColumn A <code>SortColumn</code> to be deleted.
	 */	
	protected void setOldSortColumnAttributesInRememberedObject(Object rememberedAttrs, ISortColumn oldSortColumn) {
		RememberedSortColumnAttributes attrs = ((RememberedSortColumnAttributes)rememberedAttrs);
		attrs.setLocation(getSortColumnList().indexOf(oldSortColumn));
		attrs.setDirection(oldSortColumn.getDirection());
	}
	
	/**
	 * Replaces all columns in all sort columns in order from the first column with the new columns
	 * that match the old columns in the <code>SortColumn</code>s 
	 * in the ordered list.
	 * 
	 * @param newColumns The new columns.
	 * @param sTableName The name of the table that gave rise to the columns
	 */
	public void replaceSortColumns(IColumn[] newColumns, String sTableName) 
	{		
		// Walks the sort columns by index while the list is being changed. A match swaps the sort
		// column at index j, so the list length stays the same. A miss removes the entry, and the
		// index is then stepped back so that the entry which slid into slot j is also checked.
		for(int j=0;j<m_lSortColumns.size();j++)
		{
			boolean bFound = false;
			ISortColumn oldSortColumn = (ISortColumn)m_lSortColumns.get(j);
			for(int i=0;i<newColumns.length;i++) 
			{
				IColumn newCol = newColumns[i];
				//if column names are the same then remove the old sort column and create 
				//a new one to take its place 
				if(oldSortColumn.getColumn().getColumnName(true).equals(newColumns[i].getColumnName(true))) {					
					// The old sort column is removed before its direction is read. The object
					// itself is still in hand, so getDirection on the next lines still returns its
					// value.
					removeSortColumn(oldSortColumn);					
					newCol.getTable();
					ISortColumn newSortCol = createSortColumn(newCol);					
					newSortCol.setDirection(oldSortColumn.getDirection());
					replaceAdditionalProperties(oldSortColumn, newSortCol);
					// The replacement goes back in at the old index j, which keeps the order of
					// the clause the same.
					addSortColumn(j,newSortCol);
					bFound = true;
					break;
				}
			}	
			
			if(!bFound) {
				// For example, with three sort columns where the second has no match, the third
				// moves to index 1. The decrement that follows makes the loop check index 1 again.
				removeSortColumn(oldSortColumn);
				// the next sort column has moved into this position
				j--;
			}
		}	
	}

	/**
	 * Called from replaceSortColumns.
	 * 
	 * @param oldSortColumn The old sort column.
	 * @param newSortColumn The new sort column.
	 */
	protected void replaceAdditionalProperties(ISortColumn oldSortColumn, ISortColumn newSortColumn) {
	
	}
	
	
	public void notify(NotifyEvent ev) {
		// if the column has been removed then remove the sort column associated with it
		if (ev.getType() == NotifyEvent.OBJECT_DELETED) {			
			IColumn column = (IColumn) ev.getSource();
			
			// get the sort column that contains the specified column
			if (containsColumn(column)) {				
				// get the sort column
				ISortColumn sortColumn = getSortColumnContainingColumn(column);

				// remove the sort column - a notification is sent from here
				removeSortColumn(sortColumn);				
			}
		}

		super.notify(ev);
	}

	/**
	 * Returns the number of associated columns.
	 * 
	 * @return The number of associated columns
	 */
	public int size() {
		return m_lSortColumns.size();
	}

	/**
	 * Gets the columns for all the <code>SortColumn</code>s.
	 * 
	 * @return The columns for all the <code>SortColumn</code>s.
	 */
	public IColumn[] getColumnObjects() {
		IColumn[] aCols = new IColumn[m_lSortColumns.size()];
		for (int i = 0; i < m_lSortColumns.size(); i++) {
			// get the column and add it to the array
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);
			aCols[i] = sortColumn.getColumn();
		}

		return aCols;
	}

	/**
	 * Sets the option for not sorted. This will only be used in the "by" syntax.
	 * 
	 * @param sNotSorted The not sorted option.
	 */
	public void setNotSorted(String sNotSorted) {
		m_sNotSortedOption = sNotSorted;
	}

	/**
	 * Gets the option for not sorted.
	 * 
	 * @return The not sorted option.
	 * @see #setNotSorted
	 */
	public String getNotSorted() {
		return m_sNotSortedOption;
	}

	/**
	 * Indicates whether this object or any of its children has changed.
	 * 
	 * @return true if the object or any of its children has changed; false otherwise.
	 */
	public boolean isChanged() {
		return super.isChanged() || hasSortColumnsChanged();
	}

	/**
	 * Indicates whether any of the SortColumns have changed.
	 * 
	 * @return true if any of the SortColumns have changed; false otherwise.
	 */
	private boolean hasSortColumnsChanged() {
		for (int iColumn = 0; iColumn < m_lSortColumns.size(); iColumn++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(iColumn);

			if (sortColumn.isChanged()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Indicates whether this object is currently in a complete state. In order to be complete this
	 * object must contain at least one <code>SortColumn</code>.
	 * 
	 * @return true if the code generated from this object will be complete, false otherwise.
	 */
	public boolean isComplete() {
		// An empty clause is reported as incomplete.
		return super.isComplete() && size() > 0;
	}

	/**
	 * Gets the code segment containing the generated code for this object.
	 * 
	 * @param parentSegment The parent code segment.
	 * @param passthru Whether the column requires passthru connections.
	 * @return The code segment.
	 * @throws CodegenException The code generation exception, if any.
	 */
	public ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean passthru)
		throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
			BadLibraryDefinitionException, ServerException {
		// create code segment
		ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);

		// With no sort columns, an empty segment is returned and no by or order by text is
		// produced.
		if (size() == 0) {
			return codeSegment;
		}

		// add code to code segment
		codeSegment.addSourceCode(getCode(codeSegment.isQuoting(), passthru));

		return codeSegment;
	}

	/**
	 * Gets the "by" or "order by" clause.
	 * 
	 * @param quoting Whether column name should be quoted.
	 * @param passthru Whether column names should be prefixed for passthru.
	 */
	public StringBuffer getCode(boolean quoting, boolean passthru) {
		StringBuffer code = new StringBuffer();

		// if there are no sort columns then return
		if (size() == 0) {
			return code;
		}

		// if we are using ORDER BY syntax
		if (getSyntaxType() == 2) {
			// The description is emitted as a block comment only when it is non-empty. This
			// assumes getDescription never returns null.
			String desc = getDescription();
			if (desc.length() > 0) {
				code.append("/* ").append(desc).append(" */\n");
			}

			// write out the order by
			code.append("order by").append("\n");

			// append each sort column
			for (int i = 0; i < size(); i++) {				
				ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);
				IColumn column = sortColumn.getColumn();
				code.append("   ").append(getCodeGeneratedColumnName(column,quoting,passthru));
				
				// append the direction.
				String sDirection = sortColumn.getDirection();
				// The comparison is exact and case-sensitive here. The BY branch ignores case and
				// calls the method on the direction itself, so a null direction fails there.
				if ("descending".equals(sDirection)) 
					code.append(" ").append("desc");				
					
				// add separator except for last column
				if (i != size() - 1) {
					// A comma goes between columns but not after the last one. For example,
					// columns a and b descending give "   a,", then "   b desc".
					code.append(",");
					code.append("\n");
				}
			}
			code.append("\n");
		} else {// use BY syntax

			// write out the by
			code.append("by").append("\n");

			// append each sort column
			for (int i = 0; i < size(); i++) {
				ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);
				IColumn column = sortColumn.getColumn();

				// append the direction.
				String sDirection = sortColumn.getDirection();
				
				// only append descending. the "ascending" is just assumed
				if (sDirection.equalsIgnoreCase("descending")) 
					code.append("descending").append(" ");				

				code.append("   ").append(column.getColumnName(quoting));
				code.append("\n");
			}

			// append the not sorted option if applicable
			String notSortedOpt = getNotSorted();
			if (notSortedOpt != null) {				
				// The not-sorted option is added as given, just before the closing semicolon.
				code.append(getNotSorted());
			}

			// write the final semicolon
			code.append(";\n");
		}

		return code;
	}

	/**
	 * Gets the name of the column for use in the generated code.
	 * @param column	The column.
	 * @param quoting	Whether the column should be quoted.
	 * @param passthru	Whether passthru code generation is used. 
	 * @return	The name of the column for use in the generated code.
	 */
	protected String getCodeGeneratedColumnName(IColumn column, boolean quoting, boolean passthru) {	
		return column.getColumnName(quoting,passthru);		
	}
	
	
	/**
	 * Gets the type of syntax in use.
	 * 
	 * @return The Syntax type.
	 */
	public int getSyntaxType() {
		return m_iSyntaxType;
	}

	/**
	 * Sets the "by" or "order by" syntax type. The default is "by" syntax.
	 * 
	 * @param iSyntaxType The syntax type.
	 */
	public void setSyntaxType(int iSyntaxType) {
		m_iSyntaxType = iSyntaxType;
	}

	/* Methods necessary to implement OMR persistence. */
	/**
	 * Gets the OMR type for this object.
	 * 
	 * @return The OMR type for this object.
	 */
	public String getOMRType() {
		return "OrderByClause";
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// An unchanged object is not written at all. Writing it again would replace the tracker
		// IDs and delete objects for no reason.
		if (!isChanged()) {
			return;
		}

		super.saveToOMR(omr);

		QueryClause mdoClause = (QueryClause) omr.acquireOMRObject(this);

		// clear the property sets
		List lPropertySets = mdoClause.getPropertySets(false); // false bypasses
															   // auto-loading
		lPropertySets.clear();

		// create a new set of property set trackers
		List lOldPropertyTrackers = m_lPropertySetTrackers;
		// The old trackers are kept so their IDs can be reused by savePropertiesToOMR. Any
		// trackers left over afterwards are deleted by deletePropertiesFromOMR.
		m_lPropertySetTrackers = new ArrayList();

		// clear the columns
		List lColumns = mdoClause.getColumns(false); // passing false bypasses
													 // auto-loading
		lColumns.clear();

		// write each column associated with the sort column to the
		// metadata object and save
		for (int iColumn = 0; iColumn < m_lSortColumns.size(); iColumn++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(iColumn);

			// get the column
			IColumn column = sortColumn.getColumn();

			// the column may be null; skip sort columns without a column
			if (column != null) {
				// get the column OMR object and add to the list
				lColumns.add(omr.acquireOMRObject(column));

				// do the property sets
				savePropertiesToOMR(omr, lPropertySets, sortColumn, lOldPropertyTrackers);

				// save the column
				column.saveToOMR(omr);
			}
		}

		// clean up property sets, custom associations and properties left unused
		// in the old property trackers
		deletePropertiesFromOMR(omr, lOldPropertyTrackers);

		// clear columns and property sets changed flags
		for (int i = 0; i < m_lSortColumns.size(); i++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);
			sortColumn.setChanged(false);
		}

		// clear dirty flag
		setChanged(false);
	}

	/**
	 * Persistent properties of the column for which ordering is wanted.  
	 */
	protected void savePropertiesToOMR(OMRAdapter omr,List lPropertySets, ISortColumn sortColumn, List lPropertyTrackers) 
		throws MdException, RemoteException
	{
		// get or create the necessary IDs
		String sPropSetID = createIDForNewObject();
		String sCustAssocID = createIDForNewObject();

		// use IDs from property tracker, if it exists
		PropertySetTracker tracker = null;
		if (!lPropertyTrackers.isEmpty()) {
			// pull the first one off the list
			tracker = (PropertySetTracker) lPropertyTrackers.remove(0);

			// retrieve the IDs
			sPropSetID = tracker.m_sPropertySetID;
			sCustAssocID = tracker.m_sCustomAssocID;
		}
		
		// get the property set object
		PropertySet mdoPropSet = (PropertySet) omr.acquireOMRObject(sPropSetID, "PropertySet");
		mdoPropSet.setName(PROPERTY_SET_NAME);
		mdoPropSet.setSetRole(PROPERTY_SET_NAME);
		lPropertySets.add(mdoPropSet); 

		// clear custom associations and get the custom associations from the property set
		List lCustAssoc = mdoPropSet.getCustomAssociations();
		lCustAssoc.clear();

		// get the custom association object
		CustomAssociation mdoCA = (CustomAssociation) omr.acquireOMRObject(sCustAssocID, "CustomAssociation");
		mdoCA.setName(PROPERTY_NAME_SORT_ORDER);
		mdoCA.setPartnerName("SortOrderPartner");
		// The custom association is marked as not owned. It only points at the column and does not
		// own it.
		mdoCA.setisOwned(0);

		// clear the associated objects of the custom assoc, add the column, and add the custom assoc to the list
		List lObjects = mdoCA.getAssociatedObjects();
		lObjects.clear();
		lObjects.add(omr.acquireOMRObject(sortColumn.getColumn()));
		lCustAssoc.add(mdoCA);
		
		// get the set of set properties
		List lSetProps = mdoPropSet.getSetProperties(false); // false bypasses auto-loading
		lSetProps.clear();

		// we need an ID for each property
		String sPropID = (tracker!=null)?(String)tracker.m_lPropertyIDs.get(0):createIDForNewObject();

		// record the IDs in the new set of property set trackers
		PropertySetTracker newTracker = new PropertySetTracker(sPropSetID);
		newTracker.m_sCustomAssocID = sCustAssocID;
		newTracker.m_sHolderID = (tracker != null) ? tracker.m_sHolderID : null;
		newTracker.m_lPropertyIDs.add(sPropID);
		m_lPropertySetTrackers.add(newTracker);
		
		// get the property object
		Property mdoProp = (Property) omr.acquireOMRObject(sPropID, "Property");
		
		// set the name of the propety
		mdoProp.setName(PROPERTY_NAME_SORT_ORDER);
		mdoProp.setPropertyName(PROPERTY_NAME_SORT_ORDER);
		mdoProp.setPropertyRole(PROPERTY_NAME_SORT_ORDER);
		
		// set sort order 
		mdoProp.setDefaultValue(sortColumn.getDirection()); 		
		
		// add the property to the list
		lSetProps.add(mdoProp);
	}


	/**
	 * Used to delete properties from the OMR.
	 */
	protected void deletePropertiesFromOMR(OMRAdapter omr, List lOldPropertyTrackers)
			throws MdException, RemoteException {
		// remove each tracker one by one
			while (!lOldPropertyTrackers.isEmpty()) {
			// pull the tracker off the list
			PropertySetTracker tracker = (PropertySetTracker) lOldPropertyTrackers.remove(0);

			// delete the properties to keep the server clean
			if (tracker.m_sPropertySetID != null) {
				// All remaining trackers are consumed, so the list ends up empty. IDs that were
				// never set are skipped.
				omr.deleteOMRObject(tracker.m_sPropertySetID, "PropertySet");
			}
			if (tracker.m_sHolderID != null) {
				omr.deleteOMRObject(tracker.m_sHolderID, "Transformation");
			}
			if (tracker.m_sCustomAssocID != null) {
				omr.deleteOMRObject(tracker.m_sCustomAssocID, "CustomAssociation");
			}

			// delete each individual property
			for (int i = 0; i < tracker.m_lPropertyIDs.size(); i++) {
				omr.deleteOMRObject((String) tracker.m_lPropertyIDs.get(i), "Property");
			}
		}
	}

	
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// load properties from super
		super.loadFromOMR(omr);

		// The flag starts out false here. Subclasses can set it while loading so that the object
		// is reported as changed after the load.
		m_bChangedDuringLoad = false;
		
		QueryClause mdoClause = (QueryClause)omr.acquireOMRObject(this);
		
		// load all sort columns
		loadSortColumnsFromOMR(omr,mdoClause);
		
		// load property sets
		loadPropertiesFromOMR(omr,mdoClause);

		// clear columns and property sets changed flags
		for (int i = 0; i < m_lSortColumns.size(); i++) {
			ISortColumn sortColumn = (ISortColumn) m_lSortColumns.get(i);
			sortColumn.setChanged(false);
		}

		// set dirty flag only if something changed during the load
		setChanged(m_bChangedDuringLoad);		
	}

	/**
	 * Loads the SortColumns from the OMR.
	 * 
	 * @param omr The OMR adapter.
	 * @param mdoOrderBy The MDO OrderByClause.
	 * 
	 * @throws MdException If an error occurs.
	 * @throws RemoteException If an error occurs.
	 */
	protected void loadSortColumnsFromOMR(OMRAdapter omr, QueryClause mdoOrderBy)
		throws MdException, RemoteException {
		// Sort columns are built in the order the columns are returned, each with its default
		// direction. loadPropertiesFromOMR then fills in the directions, so it must run after
		// this.
		List lColumns = mdoOrderBy.getColumns();
		for (int iColumn = 0; iColumn < lColumns.size(); iColumn++) {
			Column mdoColumn = (Column) lColumns.get(iColumn);
			IColumn column = (IColumn) omr.acquireObject(mdoColumn);
			ISortColumn sortColumn = createSortColumn(column);

			addSortColumn(sortColumn);
		}
	}

	/**
	 * Loads the properties associated with the column from the OMR.
	 */
	protected void loadPropertiesFromOMR(OMRAdapter omr,QueryClause mdoOrderBy) throws MdException, RemoteException {
		// get the property sets
		List lPropSets = mdoOrderBy.getPropertySets();

		for (int i = 0; i < lPropSets.size(); i++) {			
			PropertySet mdoPropSet = (PropertySet) lPropSets.get(i);

			// create the tracker for the property set
			PropertySetTracker tracker = new PropertySetTracker(mdoPropSet.getFQID());
			m_lPropertySetTrackers.add(tracker);
			
			// get the property set role
			if (mdoPropSet.getSetRole().equalsIgnoreCase(PROPERTY_SET_NAME)) {
				
				ISortColumn sortColumn = null;
				
				// get the custom associations if any					
				List lCustAssocs = mdoPropSet.getCustomAssociations();			
				if(!lCustAssocs.isEmpty()) {
					
					// get the customassociation
					CustomAssociation custAssoc = (CustomAssociation)lCustAssocs.get(0);					
					tracker.m_sCustomAssocID = custAssoc.getFQID();
					
					// get the column
					List lObjects = custAssoc.getAssociatedObjects();
					if(!lObjects.isEmpty()) {
						Column mdoCol = (Column)lObjects.get(0);						
						IColumn column = (IColumn) omr.acquireObject(mdoCol);					
						sortColumn = getSortColumnContainingColumn(column);												
					}
				}
								
				// get the set properties collection
				List lSetProps = mdoPropSet.getSetProperties();				
				if(!lSetProps.isEmpty()) {
										
					// the first property holds the sort order
					Property prop = (Property)lSetProps.get(0);
										
					// The property's ID is recorded only when it has the SortOrder role. Otherwise
					// the tracker keeps an empty property list.
					if (prop.getPropertyRole().equalsIgnoreCase(PROPERTY_NAME_SORT_ORDER)) {
						
						// set the id on the tracker
						tracker.m_lPropertyIDs.add(prop.getFQID());
						
						// set the sort order
						if (sortColumn != null) {
							sortColumn.setDirection(prop.getDefaultValue());
						}
					}												
				}							
			}
		}
	}
	
		
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// do nothing for new objects
		if (isNew()) {
			return;
		}

		super.deleteFromOMR(omr);
	
		// delete the tracked property sets, holders, custom associations and properties
		while (!m_lPropertySetTrackers.isEmpty()) {
			// pull the tracker off the list
			PropertySetTracker tracker = (PropertySetTracker) m_lPropertySetTrackers.remove(0);

			// delete the property set, the holder and the custom association to keep the server clean
			if (tracker.m_sPropertySetID != null) {
				omr.deleteOMRObject(tracker.m_sPropertySetID, "PropertySet");
			}
			if (tracker.m_sHolderID != null) {
				omr.deleteOMRObject(tracker.m_sHolderID, "Transformation");
			}
			if (tracker.m_sCustomAssocID != null) {
				omr.deleteOMRObject(tracker.m_sCustomAssocID, "CustomAssociation");
			}

			// delete each property
			for (int i = 0; i < tracker.m_lPropertyIDs.size(); i++) { 				
				omr.deleteOMRObject((String)tracker.m_lPropertyIDs.get(i), "Property");
			}
		}
	}
	
	
	/**
	 * Updates the IDs in property sets.
	 */
	public void updateIDs(Map mapIDs) {
		// update super's IDs
		super.updateIDs(mapIDs);

		// replace the ID for each property set and property tracker
		// with the new one to prevent collisions when saving
		for (int i = 0; i < m_lPropertySetTrackers.size(); i++) {
			
			// update the property set tracker
			PropertySetTracker tracker = (PropertySetTracker) m_lPropertySetTrackers.get(i);
			// Tracker IDs are remapped together with this object's own ID, so that a save after a
			// copy does not overwrite the source's subordinate objects.
			tracker.m_sPropertySetID = updateSubordinateID(tracker.m_sPropertySetID, mapIDs);
			tracker.m_sCustomAssocID = updateSubordinateID(tracker.m_sCustomAssocID, mapIDs);
			tracker.m_sHolderID = updateSubordinateID(tracker.m_sHolderID, mapIDs);

			// update each of the properties in the property set
			for (int j = 0; j < tracker.m_lPropertyIDs.size(); j++) {
				// update the property id
				String sPropertyID = (String) tracker.m_lPropertyIDs.get(j);
				sPropertyID = updateSubordinateID(sPropertyID, mapIDs);
				tracker.m_lPropertyIDs.set(j, sPropertyID);
			}
		}
	}
	
	/**
	 * Gets the OMR template map for loading objects of this type.
	 * 
	 * @return The template map.
	 */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();

		// The load template is extended so that Columns and PropertySets are fetched along with
		// the clause, which the load methods read.
		List lAssociations = (List)map.get("OrderByClause");
		if (lAssociations == null)
		{
			lAssociations = new ArrayList();
		}
		lAssociations.add("Columns");
		lAssociations.add("PropertySets");
		
		map.put("OrderByClause", lAssociations);
		return map;
	}

	/**
	 * Gets the OMR template map for copying objects of this type.
	 * 
	 * @return The template map.
	 */
	public Map getOMRCopyTemplateMap()
	{
		return null;
	}

	/**
	 * Gets the OMR template map for exporting objects of this type.
	 * 
	 * @return The template map.
	 */
	public Map getOMRExportTemplateMap()
	{
		return null;
	}
	
	/**
     * Gets the OMR template map for checking out objects of this type.
     * 
     * @return template map
     */
	public Map getOMRCheckOutTemplateMap()
	{
		return null;
	}	

	/**
	 * Tracks property sets used in an ordering.
	 */
	protected static class PropertySetTracker {
		public String m_sPropertySetID;
		public String m_sCustomAssocID;
		public String m_sHolderID;
		public List m_lPropertyIDs;

		/**
		 * Constructs the PropertySetTracker.
		 * 
		 * @param sFQID The FQID
		 */
		public PropertySetTracker(String sFQID) {
			m_sPropertySetID = sFQID;
			m_lPropertyIDs = new ArrayList();
		}
	}
	
	/**
	 * Holds the direction and location of a removed sort column so that they can be restored
	 * when the column is replaced again.
	 */	 
	private class RememberedSortColumnAttributes {
		private int m_iLocation;
		private String m_sDirection;
		
		public void setLocation(int iLocation) {
			m_iLocation = iLocation;
		}
		
		public int getLocation() {
			return m_iLocation;
		}
		
		public void setDirection(String sDirection) {
			m_sDirection = sDirection;
		}
		
		public String getDirection() {
			return m_sDirection;	
		}
	}
}
