package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IFilter;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * This object implements the java.util.List interface. It is a model object that can listen to some of its contained models to see
 * if they are changed. It is intended for use in implementations of AbstractPersistableObject.
 * Reports its changes to the owner to allow generating of undoable events.
 */
public class ModelList implements List {

	/** Persistence type for save by the direct owner. */
	public final static int SAVE_BY_OWNER = 0;
	
	/** Persistence type for saving only the references to the contained objects. */
	public final static int SAVE_REFERENCES_ONLY = 1;
	
	/** Persistence type for saving the changed contained objects. */
	public final static int SAVE_CHANGED_OBJECTS = 2;
	
	/** Persistence type for a list that owns the contained objects and deletes removed ones. */
	public final static int SAVE_AS_OWNER_OF_OBJECTS = 3;
	
	/** contained object list. */
	private List m_lObjects;
	
	/** object that owns the model list. */
	private AbstractPersistableObject m_owner;
	
	/** if removed objects are deleted. */
	private boolean m_bDeleteRemovedObjects;

	/** if we save changed objects. */
	private boolean m_bSaveChangedObjects;

	/** if we are sending pcs events when objects are added and removed. */
	private boolean m_bEventsEnabled;

	/** if we are notifying the owner when the objects are changed. */
	private boolean m_bNotifyOwner;
	
	/** class of the allowed object type. */
	private Class[] m_aAllowedTypes;

	/** the event ids to send when items are added and removed. */
	private String[] m_aEventIDs;
	
	// A friendly name describing the purpose of this model list.
	private String m_sName;

	/** The delete filter. */
	private IFilter m_filterDelete;
	
	/** The add filter. */
	private IFilter m_filterAdd;

	/** The association item filter. */
	private IFilter m_filterAssociationItem;

	/** if an undo or redo is in progress. */
	private boolean m_bInUndoOrRedo;

	/** in load from OMR flag. */
	private boolean m_bInLoadFromOMR;
	
	/**
	 * constructs a model list with default <code>SAVE_BY_OWNER</code> type.
	 * 
	 * @param owner
	 *            owner of the model list.
	 * @param aEventIDs
	 *            the pcs id to fire when objects are added. [0]: on object added [1]: on object removed [2]: on object moved
	 */
	public ModelList(AbstractPersistableObject owner, String[] aEventIDs) {
		this(owner, aEventIDs, SAVE_BY_OWNER);
	}

	/**
	 * constructs a model list with given type.
	 * 
	 * @param owner
	 *            owner of the model list.
	 * @param aEventIDs
	 *            the pcs id to fire when objects are added or removed. [0]: on object added [1]: on object removed [2]: on
	 *            object moved
	 * @param ePersistenceType
	 *            type of the model list.
	 */
	public ModelList(AbstractPersistableObject owner, String[] aEventIDs, int ePersistenceType) {
		if (2 > aEventIDs.length && 3 < aEventIDs.length)
			throw new IllegalArgumentException("event ids must have two or three ids");

		m_owner = owner;
		// The persistence types are ordered, so both SAVE_CHANGED_OBJECTS (2) and
		// SAVE_AS_OWNER_OF_OBJECTS (3) save changed contained objects. Only type 3 also deletes
		// removed ones.
		m_bSaveChangedObjects = ePersistenceType >= SAVE_CHANGED_OBJECTS;
		m_bDeleteRemovedObjects = ePersistenceType == SAVE_AS_OWNER_OF_OBJECTS;
		m_bEventsEnabled = true;
		m_aEventIDs = aEventIDs;
		m_lObjects = new ArrayList();
		
		// Both filters start non-null because add and remove call pass() on them without a null
		// check. The setters keep this rule by rejecting null.
		m_filterAdd = new DefaultAddFilter();
		m_filterDelete = new DefaultDeleteFilter();
	}

	public ModelList(AbstractPersistableObject owner, String[] aEventIDs, int ePersistenceType, Class clsAllowedType) {
		this(owner, aEventIDs, ePersistenceType);
		setAllowedTypes(new Class[] {clsAllowedType});
	}

