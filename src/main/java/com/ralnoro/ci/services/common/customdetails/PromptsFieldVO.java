package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Base VO for individual prompts of custom details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromptsFieldVO extends GroupFieldBaseVO
{

    /**
     * The value, defaultValue and dataProvider fields use the VO serializers, so their element
     * types follow the JSON. The constraints field is declared as the base constraints type, and
     * remoteDataProvider is a separate way to supply values.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * prompt type
     */
    @SuppressWarnings("unused")
    public String type;
    /**
     * prompt default value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object defaultValue;
    /**
     * prompt value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object value;
    /**
     * ignore default value
     */
    @SuppressWarnings("unused")
    public Boolean ignoreDefaultValue;
    /**
     * label position
     */
    @SuppressWarnings("unused")
    public String labelAlignment;
    /**
     * tooltip of the field
     */
    @SuppressWarnings("unused")
    public String tooltip;
    /**
     * placeholder value of the field
     */
    @SuppressWarnings("unused")
    public String placeholder;
    /**
     * formatter for the field
     */
    @SuppressWarnings("unused")
    public String formatter;
    /**
     * validator object for a field
     */
    @SuppressWarnings("unused")
    public ValidatorVO validator;
    /**
     * constraints object for a field
     */
    @SuppressWarnings("unused")
    public BaseConstraintsVO constraints;
    /**
     * dataprovider array for a field
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public List<Object> dataProvider;
    /**
     * remote dataprovider for a field
     */
    @SuppressWarnings("unused")
    public RemoteDataProviderVO remoteDataProvider;
}
