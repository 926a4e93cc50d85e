/* Stand-in for the report model library (com.ralnoro.bireport): a list of child elements that keeps their parent link. */
package com.ralnoro.bireport.models;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list owned by an element: an element added becomes a child of the owner, and one removed is
 * detached from it.
 */
public class ChildElementList<E> extends AbstractList<E> implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final ReportElement _owner;
    private final Class<?> _ownerClass;
    private final transient ChildElementListAccessor _accessor;
    private final List<E> _items = new ArrayList<E>();

    public ChildElementList(ReportElement owner)
    {
        this(owner, owner == null ? null : owner.getClass(), null);
    }

    public ChildElementList(ReportElement owner, Class<?> ownerClass, ChildElementListAccessor accessor)
    {
        _owner = owner;
        _ownerClass = ownerClass;
        _accessor = accessor;
    }

    public ReportElement getOwner()
    {
        return _owner;
    }

    /** The list of the same children held by another element of the owner's class. */
    public List getMatchingList(ReportElement other)
    {
        if (_accessor == null || other == null || (_ownerClass != null && !_ownerClass.isInstance(other))) return null;
        return _accessor.getChildList(other);
    }

    @Override
    public E get(int index)
    {
        return _items.get(index);
    }

    @Override
    public int size()
    {
        return _items.size();
    }

    @Override
    public E set(int index, E element)
    {
        attach(element);
        E old = _items.set(index, element);
        detach(old);
        return old;
    }

    @Override
    public void add(int index, E element)
    {
        attach(element);
        _items.add(index, element);
    }

    @Override
    public E remove(int index)
    {
        E old = _items.remove(index);
        detach(old);
        return old;
    }

    private void attach(E e)
    {
        if (e instanceof ReportElement) ((ReportElement) e).setParent(_owner);
    }

    private void detach(E e)
    {
        if (e instanceof ReportElement && ((ReportElement) e).getParent() == _owner) ((ReportElement) e).setParent(null);
    }
}
