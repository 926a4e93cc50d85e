package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

/**
 * Base class for custom detail field value VOs.
 */
public abstract class BaseFieldValueVO
    extends BaseObjectVO
{
    /**
     * Abstract, so only the typed field value subclasses are created.
     */
    private static final long serialVersionUID = 1L;

}
