package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.List;

public class GetNewLostLinkingDomainsOperation extends IndeterminateOperationWithResult<List<NewLostLinkingDomain>> {
    private static final String operationKey = decode("\u0012hp\u0010HJ1\u0012v;\u0005LJv\u0013}bLEQ+\u00096y\u000bGU1\u0013\u007f;\u0006FS9\u0014vf");

    private final IProxifiedConnectionSettings connectionSettings;
    private final TokenHolder tokenHolder;
    private final ServerRequestInfo serverRequestInfo;
    private final NewLostLinkingDomainsRequest request;

    public GetNewLostLinkingDomainsOperation(IProxifiedConnectionSettings connectionSettings,
                                             TokenHolder tokenHolder,
                                             ServerRequestInfo serverRequestInfo,
                                             NewLostLinkingDomainsRequest request,
                                             OperationResultAcceptor<List<NewLostLinkingDomain>> resultAcceptor) {
        super(new SpyGlassStringKey(operationKey), resultAcceptor);
        this.connectionSettings = ConnectionSettings.cloneWithNewHttpSettings(connectionSettings,
                HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 90000));
        this.tokenHolder = tokenHolder;
        this.serverRequestInfo = serverRequestInfo;
        this.request = request;
    }

    @Override
    protected List<NewLostLinkingDomain> executeAndReturn() throws Exception {
        PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
        BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, tokenHolder);
        return blexClient.getNewLostLinkingDomains(request).getLinkingDomains();
    }

    // Restores an obfuscated string by XOR-ing each char with a 7-step key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 62;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
