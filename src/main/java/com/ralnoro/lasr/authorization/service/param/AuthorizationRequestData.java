package com.ralnoro.lasr.authorization.service.param;

import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.i18n.RB;
import com.ralnoro.lasr.authorization.service.AuthorizationServiceException;

import java.io.IOException;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class models all the fields contained in the JSON parameters
 * sent to the Authorization service. The members are annotated to exactly
 * match the JSON field names.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AuthorizationRequestData
{
    private static Logger _logger = Logger.getLogger(AuthorizationRequestData.class);

    /* these variables are named exactly as they appear in the JSON */

    @JsonProperty("tableURI")
    private String tableURI;
    
    public String getTableURI() {
        return tableURI;
    }
    
    /**
     * The values come only from the JSON. The class offers no public way to change them.
     */
    private void setTableURI(String value) {
        this.tableURI = value;
    }

    @JsonProperty("action")
    private String action;
    
    public String getAction() {
        return this.action;
    }
    
    private void setAction(String value) {
        this.action = value;
    }
   
    /**
     * Cache for getActionAsEnum(). It is null until the first call, and after that it does not
     * follow later changes to action.
     */
    private Tasks task = null;
    
    /**
     * The action field holds a Tasks ordinal as decimal text, e.g. "2" gives Tasks.values()[2]. A
     * null or non-numeric action throws NumberFormatException, and a negative or too-large number
     * throws ArrayIndexOutOfBoundsException.
     */
    public Tasks getActionAsEnum() {
        if (task == null)
        {
            int temp = Integer.parseInt(this.action);
            task = Tasks.values()[temp];
            if (task.ordinal() != temp) 
            {
                throw new RuntimeException("LASR Tasks enum value incorrectly parsed.");
            }
        }
        return task;
    }
    
    @JsonProperty("comments")
    private String comments;
    
    public String getComments() {
        return this.comments;
    }
    
    private void setComments(String value) {
        this.comments = value;
    }

    @JsonProperty("tableName")
    private String tableName;

    public String getTableName() {
        return this.tableName;
    }
    
    private void setTableName(String value) {
        this.tableName = value;
    }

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
    public static AuthorizationRequestData parse(final String input) throws AuthorizationServiceException
    {
        try 
        {
            // Unknown JSON fields are ignored because of the class annotation, and missing fields
            // stay null.
            return mapper.readValue(input, AuthorizationRequestData.class);
        } 
        catch (IOException e) 
        {			
            // The raw input is logged here, because the exception thrown below carries only the
            // generic localized message.
            _logger.error("Error while attempting to parse Authorization request JSON:\n" + input, e);
            throw new AuthorizationServiceException(RB.getStringResource("Error.ReadParam.txt", Locale.getDefault()), e);
        }
    }
}
