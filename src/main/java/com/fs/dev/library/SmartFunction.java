/*
 * Reads key/value settings from an XML source and flattens the child beans of an EntityBean into
 * lists and maps. Each getXMLProperties call picks the source. A stream set through setXMLStream
 * comes first, then the config file under the configured directory, then XMLProperties.getInstance
 * on the bare file name; getMapProperties and getProperties both read through it. The create
 * methods walk entity.elements(), can keep only children whose group fields match a group id, and
 * collect chosen fields into containers. The container class can be named per call or through the
 * default class-name setters, and otherwise falls back to ArrayList, TreeMap or LinkedHashMap.
 * Further helpers fill entities through TheTransportor, pick random file names, build short hex
 * codes, bump version strings and test AND/OR conditions on lists.
 */
package com.fs.dev.library;

import com.fs.bean.EntityBean;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.XMLProperties;
import com.fs.dev.Console;
import com.fs.dev.version.VersionAdapter;
import com.fs.interfaces.RelatableInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.dom4j.Element;
import org.dom4j.Node;

/**
 * The class SmartFunction is a library of helpers to read configuration values from an XML file
 * (by default <em>function_config.xml</em>) and to build lists and maps from the elements of an entity bean.<br>
 * 
 * <code>
 * public class FunctionSmart extends SmartFunction {
 *     ...
 * }
 * </code>
 * 
 * The configuration file is looked up in the configured directory, which for web applications
 * can be set to <em>WEB-INF/classes/META-INF</em> by {@link #setDirectoryFrom}.
 * When no directory is configured, the file is loaded through <code>XMLProperties.getInstance</code>.
 * An XML stream set by {@link #setXMLStream} is used instead of the file.<br>
 * 
 * @version $Revision: TSO-20111019-104959 $
 */
@SuppressWarnings("all")
public class SmartFunction extends VersionAdapter implements Serializable {

    ////////////////////////////////////////////////////////////////////////////////
    // STATIC VARIABLES
    ////////////////////////////////////////////////////////////////////////////////
    public static final String SMART_CONFIG_FILE = "function_config.xml";
    
    /**
     * Shared by all instances and used only by getRunning; getRandomFile draws from the
     * per-instance ran field instead.
     */
    private static final Random random = new Random();

    ////////////////////////////////////////////////////////////////////////////////
    // CLASS MEMBERS
    ////////////////////////////////////////////////////////////////////////////////
    private String progid = "";

    /**
     * Becomes the FsSection of the GlobalBean that getEntities builds when no global is available;
     * progid likewise becomes its FsProg.
     */
    private String section = "";

    /**
     * Used by the two-argument getEntities; only the GlobalBean constructor and setGlobal assign
     * it, so with the other constructors it stays null and getEntities builds its own GlobalBean.
     */
    protected GlobalBean global = null;
    
    /**
     * Joined to directory in getXMLProperties, or handed alone to XMLProperties.getInstance when
     * directory is null or empty.
     */
    private String configfile = SMART_CONFIG_FILE;

    /**
     * Null or empty means no directory; getXMLProperties appends a missing trailing
     * File.separator, so "/app/conf" and "/app/conf/" load the same file.
     */
    private String directory = null;

    /**
     * Charset passed to XMLProperties for the file paths only; a stream source is read without it.
     */
    private String encoding = "TIS-620";

    /**
     * When non-null this stream is the XML source for every read, ahead of directory and
     * configfile.
     */
    private InputStream xmlStream = null;

    /**
     * Class name for flat result maps; null or blank gives a TreeMap, so keys come back sorted.
     */
    private String defaultMapInstanceClassName = null;

    /**
     * Class name for outer maps of createMapAsLists and createMapLists; null or blank gives a
     * LinkedHashMap that keeps insertion order.
     */
    private String defaultMapListInstanceClassName = null;

    /**
     * Class name for result lists of createListEntities and createEntitiesAsList; null or blank
     * gives an ArrayList.
     */
    private String defaultListInstanceClassName = null;

    /**
     * Joins multiple value fields in createMapEntities, createMapEntries and createMapLists;
     * createMapAsLists takes its own delimiter argument instead.
     */
    private String delimiter = " ";

    /**
     * Per-instance generator used only by getRandomFile.
     */
    private java.util.Random ran = new java.util.Random();

    ////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////
    public SmartFunction() {
    }

    /**
     * Hands the bean to the parent adapter and also keeps it in the global field that getEntities
     * reads.
     */
    public SmartFunction(GlobalBean global) {
        super(global);
        
        this.global = global;
    }

    /**
     * Leaves global null, so getEntities makes its own GlobalBean unless setGlobal is called
     * later.
     */
    public SmartFunction(RelatableInterface parent) {
        super(parent);
    }

