/*
 * Builds a UniError from a code, taking its message from MyAPIErrors.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uniapp.UniError

open class MyApiFailImpl:UniError, MyApiFail {
	constructor(errCode: Number) : super() {
		this.errSubject = UniErrorSubject
		this.errCode = errCode
		// An unknown code, such as 1, leaves errMsg empty.
		var msg = MyAPIErrors[errCode]
		this.errMsg = (if (msg != null) {
			msg!!
		} else {
			""
		})
	}
}
