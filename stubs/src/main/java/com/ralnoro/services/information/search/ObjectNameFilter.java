/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

/** Objects whose name matches. */
public class ObjectNameFilter extends SearchFilter {
}