    /**
     * Section set here feeds the GlobalBean that getEntities creates.
     */
    public SmartFunction(RelatableInterface parent, String section) {
        super(parent);
        this.section = section;
    }

    public SmartFunction(String section) {
        this.section = section;
    }

    /**
     * Both values end up as section and program id of the GlobalBean built by getEntities.
     */
    public SmartFunction(String section, String progid) {
        this.section = section;
        this.progid = progid;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // TEST UNIT
    ////////////////////////////////////////////////////////////////////////////////
    public static void main(String[] args) {
        // Reads an inline document through the stream path; with excludeEmptyKey true the three
        // rows map symbol to desc, and the default TreeMap prints them sorted as {BBL=100,
        // SCB=300, TMB=200}.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("<root>");
            sb.append("<row><symbol>BBL</symbol><desc>100</desc></row>");
            sb.append("<row><symbol>TMB</symbol><desc>200</desc></row>");
            sb.append("<row><symbol>SCB</symbol><desc>300</desc></row>");
            sb.append("</root>");

            SmartFunction fn = new SmartFunction();
            fn.setXMLStream(sb.toString());
            Map map = fn.getMapProperties("/root/row", "symbol", "desc", true);
            Console.out.println(map);
        } catch (Exception ex) {
            Console.out.print(ex);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // CLASS METHOD
    ////////////////////////////////////////////////////////////////////////////////
    public List createEntitiesAsList(EntityBean entity, String groupId, String groupName) throws Exception {
        // Null fields makes each row the collection of all the child's data values.
        return createEntitiesAsList(entity, groupId, groupName, null);
    }

    /**
     * Builds one element per qualifying child: a list of the fields' string values in array order,
     * or with null fields the child's data-map values. A child qualifies when groupId or groupName
     * is null, or when its groupName field equals groupId. Null entity gives an empty list, and
     * null children are skipped.
     */
    public List createEntitiesAsList(EntityBean entity, String groupId, String groupName, final String[] fields) throws Exception {
        List result = createListInstance();
        
        if (entity == null) {
            return result;
        }
        
        // The loop test also copes with a null enumeration; each element is cast to EntityBean.
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                // Preserved-XML is turned off while values are read and turned back on afterwards,
                // for every non-null child whether or not it qualifies.
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupId != null && groupName != null) {
                    String type = e.getString(groupName);
                    valid = groupId.equals(type);
                }
                
                if (valid) {
                    if (fields != null) {
                        List list = new ArrayList();
                        for (int i = 0; i < fields.length; i++) {
                            list.add(e.getString(fields[i]));
                        }
                        
                        result.add(list);
                    } else {
                        Map dat = e.datas();
                        if (dat != null) {
                            // The values() collection is added as one element rather than value by
                            // value, so each row is itself a collection.
                            result.add(dat.values());
                        }
                    }
                }
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    public List createListEntities(EntityBean entity, String groupId, String groupName) throws Exception {
        return createListEntities(entity, groupId, groupName, null);
    }

    public List createListEntities(EntityBean entity, String groupId, String groupName, final String[] fields) throws Exception {
        // Uses the configured default list class name, which may be null and then yields an
        // ArrayList.
        return createListEntities(entity, groupId, groupName, fields, getDefaultListInstanceClassName());
    }

    /**
     * Like createEntitiesAsList, but each qualifying child becomes a HashMap from field name to
     * its string value, or the child bean itself when fields is null, and the result container
     * comes from className. With fields {symbol, desc} a row becomes {symbol=BBL, desc=100}.
     */
    public List createListEntities(EntityBean entity, String groupId, String groupName, final String[] fields, String className) throws Exception {
        List result = createListInstance(className);
        
        if (entity == null) {
            return result;
        }
        
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupId != null && groupName != null) {
                    String type = e.getString(groupName);
                    valid = groupId.equals(type);
                }
                
                if (valid) {
                    if (fields != null) {
                        Map map = new HashMap();
                        for (int i = 0; i < fields.length; i++) {
                            map.put(fields[i], e.getString(fields[i]));
                        }
                        
                        result.add(map);
                    } else {
                        result.add(e);
                    }
                }
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    public List createListInstance() {
        return createListInstance(getDefaultListInstanceClassName());
    }

    /**
     * Instantiates className through its no-argument constructor. A name that fails to load, to
     * construct or to cast to List is printed and replaced by an ArrayList, so a bad name does not
     * reach the caller as an exception.
     */
    public List createListInstance(String className) {
        if (className != null && className.trim().length() > 0) {
            try {
                return (List) Class.forName(className).newInstance();
            } catch (Exception ex) {
                Console.out.print(ex);
            }
        }
        return new ArrayList();
    }

    public Map createMapAsLists(EntityBean entity, String keyName, String[] fields) throws Exception {
        // No group filter: every non-null child with a non-null key is collected.
        return createMapAsLists(entity, null, null, keyName, fields);
    }

    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName) throws Exception {
        // using all data fields
        return createMapAsLists(entity, groupId, groupNames, keyName, null);
    }

    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] fields) throws Exception {
        // No delimiter, so each field value becomes its own list element.
        return createMapAsLists(entity, groupId, groupNames, keyName, fields, null);
    }

    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] fields, String delimiter) throws Exception {
        return createMapAsLists(entity, groupId, groupNames, keyName, fields, delimiter, getDefaultMapListInstanceClassName());
    }

    /**
     * Maps the keyName value of each qualifying child to a list. The list holds the fields' string
     * values, or all data values when fields is null, either as separate elements or, with a
     * non-null delimiter, joined into one string as its single element. A later child with the
     * same key replaces the earlier list, and a child whose key is null is left out.
     */
    public Map createMapAsLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] fields, String delimiter, String className) throws Exception {
        Map result = createMapListInstance(className);
        
        if (entity == null) {
            return result;
        }
        
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupNames != null) {
                    // Group values are appended with no separator, so group fields {type, sub}
                    // holding "X" and "1" give "X1", which is what groupId must equal; a null
                    // groupId keeps every child.
                    StringBuilder type = new StringBuilder();
                    for (String groupName : groupNames) {
                        if (groupName != null) {
                            type.append(e.getString(groupName));
                        }
                    }
                    
                    if (groupId != null) {
                        valid = groupId.equals(type.toString());
                    }
                }
                
                if (valid) {
                    if (fields != null) {
                        List list = new ArrayList();
                        
                        // With delimiter "," and fields {symbol, desc} the list is ["BBL,100"];
                        // with a null delimiter it is ["BBL", "100"].
                        if (delimiter != null) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < fields.length; i++) {
                                if (sb.length() > 0) {
                                    sb.append(delimiter);
                                }
                                sb.append(e.getString(fields[i]));
                            }
                            list.add(sb.toString());
                        } else {
                            for (int i = 0; i < fields.length; i++) {
                                list.add(e.getString(fields[i]));
                            }
                        }
                        
                        // The key is read only after the list is built, and a null key drops that
                        // list.
                        String key = e.getString(keyName);
                        if (key != null) {
                            result.put(key, list);
                        }
                    } else {
                        List list = new ArrayList();
                        Map dat = e.datas();
                        if (dat != null) {
                            if (delimiter != null) {
                                StringBuilder sb = new StringBuilder();
                                // Data values are joined in the iteration order of the child's
                                // data map.
                                for (Iterator it = dat.values().iterator(); it.hasNext();) {
                                    if (sb.length() > 0) {
                                        sb.append(delimiter);
                                    }
                                    sb.append(it.next());
                                }
                                list.add(sb.toString());
                            } else {
                                for (Iterator it = dat.values().iterator(); it.hasNext();) {
                                    list.add(it.next());
                                }
                            }
                        }
                        
                        String key = e.getString(keyName);
                        if (key != null) {
                            result.put(key, list);
                        }
                    }
                }
                
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    public Map createMapEntities(EntityBean entity, String keyName, String valueName) throws Exception {
        // Passes null group id and group name, so no child is filtered out.
        return createMapEntities(entity, null, null, keyName, valueName);
    }

    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName, String valueName) throws Exception {
        return createMapEntities(entity, groupId, groupName, keyName, valueName, getDefaultMapInstanceClassName());
    }

    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName, String valueName, String className) throws Exception {
        // Wraps the single value name in a one-element array for the general overload.
        return createMapEntities(entity, groupId, groupName, keyName, new String[] { valueName }, className);
    }

    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName, String[] valueNames) throws Exception {
        return createMapEntities(entity, groupId, groupName, keyName, valueNames, getDefaultMapInstanceClassName());
    }

    /**
     * Builds a flat map from each qualifying child's keyName value to its valueNames values joined
     * by getDelimiter(). A repeated key keeps the last child's value, and rows with a null key or
     * an empty joined value are left out. The default TreeMap returns keys sorted unless className
     * names another map.
     */
    public Map createMapEntities(EntityBean entity, String groupId, String groupName, String keyName, String[] valueNames, String className) throws Exception {
        Map result = createMapInstance(className);
        
        if (entity == null) {
            return result;
        }
        
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupId != null && groupName != null) {
                    String type = e.getString(groupName);
                    valid = groupId.equals(type);
                }
                
                if (valid) {
                    String key = e.getString(keyName);
                    
                    // A delimiter is added only once the buffer already holds text. With the
                    // default space, values "BBL" and "100" give "BBL 100", while "" and "100"
                    // give "100" with no leading space.
                    StringBuilder vbuf = new StringBuilder();
                    for (String valueName : valueNames) {
                        if (vbuf.length() > 0) {
                            vbuf.append(getDelimiter());
                        }
                        vbuf.append(e.getString(valueName));
                    }
                    
                    if (key != null && vbuf.length() > 0) {
                        result.put(key, vbuf.toString());
                    }
                }
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    public Map createMapEntities(EntityBean entity, String keyName, String[] valueNames) throws Exception {
        // Same as the five-argument overload with no group filter.
        return createMapEntities(entity, null, null, keyName, valueNames);
    }

    public Map createMapEntries(EntityBean entity, String groupName, String keyName, String valueName) throws Exception {
        // Null group id keeps every group, so the result holds one inner map per distinct group
        // value.
        return createMapEntries(entity, null, groupName, keyName, valueName);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName, String valueName) throws Exception {
        // Wraps the single group name in an array; the group value is then just that field's
        // value.
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueName);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName, String valueName, String className) throws Exception {
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueName, className);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName, String[] valueNames) throws Exception {
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueNames);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String groupName, String keyName, String[] valueNames, String className) throws Exception {
        return createMapEntries(entity, groupId, new String[] { groupName }, keyName, valueNames, className);
    }

    public Map createMapEntries(EntityBean entity, String groupName, String keyName, String[] valueNames) throws Exception {
        return createMapEntries(entity, null, groupName, keyName, valueNames);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName, String valueName) throws Exception {
        return createMapEntries(entity, groupId, groupNames, keyName, valueName, getDefaultMapInstanceClassName());
    }

    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName, String valueName, String className) throws Exception {
        return createMapEntries(entity, groupId, groupNames, keyName, new String[] { valueName }, className);
    }

    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] valueNames) throws Exception {
        return createMapEntries(entity, groupId, groupNames, keyName, valueNames, getDefaultMapInstanceClassName());
    }

    /**
     * Builds a two-level map: the outer key is the concatenated group field values and the inner
     * map goes from keyName to the joined valueNames. Collecting sits inside the groupNames check,
     * so a null groupNames array returns an empty result. A null groupId keeps every group, each
     * with its own inner map.
     */
    public Map createMapEntries(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] valueNames, String className) throws Exception {
        Map result = createMapInstance(className);
        
        if (entity == null) {
            return result;
        }
        
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupNames != null) {
                    StringBuilder type = new StringBuilder();
                    for (String groupName : groupNames) {
                        if (groupName != null) {
                            type.append(e.getString(groupName));
                        }
                    }
                    
                    if (groupId != null) {
                        valid = groupId.equals(type.toString());
                    }
                    
                    if (valid) {
                        // Inner maps are created on a group's first row and are always TreeMaps,
                        // so inner keys are sorted whatever className names. Rows (A, k1), (B,
                        // k2), (A, k3) give {A={k1=..., k3=...}, B={k2=...}}.
                        Map entries = (Map) result.get(type.toString());
                        if (entries == null) {
                            entries = new TreeMap();
                            result.put(type.toString(), entries);
                        }
                        
                        // The inner map is stored before the key is checked, so a group whose rows
                        // all lack a key still shows up with an empty inner map.
                        String key = e.getString(keyName);
                        
                        StringBuilder vbuf = new StringBuilder();
                        for (String valueName : valueNames) {
                            if (vbuf.length() > 0) {
                                vbuf.append(getDelimiter());
                            }
                            vbuf.append(e.getString(valueName));
                        }
                        
                        if (key != null && vbuf.length() > 0) {
                            entries.put(key, vbuf.toString());
                        }
                    }
                }
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    public Map createMapInstance() {
        return createMapInstance(getDefaultMapInstanceClassName());
    }

    /**
     * Same reflective creation as createListInstance, but the fallback is a TreeMap, so default
     * map results are sorted by key.
     */
    public Map createMapInstance(String className) {
        if (className != null && className.trim().length() > 0) {
            try {
                return (Map) Class.forName(className).newInstance();
            } catch (Exception ex) {
                Console.out.print(ex);
            }
        }
        return new TreeMap();
    }

    public Map createMapListInstance() {
        return createMapListInstance(getDefaultMapListInstanceClassName());
    }

    /**
     * Falls back to a LinkedHashMap, so outer keys keep the order of their first insertion.
     */
    public Map createMapListInstance(String className) {
        if (className != null && className.trim().length() > 0) {
            try {
                return (Map) Class.forName(className).newInstance();
            } catch (Exception ex) {
                Console.out.print(ex);
            }
        }
        return new LinkedHashMap();
    }

    public Map createMapLists(EntityBean entity, String groupName, String keyName, String valueName) throws Exception {
        // Null group id keeps every group; the single group field's value names each inner map.
        return createMapLists(entity, null, groupName, keyName, valueName);
    }

    public Map createMapLists(EntityBean entity, String groupId, String groupName, String keyName, String valueName) throws Exception {
        return createMapLists(entity, groupId, new String[] { groupName }, keyName, valueName);
    }

    public Map createMapLists(EntityBean entity, String groupId, String groupName, String keyName, String[] valueNames) throws Exception {
        return createMapLists(entity, groupId, new String[] { groupName }, keyName, valueNames);
    }

    public Map createMapLists(EntityBean entity, String groupName, String keyName, String[] valueNames) throws Exception {
        return createMapLists(entity, null, groupName, keyName, valueNames);
    }

    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String valueName) throws Exception {
        // Uses the default map-list class name for the outer container.
        return createMapLists(entity, groupId, groupNames, keyName, valueName, getDefaultMapListInstanceClassName());
    }

    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String valueName, String className) throws Exception {
        return createMapLists(entity, groupId, groupNames, keyName, new String[] { valueName }, className);
    }

    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] valueNames) throws Exception {
        return createMapLists(entity, groupId, groupNames, keyName, valueNames, getDefaultMapListInstanceClassName());
    }

    /**
     * Works like createMapEntries, but both the default outer map and every inner map are
     * LinkedHashMaps, so groups and keys keep the order in which rows arrive. A repeated key keeps
     * its first position and takes the newer value.
     */
    public Map createMapLists(EntityBean entity, String groupId, String[] groupNames, String keyName, String[] valueNames, String className) throws Exception {
        Map result = createMapListInstance(className);
        
        if (entity == null) {
            return result;
        }
        
        for (Enumeration ens = entity.elements(); ens != null && ens.hasMoreElements();) {
            EntityBean e = (EntityBean) ens.nextElement();
            if (e != null) {
                e.setPreservedXML(false);
                
                boolean valid = true;
                if (groupNames != null) {
                    StringBuilder type = new StringBuilder();
                    for (String groupName : groupNames) {
                        if (groupName != null) {
                            type.append(e.getString(groupName));
                        }
                    }
                    
                    if (groupId != null) {
                        valid = groupId.equals(type.toString());
                    }
                    
                    if (valid) {
                        Map entries = (Map) result.get(type.toString());
                        if (entries == null) {
                            entries = new LinkedHashMap();
                            result.put(type.toString(), entries);
                        }
                        
                        String key = e.getString(keyName);
                        
                        StringBuilder vbuf = new StringBuilder();
                        for (String valueName : valueNames) {
                            if (vbuf.length() > 0) {
                                vbuf.append(getDelimiter());
                            }
                            vbuf.append(e.getString(valueName));
                        }
                        
                        if (key != null && vbuf.length() > 0) {
                            entries.put(key, vbuf.toString());
                        }
                    }
                }
                
                e.setPreservedXML(true);
            }
        }

        return result;
    }

    @Override
    public String fetchVersion() {
        // Adds this class's revision line to the text reported by the parent adapter.
        return super.fetchVersion() + SmartFunction.class + "=$Revision: TSO-20111019-104959 $\n";
    }

    public String getConfigfile() {
        return configfile;
    }

    /**
     * Splits on commas and joins the looked-up values with the default comma.
     */
    public String getContentsFrom(Map contents, String source) {
        return getContentsFrom(contents, BeanUtility.split(source, ","));
    }

    /**
     * Splits and joins with the same separator, so "a|b" with "|" and contents {a=1, b=2} gives
     * "1|2".
     */
    public String getContentsFrom(Map contents, String source, String separator) {
        return getContentsFrom(contents, BeanUtility.split(source, separator), separator);
    }

    public String getContentsFrom(Map contents, String[] source) {
        return getContentsFrom(contents, source, ","); // using comma as default separator
    }

    /**
     * Looks up each name in contents and joins the values in source order with separator. A name
     * with no entry adds "null", since StringBuilder writes a null reference that way: contents
     * {a=1, b=2} and source {a, c, b} give "1,null,2". Null contents or null source gives "".
     */
    public String getContentsFrom(Map contents, String[] source, String separator) {
        if (contents == null) {
            return "";
        }
        
        StringBuilder buf = new StringBuilder();
        if (source != null) {
            for (int i = 0; i < source.length; i++) {
                Object value = contents.get(source[i]);
                if (i > 0) {
                    buf.append(separator);
                }
                buf.append(value);
            }
        }
        return buf.toString();
    }

    public String getDefaultListInstanceClassName() {
        return defaultListInstanceClassName;
    }

    public String getDefaultMapInstanceClassName() {
        return defaultMapInstanceClassName;
    }

    public String getDefaultMapListInstanceClassName() {
        return defaultMapListInstanceClassName;
    }

    public String getDelimiter() {
        return delimiter;
    }

    /**
     * Return physical directory where the configuration file is located, 
     * or null when no directory was configured.
     * @return directory of the configuration file, which for web applications typically is "/WEB-INF/classes/META-INF/".
     */
    public String getDirectory() {
        return directory;
    }

    public String getEncoding() {
        return encoding;
    }

    public EntityBean getEntities(EntityBean entity, AccessorBean accessor) throws Exception {
        // the global bean of this instance is passed on
        return getEntities(entity, accessor, global);
    }

    /**
     * Fills entity through TheTransportor.transport and returns the same bean; null entity returns
     * null without transporting. A null global is replaced by a new GlobalBean that carries this
     * instance's section, its progid and the action collect. When accessor is present it is handed
     * to global.obtain before transport.
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, GlobalBean global) throws Exception {
        if (entity == null) {
            return null;
        }
        
        if (global == null) {
            global = new GlobalBean();
            // using default identification local for solution
            global.setFsSection(getSection());
            global.setFsProg(getProgid());
            global.setFsAction("collect");
        }
        
        if (accessor != null) {
            global.obtain(accessor);
        }
        
        TheTransportor.transport(global, entity);
        return entity;
    }

    /**
     * Builds a fresh global from this instance's section, the given program id and the action
     * collect; the global field is not used.
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, String pid) throws Exception {
        GlobalBean glob = new GlobalBean();
        glob.setFsSection(getSection());
        glob.setFsProg(pid);
        glob.setFsAction("collect");
        
        return getEntities(entity, accessor, glob);
    }

    /**
     * Like the overload above, but the section is given by the caller instead of taken from this
     * instance.
     */
    public EntityBean getEntities(EntityBean entity, AccessorBean accessor, String section, String pid) throws Exception {
        GlobalBean glob = new GlobalBean();
        glob.setFsSection(section);
        glob.setFsProg(pid);
        glob.setFsAction("collect");
        
        return getEntities(entity, accessor, glob);
    }

    /**
     * Selects the nodes at the XPath nodeName and, for each node, evaluates keyNode and valueNode
     * relative to it as key and value. An empty key is stored only when excludeEmptyKey is false,
     * and a later node with the same key overwrites the earlier one. Any error is printed and
     * returns whatever was gathered before it, which is empty if the source could not be read.
     */
    public Map getMapProperties(String nodeName, String keyNode, String valueNode, boolean excludeEmptyKey) {
        Map result = createMapInstance();
        
        try {
            XMLProperties xml = getXMLProperties();
            List nodelist = xml.selectNodes(nodeName);
            if (nodelist != null) {
                int isz = nodelist.size();
                for (int i = 0; i < isz; i++) {
                    Node node = (Node) nodelist.get(i);
                    if (node != null) {
                        String id = node.valueOf(keyNode);
                        String value = node.valueOf(valueNode);
                        
                        // excluded NULL value
                        if (value != null) {
                            if (id != null) {
                                if (!"".equals(id)) {
                                    result.put(id, value);
                                } else if (!excludeEmptyKey) {
                                    result.put(id, value);
                                }
                            } else if (!excludeEmptyKey) {
                                result.put("", value);
                            }
                        }
                    }
                }
                return result;
            }
        } catch (Exception ex) {
            Console.out.print(ex);
        }

        return result;
    }

    public String getProgid() {
        return progid;
    }

    /**
     * Reads the single element at the XPath nodeName and turns it into a map through
     * XMLProperties.getMapElements; any error is printed and gives an empty TreeMap.
     */
    public java.util.Map getProperties(String nodeName) {
        try {
            XMLProperties xml = getXMLProperties();
            return xml.getMapElements((Element) xml.selectSingleNode(nodeName), true);
        } catch (Exception ex) {
            Console.out.print(ex);
            return new java.util.TreeMap();
        }
    }

    public String getRandomFile(String directory) {
        return getRandomFile(directory, null);
    }

    /**
     * Returns the name of a randomly chosen entry of directory (listFiles includes subdirectories)
     * whose name contains none of the excepts substrings. A null, missing or empty directory
     * returns null, and so does one where every entry is excepted. An empty string in excepts
     * matches every name, since indexOf("") is 0.
     */
    public String getRandomFile(String directory, String[] excepts) {
        if (directory == null) {
            return null;
        } else {
            File dir = new File(directory);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files.length > 0) {
                    // Each pick is taken from the files not yet excluded, so the loop ends with a
                    // name, or with null once every file is excluded.
                    List left = new ArrayList(Arrays.asList(files));
                    while (!left.isEmpty()) {
                        boolean found = false;
                        int minquest = 1;
                        int maxquest = left.size();
                        // nextInt(left.size()) + 1 gives n from 1 to left.size(), used as
                        // index n - 1; with three files left n is 1, 2 or 3.
                        int n = ran.nextInt((maxquest - minquest) + 1) + minquest;
                        if (maxquest <= 1) {
                            n = 1;
                        }
                        
                        File f = (File) left.remove(n - 1);
                        if (f != null) {
                            if (excepts != null) {
                                // Every except is checked, and one substring hit is enough to drop
                                // the entry.
                                for (String s : excepts) {
                                    if (f.getName().indexOf(s) >= 0) {
                                        found = true;
                                    }
                                }
                            }
                            
                            // an excepted file is dropped and another one is picked
                            if (!found) {
                                return f.getName();
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Method <code>getRunning</code> will generate a short running code,
     * made of the last two hexadecimal digits of a random number 
     * followed by the last three hexadecimal digits of the current time.
     * @param reftype not used.
     * @param refdate not used.
     * @return running code in upper case hexadecimal.
     */
    public String getRunning(String reftype, java.util.Date refdate) {
        // This time portion 
        String time = Long.toHexString(System.currentTimeMillis()).toUpperCase();
        // Keeps the last three hex digits of the millisecond clock, so the time part repeats every
        // 4096 ms (16 cubed).
        time = time.substring(time.length() - 3);
        long l = random.nextLong();
        if (l < 0) {
            l = Math.abs(l);
        }
        String code = Long.toHexString(l).toUpperCase();
        // Keeps the last two hex digits of the random value, giving 256 possible prefixes; a
        // random value ending in 3F at a clock ending in A1C yields "3FA1C".
        code = code.substring(code.length() - 2);
        
        return code + time;
    }

    public String getSection() {
        return section;
    }

    public XMLProperties getXMLProperties() throws Exception {
        // A stream, when set, takes precedence over both the directory and the config file name.
        // The same stream object is passed on every call; one set from a string is read from
        // its start each time.
        if (getXMLStream() != null) {
            // Other stream types are passed as they are, from whatever position earlier reads left
            // them at.
            if (getXMLStream() instanceof ByteArrayInputStream) {
                getXMLStream().reset();
            }
            return new XMLProperties(getXMLStream());
        }
        
        XMLProperties result = null;

        // With directory "/app/conf" and the default file name the path is
        // "/app/conf/function_config.xml"; without a directory the bare name and encoding go to
        // XMLProperties.getInstance.
        String path = getDirectory();
        if (path != null && path.length() > 0) {
            if (path.charAt(path.length() - 1) != File.separatorChar) {
                path += File.separator;
            }
            
            result = new XMLProperties(path + getConfigfile(), getEncoding());
        } else {
            result = XMLProperties.getInstance(getConfigfile(), getEncoding());
        }
        
        return result;
    }

    protected InputStream getXMLStream() {
        return xmlStream;
    }

    /**
     * Treats the text before the first dot as a major number and the text after it as a two-digit
     * minor. It adds one to the minor and carries into the major past 99: "1.05" gives "1.06",
     * "1.99" gives "2.00", "3" gives "3.01", and null gives null. A non-numeric part throws
     * NumberFormatException. A leading dot has index 0 and takes the no-dot branch, so ".5" gives
     * ".5.01".
     */
    public String increaseVersion(String version) throws Exception {
        if (version == null) {
            return version;
        }
        
        int idx = version.indexOf('.');
        if (idx > 0) {
            String suffix = version.substring(idx + 1);
            String prefix = version.substring(0, idx);
            
            int is = Integer.parseInt(suffix);
            int ip = Integer.parseInt(prefix);
            if (++is > 99) {
                ip++;
                is = 0;
            }
            
            // Pads a single-digit minor to two digits, so "1.0" becomes "1.01" while "1.9" becomes
            // "1.10".
            String istr = "" + is;
            if (istr.length() < 2) {
                istr = "0" + istr;
            }
            
            return ip + "." + istr;
        } else {
            return version + ".01";
        }
    }

    /**
     * AND needs every comparator element to appear in source, and OR needs at least one element in
     * common; elements are compared with equals, and only the condition word ignores case. A null
     * condition, or a word other than AND and OR with non-empty lists, gives true. With source [A,
     * B] and comparator [B, C], AND is false and OR is true.
     */
    public boolean isValidCondition(String condition, List source, List comparator) {
        if (condition != null) {
            // A null or empty source with a non-empty comparator fails here. An empty
            // comparator, or both null, fall through to true.
            if (source == null || source.isEmpty() || comparator == null || comparator.isEmpty()) {
                if ((source == null || source.isEmpty()) && (comparator != null && !comparator.isEmpty())) {
                    return false;
                }
            } else {
                // Working copies keep retainAll from changing the caller's source list.
                List svector = new ArrayList();
                svector.addAll(source);
                
                List tvector = new ArrayList();
                tvector.addAll(comparator);
                
                if ("AND".equalsIgnoreCase(condition)) {
                    return svector.containsAll(tvector);
                } else if ("OR".equalsIgnoreCase(condition)) {
                    svector.retainAll(tvector);
                    return !svector.isEmpty();
                }
            }
        }
        return true;
    }

    /**
     * Null source with a non-null comparator is false and a null comparator is true; otherwise
     * both strings are split with BeanUtility.split and checked as lists.
     */
    public boolean isValidCondition(String condition, String source, String comparator) {
        if (condition != null) {
            if (source == null || comparator == null) {
                if (source == null && comparator != null) {
                    return false;
                }
            } else {
                return isValidCondition(condition, BeanUtility.split(source), BeanUtility.split(comparator));
            }
        }
        return true;
    }

    /**
     * Same null rules as the string overload; the arrays are wrapped with Arrays.asList, and the
     * list check copies them before retainAll.
     */
    public boolean isValidCondition(String condition, String[] source, String[] comparator) {
        if (condition != null) {
            if (source == null || comparator == null) {
                if (source == null && comparator != null) {
                    return false;
                }
            } else {
                return isValidCondition(condition, Arrays.asList(source), Arrays.asList(comparator));
            }
        }
        return true;
    }

    public void setConfigfile(String filename) {
        configfile = filename;
    }

    /**
     * Read only when a create method is called without an explicit className; a name that cannot
     * be made into a List falls back to ArrayList.
     */
    public void setDefaultListInstanceClassName(String defaultListInstanceClassName) {
        this.defaultListInstanceClassName = defaultListInstanceClassName;
    }

    public void setDefaultMapInstanceClassName(String defaultMapInstanceClassName) {
        this.defaultMapInstanceClassName = defaultMapInstanceClassName;
    }

    public void setDefaultMapListInstanceClassName(String defaultMapListInstanceClassName) {
        this.defaultMapListInstanceClassName = defaultMapListInstanceClassName;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * Configure physical path to locate configuration file to this library.<br>
     * @param directory directory of an application, which typically is "/WEB-INF/classes/META-INF/"
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Configure physical path of an application into library by using current request
     * @param request HttpServletRequest from standard J2EE container (servlet)
     */
    public void setDirectoryFrom(jakarta.servlet.http.HttpServletRequest request) {
        if (request == null) {
            return;
        }

        // The folder is built with File.separator, matching the trailing-separator test in
        // getXMLProperties.
        setDirectoryFromFolder(request, File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "META-INF" + File.separator);
    }

    /**
     * Configure physical path of an application into library by using current request
     * @param request HttpServletRequest from standard J2EE container (servlet)
     */
    public void setDirectoryFrom(javax.servlet.http.HttpServletRequest request) {
        if (request == null) {
            return;
        }

        setDirectoryFromFolder(request, File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "META-INF" + File.separator);
    }

    /**
     * Configure specific folder to get relative path according to that folder.<br>
     * @param request HttpServletRequest from standard J2EE container (servlet)
     * @param folder relative folder refer to web context root.
     */
    public void setDirectoryFromFolder(jakarta.servlet.http.HttpServletRequest request, String folder) {
        if (request == null) {
            return;
        }
        
        // getSession() creates a session when the request has none, and getRealPath("") gives the
        // context root; folder is appended to it as given.
        String realpath = request.getSession().getServletContext().getRealPath("");
        realpath += folder;
        setDirectory(realpath);
    }

    /**
     * Configure specific folder to get relative path according to that folder.<br>
     * @param request HttpServletRequest from standard J2EE container (servlet)
     * @param folder relative folder refer to web context root.
     */
    public void setDirectoryFromFolder(javax.servlet.http.HttpServletRequest request, String folder) {
        if (request == null) {
            return;
        }
        
        // Same as the jakarta overload, for the javax servlet API.
        String realpath = request.getSession().getServletContext().getRealPath("");
        realpath += folder;
        setDirectory(realpath);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Sets only the local field read by getEntities; the parent adapter is not given this bean.
     */
    public void setGlobal(GlobalBean global) {
        this.global = global;
    }

    public void setProgid(String progid) {
        this.progid = progid;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * A stream given here is not rewound before each read unless it is a ByteArrayInputStream.
     */
    public void setXMLStream(InputStream stream) {
        xmlStream = stream;
    }

    /**
     * Wraps the text in a ByteArrayInputStream built with getBytes() in the platform default
     * charset, and getXMLProperties rewinds it before each read. Null or empty text clears the
     * stream, so the file source is used again.
     */
    public void setXMLStream(String stream) {
        if (stream != null && stream.length() > 0) {
            xmlStream = new ByteArrayInputStream(stream.getBytes());
        } else {
            xmlStream = null;
        }
    }

}
