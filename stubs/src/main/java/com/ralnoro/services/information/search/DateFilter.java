/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

/** Objects changed or created within a period. */
public class DateFilter extends SearchFilter {
}