	/**
	 * Sets a new array of acceptable class types for this list.
	 * 
	 * @param aAllowedTypes
	 *            if null will allow any type of object to be added to this model list.
	 */
	public void setAllowedTypes(Class[] aAllowedTypes) {
		// Each allowed type must implement IObject, because elements are later cast to IObject.
		// Null removes the type restriction.
		if (null != aAllowedTypes) {
			for (int iType = 0; iType < aAllowedTypes.length; ++iType)
				if (!IObject.class.isAssignableFrom(aAllowedTypes[iType]))
					throw new IllegalArgumentException("class of contained objects must implement IObject: " + aAllowedTypes[iType].getName());
		}

		m_aAllowedTypes = aAllowedTypes;
	}

	/**
	 * Gets the array of acceptable class types for this list.
	 * 
	 * @return the allowed types of objects this list could contain.
	 */
	public Class[] getAllowedTypes() {
		return m_aAllowedTypes;
	}

	/**
	 * Sets a name for the role of this list.
	 * 
	 * @param sName
	 *            the list name.
	 */
	public void setName(String sName) {
		m_sName = sName;
	}

	/**
	 * Gets the name for the role of this list.
	 * 
	 * @return the list name.
	 */
	public String getName() {
		return m_sName;
	}

	/**
	 * Filter to screen out any object we do not want to actually delete from the object metadata.
	 * 
	 * @param filter
	 *            the new delete filter
	 * @exception NullPointerException
	 *                thrown if <code>filter </code> is null
	 */
	public void setDeleteFilter(IFilter filter) {
		// A null delete filter is rejected because removeImpl and addImpl call it unconditionally.
		if (filter == null)
			throw new NullPointerException("DeleteFilter cannot be null!");

		m_filterDelete = filter;
	}

	public IFilter getDeleteFilter() {
		return m_filterDelete;
	}

	/**
	 * Filter to screen out any object we do not want to actually add to the model list.
	 * 
	 * @param filter
	 *            the new add filter
	 * @exception NullPointerException
	 *                thrown if <code>filter </code> is null
	 */
	public void setAddFilter(IFilter filter) {
		if (filter == null)
			throw new NullPointerException("AddFilter cannot be null!");

		m_filterAdd = filter;
	}

	public IFilter getAddFilter() {
		return m_filterAdd;
	}
	/**
	 * The association filter may be null, which means every association item belongs to this list.
	 */
	public void setAssociationItemFilter(IFilter filter) {
		m_filterAssociationItem = filter;
				
	}
	public IFilter getAssociationItemFilter() {
		return m_filterAssociationItem;
	}
	/**
	 * set event enabling of the model list.
	 * 
	 * @param bEventsEnabled
	 *            if the events are enabled
	 */
	public void setEventsEnabled(boolean bEventsEnabled) {
		m_bEventsEnabled = bEventsEnabled;	
	}

	/**
	 * check to see if the events are enabled for this model list.
	 * 
	 * @return true if the events are enabled
	 */
	public boolean areEventEnabled() {
		return m_bEventsEnabled;
	}

	/**
	 * checks if notify listener is enabled for this model list.
	 * 
	 * @return true if the notifications are enabled
	 */
	public boolean isOwnerNotified() {
		return m_bNotifyOwner;
	}

	/**
	 * set owner notification of the model list. Note: if true, the owner is registered as a notify listener of objects
	 * added to the list and unregistered from objects removed from it.
	 * 
	 * @param bNotifyOwner
	 *            if the notifications are enabled
	 */
	public void setOwnerNotified(boolean bNotifyOwner) {
		m_bNotifyOwner = bNotifyOwner;	
	}


	/**
	 * move an object to a new location.
	 * 
	 * @param obj
	 *            object to be moved
	 * @param iTo
	 *            new location of object
	 * @throws IllegalArgumentException
	 *             if object not found
	 */
	public void move(Object obj, int iTo) {
		// The lookup uses equals(), so the first element equal to obj is the one moved.
		int iFrom = m_lObjects.indexOf(obj);

		if (-1 == iFrom)
			throw new IllegalArgumentException("Object not found in list");

		// Moving to the same index does nothing: no event is fired and no undoable edit is
		// recorded.
		if (iFrom == iTo)
			return;

		// iTo is taken against the list after the removal. For example, in [A,B,C], move(A,2)
		// removes A to give [B,C], then inserts at 2 to give [B,C,A].
		m_lObjects.remove(iFrom);
		m_lObjects.add(iTo, obj);

		if (m_bEventsEnabled) {
			// With only two event ids, a move is reported as a remove followed by an add, so
			// listeners see the same pair of events as for a real remove and add.
			if (m_aEventIDs.length >= 3)
				m_owner.fireModelChangedEvent(m_aEventIDs[2], obj);
			else {
				// fire remove and add events for a move
				m_owner.fireModelChangedEvent(m_aEventIDs[1], obj);
				m_owner.fireModelChangedEvent(m_aEventIDs[0], obj);
			}
		}

		// Undo moves the object back to iFrom, and redo moves it to iTo again.
		if (m_owner.isUndoSupported())
			m_owner.undoableEditHappened(new MoveUndoable(obj, iFrom, iTo));
	}

