/*
 * Creates export command instances by loading the class named by the output type through the given
 * class loader, initialising that class and calling its no-argument constructor. Both methods
 * return null when the output type or loader is null, and wrap loading or instantiation failures
 * in an UncheckedException.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.commands.export.OLAPExportCommandInterface;
import com.ralnoro.commands.export.RelationalExportCommandV2Interface;
import com.ralnoro.util.UncheckedException;

public class ExportSelectorCommandFactory {
	public RelationalExportCommandV2Interface getRelationalCommand(OutputType outputType, ClassLoader loader) {
		RelationalExportCommandV2Interface command = null;
		Class<?> c;
		// A null output type or loader yields a null command rather than an exception.
		if (outputType!=null && loader!=null) {
			try {
				c = Class.forName(outputType.getRelationalExportCommandClassName(), true, loader);
			} catch (ClassNotFoundException cfe) {
				throw new UncheckedException(cfe, null);
			}
			try {
				// A class that does not implement RelationalExportCommandV2Interface fails this
				// cast with a ClassCastException, which is not wrapped.
				command = (RelationalExportCommandV2Interface)c.newInstance();
			} catch (IllegalAccessException iae) {
				throw new UncheckedException(iae, null);
			} catch (InstantiationException ie) {
				throw new UncheckedException(ie, null);
			}
		}
		return command;
	}

	/**
	 * Works like getRelationalCommand but takes the output type's OLAP class name.
	 */
	public OLAPExportCommandInterface getOLAPCommand(OutputType outputType, ClassLoader loader) {
		OLAPExportCommandInterface command = null;
		Class<?> c;
		if (outputType!=null && loader!=null) {
			try {
				c = Class.forName(outputType.getOlapExportCommandClassName(), true, loader);
			} catch (ClassNotFoundException cfe) {
				throw new UncheckedException(cfe, null);
			}
			try {
				command = (OLAPExportCommandInterface)c.newInstance();
			} catch (IllegalAccessException iae) {
				throw new UncheckedException(iae, null);
			} catch (InstantiationException ie) {
				throw new UncheckedException(ie, null);
			}
		}
		return command;
	}
}
