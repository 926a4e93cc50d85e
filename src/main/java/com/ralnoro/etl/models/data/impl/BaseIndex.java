package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.AbstractSecondaryAttributeHelper;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.Index;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base implementation of {@link IIndex}.
 */
public class BaseIndex extends AbstractPersistableObject implements IIndex
{
	/**
	 * Each flag setter records an undoable edit before it changes the field and fires an event
	 * only when the value really changes, so setting the same value twice adds nothing to the undo
	 * history.
	 */
	private boolean			m_bClustered;
	private boolean			m_bNoMissingValues;
	private boolean			m_bUnique;
	private boolean			m_bPrimary;
	/**
	 * Column list for the index. Adding or removing a column fires the "Index:ColumnAdded" or
	 * "Index:ColumnRemoved" event.
	 */
	private ModelList		m_lColumns		= new ModelList(this,
														new String[] { "Index:ColumnAdded", //$NON-NLS-1$
																"Index:ColumnRemoved" }, //$NON-NLS-1$
														ModelList.SAVE_REFERENCES_ONLY, IColumn.class);
	private List			m_lProperties;
	/**
	 * Keeps the owning table and this index in step. Setting the table also adds this index to
	 * that table's index list and removes it from the old table's list.
	 */
	private SetTableHelper	m_helper		= new SetTableHelper();

	/**
	 * Creates a new instance of BaseIndex.
	 * 
	 * @param sID the instance ID.
	 * @param model the model to which this object belongs.
	 */
	public BaseIndex(String sID, IModel model)
	{
		super(sID, model);
		m_lProperties = new ArrayList();
	}

	/**
	 * Sets the table of where this index belongs.
	 * 
	 * @param tbl the table of where this index belongs.
	 */
	public void setTable(IPhysicalTable tbl)
	{
		m_helper.set(tbl);
	}

	/**
	 * Gets the table of where this index belongs.
	 * 
	 * @return the table of where this index belongs.
	 */
	public IPhysicalTable getTable()
	{
		return (IPhysicalTable) m_helper.get();
	}

	/**
	 * Sets whether this index has a clustered value.
	 * 
	 * @param bClustered whether this index has a clustered value.
	 */
	public void setClustered(boolean bClustered)
	{
		// The early equality check keeps an undo or redo from recording a second edit, because
		// replaying the same value does nothing here.
		if (m_bClustered != bClustered)
		{
			// The edit captures the old value before the field is overwritten. Reordering these
			// lines would make undo restore the new value.
			if (isUndoSupported())
				undoableEditHappened(new SetClusteredUndoable(m_bClustered, bClustered));
			m_bClustered = bClustered;
			fireModelChangedEvent("Index:ClusterChanged", null); //$NON-NLS-1$
		}
	}

	/**
	 * Returns whether this index has a clustered value.
	 * 
	 * @return whether this index has a clustered value.
	 */
	public boolean isClustered()
	{
		return m_bClustered;
	}

	/**
	 * Sets whether this index has a no missing values.
	 * 
	 * @param bNoMissingValues whether this index has a no missing values.
	 */
	public void setNoMissingValues(boolean bNoMissingValues)
	{
		if (m_bNoMissingValues != bNoMissingValues)
		{
			if (isUndoSupported())
				undoableEditHappened(new SetNoMissingValuesUndoable(	m_bNoMissingValues,
																	bNoMissingValues));
			m_bNoMissingValues = bNoMissingValues;
			fireModelChangedEvent("Index:NoMissingValuesChanged", null); //$NON-NLS-1$
		}
	}

	/**
	 * Returns whether this index has a no missing values.
	 * 
	 * @return whether this index has a no missing values.
	 */
	public boolean isNoMissingValues()
	{
		return m_bNoMissingValues;
	}

	/**
	 * Sets whether this index has a unique value.
	 * 
	 * @param bUnique whether this index has a unique value.
	 */
	public void setUnique(boolean bUnique)
	{
		if (m_bUnique != bUnique)
		{
			if (isUndoSupported())
				undoableEditHappened(new SetUniqueUndoable(m_bUnique, bUnique));
			m_bUnique = bUnique;
			fireModelChangedEvent("Index:UniqueChanged", null); //$NON-NLS-1$
		}
	}

	/**
	 * Returns whether this index has a unique value.
	 * 
	 * @return whether this index has a unique value.
	 */
	public boolean isUnique()
	{
		return m_bUnique;
	}

