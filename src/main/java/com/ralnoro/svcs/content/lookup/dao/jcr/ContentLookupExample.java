package com.ralnoro.svcs.content.lookup.dao.jcr;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import javax.jcr.Credentials;
import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.RepositoryFactory;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ContentObjectDescriptor;
import com.ralnoro.svcs.content.objecttype.client.DefaultObjectTypeService;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

/**
 * Example of the content lookup doing the host's part: it starts a JCR repository in this JVM
 * (any javax.jcr RepositoryFactory on the class path that takes a repository home and
 * configuration, e.g. Jackrabbit's, with the in-memory repository.xml beside this class),
 * registers the content namespace, stores a content item, and looks it up by its identity
 * through {@link DefaultJCRLookupDAO}.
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
		for (RepositoryFactory factory : ServiceLoader.load(RepositoryFactory.class)) {
			Repository repository = factory.getRepository(parameters);
			if (repository != null) {
				return repository;
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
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
			Node report = content.addNode("Quarterly Sales", "nt:unstructured");
			report.addMixin("mix:referenceable");
			report.setProperty("sas:objectType", REPORT.getId());
			report.setProperty("jcr:description", "Sales by region and quarter");
			session.save();
			System.out.println("Stored " + report.getPath() + " (" + report.getIdentifier() + ")");

			// The DAO, as the Spring context of the content services would wire it.
			DefaultObjectTypeService types = new DefaultObjectTypeService();
			types.register(REPORT);
			DefaultJCRLookupDAO lookup = new DefaultJCRLookupDAO();
			lookup.setObjectTypeService(types);
			lookup.setTemplate(new JcrTemplate(repository, credentials, null));

			ContentObjectDescriptor found = lookup.findObject(new ObjectIdentity(REPORT.getId(), report.getIdentifier()));
			ContentObject object = found.getContentObject();
			System.out.println("Found " + object.getObjectTypeName() + " '" + object.getName() + "' at "
					+ ((ContentNode) object).getPath() + ": " + object.getDescription());
			System.out.println("Unknown id: " + lookup.findObject(new ObjectIdentity(REPORT.getId(), "00000000-0000-0000-0000-000000000000")));
			System.out.println("Unknown type: " + lookup.findObject(new ObjectIdentity(1L, report.getIdentifier())));
		} finally {
			session.logout();
		}
	}
}
