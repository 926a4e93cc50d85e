/*
 * Maps SessionRecord beans to the ci_session table keyed by uid. The constructor pairs each column
 * with the matching SessionRecord property, and onSave flattens a record into a value array.
 * onLoad copies a row map back through the record's setters, which trim the string columns.
 */
package com.ralnoro.ci.services.common.datasource.dao.session;

import com.ralnoro.ci.services.common.datasource.dao.AbstractMapper;
import com.ralnoro.ci.services.common.datasource.dao.Mapper;

import java.sql.Timestamp;
import java.util.Map;

public class SessionMapper
extends AbstractMapper<SessionRecord>
implements Mapper<SessionRecord> {

    private static String[] COLS = {
        "uid", "session_id", "object_id", "object_name", "serialized_object", "created_dttm"
    };

    public SessionMapper() {
        super("ci_session", "uid", COLS, SessionRecord.class);
        super.map("uid", "uid");
        super.map("object_name", "objectName");
        super.map("session_id", "sessionId");
        super.map("serialized_object", "serializedObject");
        super.map("created_dttm", "timestamp");
        super.map("object_id", "objectId");
    }

    @Override
    public Object[] onSave(SessionRecord record) throws Exception {
        // Values follow the order of COLS: uid, session_id, object_id, object_name,
        // serialized_object, created_dttm. The byte array is passed on without being serialized
        // again.
        byte[] bytes = record.getSerializedObject();
        return new Object[] {
            record.getUid(),
                record.getSessionId(),
                record.getObjectId(),
                record.getObjectName(),
                bytes,
                record.getTimestamp()
        };
    }

    @Override
    public void onLoad(SessionRecord target, Map<String, Object> tableValues) throws Exception {
        target.setUid((String)tableValues.get(idColumnName));
        target.setSessionId((String)tableValues.get("session_id"));
        target.setObjectName((String)tableValues.get("object_name"));
        target.setObjectId((String)tableValues.get("object_id"));
        // Each value is cast to a fixed Java type: created_dttm must arrive as java.sql.Timestamp
        // and serialized_object as byte[], or a ClassCastException is thrown.
        target.setTimestamp((Timestamp)tableValues.get("created_dttm"));
        target.setSerializedObject((byte[])tableValues.get("serialized_object"));
    }

}
