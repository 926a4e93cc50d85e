/*
 * Shared request constants: default paging and sort values, query parameter names, header names
 * and HTTP verb names, all of them implicitly public, static and final as interface fields.
 */
package com.ralnoro.analytics.mo.rest.common;

import org.springframework.web.bind.annotation.RequestMethod;

public interface RequestConst
{
	final String UTF8 = "UTF-8";
	
	final Long PAGE_START_DEFAULT = 0L;
	final Integer PAGE_LIMIT_DEFAULT = 10;
	final String SORTBY_NAME_DEFAULT = "name";
	/**
	 * Gives "name:ascending", the field name and the direction separated by a colon.
	 */
	final String SORTBY_ARG_DEFAULT = SORTBY_NAME_DEFAULT + ":ascending";
	final String CACHE_CONTROL_NOCACHE_DEFAULT = "no-cache";
	
	// parameter names
	final String PAGE_LIMIT_PARAMETER = "limit",
							PAGE_START_PARAMETER = "start",
							SORTBY_PARAMETER = "sortBy",
							FILTER_PARAMETER = "filter";

	// headers
	final String ACCEPT_HEADER = "Accept";
	final String ACCEPT_ITEM_HEADER = "Accept-Item";
	final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
	final String CONTENT_LANGUAGE_HEADER = "Content-Language";
	final String CONTENT_TYPE_HEADER = "Content-Type";
	final String LAST_MODIFIED_HEADER = "Last-Modified";
	final String CACHE_CONTROL_HEADER = "Cache-Control";
	
	// verbs
	final String GET = RequestMethod.GET.name();
	/**
	 * Verb names come from Spring's RequestMethod enum, so each is the upper-case HTTP method
	 * name, such as POST.
	 */
	final String POST = RequestMethod.POST.name();
	final String HEAD = RequestMethod.HEAD.name();
	final String PUT = RequestMethod.PUT.name();
	final String DELETE = RequestMethod.DELETE.name();
}
