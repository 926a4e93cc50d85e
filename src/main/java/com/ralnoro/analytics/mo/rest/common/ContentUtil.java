package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.rest.reps.RepBase;

import edu.umd.cs.findbugs.annotations.NonNull;

/**
 * 
 * The Content util class is responsible for conversions of the json content
 * types.
 * 
 */
public class ContentUtil {

    private static final String SUMMARY_SUFFIX = ".summary";

    /** @see RepBase#getJsonType() */
    public static <T extends RepBase> String getContentType(String jsonType, T rep) {
        // A null rep falls back to the caller's jsonType; otherwise the rep's own type wins and
        // jsonType is ignored.
        return (rep == null) ? jsonType : rep.getJsonType();
    }

    /**
     * Shared by all callers of both type helpers, so every use must hold its lock for the whole
     * reset, append and toString sequence.
     */
    private static final StringBuilder mediaBuffer = new StringBuilder(80);

    /**
     * Returns the normal type resulting from deleting the ".summary" suffix. If
     * this is called with a jsonType == null, then it will throw an NPE.
     * 
     * @param jsonType
     */
    public static String getFullType(@NonNull String jsonType) {
        int idx = jsonType.indexOf(SUMMARY_SUFFIX);
        // Only the first occurrence is removed, and a suffix at index 0 is left alone; "x.summary"
        // gives "x", ".summary" is returned unchanged.
        if (idx > 0) {
            synchronized (mediaBuffer) {
                mediaBuffer.setLength(0);
                mediaBuffer.append(jsonType);
                return mediaBuffer.delete(idx, idx + SUMMARY_SUFFIX.length()).toString();
            }
        }
        return jsonType;
    }

    /**
     * Returns the summary type resulting from adding the ".summary" suffix. If
     * this is called with a jsonType == null, then it will throw an NPE.
     * 
     * @param jsonType
     */
    public static String getSummaryType(@NonNull String jsonType) {
        int idx = jsonType.indexOf(SUMMARY_SUFFIX);
        // Any type already containing ".summary" anywhere is returned as is, so calling this twice
        // does not add the suffix twice.
        if (idx < 0) {
            synchronized (mediaBuffer) {
                mediaBuffer.setLength(0);
                mediaBuffer.append(jsonType);
                return mediaBuffer.append(SUMMARY_SUFFIX).toString();
            }
        }
        return jsonType;
    }

    /**
     * The returned collection content type.
     * 
     * @param jsontype not used
     * @return application/vnd.sas.collection
     */
    public static String getCollectionContentType(String jsontype) {
        // Always the same value whatever jsontype is passed, including null.
        return "application/vnd.sas.collection";
    }
}