	/**
	 * Sets whether this index has a primary value.
	 * 
	 * @param bPrimary whether this index has a primary value.
	 */
	public void setPrimary(boolean bPrimary)
	{
		if (m_bPrimary != bPrimary)
		{
			if (isUndoSupported())
				undoableEditHappened(new SetPrimaryUndoable(m_bPrimary, bPrimary));
			m_bPrimary = bPrimary;
			fireModelChangedEvent("Index:PrimaryChanged", null); //$NON-NLS-1$
		}
	}

	/**
	 * Returns whether this index has a primary value.
	 * 
	 * @return whether this index has a primary value.
	 */
	public boolean isPrimary()
	{
		return m_bPrimary;
	}

	/** {@inheritDoc} */
	public boolean isComplete()
	{
		// An index is complete only when it has at least one column and belongs to a table.
		return super.isComplete() && !getColumnsList().isEmpty() && getTable() != null;
	}

	/** {@inheritDoc} */
	public List getReasonsIncomplete()
	{
		List reasons = super.getReasonsIncomplete();
		IPhysicalTable table = getTable();
		if (table == null)
			reasons.add(MessageFormat.format(RB.getStringResource("BaseIndex.NoTableDefined.msg.txt"), //$NON-NLS-1$
												getName()));
		// The missing-columns reason is only reported once a table exists, because its message
		// needs the table name. An index with no table and no columns therefore gives just one
		// reason.
		if (table != null && getColumnsList().isEmpty())
			reasons.add(MessageFormat.format(RB.getStringResource("BaseIndex.NoColumns.msg.txt"), //$NON-NLS-1$
												getName(), table.getName()));
		return reasons;
	}

	/** {@inheritDoc} */
	public void copy(IIndex index)
	{
		// All the setter calls are grouped into one compound edit, so a single undo reverts the
		// whole copy. The finally block closes the group even if a setter throws.
		startCompoundUndoable();
		try
		{
			index.setDescription(getDescription());
			index.setName(getName());
			index.setClustered(isClustered());
			index.setNoMissingValues(isNoMissingValues());
			// The primary flag and the columns are not copied. Only the description, name,
			// clustered, no-missing and unique values go to the target index.
			index.setUnique(isUnique());
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * Gets the IColumns of this index.
	 * 
	 * @return the IColumns of this index.
	 */
	public IColumn[] getColumns()
	{
		return (IColumn[]) m_lColumns.toArray(new IColumn[m_lColumns.size()]);
	}

	/**
	 * Gets the IColumns of this index.
	 * 
	 * @return the IColumns of this index.
	 */
	public List getColumnsList()
	{
		return m_lColumns;
	}

	/**
	 * Returns the IProperties of this index.
	 * 
	 * @return the IProperties of this index.
	 */
	public IProperty[] getProperties()
	{
		return (IProperty[]) m_lProperties.toArray(new IProperty[m_lProperties.size()]);
	}

	/**
	 * Returns the IProperties of this index.
	 * 
	 * @return the IProperties of this index.
	 */
	public List getPropertyList()
	{
		return m_lProperties;
	}

	/** {@inheritDoc} */
	public String getOMRType()
	{
		return "Index"; //$NON-NLS-1$
	}

	/** {@inheritDoc} */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// Unchanged objects are skipped. The changed flag is cleared only after columns are
		// written, so a failed save leaves the object marked as changed.
		if (!isChanged())
			return;

		super.saveToOMR(omr);
		Index mdoIndex = (Index) omr.acquireOMRObject(this);

		mdoIndex.setIndexName(getName());
		// The metadata stores these flags as integers: 1 means true and 0 means false.
		mdoIndex.setIsClustered(m_bClustered ? 1 : 0);
		mdoIndex.setIsNoMiss(m_bNoMissingValues ? 1 : 0);
		mdoIndex.setIsUnique(m_bUnique ? 1 : 0);

		// Primary has no direct attribute on the metadata Index, so it is stored as a named
		// boolean option.
		saveBooleanOptionToOMR(omr, "Primary", isPrimary()); //$NON-NLS-1$

		m_lColumns.saveToOMR(omr, mdoIndex.getColumns(false));

		setChanged(false);
	}

	/** {@inheritDoc} */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);
		Index mdoIndex = (Index) omr.acquireOMRObject(this);

		// The flags are assigned directly rather than through the setters, so loading records no
		// undo edits and fires no events. Any stored value other than 1 loads as false.
		m_bClustered = mdoIndex.getIsClustered() == 1;
		m_bNoMissingValues = mdoIndex.getIsNoMiss() == 1;
		m_bUnique = mdoIndex.getIsUnique() == 1;

