/* Stand-in for the report model library (com.ralnoro.bireport): the ReportElementListInterface type, which report elements and ROM beans implement. */
package com.ralnoro.bireport.models;


public interface ReportElementListInterface
{
    int size();
}
