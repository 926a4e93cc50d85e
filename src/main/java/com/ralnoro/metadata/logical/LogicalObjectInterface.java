package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Root;
import javax.swing.Icon;

/**
 * LogicalObjectInterface
 */
public interface LogicalObjectInterface
{
    boolean delete(OperationUserInteractionInterface p0);

    String getID();

    Icon getIcon();

    String getName();

    TypeInterface getTypeInterface();

    String getUsageVersion();

    boolean isCompatible();

    boolean isDeleteAllowed();

    boolean isReadCompatible();

    boolean isRenameAllowed();

    void isValidName(String p0);

    void refresh(Root p0);

    void rename(String p0, OperationUserInteractionInterface p1);

}
