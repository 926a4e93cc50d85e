package com.ralnoro.lasr.authorization.service.param;

import com.ralnoro.lasr.authorization.i18n.RB;
import com.ralnoro.lasr.authorization.service.KeyRegistrationServiceException;

import java.io.IOException;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class models all the fields contained in the JSON parameters
 * sent to the Key Registration service. The members are annotated to exactly
 * match the JSON field names.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class KeyRegistrationRequestData
{
    /* these variables are named exactly as they appear in the JSON */

    @JsonProperty("machine")
    private String machine;

    public String getMachine() {
        return this.machine;
    }

    private void setMachine(String value) {
        this.machine = value;
    }

    @JsonProperty("port")
    private String port;

    public String getPort() {
        return this.port;
    }

    private void setPort(String value) {
        this.port = value;
    }

    @JsonProperty("key")
    private String key;

    /**
     * The key is returned exactly as sent. It may be null if the JSON had no "key" field.
     */
    public String getKey() {
        return this.key;
    }

    private void setKey(String value) {
        this.key = value;
    }

    /* static methods for building it */

    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Parse a string that we expect to conform to the structure of this class
     * and return an instance. We expect the input string to conform, i.e.,
     * use the exact JSON field names of the members herein.
     *
     * @param input the string to be parsed
     * @return an instance filled with the members represented by "input"
     */
    public static KeyRegistrationRequestData parse(final String input) throws KeyRegistrationServiceException
    {
        try
        {
            // Unknown fields are ignored and missing ones stay null. The port is kept as text and
            // is not checked to be numeric.
            return mapper.readValue(input, KeyRegistrationRequestData.class);
        }
        catch (IOException e)
        {
            // Nothing is logged here, so the cause of the failure travels only inside the thrown
            // exception.
            throw new KeyRegistrationServiceException(RB.getStringResource("Error.ReadParam.txt", Locale.getDefault()), e);
        }
    }
}
