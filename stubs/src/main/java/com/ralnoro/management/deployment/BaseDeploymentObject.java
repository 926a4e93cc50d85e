/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Something a deployment is made of: a name, a type, attributes and the objects it refers to. */
public class BaseDeploymentObject extends DeploymentObject {
    private final String _name;
    private final String _type;
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();
    private final List<Object> _associated = new ArrayList<Object>();
    private String _userObject;

    public BaseDeploymentObject(String name, String type) {
        _name = name;
        _type = type;
    }

    public String getName() { return _name; }
    public String getType() { return _type; }
    public void addAttribute(String name, String value) { _attributes.put(name, value); }
    public String getAttribute(String name) { return _attributes.get(name); }
    public Map<String, String> getAttributes() { return _attributes; }
    public List getAssociatedObjects() { return _associated; }
    public void addAssociatedObject(Object o) { _associated.add(o); }
    public String getUserObject() { return _userObject; }
    public void setUserObject(String userObject) { _userObject = userObject; }
}
