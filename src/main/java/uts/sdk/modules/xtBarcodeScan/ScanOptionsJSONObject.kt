/*
 * JSON form of ScanOptions; params is lateinit, so reading it before it is set throws.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class ScanOptionsJSONObject: UTSJSONObject() {
	lateinit var params: String
	var complete: UTSCallback? = null
}
