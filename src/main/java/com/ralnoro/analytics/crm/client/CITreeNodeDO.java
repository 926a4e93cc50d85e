package com.ralnoro.analytics.crm.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic tree node containing references to a CIReferenceDO containing extra reference information (like id/name) for each folder and document contained within the folder heirarchy.
 *
 */
public class CITreeNodeDO extends BaseDO {

    /**
     * serial version
     */
    private static final long serialVersionUID = 1L;

    /**
     * CIReference containing identifying information about important folders/docs
     */
    private CIReferenceDO _reference;

    /**
     * Child nodes are CITreeNodeDO objects
     */
    private List _children = new ArrayList();


    /** Creates a new instance of <code>CITreeNodeDO</code> */
    public CITreeNodeDO()
    {
        //
    }

    /**
     * @param ref the reference for this node
     */
    public CITreeNodeDO(CIReferenceDO ref)
    {
        // Children start as an empty list, so addChild works straight after this constructor.
        _reference = ref;
    }

    /**
     * @return Returns the reference.
     */
    public CIReferenceDO getReference()
    {
        return _reference;
    }

    /**
     * @param ref The reference to set.
     */
    public void setReference(CIReferenceDO ref)
    {
        _reference = ref;
    }

    /**
     * Return the name from the reference
     * @return the reference's name, or null if there is no reference
     */
    public String getName()
    {
        // Without a reference the name is null, and toString then returns null too.
        if(_reference != null)
            return _reference.getName();
        else
            return null;
    }

    /**
     * @return Returns the children.
     */
    public List getChildren()
    {
        // The live list is returned, so changes a caller makes to it change this node's children.
        return _children;
    }

    /**
     * @param children The children to set.
     */
    public void setChildren(List children)
    {
        // A null list here makes a later addChild throw NullPointerException.
        _children = children;
    }

    /**
     * @param child the child node to add
     */
    public void addChild(CITreeNodeDO child)
    {
        // Nothing stops adding the same child twice or adding a null.
        _children.add(child);
    }

    /**
     * toString method
     * @return the node's name
     */
    public String toString()
    {
        return getName();
    }
}
