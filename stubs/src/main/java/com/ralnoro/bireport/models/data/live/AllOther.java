/* Stand-in for the report model library (com.ralnoro.bireport): AllOther, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class AllOther extends ReportElement
{
}
