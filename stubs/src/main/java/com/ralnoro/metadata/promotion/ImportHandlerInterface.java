/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

/** What runs an import for the wizard, and what it imported. */
public interface ImportHandlerInterface {
    /** The summary of the import: the objects imported, and which of them were created. */
    ImportSummaryInterface getImportSummary();
}
