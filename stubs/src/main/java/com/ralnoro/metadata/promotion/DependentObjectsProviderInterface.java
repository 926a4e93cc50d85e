/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.List;

public interface DependentObjectsProviderInterface {
    List<?> getDependentObjects();
}
