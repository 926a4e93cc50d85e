package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This interface handles all business logic for Treatments
 */
public interface TreatmentInterface
{
    /**
     * Create a default empty TreatmentDO
     * 
     * @param sid
     * @return TreatmentDO
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException on error
     * @throws java.rmi.RemoteException on error
     */
    public TreatmentDO createTreatment(SID sid) throws RemoteException, ApplicationException;
    
    /**
     * Create a default empty TreatmentDO
     * 
     * @param sid
     * @param useAssignedUniqueCode   set to true to create the new treatment using
     *                                a provided unique code
     * @param uniqueCode              code to assign to the new treatment
     * @return TreatmentDO
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException on error
     * @throws java.rmi.RemoteException on error
     */
    public TreatmentDO createTreatment(SID sid, boolean useAssignedUniqueCode, String uniqueCode) throws RemoteException, ApplicationException;

    /**
     * Get the list of all concise treatment objects (filter only on user's current channel)
     * 
     * @param sid
     * @param onlyVisible
     *            determine if hidden treatment objects should be returned
     * @return the concise treatments as a list of ConciseTreatment objects
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException on error
     * @throws java.rmi.RemoteException on error
     */
    public List getAllTreatmentConcise(SID sid, boolean onlyVisible) throws RemoteException, ApplicationException;

    /**
     * Get the list of all concise treatment objects (filter only on user's current channel)
     * 
     * @param sid
     * @return the concise treatments as a list of ConciseTreatment objects
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException on error
     * @throws java.rmi.RemoteException on error
     */
    public List getAllTreatmentConcise(SID sid) throws RemoteException, ApplicationException;

    /**
     * Get the a concise treatment object (filter only on user's current channel)
     * 
     * @param sid
     * @param nodeCode
     * @return the concise treatment as a treatment object
     * @throws com.ralnoro.analytics.crm.error.client.ApplicationException on error
     * @throws java.rmi.RemoteException on error
     */
    public TreatmentConciseInfoDO getConciseTreatment(SID sid, String nodeCode) throws RemoteException, ApplicationException;
    

    /**
     * Load a single treatment AND prune branches to the lowest level the user has access to (filter only on user's current channel)
     * 
     * @param sid
     * @param nodeCode
     * @param renewableLock
     *            whether the lock taken on the treatment is renewable
     * @return the loaded treatment
     * @throws ApplicationException if error retrieving treatment
     * @throws RemoteException on error
     */
    public TreatmentDO loadTreatment(SID sid, String nodeCode, boolean renewableLock) throws RemoteException, ApplicationException;
    
    /**
     * Loads a single treatment by using the name.
     * @param sid The authorization SID
     * @param name The name of the treatment to load
     * @return TreatmentDO  the loaded treatment DO
     * @throws ApplicationException if error retrieving treatment
     * @throws RemoteException on error
     */
    public TreatmentDO loadTreatmentUsingName(SID sid, String name ) throws RemoteException, ApplicationException;
    
    /**
     * Loads a single treatment by using the code.
     * @param sid The authorization SID
     * @param nodeCode The unique code for this treatment
     * @return TreatmentDO  the loaded treatment DO
     * @throws ApplicationException if error retrieving treatment
     * @throws RemoteException on error
     */
    public TreatmentDO loadTreatmentUsingCode(SID sid, String nodeCode ) throws RemoteException, ApplicationException;
    

    /**
     * Delete a treatment
     * 
     * @param sid
     * @param treatmentId
     * @throws ApplicationException on error
     * @throws RemoteException on error
     */
    public void deleteTreatment(SID sid, String treatmentId) throws RemoteException, ApplicationException;

    /**
     * releases a particular treatment.
     * @param sid SID
     * @param treatmentId String
     * @throws ApplicationException .
     * @throws RemoteException .
     */
    public void releaseTreatment(SID sid, String treatmentId) throws RemoteException, ApplicationException;

    /**
     * Save a treatment
     * 
     * @param sid
     * @param treatment
     * @throws ApplicationException on error
     * @throws RemoteException on error
     */
    public void saveTreatment(SID sid, TreatmentDO treatment) throws RemoteException, ApplicationException;

    /**
     * Return treatments from the concise treatment list (filter only on user's current channel).
     * 
     * @param sid
     *            The Security ID
     * @param treeList
     * @return list of TreatmentDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getTreatmentDOFromConciseDO(SID sid, List treeList) throws RemoteException, ApplicationException;

    /**
     * Get a list of external treatments linked to the user's current channel.
     * 
     * @param sid
     *            The Security ID
     * @return list of TreatmentDO objects
     * @throws RemoteException
     * @throws ApplicationException
     */
    public List getExternalTreatments(SID sid) throws RemoteException, ApplicationException;

    /**
     * validates if the given customDetailName is a valid field of treatmentdefinition
     * @param sid SID
     * @param detailName custom detail name
     * @return boolean true if valid
     * @throws ApplicationException
     * @throws RemoteException
     */
    public boolean isValidTreatmentCustomDetailName(SID sid, String detailName) throws RemoteException, ApplicationException;
}
