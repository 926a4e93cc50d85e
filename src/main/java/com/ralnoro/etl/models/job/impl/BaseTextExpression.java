package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.RowSelector;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Variable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Represents a Base Text Expression.
 *
 */
public class BaseTextExpression extends AbstractExpression implements
		ITextExpression, ICodeSource
{


	protected List m_lSubstituteVariablesIDs = new ArrayList(); // Variable IDs for Substitute Variables associated with expression
	protected HashMap m_hmTokenizedVarObjects;	// Variable replacements keyed by marker
	protected HashMap m_hmTokenToRememberedObjects; // Removed variables remembered by marker
	protected String m_sVariableValueType;		// the value type specified for variables
	private String m_sText;						// Text to be displayed to the user.
	private String m_sTokenizedText;			// Text with token markers.
	private	String m_sTextStoreRole;			// Role of TextStore mdo.
	private String m_sSourceCodeAnchorID;				// ID of object to whom we anchor to for our code.
	private String m_sVariablesAnchorID;		// ID of object to whom we anchor substitute variables.
	private String m_sVariablesAnchorType;					// Type of object to whom we anchor substitute variables.
	protected IObject[] m_lObjects;				// local objects referenced by expression
	protected boolean	m_bChangedDuringLoad;	// Used by load to track internal changes.

	// SQL transformation owning the code segment currently being generated
	private ISQLTransform m_transformModel;

	private static String MISSING_COLUMN_MSG
						= RB.getStringResource("BaseTextExpression.MissingColumnMsg.txt");

	public BaseTextExpression(String sID, IModel model)
	{
		super(sID, model);
		m_hmTokenizedVarObjects = new HashMap();
		m_hmTokenToRememberedObjects = new HashMap();
		m_sText = "";
		m_bChangedDuringLoad = false;
	}

	protected String getDefaultName()
	{
		return "Expression";
	}
	/**
	 * Gets the expression type.
	 * @return the expression type.
	 */
	public String getExpressionType()
	{
		return "DERIVED";
	}
	/**
	 * Sets whether the expression should use SQL syntax.
	 * @param useSQLSyntax true if SQL syntax; false otherwise.
	 */
	public void setUseSQLSyntax(boolean useSQLSyntax)
	{
		// if same then just exit
		if(this.isUseSQLSyntax() == useSQLSyntax)
			return;

		// let base class do work
		super.setUseSQLSyntax(useSQLSyntax);
	}
	/*
	 * This only tests the text, and not the source side parameters.
	 */
	public boolean contentEquals(Object obj)
	{
		if(obj == null)
			return false;
		if(!(obj instanceof IExpression))
			return false;
		IExpression expression = (IExpression)obj;

		try
		{
			if(!this.getText(null, false).equals(expression.getText(null, false)))
				return false;

			return true;
		}
		catch(RemoteException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
		catch(CodegenException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
		catch(MdException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
		catch(BadServerDefinitionException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
		catch(BadLibraryDefinitionException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
		catch(ServerException e)
		{
			ModelLogger.getDefaultLogger().error("Exception", e);
			// getText can return an exception if the expression
			// has problem
			return false;
		}
	}
	/*
	 * Set the user text and objects used in the text as an array.
	 */
	public void setText(String sText, IObject[] lObjects)
	{
		// if values are the same then no real change
		if(m_sText.equals(sText))
			return;

		// Listeners on the old objects are dropped before the new list replaces them; tokenizeText
		// then adds listeners for the objects it actually matches.
		if(m_lObjects != null && m_lObjects.length > 0)
		{
			for(int wIndex=0; wIndex < m_lObjects.length; wIndex++)
			{
				IObject oObject = m_lObjects[wIndex];
				oObject.removeNotifyListener(this);
			}
		}

		if(isUndoSupported())
		{
			// The undo entry holds the old text and object array, and undo calls setText again,
			// which records no new undo step only if the undo machinery suppresses it.
			AbstractUndoableEdit undoable = new SetTextUndoable(
					m_sText, m_lObjects, sText, lObjects);
			undoableEditHappened(undoable);
		}

		m_sText = sText;
		m_lObjects = lObjects;
		// Tokenizing rebuilds the marker map and then rewrites m_sText from the markers, so the
		// displayed text follows the objects' current names.
		tokenizeText();
		fireModelChangedEvent("TextExpression:TextChanged", this);
	}
	/**
	 * Get the user text for the expression.  Note that this value may be different
	 * than the detokenized text if there is one or more objects contained in the
	 * expression.
	 * @return the user text.
	 */
	public String getText(IServer currentServer, boolean useQuotes)
	{
		return getText(currentServer, useQuotes, false);
	}
	/**
	 * Get the user text for the expression, with passthru support.  Note that this
	 * value may be different than the detokenized text if there is one or more
	 * objects contained in the expression.
	 * @return the user text.
	 */
	public String getText(IServer currentServer, boolean useQuotes, boolean usePassthru)
	{
		return detokenizeText(currentServer, useQuotes, usePassthru);
	}
	/**
	 * Get the tokenized text for the expression, i.e. the text with token markers.
	 * @return the tokenized text.
	 */
	public String getTokenizedText()
	{
		return m_sTokenizedText;
	}
	/**
	 * This method gets an array of the sources that can be used within an expression.
	 *
	 * @return array of IObjects from the model.
	 */
	public IObject[] getSources()
	{
		// Collect all the objects that are referenced by token markers
		// in the expression.
		List lObjects = new ArrayList();
		Map tokenObjects = getTokenObjects();
		Iterator iterKeys = tokenObjects.keySet().iterator();
		while(iterKeys.hasNext())
		{
			String marker = (String)iterKeys.next();
			lObjects.add(tokenObjects.get(marker));
		}

		return (IObject[])lObjects.toArray(new IObject[lObjects.size()]);
	}
	/**
	 * This sets the text to be used in code representation (i.e. SQL).
	 * @param sCode text representing the expression in code.
	 */
	public void setCode(String sCode) throws ServerException
	{
		setText(sCode, null);
	}
	/**
	 * This gets the text to be used in code representation (i.e. SQL).
	 * @return text representing the expression in code.
	 */
	public String getCode() throws ServerException
	{
		return getText(null, false);
	}

	/**
	 * This gets the generated code for the model object.  Currently for an expression,
	 * this is simply the detokenized expression text.
	 * @return the code segment requested.
	 */
public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean usePassthru)
throws CodegenException, MdException, RemoteException,
	BadServerDefinitionException, BadLibraryDefinitionException, ServerException
{
	// The SQL transform owning the root segment is remembered during generation so
	// getSubstitutionText can decide on full column names; it is cleared straight after so later
	// text requests are unaffected.
	ICodeSegment rootCodeSegment = getRootCodeSegment(codeSegment);
	if (rootCodeSegment != null){
		IObject obj = rootCodeSegment.getModelObject();
		if (obj instanceof ISQLTransform)
			m_transformModel = (ISQLTransform)obj;
	}
	//Call the detokenize routine here
	codeSegment.addSourceCode(this.detokenizeText(
		codeSegment.getCurrentServer(), codeSegment.isQuoting(), usePassthru));

	// the result is delivered back within the codeSegment object
	m_transformModel = null;
	return codeSegment;
}
/**
 * retrieve the root segment
 */
private ICodeSegment getRootCodeSegment(ICodeSegment codeSegment){
	// Walks parent links to the top; returns null only when codeSegment is null.
	ICodeSegment currentSegment = codeSegment;

	while (currentSegment != null){
		if (currentSegment.getParentSegment() == null){
			break;
		}

		currentSegment = currentSegment.getParentSegment();
	}

	return 	currentSegment;
}

/**
 * Indicate whether the column is being used in the expression.
 * @param column the column to test.
 * @return true if the column is being used in the expression; false
 *				otherwise.
 */
public boolean containsColumn(IColumn column)
{
	Map tokenObjects = getTokenObjects();
	return tokenObjects.containsValue(column);
}
/**
 * Indicates whether the table is being used in the expression.
 * @param table the table to test.
 * @return true if the table is being used by the expression; false
 * otherwise.
 */
public boolean containsTable(ITable oTable){

	Map tokenObjects = getTokenObjects();
	IObject[] lSources = getSources();
	for(int wIndex=0; wIndex< lSources.length; wIndex++){
		IObject oObject = lSources[wIndex];
		if(oObject instanceof ITable){
			if(oObject.equals(oTable))
				return true;
		}
		else if(oObject instanceof IColumn){
			IColumn oColumn = (IColumn)oObject;
			// A column with no table is skipped.
			ITable oColumnTable = oColumn.getTable();
			if(oColumnTable != null && oColumnTable.equals(oTable))
				return true;
		}
	}
	return tokenObjects.containsValue(oTable);
}
	/**
	 * Indicate whether the column was removed from the expression and is
	 * still remembered.
	 * @param column the column to test.
	 * @return true if the column is remembered; false otherwise.
	 */
	public boolean containsRememberedColumn(IColumn column)
	{
		String sName = getRememberedName(column);
		// Remembered columns are stored as "name type" strings, so a column with the same name and
		// type matches even if it is a different object.
		return m_hmTokenToRememberedObjects.containsValue(sName);
	}
	/**
	 * Get an internal name for a remembered column.
	 * @return String an internal name to represent the column.
	 */
	private String getRememberedName(IColumn column)
	{
		// For example a column NAME of type C gives "NAME C".
		return column.getName() + " " + column.getType();
	}
	/**
	 * Replace table columns in the expression where the table is the same but
	 * the columns are different.  The concern here is that the names (or order)
	 * of the columns has changed.  If columns from the different table are in
	 * the expression then they are removed.
	 * @param oldTable table to replace in the expression.
	 * @param newTable table to use to replace the old table.
	 */
	public void replaceTableColumns(ITable oldTable, ITable newTable)
	{
		// if no old table then nothing to replace
		if(oldTable == null)
			return;

		IColumn[] oldColumns = oldTable.getColumns();
		IColumn[] newColumns = null;
		// if no new table then we don't have any new columns
		if(newTable != null)
			newColumns = newTable.getColumns();

		for(int i=0; i < oldColumns.length; i++)
		{
			boolean isFound = false;
			IColumn oldColumn = oldColumns[i];
			IColumn newColumn = null;
			// if we have a new table then we are attempting to replace the
			// columns in the expression
			if(newColumns != null)
			{
				// find old column in new table
				for(int j=0; j < newColumns.length; j++)
				{
					newColumn = newColumns[j];
					// Columns are paired by quoted name, not position, so reordered columns still
					// map; old columns without a counterpart become missing markers.
					if(newColumn.getColumnName(true).equals(oldColumn.getColumnName(true)))
					{
						isFound = true;
						break;
					}
				}
				// if we found a corresponding column then replace the space
				if(isFound)
					replaceColumn(oldColumn, newColumn);
				else
					replaceColumn(oldColumn, null);
			}
			else
				replaceColumn(oldColumn, newColumn);
		}
	}
	/**
	 * This method reconciles the expression object when objects in it have been
	 * deleted or modified.  The expression will either remove the object, if
	 * the new object is null, or it will replace it with the new object if the
	 * object simply replaces an old one.
	 *
	 * @param oldColumn The old object that is undergoing modification.
	 * @param newColumn The new object with which to replace the oldObject.
	 */
	public void replaceColumn(IColumn oldColumn, IColumn newColumn)
	{
		// The old column stops being listened to only if the expression still refers to it.
		if(oldColumn != null && containsColumn(oldColumn))
		{
			// remove listener for old column
			oldColumn.removeNotifyListener(this);
		}

		boolean hasChanged = false;

		// if there is a new column then we need to see if we have a match
		// that was removed.
		if(oldColumn == null && newColumn != null)
		{
			if(containsRememberedColumn(newColumn))
			{
				String sName = getRememberedName(newColumn);
				String sMarker, sOldName;
				Iterator iterKeys = m_hmTokenToRememberedObjects.keySet().iterator();
				while(iterKeys.hasNext())
				{
					sMarker = (String)iterKeys.next();
					sOldName = (String)m_hmTokenToRememberedObjects.get(sMarker);
					// match ignoring case, so a changed column name case still matches
					if(sName.equalsIgnoreCase(sOldName))
					{
						m_hmTokenizedVarObjects.put(sMarker, newColumn);
						hasChanged = true;
						if(isUndoSupported())
						{
							AbstractUndoableEdit undoable = new ReplaceColumnUndoable(
									oldColumn, newColumn, sMarker);
							undoableEditHappened(undoable);
						}
						// remove from table
						m_hmTokenToRememberedObjects.remove(sMarker);
						break;
					}
				}
			}
		}

		if(!hasChanged)
		{
			IObject object;
			String sMarker;
			Iterator iterKeys = m_hmTokenizedVarObjects.keySet().iterator();
			while(iterKeys.hasNext())
			{
				sMarker = (String)iterKeys.next();
				object = (IObject)m_hmTokenizedVarObjects.get(sMarker);
				// Every marker for the old column is updated, and with no new column its name and
				// type are remembered so the marker can be restored later.
				if(object != null && object.equals(oldColumn))
				{
					m_hmTokenizedVarObjects.put(sMarker, newColumn);
					hasChanged = true;
					if(isUndoSupported())
					{
						AbstractUndoableEdit undoable = new ReplaceColumnUndoable(
								oldColumn, newColumn, sMarker);
						undoableEditHappened(undoable);
					}
					if(newColumn == null)
					{
						String sName = getRememberedName(oldColumn);
						m_hmTokenToRememberedObjects.put(sMarker, sName);
					}
				}
				else if(object == null && oldColumn == null)
				{
					// if value is missing then we are replacing the
					// previously removed null column
					m_hmTokenizedVarObjects.put(sMarker, newColumn);
					hasChanged = true;
					if(isUndoSupported())
					{
						AbstractUndoableEdit undoable = new ReplaceColumnUndoable(
								oldColumn, newColumn, sMarker);
						undoableEditHappened(undoable);
					}
					break;
				}
			}
		}

		if(hasChanged)
		{
			// Text is rebuilt from markers so it shows the new column's name or the missing-column
			// message.
			m_sText = detokenizeText(null, false, false);
			fireModelChangedEvent("TextExpression:TextChanged", this);
			// listen to the new column if we have one.
			if(newColumn != null)
				newColumn.addNotifyListener(this);
		}
	}
	/**
	 * Set the expression's "owning" object.  (e.g. A case transform holding case
	 * expressions.)
	 *
	 * @param mdo				the owning object.
	 */
	public void setExpressionAnchor(AbstractTransformation mdo) throws MdException, RemoteException
	{
		m_sVariablesAnchorID = mdo.getFQID();
		m_sVariablesAnchorType = mdo.getCMetadataType();
		// Setting the expression anchor drops any RowSelector source code anchor, so the text
		// store is attached to the transformation on save.
		m_sSourceCodeAnchorID="";
	}
	/**
	 * Set the expression's "owning" object.  (e.g. A case transform holding case
	 * expressions.)
	 *
	 * @param sID				the id of the owning object.
	 * @param sType				the type of the owning object.
	 */
	public void setExpressionAnchorID(String sID, String sType)
	{
		m_sVariablesAnchorID = sID;
		m_sVariablesAnchorType = sType;
		m_sSourceCodeAnchorID="";
	}
	/**
	 * Set the text expressions' RowSelector source code "owning" object.
	 *  This would be when we work 1 to 1 to store text on specific RowSelector's sourceCode attribute.
	 *
	 * @param sourceCodeAnchor the MD object holding the sourcecode in it's sourcecode attribute.
	 */
	public void setSourceCodeAnchor(RowSelector sourceCodeAnchor) throws MdException, RemoteException
	{
		m_sSourceCodeAnchorID= sourceCodeAnchor.getFQID();
	}
	/**
	 * Set the text expressions' RowSelector source code "owning" object.
	 *  This would be when we work 1 to 1 to store text on specific RowSelector's sourceCode attribute.
	 *
	 * @param sID the id of the MD object holding the sourcecode in it's sourcecode attribute.
	 */
	public void setSourceCodeAnchorID(String sID)
	{
		m_sSourceCodeAnchorID=sID;
	}
	/**
	 * Set the substitute variables "owning" object.  (e.g. A case transform holding case
	 * expressions.)
	 *
	 * @param mdo				the owning object.
	 */
	public void setSubstituteVariablesAnchor(AbstractTransformation mdo) throws MdException, RemoteException
	{
		m_sVariablesAnchorID = mdo.getFQID();
		m_sVariablesAnchorType = mdo.getCMetadataType();
	}
	/**
	 * Set the substitute variables "owning" object.  (e.g. A case transform holding case
	 * expressions.)
	 *
	 * @param sID				the id of the owning object.
	 * @param sType				the type of the owning object.
	 */
	public void setSubstituteVariablesAnchorID(String sID, String sType)
	{
		m_sVariablesAnchorID = sID;
		m_sVariablesAnchorType = sType;
	}
	/**
	 * Set the value type to be used in metadata for generating substitute
	 * variables for expressions.
	 *
	 * @param sValueType the value type used for variables.  This can be one of
	 * the following:
	 *
	 *		{sourcecode, short name, long name, table and column, quoted short name,
	 *		quoted long name, explicit short name, explicit long name,
	 *		explicit quoted short name, explicit quoted long name}.
	 */
	public void setVariablesValueType(String sValueType)
	{
		m_sVariableValueType = sValueType;
	}
	/**
	 * Set the text store's "role".  If this is not called, the text store's
	 * role will default to "FeatureMapExpression".   This should be called
	 * prior to either a SaveToOMR or a call to LoadFromOMR.
	 *
	 * @param sRole				the value of the role desired for the text store.
	 */
	public void setTextStoreRole(String sRole)
	{
		m_sTextStoreRole = sRole;
	}
	/**
	 * Return the text store's "role".  If this is not called, the text store's
	 * role will default to "FeatureMapExpression".
	 *
	 * @return the role of the text store.
	 */
	public String getTextStoreRole()
	{
		if(m_sTextStoreRole == null || m_sTextStoreRole.length() == 0)
			return "FeatureMapExpression";

		return m_sTextStoreRole;
	}
	/**
	 * This method gets the collection of warnings as messages based on the state of
	 * the model.
	 *
	 * @return list of warnings.
	 */
	public List getWarnings()
	{
		List reasons = new ArrayList();
		String text = getText(null, true);
		int lineBreakIndex = text.indexOf("\n");
		// Text over 150 characters with no line break produces a warning; the message is formatted
		// with the value 255.
		if(text.length() > 150 && lineBreakIndex == -1)
		{
			MessageFormat format = new MessageFormat(
					RB.getStringResource("Expression.ReasonsIncomplete.NoLineBreaks.txt"));
			reasons.add(format.format(
					new Object[] {new Integer(255)}));
		}

		return reasons;
	}
	/**
	 * This method gets whether or not the model object is complete.
	 *
	 * @return true if the model is complete; false otherwise.
	 */
	public boolean isComplete()
	{
		// complete if does not have missing value
		int missingIndex = getText(null, false).indexOf(MISSING_COLUMN_MSG);
		if(missingIndex > -1)
			return false;

		return true;
	}
	/**
	 * Get the collection of reasons as a list of messages as to why the state
	 * of the model is incomplete.
	 *
	 * @return list of messages indicating reasons for incompleteness.
	 */
	public List getReasonsIncomplete()
	{
		List reasons = super.getReasonsIncomplete();
		int missingIndex = getText(null, false).indexOf(MISSING_COLUMN_MSG);
		if(missingIndex > -1)
			reasons.add(RB.getStringResource(
					"BaseTextExpression.ReasonsIncomplete.MissingTokens.txt"));

		return reasons;
	}
	/**
	 * Method used to persist the model to the specified output stream.
	 * @param strm the output stream.
	 */
	public void saveXMLToStream(OutputStream strm)
			throws IOException
	{
		// Do nothing since we don't handle xml
	}
	/**
	 * Method used to load the model from a specified input stream.
	 * @param strm the input stream.
	 */
	public void loadXMLFromStream(InputStream strm)
		throws IOException
	{
		// Do nothing since we don't handle xml
	}
	/**
	 * This method gives the model object an opportunity to persist itself
	 * by first acquiring the corresponding OMR object through the OMR
	 * adapter, then 'placing' its state within the object.
	 *
	 * @param oOMR the OMR adapter object to use in acquiring the OMR object.
	 */
	public void saveToOMR(OMRAdapter oOMR) throws MdException, RemoteException
	{
		// Unchanged expressions are not written, and the flag is cleared only after a full save.
		if(!isChanged())
			return;

		super.saveToOMR(oOMR);
		// save away the text
		TextStore mdoTS = (TextStore)oOMR.acquireOMRObject(this);

		if(m_sTokenizedText == null)
			mdoTS.setStoredText("");
		else
			mdoTS.setStoredText(m_sTokenizedText);

		if(m_sTextStoreRole == null || m_sTextStoreRole.length() == 0)
			m_sTextStoreRole = "FeatureMapExpression";

		mdoTS.setTextRole(m_sTextStoreRole);

		// Saving needs a variables anchor; without one an IllegalStateException is thrown after
		// the text store was already filled.
		if(m_sVariablesAnchorID==null || m_sVariablesAnchorID.length()==0)
			throw new IllegalStateException("Save Error: Missing expression or variables anchor id.");

		AbstractTransformation mdoVariablesAnchor = (AbstractTransformation)oOMR.acquireOMRObject(m_sVariablesAnchorID, m_sVariablesAnchorType);
		this.saveSubstituteVariablesToOMR(oOMR, mdoVariablesAnchor);
		// The text store goes to the RowSelector when a source code anchor is set, otherwise to
		// the transformation holding the variables.
		if(m_sSourceCodeAnchorID!=null && m_sSourceCodeAnchorID.length()>0)
		{
			RowSelector mdoSourceCodeAnchor = (RowSelector) oOMR.acquireOMRObject(m_sSourceCodeAnchorID,"RowSelector");
			if(mdoSourceCodeAnchor!=null)
			{
				mdoSourceCodeAnchor.setSourceCode(mdoTS);
			}
		}
		else
		{
			mdoVariablesAnchor.setSourceCode(mdoTS);
		}
		setChanged(false);
	}
	/**
	 * Save the new variables information for the expression.
	 *
	 * @param oOMR the OMR adaptor for acquring new OMR objects.
	 * @param mdoAnchor the owning object to which these variables will be
	 * attached.
	 */
	protected void saveSubstituteVariablesToOMR(OMRAdapter oOMR, AbstractTransformation mdoAnchor) throws MdException, RemoteException
	{
		// Old ids are reused in order, so metadata objects persist across saves; for example 3 old
		// ids and 2 markers reuse 2 ids and delete the third.
		List lOldSubstituteVariablesIDs = m_lSubstituteVariablesIDs;
		// Existing variable ids are reused in order for the new variables;
		// new ids are created when the old ones run out.  Any old ids left
		// over afterwards are removed from the OMR.
		m_lSubstituteVariablesIDs = new ArrayList(1);
		List lSubVars = mdoAnchor.getSubstitutionVariables(false);
		// since we are saving out new set of tokens we can just clear the
		// tokens.
		lSubVars.clear();
		String sMarker;
		IOMRPersistable object;
		Map tokenObjects = getTokenObjects();
		Iterator iterKeys = tokenObjects.keySet().iterator();
		while(iterKeys.hasNext())
		{
			sMarker = (String)iterKeys.next();
			object = (IOMRPersistable)tokenObjects.get(sMarker);

			Root mdoObject = null;
			if(object != null)
			{
				mdoObject = oOMR.acquireOMRObject(object);
			}

			String sVariableID;
			if(lOldSubstituteVariablesIDs.isEmpty())
				sVariableID = createIDForNewObject();
			else
				sVariableID = (String)lOldSubstituteVariablesIDs.remove(0);

			m_lSubstituteVariablesIDs.add(sVariableID);
			Variable mdoVar = (Variable)oOMR.acquireOMRObject(sVariableID, "Variable");
			// set the name based on the marker and object
			if(object != null)
				mdoVar.setName(sMarker + " - " +  ((IObject)object).getName());
			else
				mdoVar.setName(sMarker + " - " +  "Missing");
			// set the marker
			mdoVar.setMarker(sMarker);
			// set the value type
			if(m_sVariableValueType == null || m_sVariableValueType.length() == 0)
			{
				// long name for SQL syntax, short name otherwise
				if(this.isUseSQLSyntax())
					m_sVariableValueType = "long name";
				else
					m_sVariableValueType = "short name";
			}

			mdoVar.setValueType(m_sVariableValueType);
			// attach variable to metadata object
			if(mdoObject != null)
				mdoVar.setAssociatedObject(mdoObject);
			else
			{
				// if marker is missing the clear any assocication
				// on variable (there should be none if we are missing)
				List lAssoc = mdoVar.getAssociatedObjects(false);
				lAssoc.clear();
			}

			lSubVars.add(mdoVar);
		}

		// remove any extra variables that are not needed
		String sVariableID;
		while(!lOldSubstituteVariablesIDs.isEmpty())
		{
			sVariableID = (String)lOldSubstituteVariablesIDs.remove(0);
			oOMR.deleteOMRObject(sVariableID, "Variable");
		}
	}
	/**
	 * This method gives the model object an opportunity to load itself
	 * from the metadata
	 * by first acquiring the corresponding OMR object through the OMR
	 * adapter, then 'retrieving' its state within from the object.  Note
	 * the state should be complete as calls to other model objects should
	 * be solely based on their IDs.
	 *
	 * @param oOMR the OMR adapter object to use in acquiring the OMR object.
	 */
	public void loadFromOMR(OMRAdapter oOMR) throws MdException, RemoteException
	{
		super.loadFromOMR(oOMR);
		m_bChangedDuringLoad = false;

		TextStore mdoTS = (TextStore)oOMR.acquireOMRObject(this);

		m_sTextStoreRole = mdoTS.getTextRole();
		// Stored text is trimmed on load, so leading or trailing blanks saved with the text are
		// not restored.
		m_sTokenizedText = mdoTS.getStoredText().trim(); // trim out extra blanks

		// A missing anchor is tolerated only during copy and paste; then no variables are loaded
		// and the markers resolve to nothing.
		if (!getModel().isCopyPaste()&&(m_sVariablesAnchorID==null || m_sVariablesAnchorID.length()==0))
			throw new IllegalStateException("Load Error: Missing expression or variables anchor id.");

		if (!StringUtils.isEmpty(m_sVariablesAnchorID))
		{
			AbstractTransformation mdoVariablesAnchor = (AbstractTransformation)oOMR.acquireOMRObject(m_sVariablesAnchorID, m_sVariablesAnchorType);
			this.loadSubstituteVariablesFromOMR(oOMR, mdoVariablesAnchor);
		}

		// detokenizing also removes token objects whose markers are no
		// longer in the text.
		m_sText = detokenizeText(null, false, false);
		this.setChanged(m_bChangedDuringLoad);
	}
	/**
	 * Load the substitution variables.
	 *
	 * @param oOMR the OMR adaptor for acquring new OMR objects.
	 * @param mdoAnchor the owning object to which these variables will be
	 * attached.
	 */
	protected void loadSubstituteVariablesFromOMR(OMRAdapter oOMR, AbstractTransformation mdoAnchor) throws MdException, RemoteException
	{
		// Variables are read from the anchor in order; a variable with no associated object maps
		// its marker to null, which shows as missing.
		m_lSubstituteVariablesIDs.clear();
		m_hmTokenizedVarObjects.clear();
		List lObjects = new ArrayList();

		List lVariables = mdoAnchor.getSubstitutionVariables();
		Variable mdoVariable;
		IOMRPersistable modelObject;
		for(int nVariableIndex=0; nVariableIndex < lVariables.size(); ++nVariableIndex)
		{
			mdoVariable = (Variable)lVariables.get(nVariableIndex);
			// keep track of variable ids
			m_lSubstituteVariablesIDs.add(mdoVariable.getFQID());
			// The value type of the last variable read wins.
			m_sVariableValueType = mdoVariable.getValueType();
			// get the marker for this association
			String marker = mdoVariable.getMarker();
			// get the associated object
			Root assocObject = mdoVariable.getAssociatedObject();
			if(assocObject == null)
			{
				m_hmTokenizedVarObjects.put(marker, null);
			}
			else
			{
				modelObject = oOMR.acquireObject(assocObject);
				m_hmTokenizedVarObjects.put(marker, modelObject);
				lObjects.add(modelObject);
				((IObject)modelObject).addNotifyListener(this);
			}
		}
		// reset objects
		m_lObjects = (IObject[])lObjects.toArray(new IObject[lObjects.size()]);
	}
	/**
	 * This method alerts the model that it has been deleted from
	 * the model.  The object will then have a chance to delete
	 * itself from the metadata.
	 *
	 * @param oOMR the OMR adapter object to use in acquiring the OMR object.
	 */
	public void deleteFromOMR(OMRAdapter oOMR) throws MdException, RemoteException
	{
		// if new then nothing to delete
		if(isNew())
			return;
		// delete any substitute variables
		for(int i=0; i < m_lSubstituteVariablesIDs.size(); i++)
			oOMR.deleteOMRObject((String)m_lSubstituteVariablesIDs.get(i), "Variable");

		// let base class handle rest of deletion
		super.deleteFromOMR(oOMR);
	}
	/**
	 * This method indicates what OMR type (returned by the Root classes'
	 * getCMetadataType()) is associated with the model object.
	 *
	 * @return the type of OMR object to use.
	 */
	public String getOMRType()
	{
		return "TextStore";
	}
	/**
	 * The method is used to update the ID's of all persisted items associated
	 * with the model object.  This update is necessary during copy and paste
	 * operations.
	 *
	 * @param mapIDs the map of old-to-new id values.
	 */
	public void updateIDs(Map mapIDs)
	{
		// call base class first
		super.updateIDs(mapIDs);

		// Anchor and variable ids are remapped so a pasted copy refers to the copied objects
		// rather than the originals.
		if(m_sVariablesAnchorID != null && m_sVariablesAnchorID.length() > 0)
			m_sVariablesAnchorID = updateSubordinateID(m_sVariablesAnchorID, mapIDs);

		if(m_sSourceCodeAnchorID != null && m_sSourceCodeAnchorID.length() > 0)
			m_sSourceCodeAnchorID = updateSubordinateID(m_sSourceCodeAnchorID, mapIDs);

		for(int i=0; i < m_lSubstituteVariablesIDs.size(); i++)
		{
			String sVariableID = (String)m_lSubstituteVariablesIDs.get(i);
			m_lSubstituteVariablesIDs.set(i, updateSubordinateID(sVariableID, mapIDs));
		}
	}
	/**
	 * The method is used to get the model object's persisted items that should
	 * be loaded to support the object.  The values returned are used to check out
	 * the target objects (if necessary) and to fault in the state of the returned
	 * objects.
	 *
	 * @return an associations map to use to fault in the state.
	 */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();

		// The anchor type's associations gain the variables and source code so they are faulted in
		// on load; an existing list is extended, which can add the entries twice.
		List lAssociations = (List)map.get(m_sVariablesAnchorType);
		if(lAssociations == null){
			lAssociations = new ArrayList();
			lAssociations.add("SubstitutionVariables");
			lAssociations.add("SourceCode");
			map.put(m_sVariablesAnchorType, lAssociations);

		}
		else
		{
			lAssociations.add("SubstitutionVariables");
			lAssociations.add("SourceCode");
		}
		return map;
	}
	/**
	 * The method is used to get the model object's checkout items that should
	 * be checked out to support the object.  The values returned are used to check out
	 * target objects.  This operation is separated from fault in references as
	 * metadata has no way of knowing whether the referenced item is simply being
	 * browsed or actually soon to be modified.
	 *
	 * @return an associations map to use to check out the persisted items.
	 */
	public Map getOMRCheckOutTemplateMap()
	{
		return null;
	}
	/**
	 * The method is used to get the model object's persisted items that should
	 * be copied to support the object.  The values returned are used to create copies
	 * of target objects and to perform updateID on the target objects.
	 *
	 * @return an associations map to use to create copies of the checked out items.
	 */
	public Map getOMRCopyTemplateMap()
	{
		return null;
	}
	/**
	 * The method is used to get the model object's persisted items that should
	 * be exported to support the object.  The values returned are used to create copies
	 * of target objects and to perform updateID on the target objects.
	 *
	 * @return an associations map to use to create copies of the checked out items.
	 */
	public Map getOMRExportTemplateMap()
	{
		return null;
	}
	/**
	 * This method dumps the state of the model to the PrintStream.
	 * @param strm the stream to dump to.
	 */
	public void dump(PrintStream strm)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getID()).append(":");
		sb.append(m_sText).append(":");
		sb.append(m_sTokenizedText);
		String sMarker;
		Map tokenObjects = getTokenObjects();
		Iterator iterKeys = tokenObjects.keySet().iterator();
		while(iterKeys.hasNext())
		{
			sMarker = (String)iterKeys.next();
			sb.append(sMarker);
			sb.append(":");
			sb.append(tokenObjects.get(sMarker));
		}
		strm.println(sb.toString());
	}
/**
 * Checks whether an object name already exists in the list, ignoring case.
 */
private boolean hasMatchingName(cObjectName[] names,String name)
{
	// check if there is an entry for object name in the passed array
	for(cObjectName objName : names)
	{
		// Comparison ignores case, so "Name" and "NAME" match the same entry.
		if(objName.getName().equalsIgnoreCase(name))
			return true;
	}


	return false;
}


/**
 * Method to build a sorted array of regular names and quoted
 * names for all the objects referenced by the expression.
 *
 * @return		array of cObjectName objects
 */
private cObjectName[] getNames()
{
	// Columns and other objects come before tables, and each column's table is added, so a
	// column's table name can also be matched.
	IObject[] objs = getHierarchyObjectList();
	List objectNames = new ArrayList();
	for(int i=0; i<objs.length; i++)
	{
		Object object = objs[i];
		objectNames.addAll(Arrays.asList(getObjectNames(object)));
	}

	return this.sortObjectNames((cObjectName[])objectNames.toArray(
			new cObjectName[objectNames.size()]));
}
	/**
	 * This method will attempt to tokenize the current text based on
	 * any objects in the expression.
	 *
	 */
	public void tokenizeText()
	{
		m_hmTokenizedVarObjects.clear();
	List lTokenText = new ArrayList();
	List lTokenObjects = new ArrayList();
	// With no object list nothing is tokenized and the text is stored as is, so it has no markers.
	if(m_lObjects == null)
	{
		m_sTokenizedText = m_sText;
		return;
	}

	// Get the sorted name array for the referenced objects.
	cObjectName[] names = getNames();

	for(int j=0; j<names.length; j++)
	{
		lTokenText.add(names[j].getName());
		lTokenObjects.add(names[j].getObject());

	}	//Populate the token list with names and objects

		tokenize(names);

	// now detokenize the text to ensure that the text is in order
	m_sText = detokenizeText(null, false, false);
	return;
}//end tokenize() method.
private IObject[] getHierarchyObjectList()
{
	List lstTables = new ArrayList();
	List lstOthers = new ArrayList();
	// Collect the tables (including those of columns) to be placed after the other objects
	for(int i=0 ; i<m_lObjects.length; i++)
	{
		Object object = m_lObjects[i];
		if(object instanceof ITable)
		{
			lstTables.add(object);
		}
		else
		{
			lstOthers.add(object);
			if(object instanceof IColumn)
			{
				IColumn col = (IColumn) object;
				// A table is added once even if several columns share it.
				if(!lstTables.contains(col.getTable()))
					lstTables.add(col.getTable());
			}
		}
	}
	List lstAll = new ArrayList();
	lstAll.addAll(lstOthers);
	lstAll.addAll(lstTables);
	return (IObject[]) lstAll.toArray(new IObject[lstAll.size()]);
}
/**
 * Sorts the object names by putting the "long" names first, so that
 * the longest names are matched and replaced first.
 *
 */
private cObjectName[] sortObjectNames(cObjectName[] names)
{
	List shortNames = new ArrayList();
	List longNames = new ArrayList();

	for(int i=0; i<names.length; i++)
		if(names[i].isLongName())
			longNames.add(names[i]);
		else
			shortNames.add(names[i]);
	longNames.addAll(shortNames);

	// The long names come first and keep their order; the short names follow.
	return (cObjectName[])longNames.toArray(new cObjectName[names.length]);
}
protected cObjectName[] getObjectNames(Object object)
{
	//Build the name list for the object.
	List names = new ArrayList();

	if(object instanceof ITable)
	{
		ITable table = (ITable)object;
		// In a physical table we can have a full name. This is not true of externals
		if(table instanceof IPhysicalTable){
			try{
				// Only physical tables have a library-qualified full name; a failure to build it
				// is logged and the other names are still offered.
				names.add(new cObjectName(object, table.getFullNameQuotedAsNeeded(null, false, false), true));
			}
			catch(BadLibraryDefinitionException blde){ModelLogger.getDefaultLogger().error("BadLibraryDefinitionException",blde);}
		}

		// the name possibilities for a table.
		String unquoteName = table.getTableName(false, false);
		names.add(new cObjectName(object, table.getTableName(true, false), false));
		names.add(new cObjectName(object, unquoteName, false));
		// Both n and N suffixes are listed because name literals accept either case.
		names.add(new cObjectName(object, "'"+unquoteName+"'n", false));
		names.add(new cObjectName(object, "'"+unquoteName+"'N", false));

	}
	else if(object instanceof IColumn)
	{
		IColumn column = (IColumn)object;
		ITable table = column.getTable();

		// the various name combinations for a column.
		// build a long and short name list and sort them later.

		String quotedColName = column.getColumnName(true, false);
		String unquotedColName = column.getColumnName(false, false);

		//and then the long name match for a column.
		if(table != null)
		{
			String quotedTabName = table.getTableName(true, false);
			String unquotedTabName = table.getTableName(false, false);

			//pick the long name possibilities for a column.
			names.add(new cObjectName(object, unquotedTabName+"."+unquotedColName, true));
			names.add(new cObjectName(object, "'"+unquotedTabName+"'n."+"'"+unquotedColName+"'n", true));
			names.add(new cObjectName(object, "'"+unquotedTabName+"'n."+"'"+unquotedColName+"'N", true));
			names.add(new cObjectName(object, "'"+unquotedTabName+"'N."+"'"+unquotedColName+"'N", true));
			names.add(new cObjectName(object, "'"+unquotedTabName+"'N."+"'"+unquotedColName+"'n", true));

			names.add(new cObjectName(object, quotedTabName+"."+quotedColName, true));
		}
		//pick the short-name possibities for a column.
		names.add(new cObjectName(object, quotedColName, false));
		names.add(new cObjectName(object, "'"+unquotedColName+"'n", false));
		names.add(new cObjectName(object, "'"+unquotedColName+"'N", false));
		names.add(new cObjectName(object, unquotedColName, false));
	}

	return (cObjectName[])names.toArray(new cObjectName[names.size()]);
}

private class cObjectName
{
	private String m_name;
	private boolean m_bIsLongName;
	private Object m_object;

	public cObjectName(Object object, String name, boolean isLongName)
	{
		m_name = name;
		m_bIsLongName = isLongName;
		m_object = object;
	}
	public String getName()
	{
		return m_name;
	}
	public boolean isLongName()
	{
		return m_bIsLongName;
	}
	public String toString()
	{
		return m_name;
	}
	public Object getObject()
	{
		return m_object;
	}
	public int getObjectIndex()
	{
		// Returns -1 when there is no object list or the object is not in it; replaceTokens then
		// stops substituting.
		int index = -1;
		if(m_lObjects != null && m_object != null)
		{
			List objs = Arrays.asList(m_lObjects);
			index = objs.indexOf(m_object);

		}
		return index;
	}
} //end cObjectName class

	/**
	 * Splits the user text into tokens; quoted texts and texts that match no
	 * object name are marked as not substitutable.
	 */
	private List buildTokenList(cObjectName[] names)
	{
		final int NONE=0, TEXT=1, QUOTE1=2, QUOTE2=3;
		boolean insideSQuote=false, insideDQuote=false;
		List tokens = new ArrayList();
		int start = 0, end=0, state=0;
		String text, lookupName,lookupName2;
		char currchar;
		while(end < m_sText.length())
		{
			// Tokenizer state machine: NONE starts a token, TEXT scans a word, QUOTE1 and QUOTE2
			// scan single- and double-quoted literals; end already points past currchar, so end-1
			// is the index of currchar.
			currchar = m_sText.charAt(end++);
			switch(state)
			{
				case QUOTE1:
				{
					if(currchar=='\'')//this is end condition
					{
						String nextChars = null;
						if(m_sText.length()>(end+2))
						{
							nextChars = String.valueOf(m_sText.charAt(end)) +
								String.valueOf(m_sText.charAt(end+1)) +
								String.valueOf(m_sText.charAt(end+2));
						}
						else if(m_sText.length()>(end+1))
						{
							nextChars = String.valueOf(m_sText.charAt(end)) +
								String.valueOf(m_sText.charAt(end+1));
						}
						else if(m_sText.length()>(end))
						{
							nextChars = String.valueOf(m_sText.charAt(end));
						}

						if(nextChars != null)
							nextChars = nextChars.trim();

						// A closing quote followed by n. and another quote (for example 'my
						// tab'n.'my col'n) is one qualified name, so the scan skips those three
						// characters and stays in quote state to read the column part.
						if("N.\'".equalsIgnoreCase(nextChars))
						{
							end = end+3;
						}
						else // not a match so we continue onward
						{
							// look for trailing 'n' or 'N' before going in to a new token.
							if(nextChars != null && nextChars.length() > 0 && "N".equalsIgnoreCase(nextChars.substring(0,1)))
							{
								// A trailing n or N marks a quoted name literal, so it is kept as
								// a substitutable token including that letter; ++end pulls the
								// letter into the token.
								tokens.add(new Token(true, m_sText.substring(start, ++end)));
							}
							else if(nextChars != null && nextChars.length() > 0 &&
									// look for date or time tags
									(
										"T".equalsIgnoreCase(nextChars.substring(0,1)) ||
										"D".equalsIgnoreCase(nextChars.substring(0,1)) ||
										"DT".equalsIgnoreCase(nextChars.substring(0,1))
									)
							)
							{
								// A trailing T, D or DT marks a quoted date or time literal; the
								// suffix is kept with the literal and the token is not
								// substitutable.
								end = end+1;

								// if we have a datetime then skip over first 'T'
								if("DT".equalsIgnoreCase(nextChars))
									end = end +1;

								tokens.add(new Token(false, m_sText.substring(start, end)));
							}
							else
							{
								tokens.add(new Token(false, m_sText.substring(start, end)));
							}

							start = end;
							state = NONE;
						}
					}
					break;
				}
				case QUOTE2:
				{
					if(currchar=='\"')//this is end condition
					{
						String nextChars = null;
						if(m_sText.length()>(end+2))
						{
							nextChars = String.valueOf(m_sText.charAt(end)) +
								String.valueOf(m_sText.charAt(end+1)) +
								String.valueOf(m_sText.charAt(end+2));
						}
						else if(m_sText.length()>(end+1))
						{
							nextChars = String.valueOf(m_sText.charAt(end)) +
								String.valueOf(m_sText.charAt(end+1));
						}
						else if(m_sText.length()>(end))
						{
							nextChars = String.valueOf(m_sText.charAt(end));
						}

						if(nextChars != null)
							nextChars = nextChars.trim();

						if("N.\"".equalsIgnoreCase(nextChars))
						{
							end = end+3;
						}
						else // not a match so we continue onward
						{
							// look for trailing 'n' or 'N' before going in to a new token.
							if(nextChars != null && nextChars.length() > 0 && "N".equalsIgnoreCase(nextChars.substring(0,1)))
							{
								tokens.add(new Token(true, m_sText.substring(start, ++end)));
							}
							else if(nextChars != null && nextChars.length() > 0 &&
									// look for date or time tags
									(
										"T".equalsIgnoreCase(nextChars.substring(0,1)) ||
										"D".equalsIgnoreCase(nextChars.substring(0,1)) ||
										"DT".equalsIgnoreCase(nextChars.substring(0,1))
									)
							)
							{
								end = end +1;

								// if we have a datetime then skip over first 'T'
								if("DT".equalsIgnoreCase(nextChars))
									end = end +1;

								tokens.add(new Token(false, m_sText.substring(start, end)));
							}
							else
							{
								tokens.add(new Token(false, m_sText.substring(start, end)));
							}

							start = end;
							state = NONE;

						}

					}
					break;
				}
				case TEXT:
				{
					// A blank ends a word; the condition holds unless both quote flags are set at
					// once.
					if(currchar==' '&&(!insideSQuote||!insideDQuote))//this is the text end condition
					{
						text = m_sText.substring(start, end-1);

						lookupName = text.trim();
						// Only the last blank-separated word is looked up, so "a b" tests "b"
						// against the names.
						int lastSpace = text.lastIndexOf(" ");
						if(lastSpace < 0)
							lastSpace = 0;
						else
							lastSpace = lastSpace +1;

						if(lastSpace >= 0 && lookupName.length() >= lastSpace)
							lookupName = lookupName.substring(lastSpace);
						if(hasMatchingName(names,lookupName))
						{
							// On a match the trailing blank is kept in the token; on no match
							// start moves back one so the blank begins the next token.
							tokens.add(new Token(true, m_sText.substring(start, end)));
							start=end;
						}
						else//insert preceding text as non-translatable
						{
							tokens.add(new Token(false, text));
							start=end-1;
						}
					}

					//catch the case if there are quotes around column name.

					if(currchar=='\'')//begin state switch.
					{
						insideSQuote = !insideSQuote; //toggle for inside quote or ending quote.
						text = m_sText.substring(start, end-1);
						lookupName = text.trim();
						// A quote right after a '.' means a qualifier before a quoted column, so
						// the dot is dropped from the lookup name.
						if(end>=2 && m_sText.charAt(end-2) == '.')
							lookupName = m_sText.substring(start, end-2).trim();

						// lookupName2 covers the whole run up to the next blank, so a long name
						// whose quoted parts contain no blanks is kept in one token instead of
						// split at the quote.
						lookupName2 = StringUtils.substringBefore(m_sText.substring(start), " ");
						// make sure we don't ignore long names with quoted qualifiers
						if(!hasMatchingName(names, lookupName2)) {

							// Text that is not a plain identifier, or that is itself a known name,
							// stays in the same token so the quoted part joins it; otherwise the
							// text so far is emitted as not substitutable.
							if(doesStringContainNonJavaIdentifier(lookupName) ||
								hasMatchingName(names, lookupName))
							{
								state = QUOTE1;
								break;
							}
							//insert preceding text as non-translatable
							tokens.add(new Token(false, text));
							state=QUOTE1;
							start=end-1;
						}
					}
					if(currchar=='\"')//begin state switch.
					{
						insideDQuote = !insideDQuote; //toggle for inside quote or ending quote.
						text = m_sText.substring(start, end-1);
						lookupName = text.trim();
						if(end>=2 && m_sText.charAt(end-2) == '.')
							lookupName = m_sText.substring(start, end-2).trim();
						lookupName2 = StringUtils.substringBefore(m_sText.substring(start), " ");
						// make sure we don't ignore long names with quoted qualifiers
						if(!hasMatchingName(names, lookupName2)) {

							if(doesStringContainNonJavaIdentifier(lookupName) ||
								hasMatchingName(names, lookupName))
							{
								state = QUOTE2;
								break;
							}
							//insert preceding text as non-translatable
							tokens.add(new Token(false, text)); //add the text of the quote.
							state=QUOTE2;
							start=end-1;
						}
					}
					break;
				}
				default: //we arrive back here when a token was completed
				{
					if(currchar=='\'')
					{
						state = QUOTE1;
					}
					else if(currchar=='\"')//begin state switch.
					{
						state = QUOTE2;
					}
					else
					{
						state=TEXT;
					}

					break;

				} //end default
			}//end switch(state)

		}//end scanning while end<=length
		//handle the end condition.
		if(state!=NONE)
		{
				tokens.add(new Token(true, m_sText.substring(start, end)));
		}
		return tokens;
	}
	/**
	 * Indicates whether the value contains any character that is not a
	 * Java identifier part.
	 * @param value value to look at
	 * @return boolean
	 */
	private boolean doesStringContainNonJavaIdentifier(String value)
	{
		if(value != null)
		{
			char[] valueChars = value.toCharArray();

			for(char c : valueChars)
				if(!Character.isJavaIdentifierPart(c))
					return true;
		}

		return false;
	}
	/**
	 * Builds the tokenized text by replacing object names with token markers.
	 */
	private void tokenize(cObjectName[] names)
	{
		List tokens = new ArrayList();
		// join adjacent substitutable tokens together
		tokens.addAll(buildTokenList(names));
		// Adjacent substitutable tokens are merged so multi-part names such as table.column can
		// match as one; i-- re-checks the merged token against its new neighbour.
		for(int i=0; i<(tokens.size()-1); i++)
		{
			Token tok1 = (Token)tokens.get(i);
			Token tok2 = (Token)tokens.get(i+1);
			if(tok1.canSubstitute() && tok2.canSubstitute())
			{
				tok1.addString(tok2.getText());
				tokens.remove(i+1);
				i--;
			}
			else if(tok1.canSubstitute() && ".".equals(tok2.getText()) && tokens.size() > 2)
			{
				Token tok3 = (Token)tokens.get(i+2);
				if(tok3.canSubstitute())
				{
					tok1.addString(tok2.getText());
					tokens.remove(i+1);
					i--;
				}
			}
		}
		// The first pass matches names with exact case; resetTokens then reopens every token,
		// including matched ones, so the second pass catches names written in another case.
		// Markers such as [0] hold no names, so re-scanning them is harmless.
		replaceTokens(tokens, names, true);
		resetTokens(tokens);
		replaceTokens(tokens, names, false);

		m_sTokenizedText = "";
		for(int i=0; i<tokens.size(); i++)
		{
			m_sTokenizedText = m_sTokenizedText+((Token)tokens.get(i)).getText();
		}
		return;
	}
	private void resetTokens(List tokens)
	{
		for(int i=0; i<tokens.size(); i++)
		{
			Token tok = (Token)tokens.get(i);
			tok.setCanSubstitute(true);
		}
	}
	protected void replaceTokens(List tokens, cObjectName[] names, boolean useCaseSensitivity)
	{
		for(int i=0; i<tokens.size(); i++)
		{
			Token tok = (Token)tokens.get(i);
			if(tok.canSubstitute())
			{
				int count, lowIndex;
				String lowName = "";
				String tokText = tok.getText();
				String tokTextCompare = tokText;
				boolean matchFound = true;
				// Names are sorted long names first, and the loop breaks on the first acceptable
				// hit, so a qualified name is replaced before its bare column part. Each pass
				// replaces one name, and the while loop repeats until none remain.
				count = names.length;
				// repeat until no more names are found in the token text
				while(matchFound)
				{
					matchFound = false;
					lowIndex = tokText.length();
					if(!useCaseSensitivity)
						tokTextCompare = tokText.toLowerCase();
					else
						tokTextCompare = tokText;
					int lowObject=0;
					for(int k=0; k<count; k++)
					{

						String name = names[k].getName();
						if(!useCaseSensitivity)
						{
							name = name.toLowerCase();
						}
						int index = tokTextCompare.indexOf(name);
						// a rejected hit moves on to the next occurrence of the name
						while(index >= 0 && name.length() > 0 && isRejectedHit(tokText, index, name.length()))
							index = tokTextCompare.indexOf(name, index+1);

						if(index >= 0 && name.length() > 0)
						{
							//ignore names that reside inside a quoted string in the expression
	   					Pattern p = Pattern.compile("(['\"]).*?"+Pattern.quote(name)+".*?\\1");
	   					Matcher m = p.matcher(tokTextCompare);
							if(!m.find()) {
							// skip names that are part of a longer identifier or are
							// preceded by '&' or a quote
							int prevChar = index-1;
							// A hit glued to a preceding identifier character, '&' (macro
							// reference) or quote is rejected by pushing index past lowIndex.
							if((index>0) &&
								(Character.isJavaIdentifierPart(tokText.charAt(prevChar)) ||
								tokText.charAt(prevChar)=='&' ||
								tokText.charAt(prevChar)=='"' || tokText.charAt(prevChar)=='\''
								))
									index=lowIndex+1;
							// skip names followed by an identifier character, '(' or '.'
							int nextChar = index+name.length();
								// A hit followed by an identifier character, or whose next
								// non-blank character is '(' (a function call) or '.' (a
								// qualifier), is also rejected.
								if(nextChar<tokText.length()&&((Character.isJavaIdentifierPart(tokText.charAt(nextChar))))
								|| getNextNonBlankChar(tokText, nextChar) == '('
								|| getNextNonBlankChar(tokText, nextChar) == '.'
									)
								{
									index=lowIndex+1;
								}
								if(index < lowIndex || (index == lowIndex && name.length() > lowName.length()))
								{
									lowIndex = index;
									lowName = name;
									lowObject = k;
									matchFound = true;
									break;
								}
							}
						}
					}
					// if we found a match then substitute the variable
					// and then iterate again
					if(matchFound)
					{
						cObjectName objName = names[lowObject];
						// An object missing from m_lObjects has no marker index, so the whole
						// replacement stops and the remaining tokens are left untouched.
						if(objName.getObjectIndex()<0)
							return;
						// The marker is the object's index in m_lObjects, for example the third
						// object becomes "[2]"; the same object always gets the same marker.
						StringBuffer varKey = new StringBuffer("[");
						varKey.append(objName.getObjectIndex()).append("]");
						IObject object = (IObject)objName.getObject();
						m_hmTokenizedVarObjects.put(varKey.toString(), object);
						// Listening lets deletion of the object reach notify so the marker can be
						// cleared.
						object.addNotifyListener(this);
						tokText = tokText.substring(0, lowIndex) + varKey.toString() + tokText.substring(lowIndex+lowName.length());
					}
				}
				tok.foundMatch(tokText);
			}
		}
	}
/**
 * Indicates whether a name hit at index is glued to surrounding text.
 */
private boolean isRejectedHit(String text, int index, int length)
{
	int prevChar = index-1;
	int nextChar = index+length;
	if(index>0 && (Character.isJavaIdentifierPart(text.charAt(prevChar)) ||
		text.charAt(prevChar)=='&' || text.charAt(prevChar)=='"' || text.charAt(prevChar)=='\''))
		return true;
	return (nextChar<text.length() && Character.isJavaIdentifierPart(text.charAt(nextChar)))
		|| getNextNonBlankChar(text, nextChar) == '('
		|| getNextNonBlankChar(text, nextChar) == '.';
}
private char getNextNonBlankChar(String text, int start)
{
	char nextChar = ' ';

	// The last character is never examined; if only blanks remain, or the start is at or past the
	// end, a blank is returned, which matches neither '(' nor '.'.
	for(;start< text.length()-1; start++)
	{
		char c = text.charAt(start);
		if(c != ' ')
			return c;
	}

	return nextChar;
}

	/**
	* Detokenize the Tokenized text
	* @param currentServer use the indicated server if object is a physical table
	* @param useQuotes whether quoting is needed for short name
	*/
	public String detokenizeText(IServer currentServer, boolean useQuotes)
	{
		return detokenizeText(currentServer, useQuotes, false);
	}
	/**
	* Detokenize the Tokenized text, with passthru support
	* @param currentServer use the indicated server if object is a physical table
	* @param useQuotes whether quoting is needed for short name
	* @param usePassthru whether the text is used for passthru
	*/
	public String detokenizeText(IServer currentServer, boolean useQuotes, boolean usePassthru)
	{
		if(m_sTokenizedText == null || m_sTokenizedText.length() == 0)
			return "";
		String expression = m_sTokenizedText;

		String marker;
		String subText;
		Map tokenObjects = getTokenObjects();
		Iterator iterKeys = tokenObjects.keySet().iterator();
		while(iterKeys.hasNext())
		{
			marker = (String)iterKeys.next();

			subText = "";

			Object object = tokenObjects.get(marker);

			if(object != null)
				subText = getSubstitutionText(currentServer, object, useQuotes, usePassthru);
			else
				subText = MISSING_COLUMN_MSG; // Use the missing msg to replace

			// replace every occurrence of the marker
			int begloc = expression.indexOf(marker);
			while(begloc > -1)
			{
				String endString = "";
				String begString = "";
				int endloc = begloc + marker.length();

				if(begloc == 0)
				{
					endString = expression.substring(endloc);
					expression = subText + endString;
				}
				else
				{
					begString = expression.substring(0, begloc);
					endString = expression.substring(endloc);
					expression = begString + subText + endString;
				}
				begloc = expression.indexOf(marker);
			}
		}

		return expression;
	}
	/**
	 * Gets a copy of the marker to object map, after removing the
	 * markers that no longer appear in the tokenized text.
	 */
	public Map getTokenObjects()
	{
		// Pruning happens here, so every caller sees only markers still in the tokenized text; the
		// returned map is a separate HashMap, so changing it leaves the stored map alone.
		removeUnusedTokenObjects();
		return new HashMap(m_hmTokenizedVarObjects);
	}
	/**
	 * This method will remove variables whose markers are not found in the
	 * tokenized text.
	 */
	protected void removeUnusedTokenObjects()
	{
					// remove any unclaimed variables
					String expression = getTokenizedText();

					String marker;
					List unusedTokens = new ArrayList();
					Iterator iterKeys = m_hmTokenizedVarObjects.keySet().iterator();
					while(iterKeys.hasNext())
					{
						marker = (String)iterKeys.next();
						// Plain substring search, so "[1]" is found inside "[11]"; a marker is
						// kept if it appears as part of another.
						if(expression.indexOf(marker) == -1)
						{
							// not found then mark for removal
							unusedTokens.add(marker);
						}
					}
					// remove unused variables

					int size = unusedTokens.size();
					for(int i=0; i < size; i++)
					{
						marker = (String)unusedTokens.get(i);
						Object object = m_hmTokenizedVarObjects.get(marker);
System.out.println("BaseExpression:Detokenization:Marker:NotFoundInText: "+marker +" Object: "+object);
						m_hmTokenizedVarObjects.remove(marker);
					}
	}
	/*
	* Gets the text to substitute for a token object.
	*/
	protected String getSubstitutionText(IServer currentServer, Object object,
			boolean useQuotes, boolean usePassthru)
	{
		String text = "";

		if(object != null)
		{
			if(object instanceof IColumn)
			{
				IColumn col = (IColumn)object;
				// With SQL syntax a column is written with its table qualifier unless
				// isAllowFullColumnName refuses it.
				if(isUseSQLSyntax() && isAllowFullColumnName(col, usePassthru))
					text = col.getFullColumnName(useQuotes, usePassthru);
				else
					text = col.getColumnName(useQuotes, usePassthru);
			}
			else if(object instanceof ITable)
			{
				ITable table = (ITable)object;

				if(table instanceof IPhysicalTable){
					if(isUseSQLSyntax()){
						try{
							text = table.getFullNameQuotedAsNeeded(currentServer, useQuotes, usePassthru);
						}
						catch(BadLibraryDefinitionException blde){ModelLogger.getDefaultLogger().error("BadLibraryDefinitionException",blde);}
					}
					else
						text = ((IPhysicalTable)table).getTableName(useQuotes, usePassthru);
				}else if (table instanceof IExternalTable){
					String extName = table.getName();
					if (!useQuotes)
						text = extName;
					else
						text = "\"" + extName + "\"n";

				}

			}
		}

		return text;
	}

	/**
	 * Full column names are not allowed for passthru SQL Delete code on
	 * columns of the target table when its DBMS type id is 1.
	 */
	private boolean isAllowFullColumnName(IColumn col, boolean usePassthru)
	{

		boolean isAllowed = true;

		String deleleTRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.sql.delete.SQLDelete";

		// m_transformModel is set only while getGeneratedCode runs, so outside code generation
		// full names are always allowed.
		if (m_transformModel != null){
			if (deleleTRANSFORMATION_CLASS.equals(m_transformModel.getType())){
				if (m_transformModel.getDataTargets() != null){
					if (m_transformModel.getDataTargets().length > 0){
						// The first data target of the delete transform is assumed to be a
						// physical table; another kind would throw ClassCastException.
						IPhysicalTable targetTable = (IPhysicalTable)m_transformModel.getDataTargets()[0];

						// Compared by reference: only a column object belonging to that very
						// target table is affected.
						if (usePassthru && (targetTable == col.getTable())){
							if (targetTable.getLibrary() != null){
								if (targetTable.getLibrary().getDBMSType().getDBMSTypeID() == IDBMSType.DB2_DBMS_TYPE){
									isAllowed =  false;
								}
							}
						}
					}
				}
			}
		}

		return isAllowed;
	}

/*
 * Token represents is one token used in text expression.
 */
private class Token
{
	private boolean m_bCanSubstitute;
	private String m_sTokenText;
	/**
	 * Create a token.
	 */
	protected Token(boolean substitute, String text)
	{
		m_bCanSubstitute = substitute;
		m_sTokenText = text;
	}
	/**
	 * A match has been found for this token.
	 */
	public void foundMatch(String newtext)
	{
		// we only do this once
		if(m_bCanSubstitute)
		{
			m_bCanSubstitute = false;
			m_sTokenText = newtext;
		}
	}
	/**
	 * Set the substitution flag.
	 */
	public void setCanSubstitute(boolean canSub)
	{
		m_bCanSubstitute = canSub;
	}
	/**
	 * Add a string to the end of the token.
	 */
	public void addString(String moreText)
	{
		if(moreText != null)
			m_sTokenText += moreText;
	}

	/*
	 * Indicates whether the token text may still be substituted.
	 */
	public boolean canSubstitute()
	{
		return m_bCanSubstitute;
	}
	/*
	 * Get the token text.
	 */
	public String getText()
	{
		return m_sTokenText;
	}
} // end class Token

/**
 * This class records the setting of the text expression's text.
 */
private class SetTextUndoable extends AbstractUndoableEdit
{
	private String m_sOldText;
	private IObject[] m_lOldObjects;
	private String m_sNewText;
	private IObject[] m_lNewObjects;

	public SetTextUndoable(String sOldText, IObject[] oldObjects,
		String sNewText, IObject[] newObjects)
	{
		m_sOldText = sOldText;
		m_lOldObjects = oldObjects;
		m_sNewText = sNewText;
		m_lNewObjects = newObjects;
	}
	public void undo()
	{
		super.undo();
		setText(m_sOldText, m_lOldObjects);
	}
	public void redo()
	{
		super.redo();
		setText(m_sNewText, m_lNewObjects);
	}
	public void die()
	{
		super.die();
		m_lOldObjects = null;
		m_lNewObjects = null;
	}
} // end class SetTextUndoable

/**
 * This class records the replacement of a column in the text expression.
 */
private class ReplaceColumnUndoable extends AbstractUndoableEdit
{
	private IColumn m_oldColumn;
	private IColumn m_newColumn;
	private String m_token;

	public ReplaceColumnUndoable(IColumn oldColumn, IColumn newColumn, String token)
	{
		m_oldColumn = oldColumn;
		m_newColumn = newColumn;
		m_token = token;
	}
	public void undo()
	{
		super.undo();
		// Undo puts back the old column under the same marker and moves the listener; the text is
		// not rebuilt here.
		m_hmTokenizedVarObjects.put(m_token, m_oldColumn);
		if(m_newColumn != null)
			m_newColumn.removeNotifyListener(BaseTextExpression.this);
		if(m_oldColumn != null)
			m_oldColumn.addNotifyListener(BaseTextExpression.this);
		fireModelChangedEvent("TextExpression:TextChanged", this);
	}
	public void redo()
	{
		super.redo();
		m_hmTokenizedVarObjects.put(m_token, m_newColumn);
		if(m_oldColumn != null)
			m_oldColumn.removeNotifyListener(BaseTextExpression.this);
		if(m_newColumn != null)
			m_newColumn.addNotifyListener(BaseTextExpression.this);
		fireModelChangedEvent("TextExpression:TextChanged", this);
	}
	public void die()
	{
		super.die();
		m_oldColumn = null;
		m_newColumn = null;
	}
} // end class ReplaceColumnUndoable

	/**
	 * This method is responsible for receiving model events.
	 *
	 *@param ev the event that has occurred that must be dealt
	 * with.
	 */
	public void notify(NotifyEvent ev)
	{
		IObject object = (IObject)ev.getSource();
		int iType = ev.getType();
		if(object == null)
			return;

		// event type 0: the source object was deleted
		if(iType==NotifyEvent.OBJECT_DELETED)
		{
			if(object instanceof IColumn)
			{
				replaceColumn((IColumn)object, null);
			}
			else
			{	//replaceColumn does not work for other object types, so
				//clear the markers referring to the object.
				IObject var;
				String sMarker;
				Iterator iterKeys = m_hmTokenizedVarObjects.keySet().iterator();
				while(iterKeys.hasNext())
				{
					sMarker = (String)iterKeys.next();
					var = (IObject)m_hmTokenizedVarObjects.get(sMarker);
					if(var!=null&&var.equals(object))
					{
						m_hmTokenizedVarObjects.put(sMarker, null);
					}
				}
				// Text is rebuilt so deleted objects show the missing-column message.
				m_sText = detokenizeText(null, false, false);
				fireModelChangedEvent("TextExpression:TextChanged", this);
			}
		}

		//forward event
		super.notify(ev);
	}

}//end model.
