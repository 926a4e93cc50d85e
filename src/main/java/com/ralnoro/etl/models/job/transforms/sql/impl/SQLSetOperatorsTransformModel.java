/*
 * Models a transform that combines several SQL queries with set operators into one target table,
 * keeping them as an ordered chain of set operators in which each operator's second query is also
 * the next operator's first query. Each source table added to the transform gets its own query,
 * which is slotted into the first free operator slot. Removals, replacements and source-side
 * mapping calls go only to the queries whose source table matches, while target-side calls go to
 * every query or only to the first one. Options are fields with undo support and change events,
 * stored as named options through OMRAdapter and mirrored into a prompt model by the inner
 * listener classes. Pass-through availability is recomputed whenever tables change, and
 * getGeneratedCode uses it to emit PROC SQL code that prepares the target, writes a create or
 * insert statement with the operator chain, and adds result-code checks.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.HADOOPType;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.SASHDATType;
import com.ralnoro.etl.models.data.dbmstypes.SASIOIMPType;
import com.ralnoro.etl.models.data.dbmstypes.SASIOLAType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.data.impl.TableUtil;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSetOperatorsTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implementation class of a SQL set operators transform.
 * <p>
 */
public class SQLSetOperatorsTransformModel extends AbstractSQLTransform implements
		ISQLSetOperatorsTransform

