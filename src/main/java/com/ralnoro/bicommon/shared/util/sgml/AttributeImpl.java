package com.ralnoro.bicommon.shared.util.sgml;

/**
 * Plain implementation of an attribute of an SGML/XML element: a name and a value that do not change.
 */
public class AttributeImpl implements AttributeInterface
{
  private final String _name;
  private final String _value;

  /**
   * @param name the name of the attribute (e.g. "name").
   * @param value the value of the attribute (e.g. "File").
   */
  public AttributeImpl(String name, String value)
  {
    _name = name;
    _value = value;
  }

  @Override
  public String getName()
  {
    return _name;
  }

  @Override
  public String getValue()
  {
    return _value;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    // Equal to any AttributeInterface with the same name and value, not only to another
    // AttributeImpl.
    if (!(o instanceof AttributeInterface))
      return false;
    AttributeInterface other = (AttributeInterface) o;
    return eq(_name, other.getName()) && eq(_value, other.getValue());
  }

  @Override
  public int hashCode()
  {
    // A null name or value hashes as 0, matching the null-tolerant test in equals.
    return (_name == null ? 0 : _name.hashCode()) * 31 + (_value == null ? 0 : _value.hashCode());
  }

  private static boolean eq(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public String toString()
  {
    // E.g. name="File".
    return _name + "=\"" + _value + "\"";
  }
}
