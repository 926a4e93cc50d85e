/* Stand-in for the report model library (com.ralnoro.bireport): what every report element offers. */
package com.ralnoro.bireport.models;

public interface ReportElementInterface
{
    ReportElement getParent();
}
