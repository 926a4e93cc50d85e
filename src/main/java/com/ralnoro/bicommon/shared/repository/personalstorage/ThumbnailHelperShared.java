/*
 * Stores and reads thumbnail images for two kinds of owner: report entries, whose thumbnails live
 * in a repository cache named "Thumbnails" on the entry's cache set, and explorations, whose
 * thumbnails live in a "Thumbnails" category of the personal storage manager's report store. List
 * reads first consult a session ThumbnailCacheHelper keyed by a MetaHolder and fill it on a miss,
 * while adds and clears overwrite the cached holder list so later reads see the new state. Every
 * exploration access locks the shared PersonalStorageMgr, switches it into shared-exploration mode
 * and restores the prior mode in a finally block, so the switch does not outlive the call.
 * Single-thumbnail reads go through SharedThumbnailCache instead, keyed by the lookup key that
 * LookupKeyHelper builds from the owner's id, the category name, the number 1 for reports or 2 for
 * explorations, and the modify time.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.repository.personalstorage.cache.SharedThumbnailCache;
import com.ralnoro.report.repository.CacheInterface;
import com.ralnoro.report.repository.CacheItemInterface;
import com.ralnoro.report.repository.CacheSetInterface;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.report.repository.RepositoryIOException;
import com.ralnoro.report.repository.RepositoryNotFoundException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ThumbnailHelperShared extends ThumbnailHelper {

    /**
     * Shared empty results; EMPTY_HOLDERS is also put into the session cache when a report has no
     * thumbnail cache, so later reads for that report get this same instance.
     */
    private static final List<PersonalStorageHolder> EMPTY_HOLDERS = new ArrayList<PersonalStorageHolder>(0);
    private static final List<String> EMPTY_STRS = new ArrayList<String>(0);

    /**
     * Field initializers run after the super(psMgr) call, so the superclass constructor has
     * already run when getSession() is called here.
     */
    private ThumbnailCacheHelper _thumbnailCacheHelper = new ThumbnailCacheHelper(getSession());

    ThumbnailHelperShared(PersonalStorageMgr psMgr) {
        super(psMgr);
    }

    @Override
    public List<PersonalStorageHolder> getAllThumbnails(EntryInterface report)
            throws RepositoryException, IOException, ServiceException {

        MetaHolder metaHolder = new MetaHolder(report);
        // -- get from cache
        List<PersonalStorageHolder> rval = 
                _thumbnailCacheHelper.getThumbnailsFromCache(metaHolder);
        // Null means a cache miss; an empty cached list is a valid answer, so a report with no
        // thumbnails is not re-read from the repository on every call.
        if (rval == null) {
            // create is false so that reading never creates the repository cache as a side effect.
            CacheInterface thumbnailCache = getReposCache(report, false);
            if (thumbnailCache == null) {
                rval = EMPTY_HOLDERS;
            } else {
                LookupKeyHelper lookupKeyHelper = toLookupKeyHolder(report);
                List<CacheItemInterface> thumbnails = thumbnailCache.list(null);
                rval = new ArrayList<PersonalStorageHolder>(thumbnails.size());

                // Every item's bytes are read in full, and toHolder updates the item name on the
                // one shared lookupKeyHelper before generating each key.
                for (CacheItemInterface item : thumbnails) {
                    rval.add(toHolder(item, lookupKeyHelper));
                }
            }
            // Cached even when empty, which is what lets the null check above tell a miss from "no
            // thumbnails".
            _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, rval);
        }

        return rval;
    }

    @Override
    public List<PersonalStorageHolder> getAllThumbnailsExploration(MetadataInterface exploration) 
            throws RepositoryException, IOException, ServiceException {

        MetaHolder metaHolder = new MetaHolder(exploration);
        // -- get from cache
        List<PersonalStorageHolder> rval = 
                _thumbnailCacheHelper.getThumbnailsFromCache(metaHolder);
        if (rval == null) {
            rval = new ArrayList<PersonalStorageHolder>();

            // -- get from PS

            PersonalStorageMgr psMgr = getPsMgr();
            // The manager is shared, so the mode switch and the category reads must happen under
            // its lock, or another thread could see or undo the shared-exploration mode midway.
            synchronized (psMgr) {
                boolean priorMode = setMgrProperSharedExplorationMode();
                try {

                    boolean create = false;
                    PersonalStorageCategory thumbCategory = getThumbCategoryExploration(psMgr, exploration, create);
                    if (thumbCategory != null) {
                        List<String> names = thumbCategory.getNames();
                        if (names != null) {
                            for (String name : names) {
                                String lookupKey = thumbCategory.getLookupKey(name);
                                byte[] bytes = thumbCategory.getBytes(name);
                                PersonalStorageHolder holder = 
                                        new PersonalStorageHolder(name, lookupKey, bytes);
                                rval.add(holder);
                            }
                        }
                    }

                } finally {
                    // Restores the caller's mode even if a read throws, rather than leaving it
                    // forced to true.
                    psMgr.setUseSharedExplorationStore(priorMode);
                }
            }
            _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, rval);
        }

        return rval;
    }

    /**
     * Returns null when the manager gives no report store for the exploration, which the read and
     * clear paths rely on when create is false.
     */
    private PersonalStorageCategory getThumbCategoryExploration(PersonalStorageMgr psMgr, MetadataInterface exploration, boolean create) 
            throws RepositoryException, ServiceException, RemoteException {

        PersonalStorageCategory rval = null;
        PersonalStorageReportAccess access = psMgr.getReportStore(exploration, create);
        if (access != null){
            rval = access.getCategory("Thumbnails", create);
        }
        return rval;
    }

    @Override
    public void addThumbnails(EntryInterface report, List<PersonalStorageHolder> thumbs)
            throws RepositoryException, ServiceException, IOException {

        // Null or empty input returns before any storage is touched, and the session cache is left
        // unchanged.
        if (thumbs == null || thumbs.isEmpty()) {
            return;
        }

        LookupKeyHelper keyHelper = toLookupKeyHolder(report);
        boolean create = true;
        CacheInterface rrCache = getReposCache(report, create);
        for (PersonalStorageHolder holder : thumbs) {
            String itemName= holder.getName();
            // create is true, so a missing item is created and an existing item of the same name
            // is reused for the write.
            CacheItemInterface cacheItem = getCacheItem(rrCache, itemName, create);
            ReportReposHelper.copyAndCloseOutput(new ByteArrayInputStream(holder.getBytes()), cacheItem.getOutputStream());
            // keyHelper is reused across items, so the item name must be set before each
            // genLookupKey call.
            keyHelper.setItemName(itemName);
            // The key is written back into the caller's holder.
            holder.setLookupKey(keyHelper.genLookupKey());
        }
        List<PersonalStorageHolder> all = new ArrayList<PersonalStorageHolder>();
        // Re-reads every stored item, including its bytes, so the cached list also holds
        // thumbnails written by earlier calls.
        for (CacheItemInterface item : rrCache.list(null)) {
            all.add(toHolder(item, keyHelper));
        }
        MetaHolder metaHolder = new MetaHolder(report);
        // Replaces the whole cached list with every thumbnail now stored, including older ones.
        _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, all);
    }

    @Override
    public void addThumbnailsExploration(MetadataInterface exploration,  List<PersonalStorageHolder> thumbs) 
            throws ServiceException, IOException, RepositoryException {

        if (thumbs == null || thumbs.isEmpty()){
            return;
        }

        LookupKeyHelper keyHelper = toLookupKeyHolderExploration(exploration);
        List<PersonalStorageHolder> all = new ArrayList<PersonalStorageHolder>();

        PersonalStorageMgr psMgr = getPsMgr();
        synchronized (psMgr) {
            boolean priorMode = setMgrProperSharedExplorationMode();
            try {

                boolean create = true;
                // With create set to true the category is used below without a null check.
                PersonalStorageCategory thumbCategory = getThumbCategoryExploration(psMgr, exploration, create);
                for (PersonalStorageHolder holder: thumbs){
                    String itemName = holder.getName();

                    ReportReposHelper.copyAndCloseOutput(new ByteArrayInputStream(holder.getBytes()), thumbCategory.getOutputStream(itemName));

                    keyHelper.setItemName(itemName);

                    holder.setLookupKey(keyHelper.genLookupKey());

                }
                // Rebuilt from the category after the writes, so the cached list matches what
                // storage now holds rather than only the new thumbnails.
                List<String> names = thumbCategory.getNames();
                if (names != null) {
                    for (String name : names) {
                        all.add(new PersonalStorageHolder(name, thumbCategory.getLookupKey(name), thumbCategory.getBytes(name)));
                    }
                }

            } finally {
                psMgr.setUseSharedExplorationStore(priorMode);
            }
        }
        // The session cache is updated after the manager lock is released.
        MetaHolder metaHolder = new MetaHolder(exploration);
        _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, all);
    }

    @Override
    public void clearThumbnails(EntryInterface report) throws RemoteException, RepositoryException, ServiceException {

        // Deletes only when the cache exists, yet the cached list is reset to empty either way.
        CacheInterface cache = getReposCache(report, false);
        if (cache != null) {
            cache.delete();
        }
        MetaHolder metaHolder = new MetaHolder(report);
        _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, Collections.<PersonalStorageHolder>emptyList());
    }

    @Override
    public void clearThumbnailsExploration(MetadataInterface exploration) throws RemoteException, RepositoryException, ServiceException {

        PersonalStorageMgr psMgr = getPsMgr();
        synchronized (psMgr) {
            boolean priorMode = setMgrProperSharedExplorationMode();
            try {
                boolean create = false;
                PersonalStorageCategory thumbCategory = getThumbCategoryExploration(psMgr, exploration, create);
                if (thumbCategory != null){
                    thumbCategory.deleteCategory();
                } 
            } finally {
                psMgr.setUseSharedExplorationStore(priorMode);
            }
        }
        MetaHolder metaHolder = new MetaHolder(exploration);
        _thumbnailCacheHelper.putThumbnailsInCache(metaHolder, Collections.<PersonalStorageHolder>emptyList());
    }

    @Override
    public List<String> getAllThumbnailKeys(EntryInterface report)
            throws RepositoryException, ServiceException, RemoteException {

        MetaHolder metaHolder = new MetaHolder(report);
        List<String> rval = _thumbnailCacheHelper.getThumbnailKeysFromCache(metaHolder);
        // Key lists use their own cache slot, separate from the holder lists written by the add
        // and clear methods above.
        if (rval == null) {
            CacheInterface rrCache = getReposCache(report, false);
            if (rrCache == null) {
                // Returns without caching, so each call for a report without a thumbnail cache
                // reads the cache set again.
                return EMPTY_STRS;
            }

            LookupKeyHelper lookupKeyHelper = toLookupKeyHolder(report);
            List<CacheItemInterface> thumbnails = rrCache.list(null);

            rval = new ArrayList<String>(thumbnails.size());
            for (CacheItemInterface cacheItem : thumbnails) {
                // Only the item name changes between keys; the repos key, category, number and
                // modify time stay fixed for the report.
                lookupKeyHelper.setItemName(cacheItem.getName());
                rval.add(lookupKeyHelper.genLookupKey());
            }
            _thumbnailCacheHelper.putThumbnailKeysInCache(metaHolder, rval);
        }


        return rval;
    }

    @Override
    public List<String> getAllThumbnailKeysExploration(MetadataInterface exploration)
            throws RepositoryException, ServiceException, RemoteException {

        MetaHolder metaHolder = new MetaHolder(exploration);
        List<String> rval = _thumbnailCacheHelper.getThumbnailKeysFromCache(metaHolder);
        if (rval == null) {

            rval = new ArrayList<String>();
            PersonalStorageMgr psMgr = getPsMgr();
            synchronized (psMgr) {
                boolean priorMode = setMgrProperSharedExplorationMode();
                try {
                    // Called before the category lookup, inside the lock and while
                    // shared-exploration mode is set.
                    psMgr.clearReportStore(exploration);

                    boolean create = false;
                    PersonalStorageCategory thumbCategory = getThumbCategoryExploration(psMgr, exploration, create);
                    if (thumbCategory != null) {
                        List<String> names = thumbCategory.getNames();
                        if (names != null) {
                            for (String name : names) {
                                String lookupKey = thumbCategory.getLookupKey(name);
                                rval.add(lookupKey);
                            }
                        }
                    }
                } finally {
                    psMgr.setUseSharedExplorationStore(priorMode);
                }
            }
            _thumbnailCacheHelper.putThumbnailKeysInCache(metaHolder, rval);
        }

        return rval;
    }

    @Override
    public PersonalStorageHolder getThumbnail(String thumbnailKey) 
            throws RepositoryException, IOException, ServiceException {


        // A shared cache hit skips both storage paths; only on a miss does the key itself decide
        // where to read from.
        PersonalStorageHolder rval = SharedThumbnailCache.instance().getImageBytes(thumbnailKey);
        if (rval == null) {
            LookupKeyHelper lookupKeyHelper = new LookupKeyHelper(thumbnailKey);

            // Report thumbnail keys are resolved through the report's repository cache; any other
            // key is passed whole to the personal storage manager.
            if (lookupKeyHelper.keyIsReportThumbnail()){

                EntryInterface report = 
                        getEntry(lookupKeyHelper.getStoreName8_8());

                CacheInterface cache = getReposCache(report, false);
                if (cache == null) {
                    // A missing cache or item throws RepositoryNotFoundException instead of
                    // returning null, so callers must handle the exception for absent thumbnails.
                    throw new RepositoryNotFoundException("no Thumbnails for " + report);
                }

                CacheItemInterface cacheItem = getCacheItem(cache, lookupKeyHelper.getItemName(), false);
                if (cacheItem == null) {
                    throw new RepositoryNotFoundException("no Thumbnail (" +
                            lookupKeyHelper.getItemName() + ") for " + report);
                } 
                rval = toHolder(cacheItem, lookupKeyHelper);
            } else {
                PersonalStorageMgr psMgr = getPsMgr();
                synchronized (psMgr) {
                    boolean priorMode = setMgrProperSharedExplorationMode();
                    try {
                        rval = psMgr.getBytesDetailed(thumbnailKey);
                    } finally {
                        psMgr.setUseSharedExplorationStore(priorMode);
                    }
                }
            }
            // Whichever branch produced it, the result is stored in the shared cache under the
            // requested key.
            SharedThumbnailCache.instance().setImageBytes(thumbnailKey, rval, -1L);
        }
        return rval;
    }

    @Override
    public List<PersonalStorageHolder> getAllThumbnails(String[] keys) 
            throws RepositoryException, ServiceException, IOException {

        // Each key goes through getThumbnail, so one missing report thumbnail throws and no
        // partial list is returned; a null array throws on keys.length.
        List<PersonalStorageHolder> rval = new ArrayList<PersonalStorageHolder>(keys.length);
        for (String key : keys) {
            rval.add(getThumbnail(key));
        }
        return rval;
    }

    private CacheInterface getReposCache(EntryInterface reportFile, boolean create) 
            throws RepositoryException {

        CacheSetInterface cacheSet = reportFile.getCacheSetInterface();
        CacheInterface rval;
        try {
            // The cache set signals absence with RepositoryNotFoundException, which is caught to
            // either create the cache or return null.
            rval = cacheSet.get("Thumbnails");
        } catch (RepositoryNotFoundException e) {
            rval = create ? cacheSet.create("Thumbnails") : null;
        }
        return rval;
    }

    private CacheItemInterface getCacheItem(CacheInterface cache, String name, boolean create) 
            throws RepositoryException {

        CacheItemInterface rval;
        // Checked with exists first, since absence is not reported by an exception here.
        if (cache.exists(name)) {
            rval = cache.get(name);
        } else {
            rval = create ? cache.create(name) : null;
        }
        return rval;
    }

    /**
     * Changes lookupKeyHelper's item name as a side effect; callers pass one helper for all items
     * of the same owner.
     */
    private PersonalStorageHolder toHolder(CacheItemInterface item, LookupKeyHelper lookupKeyHelper) 
            throws RepositoryIOException, IOException {

        PersonalStorageHolder rval = new PersonalStorageHolder();
        String itemName = item.getName();
        lookupKeyHelper.setItemName(itemName);
        rval.setName(itemName);
        rval.setLookupKey(lookupKeyHelper.genLookupKey());
        rval.setBytes(getBytes(item));
        return rval;
    }

    /**
     * Checked metadata errors are rethrown as IllegalStateException, so callers of the key
     * builders need not declare them.
     */
    private String getReposKey(EntryInterface report) {
        MetadataInterface meta = (MetadataInterface) report.getMetadataObject();
        try {
            return meta.getReposKey();
        } catch (RemoteException e) {
            throw new IllegalStateException("unexpected metadata error", e);
        } catch (ServiceException e) {
            throw new IllegalStateException("unexpected metadata error", e);
        }
    }

    /**
     * Report keys use the metadata repos key and the number 1; the null argument is passed as is.
     */
    private LookupKeyHelper toLookupKeyHolder(EntryInterface report) {
        LookupKeyHelper rval = new LookupKeyHelper(getReposKey(report), "Thumbnails", 
                null, 1, getModTime(report));

        return rval;
    }

    private LookupKeyHelper toLookupKeyHolderExploration(MetadataInterface exploration) {

        // Exploration keys use the repos id instead of the repos key and the number 2.
        LookupKeyHelper rval = new LookupKeyHelper(getReposId(exploration), "Thumbnails", 
                null, 2, getModTime(exploration));
        return rval;
    }

    static long getModTime(EntryInterface report) {
        return getModTime((MetadataInterface) report.getMetadataObject());
    }

    /**
     * Any exception gives 0, including a NullPointerException when getModifyDate returns null, so
     * keys built this way carry 0 as the modify time.
     */
    private static long getModTime(MetadataInterface meta) {
        long rval;
        try {
            rval = meta.getModifyDate().getTime();
        } catch (Exception e) {
            // modify date unavailable - fall back to 0
            rval = 0;
        }
        return rval;
    }

    private String getReposId(MetadataInterface nonReport) {
        try {
            String rval = nonReport.getReposId();
            return rval;
        } catch (RemoteException e) {
            throw new IllegalStateException("unexpected metadata error", e);
        }
    }

    /**
     * Reads the whole item into memory; copyAndCloseOutput closes the byte stream, which has no
     * effect on toByteArray.
     */
    private byte[] getBytes(CacheItemInterface item) throws RepositoryIOException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ReportReposHelper.copyAndCloseOutput(item.getInputStream(), out);
        return out.toByteArray();
    }

    /**
     * Returns the previous mode for the caller to restore; callers hold the manager lock and
     * restore it in a finally block.
     */
    private boolean setMgrProperSharedExplorationMode() {
        PersonalStorageMgr psMgr = getPsMgr();
        boolean rval = psMgr.isUseSharedExplorationStore();
        psMgr.setUseSharedExplorationStore(true);
        return rval;
    }
}
