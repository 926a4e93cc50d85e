/*
 * Lets a table item expose the tree node it stands for.
 */
package com.ralnoro.console.folderview.visuals;

public interface ContainerItemInterface
{
   BIAbstractNode getCorrespondingNode();
}
