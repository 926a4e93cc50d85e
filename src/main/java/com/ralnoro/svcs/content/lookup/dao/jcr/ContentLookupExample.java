package com.ralnoro.svcs.content.lookup.dao.jcr;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.jcr.Credentials;
import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.RepositoryFactory;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.commons.io.IOUtils;

import com.ralnoro.services.user.UserContext;
import com.ralnoro.svcs.authorization.acl.client.AccessControlEntry;
import com.ralnoro.svcs.authorization.acl.client.AccessControlList;
import com.ralnoro.svcs.authorization.acl.client.LocalAclService;
import com.ralnoro.svcs.authorization.client.AuthorizationPrincipal;
import com.ralnoro.svcs.authorization.client.LocalAuthorizationService;
import com.ralnoro.svcs.comments.client.LocalCommentService;
import com.ralnoro.svcs.common.client.dao.omr.LocalUserSessionContextProvider;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ContentException;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.lifecycle.client.CopyNode;
import com.ralnoro.svcs.content.lifecycle.client.CopyOperation;
import com.ralnoro.svcs.content.lifecycle.client.ExportNode;
import com.ralnoro.svcs.content.lifecycle.client.ExportOperation;
import com.ralnoro.svcs.content.lifecycle.dao.jcr.BaseJCRCopyDAO;
import com.ralnoro.svcs.content.lifecycle.spi.ExportResult;
import com.ralnoro.svcs.content.lookup.client.DefaultLookupService;
import com.ralnoro.svcs.content.navigation.client.JcrNavigationService;
import com.ralnoro.svcs.content.objecttype.client.DefaultObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.relationship.client.MemoryRelationshipService;
import com.ralnoro.svcs.content.search.client.ContentSearchObject;
import com.ralnoro.svcs.content.search.retrieval.dao.jcr.BaseJCRIndexDataDAO;
import com.ralnoro.svcs.content.streaming.client.MemoryStreamService;
import com.ralnoro.svcs.content.transport.client.ContentItem;
import com.ralnoro.svcs.content.transport.client.ExportPackage;
import com.ralnoro.svcs.content.transport.client.MemoryExportPackageService;
import com.ralnoro.svcs.identity.client.LocalIdentityInformationService;
import com.ralnoro.svcs.identity.client.User;
import com.ralnoro.svcs.notifications.client.LocalAlertNotificationService;

/**
 * Example of the content lookup doing the host's part: it starts a JCR repository in this JVM
 * (any javax.jcr RepositoryFactory on the class path that takes a repository home and
 * configuration, e.g. Jackrabbit's, with the in-memory repository.xml beside this class),
 * registers the content namespace, stores two content items, and looks one up by its identity
 * through {@link DefaultJCRLookupDAO}; then it exports both into a package through the example
 * type's export DAO ({@link ReportExportDAO}), copies one into another folder and reads the index
 * data of every item of the type.
 */
public class ContentLookupExample {

	/** The parameters of the repository factory: where the repository lives and its configuration. */
	private static final String REPOSITORY_HOME = "org.apache.jackrabbit.repository.home";
	private static final String REPOSITORY_CONF = "org.apache.jackrabbit.repository.conf";

	/** The object type of the example's content item. */
	private static final ObjectType REPORT = new ObjectType(1000L, "Report");

