// Stand-in for the framework class com.fs.bean.util.XMLProperties.
package com.fs.bean.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * An XML document read with dom4j.
 */
public class XMLProperties {

	private final Document document;

	public XMLProperties(InputStream stream) throws DocumentException {
		document = new SAXReader().read(stream);
	}

	public XMLProperties(String path, String encoding) throws DocumentException {
		document = reader(encoding).read(new File(path));
	}

	private XMLProperties(URL url, String encoding) throws DocumentException {
		document = reader(encoding).read(url);
	}

	/**
	 * Reads the classpath resource META-INF/&lt;name&gt;, else &lt;name&gt;.
	 */
	public static XMLProperties getInstance(String name, String encoding) throws DocumentException, FileNotFoundException {
		ClassLoader loader = XMLProperties.class.getClassLoader();
		URL url = loader.getResource("META-INF/" + name);
		if (url == null) url = loader.getResource(name);
		if (url == null) throw new FileNotFoundException(name);
		return new XMLProperties(url, encoding);
	}

	/**
	 * Child element name to its text, trimmed when asked for.
	 */
	public Map getMapElements(Element element, boolean trim) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Element child : element.elements()) {
			map.put(child.getName(), trim ? child.getTextTrim() : child.getText());
		}
		return map;
	}

	private static SAXReader reader(String encoding) {
		SAXReader reader = new SAXReader();
		reader.setEncoding(encoding);
		return reader;
	}

	public List selectNodes(String xpath) {
		return document.selectNodes(xpath);
	}

	public Node selectSingleNode(String xpath) {
		return document.selectSingleNode(xpath);
	}
}
