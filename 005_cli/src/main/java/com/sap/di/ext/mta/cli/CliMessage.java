/*
 * Message keys for the mta.cli_messages bundle. println formats a key with its arguments through
 * the NlsEnum get method and writes the result to standard output.
 */
package com.sap.di.ext.mta.cli;

import com.sap.di.text.NlsEnum;
import com.sap.di.text.NlsOptions;

@NlsOptions(bundle = "mta.cli_messages")
public enum CliMessage implements NlsEnum {

	B_OPTIONS_BAD,
	B_SUBOPTIONS_BAD,
	B_INVOKING,
	B_FETCHER_REPO_UNKNOWN,
	B_MVN_RESULT_MISSING,
	B_MVN_RESULT_UNSUPORTED,
	B_ZIP_RESULTS_MISSING,
	B_ZIP_CREATING,

	BE_CREATING_ARCHIVE,
	BE_PLATFORM_UNKNOWN,
	BE_WRITE_FAILED,

	CH_OUTPUT_HEAD,
	CH_PROC_ERROR,
	CH_PROC_FAILED,
	CH_PROC_TIMEOUT,
	CH_TIMEOUT_BAD,

	DM_FILE_NOT_FOUND,
	DM_MERGING,
	DM_MERGE_EXTENDS_WARN,
	DM_IGNORE_MODULE,
	DM_IGNORE_PROVIDES,

	PH_BUILDER_UNKNOWN,
	PH_MODULE_FAILED,
	PH_PATH_MISSING,
	PH_PATH_NOT_DIR,

	UTIL_PKG_CREATING,
	UTIL_PKG_EXISTS;

	public void println(Object... args) {
		System.out.println(get(args));
	}

}
