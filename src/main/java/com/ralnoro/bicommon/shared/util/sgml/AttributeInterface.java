package com.ralnoro.bicommon.shared.util.sgml;

/**
 * Abstract definition for an attribute in an SGML/XML element such as the
 * "name" attribute of a "popupMenu" element.
 */
public interface AttributeInterface
{
  /**
   * Returns the name of this attribute (e.g. "name").
   * @return String value identifying the attribute name
   */
  String getName();

  /**
   * Returns the value of this attribute (e.g., "File").
   * @return String value containing the specified attribute name
   */
  String getValue();
}
