/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.browse;

import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;
import java.util.List;

public interface BrowseMetadataInterface {
    Object get(String v0);
    Object getName();
    String getDescription();
    List<PersonalStorageHolder> getModifyDate();
}
