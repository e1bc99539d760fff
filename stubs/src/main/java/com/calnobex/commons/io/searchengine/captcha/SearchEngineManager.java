// Stand-in for the maker's search-engine access: nothing to manage here.
package com.calnobex.commons.io.searchengine.captcha;

public class SearchEngineManager {
}
