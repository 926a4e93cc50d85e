/* Stand-in for the platform's export data selectors: the header and footer lines of an export. */
package com.ralnoro.dataselectors.export;

public interface ExportHeadersFootersInterface
{
    void setHeaders(String[] headers);

    void setFooters(String[] footers);
}
