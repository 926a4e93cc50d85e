/* Stand-in for the report model library (com.ralnoro.bireport): an element with a label. */
package com.ralnoro.bireport.models.names;

public interface LabeledElementInterface
{
    /** The label as the report states it, null when it states none. */
    String getLabelAttribute();
}
