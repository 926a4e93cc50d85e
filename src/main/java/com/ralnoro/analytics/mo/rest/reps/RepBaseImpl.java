package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.ContentUtil;
import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.common.Resources;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;
import com.ralnoro.commons.rest.links.Links;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;

/**
 * The base class for REST representations (body of HTTP requests and responses)
 */
public abstract class RepBaseImpl implements RepBase {
    
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty Links so addLinks can append without a null check; setLinks replaces it
     * wholesale, and a null passed there makes later adds fail.
     */
    protected Links           links            = new Links();

    @Override
    public void setLinks(Links links) {
        this.links = links;
    }

    @Override
    public Links getLinks() {
        return this.links;
    }

    @Override
    @JsonIgnore
    public boolean isSummary() {
        return false;
    }

    @Override
    @JsonIgnore
    public boolean hasSummary() {
        return false;
    }


    /**
     * Common links (self, alternate, up) are added before the subclass links, so they always come
     * first in the list.
     */
    @Override
    public void addLinks(HttpServletRequest request) {
        addCommonLinks(request);
        addCustomLinks(request);
    }

    /** Override to add the resource-specific links to the resource */
    protected void addCustomLinks(HttpServletRequest request) {
    }

    /** Add the links common to all resources */
    protected void addCommonLinks(HttpServletRequest request) {
        // The application base URL is used only to turn each absolute href into a uri through
        // LinkHelper.getURI.
        String baseURLPath = ApplicationBaseUrl.getUrl();

        UriComponents uric = ServletUriComponentsBuilder.fromRequest(request)
                        .build();
        
        /*
         * If it is a collection request, the link to this REST object will
         * be the collection endpoint, plus the id of this REST object. 
         * For example, GET .../mo/rest/runs/1234-5678
         */
        boolean collectionRequest = isCollectionRequest(request);
        // On a collection request each element gets its own self link, e.g. request path /runs and
        // id 1234-5678 give /runs/1234-5678; if getId() is null this yields "/null".
        String resourceKey = collectionRequest ? "/"+getId() : "";
        
        String path = uric.getPath() + resourceKey;
        // Rebuilt from scheme, host, port and path only, so the request's query string is not
        // carried into the self link.
        String href = ServletUriComponentsBuilder.newInstance()
                        .scheme(uric.getScheme()).host(uric.getHost())
                        .port(uric.getPort())
                        .path(path)
                        .build().toUriString();
        String uri = LinkHelper.getURI(baseURLPath,href);

        String mediaType = ContentUtil.getFullType(this.getMediaType());
        String summaryMediaType = ContentUtil.getSummaryType(this.getMediaType());
        // The return value is discarded, so this call has no effect on the links built here.
        ContentUtil.getCollectionContentType(mediaType);
        
        /*
         * If it is a collection request, the link to the parent collection
         * will be this collection endpoint.  Otherwise, chop off the end of
         * the path and that's the  parent key.
         * For example, GET .../mo/rest/runs/1234-4567
         */
        String parentPath = collectionRequest ? uric.getPath() :
                         LinkHelper.getParentPath(uric.getPathSegments());
        
        // Parent
        String parentHref = ServletUriComponentsBuilder.newInstance()
                        .scheme(uric.getScheme()).host(uric.getHost())
                        .port(uric.getPort())
                        .path(parentPath)
                        .build().toUriString();
        
        // The up link uses getParentMediaType(), which defaults to the collection type and is
        // overridden by subclasses whose parent is a single resource.
        String parentUri = LinkHelper.getURI(baseURLPath,parentHref);
        
        /*
         * SELF.
         */
        links.add(LinkHelper.newLink(LinkHelper.REL_SELF, RequestConst.GET,
                        mediaType, uri, href));
        
        // Only reps that report hasSummary() get an alternate link; it points at the same href as
        // self but carries the summary media type.
        if(this.hasSummary()){
            links.add(LinkHelper.newLink(LinkHelper.REL_ALT, RequestConst.GET,
                            summaryMediaType, uri, href));
        }

        links.add(LinkHelper.newLink(LinkHelper.REL_UP, RequestConst.GET,
                        this.getParentMediaType(), parentUri, parentHref));
    }

    /** Default is Collection:  "application/vnd.sas.collection" */
    protected String getParentMediaType(){
        return "application/vnd.sas.collection";
    }
    
    /**
     * Reads the {name} values Spring matched in the URI template; returns null when the request
     * has no template variables or the name is absent.
     */
    protected Object getPathVariable(HttpServletRequest request,
                    String datastoreIdName) {
        Map<?, ?> pathVariables = (Map<?, ?>) request
                        .getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        Object value = (pathVariables != null) ? pathVariables
                        .get(datastoreIdName) : null;
        return value;
    }

    /** The endpoint is the entire URI, not the relative path */
    protected String getEndpointHref(HttpServletRequest request) {
        // Computes the same href as the self link in addCommonLinks, so subclasses can derive
        // child links from it.
        UriComponents uric = ServletUriComponentsBuilder.fromRequest(request)
                        .build();
        
        /*
         * If it is a collection request, the link to this REST object will
         * be the collection endpoint, plus the id of this REST object. 
         * For example, GET .../mo/rest/runs/1234-5678
         */
        boolean collectionRequest = isCollectionRequest(request);
        String resourceKey = collectionRequest ? "/"+getId() : "";
        
        String path = uric.getPath() + resourceKey;
        String href = ServletUriComponentsBuilder.newInstance()
                        .scheme(uric.getScheme()).host(uric.getHost())
                        .port(uric.getPort())
                        .path(path)
                        .build().toUriString();
        
        return href; 
    }

    
    /** Was it a REST GET to a Collection endpoint? */
    protected boolean isCollectionRequest(HttpServletRequest request){
        // Only the last path segment is checked, e.g. /scenarios matches if "scenarios" is in
        // RESOURCE_LIST; a path with no segments throws IndexOutOfBoundsException.
        UriComponents uric = ServletUriComponentsBuilder.fromRequest(request)
                        .build();
        String last = uric.getPathSegments().get(uric.getPathSegments().size() - 1);
        return Resources.RESOURCE_LIST.contains(last);
    }
   
}
