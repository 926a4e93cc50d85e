package com.ralnoro.metadata.logical.library;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the libraries that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class LibraryConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public LibraryConnectionType(PromotionInterface operation)
    {
        // Unlike most types, the first and second names differ here: "Library" and "SASLibrary".
        super(operation, "Library", "SASLibrary");
    }
}