	/**
	 * get the size of the contained list.
	 * 
	 * @return size of the contained list
	 */
	public int size() {
		return m_lObjects.size();
	}

	/**
	 * check if the contained list is equal to the input list.
	 * 
	 * @param o
	 *            an input list to compare
	 * @return true if the contained list equals to the input list
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;

		if (!(o instanceof List))
			return false;

		ListIterator e1 = m_lObjects.listIterator();
		ListIterator e2 = ((List) o).listIterator();

		while (e1.hasNext() && e2.hasNext()) {
			Object o1 = e1.next();
			Object o2 = e2.next();

			if (null == o1 ? null != o2 : !o1.equals(o2))
				return false;
		}

		// The lists are equal only if both iterators run out together, so lists of different
		// lengths are never equal. Any List, not only a ModelList, is compared element by element.
		return !(e1.hasNext() || e2.hasNext());
	}

	/**
	 * check if the contained list is empty.
	 * 
	 * @return true if the contained list is empty
	 */
	public boolean isEmpty() {
		return m_lObjects.isEmpty();
	}

	/**
	 * check if the contained list contains given object.
	 * 
	 * @param obj
	 *            a given object
	 * @return true if the object if found
	 */
	public boolean contains(Object obj) {
		return m_lObjects.contains(obj);
	}

	/**
	 * get the index of the contained object.
	 * 
	 * @param obj
	 *            a given object
	 * @return index of the contained object
	 */
	public int indexOf(Object obj) {
		return m_lObjects.indexOf(obj);
	}

	/**
	 * Returns an iterator over the contained objects.
	 * 
	 * @return the contained object list iterator.
	 */
	public Iterator iterator() {
		return m_lObjects.iterator();
	}

	/**
	 * get the iterator of the contained list.
	 * 
	 * @return list iterator
	 */
	public ListIterator listIterator() {
		return m_lObjects.listIterator();
	}

	/**
	 * Get the list iterator start at given index.
	 * 
	 * @param index
	 *            index for the iterator.
	 * @return list iterator at given index
	 */
	public ListIterator listIterator(int index) {
		return m_lObjects.listIterator(index);
	}

	/**
	 * is the specified collection in the list.
	 * 
	 * @param collection
	 *            a given collection
	 * @return true if the collection contained
	 */
	public boolean containsAll(Collection collection) {
		return m_lObjects.containsAll(collection);
	}

	/**
	 * get my owner.
	 * 
	 * @return my owner
	 */
	protected AbstractPersistableObject getOwner() {
		return m_owner;
	}

	/**
	 * returns the contained object at index iObject.
	 * 
	 * @param iObject
	 *            index
	 * @return contained object
	 */
	public Object get(int iObject) {
		return m_lObjects.get(iObject);
	}

	/**
	 * convert contained object list into array.
	 * 
	 * @return array of contained objects
	 * @see java.util.List#toArray()
	 */
	public Object[] toArray() {
		return m_lObjects.toArray();
	}

	/**
	 * convert contained object list into array with given type.
	 * 
	 * @param aObjects
	 *            a sample array of the object type
	 * @return array of contained objects
	 * @see java.util.List#toArray(java.lang.Object[])
	 */
	public Object[] toArray(Object[] aObjects) {
		return m_lObjects.toArray(aObjects);
	}

	/**
	 * adds a object to the list. When the object is added an event type
	 * 0 is fired if the model list has event enable. If owner notification
	 * is enabled, the owner is registered as a notify listener of the
	 * object.
	 * 
	 * @param obj
	 *            added object
	 * @return true if the object successfully added to the contained list
	 * @exception NullPointerException
	 *                thrown if <code>object </code> is null
	 * @exception IllegalArgumentException
	 *                thrown if there is conflict between the added object and existing component objects.
	 * @see java.util.List#add(java.lang.Object)
	 */
	public boolean add(Object obj) {
		// Always returns true. A rejected object throws instead of returning false.
		add(m_lObjects.size(), obj);
		return true;
	}

