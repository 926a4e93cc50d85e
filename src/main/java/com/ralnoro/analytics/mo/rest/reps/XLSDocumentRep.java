/*
 * REST form of a document served as an Excel spreadsheet, mapped by DOMap to MODocument through
 * its converter and inheriting the rest from MODocumentRep. create rebuilds one from a JSON string
 * with a new default Jackson mapper, getVersion reports the fixed version 1 and getMediaType the
 * Excel media type.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.mapper.DOMap;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@DOMap(
                className = "com.ralnoro.analytics.mo.model.MODocument", 
                converter="com.ralnoro.analytics.mo.rest.converter.XLSDocumentConverter")
public class XLSDocumentRep extends MODocumentRep implements Serializable {
    
    private final int version = 1;

    @JsonIgnore
    public static final long serialVersionUID = 1L;
    
    // DE-SERIALIZATION
    @JsonCreator
    public static XLSDocumentRep create(String jsonString)
                    throws JsonParseException, JsonMappingException, IOException {

        ObjectMapper mapper = new ObjectMapper();

        XLSDocumentRep rep = null;

        rep = mapper.readValue(jsonString, XLSDocumentRep.class);

        return rep;
    }

    @Override
    public int getVersion() {
        return this.version;
    }
    
    /**
     * Returns null, so callers that read the JSON type must allow for its absence.
     */
    @Override
    @JsonIgnore
    public String getJsonType() {
        // There is no JSON type
        return null;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return "application/vnd.ms-excel";
    }
}
