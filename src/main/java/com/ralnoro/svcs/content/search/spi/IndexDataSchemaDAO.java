package com.ralnoro.svcs.content.search.spi;

import java.util.Date;
import java.util.List;
import java.util.Set;

import com.ralnoro.svcs.content.search.client.ContentSearchObject;
import com.ralnoro.svcs.content.search.client.IndexDataAttribute;

/** Gives the search index the content items of a type, and the attributes it keeps for them. */
public interface IndexDataSchemaDAO {

	/** The items of the type changed (or commented, or related) since the date; all of them when the date is null. */
	Set<ContentSearchObject> getObjects(long objectType, Date modifiedSince, boolean doBrowse);

	List<IndexDataAttribute> getFieldMetadataForType(long type);
}