		// Unlike the other flags, primary goes through its setter and can record an undo edit.
		// setChanged(false) at the end clears the changed state again.
		setPrimary(loadBooleanOptionFromOMR(omr,
											"Primary", //$NON-NLS-1$
											false));

		m_lColumns.loadFromOMR(omr, mdoIndex.getColumns());

		List options = mdoIndex.getProperties();
		int sizeOptions = options.size();
		// Properties are appended and the list is never cleared first, so loading the same object
		// twice would duplicate its entries.
		for (int i = 0; i < sizeOptions; i++)
		{
			Property prop = (Property) options.get(i);
			IPersistableObject p = (IPersistableObject) omr.acquireObject(prop);
			m_lProperties.add(p);
		}
		setChanged(false);
	}

	/**
	 * Returns the map for use during OMR loading.
	 * 
	 * @return the map for use during OMR loading.
	 */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List) map.get("Index"); //$NON-NLS-1$
		// Adds the Columns association to the Index load template, so columns come back in the
		// same request. The map must already contain an "Index" entry, or this line throws
		// NullPointerException.
		lAssociations.add("Columns"); //$NON-NLS-1$
		return map;
	}

	/**
	 * Implement setTable using AbstractSecondaryAttributeHelper.
	 */
	private class SetTableHelper extends AbstractSecondaryAttributeHelper
	{
		public SetTableHelper()
		{
			super(BaseIndex.this);
		}

		protected void addTo(IObject primary)
		{
			((IPhysicalTable) primary).getIndexesList().add(BaseIndex.this);
		}

		protected void removeFrom(IObject primary)
		{
			((IPhysicalTable) primary).getIndexesList().remove(BaseIndex.this);
		}
	}

	/**
	 * Each undoable calls the public setter, which checks the flag and fires the change event
	 * again. While undo support is on, that setter may also record a new edit.
	 */
	private class SetClusteredUndoable extends AbstractUndoableEdit
	{
		private boolean	m_oldClustered;
		private boolean	m_newClustered;

		public SetClusteredUndoable(boolean oldClustered, boolean newClustered)
		{
			m_oldClustered = oldClustered;
			m_newClustered = newClustered;
		}

		/** {@inheritDoc} */
		public void undo()
		{
			super.undo();
			setClustered(m_oldClustered);
		}

		/** {@inheritDoc} */
		public void redo()
		{
			super.redo();
			setClustered(m_newClustered);
		}
	}

	private class SetNoMissingValuesUndoable extends AbstractUndoableEdit
	{
		private boolean	m_oldNoMissingValues;
		private boolean	m_newNoMissingValues;

		public SetNoMissingValuesUndoable(	boolean oldNoMissingValues,
											boolean newNoMissingValues)
		{
			m_oldNoMissingValues = oldNoMissingValues;
			m_newNoMissingValues = newNoMissingValues;
		}

		/** {@inheritDoc} */
		public void undo()
		{
			super.undo();
			setNoMissingValues(m_oldNoMissingValues);
		}

		/** {@inheritDoc} */
		public void redo()
		{
			super.redo();
			setNoMissingValues(m_newNoMissingValues);
		}
	}

	private class SetUniqueUndoable extends AbstractUndoableEdit
	{
		private boolean	m_oldUnique;
		private boolean	m_newUnique;

		public SetUniqueUndoable(boolean oldUnique, boolean newUnique)
		{
			m_oldUnique = oldUnique;
			m_newUnique = newUnique;
		}

		/** {@inheritDoc} */
		public void undo()
		{
			super.undo();
			setUnique(m_oldUnique);
		}

		/** {@inheritDoc} */
		public void redo()
		{
			super.redo();
			setUnique(m_newUnique);
		}
	}

	private class SetPrimaryUndoable extends AbstractUndoableEdit
	{
		private boolean	m_oldPrimary;
		private boolean	m_newPrimary;

		public SetPrimaryUndoable(boolean oldPrimary, boolean newPrimary)
		{
			m_oldPrimary = oldPrimary;
			m_newPrimary = newPrimary;
		}

		/** {@inheritDoc} */
		public void undo()
		{
			super.undo();
			setPrimary(m_oldPrimary);
		}

		/** {@inheritDoc} */
		public void redo()
		{
			super.redo();
			setPrimary(m_newPrimary);
		}
	}
}
