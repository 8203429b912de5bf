/*
 * Constructed by ConfigParser from the attribute name-to-value map of one start tag.
 */
package app.ads.config;

import java.util.HashMap;

public class ParsedElement {
	public ParsedElement(HashMap<String, String> attrs) {
	}
}
