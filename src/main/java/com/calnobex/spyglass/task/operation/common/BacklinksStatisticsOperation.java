package com.calnobex.spyglass.task.operation.common;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.function.Consumer;

public class BacklinksStatisticsOperation extends IndeterminateOperation {

	private final IProxifiedConnectionSettings connectionSettings;
	private final ServerRequestInfoFactory serverRequestInfoFactory;
	private final UnicodeURL url;
	private final ScopeMode scope;
	private final Consumer<BacklinkStatisticsExtended> consumer;

	public BacklinksStatisticsOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfoFactory serverRequestInfoFactory,
	                                    UnicodeURL url, ScopeMode scope, Consumer<BacklinkStatisticsExtended> consumer) {
		super(new SpyGlassStringKey("operation.backlinks.statistics").withNotRecursiveKey("url", url.toUnicodeString()));
		this.connectionSettings = connectionSettings;
		this.serverRequestInfoFactory = serverRequestInfoFactory;
		this.url = url;
		this.scope = scope;
		this.consumer = consumer;
	}

	@Override
	protected void execute() throws Exception {
		consumer.accept(new BlexClientImpl(PageReaderFactory.getInstance(connectionSettings).createPageReader(),
				serverRequestInfoFactory.createServerRequestInfo(), new TokenHolder()).getStatistics(url, ModeMapper.toApi(ModeMapper.toModel(scope))));
	}
}