{

	/**
	 * Class and role share one string. getTransformTypeID and getTransformClass return it as the
	 * class, and getTransformRole returns it as the role.
	 */
	private static final String TRANSFORMATION_CLASS = "job.transforms.SQLSetOperatorsTransformModel";
	private static final String TRANSFORMATION_ROLE = "job.transforms.SQLSetOperatorsTransformModel";

	/**
	 * Returned by getAbsoluteName. saveToOMR also writes it as the transform role of the
	 * classifier map.
	 */
	private static final String ARM_DISPLAY_NAME = "SQLSetOperators";

	/**
	 * The ordered chain of set operators. Order matters: neighbors share queries, getQuery reads
	 * index 0, and code generation walks the list by index. It is created with the three
	 * change-event names built in the constructor, the ownership save flag and ISetOperator as its
	 * element type.
	 */
	private ModelList m_lSetOperators;

	/**
	 * Each name is the key of a stored option in saveToOMR and loadFromOMR, and also the prompt
	 * name matched by the option model's listeners. Renaming one changes both the stored key and
	 * the prompt it is tied to.
	 */
	private static final String PROPERTY_NAME_PASSTHRU = "PASSTHRU";
	private static final String PROPERTY_NAME_TARGET_PASSTHRU = "TARGETPASSTHRU";
	private static final String PROPERTY_NAME_SQL_OPTIONS = "ADDITIONALSQLOPTIONS";
	private static final String PROPERTY_NAME_BUFFER_SIZE = "buffersize";
	private static final String PROPERTY_NAME_INOBS = "inobs";
	private static final String PROPERTY_NAME_OUTOBS = "outobs";
	private static final String PROPERTY_NAME_THREADS = "threads";
	private static final String PROPERTY_NAME_SPDS_OPTIONS = "AdditionalSPDSOptions";
	private static final String PROPERTY_NAME_PRETARGETPASSTHRUACTION = "preTargetPassthruAction";
	private static final String PROPERTY_NAME_DEBUG = "DEBUG";

	/**
	 * Prompt values for boolean options. The value-changed listener treats only an exact match of
	 * OPTIONS_TRUE as true, so any other value, including the empty string used for null, means
	 * false.
	 */
	private static final String OPTIONS_TRUE = "YES";
	private static final String OPTIONS_FALSE = "NO";

	/**
	 * Default for target pass-through, used both in the constructor and when the option is missing
	 * at load.
	 */
	private static final boolean DEFAULT_TARGET_PASSTHRU = true;

	/**
	 * False. It is the initial value of the sort-merge suggestion and also the default for
	 * PASSTHRU when that option is missing at load.
	 */
	private static final boolean DEFAULT_MAGIC = false;

	// Options
	private boolean m_bTargetIsPassThru;

	/**
	 * Either "delete" or another entry of PRETARGET_PASSTHRU_VALUES. In getGeneratedCode, "delete"
	 * drops and re-creates the target, while any other value creates it only if it does not exist
	 * and otherwise deletes all of its rows.
	 */
	private String m_sPreTargetPassThruAction;
	private String m_sSQLOptions;
	/**
	 * When true, the SPDS option text and the reset block in getGeneratedCode get an extra literal
	 * "magic = 102" entry.
	 */
	private boolean m_bSuggestSortMergeJoin;
	/**
	 * Buffer size, input-row and output-row limits, and threads are kept as raw strings. An empty
	 * string means the option is left out of the generated PROC SQL statement, and "systemdefault"
	 * does the same for threads.
	 */
	private String m_sBufferSize;
	private String m_sMaxInputRows;
	private String m_sMaxOutputRows;
	private String m_sThreads;
	/**
	 * Checked against SPDS_PARALLEL_VALUES by its setter, which falls back to "systemdefault" for
	 * unknown values.
	 */
	private String m_sSPDSParallelJoin;
	private String m_sSPDSOptions;
	/**
	 * When non-empty, written as a comment line just before the create or insert statement.
	 */
	private String m_sCreateDescription;
	private boolean m_bIsDebug;

	/**
	 * Derived state. It is true only when every query source table reports isSPDSTable. With no
	 * source tables the loop never runs, so it comes out true.
	 */
	private boolean m_bSPDSTables;
	/**
	 * Derived state set by updateTargetTableTypesAttributes. It gates target pass-through during
	 * code generation.
	 */
	private boolean m_bTargetPassThruEnabled;
	/**
	 * True only inside replaceSourceTable, so the pre-add and pre-remove hooks neither create nor
	 * remove queries while the superclass swaps the table.
	 */
	private boolean m_bIsReplacingSourceTable;
	/**
	 * True only inside loadFromOMR, so any data source added while loading gets no new query,
	 * because the queries come from the stored set operators instead.
	 */
	private boolean m_bIsLoading;

	public SQLSetOperatorsTransformModel(String sid, IModel model) {
		super(sid, model);

		// Registers the three condition-action ids before the rest of the state is set up.
		createConditionActionSetTemplates();

		String sChangeEventTypeName = SQLSetOperatorsTransformModel.class
				.getSimpleName();
		// Event names handed to the operator list for additions, removals and moves. They are
		// prefixed with this class's simple name.
		String[] aEvents = { sChangeEventTypeName + ":SetOperatorAdded",
				sChangeEventTypeName + ":SetOperatorRemoved",
				sChangeEventTypeName + ":SetOperatorMoved" };
		// The list is created only here. Methods that a superclass constructor might call before
		// this point see a null list, which is why getAllQuerySourceTables checks for null.
		m_lSetOperators = new ModelList(this, aEvents,
				ModelList.SAVE_AS_OWNER_OF_OBJECTS, ISetOperator.class);

		m_bSuggestSortMergeJoin = DEFAULT_MAGIC;
		m_bTargetIsPassThru = SQLSetOperatorsTransformModel.DEFAULT_TARGET_PASSTHRU;
		m_sBufferSize = "";
		m_sMaxInputRows = "";
		m_sMaxOutputRows = "";
		m_sSPDSOptions = "";
		m_sSQLOptions = "";
		m_sCreateDescription = "";
		m_sSPDSParallelJoin = "systemdefault";
		m_sPreTargetPassThruAction = "delete";
		m_sThreads = "systemdefault";
		m_bSPDSTables = false;
		m_bTargetPassThruEnabled = false;
		// Pass-through starts out disabled and is enabled later only by
		// updateSourceTableTypesAttributes, once source tables exist.
		setPassThruEnabled(false);
		setDBMSType(DBMSTypeFactory.getDefaultType());
		m_bIsReplacingSourceTable = false;
		m_bIsLoading = false;
	}

	public boolean isChanged() {
		// The set operator list tracks its own changes, so a change to an operator or query alone
		// still marks the transform as changed.
		if (super.isChanged() || m_lSetOperators.isChanged()) {
			return true;
		}
		return false;
	}

	public boolean isComplete() {
		// The set operators are ignored for completeness when user-written code is used, so an
		// empty or partial chain does not block that case.
		return super.isComplete()
				&& (isUsingUserWrittenCode() || m_lSetOperators.isComplete());

	}

	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();
		// Operator reasons are added only under the same condition that isComplete uses, so both
		// methods agree.
		if (!isUsingUserWrittenCode() && !m_lSetOperators.isComplete()) {
			lReasons.addAll(m_lSetOperators.getReasonsIncomplete());
		}
		return lReasons;
	}

	/**
	 * Create a new set operator, but do not add it to the transform.
	 */
	public ISetOperator createNewSetOperator() {
		// The operator is created with this transform's ID, and its owner is set here because
		// adding it to the list is a separate step.
		ISetOperator operator = getModel().getObjectFactory()
				.createNewSQLSetOperator(getID());

		operator.setOwner(this);
		return operator;
	}

	/**
	 * Appends a new operator and links it into the chain. Example: with list [A(q1,q2)] and query
	 * q3, B is added at index 1, then B.first = A.second = q2 and B.second = q3. For the first
	 * operator in the list only the first slot is filled, and the second slot is left for a later
	 * addQueryToASetOperator call.
	 */
	public ISetOperator createNewSetOperatorAndAddToList(IQuery query) {
		// Create a new set operator
		ISetOperator oSetOperator = createNewSetOperator();
		// Add to transform
		m_lSetOperators.add(oSetOperator);

		// set the queries up in the new set operator: a following operator
		// takes the previous operator's second query as its first query and
		// the new query as its second one.
		int index = m_lSetOperators.indexOf(oSetOperator);
		// An index above zero means there is a previous operator whose second query must be shared
		// to keep the chain linked.
		if (index > 0) {
			ISetOperator prevOperator = (ISetOperator) m_lSetOperators
					.get(index - 1);
			oSetOperator.setFirstQuery(prevOperator.getSecondQuery());
			oSetOperator.setSecondQuery(query);
		} else {
			oSetOperator.setFirstQuery(query);
		}
		return oSetOperator;
	}

	public IQuery createNewQuery() {
		// Creates a query that is not yet part of any operator. It gets this transform, a new
		// SelectResultsContainer keyed by the query's own ID, and the first target table if one
		// exists.
		IQuery query = getModel().getObjectFactory().createNewSQLQuery(getID());

		query.setTransformModel(this);

		query.setSelectResults(new SelectResultsContainer(query.getID(),
				getModel(), query));

		if (this.getTargetTables().length > 0) {
			query.setTargetTable(this.getTargetTables()[0]);
		}
		return query;
	}

	public IQuery createNewQuery(ITable table) {
		IQuery query = createNewQuery();

		// The table becomes a query source and is also made the query's FROM source.
		query.setSourceOfFrom(query.addQuerySourceTable(table));
		return query;
	}

	/**
	 * Puts the query into a set operator. If a set operator does not have a
	 * first query the query is added as its first query, if it has a first
	 * query but not a second, it is added as its second query. If no set
	 * operator has a free slot, a new one is created and added.
	 *
	 */
	public void addQueryToASetOperator(IQuery query) {
		ISetOperator oSetOperator;
		boolean wasAdded = false;
		// Scans in list order, and the first free slot wins. Example: [A(q1,null)] plus q2 gives
		// A(q1,q2), and then adding q3 finds no free slot, so it falls through to a new operator
		// B(q2,q3).
		for (int i = 0; i < m_lSetOperators.size(); i++) {
			oSetOperator = (ISetOperator) m_lSetOperators.get(i);

			if (oSetOperator.getFirstQuery() == null) {

				oSetOperator.setFirstQuery(query);
				wasAdded = true;
				break;
			} else if (oSetOperator.getSecondQuery() == null) {

				oSetOperator.setSecondQuery(query);
				wasAdded = true;
				break;
			}
		}

		if (!wasAdded) {

			createNewSetOperatorAndAddToList(query);
		}
	}

	/**
	 * Returns an array of set operators.
	 */
	public ISetOperator[] getSetOperatorObjects() {
		// Returns a new array snapshot, so later list changes do not show up in it.
		return (ISetOperator[]) m_lSetOperators.toArray(new ISetOperator[m_lSetOperators
				.size()]);
	}

	public List getSetOperatorsList() {
		// Returns the live list, not a copy, so changes made through it change the chain directly.
		return m_lSetOperators;
	}

	/**
	 * Swaps the query with the operator's first query and relinks the neighbors. The chain stays
	 * linked when query is the operator's second query. Example: A(q1,q2), B(q2,q3), C(q3,q4) and
	 * moveUp(q3,B) give B(q3,q2), A(q1,q3) and C(q2,q4), so the order becomes q1,q3,q2,q4.
	 */
	public void moveUp(IQuery query, ISetOperator operator) {

		// Groups all of the setter calls below into one undo step, and the finally block closes it
		// even on failure.
		startCompoundUndoable();
		try {
			IQuery firstQuery = operator.getFirstQuery();
			operator.setFirstQuery(query);
			operator.setSecondQuery(firstQuery);
			int index = m_lSetOperators.indexOf(operator);

			// Guards index 0, which has no previous operator.
			if (index - 1 > -1) {
				ISetOperator prevOperator = (ISetOperator) m_lSetOperators
						.get(index - 1);
				prevOperator.setSecondQuery(query);
			}
			// Guards the last index, which has no next operator.
			if (index + 1 <= m_lSetOperators.size() - 1) {
				ISetOperator nextOperator = (ISetOperator) m_lSetOperators
						.get(index + 1);
				nextOperator.setFirstQuery(firstQuery);
			}
		} finally {
			endCompoundUndoable();
		}
	}

	/**
	 * The mirror of moveUp, which keeps the chain linked when query is the operator's first query.
	 * Example: A(q1,q2), B(q2,q3), C(q3,q4) and moveDown(q2,B) give B(q3,q2), C(q2,q4) and
	 * A(q1,q3), so the order becomes q1,q3,q2,q4.
	 */
	public void moveDown(IQuery query, ISetOperator operator) {
		startCompoundUndoable();
		try {
			IQuery secondQuery = operator.getSecondQuery();
			operator.setFirstQuery(secondQuery);
			operator.setSecondQuery(query);
			int index = m_lSetOperators.indexOf(operator);

			if (index + 1 <= m_lSetOperators.size() - 1) {
				ISetOperator nextOperator = (ISetOperator) m_lSetOperators
						.get(index + 1);
				nextOperator.setFirstQuery(query);
			}

			if (index - 1 > -1) {
				ISetOperator prevOperator = (ISetOperator) m_lSetOperators
						.get(index - 1);
				prevOperator.setSecondQuery(secondQuery);
			}
		} finally {
			endCompoundUndoable();
		}
	}

	/*
	 * Null sources and sources that are already present are not added again.
	 */
	public void addDataSource(int iSource, IDataObject source) {
		// A source already present, or a null source, is dropped quietly, so adding the same table
		// twice creates only one query.
		if (!this.containsInDataSources(source) && source != null) {
			super.addDataSource(iSource, source);
		}
	}

	/**
	 * Runs before the superclass stores the source. Outside loading and replacing, each new source
	 * gets a fresh query on that table, which is slotted into the chain. The source is cast to
	 * ITable, so a data object that is not a table would fail here.
	 */
	protected void preAddDataSource(IDataObject source) {
		super.preAddDataSource(source);
		if (m_bIsLoading) {
			return;
		}
		if (!m_bIsReplacingSourceTable) {
			// Only add queries for source tables that are not involved in a
			// replace; a replace puts the new source table into the existing
			// query itself
			addQueryToASetOperator(createNewQuery((ITable) source));
		}
	}

	protected void postAddDataSource(IDataObject source) {
		super.postAddDataSource(source);
		// The order matters: this call sets pass-through enabled, which updateDBMSType reads next.
		updateSourceTableTypesAttributes();
		updateDBMSType();
	}

	protected void postAddDataTarget(IDataObject target) {
		super.postAddDataTarget(target);
		// Every query is pointed at the new target, and then target pass-through is recomputed
		// against it.
		List<IQuery> queries = getAllQueries();
		for (int i = 0; i < queries.size(); i++) {
			IQuery query = queries.get(i);
			query.setTargetTable((ITable) target);
		}
		updateTargetTableTypesAttributes();
	}

	protected void preRemoveDataSource(IDataObject source) {
		// Runs before the source is gone, so the attribute update still sees the old table.
		super.preRemoveDataSource(source);
		updateSourceTableTypesAttributes();
		if (!m_bIsReplacingSourceTable) {
			// Removes each query built on the source, and then drops operators left with both
			// slots empty. This is skipped during a replace, which keeps the queries and swaps
			// their table instead.
			List<IQuery> lQueries = findQueriesContainingSourceTable(source);
			for (int i = 0; i < lQueries.size(); i++) {
				removeQuery(lQueries.get(i));
			}
			cleanUpSetOperators();
		}
	}

	protected void postRemoveDataSource(IDataObject source) {
		// Recomputed again once the source is actually gone, together with the DBMS type that
		// depends on the result.
		super.postRemoveDataSource(source);
		updateSourceTableTypesAttributes();
		updateDBMSType();
	}

	// a source table is resolved to the table it aliases
	public void removeDataSource(IDataObject source) {
		// A query-level source table is resolved to the table it aliases, because the superclass
		// keeps the aliased tables as data sources.
		if (source instanceof ISourceTable) {
			source = ((ISourceTable) source).getAliasedTable();
		}
		super.removeDataSource(source);
	}

	public void removeConnectedSource(IDataObject source) {
		// Same alias resolution as removeDataSource, for the connected-source path.
		if (source instanceof ISourceTable) {
			source = ((ISourceTable) source).getAliasedTable();
		}
		super.removeConnectedSource(source);
	}

	protected void postRemoveDataTarget(IDataObject target) {
		super.postRemoveDataTarget(target);
		// Every query loses its target, and then target pass-through is recomputed with no target,
		// which makes it false.
		List<IQuery> queries = getAllQueries();
		for (int i = 0; i < queries.size(); i++) {
			IQuery query = queries.get(i);
			query.setTargetTable(null);
		}
		updateTargetTableTypesAttributes();
	}

	public void notify(NotifyEvent ev) {
		Object obj = ev.getSource();
		ModelEvent mdEv = ev.getModelEvent();

		if (mdEv != null) {
			// Reacts only to a library change on a physical table. Every other event goes straight
			// to the superclass below.
			String sType = mdEv.getType();
			if ((obj instanceof IPhysicalTable)
					&& "PhysicalTable:LibraryChanged".equals(sType)) {
				List<ISourceTable> srcs = getSourceTablesContainingTable((IPhysicalTable) obj);
				for (int i = 0; i < srcs.size(); i++) {
					// Source tables flagged to move to the upload library are skipped here. For
					// each other matching source, types are recomputed; the work repeats once per
					// match and gives the same result each time.
					if (!srcs.get(i).isMoveTableToUploadLibrary()) {
						updateSourceTableTypesAttributes();
						updateDBMSType();
					}
				}

				// Compares by reference with the first data target.
				if (obj == this.getDataTarget()) {
					updateTargetTableTypesAttributes();
				}
			}
		}

		// The superclass always receives the event, whether or not it was handled above.
		super.notify(ev);
	}

	/**
	 * Removes set operators that have neither a first nor a second query.
	 */
	private void cleanUpSetOperators() {

		// Iterates backwards so that removing an operator does not shift the indexes still to be
		// visited.
		for (int i = m_lSetOperators.size() - 1; i >= 0; i--) {
			ISetOperator operator = (ISetOperator) m_lSetOperators.get(i);
			if (operator.getFirstQuery() == null
					&& operator.getSecondQuery() == null) {
				m_lSetOperators.remove(operator);
			}
		}
	}

	/**
	 * Removes the specified query from transform
	 *
	 */
	private void removeQuery(IQuery query) {
		// If the query is the first query of the first operator, only that slot is cleared.
		// Otherwise each operator whose second query matches has it cleared, and if a next
		// operator exists, this operator's first query moves into the next one's first slot.
		// Example: A(q1,q2), B(q2,q3) and removing q2 give A(null,null) and B(q1,q3).
		// cleanUpSetOperators then drops A.
		boolean breorder = false;
		for (int i = 0; i < m_lSetOperators.size(); i++) {
			ISetOperator operator = (ISetOperator) m_lSetOperators.get(i);
			// The first-slot check applies only at index 0, because elsewhere a first query is the
			// previous operator's second query and is handled through that operator.
			if (operator.getFirstQuery() == query && i == 0) {
				operator.setFirstQuery(null);
				breorder = true;
				break;
			}

			if (operator.getSecondQuery() == query) {
				operator.setSecondQuery(null);
				// Removing the last operator's second query leaves it half filled, for example
				// B(q2,null), and the next added query fills that slot.
				if (i + 1 <= m_lSetOperators.size() - 1) {
					ISetOperator nextOperator = (ISetOperator) m_lSetOperators
							.get(i + 1);

					IQuery firstQuery = operator.getFirstQuery();

					operator.setFirstQuery(null);
					nextOperator.setFirstQuery(firstQuery);
				}
			}
		}
	}

	/**
	 * Public wrappers that expose the inherited deleted-object tracking.
	 */
	public void addToTransformsDeletedObjects(IPersistableObject obj) {
		addToDeletedObjects(obj);
	}

	public void removeFromTransformsDeletedObjects(IPersistableObject obj) {
		removeFromDeletedObjects(obj);
	}

	/**
	 * Only the first query-only source table of each matching query is collected. A query matched
	 * twice in findQueriesContainingSourceTable contributes its table twice.
	 */
	private List<ISourceTable> getSourceTablesContainingTable(IPhysicalTable table) {
		List<ISourceTable> lSources = new ArrayList<ISourceTable>();
		List<IQuery> lQueries = findQueriesContainingSourceTable(table);
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			if (query.getQuerySourceTableCount() > 0) {
				lSources.add(query.getQueryOnlySourceTables()[0]);
			}
		}
		return lSources;
	}

	/**
	 * Tests the first and second query table of each operator with containsAliasedTable. A query
	 * shared by neighbors is listed twice: with A(q1,q2), B(q2,q3) and q2 on table T, finding T
	 * gives [q2,q2]. The source is cast to ITable.
	 */
	private List<IQuery> findQueriesContainingSourceTable(IDataObject source) {
		List<IQuery> lQueries = new ArrayList<IQuery>();
		for (int i = 0; i < m_lSetOperators.size(); i++) {
			ISetOperator operator = (ISetOperator) m_lSetOperators.get(i);
			if (operator.getFirstQueryTable() != null
					&& operator.getFirstQueryTable().containsAliasedTable(
							(ITable) source)) {
				lQueries.add(operator.getFirstQuery());
			}

			if (operator.getSecondQueryTable() != null
					&& operator.getSecondQueryTable().containsAliasedTable(
							(ITable) source)) {
				lQueries.add(operator.getSecondQuery());
			}
		}
		return lQueries;
	}

	public void addDefaultSettings() throws MdException, RemoteException {
		super.addDefaultSettings();
		// After the superclass defaults, the transform always gets a work table as its output.
		addNewWorkTable();
	}

	/**
	 * The work table is marked as a view in the same undo step that adds it.
	 */
	public IWorkTable addNewWorkTable() {
		startCompoundUndoable();
		try {
			IWorkTable workTable = super.addNewWorkTable();
			workTable.setView(true);
			return workTable;
		} finally {
			endCompoundUndoable();
		}

	}

	public static String getTransformTypeID() {
		return TRANSFORMATION_CLASS;
	}

	protected String getTransformClass() {
		return TRANSFORMATION_CLASS;
	}

	protected String getTransformRole() {
		return TRANSFORMATION_ROLE;
	}

	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}

	protected String getDefaultName() {
		return RB.getStringResource("SQLSetOperatorsTransformModel.Name.txt");
	}

	public String getDisplayType() {
		return RB.getStringResource("SQLSetOperatorsTransformModel.Name.txt");
	}

	protected int getMaximumDataSourceCount() {
		// No limit on the number of sources, since each source only adds another query to the
		// chain.
		return Integer.MAX_VALUE;
	}

	protected boolean doesNoMappingsMeanIncomplete() {
		// Mappings live in each query's select results, so an empty transform-level mapping list
		// does not make the transform incomplete.
		return false;
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// Nothing is written when neither the transform nor its operators changed.
		if (!isChanged()) {
			return;
		}
		super.saveToOMR(omr);

		ClassifierMap mdoCM = getClassifierMapObject(omr);
		mdoCM.setTransformRole(ARM_DISPLAY_NAME);

		// The sources association is cleared and then refilled from the operator list, so the
		// stored order follows the current chain order.
		AssociationList tranSrcs = mdoCM.getTransformationSources(false);
		tranSrcs.clear();
		m_lSetOperators.saveToOMR(omr, tranSrcs);

		// Options are stored under the PROPERTY_NAME keys that loadFromOMR reads back with
		// matching defaults.
		this.saveBooleanOptionToOMR(omr, PROPERTY_NAME_PASSTHRU,
				this.isPassThru());
		this.saveBooleanOptionToOMR(omr, PROPERTY_NAME_TARGET_PASSTHRU,
				this.isTargetPassThru());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_BUFFER_SIZE,
				this.getBufferSize());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_INOBS,
				this.getMaxInputRows());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_OUTOBS,
				this.getMaxOutputRows());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_PRETARGETPASSTHRUACTION,
				this.getPreTargetPassThruAction());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_SPDS_OPTIONS,
				this.getSPDSOptions());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_SQL_OPTIONS,
				this.getSQLOptions());
		this.saveStringOptionToOMR(omr, PROPERTY_NAME_THREADS,
				this.getThreads());
		this.saveBooleanOptionToOMR(omr, PROPERTY_NAME_DEBUG,
				this.isDebug());

		// Cleared only after every save call above has succeeded.
		setChanged(false);

	}

	/**
	 * Left empty on purpose. Each query saves its own mappings.
	 */
	protected void saveMappingsToOMR(OMRAdapter omr, ClassifierMap mdoCM,
			ITable tblTarget) throws MdException, RemoteException {
		/*
		 * Overriding behavior since mappings are at the query level and we do
		 * not need to save them at this level
		 */

	}

	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// Set before the superclass load, so any sources added while loading get no automatic
		// queries.
		m_bIsLoading = true;
		try {
			super.loadFromOMR(omr);
			// Cleared so that reloading replaces the chain instead of appending to it.
			m_lSetOperators.clear();

			TransformationStep mdoStep = (TransformationStep) omr
					.acquireOMRObject(this);
			AssociationList lTransforms = mdoStep.getTransformations();
			ClassifierMap mdoCM = null;
			// Only the first transformation of the step is read. With none, the chain stays empty
			// and the type attributes are not recomputed.
			if (!lTransforms.isEmpty()) {
				mdoCM = (ClassifierMap) lTransforms.get(0);
				// Re-load the input roles
				AssociationList lTranSrcs = mdoCM.getTransformationSources();
				m_lSetOperators.loadFromOMR(omr, lTranSrcs);
				updateSourceTableTypesAttributes();
				updateTargetTableTypesAttributes();
				updateDBMSType();
			}

			// Loaded operators get this transform back as their owner, as createNewSetOperator
			// does for new ones.
			for (Object operator : m_lSetOperators) {
				if (operator instanceof ISetOperator) {
					((ISetOperator) operator).setOwner(this);
				}
			}

			List<IQuery> lQueries = getAllQueries();

			for (int i = 0; i < lQueries.size(); i++) {
				IQuery query = lQueries.get(i);
				// Every loaded query is pointed at the current target and at this transform.
				query.setTargetTable((ITable) getDataTarget());
				query.setTransformModel(this);
			}

			// Load options
			this.setPassThru(this.loadBooleanOptionFromOMR(omr,
					PROPERTY_NAME_PASSTHRU, DEFAULT_MAGIC));
			// Options go through the public setters, so they fire change events and, when undo is
			// supported, record edits. setChanged(false) below clears the resulting changed state.
			this.setTargetPassThru(this.loadBooleanOptionFromOMR(omr,
					PROPERTY_NAME_TARGET_PASSTHRU,
					SQLSetOperatorsTransformModel.DEFAULT_TARGET_PASSTHRU));
			this.setBufferSize(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_BUFFER_SIZE, ""));
			this.setMaxInputRows(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_INOBS, ""));
			this.setMaxOutputRows(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_OUTOBS, ""));
			this.setPreTargetPassThruAction(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_PRETARGETPASSTHRUACTION, "delete"));
			this.setSPDSOptions(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_SPDS_OPTIONS, ""));
			this.setSQLOptions(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_SQL_OPTIONS, ""));
			this.setThreads(this.loadStringOptionFromOMR(omr,
					PROPERTY_NAME_THREADS, "systemdefault"));
			this.setIsDebug(this.loadBooleanOptionFromOMR(omr,
					PROPERTY_NAME_DEBUG, false));

			// A stored order that breaks the chain is repaired before the object is marked
			// unchanged.
			if (isOperatorsOutOfOrder()) {
				reOrderSetOperators();
			}

			setChanged(false);
		}

		finally {
			// Reset in finally, so a failed load does not leave query creation suppressed.
			m_bIsLoading = false;
		}
	}

	/**
	 * Reports a broken chain. That is true when some next operator's first query differs from this
	 * operator's second query, or equals the first query of operator 0. Example: A(q1,q2),
	 * B(q3,q4) gives true because q3 is not q2. A list of zero or one operators always gives
	 * false.
	 */
	private boolean isOperatorsOutOfOrder() {
		if (m_lSetOperators.size() > 1) {
			IQuery firstQuery = null;
			for (int i = 0; i < m_lSetOperators.size(); i++) {
				ISetOperator setOperator = (ISetOperator) m_lSetOperators
						.get(i);
				if (i == 0) {
					firstQuery = setOperator.getFirstQuery();
				}
				IQuery secondQuery = setOperator.getSecondQuery();
				if (i + 1 <= m_lSetOperators.size() - 1) {
					ISetOperator nextOperator = (ISetOperator) m_lSetOperators
							.get(i + 1);
					IQuery nextFirstQuery = nextOperator.getFirstQuery();
					if ((nextFirstQuery != secondQuery)
							|| (nextFirstQuery != null && (firstQuery == nextFirstQuery))) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Order the set operators if they are loaded in an invalid order, using
	 * the first and second query of each operator to rebuild the chain.
	 */
	private void reOrderSetOperators() {
		ModelLogger
				.getDefaultLogger()
				.debug("SQLSetOperatorsTransformModel:SetOperators order is invalid, reorder occuring");
		List<String> predecessorIDs = new ArrayList<String>();
		List<String> successorIDs = new ArrayList<String>();
		for (int i = 0; i < m_lSetOperators.size(); i++) {
			ISetOperator operator = (ISetOperator) m_lSetOperators.get(i);
			if (operator.getFirstQuery() != null) {
				predecessorIDs.add(operator.getFirstQuery().getID());
			} else {
				predecessorIDs.add("");
			}
			if (operator.getSecondQuery() != null) {
				successorIDs.add(operator.getSecondQuery().getID());
			} else {
				successorIDs.add("");
			}
		}
		List<ISetOperator> orderedList = new ArrayList<ISetOperator>();
		ISetOperator firstOne = null;
		for (int i = 0; i < predecessorIDs.size(); i++) {
			// An empty first slot gives "" here, which matches any operator with an empty second
			// slot, so such an operator is not chosen as the head.
			int index = successorIDs.indexOf(predecessorIDs.get(i));
			if (index == -1) {
				firstOne = (ISetOperator) m_lSetOperators.get(i);
				break;
			}
		}
		if (firstOne != null) {
			orderedList.add(firstOne);
			IQuery query = firstOne.getSecondQuery();
			// The walk stops at an empty second query, at an ID with no following operator, or at
			// an operator already visited, so a cycle cannot loop forever.
			while (orderedList.size() < m_lSetOperators.size()) {
				String successorID = "";
				if (query == null) {
					break;
				} else {
					successorID = query.getID();
				}
				int index = predecessorIDs.indexOf(successorID);
				if (index > -1) {
					ISetOperator operator = (ISetOperator) m_lSetOperators
							.get(index);
					if (!orderedList.contains(operator)) {
						orderedList.add(operator);
						query = operator.getSecondQuery();
					} else {
						break;
					}

				} else {
					break;
				}

			}
		}

		// A full chain replaces the list. A partial chain is moved to the front in walk order, and
		// the operators not reached keep their relative order after it.
		if (orderedList.size() == m_lSetOperators.size()) {
			m_lSetOperators.clear();
			for (int i = 0; i < orderedList.size(); i++) {
				m_lSetOperators.add(orderedList.get(i));
			}
		} else if (orderedList.size() > 0) {
			for (int i = 0; i < orderedList.size(); i++) {
				ISetOperator operator = orderedList.get(i);
				m_lSetOperators.remove(operator);
				m_lSetOperators.add(i, operator);
			}
		}
	}

	public void delete() {
		// Operators are deleted before the transform itself.
		m_lSetOperators.delete();
		super.delete();
	}

	public void deleteFromOMR(OMRAdapter omr) throws MdException,
			RemoteException {
		// A transform that was never saved has nothing stored to delete.
		if (isNew()) {
			return;
		}

		m_lSetOperators.deleteFromOMR(omr);

		super.deleteFromOMR(omr);
	}

	public IColumn[] updateMappedColumnsToTargetTable(IColumn[] aSourceColumns,
			ITable tblTarget) {
		// Target-side mapping goes only to the first query. The result is an empty array when
		// there is none.
		IQuery query = getQuery();
		if (query != null) {
			return query.getSelectResults().updateMappedColumnsToTargetTable(
					aSourceColumns, tblTarget);
		}
		return new IColumn[0];
	}

	public IColumn[] updateMappedColumnsToSourceTable(ITable tblSource,
			IColumn[] aTargetColumns) {
		List<IColumn> lColumns = new ArrayList<IColumn>();

		// Source-side updates go to every query, and their results are concatenated in chain
		// order, with duplicates kept.
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);

			IColumn[] columns = query.getSelectResults()
					.updateMappedColumnsToSourceTable(tblSource, aTargetColumns);
			lColumns.addAll(Arrays.asList(columns));
		}
		return lColumns.toArray(new IColumn[lColumns.size()]);
	}

	public void mapColumns() {
		// Each mapColumns overload forwards the same arguments to the select results of every
		// query in the chain.
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns();
		}
	}

	public void mapColumns(ITable tblSource, ITable tblTarget) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns(tblSource, tblTarget);
		}
	}

	public void mapColumns(IColumn[] aSources, IColumn[] aTargets) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns(aSources, aTargets);
		}
	}

	public void mapColumns(IMappingRule[] aRules) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns(aRules);
		}
	}

	public void mapColumns(ITable tblSource, ITable tblTarget,
			IMappingRule[] aRules) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns(tblSource, tblTarget, aRules);
		}
	}

	public void mapColumns(IColumn[] aSources, IColumn[] aTargets,
			IMappingRule[] aRules) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().mapColumns(aSources, aTargets, aRules);
		}
	}

	public void propagateColumnsToSourceTables() {
		// Each propagation to source tables runs on every query, so each query can update its own
		// source.
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().propagateColumnsToSourceTables();
		}
	}

	public void propagateColumnsToSourceTables(int eNonWorkTableHandling) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().propagateColumnsToSourceTables(
					eNonWorkTableHandling);
		}
	}

	public void propagateColumnsToSourceTables(ITable[] aSourceTables,
			ITable[] aTargetTables) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().propagateColumnsToSourceTables(
					aSourceTables, aTargetTables);
		}
	}

	public void propagateColumnsToSourceTables(ITable[] aSourceTables,
			ITable[] aTargetTables, int eNonWorkTableHandling) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().propagateColumnsToSourceTables(
					aSourceTables, aTargetTables, eNonWorkTableHandling);
		}
	}

	public void propagateColumnsToTargetTables() {
		// Propagation to target tables runs only on the first query, and does nothing when there
		// is none.
		IQuery query = getQuery();
		if (query != null) {
			query.getSelectResults().propagateColumnsToTargetTables();
		}
	}

	public void propagateColumnsToTargetTables(int eNonWorkTableHandling) {
		IQuery query = getQuery();
		if (query != null) {
			query.getSelectResults().propagateColumnsToTargetTables(
					eNonWorkTableHandling);
		}
	}

	public void propagateColumnsToTargetTables(ITable[] aSourceTables,
			ITable[] aTargetTables) {
		IQuery query = getQuery();
		if (query != null) {
			query.getSelectResults().propagateColumnsToTargetTables(
					aSourceTables, aTargetTables);
		}
	}

	public void propagateColumnsToTargetTables(ITable[] aSourceTables,
			ITable[] aTargetTables, int eNonWorkTableHandling) {
		IQuery query = getQuery();
		if (query != null) {
			query.getSelectResults().propagateColumnsToTargetTables(
					aSourceTables, aTargetTables, eNonWorkTableHandling);
		}
	}

	public IColumn[] propagateColumnsToSourceTable(ITable tblSource,
			IColumn[] aTargetColumns) {
		// Results from all queries are concatenated, so the same column may appear more than once.
		List<IColumn> lColumns = new ArrayList<IColumn>();
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			IColumn[] columns = query.getSelectResults()
					.propagateColumnsToSourceTable(tblSource, aTargetColumns);
			lColumns.addAll(Arrays.asList(columns));
		}

		return lColumns.toArray(new IColumn[lColumns.size()]);
	}

	public IColumn[] propagateColumnsToSourceTable(ITable tblSource,
			IColumn[] aTargetColumns, int eNonWorkTableHandling) {
		List<IColumn> lColumns = new ArrayList<IColumn>();
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);

			IColumn[] columns = query.getSelectResults()
					.propagateColumnsToSourceTable(tblSource, aTargetColumns,
							eNonWorkTableHandling);
			lColumns.addAll(Arrays.asList(columns));
		}

		return lColumns.toArray(new IColumn[lColumns.size()]);
	}

	public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns,
			ITable tblTarget) {
		// Only the first query propagates to the target. An empty array means there is no query.
		IQuery query = getQuery();
		if (query != null) {
			return query.getSelectResults().propagateColumnsToTargetTable(
					aSourceColumns, tblTarget);
		}
		return new IColumn[0];
	}

	public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns,
			ITable tblTarget, int eNonWorkTableHandling) {
		IQuery query = getQuery();
		if (query != null) {
			return query.getSelectResults().propagateColumnsToTargetTable(
					aSourceColumns, tblTarget, eNonWorkTableHandling);
		}
		return new IColumn[0];
	}

	public void replaceSourceColumns(IColumn[] aOldColumns,
			IColumn[] aNewColumns) {
		// The owning table is taken from the first old column and resolved to its aliased table,
		// and only queries on that table are updated. An empty array changes nothing.
		if (aOldColumns.length > 0) {
			ITable table = aOldColumns[0].getTable();
			if (table instanceof ISourceTable) {
				table = ((ISourceTable) table).getAliasedTable();
			}
			List<IQuery> lQueries = findQueriesContainingSourceTable(table);
			for (int i = 0; i < lQueries.size(); i++) {
				IQuery query = lQueries.get(i);
				query.getSelectResults().replaceSourceColumns(aOldColumns,
						aNewColumns);
			}
		}
	}

	public void replaceSourceTable(ITable oldTable, ITable newTable,
			Map columnsMap) {
		startCompoundUndoable();
		try {
			// Set before the superclass replace, so the pre-add and pre-remove hooks keep the
			// existing queries instead of adding or removing them.
			m_bIsReplacingSourceTable = true;
			// while replacing, no new query is created for the new table;
			// the queries using the old table get the new table below
			super.replaceSourceTable(oldTable, newTable, columnsMap);
			// The queries still reference the old table because the hooks were suppressed, so they
			// can still be found by it.
			List<IQuery> aQueries = findQueriesContainingSourceTable(oldTable);

			for (int i = 0; i < aQueries.size(); i++) {
				IQuery query = aQueries.get(i);
				ISourceTable[] sources = query.getQuerySourceTables();
				// Only the first query source of each query is swapped. A new source table
				// aliasing the new table takes over its columns, replaces it in the source list
				// and becomes the FROM source.
				if (sources.length > 0) {
					// create a newSource...
					ISourceTable newSource = getModel().getObjectFactory()
							.createNewSQLSourceTable(getID());
					newSource.setAliasedTable(newTable);
					query.replaceTableColumns(sources[0], newSource);
					query.removeQuerySourceTable(sources[0]);
					query.addQuerySourceTable(newSource);
					query.setSourceOfFrom(newSource);
				}
			}

		} finally {
			// The flag is reset after the undo step closes, even when the replace fails.
			endCompoundUndoable();
			m_bIsReplacingSourceTable = false;
		}

	}

	/**
	 * Left empty on purpose. Source mappings are rewritten per query in replaceSourceTable.
	 */
	protected void replaceSourceMappings(ITable oldTable, ITable newTable,
			Map columnsMap) {
		// do nothing, mapping replace is handled in each query
	}

	public void replaceTargetTable(ITable oldTable, ITable newTable,
			Map columnsMap) {
		startCompoundUndoable();
		try {
			super.replaceTargetTable(oldTable, newTable, columnsMap);
			// After the superclass swap, every query is retargeted to the new table.
			List<IQuery> aQueries = getAllQueries();
			for (int i = 0; i < aQueries.size(); i++) {
				IQuery query = aQueries.get(i);
				query.setTargetTable(newTable);
			}
		} finally {
			endCompoundUndoable();
		}
	}

	/**
	 * For each mapping target column, a columnsMap entry wins. Otherwise a column of the old table
	 * is matched to a new column with the same name, the same type and a length no larger than the
	 * old one. Example: an old NAME column of length 20 matches a new NAME of length 10 but not
	 * one of length 30. One-to-one mappings that end up unmatched are then removed.
	 */
	protected void replaceTargetMappings(ITable oldTable, ITable newTable,
			Map columnsMap) {

		startCompoundUndoable();
		try {
			List<IQuery> lQueries = getAllQueries();
			for (int i = 0; i < lQueries.size(); i++) {
				IQuery query = lQueries.get(i);
				List lChangedMappings = new ArrayList();
				IMapping[] aMappings = query.getSelectResults().getMappings();
				IColumn[] aNewColumns = newTable.getColumns();
				for (int iMap = 0; iMap < aMappings.length; iMap++) {
					IMapping mapping = aMappings[iMap];
					IColumn[] aColumns = mapping.getTargets();
					for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
						IColumn column = aColumns[iColumn];
						if (columnsMap != null
								&& columnsMap.get(aColumns[iColumn]) != null) {
							mapping.replaceTargetColumn(column,
									(IColumn) columnsMap.get(aColumns[iColumn]));
							lChangedMappings.add(mapping);
						} else {
							if (oldTable.containsColumn(column)) {
								// Names are compared case-sensitively when quoting is needed or
								// the new table is quoted.
								boolean bCaseSenistive = isQuotingNeeded()
										|| newTable.isQuoted();
								for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
									IColumn newColumn = aNewColumns[iNewColumn];
									if ((column.equalsName(newColumn,
											bCaseSenistive))
											&& (column.getLength() >= newColumn
													.getLength())
											&& (column.getType() == newColumn
													.getType())) {

										mapping
												.replaceTargetColumn(column,
														newColumn);
										lChangedMappings.add(mapping);

										break;
									}
								}
							} else {
								// Targets that never belonged to the old table count as changed,
								// so their mappings are kept.
								lChangedMappings.add(mapping);
							}
						}
					}
				}
				// remove one-to-one mappings whose target could not be replaced
				for (int iMap = 0; iMap < aMappings.length; iMap++) {
					IMapping mapping = aMappings[iMap];
					// A mapping counts as changed if any of its target columns was handled, even
					// when other targets did not match.
					if (lChangedMappings.indexOf(mapping) == -1) {
						if ("ONETOONE".equals(mapping.getType())) {
							query.getSelectResults().removeMapping(mapping);
						}
					}
				}
			}
		} finally {
			endCompoundUndoable();
		}
	}

	public void replaceTargetColumns(IColumn[] aOldColumns,
			IColumn[] aNewColumns) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults()
					.replaceTargetColumns(aOldColumns, aNewColumns);
		}
	}

	public void removeSourceTableFromMappings(ITable tbl) {
		// Source tables are resolved to their aliased table, and only queries built on that table
		// are touched.
		if (tbl instanceof ISourceTable) {
			tbl = ((ISourceTable) tbl).getAliasedTable();
		}
		List<IQuery> lQueries = findQueriesContainingSourceTable(tbl);
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().removeSourceTableFromMappings(tbl);
		}
	}

	public void removeSourceColumnFromMappings(IColumn column) {
		// A null column is ignored, and otherwise only queries on the column's table are updated.
		if (column != null) {
			ITable table = column.getTable();
			if (table instanceof ISourceTable) {
				table = ((ISourceTable) table).getAliasedTable();
			}
			List<IQuery> lQueries = findQueriesContainingSourceTable(table);
			for (int i = 0; i < lQueries.size(); i++) {
				IQuery query = lQueries.get(i);
				query.getSelectResults().removeSourceColumnFromMappings(column);
			}
		}
	}

	public void removeTargetTableFromMappings(ITable tbl) {
		// Target cleanup reaches every query, because all queries share the one target.
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().removeTargetTableFromMappings(tbl);
		}
	}

	public void removeTargetColumnFromMappings(IColumn column) {
		List<IQuery> lQueries = getAllQueries();
		for (int i = 0; i < lQueries.size(); i++) {
			IQuery query = lQueries.get(i);
			query.getSelectResults().removeTargetColumnFromMappings(column);
		}
	}

	public List getMappingsList() {
		// This and the following mapping accessors delegate to the first query. Without one they
		// return an empty list, null, false or an empty array, and the add and remove calls do
		// nothing.
		if (getQuery() != null) {
			return getQuery().getSelectResults().getMappingsList();
		}
		return new ArrayList();

	}

	public IMapping addMapping(IColumn[] aSources, IColumn[] aTargets) {
		if (getQuery() != null) {
			return getQuery().getSelectResults().addMapping(aSources, aTargets);
		}
		return null;
	}

	public IMapping addMapping(IColumn[] aSourceColumns,
			IColumn[] aTargetColumns, String sType, IExpression oExpression) {
		if (getQuery() != null) {
			return getQuery().getSelectResults().addMapping(aSourceColumns,
					aTargetColumns, sType, oExpression);
		}
		return null;
	}

	public void addMapping(IMapping mapping) {
		if (getQuery() != null) {
			getQuery().getSelectResults().addMapping(mapping);
		}
	}

	public void addMapping(int iMapping, IMapping mapping) {
		if (getQuery() != null) {
			getQuery().getSelectResults().addMapping(iMapping, mapping);
		}
	}

	public void removeMapping(IMapping mapping) {
		if (getQuery() != null) {
			getQuery().getSelectResults().removeMapping(mapping);
		}
	}

	public boolean containsMapping(IMapping mapping) {
		if (getQuery() != null) {
			return getQuery().getSelectResults().containsMapping(mapping);
		}
		return false;
	}

	public IColumn[] getColumnsExcludedFromMapping() {
		if (getQuery() != null) {
			return getQuery().getSelectResults()
					.getColumnsExcludedFromMapping();
		}
		return new IColumn[0];
	}

	public List getListOfColumnsExcludedFromMapping() {
		if (getQuery() != null) {
			return getQuery().getSelectResults()
					.getListOfColumnsExcludedFromMapping();
		}
		return new ArrayList();
	}

	public IColumn[] getColumnsExcludedFromPropagation() {
		if (getQuery() != null) {
			return getQuery().getSelectResults()
					.getColumnsExcludedFromPropagation();
		}
		return new IColumn[0];
	}

	public List getListOfColumnsExcludedFromPropagation() {
		if (getQuery() != null) {
			return getQuery().getSelectResults()
					.getListOfColumnsExcludedFromPropagation();
		}
		return new ArrayList();
	}

	public void connectDataSource(IDataObject table, int portIndex) {
		// Do nothing
		// Overriden because queries shouldn't be added/removed as the sources
		// are connected/disconnected.
	}

	public void disconnectDataSource(IDataObject table, int portIndex) {
		// Do nothing
		// Overriden because queries shouldn't be added/removed as the sources
		// are connected/disconnected.
	}

	public ISourceTable[] getAllQuerySourceTables() {
		List<ISourceTable> lAllQuerySources = new ArrayList<ISourceTable>();
		// The null check covers calls made before the constructor has assigned the list.
		if (m_lSetOperators != null) {
			for (int i = 0; i < m_lSetOperators.size(); i++) {
				ISetOperator setOperator = ((ISetOperator) m_lSetOperators
						.get(i));
				if (setOperator.getFirstQueryTable() != null) {
					ISourceTable table = setOperator.getFirstQueryTable();
					// Tables are deduplicated with contains, so a table shared by neighboring
					// operators appears once, in chain order.
					if (!lAllQuerySources.contains(table)) {
						lAllQuerySources.add(table);
					}
				}
				if (setOperator.getSecondQueryTable() != null) {
					ISourceTable table = setOperator.getSecondQueryTable();
					if (!lAllQuerySources.contains(table)) {
						lAllQuerySources.add(table);
					}

				}

			}
		}
		return lAllQuerySources
				.toArray(new ISourceTable[lAllQuerySources.size()]);
	}

	/**
	 * @return list of querys in set operator list
	 */
	private List<IQuery> getAllQueries() {
		List<IQuery> lQueries = new ArrayList<IQuery>();
		for (int i = 0; i < m_lSetOperators.size(); i++) {
			ISetOperator setOperator = ((ISetOperator) m_lSetOperators.get(i));
			// A query is included only when its operator reports a query table for that slot, and
			// a shared query is included once. Example: A(q1,q2), B(q2,q3) gives [q1,q2,q3].
			if (setOperator.getFirstQueryTable() != null) {
				IQuery query = setOperator.getFirstQuery();
				if (!lQueries.contains(query)) {
					lQueries.add(query);
				}
			}
			if (setOperator.getSecondQueryTable() != null) {
				IQuery query = setOperator.getSecondQuery();
				if (!lQueries.contains(query)) {
					lQueries.add(query);
				}

			}

		}
		return lQueries;
	}

	public void setCreateDescription(String sCreateDescripion) {
		// Setter pattern used by every option: equal values return early, a supported undo records
		// the old and new values, and then the field is stored and a change event fired.
		if (m_sCreateDescription.equals(sCreateDescripion)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetCreateDescriptionUndoable(
					m_sCreateDescription, sCreateDescripion));
		}
		m_sCreateDescription = sCreateDescripion;

		fireModelChangedEvent("SQLJoinTransformMOdel:CreateDescriptionChanged",
				null);

	}

	public String getCreateDescription() {
		return m_sCreateDescription;
	}

	public void setSQLOptions(String sOptions) {
		if (m_sSQLOptions.equals(sOptions)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetSQLOptionsUndoable(m_sSQLOptions,
					sOptions));
		}
		m_sSQLOptions = sOptions;
		// The event prefix is the simple name of SQLJoinTransformModel, which is the prefix the
		// option-model listener matches. A different prefix would stop the prompt from following
		// the change.
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":SqlOptionsChanged", null);
	}

	public String getSQLOptions() {
		return m_sSQLOptions;
	}

	public void setTargetPassThru(boolean bTargetPassThru) {
		if (m_bTargetIsPassThru == bTargetPassThru) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetTargetPassThruUndoable(
					m_bTargetIsPassThru, bTargetPassThru));
		}
		m_bTargetIsPassThru = bTargetPassThru;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":TargetPassThroughChanged", null);
		// Target pass-through enablement is recomputed whenever the user setting changes.
		updateTargetTableTypesAttributes();
	}

	public boolean isTargetPassThru() {
		return m_bTargetIsPassThru;
	}

	/**
	 * Returns whether the data object may be used as a source table; SAS HDAT
	 * and SAS LASR tables are not allowed.
	 */
	public boolean isValidAsSourceTable(IDataObject source) {

		// Only physical tables qualify. A null or non-physical object returns false before any
		// DBMS type is read.
		if (source == null || !(source instanceof IPhysicalTable)) {
			return false;
		}

		IDBMSType dbmsType = ((IPhysicalTable) source).getDBMSType();

		boolean isDisallowedType = (dbmsType instanceof SASHDATType)
				|| (dbmsType instanceof SASIOLAType);

		return source instanceof IPhysicalTable && !isDisallowedType;

	}

	public void setPreTargetPassThruAction(String sPreTargetPassThruAction) {
		if (m_sPreTargetPassThruAction.equals(sPreTargetPassThruAction)) {
			return;
		}
		// Unknown values are logged and replaced by "delete". If the current value already equals
		// "delete" (ignoring case), the call changes nothing.
		List givenPassthruList = Arrays.asList(PRETARGET_PASSTHRU_VALUES);
		if (!givenPassthruList.contains(sPreTargetPassThruAction)) {
			ModelLogger.getDefaultLogger().debug(
					"Invalid value has been given, "
							+ sPreTargetPassThruAction
							+ ", forcing the value to be the default.");
			// Example: with the current value "delete" and the input "bogus", nothing changes.
			// With any other current value, "delete" is stored with an undo edit and an event.
			if (m_sPreTargetPassThruAction.equalsIgnoreCase("delete")) {
				return;
			} else {
				sPreTargetPassThruAction = "delete";
			}
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetPreTargetPassThruActionUndoable(
					m_sPreTargetPassThruAction, sPreTargetPassThruAction));
		}
		m_sPreTargetPassThruAction = sPreTargetPassThruAction;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName
				+ ":TargetPassThroughActionChanged", null);
	}

	public String getPreTargetPassThruAction() {
		return m_sPreTargetPassThruAction;
	}

	public void setSuggestSortMergeJoin(boolean bSuggestSortMerge) {
		if (m_bSuggestSortMergeJoin == bSuggestSortMerge) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetSuggestSortMergeJoinUndoable(
					m_bSuggestSortMergeJoin, bSuggestSortMerge));
		}

		m_bSuggestSortMergeJoin = bSuggestSortMerge;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(
				sChangeEventTypeName + ":SuggestSortMergeChanged", null);
	}

	public boolean isSuggestSortMergeJoin() {
		return m_bSuggestSortMergeJoin;
	}

	public boolean isValidateAvailable() {
		return true;
	}

	public boolean isDebug() {
		return m_bIsDebug;
	}

	public void setIsDebug(boolean bDebug) {
		if (m_bIsDebug == bDebug) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetDebugUndoable(m_bIsDebug, bDebug));
		}
		m_bIsDebug = bDebug;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":DebugChanged", null);
	}

	public void setBufferSize(String sBufferSize) {
		if (m_sBufferSize.equals(sBufferSize)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetBufferSizeUndoable(m_sBufferSize,
					sBufferSize));
		}
		m_sBufferSize = sBufferSize;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":BufferSizeChanged", null);
	}

	public String getBufferSize() {
		return m_sBufferSize;
	}

	public void setMaxInputRows(String sMaxInputRows) {
		if (m_sMaxInputRows.equals(sMaxInputRows)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetMaxInputRowsUndoable(m_sMaxInputRows,
					sMaxInputRows));
		}
		m_sMaxInputRows = sMaxInputRows;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":InObsChanged", null);
	}

	public String getMaxInputRows() {
		return m_sMaxInputRows;
	}

	public void setMaxOutputRows(String sMaxOutputRows) {
		if (m_sMaxOutputRows.equals(sMaxOutputRows)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetMaxOutputRowsUndoable(m_sMaxOutputRows,
					sMaxOutputRows));
		}
		m_sMaxOutputRows = sMaxOutputRows;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":OutobsChanged", null);
	}

	public String getMaxOutputRows() {
		return m_sMaxOutputRows;
	}

	public void setThreads(String sThreads) {
		if (m_sThreads.equals(sThreads)) {
			return;
		}
		// Unknown thread values fall back to "systemdefault" in the same way, and nothing happens
		// when the current value is already "systemdefault" (ignoring case).
		List givenThreadsList = Arrays.asList(THREAD_VALUES);
		if (!givenThreadsList.contains(sThreads)) {
			ModelLogger.getDefaultLogger().debug(
					"An invalid value has been given, " + sThreads
							+ ", forcing the value to be the default.");
			if (m_sThreads.equalsIgnoreCase("systemdefault")) {
				return;
			} else {
				sThreads = "systemdefault";
			}
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetThreadsUndoable(m_sThreads, sThreads));
		}
		m_sThreads = sThreads;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName + ":ThreadsChanged", null);
	}

	public String getThreads() {
		return m_sThreads;
	}

	public void setSPDSParallelJoin(String sSPDSParallelJoin) {
		if (m_sSPDSParallelJoin.equals(sSPDSParallelJoin)) {
			return;
		}
		// Same validation against SPDS_PARALLEL_VALUES, with "systemdefault" as the fallback.
		List givenSPDSList = Arrays.asList(SPDS_PARALLEL_VALUES);
		if (!givenSPDSList.contains(sSPDSParallelJoin)) {
			ModelLogger.getDefaultLogger().debug(
					"Invalid value has been given, " + sSPDSParallelJoin
							+ ", forcing the value to be the default.");
			if (m_sSPDSParallelJoin.equalsIgnoreCase("systemdefault")) {
				return;
			} else {
				sSPDSParallelJoin = "systemdefault";
			}
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetSPDSParallelJoinUndoable(
					m_sSPDSParallelJoin, sSPDSParallelJoin));
		}
		m_sSPDSParallelJoin = sSPDSParallelJoin;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(
				sChangeEventTypeName + ":SpdsParallelJoinChanged", null);
	}

	public String getSPDSParallelJoin() {
		return m_sSPDSParallelJoin;
	}

	public void setSPDSOptions(String sSPDSOptions) {
		// Compared ignoring case, so changing only the case, for example "abc" to "ABC", is
		// treated as no change and is not stored.
		if (m_sSPDSOptions.equalsIgnoreCase(sSPDSOptions)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetSPDSOptionsUndoable(m_sSPDSOptions,
					sSPDSOptions));
		}
		m_sSPDSOptions = sSPDSOptions;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(sChangeEventTypeName
				+ ":AdditionalSpdsOptionsChanged", null);
	}

	public String getSPDSOptions() {
		return m_sSPDSOptions;
	}

	public void setAutoJoinEnabled(boolean bAutoJoin) {
		// The argument is ignored, and auto join is always reported as off.
		return;
	}

	public boolean isAutoJoinEnabled() {
		return false;
	}

	protected boolean isSourceTablesPassthruSupported() {
		// Tables flagged to move to the upload library are moved first, so the checks below see
		// their moved attributes. finally always resets them through fixMovedTables.
		try {
			ISourceTable[] sourceTables = getAllQuerySourceTables();

			for (int i = 0; i < sourceTables.length; i++) {
				ISourceTable table = sourceTables[i];
				if (table.isMoveTableToUploadLibrary()) {
					table.moveTable();
				}
			}

			IPhysicalTable[] srcTables = new IPhysicalTable[sourceTables.length];

			boolean passthru = true;
			for (int i = 0; i < sourceTables.length; i++) {
				ISourceTable table = sourceTables[i];

				// One unsupported table turns pass-through off. Its slot in srcTables stays null,
				// but the array is then not used.
				if (!table.isPassThruSupported()) {
					passthru = false;
				} else {
					srcTables[i] = (IPhysicalTable) table.getAliasedTable();
				}
			}

			/*
			 * The source tables must also have equal deployed components
			 */
			if (passthru) {
				// All source tables must also share deployed components on the execution server.
				// If that check throws, the error is logged and the earlier result of true stands.
				// With no source tables, the loops leave passthru true.
				try {
					passthru = TableUtil.hasEqualDeployedComponents(
							getExecutionServer(), srcTables);
				} catch (BadLibraryDefinitionException e) {
					ModelLogger.getDefaultLogger().debug(
							"BadLibraryDefinitionException", e);
				}
			}
			return passthru;
		} finally {
			fixMovedTables();
		}
	}

	protected void updateSourceTableTypesAttributes() {
		// Computes both the SPDS flag and pass-through enablement from the same pass over the
		// query source tables, with tables moved and reset as in isSourceTablesPassthruSupported.
		try {
			ISourceTable[] sourceTables = getAllQuerySourceTables();
			for (int i = 0; i < sourceTables.length; i++) {
				ISourceTable table = sourceTables[i];
				if (table.isMoveTableToUploadLibrary()) {
					table.moveTable();
				}
			}
			IPhysicalTable[] srcTables = new IPhysicalTable[sourceTables.length];
			boolean spds = true;
			boolean passthru = true;
			for (int i = 0; i < sourceTables.length; i++) {
				ISourceTable table = sourceTables[i];
				if (!table.isSPDSTable()) {
					spds = false;
				}
				if (!table.isPassThruSupported()) {
					passthru = false;
				} else {
					srcTables[i] = (IPhysicalTable) table.getAliasedTable();
				}
			}

			/*
			 * Pass-through also requires equal deployed components for all
			 * source tables.
			 */
			if (passthru) {
				try {
					passthru = TableUtil.hasEqualDeployedComponents(
							getExecutionServer(), srcTables);
				} catch (BadLibraryDefinitionException e) {
					ModelLogger.getDefaultLogger().debug(
							"BadLibraryDefinitionException", e);
				}
			}

			setSPDSTables(spds);
			setPassThruEnabled(passthru);

			/*
			 * Now update the target table types because they depend partially on source table types
			 */
			updateTargetTableTypesAttributes();
		} finally {
			fixMovedTables();
		}
	}

	protected void updateTargetTableTypesAttributes() {
		// Source support is recomputed fresh instead of being read from the stored enabled flag.
		updateTargetTableTypesAttributes(isSourceTablesPassthruSupported());
	}

	/**
	 * The target is enabled for pass-through only when the sources support it, the first target is
	 * a physical table whose DBMS type supports pass-through, and the sources together with that
	 * target share deployed components. A missing or non-physical target gives false.
	 */
	protected void updateTargetTableTypesAttributes(boolean sourceTablesSupportPassthru) {
		IDataObject[] targets = getDataTargets();
		boolean targetPassThru = sourceTablesSupportPassthru;
		if (targetPassThru) {
			if ((targets.length > 0) && (targets[0] instanceof IPhysicalTable)) {
				try {
					IPhysicalTable targetTable = (IPhysicalTable) targets[0];
					targetPassThru = targetPassThru
							&& targetTable.getDBMSType().isPassThroughSupported();
					// the target must have the same deployed components as
					// the source tables
					if (targetPassThru) {
						ISourceTable[] sourceTables = getAllQuerySourceTables();
						for (int i = 0; i < sourceTables.length; i++) {
							ISourceTable table = sourceTables[i];
							if (table.isMoveTableToUploadLibrary()) {
								table.moveTable();
							}
						}
						// The array holds every source plus one slot per target, and the first
						// target goes in the last slot. Example: two sources and one target give
						// slots 0 and 1 for the sources and slot 2 for the target.
						IPhysicalTable[] allTables = new IPhysicalTable[sourceTables.length
								+ targets.length];
						for (int i = 0; i < sourceTables.length; i++) {
							ISourceTable table = sourceTables[i];
							allTables[i] = (IPhysicalTable) table.getAliasedTable();
						}
						allTables[allTables.length - 1] = targetTable;
						try {
							targetPassThru = TableUtil.hasEqualDeployedComponents(
									getExecutionServer(), allTables);
						} catch (BadLibraryDefinitionException e) {
							ModelLogger.getDefaultLogger().debug(
									"BadLibraryDefinitionException", e);
						}
					}
				} finally {
					fixMovedTables();
				}
			} else {
				targetPassThru = false;
			}
		}
		setTargetPassThruEnabled(targetPassThru);
	}

	protected void updateDBMSType() {
		// The transform takes a source's DBMS type only when pass-through is both enabled and
		// chosen. Otherwise it uses the factory default.
		if (isPassThruEnabled() && isPassThru()) {
			ISourceTable[] srcs = getAllQuerySourceTables();
			ISourceTable sourceTable = null;

			for (int i = 0; i < srcs.length; i++) {
				IPhysicalTable table = (IPhysicalTable) srcs[i]
						.getAliasedTable();
				// Picks the first source table that has an aliased table. If none has one, the
				// default type is used.
				if (table != null) {
					sourceTable = srcs[i];

					break;
				}
			}
			if (sourceTable != null) {
				try {
					// A source flagged to move to the upload library is moved before its type is
					// read, and it is reset in finally.
					if (sourceTable.isMoveTableToUploadLibrary()) {
						sourceTable.moveTable();
					}
					setDBMSType(((IPhysicalTable) sourceTable
							.getAliasedTable()).getDBMSType());
				} finally {
					fixMovedTables();
				}
			} else {
				setDBMSType(DBMSTypeFactory.getDefaultType());
			}
		} else {
			setDBMSType(DBMSTypeFactory.getDefaultType());
		}
	}

	public boolean isTargetPassThruEnabled() {
		return m_bTargetPassThruEnabled;
	}

	/**
	 * Private, because this flag is derived, not chosen. It still records undo edits and fires
	 * events like the user options.
	 */
	private void setTargetPassThruEnabled(boolean targetPassThruEnabled) {
		if (m_bTargetPassThruEnabled == targetPassThruEnabled) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetTargetPassThruEnabledUndoable(
					m_bTargetPassThruEnabled, targetPassThruEnabled));
		}
		m_bTargetPassThruEnabled = targetPassThruEnabled;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(
				sChangeEventTypeName + ":TargetPassThruChanged", null);
	}

	private void fixMovedTables() {
		// Undoes every moveTable made for inspection by resetting the attributes of any source
		// table that reports itself as moved.
		ISourceTable[] srcs = getAllQuerySourceTables();
		for (int i = 0; i < srcs.length; i++) {
			ISourceTable table = srcs[i];
			if (table.isMoved()) {
				table.resetAttributes();
			}
		}
	}

	public boolean isSPDSQuery() {
		return m_bSPDSTables;
	}

	/**
	 * Private derived flag, set only from updateSourceTableTypesAttributes.
	 */
	private void setSPDSTables(boolean spdsTables) {
		if (m_bSPDSTables == spdsTables) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetSPDSTablesUndoable(
					m_bSPDSTables, spdsTables));
		}
		m_bSPDSTables = spdsTables;
		String sChangeEventTypeName = SQLJoinTransformModel.class
				.getSimpleName();

		fireModelChangedEvent(
				sChangeEventTypeName + ":SPDSSourceTablesChanged", null);
	}

	public ITransformTableOptions[] getTableOptionObjects() {
		// Source table options come from each query source table. The target's option object is
		// added last, when a target exists and the superclass list provides options for it.
		List lTableOptions = new ArrayList();
		ISourceTable[] aSources = getAllQuerySourceTables();
		for (ISourceTable source : aSources) {
			lTableOptions.add(source.getTransformSourceTableOption());
		}

		IPhysicalTable target = (IPhysicalTable) getDataTarget();
		if (target != null) {
			ITransformTableOptions options = getTableOptionObject(target,
					false, super.getTableOptionObjects());
			if (options != null) {
				lTableOptions.add(options);
			}
		}

		return (ITransformTableOptions[]) lTableOptions
				.toArray(new ITransformTableOptions[lTableOptions.size()]);
	}

	public IQuery getQuery() {
		// The head query, which is the first query of the first operator. Target-side calls use
		// it, and it is null when the chain is empty.
		if (m_lSetOperators.size() > 0) {
			return ((ISetOperator) m_lSetOperators.get(0)).getFirstQuery();
		} else {
			return null;
		}
	}

	public IDataObject getDataTarget() {
		if (getDataTargetsCount() > 0) {
			return getDataTargets()[0];
		} else {
			return null;
		}
	}

	public IClause addClause(ClauseType type) {
		// These clause calls need a head query. With an empty chain, getQuery returns null and the
		// call throws NullPointerException.
		return getQuery().addClause(type);
	}

	public void removeClause(IClause clause) {
		getQuery().removeClause(clause);
	}

	public IClause getClause(ClauseType type) {
		return getQuery().getClause(type);
	}

	public IClause[] getClauses() {
		// Always returns an empty array, because clauses belong to the individual queries.
		List<IClause> lClauses = new ArrayList<IClause>();
		return lClauses.toArray(new IClause[lClauses.size()]);
	}

	public void removeSQLSource(ISQLSource source) {
		// do nothing, invoked from transform internals
	}

	public void addSQLSource(ISQLSource source) {
		// do nothing, invoked from transform internals
	}

	public void setParentQuery(IQuery parent) {
		// do nothing, this transform has no parent query field;
		// use getQuery instead.
	}

	public IQuery getParentQuery() {
		return getQuery();
	}

	public ClauseType getClauseType() {
		// Always reports FROM.
		return ClauseType.FROM;
	}

	protected String getDefaultDBIDirectExecValue () {
		return "DBIDIRECTEXEC";
	}

	protected IPromptModel createOptionModel() throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException,
			com.ralnoro.storage.exception.ServerConnectionException,
			com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException {
		// The DBI direct-exec prompt, when the template defines it, is made visible and given
		// getDefaultDBIDirectExecValue as its default.
		IPromptModel model = new cSetOperatorsOptionModel(this);

		IPromptDefinitionValue dbiDefinition = model
				.getPromptDefinitionValue("OPTION_DBI_DIRECT_EXEC");
		if (dbiDefinition != null) {
			dbiDefinition.setHidden(false);
			dbiDefinition.setDefaultValue(getDefaultDBIDirectExecValue());
		}

		return model;
	}

	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment,
			boolean validateCode) throws CodegenException, MdException,
			java.rmi.RemoteException, BadServerDefinitionException,
			BadLibraryDefinitionException, ServerException {
		// The superclass writes its part before this transform appends its own code to the same
		// segment.
		super.getGeneratedCode(codeSegment, validateCode);

		IPhysicalTable target = (IPhysicalTable) this.getDataTarget();
		ISourceTable[] sourceTables = getAllQuerySourceTables();
		List<ISourceTable> movedSourceTables = new ArrayList<ISourceTable>();
		// Source tables are moved to the upload library only for real generation, and the moved
		// ones are remembered so their cleanup code is emitted at the end.
		if (!validateCode) {
			for (int i = 0; i < sourceTables.length; i++) {
				ISourceTable table = sourceTables[i];
				if (table.isMoveTableToUploadLibrary()) {
					table.moveTableToUploadLibrary(codeSegment);
					movedSourceTables.add(table);
				}
			}
		}

		// The user's pass-through choices are saved, because they are narrowed below for this run
		// and restored in finally.
		boolean passthru = this.isPassThru();
		boolean targetPassthru = m_bTargetIsPassThru;

		try {

			boolean isDebug = isDebug();

			// Pass-through stays on only when it is enabled, and target pass-through only when
			// pass-through and target enablement both hold. Example: chosen but not enabled gives
			// false during generation, and the user's true is restored afterward.
			if (passthru) {
				this.setPassThru(isPassThruEnabled());
			}
			if (targetPassthru) {
				m_bTargetIsPassThru = isPassThru() && m_bTargetPassThruEnabled;
			}

			/*
			 * Add code to prepare the target table
			 */
			boolean targetIsView = target.isView();
			// Target preparation is wrapped in a macro and emitted only when the target uses
			// pass-through and is not a view.
			if (!validateCode && m_bTargetIsPassThru && !targetIsView) {
				codeSegment
						.addSourceCode("%macro etls_prepareTarget();\n")
						.indent();

				// "delete" drops the target and re-creates it. Any other action creates the target
				// if it is missing and otherwise deletes all rows, except for HADOOPType and
				// SASHDATType targets.
				if ("delete".equals(m_sPreTargetPassThruAction)) {
					genTableDelete(codeSegment, target);
					target.getDBMSType().create(codeSegment, target, false,
							false, false, false, "", null);
					codeSegment
							.addSourceCode("%let etls_tableExist = 0;\n\n");
				} else {
					target.genTableExist(codeSegment);
					target.getDBMSType().create(codeSegment, target, true,
							false, false, false, "", this);
					codeSegment.addSourceCode("%else; \n").addSourceCode(
							"%do;\n").indent();

					if (!(target.getDBMSType() instanceof HADOOPType)
							&& !(target.getDBMSType() instanceof SASHDATType)) {
						target.getDBMSType().deleteAllRows(codeSegment, target,
								true);
					}
					codeSegment.unIndent().addSourceCode("%end;\n\n");
				}

				codeSegment.unIndent().addSourceCode(
						"%mend etls_prepareTarget;\n").addSourceCode(
						"%etls_prepareTarget;\n\n");
			}

			// Without target pass-through, or for a view, the target is simply deleted, and a
			// create statement below rebuilds it.
			if ((!m_bTargetIsPassThru || targetIsView) && !validateCode) {
				genTableDelete(codeSegment, target);
			}

			// Debug or any SPDS option, input limit or output limit counts as SPDS settings.
			boolean hasSPDSOptions = isDebug
					|| !"".equals(m_sSPDSOptions)
					|| !"".equals(m_sMaxInputRows)
					|| !"".equals(m_sMaxOutputRows);

			// generate the options settings and codes
			if (isDebug) {
				// The current trace and timer options are saved in macro variables so the
				// statements after quit can restore them.
				codeSegment
						.addSourceCode(
								"%let etls_sasTrace = %sysfunc(getoption(sastrace));\n")
						.addSourceCode(
								"%let etls_fullSTimer = %sysfunc(getoption(fullstimer));\n")
						.addSourceCode(
								"%let etls_sqlIpTrace = %sysfunc(getoption(sql_ip_trace));\n")
						.genDebugOptionCode();

			}

			if (!validateCode) {
				// The spdssqlr macro variable is written only without pass-through and when every
				// source is an SPDS table. It is left empty when there are no SPDS settings.
				if (!isPassThru() && m_bSPDSTables && hasSPDSOptions) {

					codeSegment.addSourceCode("%let spdssqlr = ");
					if (isDebug) {
						codeSegment.addSourceCode(" _method");
					}
					if (!"".equals(m_sMaxInputRows)) {
						codeSegment.addSourceCode(" inobs = ").addSourceCode(
								m_sMaxInputRows);
					}

					if (!"".equals(m_sMaxOutputRows)) {
						codeSegment.addSourceCode(" outobs = ").addSourceCode(
								m_sMaxOutputRows);
					}

					if (m_bSuggestSortMergeJoin) {
						codeSegment.addSourceCode(" magic = 102");
					}

					if (!"".equals(m_sSPDSOptions)) {
						codeSegment.addSourceCode("\n").indent()
								.addSourceCode(m_sSPDSOptions).addSourceCode(
										"\n").unIndent();
					}
					codeSegment.addSourceCode(";\n\n");

				} else if (!isPassThru() && m_bSPDSTables && !hasSPDSOptions) {
					codeSegment.addSourceCode("%let spdssqlr = ;\n\n");
				}
			}

			// PROC SQL statement options. noexec is added when only validating, and each option is
			// written only when non-empty.
			codeSegment.addSourceCode("proc sql");
			if (validateCode) {
				codeSegment.addSourceCode(" noexec");
			}
			if (isDebug) {
				codeSegment.addSourceCode(" _method");
			}

			if (!"".equals(m_sBufferSize.trim())) {
				codeSegment.addSourceCode(" buffersize = ").addSourceCode(
						m_sBufferSize);
			}

			if (!"".equals(m_sMaxInputRows)) {
				codeSegment.addSourceCode(" inobs = ").addSourceCode(
						m_sMaxInputRows);
			}

			if (!"".equals(m_sMaxOutputRows)) {
				codeSegment.addSourceCode(" outobs = ").addSourceCode(
						m_sMaxOutputRows);
			}

			// A threads value other than "systemdefault" is written verbatim as a statement
			// option.
			if (!"systemdefault".equalsIgnoreCase(m_sThreads)) {
				codeSegment.addSourceCode(" ").addSourceCode(m_sThreads);
			}

			if (m_sSQLOptions.trim().length() > 0) {
				codeSegment.addSourceCode("\n").indent().addSourceCode(
						m_sSQLOptions).addSourceCode("\n").unIndent();
			}

			codeSegment.addSourceCode(";\n").indent();

			// The first data source supplies the connection and execute blocks for pass-through
			// and SPDS.
			IPhysicalTable sourceTable = (IPhysicalTable) getDataSources()[0];

			if (isPassThru() && sourceTable != null) {
				sourceTable.getDBMSType().genConnect(codeSegment, sourceTable);
			}

			// Run spds stuff first then
			if (sourceTable != null && !isPassThru() && m_bSPDSTables
					&& hasSPDSOptions) {

				// For SPDS sources without pass-through, an execute block resets the same limits
				// and options on the source connection.
				sourceTable.getDBMSType().genExecuteBegin(codeSegment,
						sourceTable,
						"");

				codeSegment.addSourceCode("reset\n").indent();
				if (isDebug) {
					codeSegment.addSourceCode(" _method\n");
				}

				if (!"".equals(m_sMaxInputRows)) {
					codeSegment.addSourceCode(" inobs = ").addSourceCode(
							m_sMaxInputRows).addSourceCode("\n");
				}

				if (!"".equals(m_sMaxOutputRows)) {
					codeSegment.addSourceCode(" outobs = ").addSourceCode(
							m_sMaxOutputRows).addSourceCode("\n");
				}

				if (!"".equals(m_sSPDSOptions)) {
					codeSegment.addSourceCode(" ").addSourceCode(m_sSPDSOptions)
							.addSourceCode("\n");
				}
				if (m_bSuggestSortMergeJoin) {
					codeSegment.addSourceCode(" magic = 102\n");
				}

				codeSegment.unIndent();
				sourceTable.getDBMSType().genExecuteEnd(codeSegment,
						sourceTable, "");

			}

			// Create syntax is used when the target is not pass-through or is a view. On the
			// insert path, target pass-through is therefore always true.
			boolean useCreateSyntax = !m_bTargetIsPassThru || target.isView();

			if (m_bTargetIsPassThru) {
				sourceTable.getDBMSType().genExecuteBegin(codeSegment,
						sourceTable,
						"");
			}

			String desc = getCreateDescription();
			if (desc.length() > 0) {
				codeSegment.addCommentLine(desc);
			}

			if (useCreateSyntax) {
				codeSegment.addSourceCode("create").addSourceCode(
						target.isView() ? " view " : " table ");
			} else if (target.getDBMSType() instanceof HADOOPType
					|| target.getDBMSType() instanceof SASHDATType
					|| target.getDBMSType() instanceof SASIOIMPType) {

				// Since target pass-through holds on this path, HADOOPType and SASHDATType targets
				// get "insert overwrite table", and only SASIOIMPType gets "insert into table".
				if (m_bTargetIsPassThru
						&& (target.getDBMSType() instanceof HADOOPType || target
								.getDBMSType() instanceof SASHDATType)) {
					codeSegment.addSourceCode("insert overwrite table ");
				} else {
					codeSegment.addSourceCode("insert into table ");
				}

			} else {
				codeSegment.addSourceCode("insert into ");
			}

			// When validating, output goes to a unique work-table name under the target's libref,
			// so the real target is not named.
			String targetName = !validateCode ? target
					.getFullNameQuotedAsNeeded(codeSegment, m_bTargetIsPassThru)
					: target.getLibref(codeSegment.getCurrentServer()) + "."
							+ codeSegment.getUniqueWorkTableName();
			codeSegment.addSourceCode(targetName);

			if (this.getQuery() != null) {
				// Target table options come from the head query. Without pass-through they are
				// wrapped in parentheses, and with pass-through only the AdditionalOptions prompt
				// value is appended.
				StringBuffer targetOptions = getQuery()
						.getTargetTableOptions();
				ITransformTableOptions targetOptionModel = getTableOptionObject(
						target, false);
				String targetDataOptions = targetOptionModel.getTableOptions(
						false, "", targetOptions.toString(),
						codeSegment.getCurrentServer());

				if (!m_bTargetIsPassThru && targetOptions != null
						&& targetDataOptions.length() > 0) {
					codeSegment.addSourceCode("\n").addSourceCode("(").indent()
							.addSourceCode("\n").addSourceCode(
									targetDataOptions).unIndent().addSourceCode(
									"\n").addSourceCode(")");
				} else if (m_bTargetIsPassThru) {
					PhysicalTablePromptModelCollection optionModel = targetOptionModel
							.getOptionModel();

					if (optionModel != null) {
						IPromptDefinitionValue definition = optionModel
								.findDefinition("AdditionalOptions");
						if (definition != null) {
							try {
								codeSegment.addSourceCode(optionModel
										.getOptionsString(
												new IPromptDefinitionValue[] { definition },
												null, null));
							}

							catch (ServerConnectionException e) {
								// Connection and service failures while building the option string
								// are rethrown as ServerException.
								throw new ServerException(e);
							}

							catch (ServiceException e) {
								throw new ServerException(e);
							}

						}
					}
				}
			}

			if (useCreateSyntax) {
				codeSegment.addSourceCode(" as");
			}

			codeSegment.addSourceCode("\n");

			// Walks the chain in list order. Each operator is told whether it comes first, whether
			// the next one has parentheses, and whether it is the only operator.
			for (int i = 0; i < m_lSetOperators.size(); i++) {
				ISetOperator oSetOperator = (ISetOperator) m_lSetOperators
						.get(i);
				boolean isFirstSetOperator = false;
				if (i == 0) {
					isFirstSetOperator = true;

					// Pass-through without target pass-through wraps the whole chain in a
					// select-all from the connection, which is built from the head query's
					// pass-through select list.
					if (isPassThru() && !m_bTargetIsPassThru) {
						sourceTable
								.getDBMSType()
								.genBeginSelectAllFromConnect(
										codeSegment,
										sourceTable,
										((BaseQuery) oSetOperator
												.getFirstQuery())
												.getSelectResultsForPassthru(codeSegment));
					}
				}

				boolean doesNextOneHaveParenthesis = false;
				if (i + 1 <= m_lSetOperators.size() - 1) {
					doesNextOneHaveParenthesis = ((ISetOperator) m_lSetOperators
							.get(i + 1)).hasParenthesis();
				}

				oSetOperator.getGeneratedCode(codeSegment, isPassThru(),
						isFirstSetOperator, doesNextOneHaveParenthesis,
						m_lSetOperators.size() == 1 ? true : false);

			}

			// Closes the select-all opened for the first operator.
			if (isPassThru() && !m_bTargetIsPassThru) {
				codeSegment.unIndent();
				sourceTable.getDBMSType().genEndSelectAllFromConnect(
						codeSegment, sourceTable);
			}

			// Target pass-through closes the execute block opened before the create or insert
			// statement.
			if (isPassThru() && m_bTargetIsPassThru && sourceTable != null) {
				codeSegment.addSourceCode("\n");
				sourceTable.getDBMSType().genExecuteEnd(codeSegment,
						sourceTable, "");

			}
			// Every pass-through run commits and disconnects after the statement.
			if (isPassThru() && sourceTable != null) {
				sourceTable.getDBMSType().genExecuteCommit(codeSegment,
						sourceTable, "");
				sourceTable.getDBMSType().genDisconnect(codeSegment, sourceTable);
			}

			// terminate the statement when not in pass-through
			if (!isPassThru()) {
				// Only the non-pass-through form ends the create or insert with a semicolon here.
				codeSegment.addSourceCode(";\n");
			}
			codeSegment.unIndent().addSourceCode("quit;\n\n");

			codeSegment.genPushDownMacroCode();

			// Restores the trace and timer options saved in the macro variables at the start.
			if (isDebug) {
				codeSegment
						.addSourceCode(
								"options sql_ip_trace = &etls_sqlIpTrace sastrace = \"&etls_sasTrace\" &etls_fullSTimer ; \n\n");
			}

			// The transform's result code is set from the PROC SQL return code before the cleanup
			// and condition code.
			codeSegment.genRCSetCall("&sqlrc");
			// need to clean up delete the work tables that were created
			for (int i = 0; i < movedSourceTables.size(); i++) {
				// Each table moved to the upload library gets code that removes its moved copy.
				ISourceTable table = movedSourceTables.get(i);
				table.genCleanUpMovedTableCode(codeSegment);
			}
			// Now restore constraints/indexes/etc
			if (isGenerateIndexesOnTargetTables() && !validateCode) {
				// Constraints and indexes are re-created only when the "delete" action dropped a
				// non-view target that has them.
				IDBMSType targetType = target.getDBMSType();
				if ("delete".equals(m_sPreTargetPassThruAction)
						&& !target.isView()
						&& (targetType.hasConstraints(target) || targetType
						.hasIndexes(target))) {
					codeSegment.addSourceCode("%macro etls_completeTarget();\n")
							.indent();
					targetType.createConstraints(codeSegment, target);
					codeSegment.unIndent().addSourceCode(
							"%mend etls_completeTarget;\n").addSourceCode(
							"%etls_completeTarget;\n\n");
				}
			}

			if (!validateCode) {
				// Condition-action checks are generated only for real runs, not for validation.
				genCodeConditionCheck(codeSegment);
			}
		} finally {
			// Restores the user's pass-through choices and resets moved tables, even when
			// generation throws.
			this.setPassThru(passthru);
			m_bTargetIsPassThru = targetPassthru;
			fixMovedTables();
		}
		return codeSegment;
	}

	protected void genCodeConditionCheck(ICodeSegment codeSegment)
	throws com.ralnoro.etl.models.job.impl.CodegenException,
	com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException,
	BadServerDefinitionException,
	com.ralnoro.etl.models.data.BadLibraryDefinitionException,
	com.ralnoro.etl.models.ServerException {

		// No condition-action sets means no macro is emitted.
		IConditionActionSet[] conditionActions = getConditionActionSets();
		if (conditionActions.length == 0) {
			return;
		}

		codeSegment.addCommentLine(RB
				.getStringResource("SQLJoinTransformModel.RCCheck.msg.txt"));

		codeSegment
				.addSourceCode("%macro etls_sqlRcCheck; \n")
				.indent();

		for (int iEvent = 0; iEvent < conditionActions.length; iEvent++) {
			IConditionActionSet lEvent = conditionActions[iEvent];

			String eventRole = lEvent.getUniqueIdentifier();
			// Only the three ids registered in createConditionActionSetTemplates are generated,
			// and any other set is skipped.
			if ("DIS_SETSUCCESS"
					.equals(eventRole)
					|| "DIS_SETWARN"
							.equals(eventRole)
					|| "DIS_SETERROR"
							.equals(eventRole)) {

				ICondition lEventCondition = lEvent.getCondition();
				// Each condition tests the trans_rc variable, and its actions run inside a %do
				// block.
				codeSegment.addSourceCode(lEventCondition
						.getConditionMacroCall("trans_rc")
						+ "\n");
				codeSegment.addSourceCode("%do; \n").indent();

				IConditionAction[] actions = lEvent.getActions();
				for (int iAction = 0; iAction < actions.length; iAction++) {
					codeSegment.addSourceCode(actions[iAction]
							.getActionMacroCall(getJob().isUsingNLSDateFormat(), codeSegment));
				}
				codeSegment.unIndent().addSourceCode("%end; \n\n");
			}
		}
		codeSegment
				.unIndent()
				.addSourceCode("%mend etls_sqlRcCheck; \n")
				.addSourceCode("%etls_sqlRcCheck; \n\n");
	}

	/**
	 * setup the known condition-action definitions for this transform.
	 */
	protected void createConditionActionSetTemplates() {

		// Called from the constructor, so the ids exist before any condition-action set is loaded.
		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETSUCCESS");

		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETWARN");

		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETERROR");
	}

	/**
	 * Prompt model behind the options dialog. It pushes transform values into prompts and passes
	 * prompt edits back to the transform's setters.
	 */
	protected class cSetOperatorsOptionModel extends
			BaseDataTransformPromptModel {

		public cSetOperatorsOptionModel(SQLSetOperatorsTransformModel model)
				throws java.io.IOException, ParserConfigurationException,
				SAXException, FileNotFoundException,
				com.ralnoro.storage.exception.ServerConnectionException,
				com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException {
			super(model.getModel(), model);
		}

		protected PromptGroupInterface getPromptGroup() throws IOException,
				ParserConfigurationException, SAXException,
				FileNotFoundException {
			// The set-operators template is combined with the base prompt group.
			PromptGroupInterface grp = super.getPromptGroup();
			PromptGroupInterface grp1 = createPromptGroup(cSetOperatorsOptionModel.class
					.getResource("res/Options_SQLSetOperators_Template.xml"));

			return combinePromptGroups(grp1, grp);
		}

		protected void setValuesFromModel() throws RemoteException,
				MdException, ServiceException, ServerConnectionException {
			// Boolean options are written as the YES and NO strings, and string options are copied
			// as they are.
			super.setValuesFromModel();
			SQLSetOperatorsTransformModel transform = (SQLSetOperatorsTransformModel) getOwner();
			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_PASSTHRU,
					transform.isPassThru() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
							: SQLSetOperatorsTransformModel.OPTIONS_FALSE);

			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_TARGET_PASSTHRU,
					transform.isTargetPassThru() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
							: SQLSetOperatorsTransformModel.OPTIONS_FALSE);

			setOptionValue(SQLSetOperatorsTransformModel.PROPERTY_NAME_SQL_OPTIONS,
					transform.getSQLOptions());

			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_BUFFER_SIZE,
					transform.getBufferSize());

			setOptionValue(SQLSetOperatorsTransformModel.PROPERTY_NAME_INOBS,
					transform.getMaxInputRows());

			setOptionValue(SQLSetOperatorsTransformModel.PROPERTY_NAME_OUTOBS,
					transform.getMaxOutputRows());

			setOptionValue(SQLSetOperatorsTransformModel.PROPERTY_NAME_THREADS,
					transform.getThreads());

			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_SPDS_OPTIONS,
					transform.getSPDSOptions());

			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_PRETARGETPASSTHRUACTION,
					transform.getPreTargetPassThruAction());

			setOptionValue(
					SQLSetOperatorsTransformModel.PROPERTY_NAME_DEBUG,
					transform.isDebug() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
							: SQLSetOperatorsTransformModel.OPTIONS_FALSE);

		}

		protected IModelListener createModelListener() {
			// The model listener below keeps the prompts in step with transform events.
			return new cSetOperatorsModelChangeListener();
		}

		/**
		 * Copies a changed transform option into its prompt, based on the event type.
		 */
		private class cSetOperatorsModelChangeListener extends
				BaseDataTransformModelListener {
			public cSetOperatorsModelChangeListener() {
				super(cSetOperatorsOptionModel.this.getOwner(), cSetOperatorsOptionModel.this);
			}

			public void modelChanged(ModelEvent ev) {
				// Events from other model objects are ignored.
				if (ev.getModelObject() != this.getModelObject())
					return;

				super.modelChanged(ev);

				// Listening is turned off while prompt values are set from the transform, and
				// turned back on in finally.
				getPromptModel().setListeningForChanges(false);

				String type = ev.getType();
				try {

					// Types carry the SQLJoinTransformModel prefix that the transform's setters
					// use when they fire events.
					if (type
							.equals("SQLJoinTransformModel:PassThroughChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_PASSTHRU,
								SQLSetOperatorsTransformModel.this.isPassThru() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
										: SQLSetOperatorsTransformModel.OPTIONS_FALSE);
					} else if (type
							.equals("SQLJoinTransformModel:TargetPassThroughChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_TARGET_PASSTHRU,
								SQLSetOperatorsTransformModel.this.isTargetPassThru() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
										: SQLSetOperatorsTransformModel.OPTIONS_FALSE);
					} else if (type
							.equals("SQLJoinTransformModel:SqlOptionsChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_SQL_OPTIONS,
								SQLSetOperatorsTransformModel.this.getSQLOptions());
					} else if (type
							.equals("SQLJoinTransformModel:BufferSizeChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_BUFFER_SIZE,
								SQLSetOperatorsTransformModel.this.getBufferSize());
					} else if (type
							.equals("SQLJoinTransformModel:InObsChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_INOBS,
								SQLSetOperatorsTransformModel.this.getMaxInputRows());
					} else if (type
							.equals("SQLJoinTransformModel:OutobsChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_OUTOBS,
								SQLSetOperatorsTransformModel.this.getMaxOutputRows());
					} else if (type
							.equals("SQLJoinTransformModel:ThreadsChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_THREADS,
								SQLSetOperatorsTransformModel.this.getThreads());
					} else if (type
							.equals("SQLJoinTransformModel:AdditionalSpdsOptionsChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_SPDS_OPTIONS,
								SQLSetOperatorsTransformModel.this.getSPDSOptions());
					} else if (type
							.equals("SQLJoinTransformModel:TargetPassThroughActionChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_PRETARGETPASSTHRUACTION,
								SQLSetOperatorsTransformModel.this.getPreTargetPassThruAction());
					} else if (type
							.equals("SQLJoinTransformModel:DebugChanged")) {
						cSetOperatorsOptionModel.this.setOptionValue(
								SQLSetOperatorsTransformModel.PROPERTY_NAME_DEBUG,
								SQLSetOperatorsTransformModel.this.isDebug() ? SQLSetOperatorsTransformModel.OPTIONS_TRUE
										: SQLSetOperatorsTransformModel.OPTIONS_FALSE);
					}
				} catch (RemoteException exc) {
					// Prompt update failures are logged, not rethrown, so event delivery goes on.
					ModelLogger.getDefaultLogger().error("RemoteException",
							exc);
				} catch (MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc);
				} catch (com.ralnoro.storage.exception.ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error(
							"ServerConnectionException", exc);
				} catch (com.ralnoro.services.ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException",
							exc);

				} finally {
					getPromptModel().setListeningForChanges(true);
				}
			}
		}

		public IPromptValueChangeListener createChangeListener() {
			// Prompt edits reach the transform through the listener below.
			return new SetOperatorsTransformValueChangedListener(
					(SQLSetOperatorsTransformModel) this.getOwner(), this);
		}

		private class SetOperatorsTransformValueChangedListener extends
				BaseDataTransformValueChangedListener {

			public SetOperatorsTransformValueChangedListener(
					SQLSetOperatorsTransformModel transformModel,
					IPromptModel promptModel) {
				super(transformModel, promptModel);

			}

			/**
			 * Maps a prompt name to the matching transform setter. All changes from one edit share
			 * one compound undo step.
			 */
			public void promptValueChanged(PromptValueChangeEventInterface event) {

				if (!isListeningForChanges())
					return;

				getOwner().getModel().startCompoundUndoable();
				try {
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();

					String optionName = def.getPromptName();

					Object value = m_model.getOptionValue(def.getPromptName());
					// A null prompt value becomes an empty string before it is compared or passed
					// on.
					if (value == null) {
						value = "";
					}

					if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_BUFFER_SIZE)) {
						SQLSetOperatorsTransformModel.this.setBufferSize(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_INOBS)) {
						SQLSetOperatorsTransformModel.this.setMaxInputRows(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_OUTOBS)) {
						SQLSetOperatorsTransformModel.this.setMaxOutputRows(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_PASSTHRU)) {
						// Boolean prompts are true only when the value equals OPTIONS_TRUE.
						SQLSetOperatorsTransformModel.this.setPassThru(value
								.equals(SQLSetOperatorsTransformModel.OPTIONS_TRUE));

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_PRETARGETPASSTHRUACTION)) {
						SQLSetOperatorsTransformModel.this.setPreTargetPassThruAction(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_SPDS_OPTIONS)) {
						SQLSetOperatorsTransformModel.this.setSPDSOptions(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_SQL_OPTIONS)) {
						SQLSetOperatorsTransformModel.this.setSQLOptions(value.toString());

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_TARGET_PASSTHRU)) {
						SQLSetOperatorsTransformModel.this.setTargetPassThru(value
								.equals(SQLSetOperatorsTransformModel.OPTIONS_TRUE));

					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_THREADS)) {
						SQLSetOperatorsTransformModel.this.setThreads(value.toString());
					} else if (optionName
							.equals(SQLSetOperatorsTransformModel.PROPERTY_NAME_DEBUG)) {
						SQLSetOperatorsTransformModel.this.setIsDebug(value
								.equals(SQLSetOperatorsTransformModel.OPTIONS_TRUE));

					}

				} finally {
					// The undo step is closed and the transform's prompt model listens again,
					// whatever the setters did. The prompt model is then marked changed.
					getOwner().getModel().endCompoundUndoable();
					SQLSetOperatorsTransformModel.this.getPromptModel().setListeningForChanges(true);
					cSetOperatorsOptionModel.this.setChanged(true);
				}

			}
		}
	}

	/**
	 * Undo and redo replay the public setter with the stored value, so events fire again and the
	 * option prompts follow.
	 */
	private class SetCreateDescriptionUndoable extends AbstractUndoableEdit {
		private String m_oldCreateDescription;
		private String m_newCreateDescription;

		public SetCreateDescriptionUndoable(String oldCreateDescription,
				String newCreateDescription) {
			m_oldCreateDescription = oldCreateDescription;
			m_newCreateDescription = newCreateDescription;
		}

		public void undo() {
			super.undo();
			setCreateDescription(m_oldCreateDescription);
		}

		public void redo() {
			super.redo();
			setCreateDescription(m_newCreateDescription);
		}
	}

	/**
	 * Replays setSQLOptions.
	 */
	private class SetSQLOptionsUndoable extends AbstractUndoableEdit {
		private String m_oldSQLOptions;
		private String m_newSQLOptions;

		public SetSQLOptionsUndoable(String oldSQLOptions,
				String newSQLOptions) {
			m_oldSQLOptions = oldSQLOptions;
			m_newSQLOptions = newSQLOptions;
		}

		public void undo() {
			super.undo();
			setSQLOptions(m_oldSQLOptions);
		}

		public void redo() {
			super.redo();
			setSQLOptions(m_newSQLOptions);
		}
	}

	/**
	 * Replays setTargetPassThru, which also recomputes target pass-through enablement.
	 */
	private class SetTargetPassThruUndoable extends AbstractUndoableEdit {
		private boolean m_oldTargetPassThru;
		private boolean m_newTargetPassThru;

		public SetTargetPassThruUndoable(boolean oldTargetPassThru,
				boolean newTargetPassThru) {
			m_oldTargetPassThru = oldTargetPassThru;
			m_newTargetPassThru = newTargetPassThru;
		}

		public void undo() {
			super.undo();
			setTargetPassThru(m_oldTargetPassThru);
		}

		public void redo() {
			super.redo();
			setTargetPassThru(m_newTargetPassThru);
		}
	}

	/**
	 * Replays setPreTargetPassThruAction, which runs the stored value through its validation
	 * again.
	 */
	private class SetPreTargetPassThruActionUndoable extends
			AbstractUndoableEdit {
		private String m_oldTargetPassThruAction;
		private String m_newTargetPassThruAction;

		public SetPreTargetPassThruActionUndoable(
				String oldTargetPassThruAction, String newTargetPassThruAction) {
			m_oldTargetPassThruAction = oldTargetPassThruAction;
			m_newTargetPassThruAction = newTargetPassThruAction;
		}

		public void undo() {
			super.undo();
			setPreTargetPassThruAction(m_oldTargetPassThruAction);
		}

		public void redo() {
			super.redo();
			setPreTargetPassThruAction(m_newTargetPassThruAction);
		}
	}

	/**
	 * Replays setSuggestSortMergeJoin.
	 */
	private class SetSuggestSortMergeJoinUndoable extends AbstractUndoableEdit {
		private boolean m_oldSuggestSortMergeJoin;
		private boolean m_newSuggestSortMergeJoin;

		public SetSuggestSortMergeJoinUndoable(boolean oldSuggestSortMergeJoin,
				boolean newSuggestSortMergeJoin) {
			m_oldSuggestSortMergeJoin = oldSuggestSortMergeJoin;
			m_newSuggestSortMergeJoin = newSuggestSortMergeJoin;
		}

		public void undo() {
			super.undo();
			setSuggestSortMergeJoin(m_oldSuggestSortMergeJoin);
		}

		public void redo() {
			super.redo();
			setSuggestSortMergeJoin(m_newSuggestSortMergeJoin);
		}
	}

	/**
	 * Replays setBufferSize.
	 */
	private class SetBufferSizeUndoable extends AbstractUndoableEdit {
		private String m_oldBufferSize;
		private String m_newBufferSize;

		public SetBufferSizeUndoable(String oldBufferSize, String newBufferSize) {
			m_oldBufferSize = oldBufferSize;
			m_newBufferSize = newBufferSize;
		}

		public void undo() {
			super.undo();
			setBufferSize(m_oldBufferSize);
		}

		public void redo() {
			super.redo();
			setBufferSize(m_newBufferSize);
		}
	}

	/**
	 * Replays setMaxInputRows.
	 */
	private class SetMaxInputRowsUndoable extends AbstractUndoableEdit {
		private String m_oldInObs;
		private String m_newInObs;

		public SetMaxInputRowsUndoable(String oldInObs, String newInObs) {
			m_oldInObs = oldInObs;
			m_newInObs = newInObs;
		}

		public void undo() {
			super.undo();
			setMaxInputRows(m_oldInObs);
		}

		public void redo() {
			super.redo();
			setMaxInputRows(m_newInObs);
		}
	}

	/**
	 * Replays setMaxOutputRows.
	 */
	private class SetMaxOutputRowsUndoable extends AbstractUndoableEdit {
		private String m_oldOutObs;
		private String m_newOutObs;

		public SetMaxOutputRowsUndoable(String oldOutObs, String newOutObs) {
			m_oldOutObs = oldOutObs;
			m_newOutObs = newOutObs;
		}

		public void undo() {
			super.undo();
			setMaxOutputRows(m_oldOutObs);
		}

		public void redo() {
			super.redo();
			setMaxOutputRows(m_newOutObs);
		}
	}

	/**
	 * Replays setThreads, which validates against THREAD_VALUES again.
	 */
	private class SetThreadsUndoable extends AbstractUndoableEdit {
		private String m_oldThreads;
		private String m_newThreads;

		public SetThreadsUndoable(String oldThreads, String newThreads) {
			m_oldThreads = oldThreads;
			m_newThreads = newThreads;
		}

		public void undo() {
			super.undo();
			setThreads(m_oldThreads);
		}

		public void redo() {
			super.redo();
			setThreads(m_newThreads);
		}
	}

	/**
	 * Replays setSPDSParallelJoin.
	 */
	private class SetSPDSParallelJoinUndoable extends AbstractUndoableEdit {
		private String m_oldSPDSParallelJoin;
		private String m_newSPDSParallelJoin;

		public SetSPDSParallelJoinUndoable(String oldSPDSParallelJoin,
				String newSPDSParallelJoin) {
			m_oldSPDSParallelJoin = oldSPDSParallelJoin;
			m_newSPDSParallelJoin = newSPDSParallelJoin;
		}

		public void undo() {
			super.undo();
			setSPDSParallelJoin(m_oldSPDSParallelJoin);
		}

		public void redo() {
			super.redo();
			setSPDSParallelJoin(m_newSPDSParallelJoin);
		}
	}

	/**
	 * Replays setSPDSOptions. Because it compares ignoring case, an undo that differs only in case
	 * leaves the field unchanged.
	 */
	private class SetSPDSOptionsUndoable extends AbstractUndoableEdit {
		private String m_oldSPDSOptions;
		private String m_newSPDSOptions;

		public SetSPDSOptionsUndoable(String oldSPDSOptions,
				String newSPDSOptions) {
			m_oldSPDSOptions = oldSPDSOptions;
			m_newSPDSOptions = newSPDSOptions;
		}

		public void undo() {
			super.undo();
			setSPDSOptions(m_oldSPDSOptions);
		}

		public void redo() {
			super.redo();
			setSPDSOptions(m_newSPDSOptions);
		}
	}

	/**
	 * Replays setIsDebug.
	 */
	private class SetDebugUndoable extends AbstractUndoableEdit {
		private boolean m_oldDebug;
		private boolean m_newDebug;

		public SetDebugUndoable(boolean oldDebug, boolean newDebug) {
			m_oldDebug = oldDebug;
			m_newDebug = newDebug;
		}

		public void undo() {
			super.undo();
			setIsDebug(m_oldDebug);
		}

		public void redo() {
			super.redo();
			setIsDebug(m_newDebug);
		}
	}

	/**
	 * Replays the private setSPDSTables, which holds derived state.
	 */
	private class SetSPDSTablesUndoable extends AbstractUndoableEdit {
		private boolean m_oldSPDSTables;
		private boolean m_newSPDSTables;

		public SetSPDSTablesUndoable(boolean oldSPDSTables, boolean newSPDSTables) {
			m_oldSPDSTables = oldSPDSTables;
			m_newSPDSTables = newSPDSTables;
		}

		public void undo() {
			super.undo();
			setSPDSTables(m_oldSPDSTables);
		}

		public void redo() {
			super.redo();
			setSPDSTables(m_newSPDSTables);
		}
	}

	/**
	 * Replays the private setTargetPassThruEnabled.
	 */
	private class SetTargetPassThruEnabledUndoable extends AbstractUndoableEdit {
		private boolean m_oldTargetPassThruEnabled;
		private boolean m_newTargetPassThruEnabled;

		public SetTargetPassThruEnabledUndoable(
				boolean oldTargetPassThruEnabled,
				boolean newTargetPassThruEnabled) {
			m_oldTargetPassThruEnabled = oldTargetPassThruEnabled;
			m_newTargetPassThruEnabled = newTargetPassThruEnabled;
		}

		public void undo() {
			super.undo();
			setTargetPassThruEnabled(m_oldTargetPassThruEnabled);
		}

		public void redo() {
			super.redo();
			setTargetPassThruEnabled(m_newTargetPassThruEnabled);
		}
	}

}
