/*
 * REST form of a solution table: its column descriptors, row count and name, with getId handing
 * back the name. The inherited addLinks first adds self and up links from the request URL, then
 * addCustomLinks adds a rows link under this table's own endpoint and a scenario link built from
 * the scenarioId path variable of the handled request.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.annotate.JsonIgnore;

/** REST representation of the datastore table object. */
@DOMap(className="com.ralnoro.analytics.mo.rest.reps.TableRep",
       converter="com.ralnoro.analytics.mo.rest.converter.TableConverter")
public class TableRep extends RepBaseImpl {
    
    public static final String TABLE_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.table+json";

    @JsonIgnore
    public static final long serialVersionUID = 1L;
    
    // FIELDS
    private final int version = 1;
    /**
     * Starts as an empty list, so getColumns gives null only after setColumns(null).
     */
    private List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
    private long rowCount;

    // The name also serves as the id; it must be a SolutionTable value
    @RestKey(name="name")
    private String name;

    // CONSTRUCTORS
    public TableRep() {}
    
    /**
     * When the request hit a collection endpoint, the base link code appends this id, so the
     * table's name becomes the last segment of its self link.
     */
    @Override
    // The Id is actually the name
    @JsonIgnore
    public String getId() {
        return this.getName();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {

        // Rejects names that are not SolutionTable values
        if(name != null){
            // valueOf throws IllegalArgumentException for any string that is not exactly a
            // constant's name, which leaves the old name in place; null skips the check and clears
            // the name.
            MediaConst.SolutionTable.valueOf(name);
            this.name = name;
        }else{
            this.name = null;
        }
    }

    public List<ColumnDescriptor> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnDescriptor> columns) {
        this.columns = columns;
    }

    public long getRowCount() {
        return rowCount;
    }

    public void setRowCount(long rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    protected void addCustomLinks(HttpServletRequest request) {
        // Rows: the table endpoint plus "/rows"

        String baseURLPath = ApplicationBaseUrl.getUrl();
        
        // getEndpointHref appends /name first when the request ended in a collection segment, so
        // for a list request the href is the collection path, then /name, then /rows.
        String href = getEndpointHref(request) + "/rows";
        String uri = LinkHelper.getURI(baseURLPath,href);
        this.links.add(LinkHelper.newLink("rows", 
                        RequestConst.GET, 
                        "application/vnd.sas.collection", 
                        uri, href));
        
        // Scenario: the scenario the table belongs to
        Object scenarioUUID = getPathVariable(request, "scenarioId");
        // The value comes from Spring's URI template variables; when the mapping has no
        // scenarioId, it is null and concatenation writes the text null into the href.
        href = baseURLPath + "/scenarios" + "/" + scenarioUUID;
        uri = LinkHelper.getURI(baseURLPath,href);
        this.links.add(LinkHelper.newLink("scenario", RequestConst.GET,
                        "application/vnd.sas.marketing.optimization.scenario", uri, href));


    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    @JsonIgnore
    public String getJsonType() {
        return TABLE_MEDIA_TYPE_JSON;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return "application/vnd.sas.marketing.optimization.table";
    }

}
