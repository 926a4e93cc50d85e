package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.services.SessionService;
import com.ralnoro.ci.services.common.services.SessionServiceFactory;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.JsonObjectMapper;
import com.ralnoro.ci.services.common.util.RunnableUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;

/**
 * The ActiveClientsCache is a list of UI clients, which helps to determine whether a shared
 * session is being used by multiple clients. Clients are tracked per shared session with a
 * last alive time stamp.
 */
public final class ActiveClientsCache {

    private static Logger logger = Logger.getLogger(ActiveClientsCache.class);

    // Property to disable active clients cache
    private static final String DISABLE_ACTIVE_CLIENTS_KEY =
        "sas.ci.clients.activeClients.disable";

    // Max threads when performing a clients validation
    private static final String MAX_VALIDATE_KEY =
        "sas.ci.clients.maxValidateSize";
    private static final int MAX_VALIDATE_SIZE = 20;
    private static final int MAX_VALIDATE_SIZE_LIMIT = 100;

    // Max wait of validate code to complete
    private static final String MAX_VALIDATE_WAIT_KEY =
        "sas.ci.clients.maxValidateWaitSeconds";
    private static final int MAX_VALIDATE_WAIT_SEC = 15;
    private static final int MAX_VALIDATE_WAIT_SEC_LIMIT = 120;

    // Recheck interval to gather validated results
    private static final String VALIDATE_WAIT_INTERVAL_KEY =
        "sas.ci.clients.validateWaitIntervalSeconds";
    private static final int VALIDATE_WAIT_INTERVAL_SEC = 2;
    private static final int VALIDATE_WAIT_INTERVAL_SEC_LIMIT = 30;

    // Property to enable active clients validation
    private static final String VALIDATE_CLIENTS_KEY =
        "sas.ci.clients.validateClients";

    // Client last active interval in seconds (max 5 minutes)
    private static final String ACTIVE_INTERVAL_KEY =
        "sas.ci.clients.activeIntervalSeconds";
    private static final int ACTIVE_INTERVAL_SEC = 62;
    private static final int ACTIVE_INTERVAL_SEC_LIMIT = 300;

    // Max threads when performing cache work
    private static final String MAX_CACHEWORK_KEY =
        "sas.ci.clients.maxCacheWorkSize";
    private static final int MAX_CACHEWORK_SIZE = 20;
    private static final int MAX_CACHEWORK_SIZE_LIMIT = 100;

    // Remove session delay in seconds - wait time to remove a shared session
    private static final String REMOVE_SESSION_DELAY_KEY =
        "sas.ci.clients.removeSessionDelaySeconds";
    private static final int REMOVE_SESSION_DELAY_SEC = 10;
    private static final int REMOVE_SESSION_DELAY_SEC_LIMIT = 60;

    // Client considered inactive after CLIENT_INACTIVE_INTERVAL_SEC seconds
    private static final int CLIENT_INACTIVE_INTERVAL_SEC =
        5 * 60; // 5 minutes

    // Run sequence number
    private static final AtomicLong runSeqNum = new AtomicLong();

    // Key: shared session id, Value: set of UI clients
    private static final ConcurrentMap<String, Set<UIClient>> clientIdsCache =
        new ConcurrentHashMap<String, Set<UIClient>>();

    // Synchronization
    private static final Object syncInit = new Object();
    private static ExecutorService workEs = null;     // cache work
    private static ExecutorService validateEs = null; // validate work
    private static ScheduledExecutorService removeEs =
        Executors.newScheduledThreadPool( 1 ); // remove session thread(s)

    /**
     * Update the cache wth the latest client id information. Each entry has a last alive
     * time stamp.
     * @param sharedSessionId The shared session id
     * @param clientSessionId The client session id
     * @param clientId The client id
     */
    public static void updateClient(
        final String sharedSessionId, final String clientSessionId,
        final String clientId ) {
        if ( StringUtil.isEmpty( clientId ) || StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in update: " + clientId + " - shared session: " +
                sharedSessionId + " - client session: " + clientSessionId );
            return;
        }

        // Check for disabled cache
        Boolean cacheDisabled =
            Boolean.getBoolean( DISABLE_ACTIVE_CLIENTS_KEY );
        if ( cacheDisabled   ) {
            logger.debug( "Active clients cache is disabled by property" );
            return;
        }

