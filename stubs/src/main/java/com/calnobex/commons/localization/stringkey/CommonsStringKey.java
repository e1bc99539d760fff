// Stand-in for the maker's localization library: a text from the common string bundle (commons.properties).
package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

import java.util.ResourceBundle;

public class CommonsStringKey implements IStringKey {
	private final String key;

	public CommonsStringKey(String key) {
		this.key = key;
	}

	@Override
	public String getString() {
		return ResourceBundle.getBundle("commons").getString(key);
	}
}
