package com.ralnoro.metadata.logical;

/**
 * The folder of the logical types.
 */
public interface FolderInterface extends LogicalObjectInterface
{
    String getFolderType();

    String getID();

    String getName();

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
