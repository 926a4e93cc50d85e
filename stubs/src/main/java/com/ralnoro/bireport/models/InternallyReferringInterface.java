/* Stand-in for the report model library (com.ralnoro.bireport): an element that refers to other elements of its report by name. */
package com.ralnoro.bireport.models;

import java.util.List;

/**
 * An element that names other elements of its report, for example a data item naming the item it
 * is based on.
 */
public interface InternallyReferringInterface
{
    ReportElement getParent();

    /** The names this element refers to. */
    List<String> getReferencedNames();
}
