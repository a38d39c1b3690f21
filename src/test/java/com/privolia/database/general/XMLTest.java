/*
 * Writes Settings rows to XML with XML.getXML and reads each object back with XMLDBHelper into a
 * fresh Settings, comparing every persisted field. The second test shows that getRootObjects takes
 * only object elements that sit directly under a root element, skipping nested ones.
 */
package com.privolia.database.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvitor.timber.TimberTestCase;
import com.galvitor.timber.db.Settings;
import com.lib.superactivity.SuperFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.w3c.dom.Element;

public class XMLTest extends TimberTestCase {

	/**
	 * Joins every persisted field into one string, so a single assertEquals compares a whole row.
	 */
	private static String describe(Settings s) {
		return s.getName() + "=" + s.getValue() + " deleted=" + s.getIsDeleted() + " server=" + s.getIsServerData()
				+ " at " + s.getLastModified().getValue();
	}

	@Test
	public void settingsRowsWrittenAsXmlReadBackEqual() throws Exception {
		SuperFragmentActivity activity = Robolectric.setupActivity(SuperFragmentActivity.class);
		// The value holds each character that XML escapes: &, ', <, " and >.
		Settings company = new Settings("COMPANY_NAME", "Asha & 'Sons' <\"Timber\">");
		Settings flag = new Settings("IS_NOT_FIRST_TIME", true);
		flag.setIsDeleted(true);
		flag.setIsServerData(true);
		flag.setLastModified("2026-01-02 03:04:05");

		String xml = XML.getXML(company, flag);
		// Inside the single-quoted attribute, each special character appears as its entity.
		assertTrue(xml, xml.contains("value='Asha &amp; &apos;Sons&apos; &lt;&quot;Timber&quot;&gt;'"));
		// true is written as '1', with type 5.
		assertTrue(xml, xml.contains("<field name='IS_DELETED' value='1' type='5' />"));

		Element[] objects = XMLDBHelper.getRootObjects(xml);
		assertEquals(2, objects.length);
		// Each object element is named after its row class.
		assertEquals("Settings", objects[1].getAttribute(XMLDBHelper.ATTR_NAME));
		for (int i = 0; i < objects.length; i++) {
			Settings original = i == 0 ? company : flag;
			Settings read = (Settings) XMLDBHelper.generateDBObject(objects[i], new Settings(), activity);
			assertEquals(describe(original), describe(read));
		}
	}

	@Test
	public void onlyObjectsDirectlyUnderRootAreRead() throws Exception {
		// Under a list element no objects are found; under root only A counts, since B is nested
		// inside a subelement.
		assertEquals(0, XMLDBHelper.getRootObjects("<list><object name='Settings'/></list>").length);
		assertEquals(1, XMLDBHelper.getRootObjects(
				"<root><object name='A'><subelement><object name='B'/></subelement></object></root>").length);
	}
}
