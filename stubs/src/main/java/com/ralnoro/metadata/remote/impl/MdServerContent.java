/* Stand-in for the metadata server: the site configuration that a real server holds, read into the in-memory server when it starts. */
package com.ralnoro.metadata.remote.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.ralnoro.metadata.remote.MdFactoryImpl;

/**
 * Reads the metadata server's content: the file the system property {@value #PROPERTY} names, else
 * the resource {@value #RESOURCE}. It is the server's XML of objects: under the top element, each
 * element is an object of the metadata type it is named after; its attributes are the object's
 * attributes (Id is its id, "repository.object"; an Id starting with "$", or none, gets a new id in
 * the foundation repository), each child element is an association of that name, and the elements
 * inside it are the associated objects, written in full or as a reference ObjRef="id" to an
 * object written elsewhere in the file. Associations are kept as written, and those that the client keeps both
 * ways (AssociationListImpl: Members and Trees, SubTrees and ParentTree, ...) get their other end as well.
 * A RepositoryBase element adds a repository ("A0000000." + its 8 character id).
 */
final class MdServerContent {
    static final String PROPERTY = "com.ralnoro.metadata.content";
    static final String RESOURCE = "/metadata-content.xml";
    private static final Logger LOGGER = Logger.getLogger(MdServerContent.class);

    private final MdServer _server;
    private final Map<String, MdObjectImpl> _byId = new LinkedHashMap<String, MdObjectImpl>();
    private final Map<Element, MdObjectImpl> _objects = new LinkedHashMap<Element, MdObjectImpl>();

    private MdServerContent(MdServer server) {
        _server = server;
    }

    /** Loads the content into the server; without a file named and without the resource, the server stays empty. */
    static void load(MdServer server) {
        String file = System.getProperty(PROPERTY);
        boolean named = file != null && file.length() > 0;
        String source = named ? file : RESOURCE;
        InputStream in = null;
        try {
            in = named ? new FileInputStream(new File(file)) : MdServerContent.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                LOGGER.info("No metadata content " + RESOURCE + ": the metadata server starts empty");
                return;
            }
            Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            int n = new MdServerContent(server).read(top);
            LOGGER.info("The metadata server starts with " + n + " objects of " + source);
        } catch (Exception e) {
            throw new IllegalStateException("The metadata content " + source + " can't be read: " + e.getMessage(), e);
        } finally {
            if (in != null) try { in.close(); } catch (IOException e) { /* read already */ }
        }
    }

    private int read(Element top) throws Exception {
        for (Element e : children(top)) define(e);
        for (Map.Entry<Element, MdObjectImpl> e : _objects.entrySet()) fill(e.getValue(), e.getKey());
        for (MdObjectImpl o : _objects.values()) o.writeBack();
        return _objects.size();
    }

    /** Creates the object of an element and of the objects written in full inside its associations. */
    private void define(Element e) throws Exception {
        if (e.hasAttribute("ObjRef")) return;
        String id = e.getAttribute("Id");
        if ("RepositoryBase".equals(e.getNodeName())) {
            MdObjectImpl repos = _server.addRepository(MdServer.shortRepositoryId(id), e.getAttribute("Name"));
            setAttributes(repos, e);
            return;
        }
        MdObjectImpl o = MdFactoryImpl.newObject(e.getNodeName());
        o.assignId(id.length() == 0 || id.startsWith("$") ? _server.newId(null) : id);
        if (id.length() > 0 && _byId.put(id, o) != null) throw new IllegalArgumentException("Id " + id + " is written twice");
        _objects.put(e, o);
        for (Element assoc : children(e)) for (Element target : children(assoc)) define(target);
    }

    private void fill(MdObjectImpl o, Element e) {
        setAttributes(o, e);
        for (Element assoc : children(e)) {
            for (Element target : children(assoc)) {
                String ref = target.getAttribute("ObjRef");
                MdObjectImpl t = ref.length() == 0 ? _objects.get(target) : _byId.get(ref);
                if (t == null && ref.length() > 0) t = _server.read(ref);
                if (t == null) throw new IllegalArgumentException(e.getNodeName() + " " + o.getName() + ": " + assoc.getNodeName() + " names no object " + ref);
                o.mdList(assoc.getNodeName()).add(t);
            }
        }
    }

    private static void setAttributes(MdObjectImpl o, Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int a = 0; a < attrs.getLength(); a++) {
            Node at = attrs.item(a);
            if (!"Id".equals(at.getNodeName())) o.mdSetAttr(at.getNodeName(), at.getNodeValue());
        }
    }

    private static List<Element> children(Element e) {
        List<Element> out = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) out.add((Element) n);
        }
        return out;
    }
}
