package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.data.IColumn;

/**
 * FolderInterface
 */
public interface FolderInterface extends com.ralnoro.metadata.logical.LogicalObjectInterface
{
    String getFolderType();

    StringBuffer getID();

    IColumn getName();

    TypeInterface getTypeInterface();

    boolean isContentBacked();

    boolean isCreateChildAllowed();

    boolean isCustomRepositoryRoot();

    boolean isDeleteAllowed();

    boolean isRenameAllowed();

    boolean isRoot();

    boolean isSystem();

    boolean isTopLevel();

}
