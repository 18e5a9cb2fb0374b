// Stand-in for the framework class com.fs.bean.EntityBean.
package com.fs.bean;

import com.fs.bean.util.BeanUtility;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A bean of named String fields, kept in insertion order, holding child beans.
 */
public class EntityBean {

	private final Map<String, String> fields = new LinkedHashMap<>();

	private final Vector<EntityBean> children = new Vector<>();

	private boolean preservedXML = false;

	public void addElement(EntityBean child) {
		children.add(child);
	}

	public Map datas() {
		return fields;
	}

	public Enumeration elements() {
		return children.elements();
	}

	/**
	 * The field's value, escaped by BeanUtility.preserveXML while preserved-XML is on.
	 */
	public String getString(String name) {
		String value = fields.get(name);
		return preservedXML ? BeanUtility.preserveXML(value) : value;
	}

	public void setPreservedXML(boolean preservedXML) {
		this.preservedXML = preservedXML;
	}

	public void setString(String name, String value) {
		fields.put(name, value);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + fields;
	}
}
