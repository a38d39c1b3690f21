/*
 * Serializes DBObjects into an XML string, where each one becomes an object element named after
 * its class's simple name. The element holds one field element per non-null column, carrying the
 * column's name, its escaped value and its numeric type. Objects implementing IInnerDBObject write
 * their inner objects inside a subelement by recursing with XML_SUB_ELEMENT as the wrapper. getXML
 * wraps the top level in root and puts the XML header before it.
 */
package com.privolia.database.general;

import com.lib.database.element.Column;
import com.lib.database.element.DBObject;

public class XML {

	public static final String XML_OBJECT = "<object name='%s'>%s %s</object> ";
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String XML_ROOT = "<root>%s</root> ";
	public static final String XML_SUB_ELEMENT = "<subelement>%s</subelement>";
	public static final String XML_FIELD = "<field name='%s' value='%s' type='%d' />";

	public XML() {
	}

	public static String getXML(DBObject... objects) {
		String xmlHeader = XML_HEADER;
		// With no objects the result is the header, a newline and "<root></root> ".
		String xml = getXMLTags(XML_ROOT, objects);
		return xmlHeader + "\n" + xml;
	}

	public static String getXMLTags(String baseTag, DBObject... objects) {
		String xml = "";
		for (DBObject dbObject : objects) {
			String classname = dbObject.getClass().getSimpleName();
			Column[] columns = dbObject.getColumns();
			String fields = "";
			for (Column column : columns) {
				if (column == null)
					continue;
				// Each field is preceded and followed by a newline, so consecutive fields are
				// separated by a blank line.
				String field = String.format(XML_FIELD, column.getName(), escapeAttribute(column.getValue()), column.getType()) + "\n";
				fields = fields + "\n" + field;
			}
			String dBObject = "";
			if (dbObject instanceof DBObject.IInnerDBObject) {
				DBObject.IInnerDBObject iInnerDBObject = (DBObject.IInnerDBObject) dbObject;
				DBObject[] innerDBObjects = iInnerDBObject.getInnerDBObjects();
				if (innerDBObjects != null && innerDBObjects.length > 0) {
					// Inner objects are written only when the array is non-null and non-empty, so
					// an empty inner list produces no subelement.
					dBObject = dBObject + "\n" + getXMLTags(XML_SUB_ELEMENT, innerDBObjects);
				}
			}
			String object = String.format(XML_OBJECT, classname, fields, dBObject);
			xml = xml + "\n" + object;
		}
		xml = String.format(baseTag, xml);
		return xml;
	}

	// escapes a value so it stays inside its quoted attribute
	private static String escapeAttribute(Object value) {
		String text = String.valueOf(value);
		// The & is replaced first so that the entities added afterwards are not escaped a second
		// time. For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}
}
