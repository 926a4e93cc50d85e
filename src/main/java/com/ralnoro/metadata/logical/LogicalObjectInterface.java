package com.ralnoro.metadata.logical;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.metadata.remote.Root;
import javax.swing.Icon;

/**
 * LogicalObjectInterface
 */
public interface LogicalObjectInterface extends com.ralnoro.metadata.logical.TypeInterface
{
    boolean delete(OperationUserInteractionInterface p0);

    StringBuffer getID();

    Icon getIcon();

    IColumn getName();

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
