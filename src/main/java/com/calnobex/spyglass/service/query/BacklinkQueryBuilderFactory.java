package com.calnobex.spyglass.service.query;

import com.calnobex.spyglass.data.ScopeMode;

public class BacklinkQueryBuilderFactory {
	private final ScopeMode scopeMode;

	public BacklinkQueryBuilderFactory(ScopeMode scopeMode) { this.scopeMode = scopeMode; }

	public ScopeMode getScopeMode() { return scopeMode; }
}
