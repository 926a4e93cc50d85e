/*
 * Resolves updated node identifiers for comment indexing. mapGuidsToCache looks up each
 * identifier's node in JCR, maps its numeric type to a type name and records the pair in a
 * CommentCache. It relies on the template and type service that BaseJCRIndexDataDAO passes in
 * through the setters; the other comment handling comes from the parent class.
 */
package com.ralnoro.svcs.content.search.retrieval.dao.jcr;

import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrCallback;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.content.search.retrieval.dao.CommentCache;
import com.ralnoro.svcs.content.search.retrieval.dao.CommentEntry;
import com.ralnoro.svcs.content.search.retrieval.dao.util.AbstractIndexDataCommentsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class JCRIndexDataCommentsUtil extends AbstractIndexDataCommentsUtil {
	protected JcrTemplate template;
	protected JcrContentUtils jcrUtils;
	protected ObjectTypeService objectTypeService;

	public JCRIndexDataCommentsUtil() {
		super();
		this.jcrUtils = new JcrContentUtils();
		
	}

	public void setObjectTypeService(ObjectTypeService objectTypeService) {
		this.objectTypeService = objectTypeService;
	}
	
	public void setTemplate(JcrTemplate template) {
		this.template = template;
	}
	
	/**
	 * Every identifier is resolved inside one JCR callback before the cache is changed. An
	 * identifier whose node is missing, or whose type lookup throws, is skipped, so only resolved
	 * entries reach the cache.
	 */
	protected void mapGuidsToCache(CommentCache commentCache, List<String> updatedGuids){
		final List<String> guidList = updatedGuids;
		List<CommentEntry> result = this.template.execute(new JcrCallback<List<CommentEntry>>() {
			public List<CommentEntry> doInJcr(Session session) throws RepositoryException {
				List<CommentEntry> result = new ArrayList<CommentEntry>();
				for(String uuid : guidList){
					try{
						Node node = session.getNodeByIdentifier(uuid);						
						// The node's sas:objectType is read as a long, then turned into the type
						// name that cache entries are filed under.
						long nodeType = jcrUtils.getLongProperty(node, "sas:objectType");
						ObjectType objectType = objectTypeService.getTypeById(nodeType);					
						result.add(new CommentEntry(uuid,objectType.getName()));
					}catch(ItemNotFoundException ex){
						// do nothing, if we cant find it just return.
					}catch(Exception ex){
					}
				}
				return result;			
			}
		});
		for(CommentEntry entry : result){
			commentCache.addComment(entry.getObjectTypeName(), entry.getIdentity());
		}
		
	}

}
