/*
 * Holds one process-wide, JMX-managed set of logging settings (a log4j level int, a three-step
 * trace level and a heap-stats flag) and keeps it in step with a copy in a shared cache stored
 * under a key built from the host name. Each setter changes a field, stamps lastUpdate with the
 * current time, writes the whole instance to the cache and returns a text view of the fields. A
 * daemon timer calls update() every 30 seconds. update() reads the trace level from environment
 * data until that succeeds, then copies whichever of the local and cached instance has the newer
 * stamp over the other. Static helpers answer per-call questions: whether trace debugging is on,
 * and whether error logs are suppressed on the current thread.
 */
package com.ralnoro.ci.services.common.log;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.environment.EnvironmentDataServiceImpl;
import com.ralnoro.ci.services.common.persistence.entity.EnvironmentRecord;
import com.ralnoro.ci.services.common.util.CacheUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.JmxView;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * Diagnostic Logger for Services.
 */
@ManagedResource(
    objectName = "bean:name=ciLogger",
    description = "Customer Intelligence diagnostic log4j logger",
    log = false
)
public class ServiceLogger implements Serializable {

    private static final long serialVersionUID = 1L;



    public static final String MDC_DEBUG_LOGGER          = "sas.ci.logdebug";
    public static final String MDC_SESSION               = "sas.session.id";
    public static final String MDC_SESSION_NAME          = "Session";
    public static final String MDC_USER                  = "sas.user.name";
    public static final String MDC_USER_NAME             = "UserName";
    public static final String MDC_LOCAL_SESSION_NAME    = "LSID";
    public static final String MDC_LOCAL_SESSION         = "sas.local.session.id";
    public static final String MDC_CLIENT_IP             = "sas.client.ip";
    /**
     * Prefix of the cache key; cacheKey() appends the local host name to it, so each host gets its
     * own entry.
     */
    private static final String CFG_REC                  = "com.ralnoro.ci.svcs.log.jmx.config.rcd";
    private String cacheKey = null;

    /**
     * Sole instance; the timer task, the setters and the static helpers all work on it.
     */
    private static final ServiceLogger instance = new ServiceLogger();

    /**
     * Time of the last local change or of the last copy taken from the cache; update() compares it
     * with the cached copy's stamp to decide which way to copy, and equal stamps leave both as
     * they are.
     */
    private long lastUpdate = System.currentTimeMillis();
    /**
     * Starts at the log4j root logger's level when the class loads and holds a log4j level int
     * afterwards, which getLevel() maps back to a Level.
     */
    private int  level      = Logger.getRootLogger().getLevel().toInt();
    /**
     * The setters only ever store Trace.OFF_INT, MEDIUM_INT or HIGH_INT, but initialize() may
     * store any Integer from environment data. It is volatile because the timer thread and request
     * threads read it without locking.
     */
    private volatile int traceLevel = Trace.OFF_INT;
    private boolean logHeapStats = false;
    /**
     * Per-thread flag: an entry present means suppressed, no entry means not suppressed.
     */
    private static ThreadLocal<Boolean> supressErrorLogs = new ThreadLocal<Boolean>();






    /**
     * Becomes true only after an environment record has been read, so update() calls initialize()
     * again on each tick until one is found.
     */
    private transient Boolean initialized = false;

    /*
     * Timer related data...
     */
    private static final long INTERVAL = 30 * 1000L;
    /**
     * First run after 90 seconds (3 × 30 000 ms), then one run every 30 seconds.
     */
    private static final long DELAY    = 3L * INTERVAL;
    /**
     * Daemon timer, so it does not keep the JVM running on its own.
     */
    private static final Timer timer   = new Timer(true);

    /**
     * While true, each timer tick returns at once; the timer itself keeps firing.
     */
    private static volatile boolean forceDisableTimer = false;

