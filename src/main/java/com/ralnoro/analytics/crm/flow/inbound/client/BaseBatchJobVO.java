/*
 * Public-field carrier for the five batch job settings that BaseBatchJobDO copies in and out;
 * fields start null.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class BaseBatchJobVO extends BaseVO {

    private static final long serialVersionUID = 1L;
    
    public String  inputLibName;
    public String  inputTableName;
    public String  outputLibName;
    public String  outputTableName;
    public Boolean overwriteFlag;
}
