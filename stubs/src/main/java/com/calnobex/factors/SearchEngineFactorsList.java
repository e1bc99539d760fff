// Stand-in for the maker's factors library: the factors this program analyses.
package com.calnobex.factors;

public interface SearchEngineFactorsList {
	SearchEngineFactorType BLEX_PAGE_RANK = new SearchEngineFactorType("Page InLink Rank");
	SearchEngineFactorType BLEX_DOMAIN_RANK = new SearchEngineFactorType("Domain InLink Rank");
	SearchEngineFactorType ALEXA = new SearchEngineFactorType("Alexa Rank");
	SearchEngineFactorType SESSIONS_FACTOR_DOMAIN_TYPE = new SearchEngineFactorType("Sessions");
	SearchEngineFactorType REFERRAL_BOUNCE_RATE_DOMAIN_TYPE = new SearchEngineFactorType("Referral Bounce Rate");
}
