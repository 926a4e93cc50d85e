/*
 * Carries one ci_session row between SessionMapper and SessionDao: the row uid, the owning session
 * id, an object id and name, the object's bytes and a creation time. Every string setter, and the
 * session id constructor, trims surrounding whitespace and keeps null as null.
 */
package com.ralnoro.ci.services.common.datasource.dao.session;

import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.entity.Entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This bean represents the CI_SESSION table.
 * The timestamp defaults to System.currentTimeMillis(); the session ID
 * constructor also sets the uid from the UidGenerator.
 */
public class SessionRecord
implements Entity, Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String sessionId, objectId, objectName;
    private byte[] serializedObject;
    /**
     * A record loaded by SessionMapper.onLoad ends up with the row's created_dttm instead, or null
     * if that column is null.
     */
    private Timestamp timestamp = new Timestamp(System.currentTimeMillis());


    public SessionRecord() {
        super();
    }


    public SessionRecord(String sessId) {
        super();
        uid = new UidGenerator().createId();
        // For example, " abc " becomes "abc"; a null id leaves sessionId null instead of throwing
        // on trim.
        sessionId = (sessId == null ? null : sessId.trim());
    }


    public String getObjectName() {
        return objectName;
    }


    public void setObjectName(String obName) {
        objectName = (obName == null ? null : obName.trim());
    }


    @Override
    public void setUid(String sessId) {
        uid = (sessId == null ? null : sessId.trim());
    }


    @Override
    public String getUid() {
        return uid;
    }


    public void setSessionId(String sid) {
        sessionId = (sid == null ? null : sid.trim());
    }


    public String getSessionId() {
        return sessionId;
    }


    public String getObjectId() {
        return objectId;
    }


    public void setObjectId(String oid) {
        objectId = (oid == null ? null : oid.trim());
    }


    public byte[] getSerializedObject() {
        return serializedObject;
    }


    public void setSerializedObject(byte[] bytes) {
        // The array is kept as given, not copied, so later changes to it show through
        // getSerializedObject.
        serializedObject = bytes;
    }


    public Timestamp getTimestamp() {
        return timestamp;
    }


    public void setTimestamp(Timestamp ts) {
        timestamp = ts;
    }

}
