/*
 * Keeps an ordered list of attributes and mirrors each change onto the owning WritableElement:
 * addAttribute when an attribute enters the list, removeAttribute when one leaves, while reads go
 * straight to the backing list. Sub-lists share the element and a view of the backing list, so
 * changes through them update the parent list and the element alike. Iterators wrap the backing
 * iterator so that changes made through them are mirrored too.
 */
package com.ralnoro.bicommon.shared.util.sgml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A List implementation for storing Attributes.
 * In addition to it's backing, local storage, this implementation updates the
 * backing Element's attribute collection.
 */
class AttributeList implements List<AttributeInterface> {
	
    /**
     * Not final because subList swaps in a view of another list's storage.
     */
    private List<AttributeInterface> _backingList;
    private final WritableElement _element;
    
    AttributeList(WritableElement element) {
        _backingList = new ArrayList<AttributeInterface>();
        _element = element;
    }
    
    public boolean add(AttributeInterface attribute) {
        if (attribute == null) {
            // Null attributes are refused before the element is touched, so a rejected call
            // changes nothing.
            throw new IllegalArgumentException();
        }
        _element.addAttribute(attribute);
        return _backingList.add(attribute);
    }

    public void add(int index, AttributeInterface attribute) {
        if (attribute == null) {
            throw new IllegalArgumentException();
        }
        _element.addAttribute(attribute);
        _backingList.add(index, attribute);
    }

    public boolean addAll(Collection<? extends AttributeInterface> c) {
        if (c == null) {
            throw new IllegalArgumentException();
        }
        // Each attribute is registered with the element first, then the whole collection is
        // appended to the backing list in its own iteration order.
        for (AttributeInterface attribute : c) {
            _element.addAttribute(attribute);
        }
        return _backingList.addAll(c);
    }

    public boolean addAll(int index, Collection<? extends AttributeInterface> c) {
        if (c == null) {
            throw new IllegalArgumentException();
        }
        for (AttributeInterface attribute : c) {
            _element.addAttribute(attribute);
        }
        return _backingList.addAll(index, c);
    }

    public void clear() {
        // Only this list's attributes leave the element, so clearing a sub-list view keeps the rest.
        for (AttributeInterface attribute : _backingList) {
            _element.removeAttribute(attribute);
        }
        _backingList.clear();
    }

    public boolean contains(Object o) {
        return _backingList.contains(o);
    }

    public boolean containsAll(Collection<?> c) {
        return _backingList.containsAll(c);
    }

    public AttributeInterface get(int index) {
        return _backingList.get(index);
    }

    public int indexOf(Object o) {
        return _backingList.indexOf(o);
    }

    public boolean isEmpty() {
        return _backingList.isEmpty();
    }

    public Iterator<AttributeInterface> iterator() {
        // Returning the wrapping list iterator means Iterator.remove also takes the attribute off
        // the element.
        return listIterator();
    }

    public int lastIndexOf(Object attribute) {
        return _backingList.lastIndexOf(attribute);
    }

    public ListIterator<AttributeInterface> listIterator() {
        return listIterator(0);
    }

    /**
     * Removing, setting or adding through the iterator (and so removeIf and replaceAll) also
     * updates the element.
     */
    public ListIterator<AttributeInterface> listIterator(int index) {
        final ListIterator<AttributeInterface> backingIterator = _backingList.listIterator(index);
        return new ListIterator<AttributeInterface>() {
            // Remembers the attribute last returned by next or previous, since the backing remove
            // and set do not report which attribute they affect.
            private AttributeInterface _last;

            public boolean hasNext() { return backingIterator.hasNext(); }
            public AttributeInterface next() { return _last = backingIterator.next(); }
            public boolean hasPrevious() { return backingIterator.hasPrevious(); }
            public AttributeInterface previous() { return _last = backingIterator.previous(); }
            public int nextIndex() { return backingIterator.nextIndex(); }
            public int previousIndex() { return backingIterator.previousIndex(); }

            public void remove() {
                // The backing call runs first so that a remove without a preceding next or
                // previous throws IllegalStateException before the element is changed.
                backingIterator.remove();
                _element.removeAttribute(_last);
            }

            public void set(AttributeInterface attribute) {
                backingIterator.set(attribute);
                // An attribute that the list still holds, as when sort moves it, keeps its name.
                if (!_backingList.contains(_last)) {
                    _element.removeAttribute(_last);
                }
                _element.addAttribute(attribute);
                _last = attribute;
            }

            public void add(AttributeInterface attribute) {
                if (attribute == null) {
                    throw new IllegalArgumentException();
                }
                _element.addAttribute(attribute);
                // _last is not updated; per the ListIterator contract, the backing iterator
                // rejects remove or set right after add.
                backingIterator.add(attribute);
            }
        };
    }

    public boolean remove(Object attribute) {
        boolean rval = _backingList.remove(attribute);
        if (rval && attribute instanceof AttributeInterface) {
            _element.removeAttribute((AttributeInterface)attribute);
        }
        return rval;
    }

    public AttributeInterface remove(int index) {
        AttributeInterface rval = _backingList.remove(index);
        // The check keeps a null entry, which addAll does not refuse, away from removeAttribute.
        if (null != rval) {
            _element.removeAttribute(rval);
        }
        return rval;
    }

    public boolean removeAll(Collection<?> c) {
        // The loop runs before the backing removal so the matching entries can still be found;
        // with attributes a, b, c and a collection holding b, only b leaves the element and then
        // the list.
        for (AttributeInterface attribute : _backingList) {
            if (c.contains(attribute)) {
                _element.removeAttribute(attribute);
            }
        }
        return _backingList.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        for (AttributeInterface attribute : _backingList) {
            if (!c.contains(attribute)) {
                _element.removeAttribute(attribute);
            }
        }
        return _backingList.retainAll(c);
    }

    public AttributeInterface set(int index, AttributeInterface attribute) {
        AttributeInterface oldAttribute = _backingList.get(index);
        // get throws IndexOutOfBoundsException for a bad index before the element is touched; the
        // old attribute leaves the element before the new one is added.
        _element.removeAttribute(oldAttribute);
        _element.addAttribute(attribute);
        return _backingList.set(index, attribute);
    }

    public int size() {
        return _backingList.size();
    }

    public AttributeList subList(int fromIndex, int toIndex) {
        AttributeList rval = new AttributeList(_element);
        // The view is backed by this list's storage, so a structural change to this list outside
        // the view makes later use of the view fail, as with ArrayList sub-lists.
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
