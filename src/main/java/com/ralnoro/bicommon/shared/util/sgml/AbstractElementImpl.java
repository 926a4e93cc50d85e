package com.ralnoro.bicommon.shared.util.sgml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A base-class implementation of ElementInterface.
 */
abstract class AbstractElementImpl implements ElementInterface {

  /**
   * The list and the by-name map must both be kept up to date, because getChildElements(String)
   * reads only the map.
   */
  private List<ElementInterface>                   _children;
  private List<AttributeInterface>                 _attributes;
  private final String                             _name;
  private Map<String, List<ElementInterface>> _childrenByName;
  private Map<String, String>                      _attributesByName;
  /**
   * A null parent means this is a root element, and deleting it has no effect on any parent.
   */
  private AbstractElementImpl                      _parent;

  /**
   * Constructs a <code>AbstractElementImpl</code> with the given name
   * and parent element.
   * @param name The name of this element
   * @param parent The parent element
   */
  AbstractElementImpl(String name, AbstractElementImpl parent) {
    _name = name;
    _parent = parent;

    _children = new ArrayList<ElementInterface>();
    _attributes = new ArrayList<AttributeInterface>();

    _childrenByName = new HashMap<String, List<ElementInterface>>();
    _attributesByName = new HashMap<String, String>();
  }

  /**
   * Adds the given attribute to the "attributes-by-name" Map.
   * @param attribute The attribute to add
   */
  final void addAttributeByName(AttributeInterface attribute) {
    // A later attribute with the same name replaces the value stored earlier.
    _attributesByName.put(attribute.getName(), attribute.getValue());
  }

  /**
   * Sets the attributes-by-name Map of this element to a given
   * Map of attribute values keyed by attribute name.  This method
   * completely replaces the existing Map.
   * @param attributes The Map to set
   */
  final void setAttributesByName(Map<String, String> attributes) {
    _attributesByName = attributes;
  }

  /**
   * Sets the children-by-name Map of this element to a given
   * Map of child elements keyed by child name.  This method
   * completely replaces the existing Map.
   * @param childrenByName The Map to set
   */
  final void setChildrenByName(Map<String, List<ElementInterface>> childrenByName) {
    _childrenByName = childrenByName;
  }

  /**
   * Adds the given child element to this element.
   * @param child The element to add
   */
  final void addChild(ElementInterface child) {
    _children.add(child);
  }

  /**
   * Adds the given child element to the children-by-name Map
   * of this element.
   * @param childElement The child to add
   */
  final void addChildByName(ElementInterface childElement) {
    String name = childElement.getName();
    List<ElementInterface> namedChildren = _childrenByName.get(name);
    if (null == namedChildren) {
      namedChildren = new ArrayList<ElementInterface>();
      _childrenByName.put(name, namedChildren);
    }
    namedChildren.add(childElement);
  }

  /**
   * Sets the children of this element to the given list.
   * This method replaces the existing list.
   * @param children The list to set
   */
  final void setChildren(List<ElementInterface> children) {
    // This replaces only the list, so the children-by-name map has to be set separately to stay
    // consistent.
    _children = children;
  }

  /**
   * Returns true if this element has one and only one child element.
   * @return true or false
   */
  final boolean hasSingleChild() {
    // The null check protects against a list that has been set to null through setChildren.
    return (null != _children && 1 == _children.size());
  }

  /**
   * Returns a reference to the first child element.  Throws an
   * IndexOutOfBoundsException if this element has no child
   * elements; call {@link #hasSingleChild()} to check that this
   * element defines only one child.
   * @return A reference to the single child element
   * @throws IndexOutOfBoundsException
   */
  final ElementInterface getSingleChild() throws IndexOutOfBoundsException {
    return _children.get(0);
  }

  /**
   * Sets the attributes of this element to the given list.
   * This method replaces the existing list.
   * @param attributes The list to set
   */
  final void setAttributes(List<AttributeInterface> attributes) {
    _attributes = attributes;
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getChildElements()}.
   */
  final public List<ElementInterface> getChildElements() {
    return _children;
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#hasChildren()}.
   */
  final public boolean hasChildren() {
    return !_children.isEmpty();
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getAttributes()}.
   */
  final public List<AttributeInterface> getAttributes() {
    return _attributes;
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#hasAttributes()}.
   */
  final public boolean hasAttributes() {
    return !_attributes.isEmpty();
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getName()}.
   */
  final public String getName() {
    return _name;
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getChildElements(String)}.
   */
  public List<ElementInterface> getChildElements(String name) {
    List<ElementInterface> children = _childrenByName.get(name);
    if (null == children) {
      // Both branches are read-only, so callers cannot add children through the returned list.
      return Collections.<ElementInterface>emptyList();
    } else {
      return Collections.unmodifiableList(children);
    }
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getAttribute(String)}.
   */
  public String getAttribute(String name) {
    String value = _attributesByName.get(name);
    // Missing attributes read as "", so an absent attribute cannot be told apart from an empty
    // one.
    return (null == value ? "" : value);
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#getAllChildElements(String)}.
   */
  public List<ElementInterface> getAllChildElements(String name) {
    // The search is recursive. Matches at this level come first, followed by matches in each
    // child's subtree in child order.
    List<ElementInterface> children = new ArrayList<ElementInterface>();
    List<ElementInterface> namedChildren = _childrenByName.get(name);
    if (null != namedChildren) {
      children.addAll(namedChildren);
    }

    for (ElementInterface child : _children) {
      children.addAll(child.getAllChildElements(name));
    }

    return children;
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#delete()}.
   */
  final public void delete() {
    // Detaches this element from its parent's list and map. The parent link is cleared so a second
    // delete does nothing.
    execDelete(_parent, this);
    _parent = null;
  }

  /**
   * Deletes the specified child element of the given parent element.
   * @param parent A reference to the parent element's implementation
   * @param child A reference to the child element
   */
  static void execDelete(AbstractElementImpl parent, ElementInterface child) {
    if (null == parent) {
      return;
    }

    List<ElementInterface> family = parent._children;
    // The isEmpty checks are there because the collections may be the immutable empty ones set by
    // destroy, and remove on those throws.
    if (!family.isEmpty()) {
      family.remove(child);
    }

    Map<String, List<ElementInterface>> namedElements = parent._childrenByName;
    if (!namedElements.isEmpty()) {
      List<ElementInterface> childrenByName = namedElements.get(child.getName());
      if (null != childrenByName && !childrenByName.isEmpty()) {
        childrenByName.remove(child);
      }
    }
  }

  /**
   * See {@link java.lang.Object#toString()}.
   */
  final public String toString() {
    return WritableXMLElement.write(this);
  }

  /**
   * See {@link com.ralnoro.bicommon.shared.util.sgml.ElementInterface#destroy()}.
   */
  public void destroy() {
    _attributes = Collections.emptyList();
    _attributesByName = Collections.emptyMap();

    // A copy is iterated because each child's destroy calls delete, which removes the child from
    // _children.
    List<ElementInterface> children = new ArrayList<ElementInterface>(_children);

    for (ElementInterface child : children) {
      child.destroy();
    }

    // Immutable empty collections are installed, so later add calls on this element throw
    // UnsupportedOperationException.
    _children = Collections.emptyList();
    _childrenByName = Collections.emptyMap();

    // Runs last so the parent detaches this element only after its whole subtree has been torn
    // down.
    delete();
  }
}
