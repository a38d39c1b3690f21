/*
 * Wraps an array of columns as one record and serialises it to a row element by concatenating each
 * column's XML.
 */
package com.lib.database.element;

public class Row {
	private Column[] columns;
	public static final String XML_ROW = "row";

	public Row(Column... columns) {
		this.columns = columns;
	}

	public Column[] getColumns() {
		return columns;
	}

	public String getXML() {
		String XMLData = "<%s>%s</%s>", columnXMLData = "";
		// A null or empty array gives <row></row>.
		if (columns != null && columns.length > 0) {
			for (Column c : columns) {
				columnXMLData += c.getXML();
			}
		}

		XMLData = String.format(XMLData, XML_ROW, columnXMLData, XML_ROW);
		return XMLData;
	}
}
