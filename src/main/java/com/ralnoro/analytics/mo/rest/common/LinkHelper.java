/*
 * Builds hypermedia links for REST responses: links to the current resource, to its parent, to job
 * results, and paging links for collections. Collection paging takes the request URL plus its
 * filter and sortBy parameters, makes String.format templates from them, and fills in start and
 * limit for each relation, then appends an up link. Each link carries an href, the full URL, and a
 * uri, the same URL with the application base URL, or its path, removed. getCollectionLinksMap
 * turns those links into per-property lists by calling Link getters through reflection.
 */
package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.JobRep;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;
import com.ralnoro.commons.rest.links.Link;
import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.commons.rest.util.ResourceCollection;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

public class LinkHelper
{
	/**
	 * The constant names also serve as property names: getName turns each into a getter name, so
	 * rel becomes getRel, and getCollectionLinksMap reads every one of them from each link it
	 * finds.
	 */
	public static enum LinkProperty
	{
		method, rel, href, uri, type, responseType, itemType, responseItemType,
		;
	}
	
	public static enum LinkRelation
	{
		self,
		alternate,
		first,
		next,
		prev,
		last,
		up,
		delete,
		results,
		cancel,
		;
	}

	private static final Logger LOG = Logger.getLogger(LinkHelper.class);
	public static final String REL_SELF = LinkRelation.self.name(); 
	public static final String REL_ALT = LinkRelation.alternate.name();
	public static final String REL_FIRST = LinkRelation.first.name(); 
	public static final String REL_NEXT = LinkRelation.next.name(); 
	public static final String REL_PREV = LinkRelation.prev.name(); 
	public static final String REL_LAST = LinkRelation.last.name(); 
	public static final String REL_UP = LinkRelation.up.name();
	public static final String REL_DELETE = LinkRelation.delete.name();
	public static final String REL_RESULTS = LinkRelation.results.name();
	public static final String REL_CANCEL = LinkRelation.cancel.name();
	/**
	 * Fixes the order in which getCollectionLinksMap visits relations, and therefore the order of
	 * values in each of its lists.
	 */
	private static final List<String> collectionRelations = Collections.unmodifiableList(
						Arrays.asList(new String[]{
							REL_SELF, 
							REL_FIRST, 
							REL_NEXT, 
							REL_PREV, 
							REL_LAST,
							REL_UP
						}));
	public static List<String> getCollectionLinkRelations()
	{
		return collectionRelations;
	}
		
	public static final String METHOD = LinkProperty.method.name();
	public static final String REL = LinkProperty.rel.name();
	public static final String HREF = LinkProperty.href.name();
	public static final String URI = LinkProperty.uri.name();
	public static final String TYPE = LinkProperty.type.name();
	public static final String RESPONSETYPE = LinkProperty.responseType.name();
	public static final String ITEMTYPE = LinkProperty.itemType.name();
	public static final String RESPONSEITEMTYPE = LinkProperty.responseItemType.name();
	
	/**
	 * Adds to the given list and returns that same list, so calls can be chained; the list must
	 * accept additions.
	 */
	public static List<Link> addLink(List<Link> links, String rel, String method, 
			String mediaType, String uri, String href)
	{
		links.add(newLink(rel, method, mediaType, uri, href));
		return links;
	}
	
	public static Link newLink(String rel, String method, String mediaType, String uri, String href)
	{
		Link link = new Link();
		link.setRel(rel);
		link.setMethod(method);
		link.setUri(uri);
		link.setHref(href);
		link.setType(mediaType);
		return link;
	}
	
	/**
	 * Returns the first link whose rel equals rel exactly, case included; a null or empty list, a
	 * null rel, or no match gives null, and null entries are skipped.
	 */
	public static Link findLink(List<Link> links, @NonNull String rel)
	{
		if(links == null || links.isEmpty())
		{
			return null;
		}
		else if(rel == null)
		{
			return null;
		}
		else
		{
			for(Link link : links)
			{
				if(link==null) continue;
				if(rel.equals(link.getRel())) return link;
			}
		}
		return null;
	}
	
