/*
 * Result built by myApi and myApiSync with fieldA 85 and a fixed fieldC; only myApiSync varies
 * fieldB.
 */
package uts.sdk.modules.xtBarcodeScan

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MyApiResult (
	/**
	 * resultA
	 */
	@JsonNotNull
	var fieldA: Number,
	/**
	 * resultB
	 */
	@JsonNotNull
	var fieldB: Boolean = false,
	@JsonNotNull
	var fieldC: String
): UTSObject()
