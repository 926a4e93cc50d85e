package com.ralnoro.wadmin.transforms.comparetables;

import com.ralnoro.swing.visuals.dualselector.BaseDualSelector;
import com.ralnoro.swing.visuals.dualselector.DualSelectorInterface;
import com.ralnoro.swing.visuals.dualselector.DualSelectorUpDownInterface;
import com.ralnoro.util.JavaCollectionPermuter;
import com.ralnoro.workspace.WsTable;
import com.ralnoro.workspace.visuals.dualselector.SelectorTable;
import com.ralnoro.workspace.visuals.dualselector.SelectorTableModel;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * <h2>JTableDualSelectorAdapterCompareTables.java</h2>
 * Adapts a SelectorTable for use as one side of a dual selector.
 *
 */
public class JTableDualSelectorAdapterCompareTables implements
	DualSelectorInterface,
	DualSelectorUpDownInterface,
	DropTargetListener, 
	DragSourceListener,
	DragGestureListener
	
{
	/**
	 * The model reference is re-read from the table in most methods, so a model swapped on the
	 * table after construction is still the one used.
	 */
	private SelectorTableModel	tableModel;
	protected JTable component; // JTable in this instance
	protected SelectorTable selector;
	protected JScrollPane containerComponent;
	protected JComponent parentSelector;
	public DropTarget dropTarget = null;
	public DragSource dragSource = null;
		
	/**
	 * The table must be a SelectorTable and the parent must be a BaseDualSelector; any other type
	 * fails with IllegalArgumentException or ClassCastException before the adapter is usable.
	 */
	public JTableDualSelectorAdapterCompareTables(JTable table, JComponent parent)
	{
		if(!(table instanceof SelectorTable)){
			throw new IllegalArgumentException("JTable must be an instance of SelectorTable");
		}
		this.component = table;
		this.selector = (SelectorTable)table;
		this.parentSelector = parent;
		this.containerComponent = new JScrollPane(table);
		this.tableModel = (SelectorTableModel)this. component.getModel();
		
		//Make sure the selector does not try to do its own dnd
		((BaseDualSelector) parentSelector).setDragAndDropEnabled(false);
	} 
	
	 /**
	 * Empty the array of selected items
	 */
	public void clearSelections()
	{
		 component. clearSelection();
	}
	
	@Override
	public int getCount()
	{
		return component.getModel().getRowCount();
	}
	
	@Override
	public int getSelectedCount()
	{
		// Counts model rows that could be fetched, so indexes skipped in getSelectedItems are not
		// counted here either.
		List list = getSelectedItems();
		return list.size();
	} 
							 
	@Override
	public int getLastSelectedIndex()
	{
		int[] iaRows = selector.getSelectedRows();
		if (iaRows.length == 0)
			return -1;
		// The last entry of getSelectedRows, in view order, or -1 when nothing is selected.
		return iaRows[iaRows.length - 1];
	}
	
	@Override
	public void setSelectedIndex(int index)
	{
		selector.setSelectedRow(index);
	}

	public void setSelectedIndices(int[] indices)
	{
		selector.setSelectedRows(indices);
	}
					  
	@Override
	public JComponent getComponent()
	{
		return  component;
	}
		   
	public JComponent getContainerComponent()
	{
		return  containerComponent;
	}
								 
	@Override
	public List getSelectedItems()
	{
		tableModel = (SelectorTableModel)component.getModel();
		List selectedItems = new ArrayList();

		// An empty or absent model yields an empty list rather than null.
		if(tableModel != null && tableModel.getRowCount() > 0)
		{
			// Selected rows are view indexes; they are converted to model indexes before rows are
			// fetched.
			int[] selectedIndexes = selector.getSelectedRows();
			((WsTable)component).convertRowIndexesToModel(selectedIndexes);
				int cnt =  selectedIndexes.length;
			for(int i=0; i < cnt; i++){
				try{
					selectedItems.add(tableModel.getRow(selectedIndexes[i]));
				} catch( java.lang.ArrayIndexOutOfBoundsException error){
					// indexes outside the model are skipped
				}
			}
		}
		return selectedItems;
	}
							  	
	/**
	 * Returns all rows of the table model.
	 */
	@Override
	public List  getAllItems()
	{
		tableModel = (SelectorTableModel)component.getModel();
		
		List  allItems = new ArrayList();
		for(int i=0; i < getCount(); i++){
			allItems.add(tableModel.getRow(i));
		}
		return allItems;
	}

	@Override
	public List getAllMoveableItems()
	{
		return  getAllItems();
	}
										   
	// adds one or more items to the table model
	@Override
	public void addItems(List newItems)
	{
		tableModel = (SelectorTableModel)component.getModel();
		
		for (int i = 0; i < newItems.size(); i++){
			tableModel.addRow(newItems.get(i));
		}
	}
		
	/**
	 * Removes the given items from the table model. The model is cleared
	 * when as many items as rows are removed.
	 * @param removeItems	items to remove
	 */
	@Override
	public void removeItems(List removeItems) {
		
		tableModel = (SelectorTableModel)component.getModel();
		
		int size = removeItems.size();
		
		// When the count of items matches the row count, the model is cleared without checking
		// which items were passed, so a list of the same size with other items still empties the
		// table.
		if (size == tableModel.getRowCount()){	
			tableModel.clear();
		}  
		else {
			for(int i=0; i < removeItems.size(); i++){
				// Each item is looked up again after the earlier deletes, because deleting shifts
				// the indexes of later rows.
				tableModel.deleteRow(tableModel.indexOf(removeItems.get(i)));
			}
		}
	}

	/**
	 * Returns true if the item is a row of the table model.
	 */
	
	public boolean isInAdapter(Object  item){
		
		tableModel = (SelectorTableModel)component.getModel();
		return (tableModel.indexOf(item) != -1);
	}

	@Override
	public int[] getSelectedIndices()
	{
		return selector.getSelectedRows();
	}
	
	/**
	 * moveItems copies the rows into a list, moves the selected entries
	 * by offset with JavaCollectionPermuter and writes the list back to the
	 * table model. An IllegalArgumentException from the move is ignored.
	 * 
	 * @param selection	int array of selected indices
	 * @param offset	int Value of offset
	 */
	@Override
	public void moveItems(int[] selection, int offset) {

		List dataToMove = new ArrayList();
		tableModel = (SelectorTableModel)component.getModel();

		try {
			
			for( int iRow=0; iRow < tableModel.getRowCount(); iRow++)
				dataToMove.add(tableModel.getRow(iRow));
			// A single index uses the one-element overload of move; more than one uses the array
			// overload.
			if(selection.length == 1)
				JavaCollectionPermuter.move(dataToMove, selection[0], offset);
			else
				JavaCollectionPermuter.move(dataToMove, selection, offset);
		  	
			// update the selection so that old selected rows are still selected
			for(int selectedPos=0; selectedPos < selection.length; selectedPos++) {
				// Selected indexes are shifted in place, so the caller's array holds the new
				// positions afterwards, e.g. {2,3} with offset -1 becomes {1,2}.
				selection[selectedPos] += offset;
			}
			 
			selector.setSelectedRows(selection);
	   	}
		catch (IllegalArgumentException ie){}
		finally
		{
			// Runs even when the move throws, writing the list back in its current order; if it
			// was not permuted the rows keep their old order.
			for(int i=0; i < dataToMove.size(); i++){
				tableModel.setRow(dataToMove.get(i), i);
			}
		}
	}

	/**
	 * return true if the passed in index is selected
	 */
	public boolean isSelectedIndex( int index)
	{
		return component.isRowSelected(index);
	}
	
	/**
	 * Returns if we can move or not
	 */
	public boolean canMove(int[] selection,int offset) {

		boolean returnValue = false;
		// Only offsets of -1 and 1 are accepted; moving up is refused when row 0 is selected and
		// moving down when the last row is selected, so every other offset returns false.
		if (offset == -1 && !isSelectedIndex(0))
			returnValue = true;
		if (offset == 1 && !isSelectedIndex(getCount() - 1))
			returnValue = true;

		return returnValue;
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent event) 
	{
		if (  ((BaseDualSelector) parentSelector).isDragAndDropEnabled() ){
			event.acceptDrag(DnDConstants.ACTION_MOVE);
		}
	}
	
	@Override
	public void dragExit(DropTargetEvent event) {}
	@Override
	public void dragOver(DropTargetDragEvent event) {}

	@Override
	public  void drop(DropTargetDropEvent event)
	{
		if (  ((BaseDualSelector) parentSelector).isDragAndDropEnabled() )
		{
		 }
	}
	
	@Override
	public void dropActionChanged(DropTargetDragEvent event) {}

	@Override
	public void dragGestureRecognized(DragGestureEvent event) {}

	@Override
	public void dragDropEnd(DragSourceDropEvent event)
	{
		if (event.getDropSuccess()) {}
	}

	@Override
	public void dragEnter(DragSourceDragEvent event) {}
	@Override
	public void dragExit(DragSourceEvent event) {}
	@Override
	public void dragOver(DragSourceDragEvent event) {}
	@Override
	public void dropActionChanged(DragSourceDragEvent event) {}
		
}