	/**
	 * remove an object from the contained list. The event type 1 is fired 
	 * if the model list is enabled with events.
	 * 
	 * @param obj
	 *            removed object
	 * @return true if the object removed from the contained list
	 * @see java.util.List#remove(java.lang.Object)
	 */
	public boolean remove(Object obj) {
		int iObject = indexOf(obj);

		// An absent object returns false without firing any event or recording any edit.
		if (-1 == iObject)//couldn't find the object
			return false;
		
		remove(iObject);
		
		return true;
	}

	/**
	 * Insert an object into the contained list at given position.
	 * 
	 * @param iObj
	 *            position to insert
	 * @param obj
	 *            inserted object
	 * 
	 * @exception NullPointerException
	 *                thrown if <code>object </code> is null
	 * @exception IllegalArgumentException
	 *                thrown if is not inLoadFromOMR and proposedObject is already in model list or object does not pass the add
	 *                filter
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	public void add(int iObj, Object obj) {
		if (obj == null)
			throw new NullPointerException("null can not be added to a model list");

		// The duplicate check is skipped while loading, so an association that lists the same
		// metadata object twice can be mirrored in the list.
		if (! m_bInLoadFromOMR && m_lObjects.contains(obj))
			throw new IllegalArgumentException("object is already in model list: " + obj);

		if (! m_filterAdd.pass(obj))
			throw new IllegalArgumentException("object does not pass the add filter");
			
		addImpl(iObj, obj);
	}
	
	protected void addImpl(int iObj, Object obj) {
		// Opens a compound edit so that any edits made by the hooks are grouped with the add
		// itself and undone as one step. The finally block always closes it, even when a hook or
		// the insert throws.
		m_owner.startCompoundUndoable();
	
		try { 										
			// The hooks run only for user edits. During undo or redo, the edits the hooks made are
			// replayed by their own undoables in the same compound, so running the hooks again
			// would repeat their work.
			if (! m_bInUndoOrRedo)
				preAdd(iObj, obj);

			// If we are added to the database, then we should not be deleted
			if (m_filterDelete.pass(obj))
				m_owner.removeFromDeletedObjects((IPersistableObject) obj);
	
			// iObj must be in 0..size(). Because this runs after preAdd and after the deleted-list
			// update, a bad index throws only after those steps have happened.
			m_lObjects.add(iObj, obj);
	
			if (m_bNotifyOwner && obj instanceof IPersistableObject)
				((IPersistableObject) obj).addNotifyListener(m_owner);
	
			if (m_bEventsEnabled)
				m_owner.fireModelChangedEvent(m_aEventIDs[0], obj);
	
			// The edit records the insert index, so undo removes by position rather than by
			// identity.
			if (m_owner.isUndoSupported())
				m_owner.undoableEditHappened(new AddUndoable(iObj, obj));
	
			if (! m_bInUndoOrRedo)
				postAdd(iObj, obj);
	
		} finally {
			m_owner.endCompoundUndoable();
		}
			
	}
	
	/**
	 * Hook for sub-classes before the given object is added.
	 * 
	 * @param obj
	 *            the object to work upon.
	 */
	protected void preAdd(Object obj) {
		// Do Nothing
	}

	/**
	 * Hook for sub-classes to see what is about to be added.
	 * 
	 * @param iObj
	 *            the index at which it is inserted
	 * @param obj
	 *            the object to work upon.
	 */
	protected void preAdd(int iObj, Object obj) {
		preAdd(obj);
	}

	/**
	 * Hook for sub-classes before the given object is loaded from the metadata.
	 * 
	 * @param obj
	 *            the object to work upon.
	 */
	protected void preLoad(Object obj) {
		// Do Nothing
	}

	/**
	 * Hook for sub-classes after the given object is loaded from the metadata.
	 * 
	 * @param omr
	 *            the OMRAdapter to use.
	 * @param obj
	 *            the object to work upon.
	 * @throws RemoteException
	 *             thrown if communication ends abruptly.
	 * @throws MdException
	 *             thrown if the metadata layer reports an error.
	 */
	protected void postLoad(OMRAdapter omr, Object obj) throws MdException, RemoteException {
	// Do Nothing
	}

