package com.ralnoro.analytics.crm.ejb.client;

import com.ralnoro.ci.services.common.plugins.CIPlugin;

/**
 * This interface currently serves as an adapter to the CIPlugin interface.
 */

public interface CMFlexPluginInterface
    extends CIPlugin
{
}
