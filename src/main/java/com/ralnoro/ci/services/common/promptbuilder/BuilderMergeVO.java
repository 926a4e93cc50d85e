/*
 * Bundles the result of a prompt merge: a root group, a prompts group and the fields judged
 * invalid. Jackson handles it as a BaseArgs and ignores unknown properties.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.customdetails.PromptsFieldVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BuilderMergeVO extends BaseArgs {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public RootGroupVO rootGroupVO;

	public PromptsGroupVO promptsGroupVO;

	public List<PromptsFieldVO> invalidFields;

	/**
	 * Package-private; it leaves all three fields null.
	 */
	BuilderMergeVO() {
	}

	public BuilderMergeVO(RootGroupVO rootGroupVO,
			PromptsGroupVO promptsGroupVO, List<PromptsFieldVO> invalidFields) {
		this.rootGroupVO = rootGroupVO;
		this.promptsGroupVO = promptsGroupVO;
		// The list is kept only when it has entries. For example, passing an empty list or null
		// leaves invalidFields null, so readers should test for null rather than for emptiness.
		if (invalidFields != null && !invalidFields.isEmpty()) {
			this.invalidFields = invalidFields;
		}
	}

}
