/*
 * Metadata generation settings: the libraries to choose from, the chosen one, and for each kind
 * (numeric, character, histogram, date histogram) whether to generate it and whether to use SQL
 * for it.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.util.List;

public class MetadataGenerationVO extends BaseObjectVO {
	private static final long serialVersionUID = 1L;
	public List<String> availableMetadataLibraries;
	public String selectedMetadataLibrary;
	public boolean generateNumeric;
	public boolean generateCharacter;
	public boolean generateHistogram;
	public boolean generateDateHistogram;
	public boolean useSQLForNumeric;
	public boolean useSQLForCharacter;
	public boolean useSQLForHistogram;
	public boolean useSQLForDateHistogram;

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MetadataGenerationVO))
			return false;

		MetadataGenerationVO vo = (MetadataGenerationVO) obj;
		// Equality covers the selected library and the eight flags but not
		// availableMetadataLibraries, so two settings offering different library lists still
		// compare equal when the selection and flags agree.
		return this.selectedMetadataLibrary.equals(vo.selectedMetadataLibrary) && this.generateNumeric == vo.generateNumeric
						&& this.generateCharacter == vo.generateCharacter && this.generateHistogram == vo.generateHistogram && this.generateDateHistogram == vo.generateDateHistogram
						&& this.useSQLForNumeric == vo.useSQLForNumeric && this.useSQLForCharacter == vo.useSQLForCharacter && this.useSQLForHistogram == vo.useSQLForHistogram && this.useSQLForDateHistogram == vo.useSQLForDateHistogram;
	}

}
