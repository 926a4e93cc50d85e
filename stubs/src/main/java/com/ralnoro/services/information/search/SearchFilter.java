/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

/** One condition of a saved search. */
public abstract class SearchFilter {
}
