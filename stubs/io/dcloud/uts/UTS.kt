// Stand-in for the uni-app UTS runtime, the host that loads this module and is not to be had here:
// only the members that the module's Index.kt and its option and result classes call.
package io.dcloud.uts

import android.app.Activity

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject : UTSObject()

/** A callback handed in from the JS side. */
abstract class UTSCallback {
    abstract operator fun invoke(vararg args: Any?): Any?
}

/** A map filled from [key, value] pairs. */
class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        entries.forEach { put(it[0] as K, it[1] as V) }
    }
}

fun <T> utsArrayOf(vararg items: T): List<T> = items.toList()

object UTSAndroid {
    /** The page's activity, which the host hands in. */
    @JvmField
    var activity: Activity? = null

    fun getUniActivity(): Activity? = activity
}