	/**
	 * Hook for sub-classes to see what is just added.
	 * 
	 * @param obj
	 *            the object to work upon.
	 */
	protected void postAdd(Object obj) {
		// Do Nothing
	}

	/**
	 * Hook for sub-classes to see what is just added.
	 * 
	 * @param iObj
	 *            the index at which it is inserted
	 * @param obj
	 *            the object to work upon.
	 */
	protected void postAdd(int iObj, Object obj) {
		postAdd(obj);
	}

	/**
	 * removes the contained object at given index. If an object was removed, the event type 1 is fired if the model list is
	 * enabled with events.
	 * 
	 * @param iObject
	 *            index of the removed object
	 * @return removed object
	 * @see java.util.List#remove(int)
	 */
	public Object remove(int iObject) {
		return removeImpl(iObject);
	}
	
	
	/**
	 * Hook for subclasses before the given object is removed.
	 * 
	 * @param obj
	 *            the object which will be removed.
	 */
	protected void preRemove(Object obj) {
		// Do nothing
	}

	/**
	 * Hook for subclasses before the given object is removed.
	 * 
	 * @param iObj
	 *            which index will be removed from.
	 * @param obj
	 *            the object which will be removed.
	 */
	protected void preRemove(int iObj, Object obj) {
		preRemove(obj);
	}

	/**
	 * Hook for subclasses after the given object is removed.
	 * 
	 * @param obj
	 *            the object which was removed.
	 */
	protected void postRemove(Object obj) {
		// Do nothing
	}

	protected Object removeImpl(int iObject) {
		// The object is read before the compound edit starts, so an out-of-range index throws
		// before any undo grouping begins. Every element must implement IObject for this cast.
		IObject object = (IObject) m_lObjects.get(iObject);

		m_owner.startCompoundUndoable();
		
		try {
			
			if (!m_bInUndoOrRedo)
				preRemove(object);

			// This unregisters the owner, mirroring the registration in addImpl. It only takes
			// effect when owner notification is still enabled at removal time.
			if (m_bNotifyOwner && object instanceof IPersistableObject)
				((IPersistableObject) object).removeNotifyListener(m_owner);

			m_lObjects.remove(iObject);

			// Unlike in addImpl, the instanceof test here means a plain IObject that passes the
			// filter is removed without being recorded as deleted.
			if (m_filterDelete.pass(object) && object instanceof IPersistableObject)
				m_owner.addToDeletedObjects((IPersistableObject) object);

			if (m_bEventsEnabled)
				m_owner.fireModelChangedEvent(m_aEventIDs[1], object);

			// The edit records the index the object left, so undo puts it back at the same
			// position.
			if (m_owner.isUndoSupported())
				m_owner.undoableEditHappened(new RemoveUndoable(iObject, object));

			if (!m_bInUndoOrRedo)
				postRemove(object);
			
		} finally {
			m_owner.endCompoundUndoable();
		}
			
		return object;
	}

	/**
	 * remove all contained objects from the model list.
	 */
	public void clear() {
		
		m_owner.startCompoundUndoable();
		try {

			// Removing index 0 repeatedly makes every edit record index 0. The undo manager
			// replays them in reverse, inside one compound, which restores the order. For example,
			// [A,B,C] records A@0, B@0, C@0, and undo reinserts C@0, B@0, A@0 to give [A,B,C]
			// again.
			while (!m_lObjects.isEmpty())
				remove(0);
			
		} finally {
			m_owner.endCompoundUndoable();
		}
	}

