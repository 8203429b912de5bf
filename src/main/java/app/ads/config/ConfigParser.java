/*
 * Walks an XML string with a pull parser and fills three public collections: entries gets the text
 * of each element nested inside a group tag, names gets the pieces of a split text field, and
 * attrValues gets one attribute from each matching tag. Tag and attribute names come at run time
 * from the decrypt utilities and are compared with each start and end tag. The lists and
 * ParsedElement objects built along the way are local to the call.
 */
package app.ads.config;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParser {
	public HashMap<String, String> entries;
	public final ArrayList<String> names = new ArrayList<>();
	public final ArrayList<String> attrValues = new ArrayList<>();

	public String lastSource;
	public void parse (String source) {
		// The same source is parsed only once in a row.
		if (lastSource != null && lastSource.equals(source)) return;
		// entries is reset on each parse, but names and attrValues are never cleared, so parsing a
		// second, different source appends to them.
		entries = null;
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream stream = new ByteArrayInputStream(source.getBytes());
		try {
			parser.setInput(stream, HexDecryptUtils.decrypt(new byte[]{}, 194));
			int eventType = parser.getEventType();
			ArrayList<ParsedElement> list = null;
			ParsedElement element = null;
			boolean isGroupSaved = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG: {
						String name = parser.getName();
						if (Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(name)) {
							list = new ArrayList<>();
						} else if (Base64DecryptUtils.decrypt(new byte[]{}, 67).equals(name)) {
							list = new ArrayList<>();
						} else if (HexDecryptUtils.decrypt(new byte[]{}, 15).equals(name)) {
							list = new ArrayList<>();
						} else if (Base64DecryptUtils.decrypt(new byte[]{}, 64).equals(name)) {
							list = new ArrayList<>();
						} else if (Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(name)) {
							list = new ArrayList<>();
						} else if (HexDecryptUtils.decrypt(new byte[]{}, 136).equals(name)) {
							HashMap<String, String> map = new HashMap<>();
							for (int i = 0 ; i < parser.getAttributeCount(); i ++) {
								map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
							}
							element = new ParsedElement(map);
						} else if (HexDecryptUtils.decrypt(new byte[]{}, 39).equals(name)) {
							entries = new HashMap<>();
							isGroupSaved = true;
						} else if (isGroupSaved) {
							entries.put(name, parser.nextText());
						} else if (HexDecryptUtils.decrypt(new byte[]{}, 142).equals(name)) {
							String text = parser.nextText();
							if (text.length() > 0) {
								String[] split = text.split(HexDecryptUtils.decrypt(new byte[]{}, 194));
								if (split.length > 0) {
									Collections.addAll(names, split);
								}
							}

						} else if (Base64DecryptUtils.decrypt(new byte[]{}, 219).equals(name)) {
							String value = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 109));
							if (value != null) attrValues.add(value);
						}
						break;
					}
					case XmlPullParser.END_TAG: {
						String name = parser.getName();
						if (Base64DecryptUtils.decrypt(new byte[]{}, 237).equals(name)) {
							if (list != null) list.add(element);
						} else if (Base64DecryptUtils.decrypt(new byte[]{}, 160).equals(name)) {
							isGroupSaved = false;
						}
						break;
					}
				}
				// After a nextText call the current event is already that element's end tag, so
				// this step moves past it and the switch never sees that END_TAG.
				eventType = parser.next();
			}

		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		}
		// lastSource is recorded even when parsing threw, so an identical later call does not
		// retry a failed source.
		lastSource = source;
	}

}