	/**
	 * start and limit are unboxed, so a null for either throws NullPointerException; the result
	 * may be negative, e.g. start 5 and limit 10 give -5, which getPageLinks treats as no prev
	 * link.
	 */
	public static long getPrev(Long start, Integer limit)
	{
		return start - limit.intValue();
	}

	public static long getNext(Long start, Integer limit)
	{
		return start + limit.intValue();
	}

	/**
	 * Finds the start of the final page, keeping the same alignment as the current start: count
	 * 25, start 0, limit 10 give mod 5 and last 20; count 30 gives mod 0 and last 20; start 3 with
	 * count 25 gives mod 2 and last 23.
	 */
	public static long getLast(Long start, Integer limit, Long count)
	{
		int mod = Long.valueOf(count - start).intValue() % limit;
		return mod == 0
				? count - limit
			: count - mod;
	}

	/**
	 * uri is a String.format template, so a literal percent sign in it must be written as %%.
	 */
	public static String getIndex(String uri, Object[] idxArgs)
	{
		return String.format(uri, idxArgs);
	}
	
	public static Links getCollectionLinks(HttpServletRequest request, 
		ResourceCollection<?> collection, String mediaType, String parentMediaType
		) throws MORestException
	{
		return getCollectionLinks(request, collection.getCount(), collection.getStart(), 
				collection.getLimit(), mediaType, parentMediaType);
	}

	public static Links getCollectionLinks(HttpServletRequest request, 
		Long count, Long start, Integer limit, 
		String mediaType, String parentMediaType
		) throws MORestException
	{
		String baseURLPath = ApplicationBaseUrl.getUrl();
		String filter = request.getParameter(RequestConst.FILTER_PARAMETER);
		// Percent signs are doubled because the value is later placed inside a String.format
		// template, where a single % would be read as a format specifier.
		filter = filter==null ? "" : "&" + RequestConst.FILTER_PARAMETER + "=" + filter.replace("%", "%%");
		
		String sortBy = request.getParameter(RequestConst.SORTBY_PARAMETER);
		sortBy = sortBy == null ? "" : "&" + RequestConst.SORTBY_PARAMETER + "=" + sortBy.replace("%", "%%");
		
		// getRequestURL excludes the query string, so the templates below add their own start,
		// limit, filter and sortBy.
		String href = request.getRequestURL().toString();
		String uri = LinkHelper.getURI(baseURLPath, href);
		
		// In both templates the first %s is the start and the second the limit; setPagination
		// fills them for each relation.
		String uriFormatter = uri + "?start=%s&limit=%s" + filter + sortBy;
		String hrefFormatter = href + "?start=%s&limit=%s" + filter + sortBy;
		
		Links links = getPageLinks(start, limit, count, uriFormatter, 
								hrefFormatter, ContentUtil.getCollectionContentType(mediaType));
		// The parent link is typed with parentMediaType, not with the collection type.
		links.add(getUpLink(request, parentMediaType));
		return links;
	}

	public static Links getRowDataLinks(HttpServletRequest request, 
			Long count, Long start, Integer limit, String mediaType) 
					throws MORestException
	{
		// Row-data collections always give the table media type as their parent's type.
		Links links = getCollectionLinks(request, 
							count, start, limit, 
							mediaType, "application/vnd.sas.marketing.optimization.table");
		return links;
	}