	/**
	 * unsupported operation.
	 * 
	 * @param collection
	 *            the collection of added object
	 * @return true if all objects are added
	 * @throws UnsupportedOperationException
	 */
	public boolean addAll(Collection collection) {
		throw new UnsupportedOperationException("addAll is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param iObject
	 *            insert position
	 * @param collection
	 *            collection of added objects
	 * @return true if all objects are added
	 * @throws UnsupportedOperationException
	 */
	public boolean addAll(int iObject, Collection collection) {
		throw new UnsupportedOperationException("addAll is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param collection
	 *            collection of destroyed objects
	 * @return true if all objects removed
	 * @throws UnsupportedOperationException
	 */
	public boolean removeAll(Collection collection) {
		throw new UnsupportedOperationException("removeAll is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param collection
	 *            collection of objects to be retained
	 * @return true if all objects retained
	 * @throws UnsupportedOperationException
	 */
	public boolean retainAll(Collection collection) {
		throw new UnsupportedOperationException("retainAll is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param iObject
	 *            position
	 * @param obj
	 *            object to set
	 * @return the object has been replaced
	 * @throws UnsupportedOperationException
	 */
	public Object set(int iObject, Object obj) {
		throw new UnsupportedOperationException("set is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param obj
	 *            object looking for
	 * @return index of given object
	 * @throws UnsupportedOperationException
	 */
	public int lastIndexOf(Object obj) {
		throw new UnsupportedOperationException("lastIndexOf is not supported");
	}

	/**
	 * unsupported operation.
	 * 
	 * @param fromIndex
	 *            from index
	 * @param toIndex
	 *            to index
	 * @return list of objects
	 * @throws UnsupportedOperationException
	 */
	public List subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException("subList is not supported");
	}

	/**
	 * get the string of the contained list.
	 * 
	 * @return string of the contained list
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return m_lObjects.toString();
	}

	/**
	 * Returns true if the model is different from the database. When the model list saves changed objects, it will
	 * check the if the down stream objects are changed or not.
	 * 
	 * @return true if the model is different from the database
	 */
	public boolean isChanged() {
		// Contained changes are reported only by lists that save changed objects. Every element is
		// cast to IPersistableObject here.
		if (m_bSaveChangedObjects)
			for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
				IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

				if (object.isChanged())
					return true;
			}

		return false;
	}

	/**
	 * Returns true if the model we are associated with has warnings. When the model list is associated with multiple object, it
	 * will check if the downstream objects contain warnings or not.
	 * 
	 * @return true if the model has warnings
	 */
	public boolean hasWarnings() {
		// Every element must implement IPersistableObject. An empty list has no warnings.
		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			if (object.hasWarnings())
				return true;
		}

		return false;
	}

	/**
	 * Group associated models full collection of warnings. When the model list is associated with multiple objects, the warnings
	 * of the down stream objects will be collected and added to the warning list of the model object.
	 * 
	 * @return List of Warnings, empty if there are no warnings
	 */
	public List getWarnings() {
		List warnings = new ArrayList();
		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			warnings.addAll(object.getWarnings());
		}
		return warnings;
	}

	/**
	 * Returns true if the model we are associated with is complete. When the model list is associated with multiple objects, it
	 * will check if the downstream objects are complete or not.
	 * 
	 * @return true if the model is complete
	 */
	public boolean isComplete() {
		// An empty list counts as complete.
		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			if (!object.isComplete())
				return false;
		}

		return true;
	}

	/**
	 * Returns reasons model is incomplete. When the model list is associated with
	 * multiple objects, it will get the reason list from downstream objects.
	 * 
	 * @return a list of Strings describing why the model is incomplete
	 */
	public List getReasonsIncomplete() {
		List reasons = new ArrayList();
		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);
			reasons.addAll(object.getReasonsIncomplete());
		}
		return reasons;
	}

	/**
	 * Save all reachable objects from this object to the metadata and update the association. If the model list saves
	 * changed objects, it will invoke the save to OMR of the down stream objects. Otherwise it will
	 * only update the association according to its contained list.
	 * 
	 * @param omr
	 * @param lAssociation
	 * @throws MdException
	 *             the md exception
	 * @throws RemoteException
	 *             the remote exception
	 */
	public void saveToOMR(OMRAdapter omr, List lAssociation) throws MdException, RemoteException {
		// Clear out the outgoing associations.
		
		if (m_filterAssociationItem == null)
			lAssociation.clear();
		else {
			// Clear only the old associations where we know what kind of
			// objects can
			// be stored.
			for (int i = lAssociation.size() - 1; i >= 0; i--)
				if (m_filterAssociationItem.pass(lAssociation.get(i)))
					lAssociation.remove(i);
		}

		// Acquire the OMRObjects of the contained objects in list order
		// to maintain the sequence in the association
		// in the metadata.
		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			// Do we save the individual objects ?
			if (m_bSaveChangedObjects)
				object.saveToOMR(omr);

			Root mdoObject = omr.acquireOMRObject(object);

			lAssociation.add(mdoObject);
		}
	}

	/**
	 * create object instance from OMR for reconcile.
	 * 
	 * @param omr OMR Adaptor.
	 * @param mdoObject The OMR object.
	 * @return The created object.
	 * @throws MdException
	 *             the md exception.
	 * @throws RemoteException
	 *             the remote exception.
	 */
	protected IPersistableObject createObjectFromOMRObject(OMRAdapter omr, Root mdoObject) throws MdException, RemoteException {
		return (IPersistableObject) omr.createObjectFromOMRObject(mdoObject);
	}
	
	/**
	 * Load all reachable objects from the metadata to this object/model and preserves the order of given identifiers. Objects
	 * not yet known to the adapter are created and loaded from the given OMR identifiers.
	 * 
	 * @param omr the OMR adapter
	 * @param lAssociation the association
	 * @throws MdException the md exception
	 * @throws RemoteException the remote exception
	 */
	public void loadFromOMR(OMRAdapter omr, List lAssociation) throws MdException, RemoteException {
		// The flag is reset in finally so a failed load does not leave the duplicate check turned
		// off.
		m_bInLoadFromOMR = true;
		
		try {
			// The association is copied so that filtering never changes the caller's list. The
			// loop runs backwards so that removing an item does not shift the indices still to be
			// visited.
			List associationObjects = new ArrayList(lAssociation);
			
			if (m_filterAssociationItem != null) {
				for (int i = associationObjects.size() - 1; i >= 0; --i)
					if (!m_filterAssociationItem.pass(associationObjects.get(i)))
						associationObjects.remove(i);
			}
			
			int nObjects = associationObjects.size();
	
			// Make sure that we pre-allocate the storage
			((ArrayList) m_lObjects).ensureCapacity(nObjects);
	
			for (int iObject = 0; iObject < nObjects; ++iObject) {
				Root mdoObject = (Root) associationObjects.get(iObject);
				IPersistableObject object;
	
				// See if we already have an object for this one.
				long start = System.currentTimeMillis();
	
				// Objects the adapter already knows are reused as they are. Only newly created
				// objects go through preLoad, loadFromOMR and postLoad.
				object = (IPersistableObject) omr.getObject(mdoObject);

				if (object == null) {
					object = createObjectFromOMRObject(omr, mdoObject);
	
					preLoad(object);
					object.loadFromOMR(omr);
					postLoad(omr, object);
				}
	
				long end = System.currentTimeMillis();
	
				// Only objects that took longer than one second to resolve or load are logged.
				if (end - start > 1000)
					ModelLogger.getDefaultLogger().debug(object.getName( )+ " " + object.getOMRType() +  " loading time " + String.valueOf(end - start));
	
				// Position objects to match the order in the OMR List of
				// Associations.
				if (iObject >= m_lObjects.size() || m_lObjects.get(iObject) != object) {
					int iCurrent = nextIndexOf(iObject + 1, object);
	
					if (-1 == iCurrent)
						add(iObject, object);
					else
						move(object, iObject);
				}
			}
	
			// If we had more than we need then remove them.
			while (nObjects < m_lObjects.size())
				remove(nObjects);
			
		} finally {
			m_bInLoadFromOMR = false;
		}
	}

	/**
	 * The search uses identity (==) rather than equals(), and starts after the slot being filled,
	 * because the slots before it are already in their final order.
	 */
	private int nextIndexOf(int iStart, Object obj) {
		for (int iObject = iStart; iObject < m_lObjects.size(); ++iObject)
			if (m_lObjects.get(iObject) == obj)
				return iObject;

		return -1;
	}

	/**
	 * delete the model list and all contained objects.
	 */
	public void delete() {
		// Only a list created with SAVE_AS_OWNER_OF_OBJECTS owns its elements and may delete them.
		if (!m_bDeleteRemovedObjects)
			throw new UnsupportedOperationException("Delete a model list that is not the owner of the contained objects");

		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			object.delete();
		}
	}

	/**
	 * delete the model list objects from OMR.
	 * 
	 * @param omr
	 * @throws MdException
	 *             the md exception
	 * @throws RemoteException
	 *             the remote exception
	 */
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// This has the same ownership rule as delete().
		if (!m_bDeleteRemovedObjects)
			throw new UnsupportedOperationException("Delete from OMR of a model list that is not the owner of the contained objects");

		for (int iObject = 0; iObject < m_lObjects.size(); ++iObject) {
			IPersistableObject object = (IPersistableObject) m_lObjects.get(iObject);

			object.deleteFromOMR(omr);
		}
	}

