/*
 * Builds the index records a search indexer pulls for one object type. getObjects asks findAll for
 * the JCR nodes of that type, limited to those modified since a date when one is given. It then
 * loads by identifier any objects that only gained comments or relationships since that date. Each
 * object becomes a ContentSearchObject whose attribute map uses the field names listed by
 * getFieldMetadataForType. Comment and relationship data come from helper objects that get their
 * services through the @Autowired setters. The comment cache and the user display-name map persist
 * on the instance between calls, and every instance shares the two static date formatters.
 */
package com.ralnoro.svcs.content.search.retrieval.dao.jcr;

import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrCallback;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.lookup.client.LookupService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.content.relationship.client.RelationshipService;
import com.ralnoro.svcs.content.search.client.ContentSearchObject;
import com.ralnoro.svcs.content.search.client.IndexDataAttribute;
import com.ralnoro.svcs.content.search.client.IndexDataType;
import com.ralnoro.svcs.content.search.retrieval.dao.CommentCache;
import com.ralnoro.svcs.content.search.retrieval.dao.CommentEntry;
import com.ralnoro.svcs.content.search.retrieval.dao.util.IndexDataRelationshipUtil;
import com.ralnoro.svcs.content.search.spi.IndexDataSchemaDAO;
import com.ralnoro.svcs.identity.client.IdentityInformationService;
import com.ralnoro.svcs.identity.client.IdentityQueryOptions;
import com.ralnoro.svcs.identity.client.User;
import com.ralnoro.svcs.notifications.client.AlertNotificationRetrievalServiceInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;
import javax.jcr.query.QueryResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BaseJCRIndexDataDAO implements IndexDataSchemaDAO {

	/**
	 * Minutes before the user display-name map is rebuilt: 24 * 60 = 1440, one day, unless
	 * WIP_INDEX_DATA_USER_REFRESH_MINUTES is set.
	 */
	private static final long DEFAULT_USER_TIMEOUT = 24 * 60;

	public BaseJCRIndexDataDAO() {
		// With GMT as the zone, the Z in ISO8601OUTPUT's pattern always prints +0000.
		TimeZone gmttz = TimeZone.getTimeZone("GMT");
		synchronized (ISO8601OUTPUT) {
			ISO8601OUTPUT.setTimeZone(gmttz);
		}

		commentCache = new CommentCache();

		supportTemplate = new JCRIndexDataSupportTemplate();
		commentsUtil = new JCRIndexDataCommentsUtil();
		relationshipUtil = new IndexDataRelationshipUtil();
		contentUtils = new JcrContentUtils();
		userDisplayNameMap = null;
	}

	/**
	 * These formatters are static and SimpleDateFormat is not thread safe, so every use locks the
	 * formatter it calls; every new instance also resets the shared output zone.
	 */
	protected static SimpleDateFormat ISO8601FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
	/**
	 * ISO8601OUTPUT writes the offset as +hhmm for attribute values. ISO8601FORMAT keeps the JVM
	 * default zone and writes +hh:mm, or Z at zero offset, for the xs:dateTime literal in findAll.
	 */
	protected static SimpleDateFormat ISO8601OUTPUT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

	protected JCRIndexDataSupportTemplate supportTemplate;
	protected JCRIndexDataCommentsUtil commentsUtil;
	protected IndexDataRelationshipUtil relationshipUtil;
	protected JcrTemplate template;
	protected JcrContentUtils contentUtils;
	protected ObjectTypeService objectTypeService;
	protected CommentServiceInterface commentService;
	protected RelationshipService relationshipService;
	protected LookupService lookupService;
	protected IdentityInformationService identityService;
	/**
	 * Maps user id to display name. loadUserMap replaces it whole when it is null or older than
	 * the refresh period, and userMapLoad records when it was built.
	 */
	protected Map<String, String> userDisplayNameMap;
	protected Date userMapLoad;
	/**
	 * Read once when the class loads. When set, it is parsed at each expiry check as the refresh
	 * period in minutes.
	 */
	private static final String REFRESH_STRING = System.getProperty("WIP_INDEX_DATA_USER_REFRESH_MINUTES");

	public static final String VALUE_DELIMITER = ";";
	/**
	 * Package-private and replaced by whatever commentsUtil.getCommentCache returns on each
	 * getObjects call that has a date, so its state carries over from one call to the next.
	 */
	CommentCache commentCache;

	@Autowired
	public void setIdentityInformationService(IdentityInformationService identityInformationService) {
		this.identityService = identityInformationService;
	}

	@Autowired
	public void setObjectTypeService(ObjectTypeService objectTypeService) {
		this.objectTypeService = objectTypeService;
		// commentsUtil needs this service in mapGuidsToCache to turn a node's numeric type into
		// the type name the comment cache is keyed by.
		this.commentsUtil.setObjectTypeService(objectTypeService);
	}

	@Autowired
	public void setAlertNotificationRetrievalService(AlertNotificationRetrievalServiceInterface notificationRetrievalService) {
		this.commentsUtil.setAlertNotificationRetrievalService(notificationRetrievalService);
	}

	@Autowired
	public void setTemplate(JcrTemplate template) {
		this.template = template;
		// commentsUtil runs its own JCR callbacks through the same template as this DAO.
		this.commentsUtil.setTemplate(template);
	}

	@Autowired
	public void setCommentService(CommentServiceInterface commentService) {
		this.commentService = commentService;
		this.commentsUtil.setCommentService(commentService);
	}

	@Autowired
	public void setRelationshipService(RelationshipService relationshipService) {
		this.relationshipUtil.setRelationshipService(relationshipService);
	}

	@Autowired
	public void setLookupService(LookupService lookupService) {
		this.relationshipUtil.setLookupService(lookupService);
	}

	public JcrTemplate getTemplate() {
		return this.template;
	}

	/**
	 * The method first gathers extra object ids from recent comments and relationship changes,
	 * then takes findAll's nodes and adds the extra objects that findAll did not return. It then
	 * builds one search object per content object, and finally merges comment and relationship
	 * attributes into each one.
	 */
	@Override
	public Set<ContentSearchObject> getObjects(final long objectType, final Date modifiedSince, boolean doBrowse) {
		List<String> guidList = new ArrayList<String>();

		ObjectType theType = objectTypeService.getTypeById(objectType);

		// With no date, findAll returns every object of the type, so no extra ids are gathered.
		if (modifiedSince != null) {
			// The previous cache and the date go in and the returned cache replaces the field;
			// only entries filed under this type's name add ids here.
			commentCache = commentsUtil.getCommentCache(commentCache, modifiedSince);
			List<CommentEntry> entries = commentCache.getCommentsOfType(theType.getName());
			for (CommentEntry entry : entries) {
				guidList.add(entry.getIdentity());
			}
			// Only the keys, the ids of objects whose relationships changed, are used here.
			// Relationship values for the final set are fetched again later through
			// getRelationshipData.
			Map<String, Map<String, String>> relationshipMap = relationshipUtil.getRelationshipUpdates(modifiedSince,
					theType.getName());
			for (String ident : relationshipMap.keySet()) {
				guidList.add(ident);
			}
		}
		List<ContentObject> objectList = this.findAll(objectType, modifiedSince);
		// gotGuids is a plain list, so each contains check below scans every fetched id.
		List<String> gotGuids = new ArrayList<String>(objectList.size());
		for (ContentObject nextObject : objectList) {
			gotGuids.add(nextObject.getId());
		}
		// objects with new comments or relationships that were not modified themselves are loaded by id
		for (final String nextguid : guidList) {
			if (!gotGuids.contains(nextguid)) {
				// Copied into final locals so the anonymous JcrCallback can capture them.
				final long objectTypeId = theType.getId();
				final String objectTypeName = theType.getName();
				final String uuid = nextguid;
				ContentNode result = getTemplate().execute(new JcrCallback<ContentNode>() {
					public ContentNode doInJcr(Session session) throws RepositoryException {
						ContentNode result = new ContentNode();
						try {
							// A missing node yields null, which is not added to objectList.
							Node node = session.getNodeByIdentifier(uuid);
							// The node is populated with the requested type's id and name.
							contentUtils.populateContentNodeFromJCRNode(result, node, objectTypeId, objectTypeName);
						} catch (ItemNotFoundException ex) {
							// do nothing, if we cant find it just return.
							return null;
						} catch (Exception ex) {
							// Any other failure is wrapped in an unchecked exception with the
							// original as its cause, which ends the whole getObjects call.
							throw new RuntimeException(ex.getMessage(), ex);
						}
						return result;
					}
				});
				if (result != null) {
					objectList.add(result);
				}
			}
		}
		// guidList is reused: it is emptied, then refilled with the ids of the built search
		// objects, and those ids are what comments are fetched for.
		guidList.clear();
		List<ObjectIdentity> identityList = new ArrayList<ObjectIdentity>(objectList.size());

		Set<ContentSearchObject> result = new java.util.HashSet<ContentSearchObject>();
		// The user map is loaded only when there is something to build, and it must be loaded
		// before makeSearchObjectFromContentObject, which reads display names from it.
		if (objectList != null && objectList.size() > 0) {

			loadUserMap();
			for (ContentObject cob : objectList) {
				identityList.add(new ObjectIdentity(cob));
				ContentSearchObject cso = this.makeSearchObjectFromContentObject(cob);
				result.add(cso);
				guidList.add(cso.getObjectIdentity().getId());
			}
		}
		// Stays an empty list when there are no ids, so the comment service is not called.
		List<Comment> commentList = new ArrayList<Comment>();
		if (guidList.size() > 0) {
			commentList = commentsUtil.getAllComments(guidList);
		}

		// The outer map is keyed by object id; each inner map holds attribute names and values for
		// that object.
		Map<String, Map<String, String>> relationshipMap = relationshipUtil.getRelationshipData(identityList);

		for (ContentSearchObject nextObject : result) {
			Map<String, Object> attributes = nextObject.getAttributes();

			// sasid holds cob.getId(), as set in makeSearchObjectFromContentObject.
			String guid = (String) attributes.get("sasid");
			if (guid != null) {
				// Every object gets the same full comment list together with its own attribute
				// map.
				commentsUtil.addComments(commentList, attributes);
			}
			Map<String, String> relationships = relationshipMap.get(guid);
			if (relationships != null) {
				// putAll replaces the value of any attribute whose key matches a relationship key.
				attributes.putAll(relationships);
			}
		}

		return result;
	}

	/**
	 * All values except nulls from the content object are stored as strings. A type of 7 is stored
	 * as "7", and each date is stored twice, as GMT ISO text and as epoch milliseconds. The
	 * optional keys description, createdbydisplay, lastmodifiedbydisplay and saspath are left out
	 * rather than stored blank. loadUserMap must have run first.
	 */
	private ContentSearchObject makeSearchObjectFromContentObject(ContentObject cob) {
		ContentSearchObject result = null;

		ObjectIdentity identity = new ObjectIdentity(cob);
		Map<String, Object> attributeMap = new HashMap<String, Object>();
		attributeMap.put("objecttype", "" + cob.getObjectType());
		attributeMap.put("sasid", cob.getId());
		attributeMap.put("guid", cob.getId());
		// auth joins id and type with a slash, so id abc of type 7 gives "abc/7". authtype is
		// always "1".
		attributeMap.put("auth", cob.getId() + "/" + cob.getObjectType());
		attributeMap.put("authtype", "1");
		attributeMap.put("title", cob.getName());
		if (cob.getDescription() != null && cob.getDescription().length() > 0) {
			attributeMap.put("description", cob.getDescription());
		}

		attributeMap.put("sastype", cob.getObjectTypeName());
		synchronized (ISO8601OUTPUT) {
			attributeMap.put("creationdate", ISO8601OUTPUT.format(cob.getCreationDate()));
			attributeMap.put("modifieddate", ISO8601OUTPUT.format(cob.getModifiedDate()));
		}
		// Epoch milliseconds as a decimal string; a date one second after the epoch gives "1000".
		attributeMap.put("creationdatelong", "" + cob.getCreationDate().getTime());
		attributeMap.put("modifieddatelong", "" + cob.getModifiedDate().getTime());

		attributeMap.put("createdby", cob.getCreatedBy());
		// An id missing from the user map yields null, so createdbydisplay is omitted.
		String createdByDisplay = getUserDisplayName(cob.getCreatedBy());
		if (createdByDisplay != null && createdByDisplay.length() > 0) {
			attributeMap.put("createdbydisplay", createdByDisplay);
		}

		attributeMap.put("lastmodifiedby", cob.getModifiedBy());
		String modifiedByDisplay = getUserDisplayName(cob.getModifiedBy());
		if (modifiedByDisplay != null && modifiedByDisplay.length() > 0) {
			attributeMap.put("lastmodifiedbydisplay", modifiedByDisplay);
		}

		// Only ContentNode values carry a path, and saspath is set only when that path is
		// non-empty.
		if (cob instanceof ContentNode) {
			String path = ((ContentNode) cob).getPath();
			if (path != null && path.length() > 0) {
				attributeMap.put("saspath", path);
			}
		}

		result = new ContentSearchObject(identity, attributeMap);
		return result;
	}

	public List<ContentObject> findAll(long objectType, Date modifiedSince) {
		List<ContentObject> result = new ArrayList<ContentObject>();
		StringBuilder sb = new StringBuilder();

		synchronized (ISO8601FORMAT) {
			sb.append("/jcr:root/sascontent//*[@sas:objectType='" + objectType + (modifiedSince == null ? "'" : ("' and "
					+ "sas:lastModified >= xs:dateTime('" + ISO8601FORMAT.format(modifiedSince) + "')")) + "]");
		}
		final String statement = sb.toString();

		// The type is looked up once, outside the callback, so every node gets the same id and
		// name.
		ObjectType fullType = this.objectTypeService.getTypeById(objectType);
		final String objectTypeName = fullType.getName();
		final long objectTypeId = objectType;
		result = getTemplate().execute(new JcrCallback<List<ContentObject>>() {
			public List<ContentObject> doInJcr(Session session) throws RepositoryException {
				String lang = "xpath";
				List<ContentObject> result = new ArrayList<ContentObject>();

				QueryManager manager = session.getWorkspace().getQueryManager();
				Query query = manager.createQuery(statement, lang);
				QueryResult qresult = query.execute();
				try {
					NodeIterator nit = qresult.getNodes();
					while (nit.hasNext()) {
						Node node = nit.nextNode();
						ContentNode nextPackage = new ContentNode();
						contentUtils.populateContentNodeFromJCRNode(nextPackage, node, objectTypeId, objectTypeName);
						result.add(nextPackage);
					}
				} catch (Exception ex) {
					// A failure while reading any node discards the partial list and is rethrown
					// unchecked.
					throw new RuntimeException(ex.getMessage(), ex);
				}
				return result;

			}
		});
		return result;
	}

	/**
	 * Puts the delimiter before every value but the first, so "a" then "b" gives "a;b". The check
	 * is on length, so after an empty first value the next one gets no delimiter.
	 */
	public void addToStringBuilder(StringBuilder sb, String string) {
		if (sb.length() > 0) {
			sb.append(VALUE_DELIMITER);
		}
		sb.append(string);
	}

	/**
	 * HashMap.get returns null for an unknown id; the map must already be loaded.
	 */
	private String getUserDisplayName(String userid) {
		String displayName = userDisplayNameMap.get(userid);
		return displayName;
	}

	/**
	 * Fetches all users with a descriptor-based query and builds a new map rather than clearing
	 * the old one. When two users share an id, the later display name wins.
	 */
	private void loadUserMap() {
		if (userDisplayNameMap == null || isUserMapExpired()) {
			IdentityQueryOptions queryOpts = new IdentityQueryOptions();
			queryOpts.setDescriptorBased(true);
			List<User> userSet = identityService.getAllUsers(queryOpts).getResultList();
			userMapLoad = new Date();
			// A capacity of twice the user count keeps the map under the default 0.75 load factor,
			// so filling it does not resize.
			userDisplayNameMap = new HashMap<String, String>(userSet.size() * 2);
			for (User user : userSet) {
				userDisplayNameMap.put(user.getId(), user.getDisplayName());
			}
		}

	}

	/**
	 * Elapsed time is truncated to whole minutes and must exceed the period strictly. Loaded 90
	 * minutes ago with the default 1440, it is not expired; with the property set to 60, it is. A
	 * map 1440.9 minutes old truncates to 1440 and is still fresh.
	 */
	private boolean isUserMapExpired() {
		if (userMapLoad == null) {
			return true;
		}
		Date now = new Date();
		long diff = now.getTime() - userMapLoad.getTime();
		long diffMinutes = diff / (60 * 1000);
		long refreshTime = DEFAULT_USER_TIMEOUT;
		if (REFRESH_STRING != null) {
			// Text that is not a whole number makes Long.valueOf throw NumberFormatException,
			// which propagates out of getObjects.
			refreshTime = Long.valueOf(REFRESH_STRING);
		}
		if (diffMinutes > refreshTime) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the same list for every type value. The names match the keys written by
	 * makeSearchObjectFromContentObject and getObjects, plus the comment, keyword and relationship
	 * fields.
	 */
	@Override
	public final List<IndexDataAttribute> getFieldMetadataForType(long type) {
		List<IndexDataAttribute> result = new ArrayList<IndexDataAttribute>();

		result.add(new IndexDataAttribute("auth", false, IndexDataType.STRING, "Authentication Id"));
		result.add(new IndexDataAttribute("authtype", false, IndexDataType.STRING, "Authentication Type"));
		result.add(new IndexDataAttribute("commentssubject", false, IndexDataType.STRINGLIST, "Comment Subject"));
		result.add(new IndexDataAttribute("commentscontent", false, IndexDataType.STRINGLIST, "Comment Content"));
		result.add(new IndexDataAttribute("createdby", true, IndexDataType.STRING, "Created By"));
		result.add(new IndexDataAttribute("createdbydisplay", true, IndexDataType.STRING, "Created By Display"));
		result.add(new IndexDataAttribute("creationdate", false, IndexDataType.STRING, "Creation Date"));
		result.add(new IndexDataAttribute("creationdatelong", false, IndexDataType.NUMERIC, "Creation Date Long"));
		result.add(new IndexDataAttribute("description", false, IndexDataType.STRING, "Description"));
		result.add(new IndexDataAttribute("guid", false, IndexDataType.STRING, "Guid"));
		result.add(new IndexDataAttribute("sasid", false, IndexDataType.STRING, "SAS Object Id"));

		result.add(new IndexDataAttribute("keywords", false, IndexDataType.STRINGLIST, "Keywords"));
		result.add(new IndexDataAttribute("lastmodifiedby", true, IndexDataType.STRING, "Last Modified By"));
		result.add(new IndexDataAttribute("lastmodifiedbydisplay", true, IndexDataType.STRING, "Last Modified By Display"));
		result.add(new IndexDataAttribute("modifieddate", false, IndexDataType.STRING, "Modified Date"));
		result.add(new IndexDataAttribute("modifieddatelong", false, IndexDataType.NUMERIC, "Modified Date Long"));
		result.add(new IndexDataAttribute("title", false, IndexDataType.STRING, "Title"));
		result.add(new IndexDataAttribute("objecttype", false, IndexDataType.NUMERIC, "Object Type"));
		result.add(new IndexDataAttribute("sastype", true, IndexDataType.STRING, "SAS Type"));
		result.add(new IndexDataAttribute("saspath", false, IndexDataType.STRING, "SAS Path"));
		result.add(new IndexDataAttribute("relationship.parent.name", false, IndexDataType.STRING, "Parent Relationships"));
		result.add(new IndexDataAttribute("relationship.parent.id", false, IndexDataType.STRING, "Parent Ids"));
		result.add(new IndexDataAttribute("relationship.child.name", false, IndexDataType.STRING, "Child Relationships"));
		result.add(new IndexDataAttribute("relationship.child.id", false, IndexDataType.STRING, "Child Ids"));
		result.add(new IndexDataAttribute("relationship.depends.name", false, IndexDataType.STRING, "Depends Relationships"));
		result.add(new IndexDataAttribute("relationship.depends.id", false, IndexDataType.STRING, "Depends Ids"));
		result.add(new IndexDataAttribute("relationship.depended.name", false, IndexDataType.STRING, "Dependent Relationships"));
		result.add(new IndexDataAttribute("relationship.depended.id", false, IndexDataType.STRING, "Dependent Ids"));
		result.add(new IndexDataAttribute("relationship.includes.name", false, IndexDataType.STRING, "Includes Relationships"));
		result.add(new IndexDataAttribute("relationship.includes.id", false, IndexDataType.STRING, "Includes Ids"));
		result.add(new IndexDataAttribute("relationsip.included.name", false, IndexDataType.STRING, "Included relationships"));
		result.add(new IndexDataAttribute("relationship.included.id", false, IndexDataType.STRING, "Included Ids"));
		result.add(new IndexDataAttribute("relationship.associated.name", false, IndexDataType.STRING, "Associated Relationships"));
		result.add(new IndexDataAttribute("relationship.associated.id", false, IndexDataType.STRING, "Associated Ids"));
		result.add(new IndexDataAttribute("relationship.equivalent.name", false, IndexDataType.STRING, "Equivalent relationships"));
		result.add(new IndexDataAttribute("relationship.equivalent.id", false, IndexDataType.STRING, "Equivalent Ids"));
		result.add(new IndexDataAttribute("relationship.synonymous.name", false, IndexDataType.STRING, "Synonymous relationships"));
		result.add(new IndexDataAttribute("relationship.synonymous.id", false, IndexDataType.STRING, "Synonymous Ids"));

		return result;
	}
}
