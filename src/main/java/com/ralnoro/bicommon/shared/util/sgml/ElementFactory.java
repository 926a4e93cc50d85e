/*
 * Non-instantiable holder whose factory method returns a fresh SAX-based element factory on each
 * call.
 */
package com.ralnoro.bicommon.shared.util.sgml;

public final class ElementFactory
{
  private ElementFactory()
  {
    // Enforce not instantiable.
  }

  public static ElementFactoryInterface getSAXElementFactory()
  { return new SAXElementFactory(); }
}
