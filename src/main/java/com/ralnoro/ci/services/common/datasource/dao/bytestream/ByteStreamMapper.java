/*
 * Maps ByteStreamRecord objects to the ci_serial_objects table, keyed by uid with a content
 * column. On save, the record's Serializable content is turned into bytes with
 * SerialUtil.serialize, and on load those bytes are turned back with SerialUtil.deserialize.
 */
package com.ralnoro.ci.services.common.datasource.dao.bytestream;

import com.ralnoro.ci.services.common.datasource.dao.AbstractMapper;
import com.ralnoro.ci.services.common.datasource.dao.Mapper;
import com.ralnoro.ci.services.common.persistence.serialization.SerialUtil;

import java.util.Map;

public class ByteStreamMapper
extends AbstractMapper<ByteStreamRecord>
implements Mapper<ByteStreamRecord> {

    public ByteStreamMapper() {
        super("ci_serial_objects", "uid", new String[] {"uid", "content"}, ByteStreamRecord.class);
        super.map("uid", "uid");
        super.map("content", "content");
    }

    @Override
    public ByteStreamRecord create() {
        return super.create();
    }

    @Override
    public Object[] onSave(ByteStreamRecord target) throws Exception {
        // The values come in the same order as the column array given to the constructor, uid then
        // content.
        byte[] bytes = SerialUtil.serialize(target.getContent());
        return new Object[] { target.getUid(), bytes };
    }

    @Override
    public void onLoad(ByteStreamRecord target, Map<String, Object> tableValues) throws Exception {
        target.setUid((String)tableValues.get(idColumnName));
        target.setContent(SerialUtil.deserialize((byte[])tableValues.get("content")));
    }

}
