/*
 * Caches column metadata of tables, keyed by table id, and returns it per user after a
 * ReadMetadata check on every column. Two caches work together: columnsInfoCache holds each
 * table's status and timestamps, and columnsCache holds the table data itself. getTableInfo serves
 * large cached tables directly, re-reads small, missing or unsettled ones from metadata, and polls
 * while another read is under way. With caching enabled, the constructor starts a background loop
 * on a thread pool that times out stuck entries, drops idle ones and submits per-table refresh
 * tasks. With caching disabled, each call reads straight from the user's repository.
 */
package com.ralnoro.bidata.cache;

import com.ralnoro.bidata.model.MetadataColumnInfoImpl;
import com.ralnoro.bidata.model.MetadataTableInfoImpl;
import com.ralnoro.bidata.model.convert.MetadataToModelConverter;
import com.ralnoro.bidata.spring.SpringManager;
import com.ralnoro.bidata.thread.ThreadableClass;
import com.ralnoro.bidata.thread.ThreadableClassCoordinator;
import com.ralnoro.bidatacache.CacheStatus;
import com.ralnoro.bidatacache.CachedColumnInfo;
import com.ralnoro.bidatacache.ColumnInfo;
import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.bidatacache.TableInfoExt;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.meta.SASOMI.ISecurity_1_1;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * This class is responsible for caching column information.
 * This class provides:
 * <ul>
 *   <li>memory cache for column metadata
 *   <li>an updating thread responsible for keeping cache up to date.
 * </ul>
 *
 */
public class ColumnInfoCacheR5Impl implements ColumnInfoCache {
  private static final Logger log = Logger.getLogger(ColumnInfoCacheR5Impl.class);
  private static final Logger columnInfoUpdaterLog = Logger.getLogger(CachedColumnInfoCacheUpdater.class);
  private static final Logger singleColumnInfoUpdaterLog = Logger.getLogger(ColumnInfoSingleUpdater.class);
  /**
   * The debug flags are fixed when the class loads, so changing a logger's level later does not
   * switch these debug paths on or off.
   */
  private static final boolean isDebug = log.isDebugEnabled();
  /**
   * When CacheDebugConst.stopCacheDebugging is true, the updater debug output stays off whatever
   * the logger level is.
   */
  private static final boolean isDebugcachedColumnInfoCacheUpdater = (CacheDebugConst.stopCacheDebugging ? false : columnInfoUpdaterLog
      .isDebugEnabled());
  private static final boolean isDebugColumnInfoSingleUpdater = (CacheDebugConst.stopCacheDebugging ? false : singleColumnInfoUpdaterLog
      .isDebugEnabled());

  /**
   * Extended browse template that also asks for extensions and column hierarchies. Only the
   * disabled-cache read uses it. It is built in the constructor from the converter's column
   * attribute list.
   */
  private String BROWSESEARCH_TABLE_TEMPLATE_EXT;
  /**
   * Smaller template holding only the table's update stamp and its columns. The bypass read and
   * the single-table refresh use it.
   */
  private String BROWSESEARCH_TABLE_TEMPLATE;

  // the updater coordinator for column info
  private ThreadableClassCoordinator updaterCoordinator = null;

  /**
   * Per-table status and timestamps. An entry here can exist before columnsCache holds that
   * table's data, while a read is pending.
   */
  private ColumnsInfoCache columnsInfoCache;
  /**
   * Table data with its column ids, stored only after a metadata read that found the table.
   */
  private ColumnsCache columnsCache;

  /**
   * Background loop. It is created and started only when caching is enabled, so it stays null
   * otherwise.
   */
  private CachedColumnInfoCacheUpdater cachedColumnInfoCacheUpdater;

  /**
   * Refresh tasks in flight, keyed by table id. The loop submits no refresh for a key found here.
   * The finishing task or the cleanup task removes the entry.
   */
  private Map<String, ColumnInfoSingleUpdaterInfo> columnInfoSingleUpdaterInfoMap = new ConcurrentHashMap<String, ColumnInfoSingleUpdaterInfo>();

  // properties with default
  private boolean disableCaching = true;
  // the accepted age of cached column data
  private long latencyToleranceSeconds = 120;
  // subtracted from latencyToleranceSeconds to get the time after which a refresh is started
  private long latencyToleranceRangeSeconds = 5;
  // how often for the thread to wake up and check the metadata for changes
  private long pauseBetweenUpdatingIntervalSeconds = 30;
  // number of minutes from last access(read/update) to keep the data from the cache
  private long cacheKeepAliveSinceLastAccessMinutes = 60 * 6;
  // timeout for reading one table from metadata
  private long maxUpdateTimeInSeconds = 2 * 60;
  // max number of columns for cache bypass
  private int maxNumberOfColumnsForCacheBypass = 1000;
  private MetadataToModelConverter converter = null;
  private SpringManager springManager = null;
  /**
   * Every cache fill and refresh reads through this repository, so the cached data is the whole
   * table. Each user's permissions are applied only when a result is returned.
   */
  private RepositoryInterface trustedRepository = null;

  /**
   * Shared formatters used only by the single updater's debug output.
   */
  private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM.dd.yy HH:mm:ss.SSS");
  private final static SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SS");