        // The update runs on the cache work pool, so callers never wait on the lock. As a result,
        // an update may not be visible to an isMultipleClients call made right after it.
        final Runnable r = new Runnable() {
            public void run() {
                // Every read or write of a client set happens under the clientIdsCache lock. The
                // sets are plain HashSets, and their UIClient entries are changed in place, so the
                // ConcurrentMap alone does not protect them.
                synchronized ( clientIdsCache ) {
                    Set<UIClient> clients = clientIdsCache.get( sharedSessionId );
                    if ( clients == null ) {
                        clients = new HashSet<UIClient>();
                        clientIdsCache.put( sharedSessionId, clients );
                    }

                    // Locate current entry
                    UIClient client = null;
                    // Clients are matched by clientId with a linear scan, not by set lookup, so
                    // only one entry per clientId is kept, whatever UIClient equality is based on.
                    for ( UIClient currentClient : clients ) {
                        if ((   currentClient != null ) &&
                            StringUtil.equals( clientId, currentClient.getClientId() )) {
                            client = currentClient;
                            break;
                        }
                    }

                    // Update or put entry
                    Date aliveTime = new Date( System.currentTimeMillis() );
                    if ( client == null ) {
                        client = new UIClient( clientId, clientSessionId, aliveTime );
                        clients.add( client );
                    } else {
                        client.setAliveTime( aliveTime );
                        // An existing non-empty client session id is never overwritten. Only a
                        // missing one is filled in.
                        if ( !StringUtil.isEmpty( clientSessionId ) &&
                            StringUtil.isEmpty( client.getClientSessionId() )) {
                            client.setClientSessionId( clientSessionId );
                        }
                    }
                }

                if ( logger.isTraceEnabled() ) {
                    logger.trace( "Updated client: " + clientId + " - shared session: " +
                        sharedSessionId + " - client session: " + clientSessionId );
                }
            }
        };

        // Do the cache work
        ExecutorService tpe = getCacheWorkExecutor();
        tpe.submit( r );

