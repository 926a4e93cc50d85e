package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.plugins.Component;
import com.ralnoro.ci.services.common.plugins.ComponentImpl;

/**
 * Extension hooks for the business context life cycle. Every hook hands back its input unchanged,
 * or 0, unless overridden.
 */
public class BusinessContextComponent extends ComponentImpl implements
		Component {

	public void beforeChoosing() throws CIException {
		// do nothing by default
	}

	public BusinessContextVO selecting(BusinessContextRecord bcr,
			BusinessContextVO bcvo) {
		// do nothing by default
		return bcvo;
	}

	public BusinessContextVO creating(BusinessContextVO created)
			throws CIException {
		// do nothing by default
		return created;
	}

	public BusinessContextVO validating(BusinessContextVO bcvo)
			throws CIException {
		// do nothing by default
		return bcvo;
	}

	public BusinessContextVO loading(BusinessContextRecord bcr,
			BusinessContextVO bcvo) throws CIException {
		// do nothing by default
		return bcvo;
	}

	public BusinessContextVO saving(BusinessContextVO bcvo) throws CIException {
		// do nothing by default
		return bcvo;
	}

	/**
	 * The default count is 0.
	 */
	public int count(BusinessContextConciseVO bcvo) throws CIException {
		// do nothing by default
		return 0;
	}

}