	/**
	 * Rebuilds the href from scheme, host, port and path only, so the request's query parameters
	 * are dropped; the type is the request's Content-Type, or application/json when it has none.
	 */
	public static Link getSelfLink(HttpServletRequest request) 
	{
		String baseURLPath = ApplicationBaseUrl.getUrl();
		
		UriComponents uric = ServletUriComponentsBuilder.fromRequest(request).build();
		String path = uric.getPath();
		String href = ServletUriComponentsBuilder.newInstance()
				.scheme(uric.getScheme())
				.host(uric.getHost())
				.port(uric.getPort())
				.path(path)
				.build()
				.toUriString();
		String uri = LinkHelper.getURI(baseURLPath, href);
		String mediaType = request.getContentType() != null 
				? request.getContentType()
				: "application/json";

		return newLink(LinkHelper.REL_SELF, RequestConst.GET, mediaType, uri, href);
	}

	
	public static Link getUpLink(HttpServletRequest request) 
	{
		return getUpLink(request, "application/json");
	}
	
	/**
	 * The parent is the request path without its last segment, e.g. a/b/c gives /a/b, and a
	 * one-segment path gives an empty path; any exception is printed and null is returned instead
	 * of a link.
	 */
	public static Link getUpLink(HttpServletRequest request, String mediaType) 
	{
		Link link = null;
		String baseUrl = ApplicationBaseUrl.getUrl();
		try
		{
			UriComponents uric = ServletUriComponentsBuilder.fromRequest(request).build();
			
			UriComponents parentUric = ServletUriComponentsBuilder.newInstance()
							.scheme(uric.getScheme())
							.host(uric.getHost())
							.port(uric.getPort())
							.path(getParentPath(uric.getPathSegments()))
							.build();
			String href = parentUric.toUriString();
			String uri = LinkHelper.getURI(baseUrl, href);
			link = newLink(LinkHelper.REL_UP, RequestConst.GET, mediaType, uri, href);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return link;
	}

	/**
	 * Return a map of lists that represents the attributes of the links.
	 * The map keys are the names of the attributes. The map values are lists of all of the 
	 * attribute values, ordered the same way that the links are ordered in the collection.
	 * ex: Key = rel, Values = self, prev, next
	 */
	public static Map<String, List<String>> getCollectionLinksMap(
						HttpServletRequest request, 
						Long count, Long start, 
						Integer limit, String mediaType)
					throws MORestException
	{
		Map<String, List<String>> map = new HashMap<>();
		Links linksWrapper = getRowDataLinks(request, count, start, limit, mediaType);
		List<Link> links = linksWrapper.getLinks();
		try
		{
			// Each link found adds one value to every property list, so all lists keep the same
			// length and index i in each belongs to the same link; a relation with no link, such
			// as prev on the first page, adds nothing.
			for(String rel : getCollectionLinkRelations())
			{
				Link link = findLink(links, rel);
				if(link != null)
				{
					for(LinkProperty name : LinkProperty.values())
					{
						addToMap(map, link, name.name());
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any reflection failure is logged and reported as an internal server error.
			LOG.error("LinkHelper.getCollectionLinksMap() " + e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, 
					RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
		return map;
	}
	
	/**
	 * Creates a property's list on first use; a null property value arrives here as an empty
	 * string from getValue.
	 */
	private static void addToMap(Map<String, List<String>> map, Link link, 
					String propertyName) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		List<String> list = map.get(propertyName);
		if(list == null)
		{
			list = new ArrayList<>();
			map.put(propertyName, list);
		}
		String value = getValue(link, propertyName);
		LOG.debug("adding to map: " + propertyName + " --> " + value);
		list.add(value);
	}
	
	/**
	 * The buffer keeps "get" as its first three characters; getName cuts it back to them with
	 * setLength(3), and is synchronized because every call rewrites this one static builder.
	 */
	private static final StringBuilder buffer = new StringBuilder("get");
	private synchronized static String getName(String name)
	{
		buffer.setLength(3);
		// Upper-cases only the first letter, e.g. responseType becomes getResponseType; an empty
		// name throws StringIndexOutOfBoundsException.
		return buffer.append(Character.toUpperCase(name.charAt(0)))
						.append(name.substring(1)).toString();
	}
	
	private static String getValue(Link link, String property) 
					throws IllegalAccessException, IllegalArgumentException, 
							InvocationTargetException, NoSuchMethodException, 
							SecurityException
	{
		Class<?>[] parameterTypes = {};
		Object[] args = {};
		// Looks up a public no-argument getter on the link's runtime class; if none exists, the
		// NoSuchMethodException is passed up to getCollectionLinksMap.
		Method method = link.getClass().getMethod(getName(property), parameterTypes);
		Object value = method.invoke(link, args);
		return value != null ? value.toString() : "";
	}
		
	/**
	 * Adds self first, then first, next, prev and last when their conditions hold, in that order.
	 * For start 0, limit 10, count 25: prev -10, next 10, last 20, so the links are self, next and
	 * last. For start 10, prev is 0, so no prev link is added, though first points at 0.
	 */
	private static Links getPageLinks(Long start, Integer limit, 
					Long count, String uriFormatter, String hrefFormatter,
					String contentType
					) throws MORestException
	{
		Links links = new Links();
		long prev = getPrev(start, limit);
		long next = getNext(start, limit);
		long last = getLast(start, limit, count);
		boolean doFirst = start > 0;
		boolean doPrev = prev > 0;
		// Next is offered only while it does not pass the last page start, and last only when the
		// current page is before it; both use the aligned value from getLast.
		boolean doNext = next <= last;
		boolean doLast = start < last;

		Object[] idxArgs = new Object[]{start, limit};
		Link link = setPagination(REL_SELF, contentType,
				idxArgs, uriFormatter, hrefFormatter);
		links.add(link);

		if(doFirst)
		{
			idxArgs = new Object[]{0, limit};
			link = setPagination(REL_FIRST, contentType,
					idxArgs, uriFormatter, hrefFormatter);
			links.add(link);
		}
		
		if(doNext)
		{
			idxArgs = new Object[]{next, limit};
			link = setPagination(REL_NEXT, contentType,
					idxArgs, uriFormatter, hrefFormatter);
			links.add(link);
		}
		
		if(doPrev)
		{
			idxArgs = new Object[]{prev, limit};
			link = setPagination(REL_PREV, contentType,
					idxArgs, uriFormatter, hrefFormatter);
			links.add(link);
		}
		
		if(doLast)
		{
			idxArgs = new Object[]{last, limit};
			link = setPagination(REL_LAST, contentType,
					idxArgs, uriFormatter, hrefFormatter);
			links.add(link);
		}

		return links;
	}
	
	/**
	 * fromHttpUrl needs an absolute http or https URL, which is why the full href goes through
	 * this method and the relative uri through encodeUri.
	 */
	public static String encodeUrl(String url) throws UnsupportedEncodingException
	{
		// Build the components unencoded first, then encode them as UTF-8.
		UriComponents uriComponents = UriComponentsBuilder.fromHttpUrl(url).buildAndExpand();
		String encodedUri = uriComponents.encode("UTF-8").toUriString();
		return encodedUri;
	}

	public static String encodeUri(String uri) throws UnsupportedEncodingException
	{
		UriComponents uriComponents = UriComponentsBuilder.fromUriString(uri).buildAndExpand();
		String encodedUri = uriComponents.encode("UTF-8").toUriString();
		return encodedUri;
	}

	/**
	 * Formats both templates with the same start and limit, then encodes them; any failure in
	 * formatting or encoding is logged and becomes an internal server error.
	 */
	private static Link setPagination(String rel, String contentType,
			Object[] uriArgs, String uriFormatter, String hrefFormatter
			) throws MORestException
	{
		Link link = new Link();
		link.setMethod(RequestConst.GET);
		link.setType(contentType);
		try
		{
			String[] args = new String[]
				{
						uriArgs[0].toString(), uriArgs[1].toString()
				};
			String uri = encodeUri(String.format(uriFormatter, uriArgs));
			String href = encodeUrl(String.format(hrefFormatter, uriArgs));
			
			link.setRel(rel);
			link.setUri(uri);
			link.setHref(href);
			return link;
		}
		catch (Exception e) 
		{
			LOG.error(e.getMessage());
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, 
					RestMessage.getInstance().getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/**
	 * Parse the path out of the application base URL once and keep it 
	 * in a private static field.
	 */	
	private static String APPLICATION_BASE_URL_PATH = null;
	/**
	 * Later changes to the value of ApplicationBaseUrl.getUrl() do not reach the cached path.
	 */
	private static String getBaseUrlPath()
	{
		if(APPLICATION_BASE_URL_PATH == null)
		{
			UriComponents base = ServletUriComponentsBuilder.fromUriString(ApplicationBaseUrl.getUrl()).build();
			APPLICATION_BASE_URL_PATH = base.getPath();
		}
		return APPLICATION_BASE_URL_PATH;
	}

	/**
	 * When url begins with the full base URL, that prefix is cut off, so base plus /jobs gives
	 * /jobs; otherwise, such as when the request names a different host, the text after the first
	 * occurrence of the base URL path is kept.
	 */
	public static String getURI(String baseUri, String url) 
	{
		if(url.startsWith(baseUri))
		{
			return url.substring(baseUri.length());
		}
		else // otherwise match on the base URL path only
		{
			int idx = url.indexOf(getBaseUrlPath());
			String uri = url.substring(idx + getBaseUrlPath().length());
			return uri;
		}
	}

	/**
	 * Prefixes each segment with a slash, e.g. [a, b] gives /a/b; null or empty gives an empty
	 * string.
	 */
	public static String getPath(List<String> pathSegments)
	{
		if(null == pathSegments || pathSegments.isEmpty()) return "";
		StringBuilder sb = new StringBuilder();
		for(String segment : pathSegments)
		{
			sb.append("/").append(segment);
		}
		return sb.toString();
	}
	
	/**
	 * Drops the last segment, so a single segment gives an empty path.
	 */
	public static String getParentPath(List<String> pathSegments)
	{
		if(null == pathSegments || pathSegments.isEmpty()) return "";
		return getPath(pathSegments.subList(0, pathSegments.size() - 1));
	}
	
	/**
	 * Upload and optimization jobs link to the job's occurrence under the UUID of its data item;
	 * export jobs link to the job id, but only once completed. Any other job type, or an export
	 * that has not completed, yields null.
	 */
	public static Link getResultsLink(JobRep job)
	{
		String baseURL = ApplicationBaseUrl.getUrl();
		String uuid = IdMapper.getInstance().getUUId(Integer.valueOf(job.getDataId()));
		Object[] args = new Object[]{uuid, job.getOccurrence()};
		String href;
		String uri;
		
		switch(job.getJobType())
		{
		case upload:
			href = baseURL + String.format("/inputData/%s/uploads/%s", args);
			uri = LinkHelper.getURI(baseURL, href);
			return newLink(LinkHelper.REL_RESULTS, RequestConst.GET, "application/vnd.sas.marketing.optimization.inputdata.upload", uri, href);
		case optimization:
			href = baseURL + String.format("/scenarios/%s/optimizations/%s", args);
			uri = LinkHelper.getURI(baseURL, href);
			return newLink(LinkHelper.REL_RESULTS, RequestConst.GET, "application/vnd.sas.marketing.optimization.scenario.optimization", uri, href);
		case export:
			// There is no break here, so an export in any other state falls through to default.
			if(job.getState() == MediaConst.JobState.completed)
			{
				args = new Object[]{uuid, job.getId()};
				href = baseURL + String.format("/scenarios/%s/solution/exportedTables/%s", args);
				uri = LinkHelper.getURI(baseURL, href);
				return newLink(LinkHelper.REL_RESULTS, RequestConst.GET, "text/csv", uri, href);
			}
		default:
			return null;
		}
	}
}
