/*
 * Holds one ci_serial_objects row for ByteStreamMapper: a string uid and any Serializable value,
 * which the mapper stores as bytes.
 */
package com.ralnoro.ci.services.common.datasource.dao.bytestream;

import com.ralnoro.ci.services.common.persistence.entity.Entity;

import java.io.Serializable;

public class ByteStreamRecord
implements Entity, Serializable {

    private static final long serialVersionUID = 1L;

    // table fields
    private String uid;
    /**
     * Kept as Serializable because ByteStreamMapper serializes it into the content column on save.
     */
    private Serializable content;


    public ByteStreamRecord() {
        super();
    }


    public ByteStreamRecord(String uniqueId, Serializable val) {
        content = val;
        uid = uniqueId;
    }


    @Override
    public String getUid() {
        return uid;
    }


    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }


    public Serializable getContent() {
        return content;
    }


    public void setContent(Serializable object) {
        content = object;
    }

}
