// Stand-in for the uni-app runtime's error types (the host that loads this module): the members
// that the module's MyApiFail and MyApiFailImpl use.
package io.dcloud.uniapp

interface IUniError {
    var errCode: Number
}

open class UniError : IUniError {
    var errSubject: String = ""
    override var errCode: Number = 0
    var errMsg: String = ""
}
