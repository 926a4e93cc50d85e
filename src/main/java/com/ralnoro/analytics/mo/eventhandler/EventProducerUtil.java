/*
 * Static helpers for event producers: one copies the current business context onto an event, and
 * the other works out which user ids to notify of a scenario status change.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EventProducerUtil {

    public static void appendBusinessContextInfo(final MOEventVO event) throws RemoteException {
        BusinessContextInformation bcInfo = WebAppContext.getContextService().getBusinessContextInformation();
        event.setBusinessContext(bcInfo.getBusinessContextName());
        event.setBusinessContextExternalId(bcInfo.getBusinessContextExternalId());
    }

    /**
     * Example: owner 7 with authorized users 3, 7 and 0 gives the set {3, 7}. Adding 7 again
     * changes nothing, so the result is [3, 7], ascending. The owner is added even when its id is
     * not positive.
     */
    public static int[] getUsersToNotifyOfScenarioStatusChange(Scenario scenario) throws MOException {
        int userId = scenario.getUserId();
        Set<Integer> shareUserIdsArrayList = getUserIdsThatUserSharesWith(scenario);
        shareUserIdsArrayList.add(userId);
        int[] userIdsToNotify = new int[shareUserIdsArrayList.size()];
        int i = 0;
        for (Integer id : shareUserIdsArrayList) {
            userIdsToNotify[i++] = id.intValue();
        }
        return userIdsToNotify;
    }

    private static Set<Integer> getUserIdsThatUserSharesWith(Scenario scenario) {

        List<AuthorizedUser> authorizedUsersList = scenario.getAuthorizedUsers().getAuthorizedUsers();

        // The TreeSet drops duplicates and keeps ids sorted, and ids of zero or below are skipped.
        Set<Integer> authorizedUserIds = new TreeSet<Integer>();

        for (int i = 0; i < authorizedUsersList.size(); i++) {
            AuthorizedUser authorizedUser = authorizedUsersList.get(i);
            if (authorizedUser.getUserId() > 0) {
                authorizedUserIds.add(authorizedUser.getUserId());
            }
        }

        return authorizedUserIds;
    }

}
