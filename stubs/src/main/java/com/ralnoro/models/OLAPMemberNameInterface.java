/* Stand-in for OLAPMemberNameInterface: the prompt framework's OLAP member value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.util.Locale;

import com.ralnoro.models.datasources.DataSourceInterface;

public interface OLAPMemberNameInterface {

    String getUniqueName();

    String getLabel(Locale locale);

    DataSourceInterface getDataSource();
}
