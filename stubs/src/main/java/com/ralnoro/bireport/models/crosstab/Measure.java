/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.crosstab;

import com.ralnoro.bireport.models.ReportElement;

public class Measure extends ReportElement
{

}
