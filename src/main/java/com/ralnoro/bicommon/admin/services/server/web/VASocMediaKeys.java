/*
 * Holds an array of MediaKey values behind a getter that never returns null.
 */
package com.ralnoro.bicommon.admin.services.server.web;

/**
 * Holder for social media keys.
 */
public class VASocMediaKeys {

    MediaKey[] mediaKeys;

    public VASocMediaKeys() {
    }
    
    public VASocMediaKeys(MediaKey[] mediaKeys){
        this.mediaKeys = mediaKeys;
    }

    public MediaKey[] getMediaKeys() {
        // A null array, left by the default constructor or by setting null, is replaced with an
        // empty array, and that array is kept.
        if(mediaKeys==null){
            mediaKeys = new MediaKey[0];
        }
        return mediaKeys;
    }

    public void setMediaKeys(MediaKey[] inputMediaKeys) {
        this.mediaKeys = inputMediaKeys;
    }

}
