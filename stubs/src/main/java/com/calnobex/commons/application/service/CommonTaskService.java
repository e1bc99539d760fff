// Stand-in for the maker's application services: common base of the program's task services.
package com.calnobex.commons.application.service;

public interface CommonTaskService {
}
