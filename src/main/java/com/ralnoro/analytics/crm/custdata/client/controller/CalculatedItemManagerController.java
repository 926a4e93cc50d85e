/*
 * Exposes calculated-item and category operations as POST endpoints under the
 * calculatedItemManager path, each one a thin pass-through to the injected
 * CalculatedItemManagerProxy. Request bodies are bound to small argument objects, and their fields
 * are handed to the proxy unchanged. The proxy's result goes back with status 200, or with 204 and
 * no body when the operation returns nothing. List results are wrapped in a BaseVOCollection that
 * carries the list and its size. Exceptions thrown by the proxy are not caught in any handler
 * here, so they leave the handler method.
 */
package com.ralnoro.analytics.crm.custdata.client.controller;

import com.ralnoro.analytics.crm.client.controller.args.BaseVOCollection;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdArgs;
import com.ralnoro.analytics.crm.cm.client.controller.args.DefinitionIdReadonlyArgs;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemManagerProxy;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.custdata.client.controller.args.CalculatedItemVOArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.CalculatedItemVONameArgs;
import com.ralnoro.analytics.crm.custdata.client.controller.args.FolderVOArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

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
@RequestMapping("calculatedItemManager")
public class CalculatedItemManagerController extends MARestErrorHandler {

    /**
     * The proxy is resolved by the bean name in the qualifier rather than by type alone, so a bean
     * registered under that name must exist or the controller cannot be created. Every handler
     * below delegates to this one instance.
     */
    @Autowired @Qualifier("CalculatedItemManagerProxyFactory")
    private CalculatedItemManagerProxy proxy;

    @RequestMapping(value="getCalculatedItemsHierarchy", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCalculatedItemsHierarchy() throws Exception
    {
        // Reads use POST too, as every mapping in this class does. A null list from the proxy is
        // kept as voList while count falls back to 0; a list of 3 items gives count 3.
        List<?> defVOs = proxy.getCalculatedItemsHierarchy();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = defVOs;
        voCollection.count = defVOs != null ? defVOs.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="createCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> createCalculatedItem() throws Exception
    {
        CalculatedItemVO rval = proxy.createCalculatedItem();
        return new ResponseEntity<CalculatedItemVO>(rval, HttpStatus.OK);
    }

    @RequestMapping(value="deleteCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> deleteCalculatedItem(@RequestBody DefinitionIdArgs delArgs) throws Exception
    {
        // Only defId from the body is used. The proxy's outcome is not inspected, so success is
        // signalled only by the 204 below and failure only by an exception.
        proxy.deleteCalculatedItem(delArgs.defId);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value="getCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCalculatedItem(@RequestBody DefinitionIdReadonlyArgs getArgs) throws Exception
    {
        // Both defId and readOnly from the body are forwarded as they are; neither is checked
        // here.
        CalculatedItemVO rval = proxy.getCalculatedItem(getArgs.defId, getArgs.readOnly);
        return new ResponseEntity<CalculatedItemVO>(rval, HttpStatus.OK);
    }

    @RequestMapping(value="getReferencingObjects", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getReferencingObjects(@RequestBody CalculatedItemVOArgs getArgs) throws Exception
    {
        // Takes the whole calculated item from the body rather than an id. Whatever list comes
        // back is wrapped with the same null-to-zero count rule as the hierarchy call.
        List<?> conciseObjs = proxy.getReferencingObjects(getArgs.calcItem);
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = conciseObjs;
        voCollection.count = conciseObjs != null ? conciseObjs.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="releaseCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> releaseCalculatedItem(@RequestBody DefinitionIdArgs relArgs) throws Exception
    {
        proxy.releaseCalculatedItem(relArgs.defId);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value="saveCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> saveCalculatedItem(@RequestBody CalculatedItemVOArgs saveArgs) throws Exception
    {
        // The client gets back the item the proxy returns, not the one it sent.
        CalculatedItemVO rval = proxy.saveCalculatedItem(saveArgs.calcItem);
        return new ResponseEntity<CalculatedItemVO>(rval, HttpStatus.OK);
    }

    @RequestMapping(value="saveAsCalculatedItem", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> saveAsCalculatedItem(@RequestBody CalculatedItemVONameArgs saveAsArgs) throws Exception
    {
        // Forwards the item together with newName from the same body; the name is not validated
        // here.
        CalculatedItemVO rval = proxy.saveAsCalculatedItem(saveAsArgs.calcItem, saveAsArgs.newName);
        return new ResponseEntity<CalculatedItemVO>(rval, HttpStatus.OK);
    }

    @RequestMapping(value="validateExpression", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> validateExpression(@RequestBody CalculatedItemVOArgs args) throws Exception
    {
        // The problem report is returned with status 200 whatever it contains, so the HTTP status
        // does not reflect the report; only an exception from the proxy changes the outcome.
        ProblemReportVO rval = proxy.validateExpression(args.calcItem);
        return new ResponseEntity<ProblemReportVO>(rval, HttpStatus.OK);
    }

    @RequestMapping(value="getCategories", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getCategories() throws Exception
    {
        List<?> folders = proxy.getCategories();
        BaseVOCollection voCollection = new BaseVOCollection();
        voCollection.voList = folders;
        voCollection.count = folders != null ? folders.size() : 0;
        return new ResponseEntity<BaseVOCollection>(voCollection, HttpStatus.OK);
    }

    @RequestMapping(value="createCategory", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> createCategory(@RequestBody FolderVOArgs args) throws Exception
    {
        // Category create and delete both take FolderVOArgs and pass its category field through,
        // answering 204 when the proxy returns.
        proxy.createCategory(args.category);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @RequestMapping(value="deleteCategory", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> deleteCategory(@RequestBody FolderVOArgs args) throws Exception
    {
        proxy.deleteCategory(args.category);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

}
