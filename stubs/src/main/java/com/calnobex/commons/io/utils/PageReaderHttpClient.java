// Stand-in for the maker's I/O utilities: an HTTP client over a page reader, for the ranked-keywords service.
package com.calnobex.commons.io.utils;

import com.calnobex.commons.io.pagereader.api.PageReader;

public class PageReaderHttpClient {
	public PageReaderHttpClient(PageReader reader) {
	}
}
