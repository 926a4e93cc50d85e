package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;

import java.sql.Connection;
import java.util.List;

/**
 * Read access to contact policies stored in the database. The connection is passed in on every
 * call and is never held, so the caller opens it, closes it and decides on transactions.
 */
public interface IContactPolicyDB {

    /**
     * The measure filter access this object delegates to. It is set from outside, and callers must
     * set it before any query that needs measure filters.
     */
    IMeasureFilterDB getMeasureFilterDB();
    void setMeasureFilterDB(IMeasureFilterDB measureFilterDB);
    
    /**
     * Get list of ContactPolicy's using prepopulated scenario id.
     * @param connection 
     * @param prepopulatedId
     * @return list of contact policies
     * @throws MOException 
     */
    List<ContactPolicy> getPrepopulatedContactPolicies(Connection connection, int prepopulatedId) throws MOException;

    /**
     * Get the Contact Policy Id for the prepopulated id and prepopulation source.
     * @param connection
     * @param id is a prepopulated id
     * @param prepopulationSource
     * @return the contact policy id
     * @throws MOException 
     */
    int getContactPolicyIdForPrepopulatedId(Connection connection, int id, int prepopulationSource) throws MOException;
    
    /**
     * Get the ContactPoliciesModel for the specified scenario.
     * @param connection
     * @param scenario
     * @return the contact policies model
     * @throws MOException 
     */
    public ContactPoliciesModel getContactPoliciesModel(Connection connection, Scenario scenario) throws MOException;
    
}
