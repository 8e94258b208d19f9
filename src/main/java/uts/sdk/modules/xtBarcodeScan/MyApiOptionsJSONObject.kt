/*
 * JSON form of MyApiOptions, whose untyped UTSCallback fields myApiByJs wraps into typed
 * callbacks.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class MyApiOptionsJSONObject: UTSJSONObject() {
	var paramA: Boolean = false
	var success: UTSCallback? = null
	var fail: UTSCallback? = null
	var complete: UTSCallback? = null
}
