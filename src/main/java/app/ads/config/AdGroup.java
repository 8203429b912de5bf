/*
 * Turns an XML string into a flat map from each child tag name of the root element to that child's
 * first text, and reads values back with a fallback. fromXml returns null for empty input or when
 * parsing throws, so a non-null result comes from a parse that finished.
 */
package app.ads.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AdGroup {
	public final HashMap<String, String> values =new HashMap<String, String>();
	public static AdGroup fromXml (String xml) {
		if (TextUtils.isEmpty(xml)) return null;
		AdGroup adGroup = new AdGroup();
		if (adGroup.parseXml(xml)) return adGroup;
		return null;
	}

	public String getValue (String key, String defValue) {
		// containsKey is checked rather than testing get for null, so a key stored with a null
		// value returns null instead of defValue.
		if (values.containsKey(key)) return values.get(key);
		return defValue;
	}

	// Stores the text of each direct child element of the root, keyed by tag name.
	public final boolean parseXml(String xml) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
			Element rootElement =  doc.getDocumentElement();
			if (rootElement != null) {
				NodeList nodeList = rootElement.getChildNodes();
				for (int i = 0 ; i < nodeList.getLength(); i ++) {
					Node item = nodeList.item(i);
					if (item == null) continue;
					if (item.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) item;
						// Only the first child node is read: for <a>x<b/></a> the value is "x",
						// and when the first child is an element its node value is null. A
						// repeated tag name overwrites the earlier entry.
						if (element.getFirstChild() == null) continue;
						values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
					}
				}
			}
			return true;
		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
