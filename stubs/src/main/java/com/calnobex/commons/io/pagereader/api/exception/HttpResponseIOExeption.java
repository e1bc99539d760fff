// Stand-in for the maker's HTTP error: a page answered with an error status code (>= 400).
package com.calnobex.commons.io.pagereader.api.exception;

import java.io.IOException;

public class HttpResponseIOExeption extends IOException {
	private final int responseCode;

	public HttpResponseIOExeption(int responseCode, String message) {
		super(message);
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
