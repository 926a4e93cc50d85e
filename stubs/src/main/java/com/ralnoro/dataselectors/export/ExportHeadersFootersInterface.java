/* Stand-in for the outside class ExportHeadersFootersInterface. */
package com.ralnoro.dataselectors.export;

public interface ExportHeadersFootersInterface
{

    void setHeaders(String[] headers);

    void setFooters(String[] footers);
}
