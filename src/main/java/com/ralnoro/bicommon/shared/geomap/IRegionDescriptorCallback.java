/*
 * Callback that receives a region descriptor result together with a caller-supplied context
 * object.
 */
package com.ralnoro.bicommon.shared.geomap;

public interface IRegionDescriptorCallback {
	void handleRegionDescriptor(Object user, GeoMapRegionDescriptor geoMapRegionDescriptor);
}
