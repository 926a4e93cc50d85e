/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class MetadataPromotionException extends Exception {
    public MetadataPromotionException() { super(); }
    public MetadataPromotionException(String message) { super(message); }
    public MetadataPromotionException(String message, Throwable cause) { super(message, cause); }
    public MetadataPromotionException(Throwable cause) { super(cause); }
    public MetadataPromotionException(Throwable cause, String message) { super(message, cause); }
}
