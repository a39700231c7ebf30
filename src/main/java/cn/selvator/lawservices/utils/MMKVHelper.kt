/*
 * Wraps the default MMKV key-value store behind typed encode and decode calls. The store is
 * fetched once, when the object is first used. Because the reference is nullable, every call does
 * nothing or returns null if it is null. Writes pick the MMKV overload from the value's runtime
 * type, so a key should be read back with the decoder for the same type it was written with.
 */
package cn.selvator.lawservices.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * MMKV 辅助类，封装 Tencent MMKV API，方便使用
 */
object MMKVHelper {

    var mmkv: MMKV? = null

    init {
        mmkv = MMKV.defaultMMKV()
    }

    fun encode(key: String, value: Any?) {
        // Values of any other type, and null, are dropped without writing or removing anything.
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            else -> Unit
        }
    }

    fun <T : Parcelable> encode(key: String, t: T?) {
        if (t == null) {
            return
        }
        mmkv?.encode(key, t)
    }

    fun encode(key: String, sets: Set<String>?) {
        if (sets == null) {
            return
        }
        mmkv?.encode(key, sets)
    }

    fun decodeBoolean(key: String) = mmkv?.decodeBool(key)

    fun decodeByteArray(key: String) = mmkv?.decodeBytes(key)

    fun decodeDouble(key: String) = mmkv?.decodeDouble(key)

    fun decodeFloat(key: String) = mmkv?.decodeFloat(key)

    fun decodeInt(key: String) = mmkv?.decodeInt(key)

    fun decodeLong(key: String) = mmkv?.decodeLong(key)

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>) = mmkv?.decodeParcelable(key, tClass)

    /**
     * While the store exists, a missing key reads as an empty string rather than null.
     */
    fun decodeString(key: String) = mmkv?.decodeString(key, "")

    fun decodeStringSet(key: String) = mmkv?.decodeStringSet(key, emptySet())

    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    fun clearAll() {
        mmkv?.clearAll()
    }
}
