package com.calnobex.spyglass.util;

import com.calnobex.commons.localization.IStringKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SpyGlassStringKey implements IStringKey {
	private final String key;
	private final Map<String, String> keys = new LinkedHashMap<>(), notRecursiveKeys = new LinkedHashMap<>();

	public SpyGlassStringKey(String key) { this.key = key; }

	public SpyGlassStringKey withKey(String name, String value) {
		keys.put(name, value);
		return this;
	}

	public SpyGlassStringKey withNotRecursiveKey(String name, String value) {
		notRecursiveKeys.put(name, value);
		return this;
	}

	@Override
	public String getString() {
		String s = ResourceBundle.getBundle("spyglass").getString(key);
		for (Map.Entry<String, String> e : keys.entrySet()) {
			s = s.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
		}
		if (notRecursiveKeys.isEmpty()) {
			return s;
		}
		String names = notRecursiveKeys.keySet().stream().map(Pattern::quote).collect(Collectors.joining("|"));
		return Pattern.compile("\\{(" + names + ")\\}").matcher(s)
				.replaceAll(m -> Matcher.quoteReplacement(String.valueOf(notRecursiveKeys.get(m.group(1)))));
	}
}
