package com.calnobex.spyglass.data;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.backlinks.api.BacklinkSourceType;

import java.io.Serializable;

public class BacklinkCollectResult implements Serializable {
	private final BacklinkSourceType source;
	private final BacklinkResult backlink;

	public BacklinkCollectResult(BacklinkSourceType source, BacklinkResult backlink) {
		this.source = source;
		this.backlink = backlink;
	}

	public BacklinkSourceType getBacklinkSourceType() { return source; }
	public BacklinkResult getBacklinkResult() { return backlink; }
}
