// Stand-in for the maker's localization library: computes the wrapped key's text once and keeps it.
package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.IStringKey;

public class CachedLocalizedStringKey implements IStringKey {
	private final IStringKey key;
	private volatile String value;

	public CachedLocalizedStringKey(IStringKey key) {
		this.key = key;
	}

	@Override
	public String getString() {
		String v = value;
		if (v == null) value = v = key.getString();
		return v;
	}
}