        if ( logger.isTraceEnabled() ) {
            logger.trace( "Initiated update: " + clientId + " - shared session: " +
                sharedSessionId + " - client session: " + clientSessionId );
        }
    }

    /**
     * Update the cache wth the latest info of client session ids. This is typically
     * performed during validate clients when the client sessions were not yet available
     * when the client itself was updated. Each client entry has a last alive
     * time stamp.
     * @param sharedSessionId The shared session id
     * @param clientSessionIds The client session ids (client id : client session id)
     */
    private static void updateClients(
        final String sharedSessionId, final Map<String, String> clientSessionIds ) {
        // An empty map or a missing shared session is logged and ignored.
        if ( !CollectionUtil.hasEntries( clientSessionIds ) ||
            StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in updates for shared session: " +
                sharedSessionId + " - client sessions: " + getPrintString( clientSessionIds ));
            return;
        }
        synchronized ( clientIdsCache ) {
            Set<UIClient> clients = clientIdsCache.get( sharedSessionId );
            if ( clients == null ) {
                clients = new HashSet<UIClient>();
                clientIdsCache.put( sharedSessionId, clients );
            }

            for ( Map.Entry<String, String> entry : clientSessionIds.entrySet()) {
                // Entries with an empty client id are skipped, so a blank key is never stored as a
                // client.
                if ( StringUtil.isEmpty( entry.getKey() )) {
                    continue;
                }

                // Locate current entry
                UIClient client = null;
                for ( UIClient currentClient : clients ) {
                    if ((   currentClient != null ) &&
                        StringUtil.equals( entry.getKey(), currentClient.getClientId() )) {
                        client = currentClient;
                        break;
                    }
                }

                // Update or put entry
                Date aliveTime = new Date( System.currentTimeMillis() );
                if ( client == null ) {
                    client = new UIClient( entry.getKey(), entry.getValue(), aliveTime );
                    clients.add( client );
                } else {
                    client.setAliveTime( aliveTime );
                    if ( !StringUtil.isEmpty( entry.getValue() ) &&
                        StringUtil.isEmpty( client.getClientSessionId() )) {
                        client.setClientSessionId( entry.getValue() );
                    }
                }
            }
        }

        if ( logger.isTraceEnabled() ) {
            logger.trace( "Updated clients for shared session: " + sharedSessionId +
                " - client session: " + getPrintString( clientSessionIds ));
        }
    }

    /**
     * Determine if the shared session is being accessed by multiple clients.
     * If the shared session is not currently being accessed, then true might be returned
     * due to previous accesses within the active interval (default 62 seconds).
     * @param sharedSessionId The shared session id
     * @param clientId The calling client id
     * @return <code>true</code> if multiple clients attached to session or
     * <code>false</code> otherwise
     */
    public static boolean isMultipleClients(
        String sharedSessionId, String clientId ) {

        if ( StringUtil.isEmpty( sharedSessionId ) ||
            StringUtil.isEmpty( clientId )) {
            logger.debug( "Missing values in checking multiple clients for shared session: " +
                sharedSessionId + " - client id: " + clientId );
            return false;
        }

        // Check for disabled cache
        Boolean cacheDisabled =
            Boolean.getBoolean( DISABLE_ACTIVE_CLIENTS_KEY );
        if ( cacheDisabled   ) {
            logger.debug( "Active clients cache is disabled by property" );
            return false;
        }

        StopWatch sw = new StopWatch();
        sw.start();

        // This stays empty if an error occurs, so a failure in the check gives false (not
        // multiple).
        Set<UIClient> addClients = new HashSet<UIClient>();

        int allCount = -1;
        try {
            // Validate multiple clients, if specified by property
            Boolean validateClients =
                Boolean.getBoolean( VALIDATE_CLIENTS_KEY );
            // Validation runs inline before the activity check. Clients found unresponsive are
            // removed first, and responsive ones have their alive time refreshed, so they count as
            // active in the loop below.
            if ( validateClients ) {
                logger.debug( "Validating clients: " + validateClients );
                validateClients( sharedSessionId, clientId );
            }

            // Add clients last active within interval
            int activeIntervalSec =
                getIntProperty( ACTIVE_INTERVAL_KEY, ACTIVE_INTERVAL_SEC,
                    ACTIVE_INTERVAL_SEC_LIMIT );

            // Get the clients copy
            Set<UIClient> clients = getClients( sharedSessionId );
            // This is a cloned snapshot, so it can be read without the lock.
            allCount = clients.size();
            for ( UIClient client : clients ) {
                if (( client != null ) &&
                    ( client.getAliveTime() != null ) &&
                    !StringUtil.isEmpty( client.getClientId() ) &&
                    !StringUtil.equals( clientId, client.getClientId() ) &&
                    (( System.currentTimeMillis() - client.getAliveTime().getTime())
                        < ( activeIntervalSec * 1000 ))) {
                    addClients.add( client );
                }
            }
        } catch ( Throwable t ) {
            logger.error( "Error when checking multiple clients for shared session: " +
                sharedSessionId + " - client: " + clientId, t );
        } finally {
            sw.stop();
        }

        // Show the counts and the additional clients
        if ( CollectionUtil.hasEntries( addClients )) {
            String addClientsSt = " - additional clients: " + getPrintString( addClients );
            logger.debug( "Clients in shared session: " + sharedSessionId + " - client: " +
                clientId + " - count: " + addClients.size() + "/" + allCount + " - " + sw + addClientsSt );
        } else if ( logger.isTraceEnabled() ) {
            logger.trace( "Clients in shared session: " + sharedSessionId + " - client: " +
                clientId + " - count: " + addClients.size() + "/" + allCount + " - " + sw );
        }

        return CollectionUtil.hasEntries( addClients );
    }

    /**
     * Initiate the validation of clients in a given shared session whose client has not
     * been active within the specified time interval.  Validation would not be done for a
     * recently active client.
     * @param sharedSessionId The shared session id
     * @param clientId The client id
     */
    private static void validateClients( String sharedSessionId, String clientId ) {

        if ( StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in validate for shared session: " +
                sharedSessionId + " - client: " + clientId );
            return;
        }

        // Only validate clients from the current alive time interval
        int activeIntervalSec =
            getIntProperty( ACTIVE_INTERVAL_KEY, ACTIVE_INTERVAL_SEC,
                ACTIVE_INTERVAL_SEC_LIMIT );
        Set<UIClient> currentClients = getClients( sharedSessionId );
        Set<UIClient> clients = new HashSet<UIClient>();
        for ( UIClient client : currentClients ) {
            if (( client != null ) &&
                ( client.getAliveTime() != null ) &&
                !StringUtil.isEmpty( client.getClientId() ) &&
                !StringUtil.equals( clientId, client.getClientId() ) &&
                (( System.currentTimeMillis() - client.getAliveTime().getTime())
                    >= ( activeIntervalSec * 1000 ))) {
                clients.add( client );
            } else if ( logger.isTraceEnabled() ) {
                logger.trace( "Skipped validating client: " + client );
            }
        }

        if ( CollectionUtil.hasEntries( clients )) {
            // Src map can only have one entry at a time - for validation by shared session
            Map<String, Set<UIClient>> validateClients = new HashMap<String, Set<UIClient>>();
            validateClients.put( sharedSessionId, clients );
            ClientsValidator cic = new ClientsValidator( validateClients );

            RunnableUtil.runIgnoringExceptions( logger, cic ); // run inline
        } else if ( logger.isTraceEnabled() ) {
            logger.trace( "No clients to validate on shared session: "
              + sharedSessionId + " - all count: " + currentClients.size());
        }
    }

    /**
     * Initiate the validation of all clients in cache whose client has not
     * been active within the specified time interval.
     */
    private static void validateAllClients() {

        // Get all the clients as a copy
        Map<String, Set<UIClient>> allClients = new HashMap<String, Set<UIClient>>();

        // Only validate clients from the current alive time interval
        int activeIntervalSec =
            getIntProperty( ACTIVE_INTERVAL_KEY, ACTIVE_INTERVAL_SEC,
                ACTIVE_INTERVAL_SEC_LIMIT );

        synchronized ( clientIdsCache ) {
            for ( Map.Entry<String, Set<UIClient>> entry : clientIdsCache.entrySet()) {
                if (( !StringUtil.isEmpty( entry.getKey() )) &&
                    CollectionUtil.hasEntries( entry.getValue() )) {
                    Set<UIClient> clients = new HashSet<UIClient>();
                    for ( UIClient client : entry.getValue()) {
                        if (( client != null ) &&
                            ( client.getAliveTime() != null ) &&
                            !StringUtil.isEmpty( client.getClientId() ) &&
                            (( System.currentTimeMillis() - client.getAliveTime().getTime())
                                >= ( activeIntervalSec * 1000 ))) {
                            // Clones are passed to the background thread so it never touches live
                            // cache entries outside the lock.
                            clients.add( client.clone() ); // provide cloned copy
                        } else if ( logger.isTraceEnabled() ) {
                            logger.trace( "Skipped validating client: " + client );
                        }
                    }

                    if ( CollectionUtil.hasEntries( clients )) {
                        allClients.put( entry.getKey(), clients );
                    }
                }
            }
        }

        if ( CollectionUtil.hasEntries( allClients )) {
            ClientsValidator cic = new ClientsValidator( allClients );
            // A new thread is started for each sanitize run. Runs are not serialized, so
            // overlapping sweeps can validate the same clients at the same time.
            Thread t = new Thread( cic,
                cic.getClass().getSimpleName() + "-" + runSeqNum.incrementAndGet());
            t.start();
        } else if ( logger.isTraceEnabled() ) {
            logger.trace( "No clients to validate - all count: " + allClients.size());
        }
    }

    /**
     * Remove the cache entries for the shared session. This should only be actioned
     * when it has been confirmed that there are no more clients attached to the
     * specified shared session.
     * @param sharedSessionId The shared session id
     */
    public static void removeSession( String sharedSessionId ) {
        if ( StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in remove shared session: " +
                sharedSessionId );
            return;
        }

        // Check for disabled cache
        Boolean cacheDisabled =
            Boolean.getBoolean( DISABLE_ACTIVE_CLIENTS_KEY );
        if ( cacheDisabled   ) {
            logger.debug( "Active clients cache is disabled by property" );
            return;
        }

        final Runnable r = new Runnable() {
            public void run() {
                // Remove all entries
                int count = -1;
                synchronized ( clientIdsCache ) {
                    Set<UIClient> currentClients = clientIdsCache.remove( sharedSessionId );
                    if ( currentClients != null ) {
                        count = currentClients.size();
                    }
                }

                if ( logger.isTraceEnabled() ) {
                    logger.trace( "Removed shared session: " + sharedSessionId +
                        " - count: " + count );
                }
            }
        };

        // Get the remove session delay (default 10 seconds) and schedule the removal
        int delaySec =
            getIntProperty( REMOVE_SESSION_DELAY_KEY, REMOVE_SESSION_DELAY_SEC,
                REMOVE_SESSION_DELAY_SEC_LIMIT );
        // Removal is delayed by delaySec, which defaults to 10 seconds and is capped at 60. A
        // client that updates in that window still loses its entry, because the runnable removes
        // the whole session.
        removeEs.schedule( r, delaySec, TimeUnit.SECONDS );
    }

    /**
     * Remove the cache entries for the clients. This should only be actioned when it has
     * been confirmed that the specified clients are no longer active.
     * @param sharedSessionId The shared session id
     * @param clientIds The client ids to be removed
     */
    private static void removeClients(
        final String sharedSessionId, final List<String> clientIds ) {
        if ( CollectionUtil.isEmpty( clientIds ) ||
            StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in removw clients: " +
                clientIds + " - shared session: " + sharedSessionId );
            return;
        }

        boolean sessionRemoved = false;
        synchronized ( clientIdsCache ) {
            Set<UIClient> currentClients = clientIdsCache.get( sharedSessionId );
            if ( CollectionUtil.hasEntries( currentClients )) {
                for ( String clientId : clientIds ) {
                    Iterator<UIClient> it = currentClients.iterator();
                    while ( it.hasNext()) {
                        UIClient currentClient = it.next();
                        if (( currentClient != null ) &&
                            StringUtil.equals( currentClient.getClientId(), clientId )) {
                            it.remove();
                        }
                    }
                }
            }

            // Check for the empty clients condition and remove the shared session
            if ( CollectionUtil.isEmpty( currentClients ) &&
                 clientIdsCache.containsKey( sharedSessionId )) {
                currentClients = clientIdsCache.remove( sharedSessionId );
                sessionRemoved = true;
            }
        }

        if ( logger.isTraceEnabled() ) {
            logger.trace( "Removed clients: " + clientIds + " - shared session: " +
                sharedSessionId + " - " + sessionRemoved );
        }
    }

    /**
     * Sanitize cache entries by removing clients which have not been active for extended
     * periods of time.
     */
    public static void sanitizeClients() {

        // Check for disabled cache
        Boolean cacheDisabled =
            Boolean.getBoolean( DISABLE_ACTIVE_CLIENTS_KEY );
        if ( cacheDisabled   ) {
            logger.debug( "Active clients cache is disabled by property" );
            return;
        }

        // Check for validate clients option
        Boolean validateClients =
            Boolean.getBoolean( VALIDATE_CLIENTS_KEY );
        if ( validateClients ) {
            logger.debug( "Validating all clients: " + validateClients );
            validateAllClients();
        } else {

            // Otherwise just sanitize the regular way
            Runnable r = new Runnable() {
                public void run() {
                    // Pre/post counts
                    Map<String, List<Integer>> clientCounts =
                        new HashMap<String, List<Integer>>();
                    Set<String> remSessions =
                        new HashSet<String>();

                    synchronized ( clientIdsCache ) {
                        for ( Map.Entry<String, Set<UIClient>> entry : clientIdsCache.entrySet()) {
                            // Each shared session gets a count of clients before and after, used
                            // for the trace log only.
                            Integer[] countsArr = { 0, 0 }; // pre/post count
                            if ( CollectionUtil.hasEntries( entry.getValue())) {
                                countsArr[0] = entry.getValue().size();
                                Iterator<UIClient> it = entry.getValue().iterator();
                                while ( it.hasNext()) {
                                    UIClient currentClient = it.next();
                                    if (( currentClient != null ) &&
                                        ( currentClient.getAliveTime() != null )) {
                                    	// Remove clients which have not been active longer than interval
                                        if (( System.currentTimeMillis() - currentClient.getAliveTime().getTime())
                                            > ( CLIENT_INACTIVE_INTERVAL_SEC * 1000 )) {
                                            it.remove();
                                        }
                                    }
                                }
                                countsArr[1] = entry.getValue().size();
                            }
                            clientCounts.put( entry.getKey(), Arrays.asList( countsArr ));
                        }

                        // Check for the empty clients condition and remove the shared session
                        Iterator<String> it = clientIdsCache.keySet().iterator();
                        while ( it.hasNext()) {
                            String sharedSessionId = it.next();
                            Set<UIClient> currentClients = clientIdsCache.get( sharedSessionId );
                            if ( CollectionUtil.isEmpty( currentClients )) {
                                remSessions.add( sharedSessionId );
                                it.remove();
                            }
                        }
                    }

                    if ( logger.isTraceEnabled() ) {
                        // The empty-sessions part is left out of the log line when no sessions
                        // were removed.
                        String rem = (( CollectionUtil.isEmpty( remSessions ))
                                ? "" : " - empty sessions: " + remSessions );
                        logger.trace( "Sanitized clients cache: " +
                            getPrintString( clientCounts ) + rem );
                    }
                }
            };

            // Do the cache work
            ExecutorService tpe = getCacheWorkExecutor();
            tpe.submit( r );

            if ( logger.isTraceEnabled() ) {
                logger.trace( "Initiated cache sanitization" );
            }
        }
    }

    /**
     * Get the clients for the given shared session.
     * @return The clients for the specified shared session
     */
    public static Set<UIClient> getClients( String sharedSessionId ) {

        if ( StringUtil.isEmpty( sharedSessionId )) {
            logger.debug( "Missing values in retrieve clients for shared session: " +
                sharedSessionId );
            return Collections.emptySet();
        }

        // Check for disabled cache
        Boolean cacheDisabled =
            Boolean.getBoolean( DISABLE_ACTIVE_CLIENTS_KEY );
        if ( cacheDisabled   ) {
            logger.debug( "Active clients cache is disabled by property" );
            return Collections.emptySet();
        }

        // Get the clients copy
        Set<UIClient> clients = new HashSet<UIClient>();
        synchronized ( clientIdsCache ) {
            Set<UIClient> currentClients = clientIdsCache.get( sharedSessionId );
            if ( CollectionUtil.hasEntries( currentClients )) {
                for ( UIClient client : currentClients ) {
                    if ( client != null ) {
                        // Clones are returned so callers can read alive times without holding the
                        // lock. Changes to the copies do not affect the cache.
                        clients.add( client.clone() );
                    }
                }
            }
        }
        return clients;
    }

    /*********************************************************************************
     * Private methods
     *********************************************************************************/

    /**
     * @return An integer property
     */
    private static int getIntProperty( String key, int defVal, int limitVal ) {
        // Values below 1 fall back to the default, and values above the limit are capped at the
        // limit. For example, a value of 500 for maxValidateSize becomes 100, and 0 becomes 20. A
        // value that is not a valid integer gives the default, as Integer.getInteger does.
        int value = Integer.getInteger( key, defVal );
        if ( value < 1 ) {
            logger.warn( "Unexpected integer property - key: " +
                key + " - value: " + value + " - default: " + defVal );
            value = defVal;
        } else if ( value > limitVal ) {
            logger.warn( "Value exceeds max allowed for integer property - key: " +
                key + " - value: " + value + " - limit: " + limitVal );
            value = limitVal;
        } else if ( logger.isTraceEnabled() ) {
            logger.trace( "Using integer property value - key: " +
                key + " - value: " + value + " - default: " + defVal );
        }
        return value;
    }

    /**
     * Get JSON object string
     */
    private static String getPrintString( Object obj ) {
        if ( obj == null ) {
            return null;
        }
        String s = null;
        try {
            JsonObjectMapper jom = new JsonObjectMapper();
            s = jom.writerWithDefaultPrettyPrinter().writeValueAsString( obj );
            if ( !StringUtil.isEmpty( s ) &&
                (( s.startsWith( "[" )) || ( s.startsWith( "{" )))) {
                // A line break is added before JSON arrays and objects so the pretty-printed block
                // starts on its own line in the log.
                s = System.lineSeparator() + s;
            }
        } catch ( Throwable t ) {
            // This falls back to toString if JSON serialization fails, so logging never throws.
            s = obj.toString();
        }
        return s;
    }

    /**
     * @return The cache work executor
     */
    private static ExecutorService getCacheWorkExecutor() {
        // This uses double-checked initialization on syncInit. The field is not volatile, so the
        // outer null check is an unsynchronized read. The pool size is read from its property
        // once, on first use.
        if ( workEs == null ) {
            synchronized ( syncInit ) {
                if ( workEs == null ) {
                    int size = getIntProperty( MAX_CACHEWORK_KEY,
                        MAX_CACHEWORK_SIZE, MAX_CACHEWORK_SIZE_LIMIT );
                    workEs = Executors.newFixedThreadPool( size );
                }
            }
        }
        return workEs;
    }

    /**
     * @return The client validation executor
     */
    private static ExecutorService getValidateExecutor() {
        // This works the same way as getCacheWorkExecutor. The size comes from maxValidateSize
        // (default 20, limit 100) and is fixed once the pool is created.
        if ( validateEs == null ) {
            synchronized ( syncInit ) {
                if ( validateEs == null ) {
                    int size = getIntProperty( MAX_VALIDATE_KEY,
                        MAX_VALIDATE_SIZE, MAX_VALIDATE_SIZE_LIMIT );
                    validateEs = Executors.newFixedThreadPool( size );
                }
            }
        }
        return validateEs;
    }

    /**
     * Get the validation status for a given future. This method will wait for the status
     * as needed and handle the various cases that can occur.
     * @param future The future to get the status on
     * @param clientId The client id
     * @param waitSec The seconds to wait on
     * @return The validation status: null (inconclusive), false, true
     * @throws InterruptedException When the request was interrupted
     */
    private static Boolean getValidationResult(
        Future<Boolean> future, String clientId, int waitSec )
            throws InterruptedException {
         // The result has three states. Null means still pending and not yet decided (timeout).
         // False means the call failed or was cancelled. True or false from the future itself is
         // the actual responsiveness answer.
         Boolean status = null;
         try {
         	// Get the status
             status = future.get( waitSec, TimeUnit.SECONDS );
         } catch ( InterruptedException ie ) {
             logger.debug( "Clients validation was interrupted: " +
                 clientId + " - " + waitSec );
             if ( logger.isTraceEnabled() ) {
                 logger.trace( "Interrupted error validating client: " +
                     clientId, ie );
             }
             // The exception is rethrown so that the caller, getValidationResults, can decide
             // whether to retry or give up.
             throw ie;
         } catch ( TimeoutException te ) {
             // Acceptable timeout
             if ( logger.isTraceEnabled() ) {
                 logger.trace( "Client validation timed out: " +
                      clientId + " - " + waitSec + " seconds" );
             }
         } catch ( CancellationException ce ) {
             status = Boolean.FALSE;
             logger.debug( "Client validation was cancelled: " +
                 clientId + " - " + waitSec + " seconds" );
         } catch ( Throwable t ) {
             status = Boolean.FALSE;
             logger.debug( "Client validation failed: " +
                 clientId + " - " + waitSec + " seconds" );
             if ( logger.isTraceEnabled() ) {
                 logger.trace( "Error validating client: " +
                     clientId, t );
             }
         }

         return status;
    }

    /**
     * Get the validation results for given set of futures. This method will return the
     * results for only completed futures. The others will have to be waited on later.
     * @param allFutures The all futures to get status for
     * @param waitSec The seconds to wait on
     * @param timedout <code>true</code> if waiting has timed out or <code>false</code>
     * otherwise
     * @return The validation results
     */
    private static Map<String, Map<String, Boolean>> getValidationResults(
        Map<String, Map<String, Future<Boolean>>> allFutures, int waitSec, boolean timedout ) {
        Map<String, Map<String, Boolean>> allResults = new HashMap<>();
        if ( !CollectionUtil.hasEntries( allFutures )) {
            return allResults;
        }

        // Set to wait 1 second if none available
        if ( waitSec < 0 ) {
            waitSec = 1;
        }

        long deadline = System.currentTimeMillis() + ( waitSec * 1000L );
        for ( Map.Entry<String, Map<String, Future<Boolean>>> allEntry : allFutures.entrySet()) {

            if ( !StringUtil.isEmpty( allEntry.getKey()) &&
                CollectionUtil.hasEntries( allEntry.getValue())) {

                // Collect the results of completed futures
                Map<String, Boolean> results =
                    new LinkedHashMap<String, Boolean>( allEntry.getValue().size());

                for( Map.Entry<String, Future<Boolean>> entry :
                    allEntry.getValue().entrySet()) {

                    // Get the client status. This call will wait for status
                    Boolean status = null;
                    int remainSec = (int) Math.max( 0L,
                        ( deadline - System.currentTimeMillis() + 999L ) / 1000L );
                    try {
                        status = getValidationResult( entry.getValue(),
                            entry.getKey(), remainSec );
                    } catch ( InterruptedException ie ) {
                        // Try again
                        try {
                            status = getValidationResult( entry.getValue(),
                                    entry.getKey(), remainSec );
                        } catch ( Throwable t ) {
                            status = Boolean.FALSE;
                        }
                    }

                    // If still no status and timed out, then consider that false
                    if (( status == null ) && timedout ) {
                        status = Boolean.FALSE;

                        // Cancel the future to keep it from running later
                        if ( !entry.getValue().isDone()) {
                            boolean cancelled = entry.getValue().cancel( true );
                            if ( logger.isTraceEnabled() ) {
                                logger.trace( "Client validation timeout cancelled: " +
                                    entry.getKey() + " - " + cancelled );
                            }
                        }
                    }

                    // Process or wait
                    if ( status != null ) {
                        results.put( entry.getKey(), status );
                    }
                }

                if ( CollectionUtil.hasEntries( results )) {
                    allResults.put( allEntry.getKey(), results );
                }
            }
        }

        return allResults;
    }

    /**
     * The ClientValidator callable performs the validation of a client in the
     * ActiveClientsCache. The actual validation work is delegated to the
     * SessionService.
     */
    private static class ClientValidator implements Callable<Boolean> {

        private String clientSessionId = null;
        private String clientId = null;

        public ClientValidator( String sid, String cid ) {
            clientSessionId = sid;
            clientId = cid;
        }

        public Boolean call() {

            // Both ids are required. The exception shows up as an ExecutionException from the
            // future, which getValidationResult maps to false.
            if ( StringUtil.isEmpty( clientId ) || StringUtil.isEmpty( clientSessionId )) {
                throw new IllegalStateException( "Missing values in client validator: " +
                    clientId + " - session: " + clientSessionId );
            }

            boolean status = false;
            StopWatch sw = new StopWatch();
            sw.start();

            try {
                // Get the wrapped service and delegate
                SessionService ss = new SessionServiceFactory(
                    ContextHolder.getContext(), true ).getServiceInstance();

                status = ss.isClientResponsive( clientSessionId, clientId );
            } finally {
                sw.stop();
            }

            logger.debug( "Validated client: " + clientId + " - client session: " +
                clientSessionId + " - status: " + status + " - "+ sw );
            return status;
        }
    }

    /**
     * The ClientsValidator executable will dispatch multiple clients to be validated
     * using the ClientValidator callable. Each client will be tested to see if it is
     * responding. A client that is not responsive will be removed from the
     * ActiveClientsCache and the status will be logged.
     */
    private static class ClientsValidator implements Runnable {

        // Map of clients by shared sessions
        private Map<String, Set<UIClient>> clientSessions = null;

        public ClientsValidator( Map<String, Set<UIClient>> cs ) {
            clientSessions = cs;
        }

        public void run() {

            if ( !CollectionUtil.hasEntries( clientSessions )) {
                logger.debug( "Missing values in clients validator: " +
                    getPrintString( clientSessions ));
                return;
            }

            logger.debug( "Start validating clients: " +
                getPrintString( clientSessions ));
            StopWatch sw = new StopWatch();
            sw.start();

            // Set the wait times
            int userWaitSec = getIntProperty( MAX_VALIDATE_WAIT_KEY,
                    MAX_VALIDATE_WAIT_SEC, MAX_VALIDATE_WAIT_SEC_LIMIT );
            int activeIntervalSec = getIntProperty( ACTIVE_INTERVAL_KEY,
                    ACTIVE_INTERVAL_SEC, ACTIVE_INTERVAL_SEC_LIMIT );

            // Only validate for the lesser of the two
            if ( userWaitSec > activeIntervalSec ) {
                // The wait is limited to the active interval. For example, a 120 second wait with
                // a 62 second interval becomes 62 seconds, so validation finishes within one
                // activity window.
                userWaitSec = activeIntervalSec;
            }
            final int waitSec = userWaitSec;

            // Set the interval
            int intervalWaitSec = getIntProperty( VALIDATE_WAIT_INTERVAL_KEY,
                    VALIDATE_WAIT_INTERVAL_SEC, VALIDATE_WAIT_INTERVAL_SEC_LIMIT );

            // Only allow interval of waitSec or less
            if ( intervalWaitSec > waitSec ) {
                // The poll interval cannot be longer than the total wait, so there is always at
                // least one pass before the timeout.
                intervalWaitSec = waitSec;
            }

            // Process the clients
            Map<String, Map<String, Boolean>> allResults = new HashMap<>();

            try {
                Map<String, Map<String, Future<Boolean>>> allFutures = new HashMap<>();
                Map<String, Map<String, String>> sessionIds = new HashMap<>();

                // Submit the clients for execution by an executor
                for ( Map.Entry<String, Set<UIClient>> entry :
                    clientSessions.entrySet()  ) {

                    // Process each shared session
                    if (( !StringUtil.isEmpty( entry.getKey() )) &&
                        CollectionUtil.hasEntries( entry.getValue()  )) {

                        // Create sets of futures and client session ids
                        Map<String, Future<Boolean>> futures = new LinkedHashMap<>( entry.getValue().size());
                        Map<String, String> clientSessionIds = new HashMap<>();

                        for ( UIClient client : entry.getValue()) {
                            // Clients with no client session id are never validated, because
                            // isClientResponsive needs both ids. Such clients stay in the cache
                            // until sanitization or removal.
                            if ( !StringUtil.isEmpty( client.getClientSessionId()) &&
                                !StringUtil.isEmpty( client.getClientId()) ) {
                                ClientValidator cic = new ClientValidator( client.getClientSessionId(),
                                    client.getClientId());
                                futures.put( client.getClientId(), getValidateExecutor().submit( cic ));
                                clientSessionIds.put( client.getClientId(),  client.getClientSessionId());
                            }
                        }

                        // Add previous work to main list
                        if ( CollectionUtil.hasEntries( futures )) {
                            allFutures.put( entry.getKey(), futures );
                            sessionIds.put( entry.getKey(), clientSessionIds );
                        }
                    }
                }

                // Get validated results and update cache. Collect results at
                // interval seconds and exit when the wait time is exceeded, or
                // the futures are empty
                int accumulatedWait = 0;
                // Polls in steps of intervalWaitSec until accumulated wait passes waitSec. With
                // the defaults (15 second wait, 2 second interval) that gives passes at 2, 4, ...,
                // 16 seconds. The pass where the total first exceeds waitSec is the timed-out
                // pass, and any future still pending then is forced to false and cancelled. A
                // shared session leaves allFutures only once all its futures have a result, so the
                // loop also ends early when every client has answered.
                while (( accumulatedWait <= waitSec ) && CollectionUtil.hasEntries( allFutures )) {
                    accumulatedWait += intervalWaitSec;

                    // Collect the results of completed futures
                    Map<String, Map<String, Boolean>> results =
                        getValidationResults( allFutures, intervalWaitSec, ( accumulatedWait > waitSec ));

                    // Update the allResults with the accumulating results
                    for ( Map.Entry<String, Map<String, Boolean>> resultsEntry : results.entrySet()) {
                        Map<String, Boolean> doneResult = allResults.get( resultsEntry.getKey());
                        if ( doneResult == null ) {
                            doneResult = new HashMap<>();
                            allResults.put( resultsEntry.getKey(), doneResult );
                        }
                        doneResult.putAll( resultsEntry.getValue());
                    }

                    // Update cache; remaining futures are waited on in the next pass
                    for ( Map.Entry<String, Map<String, Boolean>> resultsEntry : results.entrySet()) {

                        // Remove the future for each processed results
                        Map<String, Future<Boolean>> futures =
                            allFutures.get( resultsEntry.getKey());
                        if (( CollectionUtil.hasEntries( resultsEntry.getValue())) &&
                                CollectionUtil.hasEntries( futures )) {
                            for ( Map.Entry<String, Boolean> resEntry : resultsEntry.getValue().entrySet()) {
                                // Futures with a decided result are removed from the pending map,
                                // so only undecided ones are polled on the next pass.
                                futures.remove( resEntry.getKey());
                            }
                        }
                        // Remove session if empty
                        if ( !CollectionUtil.hasEntries( futures )) {
                            allFutures.remove( resultsEntry.getKey());
                        }

                        // Process the results
                        if ( CollectionUtil.hasEntries( resultsEntry.getValue())) {
                            List<String> inactiveClientIds = new ArrayList<String>();
                            List<String> activeClientIds = new ArrayList<String>();
                            for ( Map.Entry<String, Boolean> entry : resultsEntry.getValue().entrySet()) {
                                if ( entry.getValue() != null ) {
                                    if ( entry.getValue()) {
                                        activeClientIds.add( entry.getKey());
                                    } else {
                                        inactiveClientIds.add( entry.getKey());
                                    }
                                }
                            }
                            // Remove the inactive clients and refresh the active ones
                            if ( CollectionUtil.hasEntries( inactiveClientIds  )) {
                                // Removing clients can also remove the shared session from the
                                // cache when its last client goes.
                                removeClients( resultsEntry.getKey(), inactiveClientIds );
                            }
                            if ( CollectionUtil.hasEntries( activeClientIds )) {
                                Map<String, String> clientSessionIds = new HashMap<String, String>();
                                for ( String clientId : activeClientIds ) {
                                    // nonNullHashMap guards against a shared session that has no
                                    // recorded ids, in which case the session id is null. A null
                                    // value never replaces an existing session id in
                                    // updateClients.
                                    String clientSessionId = CollectionUtil.nonNullHashMap(
                                        sessionIds.get( resultsEntry.getKey() )).get( clientId );
                                    clientSessionIds.put( clientId, clientSessionId );
                                }
                                // A responsive client gets a fresh alive time here, so it is
                                // skipped by validation for the next active interval.
                                updateClients( resultsEntry.getKey(), clientSessionIds );
                            }
                        }
                    }
                }
            } catch ( Throwable t ) {
                logger.warn( "Error validating clients: " +
                    getPrintString( clientSessions ), t );
                // On any failure, results already applied to the cache stay applied. Pending
                // futures are abandoned without being cancelled.
                return;
            } finally {
                sw.stop();
                logger.debug( "Completed validating clients: " + sw + " - " +
                    getPrintString( allResults ));
            }
        }
    }
}