	/**
	 * Starts a repository in the directory with the in-memory configuration, through the first
	 * RepositoryFactory on the class path that makes one; null when there is none. The repository
	 * stops when its last session logs out.
	 */
	public static Repository startRepository(File home) throws Exception {
		// The configuration is copied in on every start. REPLACE_EXISTING lets a rerun over the
		// same home overwrite an earlier copy.
		File conf = new File(home, "repository.xml");
		InputStream in = ContentLookupExample.class.getResourceAsStream("repository.xml");
		try {
			Files.copy(in, conf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(REPOSITORY_HOME, home.getAbsolutePath());
		parameters.put(REPOSITORY_CONF, conf.getAbsolutePath());
		// A JCR RepositoryFactory returns null for parameters it does not understand, so the first
		// factory that accepts them wins.
		for (RepositoryFactory factory : ServiceLoader.load(RepositoryFactory.class)) {
			Repository repository = factory.getRepository(parameters);
			if (repository != null) {
				return repository;
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		// A new temporary directory on each run, so every run starts with an empty repository.
		File home = Files.createTempDirectory("content-repository").toFile();
		Repository repository = startRepository(home);
		if (repository == null) {
			throw new IllegalStateException("No JCR repository factory on the class path (e.g. org.apache.jackrabbit:jackrabbit-core)");
		}
		System.out.println("Repository: " + repository.getDescriptor(Repository.REP_NAME_DESC) + " "
				+ repository.getDescriptor(Repository.REP_VERSION_DESC));

		Credentials credentials = new SimpleCredentials("sasdemo", "".toCharArray());
		// One session stays open while the example runs, so the repository stays up.
		Session session = repository.login(credentials);
		try {
			// The content namespace and one content item under /sascontent.
			session.getWorkspace().getNamespaceRegistry().registerNamespace("sas", "http://www.ralnoro.com/jcr/sas/1.0");
			Node content = session.getRootNode().addNode("sascontent", "nt:unstructured");
			Node report = addReport(content, "Quarterly Sales", "Sales by region and quarter");
			Node churn = addReport(content, "Customer Churn", "Customers lost by month");
			content.addNode("Archive", "nt:unstructured");
			// Unsaved changes are visible only to this session. The DAOs below read through their
			// own JcrTemplate sessions, so the nodes must be saved first.
			session.save();
			System.out.println("Stored " + report.getPath() + " (" + report.getIdentifier() + ") and " + churn.getPath());

			// The DAO, as the Spring context of the content services would wire it.
			DefaultObjectTypeService types = new DefaultObjectTypeService();
			types.register(REPORT);
			DefaultJCRLookupDAO lookup = new DefaultJCRLookupDAO();
			lookup.setObjectTypeService(types);
			lookup.setTemplate(new JcrTemplate(repository, credentials, null));

			// An identity pairs the type id with the node's JCR identifier.
			ContentObjectDescriptor found = lookup.findObject(new ObjectIdentity(REPORT.getId(), report.getIdentifier()));
			ContentObject object = found.getContentObject();
			System.out.println("Found " + object.getObjectTypeName() + " '" + object.getName() + "' at "
					+ ((ContentNode) object).getPath() + ": " + object.getDescription());
			System.out.println("Unknown id: " + lookup.findObject(new ObjectIdentity(REPORT.getId(), "00000000-0000-0000-0000-000000000000")));
			// Only REPORT is registered with this type service, so this prints what the lookup
			// gives for a type it does not know.
			System.out.println("Unknown type: " + lookup.findObject(new ObjectIdentity(1L, report.getIdentifier())));

			transport(repository, credentials, types, lookup, found.getContentObject(),
					lookup.findObject(new ObjectIdentity(REPORT.getId(), churn.getIdentifier())).getContentObject());
		} finally {
			// This is the last open session, so the repository stops here.
			session.logout();
		}
	}

	/** A report under the folder: referenceable, with its creation and modification recorded on the node. */
	private static Node addReport(Node folder, String name, String description) throws Exception {
		Node report = folder.addNode(name, "nt:unstructured");
		// mix:referenceable gives the node the stable identifier that getIdentifier returns and
		// the lookup is queried by.
		report.addMixin("mix:referenceable");
		// mix:created and mix:lastModified make the repository record creation and modification
		// (time and user) on the node when it is saved.
		report.addMixin("mix:created");
		report.addMixin("mix:lastModified");
		// Stored as a long property, here REPORT's id.
		report.setProperty("sas:objectType", REPORT.getId());
		report.setProperty("sas:lastModified", Calendar.getInstance());
		report.setProperty("jcr:description", description);
		return report;
	}

	/**
	 * The content services' part beyond the lookup: exports the two reports into a package (a third object that
	 * the user may not read is refused), copies the first into /sascontent/Archive and reads the index data of
	 * every report.
	 */
	private static void transport(Repository repository, Credentials credentials, DefaultObjectTypeService types,
			DefaultJCRLookupDAO lookup, ContentObject first, ContentObject second) throws Exception {
		// Only works for SimpleCredentials, which main passes in.
		String user = ((SimpleCredentials) credentials).getUserID();
		JcrTemplate template = new JcrTemplate(repository, credentials, null);
		JcrNavigationService navigation = new JcrNavigationService();
		navigation.setTemplate(template);
		navigation.setObjectTypeService(types);
		LocalAclService acls = new LocalAclService();
		LocalAuthorizationService authorization = new LocalAuthorizationService();
		AuthorizationPrincipal owner = new AuthorizationPrincipal(user, AuthorizationPrincipal.PrincipalType.User);
		// Only the two reports get a read grant and an ACL. The hidden node below gets neither,
		// which is why its validation is refused.
		for (ContentObject object : new ContentObject[] { first, second }) {
			authorization.grant(new ObjectIdentity(object), "read");
			List<AccessControlEntry> entries = new ArrayList<AccessControlEntry>();
			entries.add(new AccessControlEntry(new AuthorizationPrincipal("Sales", AuthorizationPrincipal.PrincipalType.Group),
					AccessControlEntry.PermissionValue.GRANTED, AccessControlEntry.PermissionValue.DENIED));
			// The logged-in user owns each ACL.
			acls.createAcl(new ObjectIdentity(object), new AccessControlList(entries, owner, null, false));
		}

		// export
		MemoryExportPackageService packages = new MemoryExportPackageService();
		MemoryStreamService streams = new MemoryStreamService();
		ReportExportDAO export = new ReportExportDAO(REPORT.getName(), lookup);
		export.setTemplate(template);
		export.setNavigationService(navigation);
		export.setAclService(acls);
		export.setAuthorizationService(authorization);
		export.setExportPackageService(packages);
		export.setStreamService(streams);
		ExportPackage exportPackage = packages.createPackage("Reports package");
		ExportOperation operation = new ExportOperation(exportPackage.getId());
		List<ExportNode> nodes = new ArrayList<ExportNode>();
		nodes.add(new ExportNode(first));
		nodes.add(new ExportNode(second));
		// Validation runs before the export and throws ContentException for a node it refuses.
		export.validateContents(nodes, operation);
		ExportResult exported = export.exportObjects(nodes, operation);
		// A null result means the export failed. The cause is taken from the last entry in the
		// operation's log.
		if (exported == null) {
			throw new IllegalStateException("Export failed: " + operation.getLog().get(operation.getLog().size() - 1).getCause());
		}
		System.out.println("Exported " + exported.getExportNodes().size() + " reports into '" + exportPackage.getName() + "':");
		for (ContentItem item : packages.getPackageById(new ObjectIdentity(159L, exportPackage.getId())).getSubpackages().get(0).getContentItems()) {
			// the access controls travel in the item, the transport XML in the stream service
			byte[] data = item.getContent() != null ? item.getContent()
					: IOUtils.toByteArray(streams.getInputStreamContents(new ObjectIdentity(160L, item.getId())).getInputStream());
			// Joins the lines by dropping each line break with the whitespace around it, e.g.
			// "<a>\n  <b/>" prints as "<a><b/>".
			System.out.println("  " + item.getName() + ": " + new String(data, "UTF-8").replaceAll("\\s*\\n\\s*", ""));
		}
		// No node has this id and it has no grants, so validating it is expected to throw.
		ContentNode hidden = new ContentNode();
		hidden.setId("no-such-report");
		hidden.setObjectType(REPORT.getId());
		try {
			export.validateContents(Collections.singletonList(new ExportNode(hidden)), operation);
		} catch (ContentException e) {
			System.out.println("Export of an unreadable object: " + e.getMessage());
		}

		// copy
		BaseJCRCopyDAO copy = new BaseJCRCopyDAO();
		copy.setTemplate(template);
		copy.setNavigationService(navigation);
		copy.setAclService(acls);
		copy.setSessionContextProvider(new LocalUserSessionContextProvider(new UserContext(user, "", null)));
		// The copy keeps the name and goes under Archive, which main created and saved.
		CopyNode copyNode = new CopyNode(first, "/sascontent/Archive/" + first.getName());
		// The copy's target id, path and processing state are read back from copyNode below.
		copy.copyObject(copyNode, new CopyOperation());
		// The copy's ACL is looked up by the report type and the copy's new id.
		AccessControlList copied = acls.getAcl(new ObjectIdentity(REPORT.getId(), copyNode.getTargetId()));
		System.out.println("Copied " + ((ContentNode) first).getPath() + " to " + copyNode.getTargetPath() + " ("
				+ copyNode.getProcessingState() + "), access for " + copied.getAces().size() + " principals, owner "
				+ copied.getOwner().getName());

		// index data
		LocalIdentityInformationService identities = new LocalIdentityInformationService();
		identities.addUser(new User(user, "Demo User"));
		DefaultLookupService lookupService = new DefaultLookupService();
		lookupService.setLookupDAO(lookup);
		BaseJCRIndexDataDAO index = new BaseJCRIndexDataDAO();
		index.setTemplate(template);
		index.setObjectTypeService(types);
		index.setIdentityInformationService(identities);
		index.setCommentService(new LocalCommentService());
		index.setAlertNotificationRetrievalService(new LocalAlertNotificationService());
		index.setRelationshipService(new MemoryRelationshipService());
		index.setLookupService(lookupService);
		List<String> lines = new ArrayList<String>();
		for (ContentSearchObject found : index.getObjects(REPORT.getId(), null, false)) {
			Map<String, Object> a = found.getAttributes();
			lines.add("  " + a.get("saspath") + ": " + a.get("title") + " (" + a.get("description") + "), created "
					+ a.get("creationdate") + " by " + a.get("createdbydisplay") + ", modified " + a.get("modifieddate")
					+ " by " + a.get("lastmodifiedby"));
		}
		// Sorted so the output does not depend on the order in which the index returns items.
		Collections.sort(lines);
		System.out.println("Index data of " + lines.size() + " reports:");
		for (String line : lines) {
			System.out.println(line);
		}
	}
}
