/*
 * Describes what callers can learn about a LASR data source from the metadata server: connection
 * host, port and table name, user and authorization details, the physical table and per-task
 * authorization signatures. The text-analytics lookups and the format override setter have
 * defaults that return null or do nothing. Implementations therefore need only the core members.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bidata.query.text.LasrStopList;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Gets metadata table configuration from the metadata server
 * 
 */
public interface RemoteMetadataHandlerInterface {

  boolean avoidMetadataCallsWhenPossible();

  /**
   * Fills in the host, port, table name and table id, so call it before reading those getters.
   */
  void gatherMetadata();

  String getHost();

  int getPort();

  String getTableName();

  String getUsername();

  UserContextInterface getUserContext();

  AuthorizationService getAuthorizationService();

  PhysicalTableInterface getPhysicalTable();

  byte[] getAuthorizationSignature(Tasks task);

  String getOMRTableId();

  default String getTextAnalyticsBinaryLocation() {
    return null;
  }

  default List<LasrStopList> getAvailableStopLists() {
    return null;
  }

  default LasrStopList getStopList(Locale locale) {
    return null;
  }

  /**
   * By default the map is ignored; RemoteMetadataHandler keeps this default.
   */
  default void setNameToOverrideMap(Map<String, String> nameToFormatOverrideMap) {
  }
}
