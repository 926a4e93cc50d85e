/*
 * Runs an export by choosing, loading and driving a concrete export command. commit first pushes
 * the option fields inherited from ExportSelectorCommand into the adapter with updateAdapter, then
 * reads the row range and flags back from that adapter. It then loads an OLAP or relational
 * command through the factory and class loader, copies charset, content headers, output type,
 * optional flags, response, model and locale onto it as attributes, and calls its execute overload
 * that takes no target. setLoader and setAdapter must be called before commit.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.commands.export.OLAPExportCommandV2Interface;
import com.ralnoro.commands.export.RelationalExportCommandV2Interface;
import com.ralnoro.dataselectors.export.ExportSelectorInterface;
import com.ralnoro.dataselectors.export.OLAPExportSelectorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.entities.BaseEntityValueInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 *  The class that determines the appropriate OLAP or Relational command to be executed based on some input parameters.
 * 
 *  The purpose of this class is to select commands and execute them.
 * 
 *  The command/adapter pattern. This class holds an adapter object.
 *  The set...() commands set the adapter values.
 *  Commands are loaded through the ClassLoader set with setLoader.
 */
@SuppressWarnings("deprecation")
public class ExportCommand extends ExportSelectorCommand {
	/**
	 * Class loader used to find the export command classes; it stays null until setLoader is
	 * called.
	 */
	protected ClassLoader loader = null;
	public void commit() throws IOException {
		Log log = new LogImpl(this);
		ClassLoader loader = getLoader();
		if (loader!=null) {
			// This must run before the adapter is read below, or the start row, row count and the
			// formatted and repeat-label flags would come from stale adapter values.
			updateAdapter();
			Object model = getModel();
			Object oom = null;
			ExportSelectorCommandFactory commandsFactory = getCommandsFactory();
			// An OLAPDataSetInterface model selects the output type's OLAP command class; any
			// other model, including null, selects the relational one.
			if (model instanceof OLAPDataSetInterface) {
				oom = commandsFactory.getOLAPCommand(this.outputType, loader);
			} else {
				oom = commandsFactory.getRelationalCommand(this.outputType, loader);
			}
			Object adapter = getAdapter();
			int startRow = ((ExportSelectorInterface)adapter).getStartRow();
			int nRows = ((ExportSelectorInterface)adapter).getNRows();
			// Raw data is the inverse of the formatted flag: formatted "1" makes isFormattedData
			// true and so isRawData false.
			boolean isRawData = !((ExportSelectorInterface)adapter).isFormattedData();
			// This stays true for relational models, because only the OLAP adapter carries a
			// repeat-row-labels setting.
			boolean repeatLabels = true;
			if (model instanceof OLAPDataSetInterface) {
				repeatLabels = ((OLAPExportSelectorInterface)adapter).isRepeatRowLabels();
			}
			String[] headers = getHeaders();
			String[] footers = getFooters();
			String charset = (String)getAttribute(AttributeNames.CHARSET);
			// A charset attribute on this command overrides the output type's character set.
			charset = charset != null ? charset : outputType.getCharacterSet();
			String contentType = outputType.getContentType();
			String contentDisposition = outputType.getContentDisposition();
			// An AttributeSetException here is logged as a warning and skips the remaining
			// settings in this block, but the export still continues.
			try {
				if (charset!=null)                              ((BaseEntityValueInterface)oom).setAttribute(AttributeNames.CHARSET,             charset);
				if (contentType!=null)                          ((BaseEntityValueInterface)oom).setAttribute(AttributeNames.CONTENT_TYPE,        contentType);
				if (contentDisposition!=null)                   ((BaseEntityValueInterface)oom).setAttribute(AttributeNames.CONTENT_DISPOSITION, contentDisposition);
				((BaseEntityValueInterface)oom).setAttribute(AttributeNames.OUTPUT_TYPE, outputType);
				// Optional flags are forwarded only when present, so otherwise the loaded command
				// sees no attribute under these keys.
				if (containsAttributeNamed(AttributeNames.AUTOSIZE_COLUMN_HEADERS)) {
					((BaseEntityValueInterface)oom).setAttribute(AttributeNames.AUTOSIZE_COLUMN_HEADERS, getAttribute(AttributeNames.AUTOSIZE_COLUMN_HEADERS));
				}
				if (containsAttributeNamed(AttributeNames.VARIANT_LOCALE)) {
					((BaseEntityValueInterface)oom).setAttribute(AttributeNames.VARIANT_LOCALE,        getAttribute(AttributeNames.VARIANT_LOCALE));
				}
				if (containsAttributeNamed(AttributeNames.TOTALS_PLACEMENT)) {
					((BaseEntityValueInterface)oom).setAttribute(AttributeNames.TOTALS_PLACEMENT,        getAttribute(AttributeNames.TOTALS_PLACEMENT));
				}
			} catch (AttributeSetException ase) {
				log.log(LogLevel.WARN, ase);
			}
			// This has its own try block so the response, model and locale are still copied when
			// setting an earlier attribute failed.
			try {
				((BaseEntityValueInterface)oom).setAttribute(AttributeNames.RESPONSE, getAttribute(AttributeNames.RESPONSE));
				((BaseEntityValueInterface)oom).setAttribute(AttributeNames.MODEL,    getAttribute(AttributeNames.MODEL));
				((BaseEntityValueInterface)oom).setAttribute(AttributeNames.LOCALE,   getAttribute(AttributeNames.LOCALE));
			} catch (AttributeSetException ase) {
				log.log(LogLevel.WARN, ase);
			} catch (NoSuchElementException nsee) {
				log.log(LogLevel.WARN, nsee);
			}
			// No output target is passed here; in BaseOLAPExportCommand and
			// BaseRelationalExportCommand these overloads write to the response attribute and do
			// nothing when it is null.
			if (model instanceof OLAPDataSetInterface) {
				((OLAPExportCommandV2Interface)oom).execute(startRow, nRows, isRawData, repeatLabels, headers, footers);
			} else {
				int[] columnsToExportIndexes = null;
				// Only the "S" setting turns the column strings into zero-based column indexes;
				// any other value passes null indexes.
				if ("S".equals(getWhichColumns())) {
					columnsToExportIndexes = ExportUtil.convertStringArrayToIntArray(columns);
				}
				((RelationalExportCommandV2Interface)oom).execute(startRow, nRows, isRawData, columnsToExportIndexes, headers, footers);
			}
		} else {
			// Without a loader no command class can be found, so nothing is written and only an
			// error is logged.
			String message = "com.ralnoro.commands.flex.export.ExportCommand::commit() - cannot commit bc the 'loader' is null.";
			log.log(LogLevel.ERROR, message);
		}
	}

	protected ClassLoader getLoader() {
		return loader;
	}

	/**
	 * equals and hashCode both delegate to the base class, which keeps the two consistent.
	 */
	@SuppressWarnings("deprecation")
	@Override public synchronized boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override public int hashCode() {
		return super.hashCode();
	}

	/**
	 * This must be called before commit, which reads the loader through the overridable getLoader.
	 */
	public void setLoader(ClassLoader loader) {
		this.loader = loader;
	}
}
