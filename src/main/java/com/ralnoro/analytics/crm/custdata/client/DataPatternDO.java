package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * DataPatternDO is a tree based data model object. Its children are
 * DataPatternDO and/or VarInfoDO objects.
 */
@SuppressWarnings( { "unchecked" })
public class DataPatternDO extends BaseDO {

    /**
     * Comment for <code>serialVersionUID</code>
     *
     */
    private static final long serialVersionUID = 1L;

    // Used to report data items dropped by toDataPatternVO.
    private static Logger logger = Logger.getLogger(DataPatternDO.class);

    private String _id;


    private List<Object> _children = new ArrayList<Object>();
    private DataPatternDO _parent = null;


    private String _name;
    private String _description;
    private List _validSubjects = new ArrayList();

    // true if this DO represents a folder for calculated items, or one of its subfolders
    private boolean _isCalculatedItemFolder = false;
    private Properties _eaProps = new Properties();

    /**
     * DataPatternDO Constructor
     *
     * @param id - identifier for the DataPatternDO object to be created.
     */
    public DataPatternDO(String id) {
        _id = id;
    }

    /**
     * getId get identifer of this object.
     *
     * @return id - this object's identifier
     */
    public String getId() {
        return _id;
    }

    /**
     * setId set identifer for this object.
     *
     * @param id - identifier for the object.
     */
    public void setId(String id) {
        _id = id;
    }

    /**
     * getName get name of this object.
     *
     * @return name - name for the object.
     */
    public String getName() {
        return _name;
    }

    /**
     * setName set name for this object.
     *
     * @param name - name for the object.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * getDescription get description for this object.
     *
     * @return description - description for the object
     */
    public String getDescription() {
        return _description;
    }

    /**
     * setDescription set description for this object.
     *
     * @param desc - description for the object.
     */
    public void setDescription(String desc) {
        _description = desc;
    }

    /**
     * getChildren returns the children of this object.
     *
     * @return list of child DataPatternDO and/or VarInfoDO objects.
     */
    public List getChildren() {
        return _children;
    }

    /**
     * setChildren sets all the children of the objects.
     *
     * @param list - the list is object that replaces all the children.
     */
    public void setChildren(List list) {
        _children = list;
    }

    /**
     * getParent
     *
     * @return the parent of this object, or null if it is the root.
     */
    public DataPatternDO getParent() {
        return _parent;
    }

    /**
     * setParent
     *
     * @param parent the parent of this object.
     */
    public void setParent(DataPatternDO parent) {
        _parent = parent;
    }

    /*
     * getVarInfo will return the param VarInfoDO object based upon passed in varInfoId
     *
     * @param varInfoId - id of VarInfoDO object we want to search for.
     */
    public VarInfoDO getVarInfo(String varInfoId) {
        VarInfoDO rval = null;
        Object child;
        VarInfoDO var;

        // Depth-first search: the first match found, whether a direct VarInfoDO child or inside a
        // nested pattern, wins. Any child that is not a VarInfoDO is cast to DataPatternDO.
        for (Iterator iter = _children.iterator(); iter.hasNext(); ) {
            child = iter.next();

            if (child instanceof VarInfoDO) {
                var = (VarInfoDO) child;

                // varInfoId must not be null, otherwise equals is called on null.
                if (!varInfoId.equals(var.getId())) {
                    continue;
                }

                rval = var;
            } else {
                DataPatternDO childPattern = (DataPatternDO) child;

                var = childPattern.getVarInfo(varInfoId);

                if (var == null) {
                    continue;
                }

                rval = var;
            }

            break;
        }

        return rval;
    }


    /**
    * returns all the valid subjects for this object.
    *
    *@return List - list of subjects for this object.
    */
    public List getValidSubjects() {
        return _validSubjects;
    }


    /**
     * setValidSubjects sets all the valid subjects for this object.
     *
     * @param list - the list of the valid subjects.
     */
    public void setValidSubjects(List list) {
        _validSubjects = list;
    }

    /**
     * toString() returns the name of this object.
     *
     * @return this objects name.
     */
    public String toString() {
        return getName();
    }

    /**
     * equals() tests if this object is equal to the passed in Object.
     *
     * @return true if this object equals object passed in through param
     * @param obj - the object you are checking equality with
     */
    public boolean equals(Object obj) {
        boolean rval = false;

        if (obj instanceof DataPatternDO) {
            // Equality and hashCode use only the ID, so the ID must be non-null and must not
            // change while the object sits in a hash collection.
            rval = ((DataPatternDO) obj).getId() != null && ((DataPatternDO) obj).getId().equals(getId());
        }

        return rval;
    }

