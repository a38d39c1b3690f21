/*
 * Reads XML in the layout that XML writes and rebuilds DBObjects from it. getRootObjects parses
 * the text and returns the object elements directly under root. generateDBObject then fills a
 * DBObject supplied by the caller from one of those elements, turning field elements into columns
 * through the object's related SuperDatabase. It recurses into the object elements found directly
 * inside subelement children. Only direct children are considered at each level, so the fields and
 * objects of nested objects are not mixed into their parent.
 */
package com.privolia.database.general;

import com.lib.database.SuperDatabase;
import com.lib.database.element.Column;
import com.lib.database.element.DBObject;
import com.lib.helper.ArrayUtils;
import com.lib.superactivity.ISuperActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLDBHelper {

	public static final String OBJECT = "object";
	public static final String FIELD = "field";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_VALUE = "value";
	public static final String ATTR_TYPE = "type";
	public static final String ROOT = "root";
	public static final String SUB_ELEMENT = "subelement";

	public static Element[] getRootObjects(String xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// keep document type declarations and entities from being resolved
		dbFactory.setExpandEntityReferences(false);
		try {
			// Rejecting any DOCTYPE stops external entities and entity expansion during parsing. A
			// parser that lacks this feature throws ParserConfigurationException, which is
			// ignored, leaving only the non-expansion setting in effect.
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(xml));
		Document doc = dBuilder.parse(is);
		Element element = doc.getDocumentElement();
		ArrayList<Element> rootElements = new ArrayList<Element>();
		// A document whose top element is not root returns an empty array rather than an error.
		if (element.getNodeName().equals(ROOT)) {
			NodeList allObject = element.getChildNodes();
			for (int i = 0; i < allObject.getLength(); i++) {
				Node node = allObject.item(i);
				if (node instanceof Element) {
					if (((Element) node).getNodeName().equals(OBJECT)) {
						System.out.println("object:" + node.getNodeName());
						rootElements.add((Element) node);
					}
				}
			}
		}

		return rootElements.toArray(new Element[rootElements.size()]);
	}

	public static Column[] getColumn(Element root, SuperDatabase db) {

		NodeList childNodes = root.getChildNodes();
		Column[] columns = {};
		for (int j = 0; j < childNodes.getLength(); j++) {
			Node child = childNodes.item(j);
			if (!(child instanceof Element))
				continue;
			if (child.getParentNode() != root)
				continue;
			if (FIELD.equals(child.getNodeName())) {
				final Element field = (Element) child;
				String colname = field.getAttribute(ATTR_NAME);
				String value = field.getAttribute(ATTR_VALUE);
				// getAttribute returns an empty string for a missing attribute, so a field without
				// a name is skipped and a missing value becomes an empty string. The type
				// attribute is not read here.
				if (colname == null || colname.equals("")) {
					continue;
				}
				Column column = db.createColumn(colname, value);
				// Columns that come back null or without an info holder are dropped rather than
				// stored.
				if (column == null || column.getInfoHolder() == null) {
					continue;
				}
				columns = ArrayUtils.addToArray(columns, column);
			}
		}
		return (columns);
	}

	public static Element[] getSubElements(Element rootElement) {
		NodeList childNodes = rootElement.getChildNodes();
		ArrayList<Element> subElements = new ArrayList<Element>();
		if (childNodes != null)
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node child = childNodes.item(i);
				if (!(child instanceof Element))
					continue;
				if (!SUB_ELEMENT.equals(child.getNodeName()))
					continue;
				if (child.getParentNode() != rootElement)
					continue;
				final Element subelement = (Element) child;
				// getElementsByTagName returns every descendant object, so the parent check keeps
				// only objects directly inside this subelement. Deeper objects are left to the
				// recursive call on their own parent.
				NodeList objects = subelement.getElementsByTagName(OBJECT);
				for (int j = 0; j < objects.getLength(); j++) {
					if (objects.item(j).getParentNode() != subelement)
						continue;
					subElements.add((Element) objects.item(j));

				}
			}
		return subElements.toArray(new Element[subElements.size()]);
	}

	public static DBObject generateDBObject(Element root, DBObject object, ISuperActivity iSuperActivity) {
		Element[] subelements = getSubElements(root);
		Column[] columns = getColumn(root, object.getRelatedTable(iSuperActivity));
		// When the object is not an IInnerDBObject, its subelements are ignored.
		if (object instanceof DBObject.IInnerDBObject) {
			DBObject[] injectables = new DBObject[subelements.length];
			for (int i = 0; i < subelements.length; i++) {
				String name = subelements[i].getAttribute(ATTR_NAME);
				// The name attribute holds the class simple name written by XML. The containing
				// object's generateDBObject turns that name into an inner instance, which is then
				// filled recursively.
				DBObject dBObject = ((DBObject.IInnerDBObject) object).generateDBObject(name);
				injectables[i] = generateDBObject(subelements[i], dBObject, iSuperActivity);
			}
			((DBObject.IInnerDBObject) object).putInnerDBObjects(injectables);
		}
		object.storeValues(columns);
		return object;
	}

	public static String getString(Element root, Element... elements) {
		// Builds only opening tags, one line each, for example <object name='User'> for the root
		// followed by one line per element. No closing tags are added.
		String format = "<%s name='%s'>\n";
		String string = String.format(format, root.getNodeName(), root.getAttribute(ATTR_NAME));
		for (Element element : elements) {
			string = string + String.format(format, element.getNodeName(), element.getAttribute(ATTR_NAME));
		}
		return string;
	}
}
