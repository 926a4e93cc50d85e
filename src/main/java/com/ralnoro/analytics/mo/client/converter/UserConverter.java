package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.user.UserApplicationActionsVO;
import com.ralnoro.analytics.mo.client.model.user.UserVO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.user.UserApplicationActions;

/**
 * Converter responsible for creating client model objects from da objects and vice versa.
 *
 */
public class UserConverter {

	/**
	 * Object method to create User visual object from User date object.
	 *
	 * @param user the user DO object
	 * @return userVO the userVO Result object
	 */
	public UserVO createUserVO(User user) {
		// Unlike the table converter, there is no null check here: a null user, or a null
		// userApplicationActions, throws NullPointerException.
		UserVO userVO = new UserVO();

		userVO.userId = user.getUserId();
		userVO.name = user.getName();
		userVO.displayName = user.getDisplayName();
		userVO.username = user.getUsername();
		userVO.resolvedUserId = user.getResolvedUserId();
		userVO.metadataId = user.getMetadataId();
		userVO.email = user.getEmail();
		userVO.authenticatedWithMA = user.isAuthenticatedWithMA();
		userVO.maSessionId = user.getMaSessionId();
		// The nested actions object is built each time, so the VO never shares it with the DO.
		userVO.userApplicationActionsVO = createUserApplicationActionsVO(user.getUserApplicationActions());

		return userVO;
	}

	/**
	 * Create User object from User VO object.
	 *
	 * @param userVO VO object defined for client.
	 * @return result user object
	 */
	public User createUser(UserVO userVO) {
		// A null userVO or a null userApplicationActionsVO throws; there is no empty-object
		// fallback.
		User user = new User();

		user.setUserId(userVO.userId);
		user.setName(userVO.name);
		user.setDisplayName(userVO.displayName);
		user.setUsername(userVO.username);
		user.setResolvedUserId(userVO.resolvedUserId);
		user.setMetadataId(userVO.metadataId);
		user.setEmail(userVO.email);
		user.setAuthenticatedWithMA(userVO.authenticatedWithMA);
		user.setMaSessionId(userVO.maSessionId);
		user.setUserApplicationActions(createUserApplicationActions(userVO.userApplicationActionsVO));

		return user;
	}

	/**
	 * Create a UserApplicationActionsVO object from a UserApplicationActions object.
	 *
	 * @param userApplicationActions the user application actions (DO object)
	 * @return result the UserApplicationActions VO object
	 */
	public UserApplicationActionsVO createUserApplicationActionsVO(UserApplicationActions userApplicationActions) {
		// All six permission flags are copied one to one; a flag added to the DO must be added
		// here and in createUserApplicationActions, or it is silently dropped on the round trip.
		UserApplicationActionsVO userApplicationActionsVO = new UserApplicationActionsVO();

		userApplicationActionsVO.grantedAssignPreferredScenario = userApplicationActions.isGrantedAssignPreferredScenario();
		userApplicationActionsVO.grantedManageInputData = userApplicationActions.isGrantedManageInputData();
		userApplicationActionsVO.grantedManageOptimizationGroup = userApplicationActions.isGrantedManageOptimizationGroup();
		userApplicationActionsVO.grantedPerformScenarioAnalysis = userApplicationActions.isGrantedPerformScenarioAnalysis();
		userApplicationActionsVO.grantedPromotePreferredScenario = userApplicationActions.isGrantedPromotePreferredScenario();
		userApplicationActionsVO.grantedPromoteScenario = userApplicationActions.isGrantedPromoteScenario();

		return userApplicationActionsVO;
	}

	/**
	 * Create a userApplicationActions object from a userApplicationActionsVO object.
	 *
	 * @param userApplicationActionsVO the user application actions(VO object)
	 * @return result the UserApplicationActions(DO object)
	 */
	public UserApplicationActions createUserApplicationActions(UserApplicationActionsVO
			userApplicationActionsVO) {
		UserApplicationActions userApplicationActions = new UserApplicationActions();

		userApplicationActions.setGrantedAssignPreferredScenario(userApplicationActionsVO
				.grantedAssignPreferredScenario);
		userApplicationActions.setGrantedManageInputData(userApplicationActionsVO.grantedManageInputData);
		userApplicationActions.setGrantedManageOptimizationGroup(userApplicationActionsVO
				.grantedManageOptimizationGroup);
		userApplicationActions.setGrantedPerformScenarioAnalysis(userApplicationActionsVO
				.grantedPerformScenarioAnalysis);
		userApplicationActions.setGrantedPromotePreferredScenario(userApplicationActionsVO
				.grantedPromotePreferredScenario);
		userApplicationActions.setGrantedPromoteScenario(userApplicationActionsVO.grantedPromoteScenario);

		return userApplicationActions;
	}
}
