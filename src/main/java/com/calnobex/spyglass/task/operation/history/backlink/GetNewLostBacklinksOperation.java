package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.List;

public class GetNewLostBacklinksOperation extends IndeterminateOperationWithResult<List<NewLostBacklink>> {

	private final IProxifiedConnectionSettings connectionSettings;
	private final TokenHolder tokenHolder;
	private final ServerRequestInfo serverRequestInfo;
	private final NewLostBacklinksRequest request;

	public GetNewLostBacklinksOperation(IProxifiedConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo,
	                                    NewLostBacklinksRequest request, OperationResultAcceptor<List<NewLostBacklink>> resultAcceptor) {
		super(new SpyGlassStringKey("operation.get.new.lost.backlinks"), resultAcceptor);
		this.connectionSettings = ConnectionSettings.cloneWithNewHttpSettings(connectionSettings,
				HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 90000));
		this.tokenHolder = tokenHolder;
		this.serverRequestInfo = serverRequestInfo;
		this.request = request;
	}

	@Override
	protected List<NewLostBacklink> executeAndReturn() throws Exception {
		return new BlexClientImpl(PageReaderFactory.getInstance(connectionSettings).createPageReader(), serverRequestInfo, tokenHolder)
				.getNewLostBacklinks(request).getBacklinks();
	}
}
