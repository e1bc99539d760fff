// Stand-in for the maker's localization library: common operation status texts.
package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

public final class OperationConstants {
	public static final IStringKey DONE_STATUS = new CommonsStringKey("operation.done");
}
