/* Stand-in for the stored process service: the filter that chooses the metadata server's stored processes. */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;

/** Chooses the stored processes of the metadata server: ClassifierMap objects of the public type StoredProcess. */
public class StoredProcessFilter extends Filter {
    public StoredProcessFilter() {
        setType("ClassifierMap");
        setFilterComponent(new FilterComponent("PublicType", FilterComponent.EQUALS, "StoredProcess"));
    }
}
