/*
 * Models a unique key on a physical table: an ordered list of column references, a primary flag,
 * and the owning table, which a helper sets while keeping the table's own key list in step.
 * Primary-flag changes are recorded as undoable edits and announced as model events. Persistence
 * maps onto a UniqueKey metadata object: saveToOMR writes only when the key is marked changed, and
 * loadFromOMR reads the flag and columns and then clears that mark. Foreign keys that reference
 * this key are not stored here; loadForeignKeysFromOMR reads them fresh from metadata and merges
 * in the added and removed lists kept in memory.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.AbstractSecondaryAttributeHelper;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.UniqueKey;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The base implementation of {@link IKey}
 */
public class BaseKey extends AbstractPersistableObject implements IKey
{
	/**
	 * saveToOMR and loadFromOMR write and read this list through the KeyedColumns association of
	 * the UniqueKey.
	 */
	private ModelList	m_lColumns	= new ModelList(this, new String[] { "Key:ColumnAdded", //$NON-NLS-1$
																"Key:ColumnRemoved" }, //$NON-NLS-1$
														ModelList.SAVE_REFERENCES_ONLY, IColumn.class);
	private boolean		m_bPrimary;
	/**
	 * Pending foreign-key changes held only in memory; each add method first takes the key out of
	 * the other list, so the latest call decides which list holds it.
	 */
	private List		m_lAddedForeignKeys;
	private List		m_lRemovedForeignKeys;
	private SetTableHelper	m_helper	= new SetTableHelper();

	/**
	 * Instantiates a BaseKey.
	 * 
	 * @param sID the ID.
	 * @param model the model to which this object belongs.
	 */
	public BaseKey(String sID, IModel model)
	{
		super(sID, model);
		m_lAddedForeignKeys = new ArrayList();
		m_lRemovedForeignKeys = new ArrayList();
	}


	/** {@inheritDoc} */
	public void setPrimary(boolean bPrimary)
	{
		// Setting the current value again records no undo edit and fires no event.
		if (m_bPrimary != bPrimary)
		{
			// The edit is built before the field changes, so it captures the old value.
			if (isUndoSupported())
				undoableEditHappened(new SetPrimaryUndoable(m_bPrimary, bPrimary));
			m_bPrimary = bPrimary;
			fireModelChangedEvent("Key:PrimaryChanged", null); //$NON-NLS-1$
		}
	}

	/** {@inheritDoc} */
	public boolean isPrimary()
	{
		return m_bPrimary;
	}

	/** {@inheritDoc} */
	public void setTable(IPhysicalTable table)
	{
		m_helper.set(table);
	}

	/** {@inheritDoc} */
	public IPhysicalTable getTable()
	{
		return (IPhysicalTable) m_helper.get();
	}

	/** {@inheritDoc} */
	public IColumn[] getColumns()
	{
		return (IColumn[]) m_lColumns.toArray(new IColumn[m_lColumns.size()]);
	}

	/** {@inheritDoc} */
	public List getColumnsList()
	{
		return m_lColumns;
	}

	public void addForeignKeyToAddedList(IForeignKey fKey)
	{
		// Only one entry is removed, and the add below is unconditional, so repeated calls can
		// leave duplicates; loadForeignKeysFromOMR's contains checks keep them out of its result.
		if (m_lRemovedForeignKeys.contains(fKey))
			m_lRemovedForeignKeys.remove(fKey);
		m_lAddedForeignKeys.add(fKey);
	}

	public void addForeignKeyToRemovedList(IForeignKey fKey)
	{
		if (m_lAddedForeignKeys.contains(fKey))
			m_lAddedForeignKeys.remove(fKey);
		m_lRemovedForeignKeys.add(fKey);
	}

	/** {@inheritDoc} */
	public IForeignKey[] loadForeignKeysFromOMR() throws MdException, RemoteException
	{
		List lForeignKeys = new ArrayList();

		// Return a list of all the FKs defined in the metadata, plus any that
		// have been added to or removed from the metadata.
		OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(), "loadForeignKeysFromOMR"); //$NON-NLS-1$
		try
		{
			// Uses a temporary adapter of its own rather than one passed in, and disposes it
			// before the merge.
			UniqueKey mdoUK = (UniqueKey) omr.acquireOMRObject(this);
			List alKeys = mdoUK.getForeignKeys(true);
			for (int iKey = 0; iKey < alKeys.size(); iKey++)
			{
				ForeignKey mdoFK = (ForeignKey) alKeys.get(iKey);
				DataTable mdoTable = mdoFK.getTable();
				// The table is acquired first with its load template, so the foreign key is
				// acquired after its table's model object exists.
				if (mdoTable != null)
				{
					// Acquire the foreign key's table using its load template
					omr.acquireObjectUsingTemplate(mdoTable);
				}
				IForeignKey fKey = (IForeignKey) omr.acquireObject(mdoFK);
				lForeignKeys.add(fKey);
			}
		}
		finally
		{
			// Runs even when a metadata call throws; the merge steps below use only the in-memory
			// lists.
			omr.dispose();
		}
		// Add any added FKs into this list (makes sure they won't be added twice).
		for (int iKey = 0; iKey < m_lAddedForeignKeys.size(); iKey++)
		{
			if (!lForeignKeys.contains(m_lAddedForeignKeys.get(iKey)))
				lForeignKeys.add(m_lAddedForeignKeys.get(iKey));
		}