  /**
   * Stores the caches and the converter and builds both browse templates. Only if disableCaching
   * resolves to false does it then create the pool, read the timing properties and start the
   * updater. The converter is dereferenced here, so it must be non-null.
   */
  protected ColumnInfoCacheR5Impl(
      ColumnsCache columnsCache, final ColumnsInfoCache columnsInfoCache, Properties updatingProperties,
      MetadataToModelConverter converter) {

    this.columnsCache = columnsCache;
    this.columnsInfoCache = columnsInfoCache;

    // Thread factory for the update pool. It makes non-daemon threads at normal priority, in the
    // security manager's thread group if there is one and in the caller's group otherwise.
    class ColumnsThreadFactory implements ThreadFactory {
      final AtomicInteger poolNumber = new AtomicInteger(1);
      final ThreadGroup group;
      final AtomicInteger threadNumber = new AtomicInteger(1);
      final String namePrefix;
      {
        SecurityManager localSecurityManager = System.getSecurityManager();
        group = localSecurityManager != null ? localSecurityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // poolNumber belongs to each factory instance and starts at 1, so the prefix is
        // bidata-updater-thread-1. newThread then appends a running count, giving names such as
        // bidata-updater-thread-11 and bidata-updater-thread-12.
        namePrefix = "bidata-updater-thread-" + poolNumber.getAndIncrement();
      }

      @Override
      public Thread newThread(Runnable paramRunnable) {
        // A stack size of 0 leaves the stack size to the JVM.
        Thread localThread = new Thread(group, paramRunnable, namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here: the thread becomes non-daemon, and its priority becomes 5, which is
        // Thread.NORM_PRIORITY.
        if (localThread.isDaemon())
          localThread.setDaemon(false);
        if (localThread.getPriority() != 5)
          localThread.setPriority(5);
        return localThread;
      }
    };
    ThreadFactory tFac = new ColumnsThreadFactory();

    springManager = SpringManager.getInstance();
    // Taken once at construction and kept for the object's lifetime.
    trustedRepository = springManager.getTrustedRepository();

    this.converter = converter;

    // A template names, for each element type, the attributes and associations the browse search
    // should return. For converter attributes A and B, the Column element lists A and B with empty
    // values.
    StringBuffer sb = new StringBuffer(
        "<Templates>"
            + "<PhysicalTable MetadataUpdated=\"\"><Extensions/><Columns/><ColumnHierarchies/></PhysicalTable>"
            + "<Extension Name=\"\" Value=\"\"/>"
            + "<Column ");
    for (String attr : converter.getMetadataColumnAttributes()) {
      sb.append(attr).append("=\"\" ");
    }
    sb.append("/>" + "<ColumnHierarchy Name=\"\"><FeatureTargets><Column Name=\"\"/></FeatureTargets></ColumnHierarchy>" + "</Templates>");
    BROWSESEARCH_TABLE_TEMPLATE_EXT = sb.toString();
    // The second template drops Extensions and ColumnHierarchies and keeps the table's
    // MetadataUpdated stamp and its columns.
    sb =
        new StringBuffer("<Templates>" + "<PhysicalTable MetadataUpdated=\"\"><Columns/></PhysicalTable>" + "<Column ");
    for (String attr : converter.getMetadataColumnAttributes()) {
      sb.append(attr).append("=\"\" ");
    }
    sb.append("/></Templates>");
    BROWSESEARCH_TABLE_TEMPLATE = sb.toString();

    // Boolean.parseBoolean returns true only for true in any letter case. A value such as yes or 1
    // therefore turns caching on, while a missing property keeps caching off.
    disableCaching = convertToBoolean(updatingProperties.getProperty("disableCaching"), true);

    if (!disableCaching) {
      // gather up parameters from props bag and set some resonable defaults where needed.
      int tpCoreSize = convertToInt(updatingProperties.getProperty("updatingThreadPoolCoreSize"), 1000);
      int tpMaxSize = convertToInt(updatingProperties.getProperty("updatingThreadPoolMaxSize"), 5000);
      int tpIdleTimeoutSeconds = convertToInt(updatingProperties.getProperty("updatingThreadPoolIdleTimeoutSeconds"), 30 * 60);
      int tpQueueSize = convertToInt(updatingProperties.getProperty("updatingThreadPoolQueueSize"), 500);
      // ThreadPoolExecutor fills core threads first, then queues tasks, then adds threads up to
      // the maximum, and then rejects. With the defaults 1000, 500 and 5000, the first 1000 tasks
      // get their own threads. Beyond 5000 running plus 500 queued tasks, submissions throw
      // RejectedExecutionException, which the updater loop catches.
      ThreadPoolExecutor tpExec =
          new ThreadPoolExecutor(tpCoreSize, tpMaxSize, tpIdleTimeoutSeconds, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(
              tpQueueSize), tFac);
      updaterCoordinator = new ThreadableClassCoordinator(tpExec);

      // Each timing property is parsed only when present. An unparsable value is logged as a
      // warning and the default is kept, unlike convertToInt, which falls back without logging.
      if (updatingProperties.getProperty("latencyToleranceSeconds") != null) {
        try {
          this.latencyToleranceSeconds = Long.parseLong(updatingProperties.getProperty("latencyToleranceSeconds"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of latencyToleranceSeconds: " + updatingProperties.getProperty("latencyToleranceSeconds"));
        }
      }
      if (updatingProperties.getProperty("latencyToleranceRangeSeconds") != null) {
        try {
          this.latencyToleranceRangeSeconds = Long.parseLong(updatingProperties.getProperty("latencyToleranceRangeSeconds"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of latencyToleranceRangeSeconds: " + updatingProperties.getProperty("latencyToleranceRangeSeconds"));
        }
      }
      if (updatingProperties.getProperty("pauseBetweenUpdatingIntervalSeconds") != null) {
        try {
          this.pauseBetweenUpdatingIntervalSeconds =
              Long.parseLong(updatingProperties.getProperty("pauseBetweenUpdatingIntervalSeconds"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of pauseBetweenUpdatingIntervalSeconds: "
              + updatingProperties.getProperty("pauseBetweenUpdatingIntervalSeconds"));
        }
      }
      if (updatingProperties.getProperty("cacheKeepAliveSinceLastAccessMinutes") != null) {
        try {
          this.cacheKeepAliveSinceLastAccessMinutes =
              Long.parseLong(updatingProperties.getProperty("cacheKeepAliveSinceLastAccessMinutes"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of cacheKeepAliveSinceLastAccessMinutes: "
              + updatingProperties.getProperty("cacheKeepAliveSinceLastAccessMinutes"));
        }
      }
      if (updatingProperties.getProperty("maxUpdateTimeInSeconds") != null) {
        try {
          this.maxUpdateTimeInSeconds = Long.parseLong(updatingProperties.getProperty("maxUpdateTimeInSeconds"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of maxUpdateTimeInSeconds: " + updatingProperties.getProperty("maxUpdateTimeInSeconds"));
        }
      }

      if (updatingProperties.getProperty("maxNumberOfColumnsForCacheBypass") != null) {
        try {
          this.maxNumberOfColumnsForCacheBypass =
              Integer.parseInt(updatingProperties.getProperty("maxNumberOfColumnsForCacheBypass"));
        } catch (NumberFormatException e) {
          log.warn("Invalid value of maxNumberOfColumnsForCacheBypass: "
              + updatingProperties.getProperty("maxNumberOfColumnsForCacheBypass"));
        }
      }
      // Created last because the updater's field initializers read latencyToleranceSeconds,
      // latencyToleranceRangeSeconds, pauseBetweenUpdatingIntervalSeconds,
      // cacheKeepAliveSinceLastAccessMinutes and maxUpdateTimeInSeconds when it is constructed.
      // Created earlier, it would hold the defaults instead of the configured values.
      cachedColumnInfoCacheUpdater = new CachedColumnInfoCacheUpdater();
      cachedColumnInfoCacheUpdater.start();
    }
  }

  /**
   * A simple helper method to parse properties to ints. If the string is
   * non-null and is a "valid" int, the parsed int is returned, if not, the value
   * passed in as "defaultValue" is returned.
   * 
   * @param s the string to parse
   * @param defaultValue the value to use if <code>s</code> is not valid. Note
   *            this value is also returned if <code>s</code> is null.
   * @return a valid int value for <code>s</code> or <code>defaultValue</code>
   */
  private int convertToInt(String s, int defaultValue) {
    // Example: 12 gives 12, while 12x or an empty string gives defaultValue, with nothing logged.
    if (s == null)
      return defaultValue;
    try {
      return Integer.parseInt(s);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  /**
   * Convert a "boolean as string" to a boolean.
   * 
   * @param s - the string to parse.
   * @param defaultValue - the boolean to use if <code>s</code> is not valid. This value is also returned if
   *          <code>s</code> is null.
   * @return a valid boolean value for <code>s</code> or <code>defaultValue</code>
   */
  private boolean convertToBoolean(String s, boolean defaultValue) {
    // Example: true or TRUE gives true, any other non-null text gives false, and only null yields
    // defaultValue.
    if (s == null) {
      return defaultValue;
    }
    try {
      return Boolean.parseBoolean(s);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  /**
   * Only logs begin and end markers when caching is on. Expiry and refresh are done by the updater
   * loop.
   */
  @Override
  public void doMaintenance() {
    if (!disableCaching) {
      log.info("ColumnInfoCacheImpl.doMaintenance() begin");
      log.info("ColumnInfoCacheImpl.doMaintenance() end");
    }
  }

  /**
   * Does nothing when caching is disabled, since neither the updater nor the coordinator exists
   * then. The loop sees keepRunning as false only after its current pass and sleep, unless the
   * sleep is interrupted first.
   */
  public void destroy() {
    if (!disableCaching) {
      log.info("########### ColumnInfoCacheImpl.destroy()");
      cachedColumnInfoCacheUpdater.destroy();
      updaterCoordinator.shutdown();
    }
  }

  /**
   * Returns the cached table and marks it as accessed, or null if the table is not cached.
   */
  private TableInfoExt prepareTableInfo(String tableId, CachedColumnInfo cachedColumnInfo) {
    TableInfoExt tableInfoExt = columnsCache.get(tableId);
    if (tableInfoExt == null) {
      return null;
    }

    // The updater drops entries whose lastAccess is older than its expired period, so stamping the
    // access keeps a table that is in use from being removed. The entry is put back so the cache
    // holds the new time.
    cachedColumnInfo.setLastAccess(System.currentTimeMillis());
    columnsInfoCache.put(tableId, cachedColumnInfo);
    return tableInfoExt;
  }

  /**
   * Marks the cached column info as accessed.
   */
  private void prepareColumnInfo(String tableId, CachedColumnInfo cachedColumnInfo) {
    // Same access stamp as prepareTableInfo, for callers that already hold the table data.
    cachedColumnInfo.setLastAccess(System.currentTimeMillis());
    columnsInfoCache.put(tableId, cachedColumnInfo);
  }

  /**
   * Polls the cache until the table shows up, the cache entry disappears or the read timeout passes.
   */
  private TableInfoExt waitTable(String tableId) {
    // The wait is bounded by maxUpdateTimeInSeconds. With the default 120 seconds and 500 ms
    // sleeps, that is about 240 polls.
    long MAX_READ_META = maxUpdateTimeInSeconds * 1000;
    long HALF_SECOND = 500;

    TableInfoExt table = null;
    long endTime = System.currentTimeMillis() + MAX_READ_META;
    do {
      CachedColumnInfo cachedColumnInfo = columnsInfoCache.get(tableId);
      // The status entry disappears when a read found no table, when a refresh removed it, or when
      // the updater timed it out. Waiting then stops at once with null.
      if (cachedColumnInfo == null) {
        return null;
      }
      table = columnsCache.get(tableId);
      if (table != null) {
        return table;
      }

      try {
        Thread.sleep(HALF_SECOND);
      } catch (InterruptedException e) {
        // On interrupt it returns the last poll's result, which is null here because a found table
        // has already been returned.
        return table;
      }
    } while (System.currentTimeMillis() < endTime);

    return table;
  }

  /**
   * Polls the cache until the table was updated at or after <code>oldestLastUpdate</code>,
   * the cache entry disappears or the read timeout passes.
   */
  private TableInfoExt waitTable(String tableId, long oldestLastUpdate) {
    long MAX_READ_META = maxUpdateTimeInSeconds * 1000;
    long HALF_SECOND = 500;

    long endTime = System.currentTimeMillis() + MAX_READ_META;
    do {
      CachedColumnInfo cachedColumnInfo = columnsInfoCache.get(tableId);
      if (cachedColumnInfo == null) {
        return null;
      }
      // Example: with oldestLastUpdate 1000, an entry still at lastUpdate 1000 already passes
      // because the test is greater-or-equal, so a table already in columnsCache comes back on the
      // first poll. An entry still at lastUpdate 0 waits for a completed read.
      if (cachedColumnInfo.getLastUpdate() >= oldestLastUpdate) {
        TableInfoExt table = columnsCache.get(tableId);
        if (table != null) {
          return table;
        }
      }

      try {
        Thread.sleep(HALF_SECOND);
      } catch (InterruptedException e) {
        // Unlike the single-argument form, an interrupt always yields null here.
        return null;
      }
    } while (System.currentTimeMillis() < endTime);

    return null;
  }

  /**
   * Used only for debug output. On failure it gives null, and the message then names the table
   * alone.
   */
  private String getResolvedUserId(UserContextInterface userContext) {
    try {
      return userContext.getResolvedUserId();
    } catch (ServiceException e) {
      return null;
    } catch (RemoteException e) {
      return null;
    }
  }

  private void printDebug(String msg, String user, String table) {
    // With useShortTableName, the first nine characters of the id are dropped. The placeholder
    // becomes user=U table=T, or just table=T when the user is null.
    String tableId = (CacheDebugConst.useShortTableName ? table.substring(9) : table);
    log.debug(MessageFormat.format(msg, (user == null ? "table=" + tableId : "user=" + user + " table=" + tableId)));
  }

  /**
   * @param userContext the user context to work in.
   * @param tableId the id of the table to get column info about.
   * @return the TableInfo, or null if the table is not found
   * @throws ColumnInfoException
   */
  private TableInfo getTableInfoWithDisableCaching(UserContextInterface userContext, String tableId) throws ColumnInfoException {
    // Uses the user's own repository and the extended template. It returns the table without the
    // per-column permission check and without touching either cache.
    RepositoryInterface repository;
    try {
      repository = springManager.getUserRepository(userContext);
    } catch (Exception e) {
      throw new ColumnInfoException("Unable to read user permissions for columns repository.", e);
    }

    TableInfoExt tableInfoExt = getTableInfoFromMetadata(repository, tableId, true);
    if (tableInfoExt == null) {
      return null;
    }
    return tableInfoExt.getTableInfo();
  }

  /**
   * Cache-first entry point. Cached data is served only for tables with more columns than
   * maxNumberOfColumnsForCacheBypass; smaller tables, missing entries and entries without data go
   * through the bypass read. Example with the default 1000: a cached 800-column table is read
   * again, while a cached 1500-column table is served from the cache after the permission check.
   * Returns null for a null user context or table id.
   */
  @Override
  public TableInfo getTableInfo(UserContextInterface userContext, String tableId) throws ColumnInfoException {
    if ((userContext == null) || (tableId == null)) {
      return null;
    }

    if (disableCaching) {
      return getTableInfoWithDisableCaching(userContext, tableId);
    }

    String resolvedUserId = null;
    if (isDebug) {
      resolvedUserId = getResolvedUserId(userContext);
      printDebug("CACHE [getTableInfo] {0}", resolvedUserId, tableId);
    }
    CachedColumnInfo cachedColumnInfo = columnsInfoCache.get(tableId);
    if (cachedColumnInfo != null) {
      // AVAILABLE and UPDATING entries both hold usable data, so an UPDATING table is served while
      // its refresh runs.
      if ((cachedColumnInfo.status == CacheStatus.AVAILABLE) || (cachedColumnInfo.status == CacheStatus.UPDATING)) {
        TableInfoExt tableInfoExt = prepareTableInfo(tableId, cachedColumnInfo);
        if (tableInfoExt != null) {
          String[] colIds = tableInfoExt.getColumnIds();
          if ((colIds != null) && (colIds.length <= maxNumberOfColumnsForCacheBypass)) {
            printDebug("CACHE [getTableInfo][defer-small:bpc] {0}", resolvedUserId, tableId);
            // The bypass form never calls back into this method when bypassCache is true, so the
            // recursion is only one level deep.
            return getTableInfo(userContext, tableId, true);
          }
          if (isDebug) {
            printDebug("CACHE [getTableInfo][return:cached] {0}", resolvedUserId, tableId);
          }
          return getUserFilteredTableInfo(userContext, tableInfoExt);
        }
      }

      // A table can already have data while INITIALIZING, for example after a new bypass read
      // reset the status of an existing entry.
      if (cachedColumnInfo.status == CacheStatus.INITIALIZING) {
        TableInfoExt tableInfoExt = prepareTableInfo(tableId, cachedColumnInfo);
        if (tableInfoExt != null) {
          String[] colIds = tableInfoExt.getColumnIds();
          if ((colIds != null) && (colIds.length <= maxNumberOfColumnsForCacheBypass)) {
            printDebug("CACHE [getTableInfo][defer-small:bpc] {0}", resolvedUserId, tableId);
            return getTableInfo(userContext, tableId, true);
          }
          if (isDebug) {
            printDebug("CACHE [getTableInfo][return:cached] {0}", resolvedUserId, tableId);
          }
          return getUserFilteredTableInfo(userContext, tableInfoExt);
        }
        // No data yet, so it waits up to maxUpdateTimeInSeconds for the read in progress to store
        // it.
        tableInfoExt = waitTable(tableId);
        if (tableInfoExt != null) {
          prepareColumnInfo(tableId, cachedColumnInfo);
          String[] colIds = tableInfoExt.getColumnIds();
          if ((colIds != null) && (colIds.length <= maxNumberOfColumnsForCacheBypass)) {
            printDebug("CACHE [getTableInfo][defer-small:bpc] {0}", resolvedUserId, tableId);
            return getTableInfo(userContext, tableId, true);
          }
          if (isDebug) {
            printDebug("CACHE [getTableInfo][return:cached] {0}", resolvedUserId, tableId);
          }
          return getUserFilteredTableInfo(userContext, tableInfoExt);
        }
      }
    }
    // Reached when there is no entry, or when no data was available or arrived in time.
    if (isDebug) {
      printDebug("CACHE [getTableInfo][defer:bpc] {0}", resolvedUserId, tableId);
    }
    return getTableInfo(userContext, tableId, true);
  }

  /**
   * With bypassCache false, this only delegates to the cache-first form. With true, it reads the
   * table from metadata now, unless another read already under way finishes within the wait. It
   * then stores the result in both caches and returns the user-filtered copy.
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings
  public TableInfo getTableInfo(UserContextInterface userContext, String tableId, boolean bypassCache)
      throws ColumnInfoException {
    if ((userContext == null) || (tableId == null)) {
      return null;
    }

    if (disableCaching) {
      return getTableInfoWithDisableCaching(userContext, tableId);
    }

    String resolvedUserId = null;
    if (bypassCache) {
      if (isDebug) {
        resolvedUserId = getResolvedUserId(userContext);
        printDebug("CACHE [getTableInfo-bpc] {0}", resolvedUserId, tableId);
      }
      CachedColumnInfo cachedColumnInfo = columnsInfoCache.get(tableId);
      if (cachedColumnInfo != null) {
        long lastUpdate;
        boolean isInitializingOrUpdating;
        // Status and lastUpdate are read together under the entry's lock, so the wait below
        // compares against the update stamp that matches the observed status.
        synchronized (cachedColumnInfo) {
          lastUpdate = cachedColumnInfo.getLastUpdate();
          isInitializingOrUpdating = (cachedColumnInfo.status == CacheStatus.INITIALIZING)
              || (cachedColumnInfo.status == CacheStatus.UPDATING);
        }
        if (isInitializingOrUpdating) {
          // A never-updated entry (lastUpdate 0) waits for a stamp no older than now minus 100 ms.
          // Otherwise any update at or after the last one qualifies.
          TableInfoExt tableInfoExt = waitTable(tableId, (lastUpdate == 0 ? System.currentTimeMillis() - 100 : lastUpdate));
          if (tableInfoExt != null) {
            prepareColumnInfo(tableId, cachedColumnInfo);
            if (isDebug) {
              printDebug("CACHE [getTableInfo-bpc][return:init|update] {0}", resolvedUserId, tableId);
            }
            return getUserFilteredTableInfo(userContext, tableInfoExt);
          }
        }
        // Setting INITIALIZING with lastCheckedForUpdate 0 puts the entry under the updater's
        // timeout. The next pass stamps the time, and a later pass drops the entry if this read
        // has not set AVAILABLE within maxWaitTableRead. Meanwhile, a cache-first caller that sees
        // INITIALIZING waits instead of serving stale data.
        cachedColumnInfo.setStatus(CacheStatus.INITIALIZING);
        cachedColumnInfo.setLastCheckedForUpdate(0l);
      } else {
        // A new entry starts directly as INITIALIZING, so concurrent callers wait on it.
        cachedColumnInfo = new CachedColumnInfo(CacheStatus.INITIALIZING, tableId, 0, 0, 0);
      }
      columnsInfoCache.put(tableId, cachedColumnInfo);
      TableInfoExt tableInfoExt;
      try {
        // Reads without extensions or hierarchies. The user's permissions are applied afterwards
        // by getUserFilteredTableInfo.
        tableInfoExt = getTableInfoFromMetadata(trustedRepository, tableId, false);

        if (isDebug) {
          printDebug("CACHE [getTableInfo-bpc][read-meta] {0}", resolvedUserId, tableId);
        }

        // The table doesn't exist on the server: drop its entry from the cache.
        if (tableInfoExt == null) {
          if (isDebug) {
            printDebug("CACHE [getTableInfo-bpc][null-read-meta] {0}", resolvedUserId, tableId);
          }
          try {
            columnsInfoCache.remove(tableId);
          } catch (Exception ignored) {
          }
          return null;
        }

        // Status and timestamps are set before the data is stored. A waiter that sees the new
        // lastUpdate first finds no table and simply polls again. lastCheckedForUpdate goes back
        // to 0 so that a later UPDATING or INITIALIZING phase starts a fresh timeout.
        cachedColumnInfo.setStatus(CacheStatus.AVAILABLE);
        cachedColumnInfo.setLastUpdate(System.currentTimeMillis());
        // If the converter's table info is not a MetadataTableInfoImpl, this cast throws
        // ClassCastException, which the catch below turns into a null result.
        cachedColumnInfo.setLastMetadataUpdate(((MetadataTableInfoImpl) tableInfoExt.getTableInfo()).getLastUpdateAsLong());
        cachedColumnInfo.setLastCheckedForUpdate(0l);
        columnsCache.put(tableId, tableInfoExt);
      } catch (Exception e) {
        // Any failure returns null and leaves the entry INITIALIZING, and the updater removes it
        // after maxWaitTableRead.
        log.error(e);
        if (isDebug) {
          printDebug("CACHE [getTableInfo-bpc][error-read-meta] {0}", resolvedUserId, tableId);
        }
        return null;
      }
      // Without this stamp, a new entry would still have lastAccess 0 and would count as expired
      // on the updater's next pass.
      prepareColumnInfo(tableId, cachedColumnInfo);
      if (isDebug) {
        printDebug("CACHE [getTableInfo-bpc][return-read-meta] {0}", resolvedUserId, tableId);
      }
      return getUserFilteredTableInfo(userContext, tableInfoExt);
    }
    return getTableInfo(userContext, tableId);
  }

  /**
   * Filters the table's columns by the user's ReadMetadata permission.
   */
  private TableInfo getUserFilteredTableInfo(UserContextInterface userContext, TableInfoExt tableInfoExt)
      throws ColumnInfoException {
    // Asks the metadata server, through an ISecurity connection of the user's repository, for
    // ReadMetadata on every column id in one call, with the same mask value for each column. It
    // then passes the returned grant values to the converter, which builds the user's view. A
    // non-null result from getTableInfoFromMetadata always carries this column id array.
    String[] columnIds = tableInfoExt.getColumnIds();
    int len = columnIds.length;
    int[] permMasks = new int[len];
    for (int i = 0; i < len; i++)
      permMasks[i] = 0x01;

    // The holders receive the server's output arrays, and only GRANTs is used afterwards.
    LongSeqHolder GRANTs = new LongSeqHolder();
    LongSeqHolder conditionNDXs = new LongSeqHolder();
    LongSeqHolder conditionPermMasks = new LongSeqHolder();
    StringSeqHolder conditions = new StringSeqHolder();
    RepositoryInterface repository;
    try {
      repository = springManager.getUserRepository(userContext);
    } catch (Exception e) {
      throw new ColumnInfoException("Unable to read user permissions for columns repository.", e);
    }
    ServerInterface server;
    try {
      server = repository.getServer();
    } catch (ServiceException e) {
      throw new ColumnInfoException("Unable to read user permissions for columns server.", e);
    } catch (RemoteException e) {
      throw new ColumnInfoException("Unable to read user permissions for columns server.", e);
    }
    // Only an OMIServer supplies the connection needed for the security call. Any other server
    // type throws ColumnInfoException.
    if (server instanceof OMIServer) {
      try {
        MdFactory factory = ((OMIServer) server).getMdFactory();
        ISecurity_1_1 isec = factory.getConnection().MakeISecurityConnection();
        isec.GetAuthorizationsForObjects("", new String[] { "ReadMetadata" }, columnIds, permMasks, GRANTs, conditionNDXs,
            conditionPermMasks, conditions);
        int[] grants = GRANTs.value;
        return converter.getUserFilteredTableInfo(repository, tableInfoExt, grants);
      } catch (Exception e) {
        throw new ColumnInfoException("Unable to read user permissions for columns.", e);
      }
    } else {
      throw new ColumnInfoException("Unable to read user permissions for columns server.");
    }
  }

  /**
   * This method does the work of reading the column info and creating the table info
   * object
   * 
   * @param repository the repository to work in.
   * @param tableId the id of the table for which to get column info.
   * @param includeOtherInfo whether to also read extensions and column hierarchies.
   * @return a TableInfoExt object containing the column info, or null if the table is not found.
   * @see TableInfo
   */
  TableInfoExt getTableInfoFromMetadata(RepositoryInterface repository, String tableId, boolean includeOtherInfo) {
    // The id goes inside single quotes in the search expression, so an id containing an apostrophe
    // is reported as not found and never searched. escapeXmlAttribute then escapes the remaining
    // characters for the double-quoted search attribute.
    if (tableId.indexOf('\'') >= 0) {
      log.error("Error reading columns info for metadata table: " + tableId + " (Not Found)");
      return null;
    }
    Filter filter = new Filter();
    filter.setOMRFlags(-2080374396);
    filter.setOMRTemplate(includeOtherInfo ? BROWSESEARCH_TABLE_TEMPLATE_EXT : BROWSESEARCH_TABLE_TEMPLATE);
    filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@Id='" + escapeXmlAttribute(tableId) + "']\"/>");

    // tableInfo is filled in through the converter's setters as the browse result is read.
    TableInfo tableInfo = converter.createTableInfo(tableId);
    String[] columnIds = null;
    ColumnInfo[] columns = null;

    boolean isTableFound = false;

    try {
      List<String> columnNames = null;
      List<BrowseMetadata> browsedTableList = repository.browseSearch(filter);
      String hierarchyName = null;
      // Greatest update stamp among the columns. It stays 0 for a table without columns.
      long columnsLatestUpdate = 0;

      Iterator<BrowseMetadata> iterator = browsedTableList.iterator();
      // Only the first row of the browse result is read, since the search is by exact id.
      if (iterator.hasNext()) {
        BrowseMetadata browsedTable = iterator.next();
        isTableFound = true;
        converter.setTableInfoLastUpdate(tableInfo, browsedTable.getModifyDate());

        if (includeOtherInfo) {
          @SuppressWarnings("unchecked")
          List<BrowseMetadata> browsedExtensionList = (List<BrowseMetadata>) browsedTable.get("Extensions");
          if (browsedExtensionList != null) {
            List<Map.Entry<String, String>> extendedAttributes = new ArrayList<Map.Entry<String, String>>();
            for (BrowseMetadata browsedExtension : browsedExtensionList) {
              Map.Entry<String, String> extendedAttribute =
                  new AbstractMap.SimpleEntry<String, String>(browsedExtension.getName(), (String) browsedExtension
                      .get("Value"));
              extendedAttributes.add(extendedAttribute);
            }
            converter.setTableExtendedAttributes(tableInfo, extendedAttributes);
          }
        }

        @SuppressWarnings("unchecked")
        List<BrowseMetadata> browsedColumnsList = (List<BrowseMetadata>) browsedTable.get("Columns");

        // The arrays are sized from the column list, so a table with no columns gets empty arrays
        // rather than null.
        columns = new ColumnInfo[browsedColumnsList.size()];
        columnIds = new String[browsedColumnsList.size()];

        int current = 0;
        for (BrowseMetadata browsedColumn : browsedColumnsList) {
          ColumnInfo columnInfo = converter.createColumnInfoFromMetadata(browsedColumn, (!includeOtherInfo));
          // Example: columns stamped 100, 300 and 200 give columnsLatestUpdate 300.
          if (((MetadataColumnInfoImpl) columnInfo).getLastUpdateAsLong() > columnsLatestUpdate) {
            columnsLatestUpdate = ((MetadataColumnInfoImpl) columnInfo).getLastUpdateAsLong();
          }
          // Column ids get the OMSOBJ:Column/ prefix in front of the repository id. These are the
          // ids the permission check later asks about.
          columnIds[current] = "OMSOBJ:Column/" + browsedColumn.getReposId();
          columns[current++] = columnInfo;
        }

        converter.setTableInfoColumnsLatestUpdate(tableInfo, columnsLatestUpdate);
        converter.setTableInfoName(tableInfo, browsedTable.getName());
        converter.setTableInfoColumns(tableInfo, columns);

        if (includeOtherInfo) {
          @SuppressWarnings("unchecked")
          List<BrowseMetadata> browsedHierarchiesList = (List<BrowseMetadata>) browsedTable.get("ColumnHierarchies");
          if ((browsedHierarchiesList != null) && (browsedHierarchiesList.size() > 0)) {
            // Each hierarchy that has a name and at least one column is added to the table info.
            for (BrowseMetadata browsedHierarchy : browsedHierarchiesList) {
              hierarchyName = browsedHierarchy.getName();
              @SuppressWarnings("unchecked")
              List<BrowseMetadata> browsedHierarchyColumnsList =
                  (List<BrowseMetadata>) browsedHierarchy.get("FeatureTargets");
              // A fresh name list for each hierarchy, so columns from one hierarchy never carry
              // over into the next.
              columnNames = new ArrayList<String>();
              for (BrowseMetadata browsedHierarchyColumn : browsedHierarchyColumnsList) {
                columnNames.add(browsedHierarchyColumn.getName());
              }
              if ((hierarchyName != null) && (hierarchyName.length() > 0) && (columnNames.size() > 0)) {
                converter.addTableInfoColumnHierarchy(tableInfo, hierarchyName, columnNames
                    .toArray(new String[columnNames.size()]));
              }
            }
          }
        }
      }
      // An empty browse result logs the not-found error, and null is returned below.
      if (!isTableFound) {
        log.error("Error reading columns info for metadata table: " + tableId + " (Not Found)");
      }
    } catch (ServiceException e) {
      // On a server error, whatever columns were read so far (possibly null) are stored. The
      // result is null even if the table row was already found before the failure.
      isTableFound = false;
      converter.setTableInfoColumns(tableInfo, columns);
      log.error("Error reading columns info for metadata table: " + tableId, e);
    } catch (RemoteException e) {
      isTableFound = false;
      converter.setTableInfoColumns(tableInfo, columns);
      log.error("Error reading columns info for metadata table: " + tableId, e);
    }

    // A table counts as found only if the server returned a row for it and reading its columns
    // did not fail.
    if (isTableFound) {
      return new TableInfoExt(columnIds, tableInfo);
    } else {
      return null;
    }
  }

  /**
   * Escapes the characters that have a special meaning inside a double-quoted XML attribute value.
   */
  private static String escapeXmlAttribute(String value) {
    // Example: a"b&c becomes a&quot;b&amp;c. Apostrophes pass through unchanged, which is why
    // getTableInfoFromMetadata refuses ids containing one before calling this.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * This is part of the updater class. It contains information about a specific CachedColumnInfo and the future used by it's updating
   * task.
   */
  class ColumnInfoSingleUpdaterInfo {
    /**
     * Submission time taken from the updater loop's clock. The cleanup task cancels the future
     * once this is older than maxWaitSingleUpdaterThread.
     */
    private long startTime;
    private Future<?> future;

    public ColumnInfoSingleUpdaterInfo(long startTime, Future<?> future) {
      this.startTime = startTime;
      this.future = future;
    }

    public long getStartTime() {
      return startTime;
    }

    public Future<?> getFuture() {
      return future;
    }
  }

  /**
   * This class is part of the updater. It contains the updater logic for a single CachedColumnInfo.
   */
  class ColumnInfoSingleUpdater extends ThreadableClass {
    /**
     * The entry the loop took from columnsInfoCache. It is updated here and put back when the
     * refresh succeeds.
     */
    private CachedColumnInfo cachedColumnInfo;

    public ColumnInfoSingleUpdater(CachedColumnInfo cachedColumnInfo) {
      this.cachedColumnInfo = cachedColumnInfo;
    }

    /**
     * Refreshes one table. The data is stored before the status becomes AVAILABLE and lastUpdate
     * changes, so a caller waiting for a newer lastUpdate finds the table as soon as it sees the
     * stamp. If the read throws, the status stays UPDATING and the loop later drops the entry
     * after maxWaitTableRead. The finally block frees the table's slot in the updater map in every
     * case, so a later pass may submit another refresh.
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public void _run() throws Exception {
      String tableId = cachedColumnInfo.getTableId();
      try {
        if (isDebugColumnInfoSingleUpdater) {
          printDebug1();
        }
        TableInfoExt tableInfoExt = getTableInfoFromMetadata(trustedRepository, tableId, false);

        // The table is gone from the repository: remove it from both caches.
        if (tableInfoExt == null) {
          singleColumnInfoUpdaterLog.warn("UPDATER [ColumnsCache-single][error:null] table="
              + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
                  : cachedColumnInfo.getTableId()) + " this cached table will be deleted soon.");
          try {
            columnsInfoCache.remove(tableId);
          } catch (Exception ignored) {
          }
          try {
            columnsCache.remove(tableId);
          } catch (Exception ignored) {
          }
          return;
        }
        columnsCache.put(tableId, tableInfoExt);
        cachedColumnInfo.setStatus(CacheStatus.AVAILABLE);
        cachedColumnInfo.setLastUpdate(System.currentTimeMillis());
        cachedColumnInfo.setLastMetadataUpdate(((MetadataTableInfoImpl) tableInfoExt.getTableInfo()).getLastUpdateAsLong());
        cachedColumnInfo.setLastCheckedForUpdate(0l);
        if (isDebugColumnInfoSingleUpdater) {
          printDebug2();
        }
        columnsInfoCache.put(tableId, cachedColumnInfo);
      } finally {
        columnInfoSingleUpdaterInfoMap.remove(tableId);
      }
    }

    /**
     * Logs the entry before the refresh. MT uses the long format, LU and LA use the short one, and
     * a zero stamp prints as 0, as in MT:0 | LU:0 | LA:0. The time at the end is when the method
     * started.
     */
    private void printDebug1() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());

      Calendar cal = Calendar.getInstance();
      String dates;
      if (cachedColumnInfo.getLastMetadataUpdate() == 0) {
        dates = " <MT:0 | ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastMetadataUpdate());
        dates = " <MT:" + DATE_FORMAT.format(cal.getTime()) + " | ";
      }
      if (cachedColumnInfo.getLastUpdate() == 0) {
        dates = dates + "LU:0 | ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastUpdate());
        dates = dates + "LU:" + SHORT_DATE_FORMAT.format(cal.getTime()) + " | ";
      }
      if (cachedColumnInfo.getLastAccess() == 0) {
        dates = dates + "LA:0> ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastAccess());
        dates = dates + "LA:" + SHORT_DATE_FORMAT.format(cal.getTime()) + "> ";
      }
      cal.setTimeInMillis(System.currentTimeMillis());
      singleColumnInfoUpdaterLog.debug("UPDATER [ColumnsCache-single] starts refreshing table="
          + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
              : cachedColumnInfo.getTableId()) + " status: " + cachedColumnInfo.getStatus() + dates + "  ["
          + SHORT_DATE_FORMAT.format(calendar.getTime()) + "]");
    }

    /**
     * Same layout as printDebug1, logged after a successful refresh, so LU shows the new update
     * time and MT shows the stamp just read from the repository.
     */
    private void printDebug2() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());

      Calendar cal = Calendar.getInstance();
      String dates;
      if (cachedColumnInfo.getLastMetadataUpdate() == 0) {
        dates = " <MT:0 | ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastMetadataUpdate());
        dates = " <MT:" + DATE_FORMAT.format(cal.getTime()) + " | ";
      }
      if (cachedColumnInfo.getLastUpdate() == 0) {
        dates = dates + "LU:0 | ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastUpdate());
        dates = dates + "LU:" + SHORT_DATE_FORMAT.format(cal.getTime()) + " | ";
      }
      if (cachedColumnInfo.getLastAccess() == 0) {
        dates = dates + "LA:0> ";
      } else {
        cal.setTimeInMillis(cachedColumnInfo.getLastAccess());
        dates = dates + "LA:" + SHORT_DATE_FORMAT.format(cal.getTime()) + "> ";
      }
      cal.setTimeInMillis(System.currentTimeMillis());
      singleColumnInfoUpdaterLog.debug("UPDATER [ColumnsCache-single] ends refreshing table="
          + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
              : cachedColumnInfo.getTableId()) + " status: " + cachedColumnInfo.getStatus() + dates + "  ["
          + SHORT_DATE_FORMAT.format(calendar.getTime()) + "]");
    }
  }

  /**
   * This is part of the updater. It is responsible for updating the cache.
   */
  class CachedColumnInfoCacheUpdater extends ThreadableClass {
    /**
     * Cleared by destroy or by an interrupted sleep, and checked once per pass.
     */
    private boolean keepRunning = true;
    /**
     * With stopCacheDebugging true, the configured values apply. By default that is (120 - 5) *
     * 1000 = 115000 ms before a refresh, a 30000 ms pause, and 360 minutes = 21600000 ms of idle
     * time before expiry. Otherwise, fixed short values of 10 s, 7 s and 2 minutes are used.
     */
    private long timeToRefreshMilliSeconds = (CacheDebugConst.stopCacheDebugging ? (latencyToleranceSeconds - latencyToleranceRangeSeconds) * 1000
        : 10 * 1000);
    private long pause = (CacheDebugConst.stopCacheDebugging ? pauseBetweenUpdatingIntervalSeconds * 1000 : 7 * 1000);
    private long expired = (CacheDebugConst.stopCacheDebugging ? cacheKeepAliveSinceLastAccessMinutes * 60 * 1000 : 2 * 60 * 1000);
    /**
     * Timeout for an INITIALIZING or UPDATING entry, 120000 ms by default. A refresh task is
     * cancelled after fifteen times that, which is 1800000 ms or 30 minutes.
     */
    private long maxWaitTableRead = maxUpdateTimeInSeconds * 1000;
    private long maxWaitSingleUpdaterThread = maxWaitTableRead * 15;

    private AtomicBoolean isThreadCleanupInProcess = new AtomicBoolean(false);

    public void destroy() {
      keepRunning = false;
    }

    @Override
    public void _run() throws Exception {
      if (isDebugcachedColumnInfoCacheUpdater) {
        columnInfoUpdaterLog.debug(" ");
        columnInfoUpdaterLog.debug("property timeToRefresh(ms): " + timeToRefreshMilliSeconds);
        columnInfoUpdaterLog.debug("property pause(ms): " + pause);
        columnInfoUpdaterLog.debug("property expired(ms): " + expired);
        columnInfoUpdaterLog.debug("property maxWaitTableRead(ms): " + maxWaitTableRead);
        columnInfoUpdaterLog.debug("property maxWaitSingleUpdaterThread(ms): " + maxWaitSingleUpdaterThread);
        columnInfoUpdaterLog.debug(" ");
      }

      while (keepRunning) {
        // The flag makes sure at most one cleanup task is queued at a time. The task clears the
        // flag when it finishes, and a rejected submission clears it at once. A cleanup task that
        // fails before reaching that point leaves the flag set and no further cleanup runs.
        if (isThreadCleanupInProcess.compareAndSet(false, true)) {
          try {
          updaterCoordinator.execute(new ThreadableClass() {
            public void _run() throws Exception {
              // ConcurrentHashMap iterators tolerate the removals made during this walk and by
              // other threads, with no ConcurrentModificationException.
              Iterator<Map.Entry<String, ColumnInfoSingleUpdaterInfo>> itor = columnInfoSingleUpdaterInfoMap.entrySet().iterator();
              while (itor.hasNext()) {
                Map.Entry<String, ColumnInfoSingleUpdaterInfo> cisuEntry = itor.next();
                String _tableId = cisuEntry.getKey();
                ColumnInfoSingleUpdaterInfo _cisu = cisuEntry.getValue();
                Future<?> _f = _cisu.getFuture();
                if (!_f.isDone()) {
                  if (System.currentTimeMillis() - _cisu.getStartTime() > maxWaitSingleUpdaterThread) {
                    // cancel(true) asks for the running task to be interrupted. Removing the entry
                    // lets the loop submit a new refresh for this table.
                    _cisu.getFuture().cancel(true);
                    columnInfoSingleUpdaterInfoMap.remove(_tableId);
                    columnInfoUpdaterLog.error("UPDATER [ColumnsCache][threadpool-cleanup] force remove update thread table="
                        + _tableId);
                  }
                } else {
                  // A task that finished before its entry was recorded could not remove it.
                  columnInfoSingleUpdaterInfoMap.remove(_tableId, _cisu);
                }
              }
              isThreadCleanupInProcess.set(false);
            }
          });
          } catch (RejectedExecutionException e) {
            isThreadCleanupInProcess.set(false);
            columnInfoUpdaterLog.error("UPDATER [ColumnsCache][threadpool-reject] cleanup task");
          }
        }
        // Each pass walks every entry as a small state machine. INITIALIZING and UPDATING entries
        // run under a timeout, while other entries expire on idle time or, if still in use, may be
        // sent for refresh.
        Iterator<Map.Entry<String, CachedColumnInfo>> itor = columnsInfoCache.getEntries().iterator();
        while (itor.hasNext()) {
          Map.Entry<String, CachedColumnInfo> entry = itor.next();
          String tableId = entry.getKey();
          CachedColumnInfo cachedColumnInfo = entry.getValue();
          try {
            if (isDebugcachedColumnInfoCacheUpdater) {
              printDebug1(cachedColumnInfo);
            }
            long currentTime = System.currentTimeMillis();
            if (cachedColumnInfo.getStatus() == CacheStatus.INITIALIZING) {
              // The first sighting only stamps the time, and a later pass drops the entry once
              // maxWaitTableRead has passed. Example with defaults: stamped at 0 s with 30 s
              // pauses, the pass at or after 120 s removes it.
              if (cachedColumnInfo.getLastCheckedForUpdate() == 0) {
                cachedColumnInfo.setLastCheckedForUpdate(currentTime);
                columnsInfoCache.put(tableId, cachedColumnInfo);
              } else if (currentTime >= cachedColumnInfo.getLastCheckedForUpdate() + maxWaitTableRead) {
                cleanupCache(tableId);
              } // else still within the initializing time frame
              continue;
            } else if (cachedColumnInfo.getStatus() == CacheStatus.UPDATING) {
              if (cachedColumnInfo.getLastCheckedForUpdate() == 0) {
                cachedColumnInfo.setLastCheckedForUpdate(currentTime);
                columnsInfoCache.put(tableId, cachedColumnInfo);
              } else if (currentTime >= cachedColumnInfo.getLastCheckedForUpdate() + maxWaitTableRead) {
                cleanupCache(tableId);
              } // else still within the updating time frame
              continue;
            } else if (currentTime >= cachedColumnInfo.getLastAccess() + expired) { // check for expiration.
              cleanupCache(tableId);
              continue;
            }
            // Example with defaults: an entry updated at 0 s is due for refresh from 115 s, so the
            // pass around 120 s submits it.
            if (currentTime >= cachedColumnInfo.getLastUpdate() + timeToRefreshMilliSeconds) { // check for time to refresh.
              // A table already in the updater map has a task in flight, so no second task is
              // submitted for it. The single updater removes the key when it finishes, or the
              // cleanup task does once its future is done.
              if (!columnInfoSingleUpdaterInfoMap.containsKey(tableId)) {
                // The status becomes UPDATING before submission. If the pool rejects the task, the
                // entry stays UPDATING with lastCheckedForUpdate 0 and is later dropped by the
                // timeout branch after maxWaitTableRead.
                cachedColumnInfo.setStatus(CacheStatus.UPDATING);
                cachedColumnInfo.setLastCheckedForUpdate(0l);
                columnsInfoCache.put(tableId, cachedColumnInfo);
                if (isDebugcachedColumnInfoCacheUpdater) {
                  printDebug2(cachedColumnInfo);
                }
                try {
                  Future<?> f = updaterCoordinator.submit(new ColumnInfoSingleUpdater(cachedColumnInfo));
                  // Recorded with the loop's currentTime, which the cleanup task uses as the
                  // task's start time.
                  columnInfoSingleUpdaterInfoMap.put(tableId, new ColumnInfoSingleUpdaterInfo(currentTime, f));
                } catch (RejectedExecutionException e) {
                  columnInfoUpdaterLog
                      .error("UPDATER [ColumnsCache][threadpool-reject] in iteration table="
                          + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
                              : cachedColumnInfo.getTableId()));
                }
              }
            }
          } catch (Exception e) {
            // An error on one entry is logged and the walk continues with the next.
            columnInfoUpdaterLog.error("UPDATER [ColumnsCache][error] in iteration table="
                + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
                    : cachedColumnInfo.getTableId()) + " error: " + e.getMessage(), e);
          }
        }
        try {
          // Pause between passes. An interrupt ends the loop once this pass is done.
          Thread.sleep(pause);
        } catch (InterruptedException e) {
          log.info("UPDATER [ColumnsCache] is terminated.");
          keepRunning = false;
        }
      }
    }

    /**
     * Removes both status and data, ignoring removal errors so that a failure in one cache does
     * not stop the other from being cleared. Callers then find no entry and read from metadata
     * again.
     */
    private void cleanupCache(String tableId) {
      try {
        columnsInfoCache.remove(tableId);
      } catch (Exception ignored) {
      }
      try {
        columnsCache.remove(tableId);
      } catch (Exception ignored) {
      }
    }

    /**
     * Logs each entry visited in a pass with its status.
     */
    private void printDebug1(CachedColumnInfo cachedColumnInfo) {
      columnInfoUpdaterLog.debug("UPDATER [ColumnsCache] iteration table="
          + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
              : cachedColumnInfo.getTableId()) + " status: " + cachedColumnInfo.getStatus());

    }

    /**
     * Logs the table just sent for refresh.
     */
    private void printDebug2(CachedColumnInfo cachedColumnInfo) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());
      columnInfoUpdaterLog.debug("UPDATER [ColumnsCache][refresh] table="
          + (CacheDebugConst.useShortTableName ? cachedColumnInfo.getTableId().substring(9)
              : cachedColumnInfo.getTableId()));
    }
  }
}