	/**
	 * Default delete filter. It reads m_bDeleteRemovedObjects each time it is called, so the
	 * answer follows the persistence type: removed objects go to the owner's deleted objects only
	 * for SAVE_AS_OWNER_OF_OBJECTS.
	 */
	private class DefaultDeleteFilter implements IFilter {
		public boolean pass(Object obj) {
			return m_bDeleteRemovedObjects;
		}
	}
	
	/**
	 * Default add filter. A null type array accepts any object. An empty array accepts none,
	 * because the loop finds no match and the method returns false.
	 */
	private class DefaultAddFilter implements IFilter {
		public boolean pass(Object obj) {
			if (m_aAllowedTypes != null) {
				for (int iAllowedType = 0; iAllowedType < m_aAllowedTypes.length; ++iAllowedType)
					if (m_aAllowedTypes[iAllowedType].isInstance(obj))
						return true;

				// didn't find out the object class
				return false;
			}
			return true;			
		}
	}
	
	private class AddUndoable extends AbstractUndoableEdit {

		/**
		 * Instantiates a new add undoable.
		 * 
		 * @param iObject
		 *            the object 's position
		 * @param object
		 *            the object to add
		 */
		public AddUndoable(int iObject, Object object) {
			m_iObject = iObject;
			m_object = object;
		}

