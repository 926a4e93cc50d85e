package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.ContentUtil;
import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.DateTime;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;

/**
 * The Representation class of the Scenario object for use by the REST JSON API
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.scenario.ScenarioConcise", 
                converter="com.ralnoro.analytics.mo.rest.converter.ScenarioSummaryConverter")
@XmlRootElement
public class ScenarioSummaryRep extends RepBaseImpl implements Summary {

    @JsonIgnore
    public static final long   serialVersionUID = 1L;

    public static final String SCENARIO_SUMMARY_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.scenario.summary+json";

    private final int    version  = 1;
    
    @RestKey(name="name")
    private String name;

    /**
     * Unlike businessContextId, the id is serialized.
     */
    private String id;
    
    @JsonIgnore
    @RestKey(name="businessContextId")
    private String businessContextId;
    
    @RestKey(name="status")
    private MediaConst.OptimizationStateREST state;

    /**
     * Exposed under the REST key dateUpdated and usable for sorting.
     */
    @RestKey(name="dateUpdated", actions=RestKey.ActionType.SORT)
    private DateTime modifiedTimeStamp;

    
    public ScenarioSummaryRep() {
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public DateTime getModifiedTimeStamp() {
        return modifiedTimeStamp;
    }

    public void setModifiedTimeStamp(DateTime modifiedTimeStamp) {
        this.modifiedTimeStamp = modifiedTimeStamp;
    }

    public MediaConst.OptimizationStateREST getState() {
        return state;
    }

    public void setState(MediaConst.OptimizationStateREST state) {
        this.state = state;
    }

    public String getBusinessContextId() {
        return businessContextId;
    }

    public void setBusinessContextId(String businessContextId) {
        this.businessContextId = businessContextId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the base version: self always points to <base>/scenarios/<id>, even when the
     * request came through some other path.
     */
    @Override
    protected void addCommonLinks(HttpServletRequest request) {
        
        String baseURLPath = ApplicationBaseUrl.getUrl();

        UriComponents uric = ServletUriComponentsBuilder.fromRequest(request)
                        .build();
        
        /*
         * The link to this REST object is always the scenarios endpoint,
         * plus the id of this REST object, whatever the request was.
         */
        boolean collectionRequest = isCollectionRequest(request);
        String resourceKey = "/"+getId();
        
        String href = baseURLPath + "/scenarios" + resourceKey;
        String uri = LinkHelper.getURI(baseURLPath,href);

        String mediaType = ContentUtil.getFullType(this.getMediaType());
        String summaryMediaType = ContentUtil.getSummaryType(this.getMediaType());
        // Unlike the base class, the up link uses the collection type derived from this rep's full
        // media type, not getParentMediaType(), so subclasses overriding that method do not change
        // it here.
        String collMediaType = ContentUtil.getCollectionContentType(mediaType);
        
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
        
        String parentUri = LinkHelper.getURI(baseURLPath,parentHref);
        
        /*
         * self = current location of the resource representation
         * alternate = location of the summary representation, if the rep
         * has one
         * up = the parent collection
         */

        links.add(LinkHelper.newLink(LinkHelper.REL_SELF, RequestConst.GET,
                        mediaType, uri, href));
        
        // Always true for this class and ScenarioRep, so an alternate link is always added, with
        // the same href as self.
        if(this.hasSummary()){
            links.add(LinkHelper.newLink(LinkHelper.REL_ALT, RequestConst.GET,
                            summaryMediaType, uri, href));
        }
                
        links.add(LinkHelper.newLink(LinkHelper.REL_UP, RequestConst.GET,
                        collMediaType, parentUri, parentHref));
    }

    // Marks as having a concise version
    @Override
    @JsonIgnore
    public boolean hasSummary() {
        return true;
    }
    
    // Allows this rep to know that it's the concise version
    @Override
    @JsonIgnore
    public boolean isSummary() {
        return true;
    }
    
    @Override
    @JsonIgnore
    public String getJsonType() {
        return SCENARIO_SUMMARY_MEDIA_TYPE_JSON;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return "application/vnd.sas.marketing.optimization.scenario.summary";
    }

}
