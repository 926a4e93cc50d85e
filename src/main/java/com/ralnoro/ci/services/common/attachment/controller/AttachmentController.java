package com.ralnoro.ci.services.common.attachment.controller;

import com.ralnoro.ci.services.common.attachment.AttachmentProxy;
import com.ralnoro.ci.services.common.attachment.controller.args.AttachmentArgs;
import com.ralnoro.ci.services.common.attachment.controller.args.AttachmentIdArgs;
import com.ralnoro.ci.services.common.attachment.controller.args.ObjectIdArgs;
import com.ralnoro.ci.services.common.attachment.controller.args.ObjectIdTypeArgs;
import com.ralnoro.ci.services.common.attachment.controller.args.ObjectIdTypeUserOldNewArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * AttachmentController is the controller for the attachment service.
 */
@Controller
@RequestMapping("attachment")
public class AttachmentController extends CIRestErrorHandler {
    /**
     * Every endpoint passes checked exceptions from this proxy straight out of the method instead
     * of turning them into a response here.
     */
    @Autowired
    private AttachmentProxy proxy;

    /**
     * Create an attachment for an object
     * 
     * @param attachmentArgs A wrapper for the attachment value object
     * @return the attachment as attached
     */
    @RequestMapping(value="createAttachment", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> createAttachment(@RequestBody AttachmentArgs attachmentArgs)  throws Exception {
        // Every mapping is a POST with a JSON body, even for reads, so arguments always arrive
        // inside an args wrapper. A missing attachment property reaches the proxy as null.
        return  new ResponseEntity<Object>(proxy.createAttachment(attachmentArgs.attachment), HttpStatus.OK);
    }

    /**
     * Fetch an attachment by Id
     * 
     * @param attachmentArgs A wrapper for the attachment id
     * @return the attachment
     */
    @RequestMapping(value="getAttachmentById", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> getAttachmentById(@RequestBody AttachmentIdArgs attachmentArgs)  throws Exception {
        return  new ResponseEntity<Object>(proxy.getAttachmentById(attachmentArgs.attachmentId), HttpStatus.OK);
    }
    
    /**
     * Fetch Attachment details
     * 
     * @param objArgs A wrapper for the attachment filter values
     * @return the attachments of the object
     */
    @RequestMapping(value="findAttachments", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> findAttachments(@RequestBody ObjectIdTypeArgs  objArgs)  throws Exception {
        // The proxy takes the type before the id, the reverse of the order in which
        // ObjectIdTypeArgs declares them.
        return  new ResponseEntity<Object>(proxy.findAttachments(objArgs.objectType, objArgs.objectId), HttpStatus.OK);
    }
    
    /**
     * Remove an attachment from its associated object
     * 
     * @param attachmentArgs A wrapper for the attachment argument
     */
    @RequestMapping(value="removeAttachment", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> removeAttachment(@RequestBody AttachmentArgs attachmentArgs)  throws Exception {
        proxy.removeAttachment(attachmentArgs.attachment);
        // A successful removal has no body and returns 204. Any failure has to come out of the
        // proxy as an exception.
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }
    

    /**
     * Remove an attachment from its associated object
     * 
     * @param attachmentArgs A wrapper for the attachment Id argument
     */
    @RequestMapping(value="removeAttachmentById", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> removeAttachmentById(@RequestBody AttachmentIdArgs attachmentArgs)  throws Exception {
        // If the body omits attachmentId, the primitive field stays 0, and 0 is what gets passed
        // on.
        proxy.removeAttachmentById(attachmentArgs.attachmentId);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }

    /**
     * Copies attachments from the old object to the new object.
     * 
     * @param objArgs A wrapper for the attachments' old and new object properties
     */
    @RequestMapping(value="copyAttachments", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> copyAttachments(@RequestBody ObjectIdTypeUserOldNewArgs objArgs) throws Exception {
        // The old id and type come first, then the new id and type, then the user. Swapping the
        // pairs would copy in the other direction.
        proxy.copyAttachments(objArgs.oldObjectId, objArgs.oldObjectType, 
                              objArgs.newObjectId, objArgs.newObjectType, 
                              objArgs.userId);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }
    
    /**
     * Commit an object.
     * 
     * @param objArgs A wrapper for the attachment's object
     */
    @RequestMapping(value="commit", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> commit(@RequestBody ObjectIdArgs objArgs) throws Exception {
        // Commit and rollback are keyed by object id alone. No object type is sent.
        proxy.commit(objArgs.objectId);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }
    
    /**
     * Rollback an object. 
     * 
     * @param objArgs A wrapper for the attachment's object
     */
    @RequestMapping(value="rollback", method=RequestMethod.POST)
    @ResponseBody
    public ResponseEntity<?> rollback(@RequestBody ObjectIdArgs objArgs) throws Exception {
        proxy.rollback(objArgs.objectId);
        return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);
    }
}
