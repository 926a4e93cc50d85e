/*
 * Serves GET endpoints for browsing libraries, tables, column metadata, row counts and pages of
 * rows, and passes every lookup to the injected RemoteTableViewerService. Every handler except the
 * count endpoint attaches navigation links to the service's ResourceCollection by calling
 * getLinks. getLinks reads the current servlet request through RequestContextHolder to get the
 * path and query parameters. getParamsMap supplies those parameters, with start and limit defaults
 * filled in and limit capped at the service's maximum result count. Only the rows endpoint passes
 * real paging values; the others pass zero for both, which produces collection and self links but
 * no paging links.
 */
package com.ralnoro.ci.services.common.tableviewer.controller;

import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.tableviewer.DataTableVO;
import com.ralnoro.ci.services.common.tableviewer.QueryFilterParser;
import com.ralnoro.ci.services.common.tableviewer.RemoteTableViewerService;
import com.ralnoro.ci.services.common.tableviewer.SASLibraryVO;
import com.ralnoro.ci.services.common.tableviewer.TableColumnVO;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.commons.rest.links.Link;
import com.ralnoro.commons.rest.links.Links;
import com.ralnoro.commons.rest.util.ResourceCollection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * getLogger, used in getLinks, is not declared in this class and comes through the
 * CIRestErrorHandler superclass.
 */
@Controller
@RequestMapping("viewTable")
public class TableViewerController extends CIRestErrorHandler {
    /**
     * Resource names; each is appended to the vendor prefix to form the item media types below.
     */
    public static final String ROWS_DATA = "rowsData";
    public static final String FIELD_NAMES = "fieldNames";
    public static final String SAS_LIBRARIES = "sasLibraries";
    public static final String TABLES = "tables";
    public static final String FIELDS = "fields";
    
    /**
     * Media types used as item types of the collection links
     */
    public static final String MEDIA_TYPE_ROWS_DATA = "application/vnd.sas.data." + ROWS_DATA;
    /**
     * Each media type is set as itemType on every link built for its endpoint, so a client can
     * tell what the collection holds.
     */
    public static final String MEDIA_TYPE_FIELD_NAMES = "application/vnd.sas.data." + FIELD_NAMES;
    public static final String MEDIA_TYPE_SAS_LIBRARIES = "application/vnd.sas.data." + SAS_LIBRARIES;
    public static final String MEDIA_TYPE_TABLES = "application/vnd.sas.data." + TABLES;
    public static final String MEDIA_TYPE_FIELDS = "application/vnd.sas.data." + FIELDS;
    
    /**
     * Link relation names used by getLinks: collection for the bare path, self for the current
     * page, and first, prev, next and last for paging.
     */
    private static final String COLLECTION = "collection";
    private static final String SELF = "self";
    private static final String FIRST = "first";
    private static final String PREV = "prev";
    private static final String NEXT = "next";
    private static final String LAST = "last";

    /**
     * Human-readable titles passed to each Link, one for each relation above.
     */
    private static final String DEFAULT_PAGE = "Default page";
    private static final String CURRENT_PAGE = "Current page";
    private static final String FIRST_PAGE = "First page";
    private static final String PREVIOUS_PAGE = "Previous page";
    private static final String NEXT_PAGE = "Next page";
    private static final String LAST_PAGE = "Last page";
    /**
     * Separators used to assemble query strings by hand in getLinks.
     */
    private static final char QUESTION_MARK = '?';
    private static final char AMPERSAND_SIGN = '&';
    private static final char EQUALS_SIGN = '=';
    
    /**
     * Paging defaults, shared by the request-parameter annotations and getParamsMap so that the
     * links describe the page the handler actually served when start or limit is omitted.
     */
    private static final String DEFAULT_START = "0";
    private static final String DEFAULT_LIMIT = "10";
    
    /**
     * Backend for every data lookup, and the source of getMaxResultsCount and getNumber used when
     * building links.
     */
    @Autowired
    private RemoteTableViewerService remoteTableViewer;
    
	/**
	 * start and limit go to the service unchanged, and the same values drive link building so prev
	 * and next move relative to the requested window.
	 */
	@RequestMapping(value = "/{libName}/{tableName}/rowsData", method = RequestMethod.GET)
	@ResponseBody
	public ResponseEntity<?> getTableData(
	        @RequestParam(value = "start", required = false, defaultValue = DEFAULT_START) long start, 
	        @RequestParam(value = "limit", required = false, defaultValue = DEFAULT_LIMIT) int limit, 
	        @PathVariable("libName") String libName, 
            @PathVariable("tableName") String tableName) throws Exception {
		ResourceCollection<Map<String, Serializable>> result = 
		        remoteTableViewer.getTableData(start, limit, libName, tableName);
		// result.getCount() is passed as count, which getLinks uses as the total for range and
		// last-page arithmetic; a count of 0 produces no links.
		result.setLinks(getLinks(start, limit, result.getCount(), MEDIA_TYPE_ROWS_DATA));
		return new ResponseEntity<ResourceCollection<Map<String, Serializable>>>(result, HttpStatus.OK);
	}
	
