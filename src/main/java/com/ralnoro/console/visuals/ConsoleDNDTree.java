package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.Root.CategoryNode;
import com.ralnoro.console.plugins.Root.RootNode;
import com.ralnoro.workspace.DNDObject;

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

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * The ConsoleDNDTree implementation for the new Management Console.
 * The tree also provides drag and drop facilities.
 *
 */
public class ConsoleDNDTree extends ConsoleTree implements DragGestureListener, DragSourceListener, DropTargetListener {

	private static final long serialVersionUID = 9200000001L;

	protected NodeInterface m_DNDtreeCurrentNode;
	protected DragSource m_dragSource = new DragSource();
	protected DropTarget m_dropTarget;

	public ConsoleDNDTree()	{
		// The tree drags from and drops onto itself. The drag source is created at field
		// initialisation, so it exists before the recognizer is registered.
		m_dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		m_dropTarget = new DropTarget(this, this);
		m_dropTarget.setActive(true);
	}
  
	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * completion of a drag of an object from the tree.
	 * <p>
	 * Implementation effectively does nothing
	 * 
	 * @param dsde DragSourceDropEvent
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {
	}

	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * start of a drag of an object.
	 * 
	 * @param dsde DragSourceDragEvent
	 */
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * start of a drag of an object.  This is only for the drag window, 
	 * not for the drag itself.
	 * 
	 * @param dse DragSourceEvent
	 */
	public void dragExit(DragSourceEvent dse) {
	}

	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * start of a drag of an object to change the drag presentation
	 * @param dsde DragSourceDragEvent
	 */
	public void dragOver(DragSourceDragEvent dsde) {
	}

	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * start of a drag of an object.  The presentation of the object 
	 * being dragged must change as per the operation to be performed.
	 * @param dsde DragSourceDragEvent
	 */
	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/**
	 * Interface implementation for drag and drop.  Activated at the 
	 * start of a drag of an object.  If the drag event comes from one of 
	 * the root nodes or category nodes, the drag shows a no-drop cursor.
	 * 
	 * @param dge The DragGestureEvent object.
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
		// Movement under 5 pixels counts as a click. For example, origin (20,20) and last point
		// (23,24) are exactly 5.0 apart, so a drag starts.
		lastPoint = dragEvent.getPoint();
		//Reject if lastPoint is too close to origin, i.e. the
		//  mouse simply was clicked with no dragging involved.
		if (lastPoint.distance(origin.getX(), origin.getY()) >= 5.0) {
			// The dragged node is the last selected one, not a node looked up at the gesture
			// point. It must be a NodeInterface.
			m_DNDtreeCurrentNode = (NodeInterface)getLastSelectedPathComponent();
			// Root and category nodes still start a drag carrying the node, but with the no-drop
			// cursor.
			if ((m_DNDtreeCurrentNode instanceof RootNode) || (m_DNDtreeCurrentNode instanceof CategoryNode)) {
				DNDObject dragNode = new DNDObject(m_DNDtreeCurrentNode);
				m_dragSource.startDrag(dge, DragSource.DefaultCopyNoDrop, dragNode, this);	
			} else {
				DNDObject dragNode = new DNDObject(m_DNDtreeCurrentNode);
				m_dragSource.startDrag(dge, DragSource.DefaultCopyDrop, dragNode, this);
			}
		}
	}

	/**
	 * Interface implementation for drag and drop.  Exit the current drag event
	 * @param dte DropTargetEvent	 
	 */
	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * Interface implementation for drag and drop.  This is called
	 * after the drop action, and when it occurs this method will 
	 * act as the event handler.  Find the node at the drop location and let
	 * the node handle the drop operation.
	 * 
	 * @param dtde The DropTargetDropEvent object.
	 */
	public void drop(DropTargetDropEvent dtde) {
		try {
			Transferable transfer = dtde.getTransferable();
			//get the drop location
			Point dropLocation = dtde.getLocation();
			//find the tree path at the drop location; may be null
			TreePath dropPath = getPathForLocation(dropLocation.x, dropLocation.y);
			// The node is found from the drop point, unlike the table, which always drops on its
			// own node.
			if (dropPath != null) {
				//find the current node
				NodeInterface dropNode = (NodeInterface)dropPath.getLastPathComponent();				
				// get the plugin
				PluginNavigationInterface plugin = dropNode.getPlugin();
				// if supports drop then continue
				if (plugin.supportsDropOperations()) {
					try	{
						// The drop is accepted before the data is read. A later IOException is
						// only shown in a dialog over the tree.
						dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
						//extract the data and assign to a vector of objects
						Vector dropItems = (Vector)transfer.getTransferData(DNDObject.dndObjectDataFlavor);
						//drop on the proper node and let the node handle the drop
						dropNode.drop(dropItems);
					} catch(IOException ioe) {
						JOptionPane.showMessageDialog(this, ioe.getMessage());
					}
				} else { // Plugin does not support drop operations so reject
					dtde.rejectDrop();
				}
			}
		} catch (UnsupportedFlavorException ufe) {
			JOptionPane.showMessageDialog(this, ufe.getMessage());
		}
	}

	/**
	 * Interface implementation for drag and drop.  OK to perform the required
	 * action
	 * @param dtde DropTargetDragEvent
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * Interface implementation for drag and drop.  Accepts the drag over nodes
	 * whose plugin supports drops and selects them; rejects it otherwise.
	 * @param dtde DropTargetDragEvent
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		// Every drag is accepted first and rejected below only over a node whose plugin refuses
		// drops. Points between rows stay accepted.
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
		Point location = dtde.getLocation();
		TreePath path = getPathForLocation(location.x, location.y);
		if (path != null) {
			// The node under the cursor must be a NodeInterface with a plugin, or the cast or the
			// plugin call fails.
			NodeInterface node = (NodeInterface)(getPathForLocation(location.x, location.y).getLastPathComponent());
			PluginNavigationInterface plugin = node.getPlugin();
			if (!plugin.supportsDropOperations()) {
				dtde.rejectDrag();
			} else {
				// Selecting the node under the cursor marks the prospective drop target while the
				// drag is in progress.
				setSelectionPath(path);
			}
		}
	}

	/**
	 * Interface implementation for drag and drop.  OK to perform the required
	 * action
	 * @param dtde DropTargetDragEvent
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
	}
}
