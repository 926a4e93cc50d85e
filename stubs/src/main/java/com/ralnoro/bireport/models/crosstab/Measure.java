/* Stand-in for the report model library (com.ralnoro.bireport): Measure, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.crosstab;

import com.ralnoro.bireport.models.ReportElement;

public class Measure extends ReportElement
{
}