		// Add any removed FKs into this list (makes sure they won't be added twice).
		for (int iKey = 0; iKey < m_lRemovedForeignKeys.size(); iKey++)
		{
			// Removed keys are returned too, not filtered out, so the array is the union of
			// stored, added and removed keys, with no pending key repeated.
			if (!lForeignKeys.contains(m_lRemovedForeignKeys.get(iKey)))
				lForeignKeys.add(m_lRemovedForeignKeys.get(iKey));
		}

		return (IForeignKey[]) lForeignKeys.toArray(new IForeignKey[0]);
	}

	/** {@inheritDoc} */
	public boolean isComplete()
	{
		// A key is incomplete until it has at least one column and a table.
		return super.isComplete() && !m_lColumns.isEmpty() && getTable() != null;
	}

	/** {@inheritDoc} */
	public List getReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();
		// Each missing part adds its own message, so a key with no columns and no table reports
		// two reasons.
		if (m_lColumns.isEmpty())
			lReasons.add(RB.getStringResource("BaseKey.IncompleteMissingColumns.msg.txt")); //$NON-NLS-1$
		if (getTable() == null)
			lReasons.add(RB.getStringResource("BaseKey.IncompleteMissingTable.msg.txt")); //$NON-NLS-1$
		return lReasons;
	}

	/** {@inheritDoc} */
	public String getOMRType()
	{
		return "UniqueKey"; //$NON-NLS-1$
	}

	/** {@inheritDoc} */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		// An unchanged key writes nothing, not even its columns.
		if (!isChanged())
			return;

		super.saveToOMR(omr);
		UniqueKey mdoKey = (UniqueKey) omr.acquireOMRObject(this);

		// The flag is stored as the integer 1 or 0.
		mdoKey.setIsPrimary(m_bPrimary ? 1 : 0);

		m_lColumns.saveToOMR(omr, mdoKey.getKeyedColumns(false));

		setChanged(false);
	}

	/** {@inheritDoc} */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
	{
		super.loadFromOMR(omr);
		UniqueKey mdoKey = (UniqueKey) omr.acquireOMRObject(this);

		// Assigns the field directly instead of calling setPrimary, so loading records no undo
		// edit and fires no event; any stored value other than 1 reads as false.
		m_bPrimary = mdoKey.getIsPrimary() == 1;
		m_lColumns.loadFromOMR(omr, mdoKey.getKeyedColumns());
		setChanged(false);
	}

	/** {@inheritDoc} */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List) map.get("UniqueKey"); //$NON-NLS-1$
		// Adds the association whose columns loadFromOMR reads through getKeyedColumns.
		lAssociations.add("KeyedColumns"); //$NON-NLS-1$
		return map;
	}

	/** {@inheritDoc} */
	public void copy(IKey key)
	{
		// Groups the three setter calls into one compound edit so a single undo reverts them all;
		// columns and table are not copied.
		startCompoundUndoable();
		try
		{
			key.setDescription(getDescription());
			key.setName(getName());
			key.setPrimary(isPrimary());
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * Implement setTable using AbstractSecondaryAttributeHelper.
	 */
	private class SetTableHelper extends AbstractSecondaryAttributeHelper
	{
		public SetTableHelper()
		{
			super(BaseKey.this);
		}

		/**
		 * Called by the helper to add this key to, or remove it from, a table's key list.
		 */
		protected void addTo(IObject primary)
		{
			((IPhysicalTable) primary).getKeysList().add(BaseKey.this);
		}

		protected void removeFrom(IObject primary)
		{
			((IPhysicalTable) primary).getKeysList().remove(BaseKey.this);
		}
	}

	/**
	 * Holds both values so undo and redo each reapply one of them through setPrimary, which fires
	 * the change event.
	 */
	private class SetPrimaryUndoable extends AbstractUndoableEdit
	{
		private boolean	m_oldPrimary;
		private boolean	m_newPrimary;

		/**
		 * Creates a new instance of SetPrimaryUndoable.
		 * 
		 * @param oldPrimary the old primary value.
		 * @param newPrimary the new primary value.
		 */
		public SetPrimaryUndoable(boolean oldPrimary, boolean newPrimary)
		{
			m_oldPrimary = oldPrimary;
			m_newPrimary = newPrimary;
		}

		/** {@inheritDoc} */
		public void undo()
		{
			// AbstractUndoableEdit.undo throws CannotUndoException when the edit cannot be undone,
			// so the value changes only on a permitted undo.
			super.undo();
			BaseKey.this.setPrimary(m_oldPrimary);
		}

		/** {@inheritDoc} */
		public void redo()
		{
			super.redo();
			BaseKey.this.setPrimary(m_newPrimary);
		}
	}
}
