package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.impl.AbstractSecondaryModelList;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.IDataTransform;

import java.io.PrintStream;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/** Base implementation of data-related metadata objects. Provides a standard implementation
    of the IDataObject interface.
  */
public abstract class AbstractDataObject extends AbstractParametersContainer implements IDataObject {

/////
// Private Attributes
//
	private List m_lConsumerTransforms = new ConsumerTransformsList();
	/**
	 * These lists keep both sides linked. Adding or removing a transform here also updates that
	 * transform's data targets or sources through addTo and removeFrom.
	 */
	private List m_lProducerTransforms = new ProducerTransformsList();
	private String    m_sChangedNodeId;

/////
// Constructors
//
	public 
	AbstractDataObject(String sID, IModel model) {
		super(sID, model);
	}

/////
// IDataObject interface
//
	/** Get producer transforms.
	  * @return IDataTransform[] the producer transforms
	  */
	public IDataTransform[]
	getProducerTransforms() {
		return (IDataTransform[]) m_lProducerTransforms.toArray(
			new IDataTransform[m_lProducerTransforms.size()]);
	}

	public boolean
	containsInProducerTransforms(IDataTransform transform) {
		return m_lProducerTransforms.contains(transform);
	}

	/** Add producer transform.
	  * @param transform the transform to add
	  */
	public void
	addProducerTransform(IDataTransform transform) {
		// A transform that is already present is ignored, and in that case no event fires and no
		// hook runs.
		if (!m_lProducerTransforms.contains(transform)) {
			m_lProducerTransforms.add(transform);
			fireNotifyEvent(NotifyEvent.OBJECT_CHANGED,
				new ModelEvent(this.getModel(), 
							   this, "IDataObject:ProducerAdded",
							   transform)
				);
				// The hook runs after listeners have been notified of the addition.
				postAddProducerTransform(transform);
	        }
	}

	/**
	 * Called after a producer transform has been added to this object.
	 * 
	 * @param transform (IDataTransform)the transform being added (to this object).
	 */
	protected void postAddProducerTransform(IDataTransform transform) {
		//do nothing
	}
	/**
	 * Called after a consumer transform has been added to this object.
	 * 
	 * @param transform the transform being added
	 */
	protected void postAddConsumerTransform(IDataTransform transform) {
		//do nothing
	}
	/** Remove producer transform from this data object. The transform is responsible
	  * for cleaning up the pointer to this data object.
	  * @param transform the transform to remove
	  */
	public void
	removeProducerTransform(IDataTransform transform) {
		// The removal event fires even when the transform was not in the list.
		m_lProducerTransforms.remove(transform);
		fireNotifyEvent(NotifyEvent.OBJECT_CHANGED,
			new ModelEvent(this.getModel(), 
						   this, "IDataObject:ProducerRemoved",
						   transform)	
			);
	}

	public IDataTransform[]
	getConsumerTransforms() {
		return (IDataTransform[]) m_lConsumerTransforms.toArray(
			new IDataTransform[m_lConsumerTransforms.size()]);
	}


	public boolean
	containsInConsumerTransforms(IDataTransform transform) {
		return m_lConsumerTransforms.contains(transform);
	}

	public void
	addConsumerTransform(IDataTransform transform) {
		if (!m_lConsumerTransforms.contains(transform)) {
			m_lConsumerTransforms.add(transform);
			fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, new ModelEvent(this.getModel(), 
					   this, "IDataObject:ConsumerAdded",
					   transform));
		    // Like the producer case, the hook runs only for a newly added transform and only
		    // after the event.
		    postAddConsumerTransform(transform);
	       }
	}

	public void
	removeConsumerTransform(IDataTransform transform) {
		m_lConsumerTransforms.remove(transform);
		fireNotifyEvent(NotifyEvent.OBJECT_CHANGED,
		    new ModelEvent	(	this.getModel(), 
					   			this, "IDataObject:ConsumerRemoved",
					   			transform)
			);
	}

	public void
	dump(PrintStream strm) {
		super.dump(strm);
		strm.println("<Producers>");
		for(int  iProducer=0; 			
				 iProducer < m_lProducerTransforms.size(); 
				 iProducer++) {
			strm.println(m_lProducerTransforms.get(iProducer));
		}
		strm.println("</Producers>");
				 
		strm.println("<Consumers>");
		for(int iConsumer=0; 
				iConsumer < m_lConsumerTransforms.size(); 
				iConsumer++) {
			strm.println(m_lConsumerTransforms.get(iConsumer));
		}
		strm.println("</Consumers>");
	}

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IDataObject#getChangedNodeId()
     */
    public String getChangedNodeId() {
       return m_sChangedNodeId;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IDataObject#setChangedNodeId(java.lang.String)
     */
    public void setChangedNodeId(String sNodeId) {
       // An equal value returns early, so no undo edit is recorded. A null current value always
       // falls through, even when the new value is also null.
       if(m_sChangedNodeId != null && m_sChangedNodeId.equals(sNodeId))
			return;	//exit if same as existing value. 
       // The edit is built before the field changes so that it captures the previous value for
       // undo.
       if(isUndoSupported()) {
			undoableEditHappened(	new SetChangedNodeIdUndoable(m_sChangedNodeId,
				                                     			sNodeId));
       }
       m_sChangedNodeId = sNodeId;
    }
    


/////
// Private Implementation
//
	private class
	ProducerTransformsList
		extends AbstractSecondaryModelList {
							
		/**
		 * A producer writes this object, so this object becomes that transform's data target.
		 */
		protected void
		addTo(Object primary) {
			((IDataTransform) primary).addDataTarget(AbstractDataObject.this);
		}

		protected void
		removeFrom(Object primary) {
			((IDataTransform) primary).removeDataTarget(AbstractDataObject.this);
		}
	}

	private class 
	ConsumerTransformsList
		extends AbstractSecondaryModelList {

		/**
		 * A consumer reads this object, so this object becomes that transform's data source.
		 */
		protected void
		addTo(Object primary) {
			((IDataTransform) primary).addDataSource(AbstractDataObject.this);
		}

		protected void
		removeFrom(Object primary) {
			((IDataTransform) primary).removeDataSource(AbstractDataObject.this);
		}
	}
	private class SetChangedNodeIdUndoable extends AbstractUndoableEdit {
		private String m_oldChangedNodeId;
		private String m_newChangedNodeId;

		public SetChangedNodeIdUndoable(String oldChangedNodeId, String newChangedNodeId){
			m_oldChangedNodeId = oldChangedNodeId;
			m_newChangedNodeId = newChangedNodeId;
		}

		public void undo() {
			super.undo();
			// This goes through setChangedNodeId, so the same-value check and the undo recording
			// there also apply during undo and redo.
			setChangedNodeId(m_oldChangedNodeId);
		}

		public void redo() {
			super.redo();
			setChangedNodeId(m_newChangedNodeId);
		}

	}
}
