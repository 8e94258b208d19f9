/*
 * Exposes a callback-style API, a synchronous API that build fixed results, and a scan entry that
 * runs BarcodeScan on the current uni activity. Each ByJs function copies a JSON options object
 * into a typed options object and forwards its callbacks, so script callers reach the same logic.
 */
package uts.sdk.modules.xtBarcodeScan

import com.taldavio.barcodescan.module.BarcodeScan
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.utsArrayOf

val UniErrorSubject = "uts-api"

val MyAPIErrors: Map<Number, String> = Map(utsArrayOf(
    utsArrayOf(9010001, "custom error mseeage1"),
    utsArrayOf(9010002, "custom error mseeage2")
))

val myApi = fun(options: MyApiOptions) {
    // When paramA is true, success and then complete get the same result; otherwise fail and then
    // complete get an error with code 9010001.
    if (options.paramA) {
        val res = MyApiResult(fieldA = 85, fieldB = true, fieldC = "some message")
        options.success?.invoke(res)
        options.complete?.invoke(res)
    } else {
        val err = MyApiFailImpl(9010001)
        options.fail?.invoke(err)
        options.complete?.invoke(err)
    }
}

fun myApiByJs(options: MyApiOptionsJSONObject) {
    myApi(MyApiOptions(
        paramA = options.paramA,
        success = fun(res: MyApiResult) { options.success?.invoke(res) },
        fail = fun(res: MyApiFail) { options.fail?.invoke(res) },
        complete = fun(res: Any) { options.complete?.invoke(res) }
    ))
}

val myApiSync = fun(paramA: Boolean): MyApiResult {
    return MyApiResult(fieldA = 85, fieldB = paramA, fieldC = "some message")
}

fun myApiSyncByJs(paramA: Boolean): MyApiResult {
    return myApiSync(paramA)
}

val scanBarCode = fun(ops: ScanOptions) {
    val scan: BarcodeScan = BarcodeScan()
    // The scan result reaches only ops.complete, through UTSScanResultCallback.
    scan.scanBarCode(UTSAndroid.getUniActivity(), ops.params, UTSScanResultCallback(ops))
}

fun scanBarCodeByJs(options: ScanOptionsJSONObject) {
    scanBarCode(ScanOptions(
        params = options.params,
        complete = fun(res: Any) { options.complete?.invoke(res) }
    ))
}
