/*
 * Gives out the list of Spring AOP advisors an audit factory contributes.
 */
package com.ralnoro.lasr.authorization.audit;

import java.util.List;

import org.springframework.aop.Advisor;

public interface GrantAccessAroundAdvisorFactoryInterface
{
	public List<Advisor> getAdvisors();
}
