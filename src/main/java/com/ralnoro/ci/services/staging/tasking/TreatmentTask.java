/*
 * Base for the staging tasks: holds the business context, channel, subject id code, subject ids
 * and hash salt, and turns them into an ordered key list. It also looks up the current persistence
 * engine. Subclasses append GUIDs or tracking codes to that list and hand it to the engine.
 */
package com.ralnoro.ci.services.staging.tasking;

import com.ralnoro.ci.services.staging.persistence.PersistenceEngine;
import com.ralnoro.ci.services.staging.persistence.PersistenceManager;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class TreatmentTask {
	private static final Logger log = Logger.getLogger(TreatmentTask.class);

	private final String businessContextCode;
	private final String channelCode;
	private final String subjectIdCode;
	private final List<String> subjectIds;
	private final String subjectHashSalt;
	
	public TreatmentTask(String businessContextCode, String channelCode, String subjectIdCode, List<String> subjectIds, String subjectHashSalt) {
		this.businessContextCode = businessContextCode;
		this.channelCode = channelCode;
		this.subjectIdCode = subjectIdCode;
		this.subjectIds = subjectIds;
		this.subjectHashSalt = subjectHashSalt;
	}

	public String getBusinessContextCode() {
		return businessContextCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getSubjectIdCode() {
		return subjectIdCode;
	}

	public List<String> getSubjectIds() {
		return subjectIds;
	}

	public String getSubjectHashSalt() {
		return subjectHashSalt;
	}
	
	/**
	 * Returns a new mutable LinkedList of exactly four entries in fixed order: business context,
	 * channel, subject id code and subject hash. Runs of question marks stand in for missing
	 * values so positions never shift, and callers append to the list.
	 */
	protected List<String> generateKeys() {
		List<String> keys = new LinkedList<String>();
        
        if (businessContextCode != null) {
        	keys.add(businessContextCode);
        } else {
        	keys.add("??");
        }
        
        if (channelCode != null) {
        	keys.add(channelCode);
        } else {
        	keys.add("???");
        }
        
        if (subjectIdCode != null) {
        	keys.add(subjectIdCode);
        } else {
        	keys.add("??");
        }
        
        String subjects = null;
        // For example, ids ["A","B"] with salt "x" hash the text "A|Bx"; the salt is ignored when
        // there are no ids.
        if (subjectIds != null && subjectIds.size() > 0) {
        	subjects = StringUtils.join(subjectIds, '|'); 
        	
        	if (subjectHashSalt != null && subjectHashSalt.length() > 0) {
        		subjects += subjectHashSalt;
        	}
        }
        
        if (subjects != null && subjects.length() > 0) {
        	// Upper-case MD5 hex is 32 characters, the same width as the placeholder below.
        	keys.add(DigestUtils.md5Hex(subjects).toUpperCase());
        } else {
        	keys.add(StringUtils.repeat("?", 32));
        }
        
        return keys;
	}

	/**
	 * Returns null, after logging, when either the manager or its engine is missing. Each task
	 * here checks for null and then skips its work.
	 */
	protected static PersistenceEngine getPersistenceEngine() {
		PersistenceManager pm = PersistenceManager.getPersistenceManager();
		PersistenceEngine pe = null;
		
		if (pm != null) {
			pe = pm.getPersistenceEngine();
		} else {
			log.error("PersistenceManager is null.");
		}
		
		if (pe == null) {
			log.error("PersistenceEngine is null.");
		}
		return pe;
	}
}
