package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCount;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCountRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetNewLostLinkingDomainsCountCompositeOperation extends ConcurrentCompositeOperation {

    private List<NewLostLinkingDomainsCount> linkingDomainsCounts = new ArrayList<>();
    public static int counter;
    private static final String OPERATION_KEY = decode("0K0:L\u001d<0U{&H\u001e{3T&<\u0003\u0005<1P<&JG10V4!C\u001a{<T &Y");

    public GetNewLostLinkingDomainsCountCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                           TokenHolder tokenHolder,
                                                           ServerRequestInfo serverRequestInfo,
                                                           ModeFilter modeFilter,
                                                           UnicodeURL domain) {
        super(new SpyGlassStringKey(OPERATION_KEY));

        Mode mode = ModeMapper.toApi(modeFilter);

        NewLostLinkingDomainsCountRequest linkingDomainsCountRequest = new NewLostLinkingDomainsCountRequest.Builder(domain.toAsciiString())
                .setMode(mode)
                .setFrom(DateUtil.minusYears(1L))
                .setTo(new Date())
                .build();
        addSubOperation(new LinkingDomainsCountOperation(connectionSettings, tokenHolder,
                serverRequestInfo, linkingDomainsCountRequest,
                count -> linkingDomainsCounts = count));

        if (CollectBacklinksCompositeOperation.factorAnalysis) counter++;
    }

    public List<NewLostLinkingDomainsCount> getLinkingDomainsCounts() {
        return linkingDomainsCounts;
    }

    // Restores an obfuscated string by XOR-ing each char with a 7-step key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static class LinkingDomainsCountOperation extends IndeterminateOperationWithResult<List<NewLostLinkingDomainsCount>> {
        private static final String operationKey = decodeKey("k\u0015{H)+\u001bk\u000b0]-+\\h\u000cpQ!1\u0015*\u0001qW)6\u001cwK}U=1\u0006");

        private final IProxifiedConnectionSettings connectionSettings;
        private final TokenHolder tokenHolder;
        private final ServerRequestInfo serverRequestInfo;
        private final NewLostLinkingDomainsCountRequest request;

        private LinkingDomainsCountOperation(IProxifiedConnectionSettings connectionSettings,
                                             TokenHolder tokenHolder,
                                             ServerRequestInfo serverRequestInfo,
                                             NewLostLinkingDomainsCountRequest request,
                                             OperationResultAcceptor<List<NewLostLinkingDomainsCount>> resultAcceptor) {
            super(new SpyGlassStringKey(operationKey), resultAcceptor);
            this.connectionSettings = connectionSettings;
            this.tokenHolder = tokenHolder;
            this.serverRequestInfo = serverRequestInfo;
            this.request = request;
        }

        @Override
        protected List<NewLostLinkingDomainsCount> executeAndReturn() throws Exception {
            PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
            BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, tokenHolder);
            return blexClient.getNewLostLinkingDomainsCount(request).getLinkingDomainsCount();
        }

        // Restores an obfuscated string by XOR-ing each char with a 7-step key.
        private static String decodeKey(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 30;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
    }
}
