/*
 * Exposes business context operations as REST endpoints under 'businessContext'; each is mapped to
 * POST and delegates to the injected BusinessContextProxy. Request bodies bind to small argument
 * classes whose fields go straight to the proxy. Calls that produce a value answer 200 with it, or
 * 204 No Content when it is null, and calls without a result answer 204. Endpoints that load,
 * create, copy, save or validate first set the thread's UI client type to HTML. Proxy exceptions
 * propagate out of these methods, which declare throws Exception.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.bctx.controller.args.BcIdArgs;
import com.ralnoro.ci.services.common.bctx.controller.args.BcIdNameArgs;
import com.ralnoro.ci.services.common.bctx.controller.args.BcIdROArgs;
import com.ralnoro.ci.services.common.bctx.controller.args.BcVOArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;
import com.ralnoro.ci.services.common.session.UIClientTypeHolder;
import com.ralnoro.ci.services.common.session.UIClientTypes;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("businessContext")
public class BusinessContextController extends CIRestErrorHandler {
	   
	/**
	 * Injected by Spring and used by every endpoint; the controller keeps no state of its own.
	 */
	@Autowired 
	private BusinessContextProxy proxy;
	
    /**
     * Answers 200 with whatever list the proxy returns, with no 204 case.
     */
    @RequestMapping(value = "getAllConcise", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getAllConcise() throws Exception {
        return new ResponseEntity<List<BusinessContextConciseVO>>(proxy.getAllConcise(), HttpStatus.OK);
    }
    
    @RequestMapping(value = "getManagedConcise", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getManagedConcise() throws Exception {
        return new ResponseEntity<List<BusinessContextConciseVO>>(proxy.getManagedConcise(), HttpStatus.OK);
    }    
    
    /**
     * A null current context, as when none has been selected, gives 204 instead of 200 with an
     * empty body.
     */
    @RequestMapping(value = "getCurrentBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCurrentBusinessContext() throws Exception {
    	BusinessContextVO bc = proxy.getCurrentBusinessContext();
    	if(bc != null)
    		return new ResponseEntity<BusinessContextVO>(bc, HttpStatus.OK);
    	else
    		return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }        
    
    @RequestMapping(value = "setCurrentBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> setCurrentBusinessContext(
    		@RequestBody BcIdArgs bcIdArgs) throws Exception {
    	// Only bcId is forwarded; the context the proxy returns becomes the body, or the answer is
    	// 204 if it is null.
    	BusinessContextVO bc = proxy.setCurrentBusinessContext(bcIdArgs.bcId);
    	if(bc != null)
    		return new ResponseEntity<BusinessContextVO>(bc, HttpStatus.OK);
    	else
    		return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }        
    
    @RequestMapping(value = "loadBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> loadBusinessContext(
    		@RequestBody BcIdROArgs bcIdROArgs) throws Exception {
    	// Set before the proxy call so the load runs with HTML as the UI client type; readOnly is
    	// passed on unchanged.
    	UIClientTypeHolder.set(UIClientTypes.HTML);
    	BusinessContextVO bc = proxy.loadBusinessContext(bcIdROArgs.bcId, bcIdROArgs.readOnly);
    	if(bc != null)
    		return new ResponseEntity<BusinessContextVO>(bc, HttpStatus.OK);
    	else
    		return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }  
    
    @RequestMapping(value = "releaseBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> releaseBusinessContext(
    		@RequestBody BcIdArgs bcIdArgs) throws Exception {
    	// Nothing is returned to the client, and success shows only as the 204 status.
    	proxy.releaseBusinessContext(bcIdArgs.bcId);
    	return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }    
    
    @RequestMapping(value = "deleteBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> deleteBusinessContext(
    		@RequestBody BcIdArgs bcIdArgs) throws Exception {
    	proxy.deleteBusinessContext(bcIdArgs.bcId);
    	return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }    
    
    @RequestMapping(value = "createBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> createBusinessContext() throws Exception {
    	// Takes no request body; the proxy builds the new context, which is returned with 200.
    	UIClientTypeHolder.set(UIClientTypes.HTML);
    	return new ResponseEntity<BusinessContextVO>(proxy.createBusinessContext(), HttpStatus.OK);
    }   
    
    @RequestMapping(value = "copyBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> copyBusinessContext(
    		@RequestBody BcIdArgs bcIdArgs) throws Exception {
    	UIClientTypeHolder.set(UIClientTypes.HTML);
    	return new ResponseEntity<BusinessContextVO>(proxy.copyBusinessContext(bcIdArgs.bcId), HttpStatus.OK);
    }
    
    @RequestMapping(value = "saveBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> saveBusinessContext(
    		@RequestBody BcVOArgs bcArgs) throws Exception {
    	UIClientTypeHolder.set(UIClientTypes.HTML);
    	// Saves the VO from the body and answers 204 without sending it back.
    	proxy.saveBusinessContext(bcArgs.bcVO);
    	return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }
    
    @RequestMapping(value = "validateBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> validateBusinessContext(
    		@RequestBody BcVOArgs bcArgs) throws Exception {
    	UIClientTypeHolder.set(UIClientTypes.HTML);
    	// Answers 200 with the proxy's validation string as the body.
    	return new ResponseEntity<String>(proxy.validateBusinessContext(bcArgs.bcVO), HttpStatus.OK);
    }    
    
    @RequestMapping(value = "renameBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> renameBusinessContext(
    		@RequestBody BcIdNameArgs bcIdNameArgs) throws Exception {
    	// Forwards both id and newName, then answers 204.
    	proxy.renameBusinessContext(bcIdNameArgs.bcId, bcIdNameArgs.newName);
    	return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }    
    
    @RequestMapping(value = "beforeSelectingBusinessContext", method = RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> beforeSelectingBusinessContext() throws Exception {
    	// Lets the proxy prepare before another context is chosen; neither request nor response
    	// has a body.
    	proxy.beforeSelectingBusinessContext();
    	return new ResponseEntity<Void>(HttpStatus.NO_CONTENT);
    }    

    
}
