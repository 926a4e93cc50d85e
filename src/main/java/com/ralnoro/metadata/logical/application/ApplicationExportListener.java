/*
 * Export listener for the application type whose only addition is the factory method, so every
 * export item it creates is an ApplicationExportItem that can answer related-object queries.
 */
package com.ralnoro.metadata.logical.application;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

public class ApplicationExportListener extends AbstractExportListener {

    public ApplicationExportListener(TransportableTypeInterface type) {
        super(type);
    }

    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
        return new ApplicationExportItem(name, id, type);
    }

}
