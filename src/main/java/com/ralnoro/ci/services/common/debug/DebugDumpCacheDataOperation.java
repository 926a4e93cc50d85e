/*
 * Carries an AsyncKey to a CIDebugComponent and asks it to dump cache data. execute does nothing
 * for any component that is not a CIDebugComponent.
 */
package com.ralnoro.ci.services.common.debug;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.Operation;

import java.io.Serializable;

public class DebugDumpCacheDataOperation implements Serializable, Operation
{
    private static final long serialVersionUID = 1L;
    
    private final AsyncKey key;
    public DebugDumpCacheDataOperation(AsyncKey asyncKey) {
    	this.key = asyncKey;
    }
    
	@Override
	public Boolean hasTarget(Component potentialTarget) {
		return potentialTarget instanceof CIDebugComponent;
	}

	@Override
	public String getTargetType() {
		// Reports this operation's own class name, not the component's.
		return DebugDumpCacheDataOperation.class.getName();
	}

	@Override
	public void execute(Component component) throws Exception
	{
        // hasTarget guards the cast below.
        if(hasTarget(component)) {
            CIDebugComponent edc = (CIDebugComponent) component;
            edc.dumpDebugCacheData(key);
        }
	}

	@Override
	public String getOperationType() {
		return null;
	}

}
