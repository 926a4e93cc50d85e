package com.ralnoro.metadata.logical;

import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import java.util.List;
import javax.swing.Action;

/**
 * ContainerContextInterface
 */
public interface ContainerContextInterface
{
    Action[] getActionsForMembers(LogicalObjectInterface p0, List<LogicalObjectInterface> p1, List<PublicObjectInterface> p2);

}