	@RequestMapping(value = "/{libName}/{tableName}/fieldNames", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> getTableColumnNames(
            @PathVariable("libName") String libName, 
            @PathVariable("tableName") String tableName) throws Exception {
		ResourceCollection<String> result = remoteTableViewer.getTableColumnNames(libName, tableName);
		// Zero start and limit tell getLinks that the whole set was returned, so the self link
		// omits start and limit and no first, prev, next or last links are added.
		result.setLinks(getLinks(0, 0, result.getCount(), MEDIA_TYPE_FIELD_NAMES));
        return new ResponseEntity<ResourceCollection<String>>(result, HttpStatus.OK);
    }
	
	@RequestMapping(value = "/{libName}/{tableName}/fields", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> getTableColumns(
            @PathVariable("libName") String libName, 
            @PathVariable("tableName") String tableName) throws Exception {
		ResourceCollection<TableColumnVO> result = remoteTableViewer.getColumns(libName, tableName);
		// Same zero paging values as the field-names endpoint, so only collection and self links
		// appear.
		result.setLinks(getLinks(0, 0, result.getCount(), MEDIA_TYPE_FIELDS));
        return new ResponseEntity<ResourceCollection<TableColumnVO>>(result, HttpStatus.OK);
    }
	
	@RequestMapping(value = "/{libName}/{tableName}/count", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> getTableCount( 
            @PathVariable("libName") String libName, 
            @PathVariable("tableName") String tableName) throws Exception {
        // Returns the service's count result directly with status 200 and attaches no links.
        return new ResponseEntity(remoteTableViewer.getTableCount(libName, tableName), HttpStatus.OK);
    }
	
    @RequestMapping(value = "/getSASLibraries", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> getSASLibraries() throws Exception {
        ResourceCollection<SASLibraryVO> result = remoteTableViewer.getSASLibraries();
        // The library list is treated as unpaged, with zero start and limit.
        result.setLinks(getLinks(0, 0, result.getCount(), MEDIA_TYPE_SAS_LIBRARIES));
        return new ResponseEntity<ResourceCollection<SASLibraryVO>>(result, HttpStatus.OK);
    }
    
    @RequestMapping(value = "/{libName}/getTables", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> getTables(
            @PathVariable("libName") String libName) throws Exception {
        ResourceCollection<DataTableVO> result = remoteTableViewer.getTables(libName);
        // The table list for the library is likewise unpaged.
        result.setLinks(getLinks(0, 0, result.getCount(), MEDIA_TYPE_TABLES));
        return new ResponseEntity<ResourceCollection<DataTableVO>>(result, HttpStatus.OK);
    }
    
    /**
     * Get list entity links and collection metadata for pagination.
     * 
     * Variable naming in this method:
     * reqUri - original request path, no context path and no query parameters
     * paramsMap - tableViewer query parameters
     * sb - StringBuilder
     * uri - result URI for a given link
     * link - result link
     * 
     * @param itemType - MediaType.name
     */
    private Links getLinks(long start, int limit, long count, String itemType) {
        // Builds the links in a fixed order: collection, then self, then first and prev when start
        // is past zero, then next and last when rows remain beyond the current window.
        Links links = new Links();
        // An empty result gets no links at all, not even self.
        if(count == 0) {
            return links;
        }
        
        int useLimit = limit;
        // useLimit caps the page size at the service maximum. It feeds the remaining-rows check
        // and the last-page start, while prev and next read limit from the query parameters that
        // getParamsMap has already capped.
        if (useLimit > remoteTableViewer.getMaxResultsCount()) {
            useLimit = remoteTableViewer.getMaxResultsCount();
        }
        
        String reqUri = null;
        // instanceof is also false for a null holder, so outside a servlet request reqUri stays
        // null and falls through to the warning below.
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
            if(attr != null && attr.getRequest() != null) {
                reqUri = attr.getRequest().getRequestURI();
                if(!StringUtil.isEmpty(attr.getRequest().getContextPath())) {
                    String contextPath = attr.getRequest().getContextPath();
                    // Drops the leading context path so that links are relative to the
                    // application; for example, /app/viewTable/lib/t/rowsData with context /app
                    // becomes /viewTable/lib/t/rowsData.
                    reqUri = reqUri.substring(contextPath.length());
                }
            }
        }
        if(StringUtil.isEmpty(reqUri)) {
            // The warning is only logged; link building continues with the normalized path, so the
            // URIs start directly with the query string.
            getLogger().warn("Table viewer request URI path is missing: " + reqUri);
            reqUri = StringUtil.nullToEmpty(reqUri);
        }
        // strip current parameters if they exist 
        int qIdx = reqUri.indexOf(QUESTION_MARK);
        // getRequestURI normally carries no query string; this cut is a guard so that parameters
        // are not doubled when they are rebuilt from paramsMap.
        if(qIdx > -1) {
            reqUri = reqUri.substring(0, qIdx);
        }
        
        // create base collection link
        Link collLink = new Link(RequestMethod.GET.name(), COLLECTION, reqUri, reqUri, DEFAULT_PAGE);
        // The collection link always points at the bare path with no parameters.
        collLink.setType("application/vnd.sas.collection");
        collLink.setItemType(itemType);
        links.add(collLink);
        
        // get original query parameters
        Map<String, String> paramsMap = getParamsMap();
        
        // create self link
        StringBuilder selfSb = new StringBuilder(reqUri);
        // paramsExist switches the separator from ? for the first appended parameter to & for the
        // rest, and it is reset before each later loop.
        boolean paramsExist = false;
        // Parameter order follows HashMap iteration, so it is unspecified and may differ from the
        // order in the incoming request.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            
            // all paging parameters can be missing if return everything is the only option: start == 0 && limit == 0;
            if(start == 0 && limit == 0 && ( StringUtil.equalsIgnoreCase(entry.getKey(), "start") 
                    || StringUtil.equalsIgnoreCase(entry.getKey(), "limit") )) {
                // getParamsMap fills in start and limit defaults when they are absent, so without
                // this skip an unpaged listing's self link would show start=0&limit=10.
                continue;
            }
            
            if(!paramsExist) {
                selfSb.append(QUESTION_MARK);
                paramsExist = true;
            } else {
                selfSb.append(AMPERSAND_SIGN);
            }
            
            selfSb.append(entry.getKey()).append(EQUALS_SIGN).append(entry.getValue());
        }
        String selfUri = selfSb.toString();
        // Self reproduces the current request's parameters with the defaults and the limit cap
        // applied.
        Link selfLink = new Link(RequestMethod.GET.name(), SELF, selfUri, selfUri, CURRENT_PAGE);
        selfLink.setType("application/vnd.sas.collection");
        selfLink.setItemType(itemType);
        links.add(selfLink);
        // end self link
        
        // create 'first' and 'prev' links
        if(start > 0) {
            // first and prev are built side by side from the same parameters, and only their start
            // values differ.
            StringBuilder firstSb = new StringBuilder(reqUri);
            StringBuilder prevSb = new StringBuilder(reqUri);
            paramsExist = false;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if(!paramsExist) {
                    firstSb.append(QUESTION_MARK);
                    prevSb.append(QUESTION_MARK);
                    paramsExist = true;
                } else {
                    firstSb.append(AMPERSAND_SIGN);
                    prevSb.append(AMPERSAND_SIGN);
                }
                String firstValue = entry.getValue();
                String prevValue = entry.getValue();
                // Only start is rewritten; limit and any filter parameters are copied unchanged
                // into both links.
                if(StringUtil.equalsIgnoreCase(entry.getKey(), "start")) {
                    // first, start = 0
                    firstValue = String.valueOf(0);
                    // prev, start = max(0, start - limit)
                    long startNum = remoteTableViewer.getNumber(entry.getValue());
                    // limitNum is the capped request parameter, not useLimit. For example, start
                    // 25 with limit 10 gives a prev start of 15, while start 5 gives -5, which is
                    // clamped to 0.
                    long limitNum = remoteTableViewer.getNumber(paramsMap.get("limit"));
                    long prevNum = startNum - limitNum;
                    if(prevNum < 0) {
                        prevNum = 0;
                    }
                    prevValue = String.valueOf(prevNum);
                }
                
                firstSb.append(entry.getKey()).append(EQUALS_SIGN).append(firstValue);
                prevSb.append(entry.getKey()).append(EQUALS_SIGN).append(prevValue);
            }
            
            // set 'first' link
            String firstUri = firstSb.toString();
            Link firstLink = new Link(RequestMethod.GET.name(), FIRST, firstUri, firstUri, FIRST_PAGE);
            firstLink.setType("application/vnd.sas.collection");
            firstLink.setItemType(itemType);
            links.add(firstLink);
            
            // set 'prev' link
            String prevUri = prevSb.toString();
            Link prevLink = new Link(RequestMethod.GET.name(), PREV, prevUri, prevUri, PREVIOUS_PAGE);
            prevLink.setType("application/vnd.sas.collection");
            prevLink.setItemType(itemType);
            links.add(prevLink);
        }
        
        // create 'next' and 'last' links
        long range = count - (useLimit + start);
        // range counts the rows past the current window; for example, count 45, start 20 and
        // useLimit 10 give 15, so next and last are added. The start/useLimit test blocks paging
        // links for the zero-start, zero-limit full listings, where range would equal count.
        if(range > 0 && (start > 0 || useLimit > 0)) {
            StringBuilder nextSb = new StringBuilder(reqUri);
            StringBuilder lastSb = new StringBuilder(reqUri);
            paramsExist = false;
            
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if(!paramsExist) {
                    nextSb.append(QUESTION_MARK);
                    lastSb.append(QUESTION_MARK);
                    paramsExist = true;
                } else {
                    nextSb.append(AMPERSAND_SIGN);
                    lastSb.append(AMPERSAND_SIGN);
                }
                String nextValue = entry.getValue();
                String lastValue = entry.getValue();
                if(StringUtil.equalsIgnoreCase(entry.getKey(), "start")) {
                    //next, start = min (start + limit, count)
                    long startNum = remoteTableViewer.getNumber(entry.getValue());
                    long limitNum = remoteTableViewer.getNumber(paramsMap.get("limit"));
                    long nextNum = startNum + limitNum;
                    // The clamp keeps next from starting past the end; with start 20, limit 10 and
                    // count 45, next starts at 30.
                    if(nextNum > count) {
                        nextNum = count;
                    }
                    nextValue = String.valueOf(nextNum); 
                    
                    // last, start = max(0, count - limit)
                    long lastNum = count - useLimit;
                    // The last page starts at count minus useLimit, floored at zero; count 45 with
                    // limit 10 gives 35, so the last page covers rows 35 to 44.
                    if(lastNum < 0) {
                        lastNum = 0;
                    }
                    lastValue = String.valueOf(lastNum);
                }
                
                nextSb.append(entry.getKey()).append(EQUALS_SIGN).append(nextValue);
                lastSb.append(entry.getKey()).append(EQUALS_SIGN).append(lastValue);
            }
            // 'next' link
            String nextUri = nextSb.toString();
            Link nextLink = new Link(RequestMethod.GET.name(), NEXT, nextUri, nextUri, NEXT_PAGE);
            nextLink.setType("application/vnd.sas.collection");
            nextLink.setItemType(itemType);
            links.add(nextLink);
            
            // 'last' link
            String lastUri = lastSb.toString();
            Link lastLink = new Link(RequestMethod.GET.name(), LAST, lastUri, lastUri, LAST_PAGE);
            lastLink.setType("application/vnd.sas.collection");
            lastLink.setItemType(itemType);
            links.add(lastLink);
        }
        
        // Holds between two and six links, depending on which paging branches ran.
        return links;
    }
    
    /**
     * Get tableViewer query parameters
     */
    private Map<String, String> getParamsMap() {
        // Reads only the names listed in QueryFilterParser.allFields, so any other query parameter
        // on the request is left out of the generated links.
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
            if(attr != null && attr.getRequest() != null) {
                for(String param : QueryFilterParser.allFields) {
                    String val = attr.getRequest().getParameter(param);
                    // A missing or empty start or limit falls back to "0" or "10", matching the
                    // handler defaults; this applies only if those names appear in allFields.
                    if(StringUtil.equalsIgnoreCase(param, "start") && StringUtil.isEmpty(val)) {
                        val = DEFAULT_START;
                    } else if(StringUtil.equalsIgnoreCase(param, "limit") && StringUtil.isEmpty(val)) {
                        val = DEFAULT_LIMIT;
                    }
                    
                    // Caps limit at the service maximum; for example, limit=500 with a maximum of
                    // 100 becomes 100 in every link, keeping the links consistent with useLimit.
                    if(StringUtil.equalsIgnoreCase(param, "limit") 
                            && remoteTableViewer.getNumber(val) > remoteTableViewer.getMaxResultsCount()) {
                        val = String.valueOf(remoteTableViewer.getMaxResultsCount());
                    }
                    // Empty values are omitted, so a parameter sent with no value does not appear
                    // in any link.
                    if(!StringUtil.isEmpty(val)) {
                        paramsMap.put(param, val);
                    }
                }
            }
        }
        // Empty when there is no servlet request, in which case the self link is the bare path and
        // the paging links carry no parameters.
        return paramsMap;
    }
}
