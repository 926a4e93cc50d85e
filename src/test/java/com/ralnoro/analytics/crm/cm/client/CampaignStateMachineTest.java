package com.ralnoro.analytics.crm.cm.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * The campaign status transitions that CampaignStateMachine lists (its main prints them).
 */
public class CampaignStateMachineTest {

    @Test
    public void listsTransitionsAndStatuses() {
        CampaignStateMachine.getInstance();
        assertFalse(CampaignStateMachine.getTransitionMap().isEmpty());
        // Status ids such as "2_1" name a status; this one is approval requested.
        assertEquals("Approval requested", CampaignStateMachine.getStatusDisplayStringWithDefaultLocale("2_1"));
        // With both flags set, twelve statuses are listed.
        assertEquals(12, CampaignStateMachine.getAllCampStatuses(true, true).size());
    }

    @Test
    public void approvalIsGrantedOrDenied() {
        List<CampaignStatusTransitionEnum> granted = CampaignStateMachine.getTransitions(
            CampaignStatusEnum.APPROVAL_REQUESTED, CampaignStatusEnum.APPROVAL_APPROVED);
        assertTrue(granted.contains(CampaignStatusTransitionEnum.APPROVAL_REQUESTED_TO_APPROVED));

        // only manual status changes are offered as next statuses: back to the design phase
        Collection next = CampaignStateMachine.getNextPossibleStatuses("2_1", true, "selectionCampaign");
        // From approval requested, the manual move back to designing is offered. Granting approval
        // is not, since that is no manual change.
        assertTrue(next.contains(CampaignStatusEnum.CAMPAIGN_DESIGNING));
        assertFalse(next.contains(CampaignStatusEnum.APPROVAL_APPROVED));
        // approval transitions are left out for a campaign without approval
        assertTrue(CampaignStateMachine.getNextPossibleStatuses("2_1", false, "selectionCampaign").isEmpty());
    }

    @Test
    public void transitionFallsBackToTheWildcardOfThePhase() {
        // no transition names "Designing" itself as the source of a request for approval: the one
        // of "any status in the design phase" is found
        CampaignStatusTransitionEnum t = CampaignStateMachine.getTransition("1_3", "2_1", "request_approval");
        assertNotNull(t);
        assertEquals(CampaignStatusTransitionEnum.DESIGN_TO_REQUEST_APPROVAL, t);
        // With no action name, no transition is found.
        assertNull(CampaignStateMachine.getTransition("1_3", "2_1", null));
    }

    @Test
    public void noStatusHasNoWildcardToFallBackTo() {
        // a new campaign, with no status yet: it is only created, never changed by hand
        assertTrue(CampaignStateMachine.getNextPossibleStatuses("0_0", false, "selectionCampaign").isEmpty());
        assertFalse(CampaignStateMachine.isManualStatus("0_0", false));
        // Creation is the only way out of "0_0", and only under the action create_campaign.
        assertEquals(CampaignStatusTransitionEnum.CREATE_CAMPAIGN, CampaignStateMachine.getTransition("0_0", "1_3", "create_campaign"));
        // Requesting approval has no transition from "0_0", since no status has no phase wildcard
        // to fall back to.
        assertNull(CampaignStateMachine.getTransition("0_0", "2_1", "request_approval"));
    }
}
