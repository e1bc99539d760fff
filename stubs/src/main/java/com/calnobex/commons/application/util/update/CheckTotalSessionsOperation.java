// Stand-in for the maker's sessions check: asks Google Analytics for the site's sessions (no account here, so no result).
package com.calnobex.commons.application.util.update;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.analytics.TotalByDateSessionsChecker;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.List;

public abstract class CheckTotalSessionsOperation extends IndeterminateOperation {
	private final GoogleAnalyticsSettings analyticsSettings;
	private final GoogleAnalyticsAccountRequester accountRequester;
	private final TotalSessionsInfo totalSessions;
	private final OperationResultAcceptor<Result> acceptor;

	protected CheckTotalSessionsOperation(IStringKey title, IConnectionSettings connectionSettings, GoogleAnalyticsSettings analyticsSettings,
			GoogleAnalyticsAccountRequester accountRequester, TotalSessionsInfo totalSessions, OperationResultAcceptor<Result> acceptor) {
		super(title);
		this.analyticsSettings = analyticsSettings;
		this.accountRequester = accountRequester;
		this.totalSessions = totalSessions;
		this.acceptor = acceptor;
	}

	@NotNull
	protected abstract TotalByDateSessionsChecker createChecker(Date startDate);

	@Override
	protected void execute() throws Exception {
		String account = accountRequester.requestAccount(analyticsSettings);
		if (account == null) {
			log("No Google Analytics account");
			return;
		}
		Date start = totalSessions.getLastSiteSessionsCheckDate();
		acceptor.accept(new Result(start == null, new Date(), createChecker(start).check(account)));
	}

	public static class Result {
		private final boolean fullCheck;
		private final Date checkDate;
		private final List<Integer> totalSessions;

		public Result(boolean fullCheck, Date checkDate, List<Integer> totalSessions) {
			this.fullCheck = fullCheck;
			this.checkDate = checkDate;
			this.totalSessions = totalSessions;
		}

		public boolean isFullCheck() {
			return fullCheck;
		}

		public Date getCheckDate() {
			return checkDate;
		}

		public List<Integer> getTotalSessions() {
			return totalSessions;
		}
	}
}
