/* Stand-in for the report model library (com.ralnoro.bireport): a list of child ROM beans that keeps their parent link. */
package com.ralnoro.bireport.models.rom;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list owned by a ROM bean: a bean added becomes a child of the owner, and one removed is
 * detached from it.
 */
public class RomChildElementList<E> extends AbstractList<E> implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final RomReportElement _owner;
    private final List<E> _items = new ArrayList<E>();

    public RomChildElementList(RomReportElement owner)
    {
        _owner = owner;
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
        if (e instanceof RomReportElement) ((RomReportElement) e).setParent(_owner);
    }

    private void detach(E e)
    {
        if (e instanceof RomReportElement && ((RomReportElement) e).getParent() == _owner) ((RomReportElement) e).setParent(null);
    }
}
