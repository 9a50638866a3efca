/*
 * Holds two groups of static helpers in its companion: serializer lookup for a KType, and
 * conversion between millisecond times and 64-bit NTP timestamps. createTypes tries the
 * BuiltinSerializers caches first, then builds from the TypeContext and argument serializers,
 * wrapping the result as nullable when the type is. readTimestampMillis reads the seconds and
 * fraction words through readInt32; writeTimestamp writes the same layout into bytes 40 to 47 of a
 * request.
 */
package app.timing2

import android.content.res.Resources
import builtins.NullableSerializers
import kotlin.reflect.KTypeProjection
import modules.TypeContext
import reflect.KType
import result.ResultWrapper
import serializers.BuiltinSerializers
import serializers.KSerializer
import serializers.SerializerUtils
import typeutil.KTypeUtils
import util.iter.CollectionUtils2
import util.iter.EmptyListHolder

class NtpTimestampCodec : TypeFactory {
    constructor() {
    }
    constructor(resources: Resources) {
    }

    companion object {
        /**
         * Returns null when nothing can be found or built, or, with fallbackOnFailure false, when
         * a parametrized cache entry holds an exception; with fallbackOnFailure true a cached
         * Failure counts as a miss and the serializer is rebuilt.
         */
        @JvmStatic
        fun createTypes(
            context: TypeContext,
            type: KType?,
            fallbackOnFailure: Boolean
        ): KSerializer<*>? {
            val clazz = KTypeUtils.kClass(type!!)
            val isMarkedNullable: Boolean = type.isMarkedNullable
            val typeArguments = type.arguments
            val argumentTypes = ArrayList<KType?>(CollectionUtils2.collectionSizeOrDefault(typeArguments, 10))
            val iterator: Iterator<*> = typeArguments.iterator()
            while (iterator.hasNext()) {
                val projection = iterator.next() as KTypeProjection
                val argumentType: KType? = projection.b
                // A null argument type is rejected as a star projection before any cache is read.
                if (argumentType == null) {
                    val message = "Star projections in type arguments are not allowed, but had $type"
                    throw IllegalArgumentException(message.toString())
                }
                argumentTypes.add(argumentType as KType?)
            }
            if (argumentTypes.isEmpty()) {
                val cached: KSerializer<*>? =
                    if (!isMarkedNullable) BuiltinSerializers.classCache.get(clazz) as KSerializer<*>? else BuiltinSerializers.nullableClassCache.get(clazz) as KSerializer<*>?
                if (cached != null) {
                    return cached
                }
            } else {
                var cachedResult: Any?
                if (!isMarkedNullable) {
                    cachedResult = BuiltinSerializers.parametrizedCache.get(clazz, argumentTypes)
                } else {
                    cachedResult = BuiltinSerializers.nullableParametrizedCache.get(clazz, argumentTypes)
                }
                if (fallbackOnFailure) {
                    cachedResult = if (cachedResult is ResultWrapper.Failure) null else cachedResult
                } else {
                    if (ResultWrapper.exceptionOrNull(cachedResult) != null) {
                        return null
                    }
                }
                if (cachedResult as KSerializer<*>? != null) {
                    return cachedResult
                }
            }
            var serializer: KSerializer<*>? = null
            val argumentSerializers: MutableList<KSerializer<*>?>?
            if (argumentTypes.isEmpty()) {
                serializer = context.serializerFor(clazz, EmptyListHolder.EMPTY)
            } else {
                argumentSerializers = SerializerUtils.argumentSerializers(context, argumentTypes, fallbackOnFailure)
                // A null list leaves serializer null, so null is returned; otherwise a built-in
                // parametrized serializer is preferred over context.serializerFor.
                if (argumentSerializers != null) {
                    val builtin = SerializerUtils.builtinParametrizedSerializer(clazz, argumentTypes, argumentSerializers)
                    serializer = builtin
                    if (builtin == null) {
                        serializer = context.serializerFor(clazz, argumentSerializers)
                    }
                }
            }
            // The nullable wrapper applies only to built serializers; cached ones already come
            // from the nullable caches.
            return if (serializer != null) if (isMarkedNullable) NullableSerializers.nullable(serializer) else serializer else null
        }

        // Reads a big-endian unsigned 32-bit value.
        @JvmStatic
        fun readInt32(offset: Int, data: ByteArray): Long {
            // Masking with 255 keeps each byte unsigned, so 0xFF reads as 255, not -1; bytes 00 00
            // 01 02 give 258. offset + 3 must lie inside the array.
            return (((data[offset].toInt() and 255).toLong()) shl 24) +
                    (((data[offset + 1].toInt() and 255).toLong()) shl 16) +
                    (((data[offset + 2].toInt() and 255).toLong()) shl 8) +
                    ((data[offset + 3].toInt() and 255).toLong())
        }

        @JvmStatic
        fun readTimestampMillis(offset: Int, data: ByteArray): Long {
            val seconds = readInt32(offset, data)
            val fraction = readInt32(offset + 4, data)

            // Seconds are shifted back by the offset writeTimestamp adds, and the 32-bit fraction
            // is scaled to millis: fraction 0x80000000 adds 500, and seconds 2208988800 with
            // fraction 0 give 0.
            return (seconds - 2208988800L) * 1000L + (fraction * 1000L / 0x100000000L)
        }

        @JvmStatic
        fun writeTimestamp(currentRequest: ByteArray, time: Long) {
            val seconds = time / 1000L
            // Fraction of a second in 1/2^32 units: time 1500 gives seconds 1 and fraction
            // 0x80000000.
            val fraction = (time - seconds * 1000L) * 0x100000000L / 1000L
            val ntpSeconds = seconds + 2208988800L // 1970 -> 1900

            // Each toByte keeps the low 8 bits of the shifted value, giving big-endian order; the
            // array needs at least 48 bytes.
            currentRequest[40] = (ntpSeconds shr 24).toByte()
            currentRequest[41] = (ntpSeconds shr 16).toByte()
            currentRequest[42] = (ntpSeconds shr 8).toByte()
            currentRequest[43] = (ntpSeconds shr 0).toByte()

            currentRequest[44] = (fraction shr 24).toByte()
            currentRequest[45] = (fraction shr 16).toByte()
            currentRequest[46] = (fraction shr 8).toByte()
            // The last fraction byte is a random value from 0 to 254, not the low byte of
            // fraction.
            currentRequest[47] = (Math.random() * 255).toInt().toByte()
        }

    }
}
