/*
 * Error contract passed to fail callbacks: an IUniError with a settable errCode.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uniapp.IUniError

open interface MyApiFail:IUniError {
	override var errCode: Number;
}
