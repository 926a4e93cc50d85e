package com.ralnoro.ci.services.common.admin;

import com.ralnoro.ci.services.common.environment.EnvironmentPromptsVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Administrative operations on sessions, locked objects and client settings.
 */
public interface AdminProxy
{

    /**
     * Returns the logged-on user sessions.
     * @return {@link UserSessionVO}
     * @throws CIException if an error occurs
     */
    List<UserSessionVO> getUserSessions() throws CIException;

    /**
     * Logs off the selected user sessions.
     * @param userSessionVOs the list of selected user sessions.
     * @throws CIException if an error occurs
     */
    void logOffSessions(List<UserSessionVO> userSessionVOs) throws CIException;

    /**
     * Returns the locked objects.
     * @return the List of {@link LockedObjectVO} representing locked objects/allocations.
     * @throws CIException if an error occurs
     */
    List<LockedObjectVO> getLockedObjects() throws CIException;

    /**
     * Returns a warning message for each locked object, in list order.
     * @param lockedObjectVOs the List of {@link LockedObjectVO} representing locked 
     *                        objects/allocations.
     * @return the list of messages associated with each locked object.
     * @throws CIException if an error occurs
     */
    List<String> getReleaseWarnings(List<LockedObjectVO> lockedObjectVOs) throws CIException;

    /**
     * Releases the given locked objects.
     * @param lockedObjectVOs the List of {@link LockedObjectVO} representing locked 
     *                        objects/allocations.
     * @throws CIException if an error occurs
     */
    void releaseLockedObjects(List<LockedObjectVO> lockedObjectVOs) throws CIException;

    /**
     * Returns the environment variables used in the html client.
     * @return {@link EnvironmentPromptsVO}
     * @throws CIException if an error occurs.
     */
    EnvironmentPromptsVO getHtmlEnvironmentVariables() throws CIException;

    /**
     * Updates the html environment variables.
     * @param updatedEnvVariables the new present values for the environment variables
     * @throws CIException if an error occurs.
     */
    void updateHtmlEnvironmentVariables(EnvironmentPromptsVO updatedEnvVariables)
    throws CIException;

    /**
     * Sets the application configuration from the given string; failures are reported as
     * CIException.
     */
    void setAppConfig(String appConfig) throws CIException;

    /**
     * Performs a ping test against the given client app prefix.
     * @param appPrefix - the app prefix coming from the configuration entered in the dialog box
     * @throws CIException if an error occurs
     */
    void clientPingResponse(String appPrefix) throws CIException;

}
