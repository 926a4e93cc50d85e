/*
 * A ThumbnailHelper that turns thumbnails off: list reads return empty lists, a single-thumbnail
 * read returns null, and adds and clears do nothing, without touching storage or any cache.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.Collections;
import java.util.List;

public class ThumbnailHelperSuppressed extends ThumbnailHelper {

    ThumbnailHelperSuppressed(PersonalStorageMgr psMgr) {
        super(psMgr);
    }

    /**
     * Collections empty lists are immutable, so a caller adding to a returned list gets
     * UnsupportedOperationException.
     */
    private static final List<PersonalStorageHolder> EMPTY_PSH = 
            Collections.<PersonalStorageHolder>emptyList();
    private static final List<String> EMPTY_STRING = 
            Collections.<String>emptyList();

    @Override
    public List<PersonalStorageHolder> getAllThumbnails(EntryInterface report) {
        return EMPTY_PSH;
    }

    @Override
    public List<PersonalStorageHolder> getAllThumbnailsExploration(MetadataInterface exploration) {
        return EMPTY_PSH;
    }

    @Override
    public void addThumbnails(EntryInterface report, List<PersonalStorageHolder> thumbs) {
        // -- do nothing;
    }

    @Override
    public void addThumbnailsExploration(MetadataInterface exploration, List<PersonalStorageHolder> thumbs) { 
        // -- do nothing
    }

    @Override
    public void clearThumbnails(EntryInterface report) {
        // -- do nothing;
    }

    @Override
    public void clearThumbnailsExploration(MetadataInterface exploration) {
        // -- do nothing;
    }

    @Override
    public List<String> getAllThumbnailKeys(EntryInterface report) {
        return EMPTY_STRING;
    }

    @Override
    public List<String> getAllThumbnailKeysExploration(MetadataInterface exploration) {
        return EMPTY_STRING;
    }

    @Override
    public PersonalStorageHolder getThumbnail(String thumbnailKey) {
        // Returns null rather than throwing RepositoryNotFoundException as the shared helper does
        // for a missing thumbnail.
        return null;
    }

    @Override
    public List<PersonalStorageHolder> getAllThumbnails(String[] keys) {
        // Ignores keys entirely, so the result size need not match the keys asked for, and a null
        // array does not throw.
        return EMPTY_PSH;
    }

}
