package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.IBooleanExpressionContainer;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one or more Boolean expressions. The expressions are used by transforms
 * or expressions such as Join or Where clauses. This class allows the using of
 * raw user-written code to define the collection of Boolean expressions.
 */
public abstract class AbstractBooleanExpressionContainer
        extends
            AbstractPersistableObject
        implements
            IBooleanExpressionContainer {
    /**
     * List of Boolean expression model objects.
     */
    private ModelList m_lBooleanExpressions;

    /**
     * Used when validating all of the Boolean expressions in this container. It
     * contains a list of all the incomplete Boolean expression positions
     */
    private List m_lIncompleteBooleanExpressionPositions;

    /**
     * User-written code helper.
     */
    private IUserWrittenCodeContainer m_userWrittenContainer;

    /**
     * Flag to indicate whether the code associated with this code container
     * should be generated using SQL-Syntax.
     */
    private boolean m_bUseSQLSyntax;

    /**
     * Flag to indicate whether any logical operator is acceptable as the
     * logical operator of the first expression
     */
    private boolean m_bAnyLogicalOperatorFirst;

    /**
     * Constructs a new BooleanExpressionContainer.
     * @param sID the ID
     * @param model the <code>IModel</code> to which this object belongs.
     */
    /**
     * @return the role of this container (the clause it is), under which its user-written
     *         condition is stored.
     */
    public abstract String getRole();

    /**
     * @return the text of the container's condition: its expressions, or its user-written code.
     */
    public abstract String getText(IServer currentServer, boolean bQuoting, boolean bPassThru)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException;

    public AbstractBooleanExpressionContainer(String sID, IModel model) {
        super(sID, model);

        // Expressions are stored in a ModelList that fires "Object:BooleanExpressionAdded" and
        // "Object:BooleanExpressionRemoved" on changes, and only IBooleanExpression elements are
        // meant to be held in it.
        m_lBooleanExpressions = new ModelList(this, new String[]{
                "Object:BooleanExpressionAdded",
                "Object:BooleanExpressionRemoved"},
                ModelList.SAVE_BY_OWNER, IBooleanExpression.class);

        // The user-written helper is built during construction, so it must be configured with this
        // container's OMR type and ID before any save or load uses it.
        m_userWrittenContainer = model.getObjectFactory()
                .createUserWrittenHelper(this);
        m_userWrittenContainer.setContainerOMRType(getOMRType());
        m_userWrittenContainer.setContainerId(sID);

        m_userWrittenContainer
                .setActiveEventName("Object:UserWrittenIndicatorChanged");
        m_userWrittenContainer
                .setCodeChangeEventName("Object:UserWrittenCodeChanged");

        // Tells the helper which flag location marks the user-written code as active. The helper
        // reads this value, so it must stay in step with the metadata written by saveToOMR.
        m_userWrittenContainer
                .setActiveFlagLocation(2);

        // The list starts empty so getIncompleteExpressionPositions returns an empty array before
        // the first isComplete call.
        m_lIncompleteBooleanExpressionPositions = new ArrayList();

        // decide to not use SQL syntax by default
        m_bUseSQLSyntax = false;

        m_bAnyLogicalOperatorFirst = false;
    }

    /**
     * Returns the list of Boolean expressions. The list contents are of
     * IBooleanExpression objects.
     * @return the list of Boolean expressions.
     */
    public List getBooleanExpressionsList() {
        return m_lBooleanExpressions;
    }

    /**
     * Returns the Boolean expressions.
     * @return an array of IBooleanExpressions.
     */
    public IBooleanExpression[] getBooleanExpressions() {
        return (IBooleanExpression[]) m_lBooleanExpressions
                .toArray(new IBooleanExpression[m_lBooleanExpressions.size()]);
    }

    /**
     * Returns the subqueries.
     * @return an array of subqueries.
     */
    public ISubquery[] getSubqueries() {
        // get the subqueries
        List lSubqueries = getSubqueryList();

        return (ISubquery[]) lSubqueries
                .toArray(new ISubquery[lSubqueries.size()]);
    }

    /**
     * Returns the subqueries list.
     * @return a list of subqueries.
     */
    public List getSubqueryList() {
        // create a list to hold the subqueries
        List lSubqueries = new ArrayList();

        // get the Boolean expressions list
        IBooleanExpression[] alExpression = getBooleanExpressions();

        // loop through the Boolean expressions
        for (int i = 0; i < size(); i++) {
            // The array is indexed up to size(), so it relies on the expression list not changing
            // during the loop.
            IBooleanExpression expression = alExpression[i];

            // get the left operand
            IExpression leftOperand = expression.getLeftOperand();

            // Only operands whose expression type equals "SubQueryOperand", ignoring case, are
            // collected. Both sides of one expression can add an entry.
            if (leftOperand != null
                    && leftOperand.getExpressionType().equalsIgnoreCase(
                            "SubQueryOperand")) {
                lSubqueries.add(leftOperand);
            }

            // get the right operand
            IExpression rightOperand = expression.getRightOperand();

            if (rightOperand != null
                    && rightOperand.getExpressionType().equalsIgnoreCase(
                            "SubQueryOperand")) {
                lSubqueries.add(rightOperand);
            }
        }

        // return the list
        return lSubqueries;
    }

    /**
     * Returns the source tables related to the subqueries.
     * @return the list of source tables
     */
    public List getSubquerySourceTables() {
        // create a list to hold the source tables
        List tables = new ArrayList();

        // get the subqueries
        ISubquery[] subqueries = getSubqueries();

        // loop through the subqueries
        for (int i = 0; i < subqueries.length; i++) {
            // get the subquery
            ISubquery subquery = subqueries[i];

            // get all the subquery's source tables
            tables.addAll(subquery.getAllSourceTables());
        }

        // return the list of source tables
        return tables;
    }

    /**
     * Removes the specified table from the subqueries.
     * @param table the table to remove
     */
    public void removeTableFromSubqueries(ITable table) {
        // get the subqueries
        ISubquery[] subqueries = getSubqueries();

        // loop through the subqueries
        for (int sqIndex = 0; sqIndex < subqueries.length; sqIndex++) {
            // get the subquery
            ISubquery query = subqueries[sqIndex];

            // find any source tables associated with the source table
            ISourceTable[] sources = query
                    .findInAllQuerySourceTables(table);

            // loop through the matching source tables
            for (int stIndex = 0; stIndex < sources.length; stIndex++) {
                // remove the source table
                query.removeQuerySourceTable(sources[stIndex]);
            }
        }
    }

    /**
     * Sets the dependent model object to the specified value.
     * @param transformModel the ISQLTransform model
     */
    public void setTransformModel(ISQLTransform transformModel) {
        IBooleanExpression[] expressions = getBooleanExpressions();

        for (int i = 0; i < expressions.length; i++) {
            IBooleanExpression expression = expressions[i];

            // Only queries with no transform model yet are assigned one, so a query already bound
            // to a transform keeps its existing binding.
            if (expression.getLeftOperand() instanceof IQuery
                    && ((IQuery) expression.getLeftOperand())
                            .getTransformModel() == null) {
                ((IQuery) expression.getLeftOperand())
                        .setTransformModel(transformModel);
            }

            if (expression.getRightOperand() instanceof IQuery
                    && ((IQuery) expression.getRightOperand())
                            .getTransformModel() == null) {
                ((IQuery) expression.getRightOperand())
                        .setTransformModel(transformModel);
            }
        }
    }

    /**
     * Returns a list of incomplete Boolean expression positions. The list
     * contents are of Integer objects. This method should be executed only
     * after the isComplete() method has been invoked, otherwise a non-current
     * list of positions will be returned.
     * @return list of incomplete Boolean expression positions.
     */
    public Integer[] getIncompleteExpressionPositions() {
        // This null check guards the array conversion. The field is always reassigned to a new
        // list by the constructor and by the validation methods.
        if (m_lIncompleteBooleanExpressionPositions == null) {
            return new Integer[0];
        }

        return (Integer[]) m_lIncompleteBooleanExpressionPositions
                .toArray(new Integer[m_lIncompleteBooleanExpressionPositions
                        .size()]);
    }

    /**
     * Determines whether the code associated with this code container should be
     * generated using SQL-syntax.
     * @return true if the code should be generated with SQL-syntax.
     */
    public boolean isUseSQLSyntax() {
        return m_bUseSQLSyntax;
    }

    /**
     * Sets whether the code associated with this code container should be
     * generated using SQL-syntax. This flag should be set at the beginning and
     * should not be changed once the collection of Boolean expressions are
     * established. This flag also will update all the Boolean expressions to
     * the same flag.
     * @param useSQLSyntax use SQL-syntax for the code.
     */
    public void setUseSQLSyntax(boolean useSQLSyntax) {
        // Returns early when the value is unchanged, which skips a pass over every expression.
        if (m_bUseSQLSyntax == useSQLSyntax)
            return;

        m_bUseSQLSyntax = useSQLSyntax;

        // Pushes the new flag to every current expression. Expressions added later pick up the
        // flag in addBooleanExpression.
        updateSQLSyntax();
    }

    /**
     * Updates the SQL-syntax flag on the Boolean expressions to have the same
     * value as the SQL-syntax flag on the container.
     */
    private void updateSQLSyntax() {
        IBooleanExpression[] expressions = getBooleanExpressions();
        boolean useSQLSyntax = isUseSQLSyntax();

        for (int i = 0; i < expressions.length; i++) {
            expressions[i].setUseSQLSyntax(useSQLSyntax);
        }
    }

    /**
     * Sets whether any user defined operator is acceptable as the logical
     * operator of the first expression. Otherwise, only "NOT" logical operator
     * is acceptable.
     * @param anyLogicalOperatorFirst true if any logical operator is acceptable
     *        for the first expression
     */
    public void setAnyLogicalOperatorFirst(boolean anyLogicalOperatorFirst) {
        m_bAnyLogicalOperatorFirst = anyLogicalOperatorFirst;
    }

    /**
     * Returns whether any user defined logical operator is acceptable for the
     * first expression.
     * @return anyLogicalOperatorFirst
     */
    public boolean isAnyLogicalOperatorFirst() {
        return m_bAnyLogicalOperatorFirst;
    }

    /**
     * Handles model change events generated by the objects contained by this
     * object.
     * @param ev the event to be handled
     */
    public void notify(NotifyEvent ev) {
        IObject object = (IObject) ev.getSource();
        int iType = ev.getType();

        // Only events of type 1 from a contained expression are re-fired as
        // "Object:BooleanExpressionChanged". Every other event goes to the superclass handler.
        if (object instanceof IBooleanExpression
                && iType == NotifyEvent.OBJECT_CHANGED) {
            fireModelChangedEvent("Object:BooleanExpressionChanged",
                    ev.getSource());
        } else {
            super.notify(ev);
        }
    }

    /**
     * Returns the helper for the user written container.
     * @return the helper for the user written container.
     */
    public IUserWrittenCodeContainer getUserWrittenCode() {
        return m_userWrittenContainer;
    }

    /**
     * Returns whether the join should use user-written code as the join
     * condition.
     * @return true if the user-written code should be used.
     */
    public boolean isUsingUserWrittenCode() {
        return m_userWrittenContainer.isActive();
    }

    /**
     * Sets the user written Join condition.
     * @param expression user written Join condition.
     */
    public void setUserWrittenExpression(String expression) {
        m_userWrittenContainer.setUserWrittenCode(expression);
    }

    /**
     * Sets the user written code into the Join condition.
     * @param code the user written code.
     */
    public void setUserWrittenCode(ICodeSource code) {
        m_userWrittenContainer.setUserWrittenSourceCode(code);
    }

    /**
     * Sets whether the Join should be done using the user-written code.
     * @param bUseUserWrittenCode true if the user-written code should be used.
     */
    public void setUseUserWrittenCode(boolean bUseUserWrittenCode) {
        // The active flag and the generated code are set inside one compound undoable, so a single
        // undo reverts both together.
        startCompoundUndoable();

        try {
            m_userWrittenContainer
                    .setIsActive(bUseUserWrittenCode);

            if (bUseUserWrittenCode) {
                // When switching to user-written code, the helper is seeded with the text
                // generated from the current expressions. If generation fails, the error is only
                // logged: the flag stays active and the code is left unchanged.
                try {
                    m_userWrittenContainer.setUserWrittenCode(getText(null,
                            false, false));
                } catch (RemoteException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                } catch (CodegenException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                } catch (MdException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                } catch (BadServerDefinitionException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                } catch (BadLibraryDefinitionException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                } catch (ServerException e) {
                    ModelLogger.getDefaultLogger()
                            .error("Exception", e); //$NON-NLS-1$
                }
            }
        } finally {
            // The compound undoable is closed in finally, so an unchecked failure cannot leave it
            // open.
            endCompoundUndoable();
        }
    }

    /**
     * Returns whether the AbstractBooleanExpressionContainer has changed.
     * @return true if the AbstractBooleanExpressionContainer has changed..
     */
    public boolean isChanged() {
        // if anything about the object has been changed directly
        return super.isChanged()
        // -- or if the boolean expression has changed
                || hasBooleanExpressionChanged()
                // -- or if the user written code container has changed
                || m_userWrittenContainer.isChanged();
    }

    /**
     * Returns whether any of the contained boolean expressions have changed in
     * any way.
     * @return whether any boolean expression has changed
     */
    private boolean hasBooleanExpressionChanged() {
        // loop through the objects
        for (int index = 0; index < m_lBooleanExpressions.size(); index++) {
            // Stops at the first changed expression it finds.
            IBooleanExpression expression = (IBooleanExpression) m_lBooleanExpressions
                    .get(index);

            // check for changes
            if (expression.isChanged()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether the AbstractBooleanExpressionContainer is complete.
     * @return true if the AbstractBooleanExpressionContainer is complete.
     */
    public boolean isComplete() {
        // if we are using user-written code
        if (isUsingUserWrittenCode()
                // -- and the user-written code is incomplete
                && !m_userWrittenContainer.isComplete()) {
            // This check applies only in user-written mode. When user-written code is active, the
            // expressions are not validated at all.
            return false;
        }

        // if we are not using user-written code, validate the Boolean
        // expressions
        if (!isUsingUserWrittenCode()) {
            // if there are no Boolean expressions
            if (m_lBooleanExpressions.size() == 0) {
                // An empty expression list counts as incomplete. In that case the
                // incomplete-positions list is left as it was from the previous call.
                return false;
            }

            // initialize the list of incomplete expression positions
            m_lIncompleteBooleanExpressionPositions = new ArrayList();

            // loop through the list of Boolean expressions
            for (int iObject = 0; iObject < m_lBooleanExpressions.size(); iObject++) {
                // get the expression
                IBooleanExpression expression = (IBooleanExpression) m_lBooleanExpressions
                        .get(iObject);

                // if this is the first Boolean expression
                if (iObject == 0) {
                    // get the logical operator
                    String logicalOperator = expression.getLogicalOperator();

                    // if the first expression has a non-empty logical operator
                    if (!logicalOperator
                            .equalsIgnoreCase("")) {
                        // if the logical operator isn't NOT and it
                        // isn't any user defined logical operator, or
                        // if the expression is incomplete
                        if ((!logicalOperator
                                .equalsIgnoreCase("not") && !m_bAnyLogicalOperatorFirst)
                                || !expression.isComplete()) {
                            // add this position to the incomplete positions
                            m_lIncompleteBooleanExpressionPositions
                                    .add(new Integer(iObject));
                        }
                    }
                    // the logical operator is the default value
                    else {
                        // if this expression is incomplete
                        if (!expression.isComplete()) {
                            // add this position to the incomplete positions
                            m_lIncompleteBooleanExpressionPositions
                                    .add(new Integer(iObject));
                        }
                    }
                } else {
                    // if this expression is incomplete
                    if (!expression.isComplete()) {
                        // add this position to the incomplete positions
                        m_lIncompleteBooleanExpressionPositions
                                .add(new Integer(iObject));
                    }
                }
            }

            // if there are any incomplete Boolean expressions
            if (m_lIncompleteBooleanExpressionPositions.size() > 0) {
                // For example, if positions 0 and 2 fail, the list holds [0, 2] and the method
                // returns false. Callers read those positions through
                // getIncompleteExpressionPositions.
                return false;
            }
        }

        // return complete
        return true;
    }

    /**
     * Returns a list of Strings that represent the current reasons that this
     * object is not complete; null or an empty list is returned if the object
     * is complete or unknown.
     * @return a list of Strings representing the found reasons, or null or
     *         empty if unknown or not determined.
     */
    public List getReasonsIncomplete() {
        // get our super's results
        List reasons = super.getReasonsIncomplete();

        // if we are using user-written code
        if (isUsingUserWrittenCode()
                // -- and the user-written code is incomplete
                && !m_userWrittenContainer.isComplete()) {
            // Modifies the list returned by the superclass, so that list must not be null or
            // immutable.
            reasons.addAll(m_userWrittenContainer.getReasonsIncomplete());
        }

        // if we are not using user-written code, validate the Boolean
        // expressions
        else if (!isUsingUserWrittenCode()) {
            // if there are no Boolean expressions
            if (m_lBooleanExpressions.size() == 0) {
                // The InvalidExpr reason below depends on positions recorded by the last
                // isComplete call. Calling this method without calling isComplete first reports
                // stale state.
                reasons
                        .add(RB
                                .getStringResource("AbstractBooleanExpressionContainer.ReasonsIncomplete.MissingExpr.txt")); //$NON-NLS-1$
            }

            // if there were incomplete expressions detected in the isComplete
            // call
            if (!m_lIncompleteBooleanExpressionPositions.isEmpty()) {
                // After this read, the positions list is reset to empty. A second call gives no
                // InvalidExpr reason until isComplete runs again.
                reasons
                        .add(RB
                                .getStringResource("AbstractBooleanExpressionContainer.ReasonsIncomplete.InvalidExpr.txt")); //$NON-NLS-1$
            }

            // reset the list of incomplete expression positions
            m_lIncompleteBooleanExpressionPositions = new ArrayList();

            // loop through the list of Boolean expressions
            for (int iObject = 0; iObject < m_lBooleanExpressions.size(); iObject++) {
                // get the expression
                IBooleanExpression expression = (IBooleanExpression) m_lBooleanExpressions
                        .get(iObject);

                // Every expression adds its own reasons, including expressions not flagged in the
                // positions list.
                reasons.addAll(expression.getReasonsIncomplete());
            }
        }

        return reasons;
    }

    /**
     * Creates a new Boolean expression object owned by this container.
     * @return The new Boolean expression object.
     */
    public IBooleanExpression createNewBooleanExpression() {
        // The new expression is created with this container's ID but is not added to the list.
        // Callers must pass it to addBooleanExpression for it to be listened to and saved.
        IBooleanExpression newExpression = getModel().getObjectFactory()
                .createNewBooleanExpression(getID());

        return newExpression;
    }

    /**
     * Returns whether the IBooleanExpressionContainer contains the remembered
     * column.
     * @param column the remembered stub column
     * @return true if the IBooleanExpressionContainer contains the column.
     */
    public boolean containsRememberedColumn(IColumn column) {
        // get the expressions
        IBooleanExpression[] aExpressions = getBooleanExpressions();

        // loop through the expressions
        for (int index = 0; index < aExpressions.length; index++) {
            // check if the expression contains the column
            boolean bContainsColumn = aExpressions[index].containsRememberedColumn(column);

            // if the expression contains the column
            if (bContainsColumn) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replace the old table columns with matched new table columns. If not
     * matched, remove the old table columns.
     * @param oldTable the old table
     * @param newTable the new table
     */
    public void replaceTableColumns(ITable oldTable, ITable newTable) {
        // start the compound undo
        startCompoundUndoable();

        try {
            // get the columns from the old and new table
            IColumn[] oldColumns = oldTable.getColumns();
            // A null newTable is allowed. In that case every old column is replaced with null,
            // which removes it.
            IColumn[] newColumns = null;
            if (newTable != null) {
                newColumns = newTable.getColumns();
            }

            // loop through the old columns
            for (int i = 0; i < oldColumns.length; i++) {
                // isFound is reset for each old column, and only the first new column with the
                // same name is used.
                boolean isFound = false;

                IColumn oldColumn = oldColumns[i];
                IColumn newColumn = null;

                // if we found the newTable
                if (newColumns != null) {
                    // loop through the new columns
                    for (int j = 0; j < newColumns.length; j++) {
                        newColumn = newColumns[j];

                        // stop matching if the column name is equal in both the
                        // old and new column
                        if (newColumn.getColumnName(true).equals(
                                oldColumn.getColumnName(true))) {
                            isFound = true;
                            // Each call to replaceColumn opens a nested compound undoable inside
                            // the outer one, so the whole table swap undoes as a single step.
                            replaceColumn(oldColumn, newColumn);
                            break;
                        }
                    }

                    // if no new column matches, then set the replacement column
                    // to null
                    if (!isFound) {
                        replaceColumn(oldColumn, null);
                    }
                } else {
                    // newColumn is still null here, because the inner loop never ran.
                    replaceColumn(oldColumn, newColumn);
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Replaces the old column with the new column within the
     * IBooleanExpressionContainer.
     * @param oldColumn the old column
     * @param newColumn the new column
     */
    public void replaceColumn(IColumn oldColumn, IColumn newColumn) {
        // Replaces the column in every expression as one undoable unit.
        startCompoundUndoable();

        try {
            // get the expressions
            IBooleanExpression[] aExpressions = getBooleanExpressions();

            // loop through the expressions
            for (int index = 0; index < aExpressions.length; index++) {
                // replace the column within the expression
                aExpressions[index].replaceColumn(oldColumn, newColumn);
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Returns the OMR type of the object.
     * @return the OMR type of the object.
     */
    public String getOMRType() {
        // This value is the key under which getOMRLoadTemplateMap adds associations, and the
        // user-written helper is configured with it in the constructor.
        return "ClassifierMap";
    }

    /**
     * Saves the object to the OMR.
     * @param omr the <code>OMRAdapter</code> to use for the metadata access.
     * @throws MdException if a Metadata API exception occurs
     * @throws RemoteException if a remote exception occurs
     */
    public void saveToOMR(OMRAdapter omr) throws MdException,
            RemoteException {
        // if this object has not changed, then there's no need to save
        if (!isChanged()) {
            // isChanged also covers changes to the expressions and the user-written helper, so an
            // edit to a single expression still triggers a save.
            return;
        }

        // save to OMR using parent class
        super.saveToOMR(omr);

        // get the ClassifierMap (an XFMAP in MD) to save the validate expression
        ClassifierMap mdo = (ClassifierMap) omr.acquireOMRObject(this);

        // save the user written expression(code)
        m_userWrittenContainer.setContainer(mdo);
        // The helper needs the container and role before it can save its code under this
        // ClassifierMap.
        m_userWrittenContainer.setContainerRole(getRole());
        m_userWrittenContainer.saveToOMR(omr);

        // get FeatureMaps (Boolean expressions in XFMAPs)
        List lFeatureMaps = mdo.getFeatureMaps(false);

        // clear the list
        lFeatureMaps.clear();

        // loop through the Boolean expressions
        for (int i = 0; i < m_lBooleanExpressions.size(); i++) {
            IBooleanExpression expr = (IBooleanExpression) m_lBooleanExpressions
                    .get(i);

            // save the Boolean expression
            expr.saveToOMR(omr);

            // get the transformation in MD
            FeatureMap mdoFM = (FeatureMap) omr.acquireOMRObject(expr);

            // The FeatureMaps are cleared and re-added in list order, so the metadata order
            // matches the expression order. Position 0 carries the first-operator rule in
            // isComplete.
            lFeatureMaps.add(mdoFM);
        }

        // save the value of m_bAnyLogicalOperatorFirst as OPTION of mdo
        saveBooleanOptionToOMR(omr,
                "IS_ANY_LOGICAL_OPERATOR_FIRST",
                m_bAnyLogicalOperatorFirst);

        // The changed flag is cleared only after everything is written. An exception before this
        // point leaves the object marked as changed.
        setChanged(false);
    }

    /**
     * Loads the object from the OMR.
     * @param omr the <code>OMRAdapter</code> to use for the metadata access.
     * @throws MdException if a Metadata API exception occurs
     * @throws RemoteException if a remote exception occurs
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException,
            RemoteException {
        // load from OMR using parent class
        super.loadFromOMR(omr);

        // clear the list of Boolean expression
        m_lBooleanExpressions.clear();

        // get the ClassifierMap (i.e. an XFMAP in MD) in which the validate
        // expression is located
        ClassifierMap mdo = (ClassifierMap) omr.acquireOMRObject(this);

        // get the user written expression(code)
        m_userWrittenContainer.setContainer(mdo);
        m_userWrittenContainer.setContainerRole(getRole());
        m_userWrittenContainer.loadFromOMR(omr);

        // get FeatureMaps (Boolean expressions in XFMAPs)
        List lFeatureMaps = mdo.getFeatureMaps();

        // loop through the Boolean expressions
        for (int i = 0; i < lFeatureMaps.size(); i++) {
            // get the metadata feature map
            FeatureMap mdoFM = (FeatureMap) lFeatureMaps.get(i);

            // create the Boolean expression
            IBooleanExpression expr = createBooleanExpression(omr, mdoFM);
            // The listener is attached here, not through addBooleanExpression. That is why
            // updateSQLSyntax runs afterwards to apply the container's syntax flag.
            expr.addNotifyListener(this);

            // add it to the list of Boolean expressions
            m_lBooleanExpressions.add(expr);
        }

        // update the SQL-syntax
        updateSQLSyntax();

        // retrieve the value of m_bAnyLogicalOperatorFirst from the OPTION of
        // mdo
        setAnyLogicalOperatorFirst(loadBooleanOptionFromOMR(
                omr,
                "IS_ANY_LOGICAL_OPERATOR_FIRST",
                false));

        // Loading sets values through setters, so the changed flag is cleared last to make the
        // freshly loaded object count as unchanged.
        setChanged(false);
    }

    /**
     * Loads the Boolean expression from the OMR.
     * @param omr the <code>OMRAdapter</code> to use for the metadata access.
     * @param mdo The metadata FeatureMap from which the Boolean expression
     *        is retrieved
     * @return the created Boolean expression
     * @throws MdException if a Metadata API exception occurs
     * @throws RemoteException if a remote exception occurs
     */
    protected IBooleanExpression createBooleanExpression(OMRAdapter omr,
            FeatureMap mdo) throws MdException, RemoteException {
        // Check if the object is already existed
        String sID = mdo.getFQID();
        // If an object with this ID is already in the model, it is reused and not reloaded, so a
        // repeated load keeps its in-memory state.
        IBooleanExpression object = (IBooleanExpression) getModel()
                .getObject(sID);
        if (object != null) {
            return object;
        }

        // create a new Boolean expression with the metadata object's ID and
        // load it from the metadata
        object = getModel().getObjectFactory()
                .createBooleanExpression(sID);

        // Only newly created expressions are loaded from OMR.
        object.loadFromOMR(omr);
        return object;
    }

    /**
     * Deletes the object from the OMR.
     * @param omr the <code>OMRAdapter</code> to use for the metadata access.
     * @throws MdException if a Metadata API exception occurs
     * @throws RemoteException if a remote exception occurs
     */
    public void deleteFromOMR(OMRAdapter omr) throws MdException,
            RemoteException {
        // if the object is new, there is no need to delete.
        if (isNew()) {
            // A new object has nothing stored in OMR, so there is nothing to delete.
            return;
        }

        // get the boolean expression
        IBooleanExpression[] alExpressions = getBooleanExpressions();

        // delete the boolean expressions
        for (int i = 0; i < alExpressions.length; i++) {
            // Child expressions and the user-written code are deleted before the container itself.
            alExpressions[i].deleteFromOMR(omr);
        }

        // delete the corresponding user written code container from OMR
        m_userWrittenContainer.deleteFromOMR(omr);

        super.deleteFromOMR(omr);
    }

    /**
     * Updates the IDs of this object and all of its relationships after a
     * save to OMR occurs.
     * 
     * @param mapIDs the map of old object IDs to new OMR IDs
     */
    public void updateIDs(Map mapIDs)
    {
        // The container's ID is updated first, then each expression's ID, then the helper's.
        super.updateIDs(mapIDs);
        
        for (int index = 0; index < m_lBooleanExpressions.size(); index++)
        {
            ((IBooleanExpression)m_lBooleanExpressions.get(index)).updateIDs(mapIDs);
        }
        
        m_userWrittenContainer.updateIds(mapIDs);
    }

    /**
     * Returns the map of OMR load templates.
     * @return the map of OMR load templates.
     */
    public Map getOMRLoadTemplateMap() {
        Map map = super.getOMRLoadTemplateMap();

        // This assumes the superclass map already holds a List for "ClassifierMap". A missing
        // entry would cause a NullPointerException here.
        List lAssociations = (List) map.get(getOMRType());
        lAssociations.add("FeatureMaps");
        lAssociations.add("SourceCode");
        map.put(getOMRType(), lAssociations);

        return map;
    }

    /**
     * Adds the IBooleanExpression to the list of Boolean expressions.
     * @param expression the Boolean expression
     */
    public void addBooleanExpression(IBooleanExpression expression) {
        // Appends the expression at the end of the list.
        addBooleanExpression(m_lBooleanExpressions.size(), expression);
    }

    /**
     * Adds the IBooleanExpression to the list of Boolean expressions.
     * @param index the insert index
     * @param expression the Boolean expression
     */
    public void addBooleanExpression(int index, IBooleanExpression expression) {
        // register the listener
        expression.addNotifyListener(this);

        // apply the container's SQL-syntax setting to the expression
        expression.setUseSQLSyntax(isUseSQLSyntax());

        // add the boolean expression
        m_lBooleanExpressions.add(index, expression);
    }

    /**
     * Removes the IBooleanExpression from the list of Boolean expressions.
     * @param expression the Boolean expression
     */
    public void removeBooleanExpression(IBooleanExpression expression) {
        // unregister the listener
        expression.removeNotifyListener(this);

        // remove the boolean expression
        m_lBooleanExpressions.remove(expression);
    }

    /**
     * Returns the index of the Boolean expression in the list of Boolean
     * expressions.
     * @param expression the Boolean expression
     * @return the index of the Boolean expression
     */
    public int indexOfExpression(IBooleanExpression expression) {
        // Returns -1 when the expression is not in the list.
        return m_lBooleanExpressions.indexOf(expression);
    }

    /**
     * Returns whether the Boolean expression is contained in the list of
     * expressions.
     * @param expression the Boolean expression
     * @return true if the Boolean expression is contained
     */
    public boolean containsExpression(IBooleanExpression expression) {
        return m_lBooleanExpressions.contains(expression);
    }

    /**
     * Returns the size of the expression list.
     * @return size of the expression list
     */
    public int size() {
        return m_lBooleanExpressions.size();
    }
    
    /**
     * Adjust the logical operator of first expression. If it is "and not" or
     * "or not", change it to "not"; otherwise change it to the empty logical
     * operator.
     */
    public void autoCorrectFirstExpressionsLogicalOperator() {
        // An empty list is left as it is.
        if (!m_lBooleanExpressions.isEmpty()) {
            IBooleanExpression expr = (IBooleanExpression) m_lBooleanExpressions
                    .get(0);
            String sLogicalOperator = expr.getLogicalOperator();

            // Any other first operator is set to the empty string, while "not" is kept. That
            // empty value is one that isComplete accepts for the first expression.
            if (sLogicalOperator
                    .equalsIgnoreCase("not")
                    || sLogicalOperator
                    .equalsIgnoreCase("and not")
                    || sLogicalOperator
                            .equalsIgnoreCase("or not"))
                expr
                        .setLogicalOperator("not");
            else
                expr
                        .setLogicalOperator("");
        }
    }
}
