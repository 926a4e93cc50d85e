package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Remote data provider response containing the actual field values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteDataProviderValuesVO extends BaseObjectVO {
    /**
     * Excluded from JSON output. The custom serializer pair keeps each mixed element's concrete
     * type, since a plain List<Object> would lose which value object it was.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /** List of field values - usually a mix of special values and regular value items. */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public List<Object> dataProvider;
}
