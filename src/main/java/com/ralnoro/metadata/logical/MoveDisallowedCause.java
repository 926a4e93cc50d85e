package com.ralnoro.metadata.logical;

/**
 * Why a logical object may not be moved to another folder.
 */
public enum MoveDisallowedCause
{
    /** The type of the object does not support moving it. */
    NO_SUPPORT_FROM_TYPE,

    /** The target folder does not take objects of this type. */
    NOT_ALLOWED_IN_TARGET,

    /** The user may not change the object or the target folder. */
    NO_PERMISSION
}