    /**
     * hashCode determines and returns the hash code for this class.
     *
     * @return hashcode for the object.
     */
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * isAncestor is a <code>boolean</code> test if the passed-in node is a descendant.
     *
     * @param node - the node you wish to test.
     * @return boolean indicating if param node is one of this node's descendants.
     */
    public boolean isAncestor(DataPatternDO node) {
        boolean rval = false;

        if(_children != null) {

			Object child;
			for (Iterator iter = _children.iterator(); iter.hasNext(); ) {
				child = iter.next();

				if ((child instanceof DataPatternDO) &&
						(child.equals(node) || ((DataPatternDO) child).isAncestor(node))) {
					rval = true;

					break;
				}
			}
		}
        return rval;
    }

    /**
     * Gets the level of this node from the top.
     *
     * Root level is 1.
     *
     * @return this object's 'level'.
     */
    public int getLevel() {
        int level = 1;
        DataPatternDO parent = getParent();

        // Walks the parent links, so a cycle in those links would never end.
        while (parent != null) {
            level++;
            parent = parent.getParent();
        }

        return level;
    }

    /**
     * isCalculatedItemFolder returns a <code>boolean</code> indicating whether this DO represents a folder for calculated items,
     * or one of its subfolders.
     *
     * @return true if this DO represents a folder for calculated items, false otherwise
     */
    public boolean isCalculatedItemFolder() {
        return _isCalculatedItemFolder;
    }

    /**
     * setCalculatedItemFolder sets whether this DO represents a folder for calculated items, or one of its subfolders.
     *
     * @param isCalculatedItemFolder true if the DO represents a folder for calculated items, false otherwise
     */
    public void setCalculatedItemFolder(boolean isCalculatedItemFolder) {
        _isCalculatedItemFolder = isCalculatedItemFolder;
    }

    /**
     * getExtendedAttributes will return the Properties.
     *
     * @return Properties - the properties getting returned.
     */
    public Properties getExtendedAttributes() {
        return _eaProps;
    }

    /**
     * setExtendedAttributes set the desired Properties.
     *
     * @param eaProps
     */
    public void setExtendedAttributes(Properties eaProps) {
        _eaProps = eaProps;
    }

    /**
     * populateItemVOIDMap generates Map of Id to IDs, where the key's and value's for the Map are pieces of data representing
     * VarInfo IDs and paths to those VarInfo objects. Example:
     * <pre>
     * { ID_B : "/DataItems/hierarchy/variables/ZES/Key Code Value Model - US/ID_B",
     *   ID_A : "/DataItems/hierarchy/variables/ZES/Key Code Value Model - US/ID_A" }
     * </pre>
     * <p>The depth of the Map depends upon how deep this DataPatternDO heirarchy was. If this object is the root, every
     * DataItem will be in the Map. If it is a folder under the root, only that folder, and its children, will appear in the Map.</p>
     *
     * @param voidMap the Map to which the values are added. This is expected to be a Map&lt;String, String&gt; object.
     * @param realIdIsKey if set to true, map entries will be keyed by the VarInfo's ID, otherwise they will be keyed by the
     *                    path to that item in the hierarchy.
     */
    public void populateItemVOIDMap(@NonNull Map<String, String> voidMap, boolean realIdIsKey) {
        StringBuilder builder = new StringBuilder(128);
        populateVOIDMapHelper(voidMap, realIdIsKey, builder);
    }

    @SuppressWarnings("null")
    private void populateVOIDMapHelper(@NonNull Map<String, String> voidMap, boolean realIdIsKey, @NonNull StringBuilder path) {
        List<?> children = getChildren();
        if(null == children) {
            return;
        }
        // Each level appends its own name, and the shared builder is truncated back after each
        // child. This gives every leaf a path such as "/Root/Folder/Item" without creating new
        // strings for each level.
        path.append('/').append(getName());
        int resetLength = path.length();
        for(Object child : children) {
            if(child instanceof DataPatternDO) {
                ((DataPatternDO)child).populateVOIDMapHelper(voidMap, realIdIsKey, path);
            } else if(child instanceof VarInfoDO) {
                VarInfoDO vido = (VarInfoDO)child;
                path.append('/').append(vido.getName());
                String key = realIdIsKey ? vido.getId() : path.toString();
                String value = realIdIsKey ? path.toString() : vido.getId();
                voidMap.put(key, value);
            }
            // This restores the path for the next sibling, whether the previous child added one
            // segment or a whole subtree.
            path.setLength(resetLength);
        }
    }

