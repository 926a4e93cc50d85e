/*
 * Models a foreign key as a list of column pairs, each linking a column of the key's own table to
 * a column of a partner key, with undo support and persistence to a remote metadata repository.
 * Each mutator validates its input, records an undoable edit when undo is supported, changes the
 * pair list and then fires a model-changed event. Setting the partner key clears every pair and
 * moves this object's notify listener to the new key, so deleting the partner key later clears it.
 * saveToOMR writes the partner key, keyed columns and fresh key associations, deleting the
 * associations remembered from the previous load or save, while loadFromOMR rebuilds the pairs
 * from stored associations or, failing that, by column position. The owning table is held through
 * a helper whose hooks add this key to, or remove it from, that table's foreign-key list.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.AbstractSecondaryAttributeHelper;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.ForeignKey;
import com.ralnoro.metadata.remote.KeyAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.UniqueKey;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Default implementation of IForeignKey. This class maintains a partner key and
 * a list of column pairs. Each column pair has a partner column and a key
 * column. The partner column is part of the partner key's list of columns, and
 * the key column is part of this foreign key's table's list of columns.
 *
 */
public class BaseForeignKey extends AbstractPersistableObject implements
		IForeignKey {
	/**
	 * Null until set; while set, this object is registered as its notify listener.
	 */
	private IKey m_partnerKey;
	/**
	 * Pairs in the order they were added. Pairs built by loadFromOMR skip validation, so they can
	 * hold a null partner column.
	 */
	private List m_lColumnPairs = new ArrayList();
	/**
	 * Fully qualified IDs of the key associations last written or read; saveToOMR and
	 * deleteFromOMR delete these from the repository.
	 */
	private List m_lOldKAs = new ArrayList();
	private SetTableHelper m_helper = new SetTableHelper();

	public BaseForeignKey(String sID, IModel model) {
		super(sID, model);
	}

	public IKey getPartnerKey() {
		return m_partnerKey;
	}

	public void setPartnerKey(IKey partnerKey) {
		// Identity check: passing the current key records no edit, fires no event and keeps the
		// existing pairs.
		if(partnerKey == m_partnerKey) {
			return;
		}
		setPartnerKeyImpl(partnerKey);
	}
	/**
	 * Runs between startCompoundUndoable and endCompoundUndoable, and the finally block makes sure
	 * the end call happens even when a step throws. Pairs are removed first because they refer to
	 * columns of the old partner key.
	 */
	private void setPartnerKeyImpl(IKey partnerKey) {
		startCompoundUndoable();
		try {
			// disassociate with all current key columns
			removeAllKeyColumns();
			
			// release listener on old partner key
			if (m_partnerKey != null) {
				// Detaching first means a later deletion of the old key no longer clears this
				// foreign key.
				m_partnerKey.removeNotifyListener(this);
			}

			// add undoable
			if (isUndoSupported()) {
				// Built before the field is overwritten so that it captures the old key.
				undoableEditHappened(new SetPartnerKeyUndoable(m_partnerKey,
						partnerKey));
			}

			// set the new partner key
			m_partnerKey = partnerKey;

			// add listener on new partner key
			if (m_partnerKey != null) {
				m_partnerKey.addNotifyListener(this);
			}
			// The event carries the new key, which may be null.
			fireModelChangedEvent("ForeignKey:PartnerKeyChanged",partnerKey);
		} finally {
			endCompoundUndoable();
		}
	}
	/**
	 * Returns the partner key after making sure its table is loaded. It returns null when no key
	 * is set and returns the key unchanged when its table is already present. Otherwise it fetches
	 * the repository unique key and its table through a temporary adapter and returns null when
	 * the repository key has no table.
	 */
	public IKey loadPartnerKeyFromOMR() throws MdException, RemoteException {
		if (m_partnerKey == null) {
			//not set
			return null;
		}
		if (m_partnerKey.getTable() != null) {
			//already loaded
			return m_partnerKey;
		}
		
		// load the columns for the partner key's table
		OMRAdapter omr = new OMRAdapter(getModel(), Workspace.getMdFactory(),"loadPartnerKeyFromOMR");
		try {
			UniqueKey mdoUK = (UniqueKey) omr.acquireOMRObject(m_partnerKey);
			DataTable mdoTable = mdoUK.getTable();
			if (mdoTable == null) {
				return null;
			}
			omr.acquireObjectUsingTemplate(mdoTable);
		} finally {
			// Runs on both returns and on exceptions, so the temporary adapter is always disposed.
			omr.dispose();
		}
		
		return m_partnerKey;
	}
	
	public void setTable(IPhysicalTable table) {
		// The helper keeps the table's foreign-key list in step through addTo and removeFrom.
		m_helper.set(table);
	}

	public IPhysicalTable getTable() {
		return (IPhysicalTable) m_helper.get();
	}

	public IColumn[] getColumns() {
		List lForeignKeyColumns = getColumnsList();
		return (IColumn[]) lForeignKeyColumns
				.toArray(new IColumn[lForeignKeyColumns.size()]);
	}

	/**
	 * Builds a new list of key columns in pair order and skips pairs whose key column is null.
	 * Changing the returned list does not change the pairs.
	 */
	public List getColumnsList() {
		if (m_lColumnPairs != null) {
			List lColumns = new ArrayList(m_lColumnPairs.size());
			for (int iPair = 0; iPair < m_lColumnPairs.size(); iPair++) {
				ColumnPair pair = (ColumnPair) m_lColumnPairs.get(iPair);
				if (pair.m_keyColumn != null) {
					lColumns.add(pair.m_keyColumn);
				}
			}

			return lColumns;
		}

		return new ArrayList();
	}

	/**
	 * Checks run in order: non-null arguments, partner key set, partner column in the partner key,
	 * table set, key column in the table, then no duplicates on either side. Example: with partner
	 * columns A and B, after adding (A, X), adding (A, Y) fails the partner check and adding (B,
	 * X) fails the key-column check.
	 */
	public void addKeyColumn(IColumn partnerColumn, IColumn keyColumn) {
		if (partnerColumn == null) {
			throw new IllegalArgumentException("Partner column can not be null");
		}
		if (keyColumn == null) {
			throw new IllegalArgumentException("Key column can not be null");
		}
		if (m_partnerKey == null) {
			throw new IllegalStateException(
					"Partner key must be set on a foreign key before columns may be added");
		}
		if (!m_partnerKey.getColumnsList().contains(partnerColumn)) {
			throw new IllegalArgumentException(
					"Partner column is not in partner key");
		}
		if (getTable() == null) {
			throw new IllegalStateException(
					"Table must be set on foreign key before columns can be added");
		}
		if (!getTable().containsColumn(keyColumn)) {
			throw new IllegalArgumentException(
					"Key column must be in foreign key's table's columns");
		}
		if (getKeyColumn(partnerColumn) != null) {
			throw new IllegalArgumentException(
					"A key column has already been added for the partner column");
		}
		if (getPartnerKeyColumn(keyColumn) != null) {
			throw new IllegalArgumentException(
					"The key column has already been added to the key");
		}
		addKeyColumnImpl(partnerColumn, keyColumn);
	}
	/**
	 * Adds without validation; loadFromOMR and the undo and redo of add and remove edits rely on
	 * this.
	 */
	private void addKeyColumnImpl(IColumn partnerColumn, IColumn keyColumn) {
		if (isUndoSupported()) {
			undoableEditHappened(new AddKeyColumnUndoable(partnerColumn,
					keyColumn));
		}		
		m_lColumnPairs.add(new ColumnPair(partnerColumn, keyColumn));
		fireModelChangedEvent("ForeignKey:ColumnAdded",keyColumn,partnerColumn);
	}

	/**
	 * When the partner column has no pair yet, this delegates to addKeyColumn, which also checks
	 * that the partner key is set and contains the partner column. Otherwise it swaps the key
	 * column of the existing pair.
	 */
	public void replaceKeyColumn(IColumn partnerColumn, IColumn keyColumn) {
		if (partnerColumn == null) {
			throw new IllegalArgumentException("Partner column can not be null");
		}
		if (keyColumn == null) {
			throw new IllegalArgumentException("Key column can not be null");
		}
		if (getTable() == null) {
			throw new IllegalStateException(
					"Table must be set on foreign key before columns can be added");
		}
		if (!getTable().containsColumn(keyColumn)) {
			throw new IllegalArgumentException(
					"Key column must be in foreign key's table's columns");
		}
		if (getPartnerKeyColumn(keyColumn) != null) {
			throw new IllegalArgumentException(
					"The key column has already been added to the key");
		}
		
		ColumnPair pair = getPairForPartnerColumn(partnerColumn);
		if(pair==null) {
			addKeyColumn(partnerColumn,keyColumn);
			return;
		}
		if(pair.m_keyColumn==keyColumn) {
			//already replaced
			return;
		}
		if (isUndoSupported()) {
			// Arguments go new, then old, matching the edit's constructor.
			undoableEditHappened(new ReplaceKeyColumnUndoable(partnerColumn,keyColumn,pair.m_keyColumn));
		}
		
		// Changed in place, so the pair keeps its position in the list.
		pair.m_keyColumn = keyColumn;
		
		fireModelChangedEvent("ForeignKey:ColumnReplaced",keyColumn,partnerColumn);
	}
	
	public IColumn getPartnerKeyColumn(IColumn keyColumn) {
		ColumnPair pair = getPairForKeyColumn(keyColumn);
		return pair != null ? pair.m_partnerColumn : null;
	}

	/**
	 * Linear scan by identity (==), not equals; returns the first match.
	 */
	private ColumnPair getPairForKeyColumn(IColumn keyColumn) {
		for (int iPair = 0; iPair < m_lColumnPairs.size(); iPair++) {
			ColumnPair pair = (ColumnPair) m_lColumnPairs.get(iPair);
			if (pair.m_keyColumn == keyColumn) {
				return pair;
			}
		}
		return null;
	}

	public IColumn getKeyColumn(IColumn partnerColumn) {
		ColumnPair pair = getPairForPartnerColumn(partnerColumn);
		return pair != null ? pair.m_keyColumn : null;
	}

	/**
	 * Linear scan by identity, like getPairForKeyColumn.
	 */
	private ColumnPair getPairForPartnerColumn(IColumn partnerColumn) {
		for (int iPair = 0; iPair < m_lColumnPairs.size(); iPair++) {
			ColumnPair pair = (ColumnPair) m_lColumnPairs.get(iPair);
			if (pair.m_partnerColumn == partnerColumn) {
				return pair;
			}
		}
		return null;
	}

	public boolean containsKeyColumn(IColumn keyColumn) {
		return getPairForKeyColumn(keyColumn) != null;
	}

	/**
	 * Only partnerColumn selects the pair; the keyColumn argument is not used to find it.
	 */
	public void removeKeyColumn(IColumn partnerColumn, IColumn keyColumn) {
		ColumnPair pair = getPairForPartnerColumn(partnerColumn);
		if (pair == null) {
			throw new IllegalArgumentException(
					"The partner column key column is not in the key");
		}

		removePair(pair);
	}

	private void removePair(ColumnPair pair) {
		// Recorded before removal, while the pair still holds both columns.
		if (isUndoSupported()) {
			undoableEditHappened(new RemoveKeyColumnUndoable(
					pair.m_partnerColumn, pair.m_keyColumn));
		}

		m_lColumnPairs.remove(pair);
		
		fireModelChangedEvent("ForeignKey:ColumnRemoved",pair.m_keyColumn,pair.m_partnerColumn);
	}

	private void removeAllKeyColumns() {
		// Always takes index 0 until the list is empty; each removal goes through removePair, so
		// each one records an edit and fires an event.
		while (!m_lColumnPairs.isEmpty()) {
			removePair((ColumnPair) m_lColumnPairs.get(0));
		}
	}

	public void notify(NotifyEvent ev) {
		// an event of type 0 from the partner key drops the partner key
		if (ev.getType() == NotifyEvent.OBJECT_DELETED
				&& ev.getSource() == m_partnerKey) {
			// Clearing through setPartnerKey also removes every pair and records undoable edits.
			setPartnerKey(null);
		} else {
			super.notify(ev);
		}
	}

	public boolean isComplete() {
		// An empty pair list counts as complete, so a key with a table and a partner key but no
		// columns passes this check.
		if (super.isComplete() && getTable() != null
				&& m_partnerKey != null && arePairsComplete()) {
			return true;
		}

		return false;
	}
	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();
		// Adds a single general message for any of the three gaps, naming the table or using an
		// empty string when no table is set.
		if (getTable() == null
				|| m_partnerKey == null || !arePairsComplete()) {
			lReasons.add(MessageFormat.format(RB
					.getStringResource("BaseForeignKey.IncompleteGeneral.msg.txt"),
					getTable() != null ? getTable().getName() : ""));
		}
		return lReasons;
	}
	
	private boolean arePairsComplete() {
		for (int iPair = 0; iPair < m_lColumnPairs.size(); iPair++) {
			ColumnPair pair = (ColumnPair) m_lColumnPairs.get(iPair);
			if (pair.m_keyColumn == null || pair.m_partnerColumn == null) {
				return false;
			}
		}
		return true;
	}

	public String getOMRType() {
		return "ForeignKey";
	}

	public boolean isChanged() {
		return super.isChanged();
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// An unchanged key writes nothing and skips the completeness check.
		if (!isChanged()) {
			return;
		}
		if (!isComplete()) {
			throw new IllegalStateException(
					"foreign key must be complete before it can be saved");
		}
		super.saveToOMR(omr);

		ForeignKey mdoKey = (ForeignKey) omr.acquireOMRObject(this);

		if (m_partnerKey != null) {
			// The save runs in partner-key column order, not pair order. A pair whose partner
			// column is no longer in the partner key is not written.
			mdoKey.setPartnerUniqueKey((UniqueKey) omr
					.acquireOMRObject(m_partnerKey));

			// remove old key associations and then create new ones
			for (int iKA = 0; iKA < m_lOldKAs.size(); iKA++) {
				// Associations from the last save or load are deleted before new ones are created,
				// so repeated saves do not pile them up.
				omr.deleteOMRObject((String) m_lOldKAs.get(iKA),
						"KeyAssociation");
			}
			m_lOldKAs.clear();

			List lKeyedColumns = mdoKey.getKeyedColumns(false);
			// Both repository lists are cleared and then refilled from the current pairs.
			lKeyedColumns.clear();
			List lKAs = mdoKey.getKeyAssociations(false);
			lKAs.clear();
			IColumn[] aPartnerColumns = m_partnerKey.getColumns();
			for (int iPartnerColumn = 0; iPartnerColumn < aPartnerColumns.length; iPartnerColumn++) {
				IColumn partnerColumn = aPartnerColumns[iPartnerColumn];
				IColumn keyColumn = getKeyColumn(partnerColumn);
				if (keyColumn != null) {
					Column mdoPartnerColumn = (Column) omr
							.acquireOMRObject(partnerColumn);
					Column mdoKeyColumn = (Column) omr
							.acquireOMRObject(keyColumn);

					// add the pair of columns
					lKeyedColumns.add(mdoKeyColumn);

					// set up a key association
					KeyAssociation mdoKA = (KeyAssociation) omr
							.acquireOMRObject(createIDForNewObject(),
									"KeyAssociation");
					lKAs.add(mdoKA);
					// Named partner column, then key column: for example ID paired with CUST_ID
					// gives "ID.CUST_ID".
					mdoKA.setName(partnerColumn.getName() + "."
							+ keyColumn.getName());
					mdoKA.setForeignKeyColumn(mdoKeyColumn);
					mdoKA.setUniqueKeyColumn(mdoPartnerColumn);

					// keep up with new key association so that it can be
					// removed on next save
					m_lOldKAs.add(mdoKA.getFQID());
				}
			}

			// Cleared only after every pair has been written; an exception above leaves the key
			// marked changed.
			setChanged(false);
		} else {
			return;
		}
	}

	/**
	 * Remaps the stored association IDs through updateSubordinateID, so the deletes on the next
	 * save use current IDs.
	 */
	public void updateIDs(Map mapIDs) {
		super.updateIDs(mapIDs);
		for (int iKA = 0; iKA < m_lOldKAs.size(); iKA++) {
			m_lOldKAs.set(iKA, updateSubordinateID((String) m_lOldKAs
					.get(iKA), mapIDs));
		}
	}

	/**
	 * Calling setPartnerKey registers the listener and clears the pairs when the key differs. The
	 * explicit removeAllKeyColumns then clears them in the other cases, including when the
	 * repository has no partner key. New associations are appended to the remembered list.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// load the foreign key properties
		super.loadFromOMR(omr);

		// reset the foreign key columns
		ForeignKey mdoForeignKey = (ForeignKey) omr.acquireOMRObject(this);
		UniqueKey mdoUniqueKey = mdoForeignKey.getPartnerUniqueKey();
		if (mdoUniqueKey != null) {
			setPartnerKey((IKey) omr.acquireObject(mdoUniqueKey));
		}
		removeAllKeyColumns();

		// associate with each key column
		List lKeyedColumns = mdoForeignKey.getKeyedColumns();
		// This early return also skips setChanged(false) at the end.
		if (lKeyedColumns.isEmpty()) {
			// no keyed columns
			return;
		}

		List lKAs = mdoForeignKey.getKeyAssociations();
		// Associations are used only when their count matches the keyed-column count and a partner
		// key is set; otherwise the else branch pairs by position.
		if (!lKAs.isEmpty() && lKAs.size() == lKeyedColumns.size()
				&& m_partnerKey != null) {

			// key associations are available - use them to relate the columns
			for (int iKA = 0; iKA < lKAs.size(); iKA++) {
				KeyAssociation mdoKA = (KeyAssociation) lKAs.get(iKA);
				m_lOldKAs.add(mdoKA.getFQID());
				Column mdoKeyColumn = mdoKA.getForeignKeyColumn();
				// An association without a foreign-key column is still remembered for deletion but
				// adds no pair.
				if (mdoKeyColumn != null) {
					Column mdoPartnerColumn = mdoKA.getUniqueKeyColumn();
					IColumn partnerColumn = mdoPartnerColumn != null ? (IColumn) omr
							.acquireObject(mdoPartnerColumn)
							: null;
					IColumn keyColumn = (IColumn) omr.acquireObject(mdoKeyColumn);
					addKeyColumnImpl(partnerColumn, keyColumn);
				}
			}
		} else {
			// no key associations - pair on column index
			IColumn[] aPartnerColumns = m_partnerKey != null ? m_partnerKey
					.getColumns() : new IColumn[0];

			// Pairs by position. Example: keyed columns X, Y and Z with partner columns A and B
			// give (A,X), (B,Y) and (null,Z), and the null pair makes isComplete return false.
			for (int iColumn = 0; iColumn < lKeyedColumns.size(); iColumn++) {
				IColumn keyColumn = (IColumn) omr.acquireObject((Column) lKeyedColumns
						.get(iColumn));
				IColumn partnerColumn = iColumn < aPartnerColumns.length ? aPartnerColumns[iColumn]
						: null;
				addKeyColumnImpl(partnerColumn, keyColumn);
			}
		}

		setChanged(false);
	}

	public void deleteFromOMR(OMRAdapter omr) throws MdException,
			RemoteException {
		// Remembered associations are deleted after the superclass delete and then forgotten.
		super.deleteFromOMR(omr);

		for (int iKA = 0; iKA < m_lOldKAs.size(); iKA++) {
			omr.deleteOMRObject((String) m_lOldKAs.get(iKA), "KeyAssociation");
		}

		m_lOldKAs.clear();
	}

	/**
	 * Extends the load template so that loading a foreign key also fetches its keyed columns,
	 * partner unique key and associations, and each association fetches its two columns. It relies
	 * on the superclass map already holding a list under "ForeignKey".
	 */
	public Map getOMRLoadTemplateMap() {
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List) map.get("ForeignKey");
		lAssociations.add("KeyedColumns");
		lAssociations.add("PartnerUniqueKey");
		lAssociations.add("KeyAssociations");
		lAssociations = new ArrayList();
		lAssociations.add("ForeignKeyColumn");
		lAssociations.add("UniqueKeyColumn");
		map.put("KeyAssociation", lAssociations);

		return map;
	}

	/**
	 * Links this key into the owning table's foreign-key list through the addTo and removeFrom
	 * hooks.
	 */
	private class SetTableHelper extends AbstractSecondaryAttributeHelper {
		public SetTableHelper() {
			super(BaseForeignKey.this);
		}

		protected void addTo(IObject primary) {
			((IPhysicalTable) primary).getForeignKeysList().add(BaseForeignKey.this);
		}

		protected void removeFrom(IObject primary) {
			((IPhysicalTable) primary).getForeignKeysList().remove(BaseForeignKey.this);
		}
	}

	/**
	 * The key column is not final because replaceKeyColumn changes it in place.
	 */
	private static class ColumnPair {
		private IColumn m_partnerColumn;
		private IColumn m_keyColumn;

		public ColumnPair(IColumn partnerColumn, IColumn keyColumn) {
			m_partnerColumn = partnerColumn;
			m_keyColumn = keyColumn;
		}
	}
	
	/**
	 * Undo and redo call setPartnerKeyImpl directly, so the identity check in setPartnerKey is
	 * skipped and the pairs are cleared again each time.
	 */
	private class SetPartnerKeyUndoable 
		extends AbstractUndoableEdit {
		private IKey m_oldPartnerKey, m_newPartnerKey;
		
		public SetPartnerKeyUndoable(IKey oldPartnerKey, IKey newPartnerKey) {
			m_oldPartnerKey = oldPartnerKey;
			m_newPartnerKey = newPartnerKey;
		}
		
		/*
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			setPartnerKeyImpl(m_oldPartnerKey);
		}
		/*
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			setPartnerKeyImpl(m_newPartnerKey);
		}
		/*
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			// Dropping the references lets a discarded edit release both keys.
			super.die();
			m_oldPartnerKey = null;
			m_newPartnerKey = null;
		}
		
	}
	/**
	 * Undo goes through the public removeKeyColumn, which finds the pair by partner column; redo
	 * re-adds through the unchecked addKeyColumnImpl.
	 */
	private class AddKeyColumnUndoable
		extends AbstractUndoableEdit {
		private IColumn m_partnerKeyColumn;
		private IColumn m_keyColumn;
		
		public AddKeyColumnUndoable(IColumn partnerKeyColumn, IColumn keyColumn) {
			m_partnerKeyColumn = partnerKeyColumn;
			m_keyColumn = keyColumn;
		}
		
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			removeKeyColumn(m_partnerKeyColumn,m_keyColumn);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			addKeyColumnImpl(m_partnerKeyColumn,m_keyColumn);
		}
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			super.die();
			m_keyColumn = null;
			m_partnerKeyColumn = null;
		}		
	}
	/**
	 * Undo re-adds through the unchecked addKeyColumnImpl; redo removes through removeKeyColumn by
	 * partner column.
	 */
	private class RemoveKeyColumnUndoable
		extends AbstractUndoableEdit {
		private IColumn m_partnerKeyColumn;
		private IColumn m_keyColumn;
		
		public RemoveKeyColumnUndoable(IColumn partnerKeyColumn, IColumn keyColumn) {
			m_partnerKeyColumn = partnerKeyColumn;
			m_keyColumn = keyColumn;
		}
		
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			addKeyColumnImpl(m_partnerKeyColumn,m_keyColumn);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			removeKeyColumn(m_partnerKeyColumn,m_keyColumn);
		}
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			super.die();
			m_keyColumn = null;
			m_partnerKeyColumn = null;
		}		
	}
	/**
	 * Both directions go through the public replaceKeyColumn, so its table and duplicate checks
	 * run again on every undo and redo.
	 */
	private class ReplaceKeyColumnUndoable 
		extends AbstractUndoableEdit {
		private IColumn m_partnerKeyColumn;
		private IColumn m_oldKeyColumn, m_newKeyColumn;
		
		public ReplaceKeyColumnUndoable(IColumn partnerKeyColumn, IColumn newKeyColumn, IColumn oldKeyColumn) {
			m_partnerKeyColumn = partnerKeyColumn;
			m_oldKeyColumn = oldKeyColumn;
			m_newKeyColumn = newKeyColumn;
		}
		
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			replaceKeyColumn(m_partnerKeyColumn,m_oldKeyColumn);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			replaceKeyColumn(m_partnerKeyColumn,m_newKeyColumn);
		}
		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			super.die();
			m_oldKeyColumn = null;
			m_newKeyColumn = null;
			m_partnerKeyColumn = null;
		}		
	}
}
