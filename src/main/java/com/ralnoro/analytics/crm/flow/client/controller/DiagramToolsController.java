/*
 * Exposes node definition operations as POST endpoints under "diagramTools". Each endpoint reads a
 * JSON argument object, passes its fields to the injected DiagramToolsProxy, and wraps the result.
 * List results go into a BaseVOCollection whose count is the list size, or 0 when the proxy
 * returns null. Single results come back as the body with 200 OK, and operations with no result
 * return 204 No Content. Handlers declare throws Exception and catch nothing themselves.
 */
package com.ralnoro.analytics.crm.flow.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.flow.client.DiagramToolsProxy;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTypeArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTypeDelDefaultCustomArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTypeInclDefaultCustomInvisibleArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.NodeDefArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.NodeDefIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.NodeDefIdNameOldNewArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.NodeDefIdReadOnlyArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.NodeDefNameArgs;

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

@Controller
@RequestMapping( "diagramTools" )
public class DiagramToolsController extends MARestErrorHandler {
	
	/**
	 * The proxy bean is chosen by the qualifier name "DiagramToolsProxyFactory", not by type
	 * alone.
	 */
	@Autowired
	@Qualifier( "DiagramToolsProxyFactory" )
	private DiagramToolsProxy diagramTools;

	@RequestMapping( value = "getValidNodeDefinitions", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> getValidNodeDefinitions ( @RequestBody FlowTypeArgs flowTypeArgs ) throws Exception {
		
		// Only the flow type is read from the request body.
		List<?> nodeDefs = diagramTools.getValidNodeDefinitions ( flowTypeArgs.flowType );
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = nodeDefs;
		// A null list gives a count of 0, while voList itself stays null.
		voCollection.count = nodeDefs != null ? nodeDefs.size() : 0;
		
		return new ResponseEntity<> ( voCollection, HttpStatus.OK );
	}
	
	@RequestMapping( value = "getAllNodeDefinitions", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> getAllNodeDefinitions ( @RequestBody FlowTypeInclDefaultCustomInvisibleArgs flowTypeArgs ) throws Exception {

		// The three include flags are passed in this order: default, custom, invisible.
		List<?> nodeDefs = diagramTools.getAllNodeDefinitions ( flowTypeArgs.flowType, 
				                                                flowTypeArgs.includeDefault, 
				                                                flowTypeArgs.includeCustom, 
				                                                flowTypeArgs.includeInvisible );
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = nodeDefs;
		voCollection.count = nodeDefs != null ? nodeDefs.size() : 0;
		
		return new ResponseEntity<> ( voCollection, HttpStatus.OK );
	}
	
	@RequestMapping( value = "getNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> getNodeDefinition ( @RequestBody NodeDefIdReadOnlyArgs nodeDefArgs ) throws Exception {
		
		// The readOnly flag is passed straight through, and the proxy's returned definition
		// becomes the body.
		return new ResponseEntity<> ( diagramTools.getNodeDefinition ( nodeDefArgs.nodeDefId, 
				                                                       nodeDefArgs.readOnly ), 
				                      HttpStatus.OK );
	}
	
	@RequestMapping( value = "createCustomNodeDefinitionObject", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> createCustomNodeDefinitionObject ( @RequestBody FlowTypeArgs flowTypeArgs ) throws Exception {
		
		// Returns whatever definition object the proxy builds for the given flow type.
		return new ResponseEntity<> ( diagramTools.createCustomNodeDefinitionObject ( flowTypeArgs.flowType ), 
				                      HttpStatus.OK );
	}
	
	@RequestMapping( value = "releaseNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> releaseNodeDefinition ( @RequestBody NodeDefIdArgs nodeDefArgs ) throws Exception {
        
		// Nothing is returned to the caller beyond the 204 status.
		diagramTools.releaseNodeDefinition ( nodeDefArgs.nodeDefId );
		
		return new ResponseEntity<> ( HttpStatus.NO_CONTENT );
	}
	
	@RequestMapping( value = "saveNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> saveNodeDefinition ( @RequestBody NodeDefArgs nodeDefArgs ) throws Exception {

		// The body is the proxy's result for saving the given definition.
		return new ResponseEntity<> ( diagramTools.saveNodeDefinition ( nodeDefArgs.nodeDef ), HttpStatus.OK );
	}
	
	@RequestMapping( value = "saveAsNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> saveAsNodeDefinition ( @RequestBody NodeDefNameArgs nodeDefArgs  ) throws Exception {

		// Passes both the definition and the new node name, and returns the proxy's result.
		return new ResponseEntity<> ( diagramTools.saveAsNodeDefinition ( nodeDefArgs.nodeDef, nodeDefArgs.nodeName ),
				                      HttpStatus.OK );
	}
	
	@RequestMapping( value = "deleteNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> deleteNodeDefinition ( @RequestBody NodeDefIdArgs nodeDefArgs ) throws Exception {

		// Deletes by ID only and responds with no body.
		diagramTools.deleteNodeDefinition ( nodeDefArgs.nodeDefId );
		
		return new ResponseEntity<> ( HttpStatus.NO_CONTENT );
	}
	
	@RequestMapping( value = "createDefaultNodeDefinitions", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> createDefaultNodeDefinitions () throws Exception {

		// Takes no request body; the created definitions are wrapped the same way as the other
		// list results.
		List<?> nodeDefs = diagramTools.createDefaultNodeDefinitions();
		
		BaseVOCollection voCollection = new BaseVOCollection();
		voCollection.voList = nodeDefs;
		voCollection.count = nodeDefs != null ? nodeDefs.size() : 0;
		
		return new ResponseEntity<> ( voCollection, HttpStatus.OK );
	}
	
	@RequestMapping( value = "deleteAllNodeDefinitions", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> deleteAllNodeDefinitions ( @RequestBody FlowTypeDelDefaultCustomArgs flowTypeArgs ) throws Exception {
		
		// The two flags choose whether default definitions, custom definitions, or both are
		// deleted for the flow type.
		diagramTools.deleteAllNodeDefinitions ( flowTypeArgs.flowType, 
				                                flowTypeArgs.deleteDefault, 
				                                flowTypeArgs.deleteCustom );
		
		return new ResponseEntity<> ( HttpStatus.NO_CONTENT );
	}
	
	@RequestMapping( value = "renameNodeDefinition", method = RequestMethod.POST )
	@ResponseBody public ResponseEntity<?> renameNodeDefinition ( @RequestBody NodeDefIdNameOldNewArgs nodeDefArgs ) throws Exception {

		// Both the old and the new name are passed along with the definition ID.
		diagramTools.renameNodeDefinition ( nodeDefArgs.nodeDefId, 
				                            nodeDefArgs.oldName, 
				                            nodeDefArgs.newName );
		
		return new ResponseEntity<> ( HttpStatus.NO_CONTENT );
	}

}
