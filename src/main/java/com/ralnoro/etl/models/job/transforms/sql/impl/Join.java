/*
 * Models one node of a SQL FROM-clause join tree: the left and right sides are SQL sources (a
 * source table, a subquery or another join), and the boolean expressions held by the superclass
 * form the ON condition. Setters for the sides, join type, implicit flag and parentheses group
 * their work into compound undo edits, using the private undoable classes. They also fire
 * model-changed and notify events, and side changes re-parent the sources and connect them to the
 * parent query's transform model. Auto-join derives ON expressions from primary/foreign keys, then
 * indexes, then matching column names between the two sides' input tables. Depending on implicit
 * mode, it either removes duplicates from the parent query's WHERE clause or moves the expressions
 * into it. Code generation walks the tree recursively, and saveToOMR/loadFromOMR persist it as a
 * ClassifierMap with transformation and classifier sources and targets.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;

import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Implementation of IJoin
 *
 */
public class Join
    extends AbstractSQLBooleanExpressionContainer
    implements IJoin
{

    /*************************************************************************************
     * The following are phase constants defined for notifications.  Clauses can be getting several notifications
     * from an object.  These phases let the clauses know what is being notified.
     */
     /** notify phase for when left side object has changed */
    public static final int OBJECT_CHANGED_LEFT = 20;
    /** notify phase for when right side object has changed */
    public static final int OBJECT_CHANGED_RIGHT = 21;

    /**
     * Written as the ClassifierMap transform role in saveToOMR; loadFromOMR treats a linked
     * ClassifierMap with this role as a child join.
     */
    public static final String JOIN_TRANSFORM_ROLE = "Join";
    public static final String START_JOIN_TRANSFORM_ROLE = "StartJoin";
    /**
     * Property names used both when saving and when loading, so renaming one orphans values
     * already stored under the old name.
     */
    private static final String PROPERTY_NAME_JOIN_TYPE = "JoinType";
    private static final String PROPERTY_NAME_IMPLICIT_JOIN = "Implicit";
    private static final String PROPERTY_NAME_PARENTHESIS = "Parenthesis";
    /**
     * Boolean properties are stored as these strings, and loading compares case-insensitively
     * against VALUE_TRUE, so any other stored text reads as false.
     */
    private static final String VALUE_TRUE = "YES";
    private static final String VALUE_FALSE = "NO";

    /**
     * Sides of the join; a null side is an open port, reported by hasOpenPorts,
     * getObjectsWithOpenPorts and getPortDescriptions.
     */
    private ISQLSource m_leftSide;
    private ISQLSource m_rightSide;
    /**
     * True means a comma join whose conditions live in the parent query's WHERE clause; only an
     * Inner join may be implicit, which setImplicit enforces.
     */
    private boolean m_bImplicit;
    private boolean m_bParentheses;
    /**
     * Join type compared case-insensitively everywhere; recognised values are Inner, Left, Right,
     * Full, Cross and Union, and an empty type set through setJoinType becomes Inner.
     */
    private String m_sType = "Inner";
    private String m_sRole;
    /**
     * Holds the parent clause; setParent and getParent delegate to it.
     */
    private SetSQLSourceParentHelper m_setParentHelper;
    /**
     * Guards createJoinRelationships so key/index/name matching runs once per pair of sides;
     * cleared whenever a side changes or a forced auto-join is wanted, and set by runAutoJoin
     * after a run.
     */
    private boolean m_bHasDefaultJoinRun;
    /**
     * Raised while setLeftSide/setRightSide detach or attach a side, so a removeSQLSource call
     * arriving in that window does not reset the side being changed.
     */
    private boolean m_bNoResetSide;
    /**
     * One-shot code generation flags set by an enclosing join and cleared in the finally block of
     * getGeneratedCode.
     */
    private boolean m_bSkipLeftCodeGen;
    private boolean m_bSkipCodeGen;

    /**
     * Constructor
     */
    public Join(String sID, IModel model)
    {
        // A new join starts as an implicit Inner join with no parentheses, role "Join" and both
        // sides null, so it reports open ports until both sides are set.
        super(sID, model);
        m_bImplicit = true;
        m_bParentheses = false;
        m_sRole = JOIN_TRANSFORM_ROLE;
        m_bHasDefaultJoinRun = false;
        m_setParentHelper = new SetSQLSourceParentHelper(this);
        m_bNoResetSide = false;
        m_bSkipLeftCodeGen = false;
        m_bSkipCodeGen = false;
    }


    protected String getDefaultName()
    {
        return "Join";
    }

    /**
     * An Inner join in implicit mode, and any Cross or Union join, needs no ON condition, so only
     * explicit joins of other kinds consult the superclass's expression completeness; both sides
     * must also be present and complete.
     */
    public boolean isComplete()
    {
        boolean bExplicitComplete = true;
        if ((useImplicit() == true)
            || (m_sType.equals("Cross") == true )
            || (m_sType.equals("Union") == true ))
        {
            // if we are doing an implicit join, we do not care if the 'explicit' join clause is incomplete
            bExplicitComplete = true;
        }
        else
            bExplicitComplete = super.isComplete();

        // For example, an explicit Left join whose sides are both complete still fails here if
        // super.isComplete() rejects its ON expressions, whereas the same sides under a Cross join
        // pass.
        if (bExplicitComplete
            && m_leftSide != null
            && m_leftSide.isComplete()
            && m_rightSide != null
            && m_rightSide.isComplete())
        {
            return true;
        }
        return false;
    }

    /**
     * Gathers messages in the same order as isComplete checks them: expression reasons (explicit
     * non-Cross/Union only), then the left side's reasons or a missing-left message, then the same
     * for the right.
     */
    public List getReasonsIncomplete()
    {
        List reasons = new ArrayList();
        if ((useImplicit() == true)
            ||(m_sType.equals("Cross") == true )
            || (m_sType.equals("Union") == true ))
        {
            // if we are doing an implicit join, we do not care if the 'explicit' join clause is incomplete
            ;
        }
        else
        {
            reasons.addAll(super.getReasonsIncomplete());
        }

        if (m_leftSide != null)
        {
            reasons.addAll(m_leftSide.getReasonsIncomplete());
        }
        else
        {
            reasons.add(RB.getStringResource("Join.ReasonIncomplete.LeftSideMissing.txt"));
        }

        if (m_rightSide != null)
        {
            reasons.addAll(m_rightSide.getReasonsIncomplete());
        }
        else
        {
            reasons.add(RB.getStringResource("Join.ReasonIncomplete.RightSideMissing.txt"));
        }

        return reasons;
    }

    /**
     * The role is compared ignoring case, so setting "join" on a join with role "Join" changes
     * nothing and does not mark it changed.
     */
    public void setRole( String sRole )
    {
        if( m_sRole.equalsIgnoreCase(sRole) )
            return;

        m_sRole = sRole;
        // Marks the join dirty so the next saveToOMR writes the new role.
        setChanged( true );
    }

    public String getRole()
    {
        return m_sRole;
    }

    /**
     * Joins always belong to the FROM clause.
     */
    public ClauseType getClauseType()
    {
        return ClauseType.FROM;
    }

    /**
     * Replaces the left side as one compound undo step. It disconnects and unparents the old side,
     * registers a new source table with the parent query, stores the side, parents it to this
     * join, connects it to the transform model, notifies listeners and finally runs auto-join.
     * Passing the same object does nothing.
     */
    public void setLeftSide( ISQLSource leftSide )
    {
        if (m_leftSide == leftSide)
            return;

        // Grouping makes the side change and any ON expressions created by runAutoJoin undo
        // together.
        startCompoundUndoable();
        try
        {
            // remove left side
            IQuery query = this.getParentQuery();
            // The old side is detached from the query's transform model before it loses its
            // parent; without a parent query there is nothing to disconnect.
            if ( query != null
                 && m_leftSide != null )
            {
                query.disconnectFromTransformModel( m_leftSide );
            }
            if ( m_leftSide != null )
            {
                // Set before each setParent call so removeSQLSource leaves the side alone while
                // parents are rewired.
                m_bNoResetSide = true;
                m_leftSide.setParent( null );
            }

            // Add source table to query table list if needed
            if ( query != null
                 && leftSide instanceof ISourceTable
                 && query.getQuerySourceTableList().contains( leftSide ) == false )
            {
                // A source table must appear in the query's source table list; the contains check
                // keeps a table already listed from being added twice.
                query.addQuerySourceTable( (ISourceTable)leftSide );
            }

            // link off model new side
            setLeftSideImpl( leftSide );
            // Only a non-null new side is parented; setting null just leaves an open port.
            if ( m_leftSide != null )
            {
                m_bNoResetSide = true;
                m_leftSide.setParent(this);
            }
            if ( query != null && m_leftSide != null )
            {
                query.connectToTransformModel( m_leftSide );
            }
            // Listeners receive OBJECT_CHANGED_LEFT so they can tell a left-side change from a
            // right-side one.
            fireNotifyEvent(OBJECT_CHANGED_LEFT, null);

            // Auto-join runs only when both sides are now present and the transform model enables
            // it; m_bHasDefaultJoinRun was cleared by setLeftSideImpl, so relationships are
            // recomputed for the new pair.
            runAutoJoin();
        }
        finally
        {
            // Cleared in finally so an exception during re-parenting cannot leave removeSQLSource
            // permanently unable to reset sides.
            m_bNoResetSide = false;
            endCompoundUndoable();
        }
    }

    /**
     * Low-level setter shared by setLeftSide and the undo/redo of SetLeftSideUndoable; it records
     * the edit, stores the side, clears the auto-join guard and fires "Join:LeftSideChanged",
     * without touching parents or query registration.
     */
    private void setLeftSideImpl( ISQLSource leftSide )
    {
        if ( isUndoSupported() )
        {
            undoableEditHappened( new SetLeftSideUndoable(m_leftSide, leftSide) );
        }
        m_leftSide = leftSide;
        m_bHasDefaultJoinRun = false;
        fireModelChangedEvent("Join:LeftSideChanged", leftSide);
    }

    public ISQLSource getLeftSide()
    {
        return m_leftSide;
    }

    /**
     * Mirror of setLeftSide for the right side, firing OBJECT_CHANGED_RIGHT; the same order of
     * steps and the same guard flag apply.
     */
    public void setRightSide( ISQLSource rightSide )
    {
        if (m_rightSide == rightSide)
            return;

        startCompoundUndoable();
        try
        {

            // remove right side
            IQuery query = getParentQuery();
            if ( query != null
                 && m_rightSide != null )
            {
                query.disconnectFromTransformModel( m_rightSide );
            }
            if ( m_rightSide != null )
            {
                m_bNoResetSide = true;
                m_rightSide.setParent( null );
            }

            // Add source table to query table list if needed
            if ( query != null
                 && rightSide instanceof ISourceTable
                 && query.getQuerySourceTableList().contains( rightSide ) == false )
            {
                query.addQuerySourceTable( (ISourceTable)rightSide );
            }

            // link off model new side
            setRightSideImpl( rightSide );
            if ( m_rightSide != null )
            {
                m_bNoResetSide = true;
                m_rightSide.setParent(this);
            }
            if ( query != null && m_rightSide != null )
            {
                query.connectToTransformModel( m_rightSide );
            }
            fireNotifyEvent(OBJECT_CHANGED_RIGHT, null);

            runAutoJoin();
        }
        finally
        {
            m_bNoResetSide = false;
            endCompoundUndoable();
        }
    }

    /**
     * Right-side counterpart of setLeftSideImpl, also used by SetRightSideUndoable.
     */
    private void setRightSideImpl( ISQLSource rightSide )
    {
        if ( isUndoSupported() )
        {
            undoableEditHappened( new SetRightSideUndoable( m_rightSide, rightSide ) );
        }
        m_rightSide = rightSide;
        m_bHasDefaultJoinRun = false;
        fireModelChangedEvent("Join:RightSideChanged", rightSide);

    }

    public ISQLSource getRightSide()
    {
        return m_rightSide;
    }

    /**
     * Changes the join type and keeps dependent state consistent: the implicit flag, user-written
     * code, ON expressions for Cross/Union, and a forced auto-join when an implicit Inner join
     * becomes an outer join. All of this forms one compound undo step, and a type equal ignoring
     * case does nothing.
     */
    public void setJoinType(String sType)
    {
        if (m_sType.equalsIgnoreCase(sType))
            return;

        startCompoundUndoable();
        try
        {
            // Decided before m_sType changes, because it depends on the old type being Inner and
            // implicit. For example, implicit Inner changed to "Left" sets it true, while explicit
            // Inner changed to "Left" does not.
            boolean runAutoJoin = false;
            if ( useImplicit() && m_sType.equalsIgnoreCase("Inner")
                  && (sType.equalsIgnoreCase("Left")
                   || sType.equalsIgnoreCase("Right")
                   || sType.equalsIgnoreCase("Full") ) )
            {
                runAutoJoin = true;
            }

            String sOldType = m_sType;
            // An empty type string falls back to Inner.
            if (sType == null
                || sType.length() == 0)
            {
                m_sType = "Inner";
            }
            else
            {
                m_sType = sType;
            }
        
            fireModelChangedEvent("Join:JoinTypeChanged", null);
    
            // m_sType must already hold the new type here, because setImplicit throws
            // UnsupportedOperationException when asked for true on a non-Inner type. Non-Inner
            // types become explicit and Inner becomes implicit.
            if (m_sType.equalsIgnoreCase("Inner") == false)
            {
                setImplicit( false );
            }
            else
            {
                setImplicit( true );
            }
    
            // Inner, Union and Cross joins have user-written code switched off; Left, Right and
            // Full keep whatever setting they had.
            if ((m_sType.equalsIgnoreCase("Inner") == true)
                || (m_sType.equalsIgnoreCase("Union") == true)
                || (m_sType.equalsIgnoreCase("Cross") == true))
            {
                setUseUserWrittenCode(false);
            }
    
            if ( isUndoSupported() )
            {
                undoableEditHappened(new SetJoinTypeUndoable(sOldType, sType));
            }
    
            // Cross and Union joins carry no ON condition, so all existing expressions are
            // dropped, iterating from the end so each removal leaves earlier indexes valid.
            if ((m_sType.equalsIgnoreCase("Cross") == true)
                || (m_sType.equalsIgnoreCase("Union") == true))
            {
                // remove boolean expressions when join type is cross or union
                List expressions = getBooleanExpressionsList();
                for( int i = expressions.size() - 1; i >= 0; i-- )
                {
                    expressions.remove(i);
                }
            }
    
            // setImplicit(false) above does not auto-join for a non-Inner type, so the guard is
            // reset here to force createJoinRelationships to rebuild the ON condition now that it
            // will be emitted explicitly.
            if( runAutoJoin
                && ( m_leftSide != null && m_rightSide != null ) )
            {
                // only want the force auto join to run since we just changed from implicit true to false
                // when going from inner to left/right/full join.
                m_bHasDefaultJoinRun = false;
                runAutoJoin();
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }


    /**
     * Raw type setter used by SetJoinTypeUndoable; it does not adjust the implicit flag or
     * expressions, and records a further edit only if undo is supported.
     */
    protected void setJoinTypeImpl(String sType)
    {
        if ( isUndoSupported() )
        {
            undoableEditHappened( new SetJoinTypeUndoable(m_sType, sType) );
        }
        m_sType = sType;
        fireModelChangedEvent("Join:JoinTypeChanged", null);

    }

    public String getJoinType()
    {
        return m_sType;
    }

    /**
     * Records the edit and fires "Join:ParenthesesChanged"; SetParenthesesUndoable calls back into
     * this method, and the early return stops a no-op change from being recorded.
     */
    public void setParentheses(boolean bParentheses)
    {
        if( m_bParentheses == bParentheses )
            return;

        if (isUndoSupported())
        {
            undoableEditHappened( new SetParenthesesUndoable(m_bParentheses, bParentheses) );
        }
        m_bParentheses = bParentheses;
        fireModelChangedEvent("Join:ParenthesesChanged", null);
    }

    public boolean useParentheses()
    {
        return this.m_bParentheses;
    }

    /**
     * Walks only the left spine: true if this join or any join reached by repeatedly following
     * left sides is parenthesized. Right sides are not examined.
     */
    public boolean hasParenthesesOnLeftSideInHierarchy()
    {
        if( useParentheses() == true )
            return true;

        if ( m_leftSide != null
             && m_leftSide instanceof IJoin )
        {
            return ((IJoin)m_leftSide).hasParenthesesOnLeftSideInHierarchy();
        }

        return false;
    }


    /**
     * Returns the joins on the left spine, nearest first. For ((A join B) join C) join D called on
     * the outermost join, the result is [(A join B) join C, A join B]; a table on the left gives
     * an empty array.
     */
    public IJoin[] getLeftSideJoins()
    {

        List lJoinObjects = new ArrayList();
        if( m_leftSide != null
            && m_leftSide instanceof IJoin )
        {
            lJoinObjects.add( m_leftSide );
            IJoin[] aJoins = ((IJoin)m_leftSide).getLeftSideJoins();
            lJoinObjects.addAll( Arrays.asList(aJoins) );
        }
        return (IJoin[])lJoinObjects.toArray(new IJoin[lJoinObjects.size()]);

    }


    /**
     * Switches between comma-style and explicit syntax. Becoming implicit drops parentheses and
     * moves any ON expressions into the WHERE clause. Otherwise an Inner join re-runs auto-join so
     * that explicit mode gets a fresh ON condition.
     */
    public void setImplicit(boolean bImplicit)
    {
        // Checked before the equality test, so asking for true on an outer join throws even if the
        // flag is already false.
        if (m_sType.equalsIgnoreCase("Inner") == false
            && bImplicit == true)
        {
            // implicit may only be used with inner joins
            throw new UnsupportedOperationException("Implicit can only be set to true for inner joins");
        }

        if (m_bImplicit == bImplicit)
            return;

        startCompoundUndoable();
        try
        {
            setImplicitImpl(bImplicit);

            // Parenthesized grouping is only emitted for explicit joins, so it is cleared when
            // going implicit.
            if( useImplicit() )
            {
                setParentheses(false);
            }

            // In implicit mode the ON list is emptied into the parent query's WHERE clause by
            // addExpressionsToWhereClause.
            if( useImplicit()
                && size() > 0 )
            {
                addExpressionsToWhereClause();
            }
            else if( getJoinType().equalsIgnoreCase("Inner") )
            {
                // Reached for an explicit Inner join, or an implicit one with no expressions;
                // resetting the guard forces relationships to be rebuilt.
                m_bHasDefaultJoinRun = false;
                runAutoJoin();
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Raw implicit setter shared by setImplicit and SetImplicitUndoable; it skips the Inner-only
     * check and the follow-up work done in setImplicit.
     */
    private void setImplicitImpl(boolean bImplicit)
    {
        if ( isUndoSupported() )
        {
            undoableEditHappened( new SetImplicitUndoable(m_bImplicit, bImplicit) );
        }
        m_bImplicit = bImplicit;
        fireModelChangedEvent("Join:ImplicitChanged", null);
    }

    public boolean useImplicit()
    {
        return m_bImplicit;
    }

    /**
     * The first argument to the worker becomes the new left side, so passing (right, left) swaps
     * them.
     */
    public void swapLeftAndRightSides()
    {
        swapLeftAndRightSidesImpl( this.m_rightSide, this.m_leftSide );
    }

    /**
     * Sides are first cleared, with change events and a PORT_CHANGED notification, so listeners
     * see the old ports disappear before the swapped ones appear. The sides are assigned directly,
     * so parents, query registration and auto-join are left as they were.
     */
    private void swapLeftAndRightSidesImpl(ISQLSource rightSide, ISQLSource leftSide)
    {
        ISQLSource newLeft = rightSide;
        ISQLSource newRight = leftSide;

        startCompoundUndoable();
        try
        {
            m_leftSide = null;
            m_rightSide = null;
            fireModelChangedEvent("Join:RightSideChanged", null);
            fireModelChangedEvent("Join:LeftSideChanged", null);
    
            fireNotifyEvent( BaseQuery.PORT_CHANGED );
    
            m_leftSide = newLeft;
            fireModelChangedEvent("Join:LeftSideChanged", m_leftSide);
            m_rightSide = newRight;
            fireModelChangedEvent("Join:RightSideChanged", m_rightSide);
    
            // Recorded after the swap, so it captures (new right, new left), which are the old
            // left and old right. If left was A and right was B, the edit holds m_right=A and
            // m_left=B.
            if( isUndoSupported() )
                undoableEditHappened( new SwapLeftAndRightSidesUndoable(m_rightSide, m_leftSide) );
    
            fireNotifyEvent( BaseQuery.PORT_CHANGED );
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * Removal propagates upward only for sources that resolve to a data object, meaning a query's
     * target table or a source table itself. The source is removed from the parent query, then the
     * superclass, then the grandparent query when the parent is a Subquery. If the source is one
     * of this join's sides, that side is then cleared through the normal setter.
     */
    public void removeSQLSource(ISQLSource source)
    {
        if (source == null)
            return;

        IDataObject table = null;
        if (source instanceof IQuery)
        {
            IQuery query = (IQuery)source;
            table = (IDataObject)query.getTargetTable();
        }
        else if (source instanceof ISourceTable)
        {
            table = (IDataObject)source;
        }

        if (table != null)
        {
            IQuery query = getParentQuery();
            if (query != null)
            {
                // remove source object from parent query
                query.removeSQLSource(source);
            }

            super.removeSQLSource(source);
            // A subquery's sources are also registered with the enclosing query, so they are
            // removed there too.
            if (query instanceof Subquery )
            {
                // remove source object from parent query
                query = query.getParentQuery();
                query.removeSQLSource(source);
            }
        }

        // Skipped while setLeftSide/setRightSide are rewiring parents, so the side being replaced
        // is not reset by this re-entrant path.
        if (m_leftSide == source && !m_bNoResetSide)
        {
            setLeftSide(null);
        }
        if (m_rightSide == source && !m_bNoResetSide)
        {
            setRightSide(null);
        }
    }


    /**
     * Mirror of removeSQLSource: registers the source with the parent query, the superclass and,
     * for a Subquery parent, the grandparent query, but does not assign it to either side.
     */
    public void addSQLSource(ISQLSource source)
    {
        if (source == null)
            return;

        IDataObject table = null;
        if (source instanceof IQuery)
        {
            IQuery query = (IQuery)source;
            table = (IDataObject)query.getTargetTable();
        }
        else if (source instanceof ISourceTable)
        {
            table = (IDataObject)source;
        }

        if (table != null)
        {
            IQuery query = getParentQuery();
            if (query != null)
            {
                // add source object to parent query
                query.addSQLSource(source);
            }
            super.addSQLSource(source);
            if (query instanceof Subquery )
            {
                // add source object to parent query
                query = query.getParentQuery();
                query.addSQLSource(source);
            }
        }
    }


    /**
     * Recursive: a missing side, or any open port inside either side, makes the whole tree open.
     */
    public boolean hasOpenPorts()
    {
        if (m_leftSide == null)
            return true;
        if (m_rightSide == null)
            return true;
        if (m_leftSide.hasOpenPorts())
            return true;
        if (m_rightSide.hasOpenPorts())
            return true;

        return false;
    }

    /**
     * Collects open-port owners depth-first, left before right, and adds this join last when one
     * of its own sides is missing. For A join (null) the result is A's own open-port objects
     * followed by this join.
     */
    public ISQLSource[] getObjectsWithOpenPorts()
    {
        List lObjects = new ArrayList();
        if (m_leftSide != null)
        {
            ISQLSource[] alObjects = m_leftSide.getObjectsWithOpenPorts();
            lObjects.addAll( Arrays.asList(alObjects) );
        }
        if (m_rightSide != null)
        {
            ISQLSource[] alObjects = m_rightSide.getObjectsWithOpenPorts();
            lObjects.addAll( Arrays.asList(alObjects) );
        }

        if( m_leftSide == null
            || m_rightSide == null )
        {
            // if either side is null then the join has open port available
            lObjects.add( this );
        }

        return (ISQLSource[])lObjects.toArray(new ISQLSource[lObjects.size()]);
    }


    /**
     * Order matters for code generation: left side tables come first, then right side tables, then
     * tables of subqueries attached to this join's expressions. getGeneratedCode takes element 0
     * of a right join's list as its leftmost table.
     */
    public ISourceTable[] getSQLSourceTables()
    {
        List lSources = new ArrayList();
        if (m_leftSide != null)
        {
            ISourceTable[] alObjects = m_leftSide.getSQLSourceTables();
            lSources.addAll(Arrays.asList(alObjects));
        }
        if (m_rightSide != null)
        {
            ISourceTable[] alObjects = m_rightSide.getSQLSourceTables();
            lSources.addAll(Arrays.asList(alObjects));
        }

        // return subquery source tables
        ISubquery[] alSubqueries = getSubqueries();
        for( int i=0; i < alSubqueries.length; i++ )
        {
            ISourceTable[] alObjects = alSubqueries[i].getQuerySourceTables();
            lSources.addAll(Arrays.asList(alObjects));
        }
        return (ISourceTable[])lSources.toArray(new ISourceTable[lSources.size()]);
    }


    /**
     * Concatenates the input tables of the left and right sides, left first;
     * createJoinRelationships reverses each side's array before matching.
     */
    public ITable[] getInputTables()
    {
        List lInputs = new ArrayList();
        if( m_leftSide != null )
        {
            ITable[] alTables = m_leftSide.getInputTables();
            lInputs.addAll(Arrays.asList(alTables));
        }

        if( m_rightSide != null )
        {
            ITable[] alTables = m_rightSide.getInputTables();
            lInputs.addAll(Arrays.asList(alTables));
        }

        return (ITable[])lInputs.toArray( new ITable[lInputs.size()] );
    }


    /**
     * Each port description is a list [name, object, container, join side]. A source-table side's
     * first port gets "Left" or "Right" inserted at index 3, which needs that port list to already
     * hold at least three entries. A missing side becomes a placeholder with a default name, null
     * object and this join as container. Subquery ports follow both sides.
     */
    public List getPortDescriptions()
    {
        final int iName = 0;
        final int iObject = 1;
        final int iContainer = 2;
        final int iJoinSide = 3;
        List lObjects = new ArrayList();

        if (m_leftSide != null)
        {
            List lPorts = m_leftSide.getPortDescriptions();
            // set the join side
            if( m_leftSide instanceof ISourceTable )
            {
                List lPortObjects = (List)lPorts.get(0);
                lPortObjects.add(iJoinSide, "Left");
            }
            lObjects.addAll( lPorts );
        }
        else
        {
            List lPortObjects = new ArrayList();
            lPortObjects.add(0, RB.getStringResource("BaseSQLPort.DefaultPortName.txt"));
            lPortObjects.add(1, null);
            lPortObjects.add(2, this);
            lPortObjects.add(iJoinSide, "Left");
            lObjects.add(lPortObjects);
        }

        if (m_rightSide != null)
        {
            List lPorts = m_rightSide.getPortDescriptions();
            // set the join side
            if( m_rightSide instanceof ISourceTable )
            {
                List lPortObjects = (List)lPorts.get(0);
                lPortObjects.add(iJoinSide, "Right");
            }
            lObjects.addAll( lPorts );
        }
        else
        {
            List lPortObjects = new ArrayList();
            lPortObjects.add(0, RB.getStringResource("BaseSQLPort.DefaultPortName.txt"));
            lPortObjects.add(1, null);
            lPortObjects.add(2, this);
            lPortObjects.add(iJoinSide, "Right");
            lObjects.add(lPortObjects);
        }

        // Need to handle subqueries
        List lSubqueries = this.getSubqueryList();
        for (int i = 0; i < lSubqueries.size(); i++)
        {
            ISQLSource subquery = (ISQLSource)lSubqueries.get(i);

            lObjects.addAll( subquery.getPortDescriptions() );

        }


        return lObjects;
    }


   /**
    * Pre-order traversal: this join first, then every join reached through the left side, then
    * through the right side, as reported by the sides' own getAllJoins.
    */
   public List getAllJoins()
   {
       List lJoins = new ArrayList();
       lJoins.add( this );
       if( m_leftSide != null )
       {
           // get all of the joins from the left
           lJoins.addAll( m_leftSide.getAllJoins() );
       }
       if( m_rightSide != null )
       {
           //get all of the joins from the right
           lJoins.addAll( m_rightSide.getAllJoins() );
       }

       return lJoins;
   }


    /**
     * Subqueries from the left side come first, then the right side, then this join's own.
     */
    public ISubquery[] getSQLSourceSubqueries()
    {
        List lSubqueries = new ArrayList();
        if (m_leftSide != null)
        {
            lSubqueries.addAll( Arrays.asList(m_leftSide.getSQLSourceSubqueries()) );
        }
        if (m_rightSide != null)
        {
            lSubqueries.addAll( Arrays.asList(m_rightSide.getSQLSourceSubqueries()) );
        }

        if (!m_bImplicit)
        {
            // if this side(e.g., join clause) is explicit, then get the subqueries
            // from this instance along with those from recursively calling
            // our left and right sides. Otherwise if implicit is switched on, we
            // just keep the subqueries from left and right sides.
            lSubqueries.addAll( getSubqueryList() );
        }

        return (ISubquery[])lSubqueries.toArray(new ISubquery[lSubqueries.size()]);
    }

    /**
     * Own expressions are only touched in explicit mode, since in implicit mode they have been
     * moved into the WHERE clause; both sides are always visited, inside one compound undo step.
     */
    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        startCompoundUndoable();
        try
        {
            if ( useImplicit() == false )
            {
                // replace column in this side in the join clause
                super.replaceColumn(oldColumn, newColumn);
            }

            // replace column in left and right sides
            if (m_leftSide != null)
            {
                // replace column in left side
                m_leftSide.replaceColumn(oldColumn, newColumn);
            }
            if ( m_rightSide != null )
            {
                // replace column in right side
                m_rightSide.replaceColumn(oldColumn, newColumn);
            }
        }
        finally
        {
            endCompoundUndoable();
        }

    }

    /**
     * Same scope rule as replaceColumn: own expressions count only when explicit, while both sides
     * are always asked, without short-circuiting.
     */
    public boolean containsRememberedColumn(IColumn column)
    {
        boolean bJoinContainsRememberedColumn = false;

        // check if this side contains the remembered column to be deleted
        if ( useImplicit() == false )
            bJoinContainsRememberedColumn = super.containsRememberedColumn(column);

        // check if the left and right side contain the remembered column to be deleted
        boolean bLeftSideContainsColumn = false;
        if ( m_leftSide != null )
            bLeftSideContainsColumn = m_leftSide.containsRememberedColumn(column);

        boolean bRightSideContainsColumn = false;
        if ( m_rightSide != null )
            bRightSideContainsColumn = m_rightSide.containsRememberedColumn(column);

        return (bJoinContainsRememberedColumn || bRightSideContainsColumn || bLeftSideContainsColumn);
    }

    /**
     * True if this join or any join below it is implicit; the right side is checked before the
     * left.
     */
    public boolean hasImplicitJoin()
    {
        if( useImplicit() )
            return true;

        if( m_rightSide.hasImplicitJoin() )
            return true;

        if( m_leftSide.hasImplicitJoin() )
            return true;

        return false;
    }

    public void setParent(IClause clause)
    {
        m_setParentHelper.set( clause );
    }

    public IClause getParent()
    {
        return (IClause)m_setParentHelper.get();
    }

    public void setSkipLeftCodeGen(boolean bSkipLeft)
    {
        m_bSkipLeftCodeGen = bSkipLeft;
    }

    public void setSkipGenerateCode(boolean bSkipCodeGen)
    {
        m_bSkipCodeGen = bSkipCodeGen;
    }

    /**
     * Emits SQL for this join into a child segment of parentSegment. The left side comes first,
     * optionally behind an opening parenthesis, then a comma or join keyword, then the right side
     * and the ON condition. Where the right side is itself a join, its parts are interleaved with
     * this join's ON clause so the output stays a flat chain. The two skip flags are consumed and
     * cleared on every call.
     */
    public ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean passthru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        try
        {
            // The child segment is created even when skipping, so the caller always gets a segment
            // back.
            ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);
    
            // Set by an enclosing join that already emitted this join's code out of order; the
            // segment is returned empty.
            if( m_bSkipCodeGen == true )
                return codeSegment;
    
            String desc = getDescription();
            if (desc.length() > 0)
                codeSegment.addCommentLine( desc );
    
            // Only explicit joins parenthesize; the matching ")" is written after this join's ON
            // clause in the right-side branches below.
            if (m_bParentheses && !m_bImplicit)
            {
                //  add left parentheses before left side
                codeSegment.addSourceCode( "(" );
                if ( m_leftSide != null )
                {
                    m_leftSide.getGeneratedCode(codeSegment, passthru);
                }
            }
            else if ( m_leftSide != null )
            {
                // When an enclosing join has already written this join's leftmost table, the skip
                // is pushed down a left join chain until the table itself is reached and omitted.
                // For example, for X join (A join B), the outer join writes A, so (A join B) must
                // skip A.
                if ( m_bSkipLeftCodeGen == true
                     && m_leftSide instanceof IJoin )
                {
                    ((IJoin)m_leftSide).setSkipLeftCodeGen(true);
                    m_leftSide.getGeneratedCode(codeSegment, passthru);
                }
                if ( m_bSkipLeftCodeGen == false )
                {
                    m_leftSide.getGeneratedCode(codeSegment, passthru);
                }
            }
    
            // Joins told to skip here are restored at the end, so the next generation includes
            // them again.
            List lJoinsToResetSkipGenCode = new ArrayList();
    
            // add join type
            if (m_bImplicit == true)
            {
                // Implicit takes precedence over the type; an unrecognised explicit type writes no
                // keyword, only the newline.
                codeSegment.addSourceCode( ", " );
            }
            else if ("Inner".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " inner join " );
            }
            else if ("Left".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " left join " );
            }
            else if ("Right".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " right join " );
            }
            else if ("Full".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " full join " );
            }
            else if ("Cross".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " cross join " );
            }
            else if ("Union".equalsIgnoreCase(m_sType))
            {
                codeSegment.addSourceCode( " union join " );
            }
            codeSegment.addSourceCode("\n");
    
            // Four right-side layouts follow. An implicit join emits the right join whole. A
            // parenthesized right join is emitted whole and followed by this ON clause. A right
            // join with parentheses on its left spine gets that inner group emitted first. Any
            // other right join is flattened, and a plain source is emitted and followed by the ON
            // clause.
            if ( m_rightSide != null
                 && m_rightSide instanceof IJoin)
            {
                // Implicit joins have no ON clause, so the right join's code follows the comma
                // directly.
                if( m_bImplicit == true )
                {
                    // join type is implicit, so just generate the code for right side join
                    m_rightSide.getGeneratedCode(codeSegment, passthru);
                }
                else if( ((IJoin)m_rightSide).useParentheses() == true)
                {
                    // add right side code
                    m_rightSide.getGeneratedCode(codeSegment, passthru);
    
                    // join type is explicit, so generate code for explicit join
                    genExplicitOnClause( codeSegment, passthru);
                    if(m_bParentheses)
                    {
                        // add right closing parentheses
                        codeSegment.addSourceCode( ")" );
                    }
                }
                else if( ((IJoin)m_rightSide).hasParenthesesOnLeftSideInHierarchy() == true )
                {
                    // The nearest parenthesized join on the right side's left spine is emitted
                    // first and then marked to skip, so the later full generation of the right
                    // side does not repeat it.
                    IJoin[] aLeftJoins = ((IJoin)m_rightSide).getLeftSideJoins();
                    for(int index = 0; index < aLeftJoins.length; index++ )
                    {
                        IJoin leftJoin = aLeftJoins[index];
                        if( leftJoin.useParentheses() == true )
                        {
                            // add left side code for join with parentheses
                            leftJoin.getGeneratedCode(codeSegment, passthru);
                            leftJoin.setSkipGenerateCode( true );
                            lJoinsToResetSkipGenCode.add( leftJoin );
                            break;
                        }
                    }
                    // This join's ON condition belongs right after that parenthesized group,
                    // before the rest of the right side.
                    genExplicitOnClause( codeSegment, passthru);
                    if(m_bParentheses)
                    {
                        //  add closing parentheses
                        codeSegment.addSourceCode( ")" );
                    }
                    m_rightSide.getGeneratedCode(codeSegment, passthru);
                }
                else
                {
                    // add right side objects, first one
                    ISourceTable[] tables = m_rightSide.getSQLSourceTables();
                    // Flattening: only the right side's first source table is written now, so that
                    // this join's ON clause can follow it. The right join is then told to skip
                    // that table. X join (A join B) thus becomes X inner join A on (...) inner
                    // join B on (...).
                    if( tables.length > 0 )
                    {
                        ISourceTable source = tables[0];
                        source.getGeneratedCode(codeSegment, passthru);
                    }
    
                    genExplicitOnClause( codeSegment, passthru);
                    if(m_bParentheses)
                    {
                        //  add closing parentheses
                        codeSegment.addSourceCode( ")" );
                    }
    
                    ((IJoin)m_rightSide).setSkipLeftCodeGen(true);
                    m_rightSide.getGeneratedCode(codeSegment, passthru);
                }
            }
            else if ( m_rightSide != null )
            {
                // add code for right side join
                m_rightSide.getGeneratedCode(codeSegment, passthru);
    
                // A plain source or subquery on the right is written, then this join's ON
                // condition, then the closing parenthesis if this join opened one.
                genExplicitOnClause( codeSegment, passthru);
                if(m_bParentheses)
                {
                    //  add closing parentheses
                    codeSegment.addSourceCode( ")" );
                }
            }
    
            for( int index = 0; index < lJoinsToResetSkipGenCode.size(); index++ )
            {
                IJoin joinToReset = (IJoin)lJoinsToResetSkipGenCode.get(index);
                joinToReset.setSkipGenerateCode(false);
            }
    
            return codeSegment;
        }
        finally
        {
            // Reset in finally so a flag set by a parent for this one call cannot leak into a
            // later generation, even after an exception.
            m_bSkipLeftCodeGen = false;
            m_bSkipCodeGen = false;
        }
    }

    /**
     * Writes an ON clause only for explicit Inner joins and for Left, Right and Full joins; Cross,
     * Union and implicit Inner joins get nothing.
     */
    private ICodeSegment genExplicitOnClause( ICodeSegment codeSegment, boolean passthru ) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        if ((m_sType.equalsIgnoreCase("Inner") == true && !m_bImplicit)
            || (m_sType.equalsIgnoreCase("Left") == true)
            || (m_sType.equalsIgnoreCase("Right") == true)
            || (m_sType.equalsIgnoreCase("Full") == true))
        {
            // The layout is a newline, an indented "on", "(", the expressions one level deeper,
            // then ")" and two unindents. For an expression a.id = b.id this yields roughly "on (
            // a.id = b.id )" across indented lines.
            codeSegment.addSourceCode( "\n" ).indent().addSourceCode( "on\n" ).addSourceCode( "(\n" ).indent();
            super.getGeneratedCode(codeSegment, passthru);
            codeSegment.unIndent().addSourceCode( ")" ).unIndent();
        }
        return codeSegment;
    }


    /**
     * Changed if this join or anything below either side has changed, so an edit deep in the tree
     * makes the root save.
     */
    public boolean isChanged()
    {
        if ( super.isChanged() == true
             || (m_leftSide != null && m_leftSide.isChanged())
             || (m_rightSide != null && m_rightSide.isChanged()))
        {
            return true;
        }

        return false;
    }

    /**
     * Writes this join and then its sides. The ClassifierMap gets the role, three string
     * properties and freshly rebuilt association lists: a left join goes to TransformationSources,
     * a left table or subquery target to ClassifierSources, and the right side to the matching
     * Target lists. loadFromOMR reads the sides back from the same lists.
     */
    public void saveToOMR(OMRAdapter omr)
       throws MdException, RemoteException
    {
        // Because isChanged covers both sides, an unchanged tree skips the whole subtree.
        if( isChanged() == false )
            return;

        super.saveToOMR(omr);

        ClassifierMap mdoCM = (ClassifierMap)omr.acquireOMRObject( this );
        mdoCM.setTransformRole(m_sRole);

        // save properties
        savePropertyToOMR(omr, "", PROPERTY_NAME_JOIN_TYPE, PROPERTY_NAME_JOIN_TYPE, PROPERTY_NAME_JOIN_TYPE, getJoinType(), Types.VARCHAR, 0x21);

        savePropertyToOMR(omr, "", PROPERTY_NAME_IMPLICIT_JOIN, PROPERTY_NAME_IMPLICIT_JOIN, PROPERTY_NAME_IMPLICIT_JOIN, (useImplicit() ? VALUE_TRUE : VALUE_FALSE), Types.VARCHAR, 0x21);

        savePropertyToOMR(omr, "", PROPERTY_NAME_PARENTHESIS, PROPERTY_NAME_PARENTHESIS, PROPERTY_NAME_PARENTHESIS, (useParentheses() ? VALUE_TRUE : VALUE_FALSE), Types.VARCHAR, 0x21);

        // save transforms, don't use the get's, just access the data member
        List lTranSrcs = mdoCM.getTransformationSources(false); // create list if does not exist
        // Cleared before being refilled, so a side that was replaced or removed does not remain
        // linked from an earlier save.
        lTranSrcs.clear();
        List lTranTgts = mdoCM.getTransformationTargets(false); // create list if does not exist
        lTranTgts.clear();

        // save classifiers, don't use the get's, just access the data member
        List lClsSrcs = mdoCM.getClassifierSources(false); // create list if does not exist
        lClsSrcs.clear();
        List lClsTgts = mdoCM.getClassifierTargets(false); // create list if does not exist
        lClsTgts.clear();

        // save left side
        if (m_leftSide != null)
        {
            // Sides are saved before they are linked, so their OMR objects are up to date when
            // acquired.
            m_leftSide.saveToOMR(omr);

            // set up transform relationship
            if (m_leftSide instanceof IJoin)
            {
                lTranSrcs.add( omr.acquireOMRObject( m_leftSide ) );
            }
            else if (m_leftSide instanceof ISourceTable)
            {
                lClsSrcs.add( omr.acquireOMRObject( m_leftSide ) );
            }
            else if (m_leftSide instanceof ISubquery)
            {
                // For a subquery the link goes to its target table, which loadFromOMR later
                // resolves through a table whose role is "SubQuery".
                IDataObject target = (IDataObject)((IQuery)m_leftSide).getTargetTable();
                lClsSrcs.add( omr.acquireOMRObject( target ) );
            }

        }

        // save right side
        if (m_rightSide != null)
        {
            m_rightSide.saveToOMR(omr);

            // set up transform relationship
            if (m_rightSide instanceof IJoin )
            {
                lTranTgts.add( omr.acquireOMRObject( m_rightSide ) );
            }
            else if (m_rightSide instanceof ISourceTable)
            {
                lClsTgts.add( omr.acquireOMRObject( m_rightSide ) );
            }
            else if (m_rightSide instanceof IQuery )
            {
                IDataObject target = (IDataObject)((IQuery)m_rightSide).getTargetTable();
                lClsTgts.add( omr.acquireOMRObject( target ) );
            }

        }

        // Cleared last, after both sides have saved, so a failure part way leaves the join still
        // marked as changed.
        setChanged( false );
    }


    /**
     * Rebuilds the join from its ClassifierMap. It reads the role, resolves the left side, parents
     * it and registers the parent query as its listener, does the same for the right side, then
     * loads the superclass expressions and the three properties. Side resolution prefers a child
     * join found in the transformation lists and falls back to the first entry of the classifier
     * lists.
     */
    public void loadFromOMR(OMRAdapter omr)
       throws MdException, RemoteException
    {

        ClassifierMap mdoCM = (ClassifierMap)omr.acquireOMRObject( this );

        // Get role
        setRole( mdoCM.getTransformRole() );

        // Get left side
        List lTranSrcs = mdoCM.getTransformationSources();
        // Only ClassifierMaps with the Join role are taken; the first one found is used.
        for (int i = 0; i < lTranSrcs.size(); i++)
        {
            Root source = (Root)lTranSrcs.get(i);
            String type = source.getCMetadataType();
            if (type.equalsIgnoreCase("ClassifierMap") == true)
            {
                String role = ((ClassifierMap)source).getTransformRole();
                if (role.equalsIgnoreCase(JOIN_TRANSFORM_ROLE) == true)
                {
                    // An object already in the model with this ID is reused, so a join shared by
                    // several loads is created only once.
                    m_leftSide = (ISQLSource)getModel().getObject( source.getFQID() );
                    if (m_leftSide == null)
                    {
                        // create new source object
                        m_leftSide = (ISQLSource)getModel().getObjectFactory().createObjectFromOMRObject( source );

                        // need to set query/transform model
                        ((IJoin)m_leftSide).setParentQuery( getParentQuery() );

                        // The parent query is set before the recursive load, because the child
                        // resolves its own sides through getParentQuery.
                        m_leftSide.loadFromOMR( omr );

                    }
                    break; // leave loop at first join if found
                }
            }
        }
        // find the left side if not found in trans sources
        if (m_leftSide == null)
        {
            // Reached when no child join was linked; the left side is then a table or a subquery
            // target, taken from the first classifier source.
            List lClsSrcs = mdoCM.getClassifierSources();
            if (!lClsSrcs.isEmpty() == true)
            {
                // left side is first in classifier list
                DataTable mdoTable = (DataTable)lClsSrcs.get(0);
                ITable aTable = null;
                // A physical table is mapped to the first matching source table already registered
                // with the parent query. A QueryTable is acquired directly, without needing a
                // parent query.
                if (!mdoTable.getCMetadataType().equalsIgnoreCase("QueryTable") == true )
                {
                    ITable table = (ITable)omr.acquireObject( mdoTable );
                    IQuery query = getParentQuery();
                    if (query != null)
                    {
                        ISourceTable[] sources = query.findQuerySourceTables(table);
                        if (sources.length > 0)
                        {
                            // only use 0
                            aTable = sources[0];
                        }
                    }
                }
                else
                {
                    aTable = (ITable)omr.acquireObject( mdoTable );
                }
                // An empty role matches neither branch, which leaves the side unset.
                String role = "";

                // get role base on type
                if (aTable instanceof ISourceTable)
                {
                    role = ((ISourceTable)aTable).getRole();
                }
                else if (aTable instanceof ISubqueryTargetTable)
                {
                    role = ((ISubqueryTargetTable)aTable).getRole();
                }
                if (role.equalsIgnoreCase("Alias") == true)
                {
                    m_leftSide = (ISQLSource)aTable;
                }
                else if (role.equalsIgnoreCase("SubQuery") == true)
                {
                    // if target table has a target cm, then check for subquery
                    List lTargetCMs = mdoTable.getTargetClassifierMaps();
                    // A subquery target table is mapped back to its Select with transform role
                    // SUBQUERY, reusing the model object if present and otherwise creating it with
                    // the parent query and transform model attached before loading.
                    for (int i = 0; i < lTargetCMs.size(); i++)
                    {
                        Root mdoObject = (Root)lTargetCMs.get(i);
                        String sType = mdoObject.getCMetadataType();
                        if( sType.equalsIgnoreCase("Select") == true )
                        {
                            // check role
                            Select mdoSelect = (Select)mdoObject;
                            String sRole = mdoSelect.getTransformRole();
                            if( sRole.equalsIgnoreCase("SUBQUERY") == true)
                            {

                                m_leftSide = (ISQLSource)getModel().getObject( mdoSelect.getFQID() );
                                if (m_leftSide == null)
                                {
                                    m_leftSide = getModel().getObjectFactory().createSQLSubquery( mdoSelect.getFQID() );

                                    // need to set query/transform model
                                    IQuery parent = getParentQuery();
                                    ((ISubquery)m_leftSide).setParentQuery( parent );
                                    ISQLTransform model = parent.getTransformModel();
                                    ((ISubquery)m_leftSide).setTransformModel( model );

                                    m_leftSide.loadFromOMR( omr );
                                }
                            }
                        }
                    }

                }
            }
        }

        // set parent and notify listener for the left side
        if (m_leftSide != null)
        {
            // Re-parenting and listener registration happen for every resolved left side, reused
            // or new.
            m_leftSide.setParent(this);
            m_leftSide.addNotifyListener( (INotifyListener)getParentQuery() );
        }

        // Get right side
        List lTranTgts = mdoCM.getTransformationTargets();
        // Same resolution for the right side using the Targets lists; a newly created right
        // subquery is also parented to this join before it loads.
        for (int i = 0; i < lTranTgts.size(); i++)
        {
            Root source = (Root)lTranTgts.get(i);
            String type = source.getCMetadataType();
            if (type.equalsIgnoreCase("ClassifierMap") == true)
            {
                String role = ((ClassifierMap)source).getTransformRole();
                if (role.equalsIgnoreCase(JOIN_TRANSFORM_ROLE) == true)
                {
                    m_rightSide = (ISQLSource)getModel().getObject( source.getFQID() );
                    if (m_rightSide == null)
                    {
                        // create concrete object
                        m_rightSide = (ISQLSource)getModel().getObjectFactory().createObjectFromOMRObject( source );

                        // need to set query/transform model
                        ((IJoin)m_rightSide).setParentQuery( getParentQuery() );

                        m_rightSide.loadFromOMR( omr );
                    }
                    break; // leave loop at first join if found
                }
            }
        }
        // find the right side if not found in trans targets
        if (m_rightSide == null)
        {
            List lClsTgts = mdoCM.getClassifierTargets();
            if (!lClsTgts.isEmpty() == true)
            {
                // right side is first in classifier list
                DataTable mdoTable = (DataTable)lClsTgts.get(0);
                ITable aTable = null;
                if (!mdoTable.getCMetadataType().equalsIgnoreCase("QueryTable") == true )
                {
                    ITable table = (ITable)omr.acquireObject( mdoTable );
                    IQuery query = getParentQuery();
                    if (query != null)
                    {
                        ISourceTable[] sources = query.findQuerySourceTables(table);
                        if (sources.length > 0)
                        {
                            // only use 0
                            aTable = sources[0];
                        }
                    }
                }
                else
                {
                    aTable = (ITable)omr.acquireObject( mdoTable );
                }

                String role = "";

                // get role base on type
                if (aTable instanceof ISourceTable)
                {
                    role = ((ISourceTable)aTable).getRole();
                }
                else if (aTable instanceof ISubqueryTargetTable)
                {
                    role = ((ISubqueryTargetTable)aTable).getRole();
                }
                if (role.equalsIgnoreCase("Alias") == true)
                {
                    m_rightSide = (ISQLSource)aTable;
                }
                else if (role.equalsIgnoreCase("SubQuery") == true)
                {
                    // if target table has a target cm, then check for subquery
                    List lTargetCMs = mdoTable.getTargetClassifierMaps();
                    for (int i = 0; i < lTargetCMs.size(); i++)
                    {
                        Root mdoObject = (Root)lTargetCMs.get(i);
                        String sType = mdoObject.getCMetadataType();
                        if( sType.equalsIgnoreCase("Select") == true )
                        {
                            // check role
                            Select mdoSelect = (Select)mdoObject;
                            String sRole = mdoSelect.getTransformRole();
                            if( sRole.equalsIgnoreCase("SUBQUERY") == true)
                            {

                                m_rightSide = (ISQLSource)getModel().getObject( mdoSelect.getFQID() );
                                if (m_rightSide == null)
                                {
                                    m_rightSide = getModel().getObjectFactory().createSQLSubquery( mdoSelect.getFQID() );

                                    // need to set query/transform model
                                    IQuery parent = getParentQuery();
                                    ((ISubquery)m_rightSide).setParentQuery( parent );
                                    ((ISubquery)m_rightSide).setParent(this);
                                    ISQLTransform model = parent.getTransformModel();
                                    ((ISubquery)m_rightSide).setTransformModel( model );

                                    m_rightSide.loadFromOMR( omr );
                                }
                            }
                        }
                    }
                }
            }
        }

        if (m_rightSide != null)
        {
            m_rightSide.setParent(this);
            m_rightSide.addNotifyListener( (INotifyListener)getParentQuery() );
        }

        // Expressions are loaded only after both sides exist, so expression columns can refer to
        // tables reached through the sides.
        super.loadFromOMR(omr);

        // The type and implicit flag are assigned directly, bypassing setJoinType and setImplicit,
        // so loading runs no auto-join, does not validate the type and records no undo. Missing
        // properties default to Inner and implicit.
        m_sType = loadPropertyFromOMR(omr, "", PROPERTY_NAME_JOIN_TYPE, "Inner", 0x21);

        String sImplicit = loadPropertyFromOMR(omr, "", PROPERTY_NAME_IMPLICIT_JOIN, VALUE_TRUE, 0x21);
        m_bImplicit = sImplicit.equalsIgnoreCase(VALUE_TRUE);

        String sParenthesis = loadPropertyFromOMR(omr, "", PROPERTY_NAME_PARENTHESIS, VALUE_FALSE, 0x21);
        // Parentheses go through the public setter, so a stored "YES" fires a change event during
        // loading.
        setParentheses( sParenthesis.equalsIgnoreCase(VALUE_TRUE) );

        // Cleared last so the freshly loaded tree does not look dirty to saveToOMR.
        setChanged( false );
    }

    /**
     * A join that was never saved has no OMR object to delete.
     */
    public void deleteFromOMR(OMRAdapter omr)
    throws MdException, RemoteException
    {
        if ( isNew() )
            return;

        super.deleteFromOMR(omr);

    }

    /**
     * Adds the four ClassifierMap associations that loadFromOMR reads, so the superclass's load
     * template also fetches them; the list for this OMR type is created if the superclass did not
     * supply one.
     */
    public Map getOMRLoadTemplateMap()
    {
        Map map = super.getOMRLoadTemplateMap();

        // add load associations for the ClassifierMap object
        List lAssociations = (List)map.get(this.getOMRType());
        if (lAssociations == null)
        {
            // create new list
            lAssociations = new ArrayList();
            lAssociations.add( "ClassifierSources" );
            lAssociations.add( "ClassifierTargets" );
            lAssociations.add( "TransformationSources" );
            lAssociations.add( "TransformationTargets" );
            map.put(this.getOMRType(), lAssociations);
        }
        else
        {
            lAssociations.add( "ClassifierSources" );
            lAssociations.add( "ClassifierTargets" );
            lAssociations.add( "TransformationSources" );
            lAssociations.add( "TransformationTargets" );
        }

        return map;
    }

    /**
     * Remaps IDs for this join's own parts through the superclass, then recursively for both
     * sides.
     */
    public void updateIDs(Map mapIDs)
    {
        super.updateIDs( mapIDs );

        if (m_leftSide != null)
        {
            m_leftSide.updateIDs( mapIDs );
        }
        if (m_rightSide != null)
        {
            m_rightSide.updateIDs( mapIDs );
        }

    }

    /**
     * @return null
     */
    public Map getOMRCheckOutTemplateMap()
    {
        return null;
    }

    /**
     * @return null
     */
    public Map getOMRCopyTemplateMap()
    {
        return null;
    }

    /**
     * @return null
     */
    public Map getOMRExportTemplateMap()
    {
        return null;
    }

    /*
     *  Creates the default join relationships, then either removes where clause expressions
     *  duplicated by the join (explicit join) or moves the join expressions into the where
     *  clause (implicit join).
     */
    public void runAutoJoinAction()
    {
        // Assumes a parent query; runAutoJoin checks this before calling.
        createJoinRelationships();

        // Explicit mode: a WHERE expression that is content-equal to any join expression is
        // removed, so the condition is not applied twice. The WHERE clause is dropped entirely if
        // nothing is left.
        if( useImplicit() == false )
        {
            IWhere where = getParentQuery().getWhere();
            if( where != null )
            {
                // where exists and implicit is not in used, so check for duplicates
                // in join and where
                List lWhereExprs = where.getBooleanExpressionsList();
                List lDuplicateExprs = new ArrayList();

                // get exprs that have equivalent in both where and join
                for( int i=0; i < lWhereExprs.size(); i++ )
                {
                    // get from where
                    IBooleanExpression expr = (IBooleanExpression)lWhereExprs.get(i);

                    List lExpressions = getBooleanExpressionsList();
                    for( int j=0; j < lExpressions.size(); j++ )
                    {
                        // get from join
                        IBooleanExpression newExpr = (IBooleanExpression)lExpressions.get(j);

                        if( expr.contentEquals( newExpr ) )
                        {
                            // duplicate found, so add expression to list
                            lDuplicateExprs.add( expr );
                            // Stops at the first match, so each WHERE expression is queued at most
                            // once.
                            break;
                        }
                    }
                }

                // Go through duplicte lExprs and delete from where
                int size = lDuplicateExprs.size();
                // Removals happen after the scan, so the WHERE list is not modified while it is
                // being iterated.
                for( int i=0; i < size; i++ )
                {
                    IBooleanExpression duplicateExpr = (IBooleanExpression)lDuplicateExprs.get(i);
                    where.removeBooleanExpression( duplicateExpr );
                }

                where.autoCorrectFirstExpressionsLogicalOperator();
            }

            // An empty WHERE clause is removed from the parent query rather than left behind.
            if( where != null && where.size() == 0 )
            {
                // Remove if there are no more objects in where
                getParentQuery().removeClause( where );
            }
        }
        else
        {
            // Implicit mode: the new join expressions move into the WHERE clause, since comma
            // joins carry no ON condition.
            addExpressionsToWhereClause();
        }
    }


    /**
     * Does nothing without a parent query, a transform model, both sides or auto-join enabled on
     * the model. After a run the guard is set, so later calls skip relationship creation until a
     * side or type change clears it.
     */
    protected void runAutoJoin()
    {
        IQuery parent = getParentQuery();
        if( parent == null )
            return;

        ISQLTransform model = parent.getTransformModel();
        if( model == null )
            return;

        if( m_leftSide != null && m_rightSide != null )
        {
            // check for auto-join's enabled
            if( model.isAutoJoinEnabled() == false )
                return;

            runAutoJoinAction();
            m_bHasDefaultJoinRun = true;
        }
    }

    /**
     * Each side's input tables are reversed before matching, so tables later in a side's array are
     * tried first. For example, left inputs [A, B, C] are matched in the order C, B, A.
     */
    protected void createJoinRelationships()
    {
        if( m_bHasDefaultJoinRun == false )
        {
            if( m_leftSide != null && m_rightSide != null )
            {
                ITable[] aLeftSide = m_leftSide.getInputTables();
                ITable[] aRightSide = m_rightSide.getInputTables();

                List lLeftSides = new ArrayList();
                List lRightSides = new ArrayList();
                for( int index = (aLeftSide.length - 1); index > -1; index-- )
                {
                    // add tables in reverse order
                    lLeftSides.add( aLeftSide[index] );
                }
                for( int index = (aRightSide.length - 1); index > -1; index-- )
                {
                    // add tables in reverse order
                    lRightSides.add( aRightSide[index] );
                }

                // go through tables and find default key to key relationships.
                findJoinRelationships( lLeftSides, lRightSides );
            }
        }
    }

    /**
     * First stage of the auto-join cascade: primary/foreign key pairs in both directions between
     * aliased physical tables. Matched tables are removed only from copies of the lists, and
     * whatever stays unmatched on both sides goes on to index matching. Tables that are not source
     * tables, or have no aliased physical table, are skipped.
     */
    protected void findJoinRelationships( List lLeftTables, List lRightTables )
    {
        List lOldLeftTables = new ArrayList( lLeftTables.size() );
        lOldLeftTables.addAll( lLeftTables );
        List lOldRightTables = new ArrayList( lRightTables.size() );
        lOldRightTables.addAll( lRightTables );

        // check for primary key: foreign key relationship to create restrictive expressions
        for( int i=0; i < lLeftTables.size(); i++ )
        {
            ITable leftSrcTable = (ITable)lLeftTables.get(i);
            if( leftSrcTable instanceof ISourceTable )
            {
                IPhysicalTable leftPT = (IPhysicalTable)((ISourceTable)leftSrcTable).getAliasedTable();
                if( leftPT == null )
                    // no table owning the aliased columns exist
                    continue;

                // go through all keys
                IKey[] alKeys = leftPT.getKeys();
                for( int j=0; j < alKeys.length; j++ )
                {
                    IKey key = alKeys[j];

                    // go through all right side tables
                    for( int k=0; k < lRightTables.size(); k++ )
                    {
                        ITable rightSrcTable = (ITable)lRightTables.get(k);
                        if( rightSrcTable instanceof ISourceTable  )
                        {
                            IPhysicalTable rightPT = (IPhysicalTable)((ISourceTable)rightSrcTable).getAliasedTable();
                            if( rightPT == null )
                                // no table owning the aliased columns exist
                                continue;

                            IForeignKey[] alFKeys = rightPT.getForeignKeys();
                            for( int l=0; l < alFKeys.length; l++ )
                            {
                                IForeignKey fKey = alFKeys[l];
                                try
                                {
                                    IKey partnerKey = fKey.loadPartnerKeyFromOMR();
                                    // The partner key must be the very same key object as the left
                                    // table's key, not just an equal one.
                                    if( partnerKey != null && partnerKey == key )
                                    {
                                        IColumn[] alPKColumns = key.getColumns();
                                        IColumn[] alFKColumns = fKey.getColumns();
                                        // Columns are paired by position: the m-th primary key
                                        // column with the m-th foreign key column. Each is mapped
                                        // to the corresponding aliased column of its source table
                                        // before the expression is built.
                                        for( int m=0; m < alPKColumns.length; m++ )
                                        {
                                            IColumn pkCol = alPKColumns[m];
                                            // map the physical column to the aliased column of the source table
                                            pkCol = ((IAliasTable)leftSrcTable).findAlaisedColumnContainingColumn( pkCol );

                                            IColumn fkCol = alFKColumns[m];
                                            // map the physical column to the aliased column of the source table
                                            fkCol = ((IAliasTable)rightSrcTable).findAlaisedColumnContainingColumn( fkCol );
                                            IBooleanExpression expression = createNewBooleanExpression( pkCol, fkCol );

                                            // A condition already present is not added again; the
                                            // new expression goes to the deleted objects instead.
                                            if( doesExpressionAlreadyExistInList(expression) )
                                            {
                                                // already exists, so mark the new expression as deleted
                                                this.addToDeletedObjects( expression );
                                            }
                                            else
                                            {
                                                addBooleanExpression(expression);
                                            }

                                            // remove left and right objects for relationship that was just created
                                            lOldLeftTables.remove(leftSrcTable);
                                            // Removal only affects the leftover copies; the outer
                                            // loops still walk the full lists, so one table can
                                            // take part in several key relationships.
                                            lOldRightTables.remove(rightSrcTable);
                                        }
                                    }
                                }
                                catch( RemoteException ex )
                                {
                                    // A partner key that cannot be loaded is logged and only that
                                    // foreign key is skipped; matching continues.
                                    ModelLogger.getDefaultLogger().error( "exception during autojoin", ex);
                                }
                                catch( MdException ex )
                                {
                                    ModelLogger.getDefaultLogger().error( "exception during autojoin", ex );
                                }
                            }
                        }
                    }
                }

                // Reverse direction: a foreign key on the left table referencing a key of a right
                // table. The foreign key column is still placed on the left of the expression, so
                // the left table's column always comes first.
                IForeignKey[] alFKeys = leftPT.getForeignKeys();
                for( int j=0; j < alFKeys.length; j++ )
                {
                    IForeignKey fKey = alFKeys[j];
                    try
                    {
                        IKey partnerKey = fKey.loadPartnerKeyFromOMR();
                        if( partnerKey != null )
                        {
                            for( int k=0; k < lRightTables.size(); k++ )
                            {
                                ITable rightSrcTable = (ITable)lRightTables.get(k);
                                if( rightSrcTable instanceof ISourceTable )
                                {
                                    IPhysicalTable rightPT = (IPhysicalTable)((ISourceTable)rightSrcTable).getAliasedTable();
                                    if( rightPT == null )
                                        // no table owning the aliased columns exist
                                        continue;

                                    IKey[] alRightKeys = rightPT.getKeys();
                                    for( int l=0; l < alRightKeys.length; l++ )
                                    {
                                        IKey rightKey = alRightKeys[l];
                                        if( rightKey == partnerKey )
                                        {
                                            IColumn[] alFKColumns = fKey.getColumns();
                                            IColumn[] alPKColumns = partnerKey.getColumns();
                                            for( int m=0; m < alPKColumns.length; m++ )
                                            {
                                                IColumn fkCol = alFKColumns[m];
                                                // map the physical column to the aliased column of the source table
                                                fkCol = ((IAliasTable)leftSrcTable).findAlaisedColumnContainingColumn( fkCol );

                                                IColumn pkCol = alPKColumns[m];
                                                // map the physical column to the aliased column of the source table
                                                pkCol = ((IAliasTable)rightSrcTable).findAlaisedColumnContainingColumn( pkCol );
                                                IBooleanExpression expression = createNewBooleanExpression( fkCol, pkCol );
                                                if( doesExpressionAlreadyExistInList(expression) )
                                                {
                                                    // already exists, so mark the new expression as deleted
                                                    this.addToDeletedObjects( expression );
                                                }
                                                else
                                                {
                                                    addBooleanExpression(expression);
                                                }

                                                // remove left and right objects for relationship that was just created
                                                lOldLeftTables.remove(leftSrcTable);
                                                lOldRightTables.remove(rightSrcTable);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    catch( RemoteException ex )
                    {
                        ModelLogger.getDefaultLogger().error( "exception during autojoin", ex );
                    }
                    catch( MdException ex )
                    {
                        ModelLogger.getDefaultLogger().error( "exception during autojoin", ex );
                    }
                }
            }
        }

        // Index matching runs only when both sides still have unmatched tables.
        if( lOldLeftTables.size() > 0
            && lOldRightTables.size() > 0 )
        {
            // check for index relationship now
            findIndexRelationships( lOldLeftTables, lOldRightTables );
        }
    }

    /**
     * Second stage: columns of indexes on one side are compared by doesColumnsMatch with every
     * column of the other side's tables. Only the first matching column per table pair produces an
     * expression, and the scan stops once either leftover list is empty. A left-index pass runs
     * first, then a right-index pass, and tables still unmatched go on to column-name matching.
     */
    protected void findIndexRelationships( List lLeftTables, List lRightTables )
    {
        List lOldLeftTables = new ArrayList( lLeftTables.size() );
        lOldLeftTables.addAll( lLeftTables );
        List lOldRightTables = new ArrayList( lRightTables.size() );
        lOldRightTables.addAll( lRightTables );

        // use left tables to go through index keys
        for( int i=0; i < lLeftTables.size(); i++ )
        {
            ITable leftSrcTable = (ITable)lLeftTables.get(i);
            if( leftSrcTable instanceof ISourceTable )
            {
                IPhysicalTable leftPT = (IPhysicalTable)((ISourceTable)leftSrcTable).getAliasedTable();
                if( leftPT == null )
                    // no table owning the aliased columns exist
                    continue;

                // get index columns
                IIndex[] alIndexes = leftPT.getIndexes();
                for( int j=0; j < alIndexes.length; j++ )
                {
                    IIndex index = alIndexes[j];

                    // go through index columns
                    IColumn[] alIndexCols = index.getColumns();
                    for( int k=0; k < alIndexCols.length; k++ )
                    {
                        IColumn leftColumn = alIndexCols[k];
                        // map the physical column to the aliased column of the source table
                        leftColumn = ((IAliasTable)leftSrcTable).findAlaisedColumnContainingColumn( leftColumn );

                        // go through right side tables
                        for( int l=0; l < lRightTables.size(); l++ )
                        {
                            ITable rightSrcTable = (ITable)lRightTables.get(l);
                            // Any table on the opposite side is compared, whether or not it is a
                            // source table; only the side owning the index needs an aliased
                            // physical table.
                            IColumn[] alColumns = rightSrcTable.getColumns();

                            // go through right columns and compare index name against these columns
                            for( int m=0; m < alColumns.length; m++ )
                            {
                                IColumn rightColumn = alColumns[m];
                                // After the first matching column, this table pair is done and the
                                // next table on the other side is tried.
                                if( doesColumnsMatch(leftColumn, rightColumn) == true )
                                {
                                    IBooleanExpression expression = createNewBooleanExpression( leftColumn, rightColumn );
                                    if( doesExpressionAlreadyExistInList(expression) )
                                    {
                                        // already exists, so mark the new expression as deleted
                                        this.addToDeletedObjects( expression );
                                    }
                                    else
                                    {
                                        addBooleanExpression(expression);
                                    }

                                     // remove left and right objects for relationship that was just created
                                    lOldLeftTables.remove(leftSrcTable);
                                    lOldRightTables.remove(rightSrcTable);

                                    // break loop if we are able to create relationship
                                    break;
                                }
                            }

                            // These checks cascade the break out of each loop level once either
                            // leftover list is empty.
                            if( lOldLeftTables.size() == 0
                                || lOldRightTables.size() == 0 )
                            {
                                // no left or right tables left, so break out of loop since a join existed
                                break;
                            }
                        }
                    }

                    if( lOldLeftTables.size() == 0
                        || lOldRightTables.size() == 0 )
                    {
                        // no left or right tables left, so break out of loop since a join existed
                        break;
                    }
                }

                if( lOldLeftTables.size() == 0
                    || lOldRightTables.size() == 0 )
                {
                    // no left or right tables left, so break out of loop since a join existed
                    break;
                }
            }
        }

        // use right tables to go through index keys
        for( int i=0; i < lRightTables.size(); i++ )
        {
            // Same scan with the roles reversed. The expression is still built as (leftColumn,
            // rightColumn), so the left side's column stays the left operand.
            ITable rightSrcTable = (ITable)lRightTables.get(i);
            if( rightSrcTable instanceof ISourceTable )
            {
                IPhysicalTable rightPT = (IPhysicalTable)((ISourceTable)rightSrcTable).getAliasedTable();
                if( rightPT == null )
                    // no table owning the aliased columns exist
                    continue;

                // get index columns
                IIndex[] alIndexes = rightPT.getIndexes();
                for( int j=0; j < alIndexes.length; j++ )
                {
                    IIndex index = alIndexes[j];

                    // go through index columns
                    IColumn[] alIndexCols = index.getColumns();
                    for( int k=0; k < alIndexCols.length; k++ )
                    {
                        IColumn rightColumn = alIndexCols[k];
                        // map the physical column to the aliased column of the source table
                        rightColumn = ((IAliasTable)rightSrcTable).findAlaisedColumnContainingColumn( rightColumn );

                        // go through left side tables
                        for( int l=0; l < lLeftTables.size(); l++ )
                        {
                            ITable leftSrcTable = (ITable)lLeftTables.get(l);
                            IColumn[] alColumns = leftSrcTable.getColumns();

                            // go through left columns and compare index name against these columns
                            for( int m=0; m < alColumns.length; m++ )
                            {
                                IColumn leftColumn = alColumns[m];
                                if( doesColumnsMatch(leftColumn, rightColumn) == true )
                                {
                                    IBooleanExpression expression = createNewBooleanExpression( leftColumn, rightColumn );
                                    if( doesExpressionAlreadyExistInList(expression) )
                                    {
                                        // already exists, so mark the new expression as deleted
                                        this.addToDeletedObjects( expression );
                                    }
                                    else
                                    {
                                        addBooleanExpression(expression);
                                    }

                                    // remove left and right objects for relationship that was just created
                                    lOldLeftTables.remove(leftSrcTable);
                                    lOldRightTables.remove(rightSrcTable);

                                    break;
                                }
                            }

                            if( lOldRightTables.size() == 0
                                || lOldLeftTables.size() == 0 )
                            {
                                // no left or right tables left, so break out of loop since a join existed
                                break;
                            }
                        }
                    }

                    if( lOldRightTables.size() == 0
                        || lOldLeftTables.size() == 0 )
                    {
                        // no left or right tables left, so break out of loop since a join existed
                        break;
                    }
                }

                if( lOldRightTables.size() == 0
                    || lOldLeftTables.size() == 0 )
                {
                    // no left or right tables left, so break out of loop since a join existed
                    break;
                }
            }
        }

        // Unmatched tables on both sides fall through to plain name matching.
        if( lOldLeftTables.size() > 0
            && lOldRightTables.size() > 0 )
        {
            // no index relationship for the tables, so try names
            findColumnNameRelationships( lOldLeftTables, lOldRightTables );
        }
    }

    /**
     * Last stage: any column of a left table that matches any column of a right table by name and
     * type yields an expression. Unlike the earlier stages, the matched tables are removed from
     * the lists passed in, which are the leftover copies made by findIndexRelationships. After its
     * first match, a left table's remaining columns are not examined.
     */
    protected void findColumnNameRelationships( List lLeftTables, List lRightTables )
    {
        // check for similar expressions based on column names
        for( int i=0; i < lLeftTables.size(); i++ )
        {
            ITable leftSrcTable = (ITable)lLeftTables.get(i);
            IColumn[] alColumns = leftSrcTable.getColumns();

            for( int j=0; j < alColumns.length; j++ )
            {
                boolean bWasMatchFound = false;

                IColumn leftColumn = alColumns[j];
                for( int k=0; k < lRightTables.size(); k++ )
                {
                    ITable rightSrcTable = (ITable)lRightTables.get(k);
                    IColumn[] alRightColumns = rightSrcTable.getColumns();

                    for( int l=0; l < alRightColumns.length; l++ )
                    {
                        IColumn rightColumn = alRightColumns[l];
                        if( doesColumnsMatch(leftColumn, rightColumn) == true )
                        {
                            IBooleanExpression expression = createNewBooleanExpression( leftColumn, rightColumn );
                            if( doesExpressionAlreadyExistInList(expression) )
                                // already exists, so mark the new expression as deleted
                                this.addToDeletedObjects( expression );
                            else
                                addBooleanExpression(expression);

                            bWasMatchFound = true;

                            // remove left and right objects for relationship that was just created
                            // If this is not set, it would be possible to duplicate the input table connections
                            lLeftTables.remove(leftSrcTable);
                            // The comment above gives the reason; without the removal the same
                            // pair of tables could be joined once per matching column.
                            lRightTables.remove(rightSrcTable);

                            break; // break out of find right columns
                        }
                    }
                }

                if( bWasMatchFound == true )
                {
                    break; // break out of left look
                }
            }
        }
    }

    /**
     * Linear content comparison against this join's current expressions; an empty join never
     * reports a duplicate.
     */
    protected boolean doesExpressionAlreadyExistInList( IBooleanExpression expression )
    {
        // check for boolean expression in join already
        if( this.size() > 0 )
        {
            for( int i=0; i < this.size(); i++ )
            {
                // get existing expression
                IBooleanExpression existingExpr = (IBooleanExpression)this.getBooleanExpressionsList().get(i);
                if( existingExpr.contentEquals( expression ) )
                {
                    // already exists, so break out of routine and do not add again
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Columns match when their names, rendered with the model's quoting and pass-through settings,
     * are equal ignoring case and their types are equal. Numeric columns must also have equal
     * lengths: numeric length 8 against numeric length 8 matches, against length 12 it does not.
     * Without a parent query or transform model nothing matches, so auto-join adds no expressions.
     */
    protected boolean doesColumnsMatch( IColumn leftColumn, IColumn rightColumn )
    {
        IQuery parent = getParentQuery();
        if( parent == null )
            return false;

        ISQLTransform model = parent.getTransformModel();
        if( model == null )
            return false;

        boolean useQuotes = model.isQuotingNeeded();
        boolean usePassThru = model.isPassThru();

        String sLeftName = leftColumn.getColumnName(useQuotes, usePassThru);
        int iLeftType = leftColumn.getType();
        int iLeftLength = leftColumn.getLength();

        String sRightName = rightColumn.getColumnName(useQuotes, usePassThru);
        int iRightType = rightColumn.getType();
        int iRightLength = rightColumn.getLength();

        if( sLeftName.equalsIgnoreCase(sRightName) && (iLeftType == iRightType) )
        {
            // columns of type 1 must also have equal lengths
            if( iLeftType == BaseColumn.TYPE_NUMERIC )
            {
                if( iLeftLength == iRightLength )
                    return true;
                else
                    return false;
            }
            else
                return true;
        }

        return false;
    }

    // add expressions for key to key relationship
    protected IBooleanExpression createNewBooleanExpression( IColumn leftColumn, IColumn rightColumn )
    {
        // The expression is only built here; callers decide whether to add it or record it as
        // deleted. It gets "and" when the join already holds expressions, so in a join with two
        // expressions the third is created as "and left = right" and the first has no operator.
        IBooleanExpression expression = getModel().getObjectFactory().createNewSQLBooleanExpression( this.getID(), this );
        if( this.size() > 0 )
            expression.setLogicalOperator("and");

        ITextOperand leftOperand = createNewTextOperand( leftColumn );
        expression.setLeftOperand (leftOperand);
        ITextOperand rightOperand = createNewTextOperand( rightColumn );
        expression.setRightOperand(rightOperand);
        expression.setUseSQLSyntax( true );

        return expression;
    }

    /**
     * Wraps the column's full name in a SQL text expression owned by the parent query. Returns
     * null without a parent query or transform model.
     */
    protected ITextOperand createNewTextOperand( IColumn column )
    {
        IQuery parent = getParentQuery();
        if( parent == null )
            return null;

        ISQLTransform model = parent.getTransformModel();
        if( model == null )
            return null;

        ITextOperand operand = getModel().getObjectFactory().createNewSQLTextOperand( this.getID(), this.getParentQuery() );
        ITextExpression expression = getModel().getObjectFactory().createNewSQLTextExpression( this.getID(), this.getParentQuery() );

        boolean bUseQuoting = model.isQuotingNeeded();
        boolean bUsePassThru = false; // anything in the auto join is a column and should not be the transform syntax of the model
        expression.setUseSQLSyntax( true );
        StringBuffer sbText = new StringBuffer();
        sbText.append( column.getFullColumnName( bUseQuoting, bUsePassThru ) );

        IColumn[] alCols = new IColumn[] {column};
        // The column array is passed with the text so the expression keeps a reference to the
        // column it names, which is what replaceColumn and containsRememberedColumn rely on.
        expression.setText( sbText.toString(), alCols );
        operand.setTextExpression( expression );

        return operand;
    }

    /**
     * Moves every join expression into the parent query's WHERE clause, creating the clause if
     * needed. Expressions already present in WHERE are dropped from the join, and the rest are
     * appended there. Afterwards the join holds no expressions. Example: join [e1, e2], WHERE [w1]
     * with w1 equal to e1. e1 is dropped and i steps back, e2 moves to index 0, gets "and" because
     * WHERE is not empty, and is appended.
     */
    protected void addExpressionsToWhereClause()
    {
        if( size() == 0 )
            return;

        // use where clause in parent and add expressions
        IWhere where = getParentQuery().getWhere();
        if( where == null )
            where = (IWhere)getParentQuery().addClause( ClauseType.WHERE );

        List lWhereExprs = where.getBooleanExpressionsList();
        List lExpressions = getBooleanExpressionsList();

        // get exprs that have equivalent in both where and join
        for( int i=0; i < size(); i++ )
        {
            // get expression from join
            IBooleanExpression expr = (IBooleanExpression)lExpressions.get(i);
            boolean found = false;

            for( int j=0; j < lWhereExprs.size(); j++ )
            {
                // get from where to compare with expr
                IBooleanExpression whereExpr = (IBooleanExpression)lWhereExprs.get(j);
                if( whereExpr.contentEquals( expr ) )
                {
                    // duplicate found, so remove it from the join list
                    lExpressions.remove( expr );
                    // The removal shifts later expressions down one index, so the counter steps
                    // back to revisit the same position.
                    i--;
                    found = true;
                    break;
                }
            }

            if( !found )
            {
                // Only the expression at index 0 gets an "and", because later ones already had
                // "and" set when createNewBooleanExpression built them.
                if( where.size() > 0
                    && i == 0 )
                {
                    expr.setLogicalOperator("and");
                }
                    // add expression to where
                where.addBooleanExpression( expr );
            }
        }

        // remove the remaining expressions from the join and from the deleted objects
        for( int i=size()-1; i > -1; i-- )
        {
            // Removed from the end so indexes stay valid. The expressions now belong to the WHERE
            // clause, so they are also taken off this join's deleted objects.
            IBooleanExpression expr = (IBooleanExpression)lExpressions.remove(i);
            removeFromDeletedObjects( expr );
        }
    }

    /**
     * This undoable sets the left side of the join
     */
    private class SetLeftSideUndoable
        extends AbstractUndoableEdit
    {
        /**
         * Old and new sides for one setLeftSide call, held until die().
         */
        private ISQLSource m_oldLeftSide;
        private ISQLSource m_newLeftSide;

        public SetLeftSideUndoable(ISQLSource oldLeftSide, ISQLSource newLeftSide)
        {
            m_oldLeftSide = oldLeftSide;
            m_newLeftSide = newLeftSide;
        }

        /**
         * Restores through setLeftSideImpl, so the value and change event come back but parents,
         * query registration and auto-join are not re-run.
         */
        public void undo()
        {
            super.undo();
            setLeftSideImpl(m_oldLeftSide);
        }

        public void redo()
        {
            super.redo();
            setLeftSideImpl(m_newLeftSide);
        }

        /**
         * Drops the references so a discarded edit does not keep either side reachable.
         */
        public void die()
        {
            super.die();
            m_oldLeftSide = null;
            m_newLeftSide = null;
        }
    }


    /**
     * This undoable sets the right side of the join
     */
    private class SetRightSideUndoable
        extends AbstractUndoableEdit
    {
        /**
         * Right-side counterpart of SetLeftSideUndoable; undo and redo go through
         * setRightSideImpl.
         */
        private ISQLSource m_oldRightSide;
        private ISQLSource m_newRightSide;

        public SetRightSideUndoable(ISQLSource oldRightSide, ISQLSource newRightSide)
        {
            m_oldRightSide = oldRightSide;
            m_newRightSide = newRightSide;
        }

        public void undo()
        {
            super.undo();
            setRightSideImpl(m_oldRightSide);
        }

        public void redo()
        {
            super.redo();
            setRightSideImpl(m_newRightSide);
        }

        public void die()
        {
            super.die();
            m_oldRightSide = null;
            m_newRightSide = null;
        }
    }


    /**
     * This undoable changes the join type
     */
    private class SetJoinTypeUndoable
        extends AbstractUndoableEdit
    {
        private String m_oldType;
        private String m_newType;

        public SetJoinTypeUndoable(String oldType, String newType)
        {
            m_oldType = oldType;
            m_newType = newType;
        }

        /**
         * Goes through setJoinTypeImpl, so only the type string changes; the implicit flag and
         * expressions are not touched here.
         */
        public void undo()
        {
            super.undo();
            setJoinTypeImpl(m_oldType);
        }

        public void redo()
        {
            super.redo();
            setJoinTypeImpl(m_newType);
        }

    }


    /**
     * This undoable changes the implicit usage
     */
    private class SetImplicitUndoable
        extends AbstractUndoableEdit
    {
        /**
         * Holds the implicit flag before and after; undo and redo use setImplicitImpl, so the
         * Inner-only check and the WHERE-clause work in setImplicit are not repeated.
         */
        private boolean m_oldImplicit;
        private boolean m_newImplicit;

        public SetImplicitUndoable(boolean oldImplicit, boolean newImplicit)
        {
            m_oldImplicit = oldImplicit;
            m_newImplicit = newImplicit;
        }

        public void undo()
        {
            super.undo();
            setImplicitImpl(m_oldImplicit);
        }

        public void redo()
        {
            super.redo();
            setImplicitImpl(m_newImplicit);
        }

    }


    /**
     * This undoable changes the parentheses usage
     */
    private class SetParenthesesUndoable
        extends AbstractUndoableEdit
    {
        private boolean m_oldParentheses;
        private boolean m_newParentheses;

        public SetParenthesesUndoable(boolean oldParentheses, boolean newParentheses)
        {
            m_oldParentheses = oldParentheses;
            m_newParentheses = newParentheses;
        }

        /**
         * Uses the public setter, which returns early when the value already matches.
         */
        public void undo()
        {
            super.undo();
            setParentheses(m_oldParentheses);
        }

        public void redo()
        {
            super.redo();
            setParentheses(m_newParentheses);
        }
    }


    /**
     * This is the undo class for swapLeftAndRightSides
     */
    private class SwapLeftAndRightSidesUndoable
        extends AbstractUndoableEdit
    {
        private ISQLSource m_right;
        private ISQLSource m_left;


        public SwapLeftAndRightSidesUndoable(ISQLSource rightSide, ISQLSource leftSide)
        {
            m_right = rightSide;
            m_left = leftSide;
        }

        /**
         * The worker puts its first argument on the left. With m_right = A and m_left = B recorded
         * after swapping A|B to B|A, undo passes (A, B) and restores A on the left; redo passes
         * (B, A) and swaps back to B|A.
         */
        public void undo()
        {
            super.undo();
            swapLeftAndRightSidesImpl(m_right, m_left);
        }

        public void redo()
        {
            super.redo();
            swapLeftAndRightSidesImpl(m_left, m_right);
        }

        /**
         * Releases both sides so a discarded edit holds no references.
         */
        public void die()
        {
            super.die();
            m_left = null;
            m_right = null;
        }
    }

}
