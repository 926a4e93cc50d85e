package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.workspace.DNDObject;
import com.ralnoro.workspace.MessageUtil;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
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
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;

/**
 * The JTable implementation for the new Management Console.
 *
 */
public class ConsoleDNDTable extends JTable implements DragGestureListener, DragSourceListener, DropTargetListener
{
	private static final long serialVersionUID = 9200000001L;
	protected DragSource m_dragSource = null;
	protected DropTarget m_dropTarget = null;

	protected NodeInterface m_currentNode = null;
 /**
	* Construct an instance of a consoleDNDTable.
	*
	*/
	public ConsoleDNDTable()
	{
		// The table is both drag source and drop target for its own contents, and drags may copy
		// or move.
		super();
		//create the drag source
		m_dragSource = new DragSource();
		m_dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		//create the drop target
		m_dropTarget = new DropTarget(this, this);
		m_dropTarget.setActive(true);
	}

	public void dragDropEnd(DragSourceDropEvent dsde){
	}

	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {
		MouseEvent dragEvent = null;
		Point lastPoint = null;
		Point origin = dge.getDragOrigin();

		Iterator events = dge.iterator();
		// The last non-null event of the gesture is taken as the pointer's current position.
		while(events.hasNext()) {
			Object dragObj = events.next();
			if(dragObj != null)
				dragEvent = (MouseEvent)dragObj;
		}

		// Movement under 5 pixels counts as a click. For example, origin (10,10) and last point
		// (13,14) are exactly 5.0 apart, so a drag starts.
		lastPoint = dragEvent.getPoint();
		//Reject if lastPoint is too close to origin, i.e. the
		//  mouse simply was clicked with no dragging involved.
		if (lastPoint.distance(origin.getX(),origin.getY()) >= 5.0)
		{
			int[] rowIndexes = getSelectedRows();
			DNDObject dragItems = new DNDObject();
			for (int i=0; i < rowIndexes.length; i++)
			{
				// The model must implement TableModelInterface. Each selected row index is mapped
				// through it to the object that is dragged.
				TableModelInterface model = (TableModelInterface)getModel();
				Object tableObj = model.getObjectAt(rowIndexes[i]);
				dragItems.add(tableObj);
			}
			// With no selected rows, no drag is started.
			if(dragItems.size() != 0)
				m_dragSource.startDrag(dge, DragSource.DefaultCopyDrop, dragItems, this);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte) {
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dtde) {
		try {
			Transferable transfer = dtde.getTransferable();
			// The drop goes to the node whose contents the table shows, not to a row, so the
			// cursor position is never used.
			TableModelInterface model = (TableModelInterface)getModel();
			//find the current node
			NodeInterface dropNode = model.getNode();
			// if a NodeInterface is found continue
			if (dropNode != null) {
				// get the plugin
				PluginNavigationInterface plugin = dropNode.getPlugin();
				// if supports drop then continue
				if (plugin.supportsDropOperations()) {
					try	{
						// The drop is accepted before the data is read. A later IOException is
						// only shown as a message; the drop is not rejected.
						dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
						//extract the data and assign to a vector of objects
						Vector dropItems = (Vector)transfer.getTransferData(DNDObject.dndObjectDataFlavor);
						//drop on the proper node and let the node handle the drop
						dropNode.drop(dropItems);
					}catch(IOException ioe){
						MessageUtil.displayMessage(ioe.getMessage());
					}
				} else { // Plugin does not support drop operations so reject
					dtde.rejectDrop();
				}
			}
		} catch (UnsupportedFlavorException ufe) {
			MessageUtil.displayMessage(ufe.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent dtde) {
	}
}