		/**
		 * can undo, removes the added object.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			// The flag makes removeImpl skip the hooks, whose own edits are undone separately. The
			// finally block clears it even if the removal throws.
			m_bInUndoOrRedo = true;
			try {
				// Nothing is removed when the recorded index is no longer in range.
				if (size() <= m_iObject)
					return;
				
				remove(m_iObject);
			} finally {
				m_bInUndoOrRedo = false;
			}
		}

		/**
		 * can redo, adds the object back to the model list.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			m_bInUndoOrRedo = true;
			try {
				add(m_iObject, m_object);
			} finally {
				m_bInUndoOrRedo = false;
			}
		}

		/**
		 * releases the reference to the object.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			// Drops the reference once the edit can no longer be undone or redone, so the object
			// is not kept alive by the undo history.
			m_object = null;
		}

		private int m_iObject;

		private Object m_object;
	}

	private class RemoveUndoable extends AbstractUndoableEdit {

		/**
		 * Undoable for removing object from model list.
		 * 
		 * @param iObject
		 *            the object 's position
		 * @param object
		 *            the object to remove
		 */
		public RemoveUndoable(int iObject, Object object) {
			m_iObject = iObject;
			m_object = object;
		}

		/**
		 * can undo, adds the object back to the model list.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			m_bInUndoOrRedo = true;
			try {
				// The object goes back at its old index through add, so the null, duplicate and
				// add-filter checks apply again.
				add(m_iObject, m_object);
			} finally {
				m_bInUndoOrRedo = false;
			}
		}

		/**
		 * can redo, removes the object again.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			m_bInUndoOrRedo = true;
			try {
				// This removes by the recorded index, so it relies on the list holding the same
				// object at that position as when the edit was made.
				remove(m_iObject);
			} finally {
				m_bInUndoOrRedo = false;
			}
		}

		/**
		 * releases the reference to the removed object.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			m_object = null;
		}

		private int m_iObject;

		private Object m_object;
	}

	private class MoveUndoable extends AbstractUndoableEdit {
		// undoable edit support for moving

		/**
		 * Undoable for moving objects in model list.
		 * 
		 * @param object
		 *            the object to be moved
		 * @param iFrom
		 *            from position
		 * @param iTo
		 *            to position
		 */
		public MoveUndoable(Object object, int iFrom, int iTo) {
			m_object = object;
			m_iTo = iTo;
			m_iFrom = iFrom;
		}

		/**
		 * moves object to its original position.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			move(m_object, m_iFrom);
		}

		/**
		 * moves object to its new position.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			move(m_object, m_iTo);
		}

		/**
		 * releases the reference to the moved object.
		 * 
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			m_object = null;
		}

		private Object m_object;

		private int m_iFrom;

		private int m_iTo;
	}

}
