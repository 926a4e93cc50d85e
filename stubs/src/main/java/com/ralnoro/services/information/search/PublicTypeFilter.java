/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.search;

/** Objects of the public types. */
public class PublicTypeFilter extends SearchFilter {
}
