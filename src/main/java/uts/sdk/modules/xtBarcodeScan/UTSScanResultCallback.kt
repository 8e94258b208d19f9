/*
 * Adapts BarcodeScan's result callback to the complete callback of the held ScanOptions.
 */
package uts.sdk.modules.xtBarcodeScan

import com.taldavio.barcodescan.module.ScanResultCallback

open class UTSScanResultCallback (option : ScanOptions) : ScanResultCallback {
var op : ScanOptions = option
override fun onResult(result:String?) {
    // A null result is reported as "no data".
    val realData = result?:"no data"
    this.op.complete?.invoke(realData)
}
}
