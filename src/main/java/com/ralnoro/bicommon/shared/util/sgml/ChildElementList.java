/*
 * Holds a parent's child elements in order and keeps the parent WritableElement in step. Entries
 * added through the list are passed to its addElement, and entries removed by remove, set or clear
 * have delete called on them. Reads, iterators and the bulk removals removeAll and retainAll act
 * on the backing list alone, so changes made through an iterator do not reach the parent.
 * Sub-lists share the parent and a view of the backing storage.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class ChildElementList implements List<WritableElement> {
	
    private List<WritableElement> _backingList;
    private final WritableElement _element;
    
    ChildElementList(WritableElement element) {
        _backingList = new ArrayList<WritableElement>();
        _element = element;
    }
    
    public boolean add(WritableElement element) {
        if (null == element) {
            throw new IllegalArgumentException();
        }
        // The parent is informed before the element is stored; null is refused first, so nothing
        // changes on a rejected call.
        _element.addElement(element);
        return _backingList.add(element);
    }

    public void add(int index, WritableElement element) {
        if (null == element) {
            throw new IllegalArgumentException();
        }
        _element.addElement(element);
        _backingList.add(index, element);
    }

    public boolean addAll(Collection<? extends WritableElement> c) {
        if (c == null) {
            throw new IllegalArgumentException();
        }
        for (WritableElement element : c) {
            _element.addElement(element);
        }
        return _backingList.addAll(c);
    }

    public boolean addAll(int index, Collection<? extends WritableElement> c) {
        if (c == null) {
            throw new IllegalArgumentException();
        }
        for (WritableElement element : c) {
            _element.addElement(element);
        }
        return _backingList.addAll(index, c);
    }

    public void clear() {
    	for (WritableElement element : _backingList) {
    		// Removal goes through each child's own delete rather than through a call on the
    		// parent, unlike the add paths.
    		element.delete();    		
    	}
    	_backingList.clear();
    }

    public boolean contains(Object o) {
        return _backingList.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        return _backingList.containsAll(c);
    }

    public WritableElement get(int index) {
        return _backingList.get(index);
    }

    public int indexOf(Object o) {
        return _backingList.indexOf(o);
    }

    public boolean isEmpty() {
        return _backingList.isEmpty();
    }

    public Iterator<WritableElement> iterator() {
        return _backingList.iterator();
    }

    public int lastIndexOf(Object o) {
        return _backingList.lastIndexOf(o);
    }

    public ListIterator<WritableElement> listIterator() {
        return _backingList.listIterator();
    }

    public ListIterator<WritableElement> listIterator(int index) {
        return _backingList.listIterator(index);
    }

    public boolean remove(Object o) {
        boolean rval = _backingList.remove(o);
        // delete runs only if the object was actually in the list, so removing an element that is
        // not held leaves it untouched.
        if (rval && o instanceof WritableElement) {
            ((WritableElement)o).delete();
        }
        return rval;
    }

    public WritableElement remove(int index) {
    	WritableElement element = _backingList.remove(index);
        if (element != null) {
        	element.delete();
        }
        return element;
    }

    public boolean removeAll(Collection<?> c) {
        // TODO this needs to delete any elements that are removed from this List
        return _backingList.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        // TODO this needs to delete any ElementInterface's that are removed from this List
        return _backingList.retainAll(c);
    }

    public WritableElement set(int index, WritableElement element) {
    	WritableElement oldElement = _backingList.get(index);
        // The replaced element is deleted before the new one is added to the parent; unlike add,
        // set does not refuse a null new element.
        if (null != oldElement) {
        	oldElement.delete();
        }
        _element.addElement(element);
        return _backingList.set(index, element);
    }

    public int size() {
        return _backingList.size();
    }

    public ChildElementList subList(int fromIndex, int toIndex) {
        ChildElementList rval = new ChildElementList(_element);
        // The sub-list shares the parent, so adds and removals through it are mirrored just as for
        // the full list.
        rval._backingList = _backingList.subList(fromIndex, toIndex);
        return rval;
    }

    public Object[] toArray() {
        return _backingList.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return _backingList.toArray(a);
    }
    
}
