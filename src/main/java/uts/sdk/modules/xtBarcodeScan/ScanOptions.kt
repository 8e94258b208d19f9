/*
 * Typed scan options: params goes to BarcodeScan, and complete receives the scan text.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ScanOptions (
	@JsonNotNull
	var params: String,
	var complete: ((res: Any)->Unit)? = null
): UTSObject()
