// Stand-in for the maker's platform utilities: reads a setting from a system property or the environment.
package com.calnobex.commons.util.os;

public final class Platform {
	public static String getEnviromentVariable(String name, String defaultValue) {
		String value = System.getProperty(name);
		if (value == null) value = System.getenv(name);
		return value != null ? value : defaultValue;
	}
}
