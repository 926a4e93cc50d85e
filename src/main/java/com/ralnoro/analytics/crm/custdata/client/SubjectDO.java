package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a subject (hierarchy) and its relationships to other subjects.
 *  
 */
public class SubjectDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	private String _id;
	private String _name;
	private String _metadataTablePrefix;
	private Map _relationships = new HashMap(); // holds the subject DOs with which
												// this subject has relationships
												// and the types of relationship
	private int _code = -1;
	
	/**
	 * Field names added to the base class list for the concise form of this object.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"id", "name", "metadataTablePrefix", "code"});

	@Override
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		
		// Adds to whatever list the base class returns, so that list must be modifiable.
		list.addAll(fieldsInConciseDO);
		
		return list;
	}

	public SubjectDO() {
	}

	public SubjectDO(String id) {
		// The id always goes through massageSubject, so equals and hashCode compare the massaged
		// form.
		_id = massageSubject(id);
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = massageSubject(id);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getMetadataTablePrefix() {
		return _metadataTablePrefix;
	}

	public void setMetadataTablePrefix(String metadataTablePrefix) {
		_metadataTablePrefix = metadataTablePrefix;
	}

	/**
	 * Answers the relationship between the receiver of this message and the subject
	 * 
	 * @param subject
	 * 			The subject of interest
	 * @return
	 * 			A string describing, to some degree, the nature of the
	 * 			relationship between this subject object and the 'subject'
	 * 			of the parameter, or "None" if there is none.
	 */
	public String getSubjectRelationship(SubjectDO subject) {
		// Keys are looked up with equals and hashCode, so any SubjectDO with the same id finds the
		// entry.
		String result = (String) _relationships.get(subject); 
	
		return (result == null ? "None" : result);
	}

	/**
	 * Indicate that the receiver enjoys some level of relationship
	 * of some type with the subject data object.
	 * 
	 * @param subject
	 * 			The subject where a relationship exists the nature
	 * 			of which is defined in the <code>relationship</code>
	 * 			parameter
	 * @param relationship
	 * 			Describes, to some degree, the relationship
	 */
	public void addSubjectRelationship(SubjectDO subject, String relationship) {
		_relationships.put(subject, relationship);
	}

	/**
	 * Always returns null; the relationship map is reached only through getSubjectRelationship and
	 * addSubjectRelationship.
	 */
	public HashMap getRelationships() {
		return null;
	}

	public void setRelationships(HashMap map) {
		;
	}

	/**
	 * Get a String representing a 'nice' form of this object.
	 * 
	 * @return
	 * 			The string
	 */
	public String toString() {
		// Returns null when no name has been set.
		return getName();
	}
	
	/**
	 * Determine whether or not the subject id of the passed "obj" is the
	 * same as the id of the receiver of this message.
	 */
	public boolean equals(Object obj) {
		boolean rval = false;
	
		if (obj instanceof SubjectDO) {
			String id1 = ((SubjectDO) obj).getId();
			String id2 = this.getId();
	
			// Two subjects with null ids count as equal.
			rval = (id1 == null && id2 == null) || (id1 != null && id1.equals(id2));
		}
	
		return rval;
	}

	/**
	 * Define the hash code of this receiver in terms of the ID.
	 */
	public int hashCode() {
		// A null id hashes to 0, matching equals, which treats null ids as equal.
		if (this.getId() == null) {
			return 0;
		}
		return this.getId().hashCode();
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return _code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		// Accepts 0 to 99, or -1 for not assigned; any other value throws.
		if (code != -1 && (code < 0 || code > 99)) {
			throw new IllegalArgumentException("SubjectDO:setCode: Illegal code value (not between 0 and 99 or -1 for 'not assigned')" + code);
		}
	
		_code = code;
	}

	/** 
	 * Make a lightweight copy of this subject/hierarchy DO, suitable for returning to a client
	 * 
	 * @return
	 * 			Copy of the receiver
	 */
	public SubjectDO lightClone() {
		// Only id and name are copied; code, table prefix and relationships keep their defaults.
		SubjectDO newDO = new SubjectDO(this.getId());
	
		newDO.setName(this.getName());
	
		return newDO;
	}
	
	/**
	 * Get a VO for this SubjectDO...
	 * 
	 * @return
	 *      The VO with important details from this DO
	 */
	public SubjectVO toSubjectVO() {
		SubjectVO subjVO = new SubjectVO();
	
		return updateSubjectVO(subjVO);
	}
	
	public SubjectVO updateSubjectVO(SubjectVO subjVO){
		subjVO.code = this.getCode();
	
		subjVO.id = this.getId();
	
		subjVO.name = this.getName();
	
		return subjVO;
	}
	
	/**
	 * A convenience method, this will provide the List of VOs which correspond to the
	 * List of SubjectDOs passed in...
	 * 
	 * @param subjectDOs
	 *            The List of SubjectDOs
	 *            
	 * @return The List of SubjectVOs
	 */
	public static List<SubjectVO> getSubjectVOs(List<SubjectDO> subjectDOs) {
		// A null list gives null, not an empty list.
		if (subjectDOs == null) {
			return null;
		} 
		
		List<SubjectVO> subjectVOs = new ArrayList<SubjectVO>(subjectDOs.size());
		     
		for (SubjectDO subjectDO : subjectDOs) {
		   subjectVOs.add(subjectDO.toSubjectVO());
		}
		
		return subjectVOs;
	}
}
