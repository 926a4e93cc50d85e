/*
 * Exposes channel definition operations as REST endpoints under channelDefinition, each a POST
 * that delegates to an injected ChannelDefinitionProxy. The two list endpoints wrap the proxy's
 * result in a BaseVOCollection with the list size as count. The visibility endpoint returns no
 * body.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.controller.args.ChannelIdsVisibleArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller for Channel Definition Rest interface
 */
@Controller
@RequestMapping(value = "channelDefinition")
public class ChannelDefinitionController extends MARestErrorHandler
{
    /**
     * Spring injects the proxy bean registered under the qualifier name
     * ChannelDefinitionProxyFactory.
     */
    @Autowired @Qualifier("ChannelDefinitionProxyFactory")
    private ChannelDefinitionProxy proxy;

    @RequestMapping(value = "getChannelDefinitions", method = RequestMethod.POST ) @ResponseBody
	public ResponseEntity<?> getChannelDefinitions() throws Exception
    {
	    List<?> chanDefs = proxy.getChannelDefinitions();
	    BaseVOCollection voCollection = new BaseVOCollection();
	    voCollection.voList = chanDefs;
	    // A null list from the proxy gives a count of 0 while voList stays null, so clients must
	    // not assume a list is present.
	    voCollection.count = ((chanDefs==null) ? 0 : chanDefs.size());
	    return new ResponseEntity(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value = "resetChannelDefinitions", method = RequestMethod.POST ) @ResponseBody
	public ResponseEntity<?> resetChannelDefinitions() throws Exception
    {
	    //Reset the channel definitions will return the reset list
	    List<?> chanDefs = proxy.resetChannelDefinitions();
	    // Built the same way as in getChannelDefinitions, but from the list the reset returns.
	    BaseVOCollection voCollection = new BaseVOCollection();
	    voCollection.voList = chanDefs;
	    voCollection.count = ((chanDefs==null) ? 0 : chanDefs.size());
	    return new ResponseEntity(voCollection, HttpStatus.OK);
    }

    @RequestMapping( value = "setChannelsVisible", method = RequestMethod.POST ) @ResponseBody
	public ResponseEntity<?> setChannelsVisible(@RequestBody ChannelIdsVisibleArgs setArgs) throws Exception
    {
		// Applies one visibility flag to every id in the request; success is answered with 204 and
		// no body.
		proxy.setChannelsVisible(setArgs.channelIDs, setArgs.visible);

		return new ResponseEntity(HttpStatus.NO_CONTENT);
    }
}
