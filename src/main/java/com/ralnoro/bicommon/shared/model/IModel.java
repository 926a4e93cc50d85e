package com.ralnoro.bicommon.shared.model;

/**
 * The base interface for model classes in the system.
 * 
 */
public interface IModel {
	// Marker interface; it declares no methods.
}