    static {
        // Scheduled once, when the class loads, for the shared instance.
        timer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    instance.update();
                }
            },
            DELAY, INTERVAL
        );
    }

    /**
     * Override the log level check, disabling the timer.
     *
     * @param disable is the override enabled?
     */
    public static void forceDisableTimer(final boolean disable) {
        forceDisableTimer = disable;
    }

    public static ServiceLogger instance() {
        return instance;
    }

    public int getTraceLevel() {
        return traceLevel;
    }

    public String setTraceLevel(final int lvl) {
        // Snaps any int down to a named step: 12 or 9 gives HIGH, 8 or 7 gives MEDIUM, and 6, 0 or
        // a negative value gives OFF.
        if (lvl >= Trace.HIGH_INT) {
            traceLevel = Trace.HIGH_INT;
        } else if (lvl >= Trace.MEDIUM_INT) {
            traceLevel = Trace.MEDIUM_INT;
        } else {
            traceLevel = Trace.OFF_INT;
        }
        // Every setter uses the same order: change the field, stamp and publish to the cache, then
        // return the view of the new values.
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToOff() {
        level = Level.OFF_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToWarn() {
        level = Level.WARN_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToFatal() {
        level = Level.FATAL_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToInfo() {
        level = Level.INFO_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToDebug() {
        level = Level.DEBUG_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToAll() {
        level = Level.ALL_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setLevelToTrace() {
        level = Level.TRACE_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setTraceHigh() {
        traceLevel = Trace.HIGH_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setTraceOff() {
        traceLevel = Trace.OFF_INT;
        distributeChanges();
        return settingsInfo();
    }

    public String setTraceMedium() {
        traceLevel = Trace.MEDIUM_INT;
        distributeChanges();
        return settingsInfo();
    }

    /**
     * Builds a name/value view through JmxView; on any exception it prints the stack trace and
     * returns "Not available" instead of failing the JMX call.
     */
    public String settingsInfo() {
        try {
            return JmxView.createView("Service Logger field values ", new String[] {
                    "lastUpdate",   new Date(lastUpdate).toString(),
                    "level",        Level.toLevel(level).toString(),
                    "traceLevel",   Integer.toString(traceLevel),
                    "logHeapStats", Boolean.toString(logHeapStats)
            });
        } catch (Exception e) {
            e.printStackTrace();
            return "Not available";
        }
    }

    private void initialize() {
        try {
            // Runs only when a ServiceContext already exists; otherwise initialized stays false
            // and the next tick tries again.
            if (ServiceContext.isAvailableNoCreate()) {
                // Load environment data
                EnvironmentDataServiceImpl es = new EnvironmentDataServiceImpl();
                EnvironmentRecord rec = es.loadEnvironmentData();
                if (rec != null) {
                    // The value must be an Integer; anything else throws ClassCastException before
                    // initialized is set, so the outer catch prints it and the next tick retries.
                    Object tl = rec.getEnvironmentProperties().get("MA_debugMessageLevel");
                    if (tl != null) {
                        traceLevel = (Integer)tl;
                    }
                    // Set even when the property is absent, because the record itself was found.
                    initialized = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Maps the stored int back to a Level; the Trace cases cover 0, 7 and 9, and any value not
     * listed falls back to INFO.
     */
    public Level getLevel() {
            switch(level) {
                case Level.ALL_INT:
                    return Level.ALL;
                case Level.DEBUG_INT:
                    return Level.DEBUG;
                case Level.ERROR_INT:
                    return Level.ERROR;
                case Level.FATAL_INT:
                    return Level.FATAL;
                case Level.INFO_INT:
                    return Level.INFO;
                case Level.OFF_INT:
                    return Level.OFF;
                case Level.TRACE_INT:
                    return Level.TRACE;
                case Level.WARN_INT:
                    return Level.WARN;
                case Trace.OFF_INT:
                    return Trace.OFF;
                case Trace.MEDIUM_INT:
                    return Trace.MEDIUM;
                case Trace.HIGH_INT:
                    return Trace.HIGH;
                default:
                    return Level.INFO;
            }
    }

    public boolean isLogHeapStats() {
        return logHeapStats;
    }

    public String setLogHeapStats(final boolean logHeapStats) {
        this.logHeapStats = logHeapStats;
        distributeChanges();
        return settingsInfo();
    }

    /**
     * Built once on first use and reused afterwards; synchronized stops two threads from building
     * it at the same time. A failed host name lookup throws to the caller.
     */
    private synchronized String cacheKey() throws Exception {
        if (cacheKey == null) {
            cacheKey = CFG_REC + InetAddress.getLocalHost().getHostName();
        }
        return cacheKey;
    }

    private void update() {
        if (forceDisableTimer) {
            return;
        }
        
        try {
            // Nothing is loaded or synced until the application context is loaded.
            if (ContextHolder.isContextLoaded()) {
                if ( ! initialized) {
                    initialize();
                }

                try {
                    // Avoid implicit dependencies by detecting GemFire...
                    Class.forName("org.springframework.data.gemfire.config.ParsingUtils");

                    // GemFire confirmed, do the cache updates...
                    ServiceLogger master = (ServiceLogger)CacheUtil.get(cacheKey());
                    // The local copy wins when the cache is empty or the local stamp is newer:
                    // local 1000 against cached 900 pushes the local copy, while local 900 against
                    // cached 1000 pulls the cached fields instead.
                    if (master == null || instance.lastUpdate > master.lastUpdate) {
                        CacheUtil.put(cacheKey(), instance);
                    } else if (master.lastUpdate > instance.lastUpdate) {
                        // The four fields are copied together while holding the instance's
                        // monitor.
                        synchronized(instance) {
                            instance.lastUpdate   = master.lastUpdate;
                            instance.level        = master.level;
                            instance.traceLevel   = master.traceLevel;
                            instance.logHeapStats = master.logHeapStats;
                        }
                    }
                } catch (ClassNotFoundException cnfe) {
                    // GemFire not available
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void distributeChanges() {
        try {
            // If the put below fails, the newer stamp still makes the next update() push this copy
            // to the cache.
            instance.lastUpdate = System.currentTimeMillis();
            CacheUtil.put(cacheKey(), instance);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }





    /**
     * True for MEDIUM or HIGH; a stored value other than 0, 7 or 9 maps to OFF and yields false.
     */
    public static boolean isDebugEnabled() {
        final Trace level = Trace.getLevel(ServiceLogger.instance().getTraceLevel());
        return level.isGreaterOrEqual(Trace.MEDIUM);   
    }

    /**
     * Only a Trace threshold is compared step by step; under Trace.isGreaterOrEqual, a null or
     * plain Level threshold returns true.
     */
    public static boolean isDebugEnabled(final Level threshold) {
        final Trace level = Trace.getLevel(ServiceLogger.instance().getTraceLevel());
        return level.isGreaterOrEqual(threshold);   
    }
    
    /**
     * Affects only the calling thread; false removes the entry rather than storing false.
     */
    public static void setSuppressErrorLogs(boolean supress) {
      if(supress) {
          supressErrorLogs.set(supress);
      } else {
          supressErrorLogs.remove();
      }
    }

    /**
     * True only if this thread called setSuppressErrorLogs(true) and has not cleared it since.
     */
    public static boolean isSuppressedErrorLogs() {
        return null != supressErrorLogs.get();
    }
}
