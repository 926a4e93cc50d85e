/*
 * Holds one row of session activity: a session id, UTC created and updated Calendars, and an
 * unmodifiable set of tokens. The constructors build a record fresh, from a token set, or from the
 * JSON array text stored in the database. getSerializedSessionTokens turns the set back into that
 * text through the same shared Jackson mapper.
 */
package com.ralnoro.ci.services.common.datasource.dao.session.activity;

import com.google.common.collect.Sets;
import com.ralnoro.ci.services.common.datasource.dao.util.DaoUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import edu.emory.mathcs.backport.java.util.Collections;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class SessionActivityRecord implements Serializable {

    private static final Logger log = Logger.getLogger(SessionActivityRecord.class);
    private static final long serialVersionUID = 2L;
    private static final ObjectMapper mapper = new ObjectMapper();
    
    private final String sessionId;
    private final Calendar utcCreated;
    private final Calendar utcUpdated;
    private final Set<String> sessionTokens;
    /**
     * Transient, so after deserialization it is null and toString rebuilds it.
     */
    private transient volatile String cachedToString = null;
  
    /**
     * Created and updated refer to the same Calendar object here.
     */
    public SessionActivityRecord(String sessionId) {
        this.sessionId = sessionId;
        this.utcCreated = DaoUtil.now();
        this.utcUpdated = utcCreated;
        this.sessionTokens = Collections.unmodifiableSet(Collections.emptySet());
    }
    
    /**
     * A null token gives an empty set, and created and updated come from two separate now() calls.
     */
    public SessionActivityRecord(String sessionId, String newToken) {
        this.sessionId = sessionId;
        this.utcCreated = DaoUtil.now();
        this.utcUpdated = DaoUtil.now();
        this.sessionTokens = Collections.unmodifiableSet(null==newToken ? new HashSet<>() : Sets.newHashSet(newToken));
    }
    
    public SessionActivityRecord(String sessionId, Set<String> sessionTokens, Calendar utcCreated, Calendar utcUpdated) {
        this.sessionId = sessionId;
        this.utcCreated = utcCreated;
        this.utcUpdated = utcUpdated;
        this.sessionTokens = Collections.unmodifiableSet(CollectionUtil.nonNullSet(sessionTokens));
    }
    
    /**
     * Parses a JSON array such as ["a","b"]; empty text or a parse failure, which is only logged,
     * leaves the set empty. Duplicate entries collapse into one.
     */
    public SessionActivityRecord(String sessionId, String parameters, Calendar utcCreated, Calendar utcUpdated) {
        this.sessionId = sessionId;
        this.utcCreated = utcCreated;
        this.utcUpdated = utcUpdated;
        List<String> dValues = null;
        if(!StringUtil.isEmpty(parameters)) {
            try {
                dValues = mapper.readValue(parameters, ArrayList.class);
            } catch (Throwable e) {
                log.error("Failed to deserialize "+parameters, e);
            }
        }
        
        this.sessionTokens = Collections.unmodifiableSet(new HashSet<String>(CollectionUtil.nonNullList(dValues)));
    }

    public String getSessionId() {
        return sessionId;
    }

    public Calendar getUtcCreated() {
        return utcCreated;
    }

    public Calendar getUtcUpdated() {
        return utcUpdated;
    }

    public Set<String> getSessionTokens() {
        return sessionTokens;
    }

    public String getSerializedSessionTokens() {
        try {
            // An empty set yields the literal [] without going through the mapper.
            return ((sessionTokens != null && !sessionTokens.isEmpty()) ? toJsonString(new ArrayList<>(sessionTokens)) : "[]");
        } catch (Throwable t) {
            log.error("Failed to serialize data:", t);
            return "[]";
        }
    }
    
    /**
     * Returns null for null input, or when Jackson fails, in which case the error is logged rather
     * than thrown.
     */
    public static String toJsonString(Object o) {
        if(null != o) {
            try {
                return mapper.writeValueAsString(o);
            } catch (Throwable t) {
                log.error("Failed to serialize data to json: "+o, t);
                return null;
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        // Built once on the first call and reused afterwards; the tokens are not part of it.
        if(null == cachedToString) {
            SimpleDateFormat sdf = new SimpleDateFormat();
            cachedToString = getClass().getSimpleName() + ":sessionId[" + getSessionId() + "] utcCreated[" 
                                                        + sdf.format(getUtcCreated().getTime()) + "] utcUpdated[" 
                                                        + sdf.format(getUtcUpdated().getTime()) + "]";
        }
        return cachedToString;
    }
}
