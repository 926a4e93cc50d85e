/*
 * Connection panel for a queue object whose connection depends on another connection. It shows the
 * display name of the source connection it depends on and of the target connection mapped to that
 * source. Both lookups start from _dependentConnection and _connectionType held by the superclass.
 */
package com.ralnoro.metadata.logical.messagequeue;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

public abstract class AbstractQueueObjectConnectionPanel
	extends
		AbstractConnectionPanel
{

	private static final long	serialVersionUID	= -6541369491789581949L;

	public AbstractQueueObjectConnectionPanel(ImportOperationInterface operation, DependentConnectionTypeInterface type, Integer counter)
	{
		super(operation, type, counter);
	}

	public String getDependentSourceValue()
	{
		// get the source connection this one depends on
		SourceConnectionInterface dependentConnection = _dependentConnection.getDependentConnection();

		return dependentConnection.getDisplayName();
	}

	public String getDependentTargetValue()
	{
		// get the source connection this one depends on
		SourceConnectionInterface dependentConnection = _dependentConnection.getDependentConnection();

		// The cast requires the panel's connection type to be the dependent type passed to the
		// constructor.
		ConnectionTypeInterface dependentType = ((DependentConnectionTypeInterface) _connectionType).getDependentType();

		if (dependentType != null)
		{
			TargetConnectionInterface target = dependentType.getTargetConnection(dependentConnection);
			if (target != null)
			{
				return target.getDisplayName();
			}
		}
		// Empty text when there is no dependent type or no target is mapped for the source.
		return "";

	}

}
