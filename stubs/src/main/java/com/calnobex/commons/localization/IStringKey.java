// Stand-in for the maker's localization library: a key that yields a (localized) text.
package com.calnobex.commons.localization;

public interface IStringKey {
	IStringKey NULL = () -> null;
	IStringKey EMPTY = () -> "";

	String getString();
}
