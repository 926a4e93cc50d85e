/*
 * Models an SQL CASE expression as an optional case operand, an ordered list of when/then case
 * expressions and an optional else operand, and renders them as "case … end" text. The two setters
 * register this object as a notify listener on each operand, and notify turns a child's
 * OBJECT_CHANGED into a CaseStatement:Changed event. Validation fills a shared list of invalid
 * expression indexes that getInvalidExpressionPositions later hands out. saveToOMR writes a
 * ClassifierMap whose FeatureMaps hold the operands and the case expressions, and loadFromOMR
 * rebuilds them by transform role. saveToOMR skips the write while isChanged is false.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.impl.AbstractExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ICaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Default implementation for ICaseStatement.
 */
public class CaseStatement extends AbstractExpression implements
		ICaseStatement {

	/**
	 * Written right after "case" in getText; when null, nothing follows the keyword on that line.
	 */
	private IExpression m_operandCase;

	/**
	 * Rendered as "else …" only when its text is non-empty; null means no else branch at all.
	 */
	private IExpression m_operandElse;

	/**
	 * Ordered when/then list; the order fixes the generated text order, the contentEquals
	 * comparison and the indexes stored in m_lInvalidPositions.
	 */
	private ModelList m_lExpressions;

	/**
	 * Integer indexes into m_lExpressions that failed the last validateExpression call; rebuilt on
	 * each call and returned as the same list object.
	 */
	private List m_lInvalidPositions;

	/**
	 * Passed to the factory when text operands are created during loading.
	 */
	private IQuery m_query;

	public CaseStatement(String sID, IModel model, IQuery query) {

		super(sID, model);
		m_query = query;
		// The two strings are the event names the list fires on add and remove, and
		// ICaseExpression.class is passed as the element type.
		m_lExpressions = new ModelList(this, new String[] {
				"Object:CaseExpressionAdded", "Object:CaseExpressionRemoved" },
				ModelList.SAVE_AS_OWNER_OF_OBJECTS, ICaseExpression.class);
		m_lInvalidPositions = new ArrayList();
	}

	/**
	 * Operands register this object as a listener in the setters, so their OBJECT_CHANGED events
	 * arrive here and are re-fired with this statement as the source; all other event types go to
	 * the superclass.
	 */
	public void notify(NotifyEvent ev) {

		int iType = ev.getType();
		if (iType == NotifyEvent.OBJECT_CHANGED) {
			fireModelChangedEvent("CaseStatement:Changed", this);
		}

		else {
			super.notify(ev);
		}
	}

	public IQuery getQuery() {

		return m_query;
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#getCaseOperand()
	 */
	public IExpression getCaseOperand() {

		return m_operandCase;
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#getElseOperand()
	 */
	public IExpression getElseOperand() {

		return m_operandElse;
	}

	/**
	 * Returns early when both are null or the new operand equals the current one. Otherwise the
	 * old operand stops being listened to and goes to the deleted objects, and the new one leaves
	 * that set, so re-setting an earlier operand (as undo does) revives it. The undo edit is
	 * recorded before the field changes so that it captures both values.
	 */
	public void setCaseOperand(IExpression operand) {

		if (m_operandCase == null && operand == null)
			return;
		if (m_operandCase != null) {
			if (m_operandCase.equals(operand))
				return;
			m_operandCase.removeNotifyListener(this);
			addToDeletedObjects(m_operandCase);
		}
		if (operand != null) {
			removeFromDeletedObjects(operand);
		}
		if (isUndoSupported()) {
			SetCaseOperandUndoable undo = new SetCaseOperandUndoable(
					m_operandCase, operand);
			undoableEditHappened(undo);
		}
		m_operandCase = operand;
		if (m_operandCase != null) {
			// Operands held here are switched to SQL syntax before they are listened to.
			m_operandCase.setUseSQLSyntax(true);
			m_operandCase.addNotifyListener(this);
		}

		fireModelChangedEvent("CaseStatement:CaseOperandChanged", null);
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#setElseOperand(com
	 * .sas.etl.models.job.IExpression)
	 */
	public void setElseOperand(IExpression operand) {

		// Same steps as setCaseOperand, applied to the else operand and firing ElseOperandChanged.
		if (m_operandElse == null && operand == null)
			return;
		if (m_operandElse != null) {
			if (m_operandElse.equals(operand))
				return;
			m_operandElse.removeNotifyListener(this);
			addToDeletedObjects(m_operandElse);
		}
		if (operand != null) {
			removeFromDeletedObjects(operand);
		}
		if (isUndoSupported()) {
			SetElseOperandUndoable undo = new SetElseOperandUndoable(
					m_operandElse, operand);
			undoableEditHappened(undo);
		}
		m_operandElse = operand;
		if (m_operandElse != null) {
			m_operandElse.setUseSQLSyntax(true);
			m_operandElse.addNotifyListener(this);
		}

		fireModelChangedEvent("CaseStatement:ElseOperandChanged", null);
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.IObject#containsColumn(com.ralnoro.etl.models.data.IColumn)
	 */
	public boolean containsColumn(IColumn column) {

		// Case expressions are searched first, then the two operands; the first match returns
		// true.
		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			if (((ICaseExpression) m_lExpressions.get(iExpression))
					.containsColumn(column)) {
				return true;
			}
		}
		return ((m_operandCase != null && m_operandCase.containsColumn(column)) || (m_operandElse != null && m_operandElse
				.containsColumn(column)));
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.IObject#containsTable(com.ralnoro.etl.models.data.ITable)
	 */
	public boolean containsTable(ITable table) {

		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			if (((ICaseExpression) m_lExpressions.get(iExpression))
					.containsTable(table)) {
				return true;
			}
		}
		return ((m_operandCase != null && m_operandCase.containsTable(table)) || (m_operandElse != null && m_operandElse
				.containsTable(table)));
	}

	/**
	 * Matches only another CaseStatement whose expressions agree position by position, so the same
	 * expressions in a different order compare unequal. Operands match when both are null or when
	 * this side's operand is contentEqual to the other's.
	 */
	public boolean contentEquals(Object obj) {

		if (obj == null)
			return false;
		if (!(obj instanceof CaseStatement))
			return false;
		CaseStatement statement = (CaseStatement) obj;
		if (statement.getExpressionsAsList().size() != m_lExpressions.size())
			return false;
		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			ICaseExpression myExpression = (ICaseExpression) m_lExpressions
					.get(iExpression);
			ICaseExpression expression = statement.getExpressions()[iExpression];
			if (!myExpression.contentEquals(expression))
				return false;
		}
		if (m_operandCase != null) {
			if (!m_operandCase.contentEquals(statement.getCaseOperand()))
				return false;
		} else if (statement.getCaseOperand() != null) {
			return false;
		}
		if (m_operandElse != null) {
			if (!m_operandElse.contentEquals(statement.getElseOperand()))
				return false;
		} else if (statement.getElseOperand() != null) {
			return false;
		}
		return true;
	}

	/**
	 * Same string as getExpressionType.
	 */
	public String getOperandType() {

		return "CaseOperand";
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.IObject#containsRememberedColumn(com.ralnoro.etl.models.data.IColumn)
	 */
	public boolean containsRememberedColumn(IColumn column) {

		// Operands are checked before the case expressions, the reverse of containsColumn; the
		// result is the same either way.
		if ((m_operandCase != null && m_operandCase
				.containsRememberedColumn(column))
				|| (m_operandElse != null && m_operandElse
						.containsRememberedColumn(column))) {
			return true;
		}
		for (int index = 0; index < m_lExpressions.size(); index++) {
			ICaseExpression expr = (ICaseExpression) m_lExpressions.get(index);
			if (expr.containsRememberedColumn(column)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.IObject#replaceTableColumns(com.ralnoro.etl.models.data
	 * .ITable, com.ralnoro.etl.models.data.ITable)
	 */
	public void replaceTableColumns(ITable oldTable, ITable newTable) {

		// Unlike the contains methods there is no early stop: both operands and every expression
		// receive the replacement.
		if (m_operandCase != null) {
			m_operandCase.replaceTableColumns(oldTable, newTable);
		}
		if (m_operandElse != null) {
			m_operandElse.replaceTableColumns(oldTable, newTable);
		}
		for (int index = 0; index < m_lExpressions.size(); index++) {
			ICaseExpression expr = (ICaseExpression) m_lExpressions.get(index);
			expr.replaceTableColumns(oldTable, newTable);
		}
	}

	/**
	 * Every expression and both operands are visited; nothing is returned or short-circuited.
	 */
	public void replaceColumn(IColumn oldColumn, IColumn newColumn) {

		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			((ICaseExpression) m_lExpressions.get(iExpression)).replaceColumn(
					oldColumn, newColumn);
		}
		if (m_operandCase != null) {
			m_operandCase.replaceColumn(oldColumn, newColumn);
		}
		if (m_operandElse != null) {
			m_operandElse.replaceColumn(oldColumn, newColumn);
		}
	}

	public Map getOMRCheckOutTemplateMap() {

		return null;
	}

	public Map getOMRCopyTemplateMap() {

		return null;
	}

	public Map getOMRExportTemplateMap() {

		return null;
	}

	/**
	 * Used as the key into the load template map and matches the ClassifierMap cast in saveToOMR
	 * and loadFromOMR.
	 */
	public String getOMRType() {

		return "ClassifierMap";
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#addExpression(com
	 * .sas.etl.models.job.transforms.sql.ICaseExpression)
	 */
	public void addExpression(ICaseExpression expression) {

		// Appends by inserting at the current size, so the add event goes through ModelList like
		// any positional insert.
		m_lExpressions.add(m_lExpressions.size(), expression);
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#addExpression(int,
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseExpression)
	 */
	public void addExpression(int index, ICaseExpression expression) {

		m_lExpressions.add(index, expression);
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#containsExpression
	 * (com.ralnoro.etl.models.job.transforms.sql.ICaseExpression)
	 */
	public boolean containsExpression(ICaseExpression expression) {

		return m_lExpressions.contains(expression);
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#getExpressions()
	 */
	public ICaseExpression[] getExpressions() {

		// Returns a fresh array, so changing it leaves the list untouched, whereas
		// getExpressionsAsList hands out the list itself.
		return (ICaseExpression[]) m_lExpressions
				.toArray(new ICaseExpression[m_lExpressions.size()]);
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#getExpressionsAsList()
	 */
	public List getExpressionsAsList() {
		return m_lExpressions;
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#removeExpression
	 * (com.ralnoro.etl.models.job.transforms.sql.ICaseExpression)
	 */
	public void removeExpression(ICaseExpression expression) {

		m_lExpressions.remove(expression);
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#validateExpression()
	 */
	public boolean validateExpression() {

		// Clearing first means the positions describe only this call. Each expression is checked
		// with no early exit, so every failing index is recorded. For example, with three
		// expressions of which the second and third fail, the positions are [1, 2] and false is
		// returned before the operands are looked at. An empty list passes this check.
		m_lInvalidPositions.clear();
		boolean bValid = true;
		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			if (!((ICaseExpression) m_lExpressions.get(iExpression))
					.validateExpression()) {
				bValid = false;
				m_lInvalidPositions.add(new Integer(iExpression));
			}
		}
		if (!bValid) {
			return false;
		}
		// Operands are checked with isComplete only when every case expression is valid.
		if (m_operandCase != null && !m_operandCase.isComplete()) {
			return false;
		}

		if (m_operandElse != null && !m_operandElse.isComplete()) {
			return false;
		}

		return true;
	}

	/*
	 * 
	 * @see
	 * com.ralnoro.etl.models.job.transforms.sql.ICaseStatement#getInvalidExpressionPositions
	 * ()
	 */
	public List getInvalidExpressionPositions() {

		return m_lInvalidPositions;
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.IObject#isChanged()
	 */
	public boolean isChanged() {

		// True if any case expression, this object or either operand is changed; saveToOMR uses
		// this to skip unchanged statements.
		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			if (((ICaseExpression) m_lExpressions.get(iExpression)).isChanged()) {
				return true;
			}
		}
		return (super.isChanged()
				|| (m_operandCase != null && m_operandCase.isChanged()) || (m_operandElse != null && m_operandElse
				.isChanged()));
	}

	public boolean isComplete() {

		// Calling validateExpression here also refreshes m_lInvalidPositions as a side effect.
		return super.isComplete() && validateExpression();
	}

	/**
	 * Stops at the first incomplete expression; getReasonsIncomplete uses it before collecting
	 * per-expression reasons.
	 */
	protected boolean isCaseExpressionsComplete() {

		for (int index = 0; index < m_lExpressions.size(); index++) {
			ICaseExpression expr = (ICaseExpression) m_lExpressions.get(index);
			if (!expr.isComplete()) {
				return false;
			}
		}
		return true;
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.job.IExpression#getWarnings()
	 */
	public List getWarnings() {

		// Renders the text with no server and with quoting on, and warns only when it is longer
		// than 150 characters and contains no line break. Any exception is logged at debug level
		// and swallowed, so a failed render yields an empty list.
		List reasons = new ArrayList();
		try {
			String text = getText(null, true);
			int lineBreakIndex = text.indexOf("\n");
			if (text.length() > 150 && lineBreakIndex == -1) {
				reasons
						.add(MessageFormat
								.format(
										com.ralnoro.etl.models.job.impl.RB
												.getStringResource("Expression.ReasonsIncomplete.NoLineBreaks.txt"),
										new Integer(255)));
			}
		} catch (RemoteException e) {
			ModelLogger.getDefaultLogger().debug("RemoteExcpetion", e);						
		} catch (CodegenException e) {
			ModelLogger.getDefaultLogger().debug("CodegenException", e);
		} catch (MdException e) {
			ModelLogger.getDefaultLogger().debug("MdException", e);
		} catch (BadServerDefinitionException e) {
			ModelLogger.getDefaultLogger().debug("BadServerDefinitionException", e);
		} catch (BadLibraryDefinitionException e) {
			ModelLogger.getDefaultLogger().debug("BadLibraryDefinitionException", e);
		} catch (ServerException e) {
			ModelLogger.getDefaultLogger().debug("ServerException", e);
		}
		return reasons;
	}

	/*
	 * 
	 * @see com.ralnoro.etl.models.job.IExpression#getReasonsIncomplete()
	 */
	public List getReasonsIncomplete() {

		// Starts from the superclass reasons, then adds the reasons of incomplete operands, a
		// message when there are no case expressions, and the reasons of each incomplete
		// expression, in that order.
		List lReasons = super.getReasonsIncomplete();
		if (m_operandCase != null && !m_operandCase.isComplete()) {
			lReasons.addAll(m_operandCase.getReasonsIncomplete());
		}
		if (m_operandElse != null && !m_operandElse.isComplete()) {
			lReasons.addAll(m_operandElse.getReasonsIncomplete());
		}
		if (m_lExpressions.size() <= 0) {
			lReasons
					.add(com.ralnoro.etl.models.job.impl.RB
							.getStringResource("CaseStatement.ReasonIncomplete.NoCaseExpression.txt"));
		}
		if (!isCaseExpressionsComplete()) {
			for (int index = 0; index < m_lExpressions.size(); index++) {
				ICaseExpression expr = (ICaseExpression) m_lExpressions
						.get(index);
				if (!expr.isComplete()) {
					lReasons.addAll(expr.getReasonsIncomplete());
				}
			}
		}
		return lReasons;
	}

	/**
	 * Creates a new ITextOperand to match the given Root MD Object. Returns a
	 * new instance if one is not already found in this model.
	 */
	protected ITextOperand createTextOperand(OMRAdapter omr, Root mdo)
			throws MdException, RemoteException {

		// Reuses the model's object with the same FQID if there is one; only a newly created
		// operand, bound to m_query, is loaded from OMR.
		ITextOperand operand = (ITextOperand) getModel().getObject(
				mdo.getFQID());
		if (operand == null) {
			operand = getModel().getObjectFactory().createSQLTextOperand(
					mdo.getFQID(), m_query);
			operand.loadFromOMR(omr);
		}
		return operand;
	}

	/**
	 * Creates a new ICaseExpression to match the given Root MD Object. Returns
	 * a new instance if one is not already found in this model.
	 */
	protected ICaseExpression createCaseExpression(OMRAdapter omr, Root mdo)
			throws MdException, RemoteException {

		// Same reuse rule as createTextOperand; a new expression gets this statement as its
		// parent.
		ICaseExpression expression = (ICaseExpression) getModel().getObject(
				mdo.getFQID());
		if (expression == null) {
			expression = getModel().getObjectFactory()
					.createSQLCaseExpression(mdo.getFQID(), this);
			expression.loadFromOMR(omr);
		}
		return expression;
	}

	/**
	 * Skips all writing when nothing is changed, which also leaves OMR untouched for a statement
	 * that was only loaded.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		if (!isChanged()) {
			return;
		}
		super.saveToOMR(omr);

		ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(this);
		mdoCM.setName("CaseStatement");
		mdoCM.setTransformRole("CaseStatement");
		
		AssociationList mdoFeatureMaps = mdoCM.getFeatureMaps(false);
		// The FeatureMaps association is emptied and rebuilt from the current state, so removed
		// operands or expressions drop out of it.
		mdoFeatureMaps.removeAllElements();

		// Each operand is saved before its OMR object is acquired and linked as the source
		// transformation of a new FeatureMap; the FeatureMap gets a fresh ID derived from this
		// object's ID on every save.
		if (m_operandCase != null) {
			m_operandCase.saveToOMR(omr);
			FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(getModel()
					.createIDForNewObject(getID()), "FeatureMap");
			mdoFM.setName("CaseExpression");
			mdoFM.setTransformRole("CaseExpression");
			mdoFM.getSourceTransformations(false).add(
					omr.acquireOMRObject(m_operandCase));
			mdoFeatureMaps.addElement(mdoFM);
		}
		if (m_operandElse != null) {
			m_operandElse.saveToOMR(omr);
			FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(getModel()
					.createIDForNewObject(getID()), "FeatureMap");
			mdoFM.setName("CaseElse");
			mdoFM.setTransformRole("CaseElse");
			mdoFM.getSourceTransformations(false).add(
					omr.acquireOMRObject(m_operandElse));
			mdoFeatureMaps.addElement(mdoFM);
		}

		// Case expressions are linked directly as their own OMR objects, after the two operand
		// maps and in list order.
		for (int iExpression = 0; iExpression < m_lExpressions.size(); iExpression++) {
			ICaseExpression expression = (ICaseExpression) m_lExpressions
					.get(iExpression);
			expression.saveToOMR(omr);
			Root mdoObject = omr.acquireOMRObject(expression);
			mdoFeatureMaps.add(mdoObject);
		}

		
		
		// Reached only if no save above threw, so a failed save leaves the statement marked
		// changed.
		setChanged(false);
	}
	
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {

		// The superclass loads first; a null or empty FeatureMaps list means there is nothing else
		// to read.
		super.loadFromOMR(omr);

		ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(this);

		List mdoFeatureMaps = mdoCM.getFeatureMaps();
		if (mdoFeatureMaps == null || mdoFeatureMaps.isEmpty()) {
			setChanged(false);
			return;
		}

		// Roles are matched case-insensitively and unknown roles are skipped; only the first
		// source transformation of an operand map is used. A CaseWhenThen FeatureMap is itself the
		// source for its case expression, and expressions are appended in stored order.
		for (int iMap = 0; iMap < mdoFeatureMaps.size(); iMap++) {
			FeatureMap mdoFM = (FeatureMap) mdoFeatureMaps.get(iMap);
			String sTransformRole = mdoFM.getTransformRole();
			if (sTransformRole.equalsIgnoreCase("CaseExpression")) {
				List mdoSourceTrans = mdoFM.getSourceTransformations();
				Root mdoRoot = (Root) mdoSourceTrans.get(0);
				setCaseOperand(createTextOperand(omr, mdoRoot));
			} else if (sTransformRole.equalsIgnoreCase("CaseElse")) {
				List mdoSourceTrans = mdoFM.getSourceTransformations();
				Root mdoRoot = (Root) mdoSourceTrans.get(0);
				setElseOperand(createTextOperand(omr, mdoRoot));
			} else if (sTransformRole.equalsIgnoreCase("CaseWhenThen")) {
				m_lExpressions.add(createCaseExpression(omr, mdoFM));
			}
		}

		// Marks the statement unchanged after the setter calls above.
		setChanged(false);
	}

	public void deleteFromOMR(OMRAdapter omr) throws MdException,
			RemoteException {

		// A new statement has nothing stored in OMR, so nothing is deleted.
		if (isNew()) {
			return;
		}

		// The operands and case expressions are deleted before the superclass removes this object.
		if (m_operandCase != null) {
			m_operandCase.deleteFromOMR(omr);
		}
		if (m_operandElse != null) {
			m_operandElse.deleteFromOMR(omr);
		}
		m_lExpressions.deleteFromOMR(omr);
		super.deleteFromOMR(omr);
	}

	public Map getOMRLoadTemplateMap() {

		// Adds FeatureMaps under the ClassifierMap key and SourceTransformations under the
		// FeatureMap key, so loading can reach the operand and expression objects behind each map.
		Map map = super.getOMRLoadTemplateMap();

		List lAssociations = (List) map.get(getOMRType());
		if (lAssociations == null) {
			lAssociations = new ArrayList();
			lAssociations.add("FeatureMaps");
			map.put(getOMRType(), lAssociations);
		} else {
			lAssociations.add("FeatureMaps");
		}

		List lFMAssocs = (List) map.get("FeatureMap");
		if (lFMAssocs == null) {
			lFMAssocs = new ArrayList();
			lFMAssocs.add("SourceTransformations");
			map.put("FeatureMap", lFMAssocs);
		}
		lFMAssocs.add("SourceTransformations");
		return map;
	}

	/**
	 * Passes the ID map to this object, then to both operands, then to every case expression.
	 */
	public void updateIDs(Map mapIDs) {

		super.updateIDs(mapIDs);
		if (m_operandCase != null) {
			m_operandCase.updateIDs(mapIDs);
		}
		if (m_operandElse != null) {
			m_operandElse.updateIDs(mapIDs);
		}
		for (int index = 0; index < m_lExpressions.size(); index++) {
			((ICaseExpression) m_lExpressions.get(index)).updateIDs(mapIDs);
		}
	}

	/**
	 * Undo and redo go back through setCaseOperand, so listener wiring and deleted-object tracking
	 * are repeated for each value; die drops both references.
	 */
	private class SetCaseOperandUndoable extends AbstractUndoableEdit {

		private IExpression m_oldCaseOperand;

		private IExpression m_newCaseOperand;

		public SetCaseOperandUndoable(IExpression oldCaseOperand,
				IExpression newCaseOperand) {

			m_oldCaseOperand = oldCaseOperand;
			m_newCaseOperand = newCaseOperand;
		}

		public void undo() {

			super.undo();
			setCaseOperand(m_oldCaseOperand);
		}

		public void redo() {

			super.redo();
			setCaseOperand(m_newCaseOperand);
		}

		public void die() {

			super.die();
			m_newCaseOperand = null;
			m_oldCaseOperand = null;
		}
	}

	/**
	 * Counterpart of SetCaseOperandUndoable for the else operand, routed through setElseOperand.
	 */
	private class SetElseOperandUndoable extends AbstractUndoableEdit {

		private IExpression m_oldElseOperand;

		private IExpression m_newElseOperand;

		public SetElseOperandUndoable(IExpression oldElseOperand,
				IExpression newElseOperand) {

			m_oldElseOperand = oldElseOperand;
			m_newElseOperand = newElseOperand;
		}

		public void undo() {

			super.undo();
			setElseOperand(m_oldElseOperand);
		}

		public void redo() {

			super.redo();
			setElseOperand(m_newElseOperand);
		}

		public void die() {

			super.die();
			m_newElseOperand = null;
			m_oldElseOperand = null;
		}
	}

	public String getExpressionType() {
		return "CaseOperand";
	}

	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean passthru)
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException, BadLibraryDefinitionException,
			ServerException {
		// Uses the segment's current server and quoting setting, and passes passthru on to
		// getText.
		codeSegment.addSourceCode(getText(codeSegment.getCurrentServer(),
				codeSegment.isQuoting(), passthru));
		return codeSegment;
	}

	/**
	 * @see com.ralnoro.etl.models.job.IExpression#getText(IServer, boolean)
	 */
	public String getText(IServer currentServer, boolean quotes)
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException, BadLibraryDefinitionException,
			ServerException {

		// Delegates with passthru set to false.
		return getText(currentServer, quotes, false);
	}
	
	/**
	 * Case operand text "x", expression texts T1 and T2 and else text "0" give "case x\nT1T2else
	 * 0\nend". Expression texts are joined with no separator, so any line break between them must
	 * come from the expressions. An else operand whose text is empty is left out.
	 */
	public String getText(IServer currentServer, boolean quotes, boolean passthru)
	throws CodegenException, MdException, RemoteException,
	BadServerDefinitionException, BadLibraryDefinitionException,
	ServerException {

		StringBuffer code = new StringBuffer();

		code.append("case ");
		if (m_operandCase != null) {
			code.append(m_operandCase.getText(currentServer, quotes, passthru));
		}
		code.append("\n");

		ICaseExpression[] expressions = getExpressions();
		for (int i = 0; i < expressions.length; i++) {
			ICaseExpression caseExpr = expressions[i];
			code.append(caseExpr.getText(currentServer, quotes, passthru));
		}

		if (m_operandElse != null) {
			String text = m_operandElse.getText(currentServer, quotes, passthru);
			if (text.length() > 0) {
				code.append("else ");
				// The else text is rendered a second time here rather than reusing the value
				// checked above.
				code.append(m_operandElse.getText(currentServer, quotes, passthru)).append("\n");
			}
		}

		code.append("end");
		return code.toString();
	}

	/**
	 * Gathers sources from the case operand, the else operand, then each expression's when and
	 * then operands, keeping first-seen order with no duplicates.
	 */
	public IObject[] getSources() {
		List lObjects = new ArrayList();

		if (m_operandCase != null) {
			addUniqueSources(m_operandCase.getSources(), lObjects);
		}
		if (m_operandElse != null) {
			addUniqueSources(m_operandElse.getSources(), lObjects);
		}
		for (int iExp = 0; iExp < m_lExpressions.size(); iExp++) {
			ICaseExpression exp = (ICaseExpression) m_lExpressions.get(iExp);
			if (exp.getWhenOperand() != null) {
				addUniqueSources(exp.getWhenOperand().getSources(), lObjects);
			}
			if (exp.getThenOperand() != null) {
				addUniqueSources(exp.getThenOperand().getSources(), lObjects);
			}
		}
		return (IObject[]) lObjects.toArray(new IObject[lObjects.size()]);
	}

	/**
	 * Uses List.contains, so duplicates are decided by equals and the check is linear in the list
	 * size.
	 */
	private void addUniqueSources(IObject[] aSrc, List lSrc) {
		for (int iSrc = 0; iSrc < aSrc.length; iSrc++) {
			IObject obj = aSrc[iSrc];
			if (!lSrc.contains(obj)) {
				lSrc.add(obj);
			}
		}
	}

}
