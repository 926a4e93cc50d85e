/*
 * Models one column mapping of an ETL job: ordered source and target column lists, a type
 * ("ONETOONE", "DERIVED" or any other, treated as special) and an optional expression. Every edit
 * to the lists, type or expression fires a model-changed event and, when undo is supported,
 * records one of the inner undoable edits, which replay through the same mutators. The mapping
 * listens to its columns and expression, so deletions, renames and type or length changes flow
 * back through notify and, in auto-type mode, through updateType. Persistence goes through an OMR
 * FeatureMap: loadFromOMR reads the type, sources and targets before the expression, and saveToOMR
 * writes them back only when something changed.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Text;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

public class BaseMapping extends AbstractPersistableObject implements IMapping
{
  /**
   * Source columns in mapping order; this order is written to and read from the FeatureMap's
   * FeatureSources.
   */
  private List          m_lSources         = new ArrayList();
  /**
   * Target columns in mapping order; the column at index 0 drives the mapping's name when it is
   * renamed (see notify).
   */
  private List          m_lTargets         = new ArrayList();
  /**
   * Starts as ONETOONE; isOrdinary treats any value other than ONETOONE and DERIVED as special.
   */
  private String        m_sType            = "ONETOONE";  //$NON-NLS-1$
  private IExpression   m_expression;
  /**
   * Guards both setExpression and setType("DERIVED"), and decides whether updateType may choose
   * DERIVED.
   */
  private boolean       m_bExpressionAllowed = true;
  private boolean       m_bAutoType        = false;
  /**
   * True only inside replaceSourceColumn/replaceTargetColumn (or their undo replay), so updateType
   * skips recomputing while the mapping is briefly half-swapped.
   */
  private boolean      m_bReplacing;
  /**
   * Reset to false at the start of loadFromOMR; whatever value it holds once all load steps have
   * run becomes the changed flag, so load steps that alter data can set it.
   */
  protected boolean m_bChangedDuringLoad = false;

  public BaseMapping(String sID, IModel model)
  {
    super(sID, model);
  }

  public IColumn[] getSources()
  {
    return (IColumn[]) m_lSources.toArray(new IColumn[m_lSources.size()]);
  }

  public int getSourceCount()
  {
    return m_lSources.size();
  }
  
  /**
   * Works on a snapshot array because removeSource shrinks m_lSources during the loop; the finally
   * keeps start/endCompoundUndoable paired even if a removal throws.
   */
  public void clearSources()
  {
    IColumn[]   sources = getSources();
    
    startCompoundUndoable();
    try
    {
      for (int i = 0; i < sources.length; i++)
        removeSource(sources[i]);
    }
    finally
    {
      endCompoundUndoable();
    }
  }

  public void addSource(IColumn column)
  {
    addSource(m_lSources.size(), column);
  }

  /**
   * Inserts at iSource, listens to the column, fires the event, records an undo edit holding the
   * same index, then lets the expression take in the new column (old column null) before auto-type
   * recomputes. Unlike addTarget, this path also updates the expression and runs inside a compound
   * undoable.
   */
  public void addSource(int iSource, IColumn column)
  {
    startCompoundUndoable();
    try
    {
      m_lSources.add(iSource, column);
      column.addNotifyListener(this);

      fireModelChangedEvent("Mapping:SourceColumnAdded", column);  //$NON-NLS-1$
      
      if (isUndoSupported())
        undoableEditHappened(new AddSourceUndoable(iSource, column));

      if (getExpression() != null)
        getExpression().replaceColumn(null, column);

      if (isAutoType())
        updateType();
    }
    finally
    {
      endCompoundUndoable();
    }
  }

  /**
   * Absent columns are ignored, so a repeated removal or a replayed undo does nothing. The index
   * is read before removal so undo puts the column back where it was: sources [A,B,C], removing B
   * records index 1, and undo calls addSource(1, B) to restore [A,B,C].
   */
  public void removeSource(IColumn column)
  {
    if (!m_lSources.contains(column))
      return;

    int   iSource = m_lSources.indexOf(column);
    m_lSources.remove(iSource);
    column.removeNotifyListener(this);

    fireModelChangedEvent("Mapping:SourceColumnRemoved", column);  //$NON-NLS-1$
    if (isUndoSupported())
      undoableEditHappened(new RemoveSourceUndoable(iSource, column));

    // The expression is told the column is gone (new column null) before auto-type recomputes from
    // the shrunken lists.
    if (getExpression() != null)
      getExpression().replaceColumn(column, null);

    if (isAutoType())
      updateType();
  }

  public boolean containsInSources(IColumn column)
  {
    return m_lSources.contains(column);
  }

  public int indexInSources(IColumn column)
  {
    return m_lSources.indexOf(column);
  }

  public IColumn[] getTargets()
  {
    return (IColumn[]) m_lTargets.toArray(new IColumn[m_lTargets.size()]);
  }
  
  public void clearTargets()
  {
    IColumn[]   targets = getTargets();
    
    startCompoundUndoable();
    try
    {
      for (int i = 0; i < targets.length; i++)
        removeTarget(targets[i]);
    }
    finally
    {
      endCompoundUndoable();
    }
  }

  public int getTargetCount()
  {
    return m_lTargets.size();
  }

  public void addTarget(IColumn column)
  {
    addTarget(m_lTargets.size(), column);
  }

  /**
   * Inserts a target at iTarget, subscribes to it and records the index for undo; the expression
   * is not touched here, since expressions are only rewired for source additions.
   */
  public void addTarget(int iTarget, IColumn column)
  {
    m_lTargets.add(iTarget, column);
    column.addNotifyListener(this);

    fireModelChangedEvent("Mapping:TargetColumnAdded", column);  //$NON-NLS-1$
    if (isUndoSupported())
      undoableEditHappened(new AddTargetUndoable(iTarget, column));

    if (isAutoType())
      updateType();
  }
  
  /**
   * Swaps oldColumn for newColumn across the expression and the target list as one compound edit.
   * The new column is appended by addTarget, so targets [A,B] with A replaced by X become [B,X].
   * The SetReplacingUndoable(false) edit comes first and the (true) edit last. Undone in reverse
   * order, the (true) edit raises m_bReplacing before the add and remove are reversed and the
   * (false) edit lowers it afterwards. A forward redo does the mirror.
   */
  public void replaceTargetColumn(IColumn oldColumn, IColumn newColumn)
  {
    startCompoundUndoable();
    try
    {
      m_bReplacing = true;
      try
      {
        if (isUndoSupported()) undoableEditHappened(new SetReplacingUndoable(false));
        
        // The expression is updated before the target is removed;
        // removeTarget would otherwise replace the old column with null in the expression first.
        if (getExpression() != null)
          getExpression().replaceColumn(oldColumn, newColumn);
      
        // Remove the old column first, then add the new column
        removeTarget(oldColumn);
        addTarget(newColumn);
        
        if (isUndoSupported()) undoableEditHappened(new SetReplacingUndoable(true));
      }
      finally
      {
        // Cleared in finally so an exception from the expression or list edits cannot leave
        // updateType permanently suppressed.
        m_bReplacing = false;
      }
    }
    finally
    {
      endCompoundUndoable();    
    }
  }
  
  /**
   * Same sequence as replaceTargetColumn for the source list; the new source is appended at the
   * end, and addSource's own expression update runs with m_bReplacing still set.
   */
  public void replaceSourceColumn(IColumn oldColumn, IColumn newColumn)
  {
    startCompoundUndoable();
    try
    {
      m_bReplacing = true;
      try
      {
        if (isUndoSupported()) undoableEditHappened(new SetReplacingUndoable(false));
       
        // Here the expression is updated before the source is removed, as in the target case;
        // removeSource would otherwise replace the old column with null in the expression first.
        if (getExpression() != null)
          getExpression().replaceColumn(oldColumn, newColumn);
        
        // Remove the old column first, then add the new column
        removeSource(oldColumn);      
        addSource(newColumn);
        
        if (isUndoSupported()) undoableEditHappened(new SetReplacingUndoable(true));
      }
      finally
      {
        m_bReplacing = false;
      }
    }
    finally
    {
      endCompoundUndoable();
    }
  }
  public boolean isReplacing()
  {
    return m_bReplacing;
  }

  public void removeTarget(IColumn column)
  {
    if (!m_lTargets.contains(column))
      return;

    int   iTarget = m_lTargets.indexOf(column);
    m_lTargets.remove(iTarget);
    column.removeNotifyListener(this);

    fireModelChangedEvent("Mapping:TargetColumnRemoved", column);  //$NON-NLS-1$
    if (isUndoSupported())
      undoableEditHappened(new RemoveTargetUndoable(iTarget, column));

    if (getExpression() != null)
      getExpression().replaceColumn(column, null);

    if (isAutoType())
      updateType();
  }

  /**
   * Column events: a deleted column is dropped from targets if present, otherwise from sources, so
   * a column in both lists leaves only the targets on this event. A rename of the first target
   * renames the mapping. A type or length change recomputes the auto type and fires
   * Mapping:MappingChanged. Events from the current expression are re-fired with this mapping as
   * source so the mapping's listeners see expression edits. super.notify runs for every event.
   */
  public void notify(NotifyEvent ev)
  {
    Object source = ev.getSource();
    if (source instanceof IColumn)
    {
      IColumn column = (IColumn) ev.getSource();
      if (ev.getType() == NotifyEvent.OBJECT_DELETED)
      {
        if (containsInTargets(column))
          removeTarget(column);
        else if (containsInSources(column))
          removeSource(column);
      }
      else
      {
        String    sType = ev.getModelEvent().getType();
        if (sType == "Object:NameChanged")  //$NON-NLS-1$
        {
          if (m_lTargets.indexOf(column) == 0)
            setName(column.getName());
        }
        else if (sType == "Column:TypeChanged" || sType == "Column:LengthChanged")  //$NON-NLS-1$  //$NON-NLS-2$
        {
          if (isAutoType())
            updateType();
          fireModelChangedEvent("Mapping:MappingChanged", column);    //$NON-NLS-1$
        }
      }
    }
    else if (ev.getSource() == getExpression())
    {
      fireNotifyEvent(new NotifyEvent(this, NotifyEvent.OBJECT_CHANGED, ev.getModelEvent()));
    }

    super.notify(ev);
  }

  /**
   * Picks the type: DERIVED when an expression exists, or when one is needed and allowed;
   * otherwise ONETOONE. Example: one source and one target of equal type with no expression gives
   * ONETOONE; two sources give DERIVED if expressions are allowed, else ONETOONE. Uses
   * setTypeImpl, so no undo edit is recorded and setType's checks are skipped.
   */
  protected void updateType()
  {
    if (isReplacing()) return;
    
    if (m_expression != null)
      setTypeImpl("DERIVED");  //$NON-NLS-1$
    
    else if (isExpressionNeeded() && isExpressionAllowed())
      setTypeImpl("DERIVED");  //$NON-NLS-1$
    else
      setTypeImpl("ONETOONE");  //$NON-NLS-1$
  }

  protected boolean isSourceAndTargetComplete()
  {
    return (m_lSources.size() == 1 && m_lTargets.size() == 1);
  }

  /**
   * Any shape other than exactly one source and one target counts as needing an expression; for a
   * 1:1 mapping, only differing column types (compared with !=) do.
   */
  protected boolean isExpressionNeeded()
  {
    if (!isSourceAndTargetComplete())
      return true;

    IColumn   source = (IColumn) m_lSources.get(0);
    IColumn   target = (IColumn) m_lTargets.get(0);

    return (source.getType() != target.getType());
  }

  public boolean containsInTargets(IColumn column)
  {
    return m_lTargets.contains(column);
  }

  public int indexInTargets(IColumn column)
  {
    return m_lTargets.indexOf(column);
  }

  /**
   * The changed flag read before updateType is restored afterwards, so switching auto-type on does
   * not by itself leave the mapping marked changed. Switching it off leaves the current type as it
   * is.
   */
  public void setAutoType(boolean bAutoType)
  {
    m_bAutoType = bAutoType;
    if (bAutoType)
    {
      boolean bChanged = isChanged();
      try
      {
        updateType();
      }
      finally
      {
        setChanged(bChanged);
      }
    }
  }

  public boolean isAutoType()
  {
    return m_bAutoType;
  }

  /**
   * Checks run in order: null, DERIVED without expressions allowed, then auto-type mode, so an
   * auto-type mapping rejects even the type it already has. An unchanged type records no undo
   * edit; otherwise the edit stores old and new types before the change is applied.
   */
  public void setType(String sType)
  {
    if (sType == null)
      throw new NullPointerException("Mapping type must not be null");  //$NON-NLS-1$
      
    if ("DERIVED".equals(sType) && !m_bExpressionAllowed)  //$NON-NLS-1$
      throw new IllegalArgumentException("Mapping type can not be DERIVED in mappings that don't allow expressions");  //$NON-NLS-1$

    if (isAutoType())
      throw new UnsupportedOperationException("Mapping type can not be set on an autotype mapping"); //$NON-NLS-1$

    if (m_sType.equals(sType))
    	// mapping already has the same type, just abort
      return;

    if (isUndoSupported())
      undoableEditHappened(new SetTypeUndoable(m_sType, sType));

    setTypeImpl(sType);
  }

  /**
   * Raw setter used by undo, loading and updateType; it fires Mapping:TypeChanged only when the
   * value actually changes.
   */
  protected void setTypeImpl(String sType)
  {
    if (m_sType.equals(sType))
      return;

    m_sType = sType;

    fireModelChangedEvent("Mapping:TypeChanged", null);  //$NON-NLS-1$
  }

  public String getType()
  {
    return m_sType;
  }

  public boolean isOrdinary()
  {
    return "ONETOONE".equals(m_sType) || "DERIVED".equals(m_sType);  //$NON-NLS-1$  //$NON-NLS-2$
  }

  public boolean isSpecial()
  {
    return !isOrdinary();
  }

  /**
   * Returns early when nothing changes (both null, or equals), which happens before the allowed
   * check, so clearing or re-setting on a no-expression mapping never throws. The old expression
   * is queued as deleted and the new one taken off that queue, so undoing back to an earlier
   * expression keeps it from being deleted. Listeners move with the expression before the event
   * and auto-type update.
   */
  public void setExpression(IExpression expression)
  {
    if (m_expression == null)
    {
      if (expression == null)
        return;
    }
    else
    {
      if (m_expression.equals(expression))
        return;
    }

    if (expression != null && !m_bExpressionAllowed)
      throw new IllegalArgumentException("Expression can not be set on a mapping that does not allow expressions"); //$NON-NLS-1$

    if (isUndoSupported())
      undoableEditHappened(new SetExpressionUndoable(m_expression, expression));

    if (m_expression != null)
    {
      addToDeletedObjects(m_expression);
      m_expression.removeNotifyListener(this);
    }

    if (expression != null)
    {
      removeFromDeletedObjects(expression);
      expression.addNotifyListener(this);
    }

    m_expression = expression;

    fireModelChangedEvent("Mapping:ExpressionChanged", expression);  //$NON-NLS-1$
    if (isAutoType())
      updateType();
  }

  public IExpression getExpression()
  {
    return m_expression;
  }
  
  /**
   * Only builds a text expression keyed by this mapping's ID; the caller must still pass it to
   * setExpression to attach it.
   */
  public IExpression createNewExpression()
  {
    return getModel().getObjectFactory().createNewTextExpression(getID());
  }

  public void setExpressionAllowed(boolean bAllowed)
  {
    m_bExpressionAllowed = bAllowed;
  }

  public boolean isExpressionAllowed()
  {
    return m_bExpressionAllowed;
  }

  /**
   * ONETOONE needs exactly one source and one target. DERIVED needs exactly one target plus either
   * no expression with a 1:1 shape or a complete expression. Special types only need any
   * expression present to be complete.
   */
  public boolean isComplete()
  {
    if ("ONETOONE".equals(m_sType))  //$NON-NLS-1$
      return isSourceAndTargetComplete();

    if ("DERIVED".equals(m_sType))  //$NON-NLS-1$
    {
      return (m_lTargets.size() == 1 && (m_expression == null && isSourceAndTargetComplete() || (m_expression != null && m_expression
        .isComplete())));
    }
    else
      return (m_expression == null || m_expression.isComplete());
  }

  /**
   * Adds this mapping's reasons to the superclass list; for ONETOONE several reasons can be added
   * at once, e.g. two targets and zero sources yield both TooManyTargets and MissingSource. A
   * DERIVED mapping without expression is flagged only when it is not 1:1, and one with an
   * expression takes on all of that expression's reasons.
   */
  public List getReasonsIncomplete()
  {
    List  lReasons = super.getReasonsIncomplete();

    if (m_lTargets.size() == 0 && isOrdinary())
      lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.MissingTarget.txt"));  //$NON-NLS-1$

    if ("ONETOONE".equals(m_sType))  //$NON-NLS-1$
    {
      if (m_lTargets.size() > 1)
        lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.TooManyTargets.txt"));  //$NON-NLS-1$

      if (m_lSources.size() == 0)
        lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.OneToOne.MissingSource.txt"));  //$NON-NLS-1$

      if (m_lSources.size() > 1)
        lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.OneToOne.TooManySources.txt"));  //$NON-NLS-1$
    }
    else if ("DERIVED".equals(m_sType))  //$NON-NLS-1$
    {
      if (m_lTargets.size() > 1)
        lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.TooManyTargets.txt"));  //$NON-NLS-1$
      if (m_expression == null)
      {
        if (!isSourceAndTargetComplete())
          lReasons.add(RB.getStringResource("BaseMapping.ReasonIncomplete.Derived.NoExpression.txt"));  //$NON-NLS-1$
      }
      else
        lReasons.addAll(m_expression.getReasonsIncomplete());
    }

    return lReasons;
  }

  /**
   * Returns only the first applicable warning, or null. ONETOONE 1:1 checks a type mismatch
   * (message chosen by whether expressions are allowed) before a source longer than the target.
   * DERIVED without expression runs the same two checks and then always falls back to the
   * NoExpression warning. DERIVED with expression returns its first incomplete reason, then its
   * first warning, then compares column sets.
   */
  public String getWarning()
  {
    if ("ONETOONE".equals(m_sType))  //$NON-NLS-1$
    {
      if (m_lSources.size() == 1 && m_lTargets.size() == 1)
      {
        IColumn   colSource = (IColumn) m_lSources.get(0);
        IColumn   colTarget = (IColumn) m_lTargets.get(0);

        if (colSource.getType() != colTarget.getType())
        {
          if (isExpressionAllowed())
            return MessageFormat.format(RB.getStringResource("BaseMapping.Warning.OneToOne.TypeMismatch.txt"),  //$NON-NLS-1$
              new Object[] {colSource.getName(), colTarget.getName()});
          else
            return MessageFormat.format(RB.getStringResource("BaseMapping.Warning.OneToOneNoExp.TypeMismatch.txt"), new Object[] { colSource.getName(),  //$NON-NLS-1$
                    colTarget.getName() });
              
        }

        if (colSource.getLength() > colTarget.getLength())
          return MessageFormat.format(RB.getStringResource("BaseMapping.Warning.OneToOne.TargetTooShort.txt"),  //$NON-NLS-1$
            new Object[] {colSource.getName(), colTarget.getName()});
      }
    }
    else if ("DERIVED".equals(m_sType))  //$NON-NLS-1$
    {
      if (m_expression == null)
      {
        if (m_lSources.size() == 1 && m_lTargets.size() == 1)
        {
          IColumn colSource = (IColumn)m_lSources.get(0);
          IColumn colTarget = (IColumn)m_lTargets.get(0);   
          if (colSource.getType() != colTarget.getType())
            return MessageFormat.format(RB.getStringResource("BaseMapping.Warning.Derived.TypeMismatch.txt"),  //$NON-NLS-1$
                    new Object[] {colSource.getName(), colTarget.getName()});
            
          if (colSource.getLength() > colTarget.getLength())
            return MessageFormat.format(RB.getStringResource("BaseMapping.Warning.Derived.TargetTooShort.txt"),  //$NON-NLS-1$
                    new Object[] {colSource.getName(), colTarget.getName()});
        }
        return RB.getStringResource("BaseMapping.Warning.Derived.NoExpression.txt"); //$NON-NLS-1$
      }
      else
      {
        if (!m_expression.isComplete())
        {
          List  lReasonsInc = m_expression.getReasonsIncomplete();
          if (!lReasonsInc.isEmpty())
            return (String) lReasonsInc.get(0);
          
        }
        List  warnings = m_expression.getWarnings();
        if (!warnings.isEmpty())
          return (String) warnings.get(0);
        
        // Only IColumn entries among the expression's sources take part; other referenced objects
        // are ignored.
        IObject[] aExpressionColumns = m_expression.getSources();
        List lExpressionColumns = new ArrayList(aExpressionColumns.length);
        {
          for (int iExpressionColumn = 0; iExpressionColumn < aExpressionColumns.length; ++iExpressionColumn)
          {
            if (aExpressionColumns[iExpressionColumn] instanceof IColumn)
              lExpressionColumns.add(aExpressionColumns[iExpressionColumn]);
          }
        }

        IColumn[] aMappingColumns = getSources();
        // Each mapping source must be referenced by the expression and consumes one matching
        // entry; leftovers also mismatch. Example: mapping [A,B] against expression [A] fails on
        // B; against [A,B,C], C remains and fails.
        for (int iMappingColumn = 0; iMappingColumn < aMappingColumns.length; ++iMappingColumn)
        {
          if (!lExpressionColumns.contains(aMappingColumns[iMappingColumn]))
            return RB.getStringResource("BaseMapping.Warning.Derived.ExpressionColumnsMismatch.txt");
          
          lExpressionColumns.remove(aMappingColumns[iMappingColumn]);        
        }
        if (!lExpressionColumns.isEmpty())
          return RB.getStringResource("BaseMapping.Warning.Derived.ExpressionColumnsMismatch.txt");
      }
    }
    
    return null;
  }
  
  /**
   * Calls getWarning to test whether the mapping's own warning is non-empty when the superclass
   * reports none.
   */
  public boolean hasWarnings()
  {
    if (super.hasWarnings())
      return true;
    
    String warning = getWarning();
    return (warning != null && warning.length() > 0);
  }

  /**
   * At most one entry is added here, since getWarning yields a single message.
   */
  public List getWarnings()
  {
    List  warnings = super.getWarnings();
    String warning = getWarning();
    if (warning != null && warning.length() > 0)
      warnings.add(warning);
    return warnings;
  }

  /**
   * Only ordinary types can be dead: no target, or no source and no expression. Special types
   * always return false.
   */
  public boolean isDead()
  {
    if (isOrdinary())
    {
      if (getTargetCount() == 0)
        return true;
      else if (getSourceCount() == 0 && getExpression() == null)
        return true;
    }
    return false;
  }

  /**
   * Includes the expression's changed state, so an edited expression alone makes saveToOMR write
   * the mapping.
   */
  public boolean isChanged()
  {
    if (super.isChanged())
      return true;
    if (m_expression != null)
      return m_expression.isChanged();
    else
      return false;
  }

  public void saveXMLToStream(OutputStream strm) throws IOException
  {
    // serialized via OMR in saveToOMR(omr)
  }

  public void loadXMLFromStream(InputStream strm) throws IOException
  {
    // de-serialized via OMR in loadFromOMR(omr)
  }

  
  /**
   * Skipped entirely when unchanged. The type goes to TransformRole and the column lists are
   * rewritten. A DERIVED expression is cast to ITextExpression and anchored to this FeatureMap
   * before saving. Any other expression is saved and then becomes the only TransformationTargets
   * entry, the list having been cleared first.
   */
  public void saveToOMR(OMRAdapter omr)
    throws MdException, RemoteException
  {
    if (!isChanged())
      return;
    
    super.saveToOMR(omr);
    
    FeatureMap  mdoFM = (FeatureMap) omr.acquireOMRObject(this);
    mdoFM.setTransformRole(getType());

    saveSourcesToOMR(omr, mdoFM);
    saveTargetsToOMR(omr, mdoFM);

    if (m_expression != null)
    {
      if ("DERIVED".equalsIgnoreCase(m_expression.getExpressionType()))  //$NON-NLS-1$
      {
        ((ITextExpression) m_expression).setExpressionAnchor(mdoFM);
        m_expression.saveToOMR(omr);
      }
      else
      {
        List  lTransTargets = mdoFM.getTransformationTargets(false);
        lTransTargets.clear();
        m_expression.saveToOMR(omr);
        lTransTargets.add(omr.acquireOMRObject(m_expression));
      }
    }
  }

  /**
   * Clears the OMR list and re-adds in m_lSources order so the stored order matches the model.
   */
  protected void saveSourcesToOMR(OMRAdapter omr, FeatureMap mdoFM)
    throws MdException, RemoteException
  {
    List  lSources = mdoFM.getFeatureSources(false);
    lSources.clear();
    for (int iSource = 0; iSource < m_lSources.size(); ++iSource)
      lSources.add(omr.acquireOMRObject((IColumn) m_lSources.get(iSource)));
  }

  /**
   * Same clear-and-refill as for sources, keeping target order.
   */
  protected void saveTargetsToOMR(OMRAdapter omr, FeatureMap mdoFM)
    throws MdException, RemoteException
  {
    List  lTargets = mdoFM.getFeatureTargets(false);
    lTargets.clear();
    for (int iTarget = 0; iTarget < m_lTargets.size(); ++iTarget)
      lTargets.add(omr.acquireOMRObject((IColumn)m_lTargets.get(iTarget)));
  }

  /**
   * The type is loaded first because the expression step depends on it: ONETOONE mappings never
   * load one. Lists are cleared and refilled through addSource/addTarget, which also subscribe to
   * the columns, fire events and can record undo edits or recompute the auto type. The final
   * setChanged discards the dirty state those calls produce unless a load step set
   * m_bChangedDuringLoad.
   */
  public void loadFromOMR(OMRAdapter omr)
    throws MdException, RemoteException
  {
    super.loadFromOMR(omr);
    
    m_bChangedDuringLoad = false;
    
    FeatureMap  mdoFM = (FeatureMap) omr.acquireOMRObject(this);
    loadTypeFromOMR(mdoFM);
    m_lSources.clear();
    loadSourcesFromOMR(omr, mdoFM);
    m_lTargets.clear();
    loadTargetsFromOMR(omr, mdoFM);
    if (!"ONETOONE".equals(m_sType))  //$NON-NLS-1$
      loadExpressionFromOMR(omr, mdoFM);
    setChanged(m_bChangedDuringLoad);
  }

  /**
   * Goes through setTypeImpl, so a stored type is accepted without the allowed, auto-type or undo
   * handling of setType.
   */
  protected void loadTypeFromOMR(FeatureMap mdoFM)
    throws RemoteException
  {
    setTypeImpl(mdoFM.getTransformRole());
  }

  /**
   * Each stored OMR Column is mapped to its model IColumn by the adapter and appended in stored
   * order.
   */
  protected void loadSourcesFromOMR(OMRAdapter omr, FeatureMap mdoFM)
    throws RemoteException, MdException
  {
    List  lSources = mdoFM.getFeatureSources();
    
    for (int iSource = 0; iSource < lSources.size(); ++iSource)
    {
      IColumn   source = (IColumn) omr.acquireObject((Column) lSources.get(iSource));
      addSource(source);
    }
  }

  protected void loadTargetsFromOMR(OMRAdapter omr, FeatureMap mdoFM)
    throws RemoteException, MdException
  {
    List  lTargets = mdoFM.getFeatureTargets();
    for (int iTarget = 0; iTarget < lTargets.size(); ++iTarget)
    {
      IColumn   target = (IColumn) omr.acquireObject((Column) lTargets.get(iTarget));
      addTarget(target);
    }
  }

  /**
   * Only a SourceCode object whose metadata type is TextStore (case-insensitive) becomes an
   * expression. setExpression runs before the anchor and load, so the mapping already listens to
   * the expression while it loads; it throws if this mapping does not allow expressions.
   */
  protected void loadExpressionFromOMR(OMRAdapter omr, FeatureMap mdoFM)
    throws RemoteException, MdException
  {
    Text    mdoExpression = mdoFM.getSourceCode();
    if (mdoExpression != null && mdoExpression.getCMetadataType().equalsIgnoreCase("TextStore")) //$NON-NLS-1$
    {

      ITextExpression exp = getObjectFactory().createTextExpression(mdoExpression.getFQID());
      setExpression(exp);
      exp.setExpressionAnchor(mdoFM);
      exp.loadFromOMR(omr);
    }
  }

  /**
   * Also the key under which getOMRLoadTemplateMap finds this object's association list.
   */
  public String getOMRType()
  {
    return "FeatureMap"; //$NON-NLS-1$
  }

  /**
   * Extends the superclass template so a load fetches FeatureSources, FeatureTargets and
   * SourceCode, which the load methods read, plus SubstitutionVariables. The TextStore entry is
   * created when missing so the SourceCode text comes with its PropertySets.
   */
  public Map getOMRLoadTemplateMap()
  {
    Map   map = super.getOMRLoadTemplateMap();
    List  lAssociations = (List) map.get(getOMRType());

    lAssociations.add("FeatureSources"); //$NON-NLS-1$
    lAssociations.add("FeatureTargets"); //$NON-NLS-1$
    lAssociations.add("SourceCode"); //$NON-NLS-1$
    lAssociations.add("SubstitutionVariables"); //$NON-NLS-1$

    lAssociations = (List) map.get("TextStore"); //$NON-NLS-1$
    if (lAssociations == null)
    {
      lAssociations = new ArrayList();
      map.put("TextStore", lAssociations); //$NON-NLS-1$
    }
    
    lAssociations.add("PropertySets"); //$NON-NLS-1$
    
    return map;
  }


  /**
   * Prints "ID:type:sources->targets", with types abbreviated and columns by toString. Example: ID
   * m1, ONETOONE, source A, targets B and C prints "m1:1to1:A->B,C". Each deleteCharAt drops the
   * last separator written; with no sources that is the colon, giving "m1:1to1->B,C".
   */
  public void dump(PrintStream strm)
  {
    StringBuffer  sb = new StringBuffer();

    sb.append(getID());
    sb.append(":");  //$NON-NLS-1$
    sb.append("ONETOONE".equals(m_sType) ? "1to1"    //$NON-NLS-1$  //$NON-NLS-2$
               : "DERIVED".equals(m_sType) ? "Derived"  : m_sType);  //$NON-NLS-1$  //$NON-NLS-2$
    sb.append(":");  //$NON-NLS-1$

    for (int iSource = 0; iSource < m_lSources.size(); ++iSource)
    {
      IColumn   source = (IColumn) m_lSources.get(iSource);
      sb.append(source + ","); //$NON-NLS-1$
    }

    sb.deleteCharAt(sb.length() - 1);
    sb.append("->"); //$NON-NLS-1$

    for (int iTarget = 0; iTarget < m_lTargets.size(); ++iTarget)
    {
      IColumn   target = (IColumn) m_lTargets.get(iTarget);
      sb.append(target + ","); //$NON-NLS-1$
    }

    sb.deleteCharAt(sb.length() - 1);
    strm.println(sb.toString());
  }

  /**
   * Undo removes the column by identity; redo reinserts it at the recorded index. die drops the
   * column reference.
   */
  private class AddSourceUndoable extends AbstractUndoableEdit
  {
    private int     m_iSource;
    private IColumn m_column;

    public AddSourceUndoable(int iSource, IColumn column) 
    { 
      m_iSource = iSource;  
      m_column = column;
    }

    public void undo() 
    { 
      super.undo();  
      removeSource(m_column);
    }

    public void redo() 
    { 
      super.redo(); 
      addSource(m_iSource, m_column);
    }

    public void die() 
    { 
      super.die();  
      m_column = null;
    }
  }

  /**
   * Inverse of AddSourceUndoable: undo reinserts at the index recorded before removal, redo
   * removes again.
   */
  private class RemoveSourceUndoable extends AbstractUndoableEdit
  {
    private int     m_iSource;
    private IColumn m_column;

    public RemoveSourceUndoable(int iSource, IColumn column) 
    { 
      m_iSource = iSource;  
      m_column = column;
    }

    public void undo() 
    { 
      super.undo();  
      addSource(m_iSource, m_column);
    }

    public void redo() 
    { 
      super.redo(); 
      removeSource(m_column);
    }

    public void die() 
    { 
      super.die();  
      m_column = null;
    }
  }

  /**
   * Target counterpart of AddSourceUndoable, reinserting at the recorded target index on redo.
   */
  private class AddTargetUndoable extends AbstractUndoableEdit
  {
    private int     m_iTarget;
    private IColumn m_column;

    public AddTargetUndoable(int iTarget, IColumn column) 
    { 
      m_iTarget = iTarget;  
      m_column = column;
    }

    public void undo() 
    { 
      super.undo();  
      removeTarget(m_column);
    }

    public void redo() 
    { 
      super.redo(); 
      addTarget(m_iTarget, m_column);
    }

    public void die() 
    { 
      super.die();  
      m_column = null;
    }
  }

  /**
   * Target counterpart of RemoveSourceUndoable.
   */
  private class RemoveTargetUndoable extends AbstractUndoableEdit
  {
    private int     m_iTarget;
    private IColumn m_column;

    public RemoveTargetUndoable(int iTarget, IColumn column) 
    { 
      m_iTarget = iTarget;  
      m_column = column;
    }

    public void undo() 
    { 
      super.undo();  
      addTarget(m_iTarget, m_column);
    }

    public void redo() 
    { 
      super.redo(); 
      removeTarget(m_column);
    }

    public void die() 
    { 
      super.die();  
      m_column = null;
    }
  }

  /**
   * Replays through setTypeImpl, so undo and redo work even after the mapping has switched to
   * auto-type.
   */
  private class SetTypeUndoable extends AbstractUndoableEdit
  {
    private String  m_sOldType;
    private String  m_sNewType;
    

    public SetTypeUndoable(String sOldType, String sNewType) 
    { 
      m_sOldType = sOldType;  
      m_sNewType = sNewType;
    }

    public void undo() 
    { 
      super.undo();  
      setTypeImpl(m_sOldType);
    }

    public void redo() 
    { 
      super.redo(); 
      setTypeImpl(m_sNewType);
    }
  }

  /**
   * Replays through setExpression, so the listener swap and deleted-objects bookkeeping happen
   * again on each undo and redo.
   */
  private class SetExpressionUndoable extends AbstractUndoableEdit
  {
    private IExpression m_oldExpression;
    private IExpression m_newExpression;
    

    public SetExpressionUndoable(IExpression oldExpression, IExpression newExpression) 
    { 
      m_oldExpression = oldExpression;  
      m_newExpression = newExpression;
    }

    public void undo() 
    { 
      super.undo();  
      setExpression(m_oldExpression);
    }

    public void redo() 
    { 
      super.redo(); 
      setExpression(m_newExpression);
    }
  }
  
  /**
   * Recorded twice per replace, with opposite flags, so undo or redo raises m_bReplacing around
   * the replayed column swap and lowers it afterwards.
   */
  private class SetReplacingUndoable extends AbstractUndoableEdit
  {
    private boolean m_bSetOnUndo;
    
    public SetReplacingUndoable(boolean bSetOnUndo)
    {
      m_bSetOnUndo = bSetOnUndo;
    }
    
    public void undo()
    {
      super.undo();
      m_bReplacing = m_bSetOnUndo;
    }
    
    public void redo()
    {
      super.redo();
      m_bReplacing = !m_bSetOnUndo;
    }
  }

  /**
   * DERIVED always needs a mapping. ONETOONE needs one only when a source column belongs to
   * sourceTable and the first target differs from it by name (see isMappingRename), length,
   * format, informat or label. Special types, and sources from other tables, give false.
   */
  public boolean isMappingNeeded(boolean quoting, ITable sourceTable)
  {
  	  if ("DERIVED".equals(getType()))  //$NON-NLS-1$
	    return true;
	  if ("ONETOONE".equals(getType()))  //$NON-NLS-1$
	  {
	     IColumn sourceColumn = findSourceTableColumnInMapping(sourceTable);
	  	  if (sourceColumn != null) // mapping belongs to this table
	  	  {
	  	  	  IColumn targetColumn = getTargets()[0];
	  	      return (this.isMappingRename(quoting, sourceTable) ||
	  	      		targetColumn.getLength() != sourceColumn.getLength() ||
	  	      		(targetColumn.getFormat() != "" && 
	  	      				!targetColumn.equalsFormat(sourceColumn)) ||
	  	      		(targetColumn.getInformat() != "" && 
	  	      				!targetColumn.equalsInformat(sourceColumn))||
	  	      		(targetColumn.getDescription() != "" && !targetColumn.equalsLabel(sourceColumn)));
	  	      		
	  	  }
	  }
	  return false;
  }

  /**
   * Returns the first source whose table is sourceTable by reference, or null.
   */
  public IColumn findSourceTableColumnInMapping(ITable sourceTable)
  {	    	 
	  IColumn[] sources = getSources();
	  for (int i = 0;i<sources.length;i++)
	  {
		  if (sources[i].getTable() == sourceTable)
		  {
			  return sources[i];
		  }  
	  }
	  return null;
  }

  /**
   * Name comparison is exact when quoting and case-insensitive otherwise: "id" vs "ID" is a rename
   * with quoting but not without. A length difference also counts when the target length is
   * positive: 8 vs 10 counts, 8 vs 0 does not.
   */
  public boolean isMappingRename(boolean quoting, ITable sourceTable)
  {
	  boolean rename = false;
	  if ("ONETOONE".equals(getType()))  //$NON-NLS-1$
	  {
		  IColumn sourceColumn = findSourceTableColumnInMapping(sourceTable);
		  if (sourceColumn != null) // mapping belongs to this table
		  {
		  	  IColumn targetColumn = getTargets()[0];
		  	  String  sName  = quoting ? sourceColumn.getName() : sourceColumn.getName().toUpperCase();
			  String tName = quoting ? targetColumn.getName() : targetColumn.getName().toUpperCase();
 			  if (!sName.equals(tName) ||
			  		  (targetColumn.getLength() != sourceColumn.getLength() && targetColumn.getLength() > 0))
			  {
				  rename = true;
			  }	  	            	  		        
		  }
	  }
	  return rename;    	  	
  }

}
