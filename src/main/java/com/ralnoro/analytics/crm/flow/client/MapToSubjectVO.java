/*
 * Adds a subject relationship string to a subject view object.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.custdata.client.SubjectVO;

public class MapToSubjectVO extends SubjectVO {
	public String subjectRelationship;
}
