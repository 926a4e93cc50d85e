/*
 * Exposes campaign definition operations as POST endpoints under "campaignDefinition", each
 * handing its request fields straight to one injected CampaignDefinitionProxy. List lookups are
 * wrapped in a BaseVOCollection carrying the list and its size. Create, save, save-as and load
 * return the resulting CampaignDefinitionVO with status 200, while release, delete and rename
 * return 204 with no body. Exceptions from the proxy are not caught here and propagate out of each
 * handler.
 */
package com.ralnoro.analytics.crm.cm.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionProxy;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionIdOldNewNamesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionTypeArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionTypesArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionVOArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.CampaignDefinitionVONameFolder;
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

@Controller
@RequestMapping("campaignDefinition")
public class CampaignDefinitionController extends MARestErrorHandler {

    /**
     * Spring injects the bean named by the qualifier. All handlers share this one proxy, and the
     * controller keeps no other state.
     */
    @Autowired
    @Qualifier("CampaignDefinitionProxyFactory")
    private CampaignDefinitionProxy proxy;

    @RequestMapping(value = "getCampaignDefinitionHierarchy", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCampaignDefinitionHierarchy(@RequestBody CampaignDefinitionTypesArgs defTypesArgs) throws Exception {
        // A null defTypes list is passed on as a null array rather than an empty one, while a list
        // such as ["a","b"] becomes String[]{"a","b"} in the same order. With a default
        // @RequestBody, Spring rejects a request that has no body before this line runs.
        String[] defTypes = (defTypesArgs.defTypes != null)?defTypesArgs.defTypes.toArray(new String[0]):null;
        List<?> campDefs = proxy.getCampaignDefinitionHierarchy(defTypes);
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = campDefs;
        // The count mirrors the list size and is 0 when the proxy returns null, in which case
        // voList is null too.
        voCollection.count = (campDefs != null)?campDefs.size():0;
        return new ResponseEntity<Object>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value = "getCampaignDefinitionsByType", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCampaignDefinitionsByType(@RequestBody CampaignDefinitionTypesArgs defTypesArgs) throws Exception {
    	// Converts the type list and wraps the result exactly as the hierarchy endpoint does, so
    	// clients read both responses the same way.
    	String[] defTypes = (defTypesArgs.defTypes != null)?defTypesArgs.defTypes.toArray(new String[0]):null;
        List<?> campDefTypes = proxy.getCampaignDefinitionsByType(defTypes);
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = campDefTypes;
        voCollection.count = (campDefTypes != null)?campDefTypes.size():0;
        return new ResponseEntity<Object>(voCollection, HttpStatus.OK);
    }
    
    @RequestMapping(value = "getCampaignDefinitions", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> getCampaignDefinitions() throws Exception {
        List<?> campDefs = proxy.getCampaignDefinitions();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = campDefs;
        voCollection.count = (campDefs != null)?campDefs.size():0;
        return new ResponseEntity<Object>(voCollection, HttpStatus.OK);
    }
    
    @RequestMapping(value = "createCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> createCampaignDefinition(@RequestBody CampaignDefinitionTypeArgs defTypeArgs) throws Exception {
        // Only the type is read from the arguments. The new definition comes back from the proxy
        // and is returned as is.
        CampaignDefinitionVO rval = proxy.createCampaignDefinition(defTypeArgs.defType);
        return new ResponseEntity<Object>(rval, HttpStatus.OK);
    }
    
    @RequestMapping(value = "saveCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> saveCampaignDefinition(@RequestBody CampaignDefinitionVOArgs defArgs) throws Exception {
        // The response body is whatever VO the proxy returns for the saved definition, not the
        // object that was sent.
        CampaignDefinitionVO rval = proxy.saveCampaignDefinition(defArgs.definition);
        return new ResponseEntity<Object>(rval, HttpStatus.OK);        
    }
    
    @RequestMapping(value = "saveAsCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> saveAsCampaignDefinition(@RequestBody CampaignDefinitionVONameFolder saveAsArgs) throws Exception {
        // The arguments go to the proxy in the order definition, new name, folder.
        CampaignDefinitionVO rval = proxy.saveAsCampaignDefinition(saveAsArgs.definition, saveAsArgs.newName, saveAsArgs.folder);
        return new ResponseEntity<Object>(rval, HttpStatus.OK);        
    }

    @RequestMapping(value = "loadCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> loadCampaignDefinition(@RequestBody CampaignDefinitionIdReadonlyArgs loadArgs) throws Exception {
        // The readOnly flag is forwarded unchanged alongside the id.
        CampaignDefinitionVO rval = proxy.loadCampaignDefinition(loadArgs.definitionId, loadArgs.readOnly);
        return new ResponseEntity<Object>(rval, HttpStatus.OK);        
    }
    
    @RequestMapping(value = "releaseCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> releaseCampaignDefinition(@RequestBody CampaignDefinitionIdArgs relArgs) throws Exception {
        proxy.releaseCampaignDefinition(relArgs.definitionId);
        // A 204 response carries no body, so clients must not expect a VO back.
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);        
    }
    
    @RequestMapping(value = "deleteCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> deleteCampaignDefinition(@RequestBody CampaignDefinitionIdArgs delArgs) throws Exception {
        // Success is reported only by the 204 status; a failure surfaces as an exception from the
        // proxy.
        proxy.deleteCampaignDefinition(delArgs.definitionId);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);        
    }
    
    @RequestMapping(value = "renameCampaignDefinition", method = RequestMethod.POST)
    public @ResponseBody ResponseEntity<?> renameCampaignDefinition(@RequestBody CampaignDefinitionIdOldNewNamesArgs renameArgs) throws Exception {
        // The id is read from the capitalised Id field, and the old name is sent along with the
        // new one.
        proxy.renameCampaignDefinition(renameArgs.Id, renameArgs.oldName, renameArgs.newName);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);        
    }
    

}
