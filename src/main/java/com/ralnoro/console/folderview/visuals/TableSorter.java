/*
 * Computes a row order for the folder table that puts folders before every other item. Each group
 * is sorted by column 0 of the row data using the first comparator of the sorter. For a descending
 * sort the whole order is reversed, so folders then come last.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.CustomTableSorter;
import com.ralnoro.workspace.WsAbstractSorter;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class TableSorter extends WsAbstractSorter implements CustomTableSorter
{
  Vector _itemList;
  
  TableSorter(Vector itemList)
  {
    _itemList = itemList;
  }
  
  //precondition: the data in the Object[][] returned by calling the getData method
  //corresponds to the contents of the list _itemList
  @Override
  public int[] sort(Object[][] sortArg)
  {
    //direction of the first sort column: 1 means ascending
    boolean ascendingSortNeeded = m_aDirections[0] == 1;    
    int size = sortArg.length;
    ItemWrapper[] membersToOrder = new ItemWrapper[size];
    ItemWrapper[] foldersToOrder = new ItemWrapper[size];
    int membersSize = 0;
    int foldersSize = 0;
    for (int i = 0; i < size; i++)
    {
      // Row i of sortArg is taken to be the item at index i of the shared list.
      TableItem candidate = (TableItem) _itemList.get(i);
      if (isItemAMember(candidate))
      {
        membersToOrder[membersSize] = new ItemWrapper(candidate, i, sortArg);
        membersSize++;
      }
      else
      {
        foldersToOrder[foldersSize] = new ItemWrapper(candidate, i, sortArg);
        foldersSize++;
      }     
    }

    if (membersSize > 0)
    {
      Arrays.sort(membersToOrder, 0, membersSize);
    }
    if (foldersSize > 0)
    {
      Arrays.sort(foldersToOrder, 0, foldersSize);
    }

    //folders first, then members
    int[] order = new int[size];
    int nextInsertionPoint = 0;
    for (int i = 0; i < foldersSize; i++)
    {
      // m_count is the row's original index, so the result lists original row numbers in display
      // order.
      order[nextInsertionPoint] = foldersToOrder[i].m_count;
      nextInsertionPoint++;
    }
    for (int i = 0; i < membersSize; i++)
    {
      order[nextInsertionPoint] = membersToOrder[i].m_count;
      nextInsertionPoint++;
    }
    
    //if the direction is descending, then we send back the order reversed.
    if (!ascendingSortNeeded)
    {
      int[] reversedorder = new int[size];
      for (int i = 0; i < size; i++)
      {
        // Example: three rows with a folder at 2 give [2,0,1]. Descending gives [1,0,2].
        reversedorder[i] = order[(size-(i+1))];
      }
      order = reversedorder;
    }
    return order;
  }

  private boolean isItemAMember(TableItem item)
  {
    // Equivalent to "not a FolderItem, or a NonFolderContainerItem". Only plain FolderItems are
    // grouped as folders.
    return !((item instanceof NonFolderContainerItem == false) && (item instanceof FolderItem == true)); 
  }

  public class ItemWrapper implements Comparable 
  {
    TableItem m_item = null;
    int m_count = -1;
    Object[][] m_sortArg;

    ItemWrapper(TableItem item, int ordinal, Object[][] sortArg)
    { 
      m_item = item;
      m_count = ordinal;
      m_sortArg = sortArg;
    }

    public int compareTo(Object right)
    {
      Comparator c = m_aComparators[0];
      // Both sides are compared by the value in column 0 of their own original rows.
      return c.compare(m_sortArg[m_count][0], m_sortArg[((ItemWrapper) right).m_count][0]);
    }
  }
}
