package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.rest.reps.BusinessContextRep;
import com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO;

/**
 * Converters are in the converter package. The converters present it's method to convert to rep why they have a set of instance methods that
 * convert a reps field.
 *
 */
public class BusinessContextConverter extends ConverterBase<BusinessContextRep, BusinessContextConciseVO> {

	@Override
	public BusinessContextRep convertToRep(BusinessContextConciseVO bc) {

		BusinessContextRep result = new BusinessContextRep();
		result.setId(bc.getId());
		result.setName(bc.getName());
		// The namespace is taken from the business context's root data folder path, not from a
		// separate namespace field.
		result.setNamespace(bc.getRootDataFolderPath());

		return result;
	}

	@Override
	protected Class<BusinessContextRep> getRepClass() {
		return BusinessContextRep.class;
	}

	@Override
	public BusinessContextConciseVO convertToDO(BusinessContextRep rep) {
		// Converting a rep back to this value object is not supported here and always yields null.
		return null;
	}

}
