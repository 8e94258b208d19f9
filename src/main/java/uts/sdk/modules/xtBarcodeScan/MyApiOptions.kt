/*
 * Typed options for myApi: paramA chooses the success or fail path, and a missing callback is
 * skipped.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MyApiOptions (
	@JsonNotNull
	var paramA: Boolean = false,
	var success: ((res: MyApiResult)->Unit)? = null,
	var fail: ((res: MyApiFail)->Unit)? = null,
	var complete: ((res: Any)->Unit)? = null
): UTSObject()