    /**
     *
     * Converts this object and its children to a DataPatternVO.
     *
     * @param parent
     * @param includeMatchingVarTypes
     * @param pathIdBuilder
     * @param filterCharInterval when set to true, this method removes any VarInfoDO items that are of Type Char and Level Interval
     */
    public DataPatternVO toDataPatternVO(DataPatternVO parent, boolean includeMatchingVarTypes,
                                         StringBuilder pathIdBuilder, boolean filterCharInterval) {

        return toDataPatternVO(parent, includeMatchingVarTypes, pathIdBuilder, null, filterCharInterval);
    }

    public DataPatternVO toDataPatternVO(DataPatternVO parent, boolean includeMatchingVarTypes,
                                         StringBuilder pathIdBuilder, String filterOneToOneWithSubject, boolean filterCharInterval) {
    	if(null != pathIdBuilder) {
    		pathIdBuilder.append(getName()).append('/');
    	}
    	// -1 marks that there is no builder to truncate.
    	int resetLength = (null == pathIdBuilder) ? -1 : pathIdBuilder.length();

        DataPatternVO dpVO = new DataPatternVO();

        // Translate the main attributes
        dpVO.id = getId();
        dpVO.name = getName();
        dpVO.description = getDescription();
        dpVO.isCalculatedItemFolder = isCalculatedItemFolder();

        List childrenDOs = getChildren();

        dpVO.children = new ArrayList();

        for (int i = 0; i < childrenDOs.size(); i++) {
            Object obj = childrenDOs.get(i);

            if (obj instanceof VarInfoDO) {
            	if ( filterCharInterval ){
            		// filter out character items with interval measurement
            		VarInfoDO varDO = (VarInfoDO) obj;
					// Only items that are both Interval and Char are dropped.
					if ( "Interval".equals(varDO.getLevel()) && "Char".equals(varDO.getType()) ){
						logger.warn("Data Item: '"+ varDO.getName()+"' is being filtered from the list of items because it is Character/Interval.");
						continue;  // /Interval/Char   incompatible measurement
					}
				}

            	if ( filterOneToOneWithSubject != null ){
            		// check cardinality and only add if its one to one
            		String cardinalityWithSubject = ((VarInfoDO) obj).getCardinalityWithSubject(massageSubject(filterOneToOneWithSubject));

            		// A null or unknown cardinality is treated as not one-to-one and excluded.
            		if ( cardinalityWithSubject == null ||  cardinalityWithSubject.equals("ManyToMany") ||
            			 cardinalityWithSubject.equals("ManyToOne") || cardinalityWithSubject.equals("Unknown")){
            		// skip over not one to one data items
            			continue;
            		}
            	}

                VarInfoVO varInfoVO = ((VarInfoDO) obj).toVarInfoVO(dpVO, includeMatchingVarTypes, pathIdBuilder);
                // These two IDs get a copy of matchingVarTypes with certain types removed; copying
                // avoids changing the set returned by toVarInfoVO.
                if ( varInfoVO.id.equals("package.treatmentScore") ) {
                	varInfoVO.matchingVarTypes = new HashSet<Integer>(varInfoVO.matchingVarTypes);
       				varInfoVO.matchingVarTypes.remove(5);
       				varInfoVO.matchingVarTypes.remove(9);
                }
                if ( varInfoVO.id.equals("package.treatmentRandomScoreFlag") ) {
                	varInfoVO.matchingVarTypes = new HashSet<Integer>(varInfoVO.matchingVarTypes);
       				varInfoVO.matchingVarTypes.remove(5);
       				varInfoVO.matchingVarTypes.remove(7);
                }

				dpVO.children.add(varInfoVO);
            } else if (obj instanceof DataPatternDO) {

                dpVO.children.add(((DataPatternDO) obj).toDataPatternVO(dpVO, includeMatchingVarTypes, pathIdBuilder, filterOneToOneWithSubject, filterCharInterval));
            }

            // This truncates the path back to this folder after every child, so siblings do not
            // add to each other's paths.
            if(null != pathIdBuilder) { pathIdBuilder.setLength(resetLength); }
        }

        if (parent != null) {
            dpVO.parent = parent;
        }

        return dpVO;
    }


}
