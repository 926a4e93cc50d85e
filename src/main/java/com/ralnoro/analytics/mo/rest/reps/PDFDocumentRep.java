/*
 * Presents a document in PDF form. It adds no fields to its parent, reports the PDF media type
 * with no JSON type, and offers a factory that lets Jackson build it from a JSON string.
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

/**
 * The PDFDocumentRep class represents the REST representation of a PDF document.
 *
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.MODocument", converter = "com.ralnoro.analytics.mo.rest.converter.PDFDocumentConverter")
public class PDFDocumentRep extends MODocumentRep implements Serializable {

    private final int version = 1;

    @JsonIgnore
    public static final long serialVersionUID = 1L;

    /**
     * Jackson calls this when the JSON value is a string, and a new ObjectMapper parses that
     * string's content into a new instance.
     */
    @JsonCreator
    static public PDFDocumentRep create(String jsonString)
            throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        PDFDocumentRep rep = null;
        rep = mapper.readValue(jsonString, PDFDocumentRep.class);

        return rep;
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * This representation has no JSON media type, so it returns null, and callers must handle a
     * null value.
     */
    @Override
    @JsonIgnore
    public String getJsonType() {
        return null;
    }

    @Override
    @JsonIgnore
    public String getMediaType() {
        return PDF_DOCUMENT_MEDIA_TYPE;
    }

}
