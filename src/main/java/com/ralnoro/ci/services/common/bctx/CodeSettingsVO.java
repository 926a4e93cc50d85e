/*
 * Name and code format settings; the Boolean defaults start with support and editing enabled and
 * code not yet generated.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.BaseObjectVO;

public class CodeSettingsVO extends BaseObjectVO {
    public String id;
    public String name;
    public Boolean nameFormatSupported = true;
    public String nameFormat;
    public Boolean codeGenerationSupported = true;
    public Boolean codeSettingsEditable = true;
    public Boolean codeGenerated = false;
    public Boolean codeEditable = true;
    public String codeFormat;
}
