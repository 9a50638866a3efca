/*
 * Value-level write contract that mirrors Decoder; only encodeNullableSerializableValue has a
 * body, and it decides how null is written.
 */
package app.serial

import descriptors.Descriptor
import modules.SerialModule
import serializers.SerializeStrategy
import serializers.Serializer

public interface Encoder {
    public fun encodeInt(value: Int)

    public fun encodeInline(descriptor: Descriptor): Encoder

    public fun encodeString(value: String)

    public val serializersModule: SerialModule

    public fun beginStructure(descriptor: Descriptor): CompositeEncoder
    public fun encodeDouble(value: Double)

    public fun encodeByte(value: Byte)

    public fun <T> encodeSerializableValue(serializer: SerializeStrategy<T>, value: T)

    public fun beginCollection(descriptor: Descriptor): CompositeEncoder
    public fun encodeNull()
    public fun encodeLong(value: Long)

    public fun encodeShort(value: Short)

    public fun encodeBoolean(value: Boolean)

    public fun encodeFloat(value: Float)
    public fun encodeChar(value: Char)

    /**
     * An enum is written as an Int index together with its descriptor.
     */
    public fun encodeEnum(enumDescriptor: Descriptor, index: Int)

    public fun encodeNotNullMark()

    /**
     * A nullable descriptor means the serializer writes null itself. Otherwise a null value writes
     * only encodeNull, and a non-null value writes encodeNotNullMark and then the value. This is
     * the sequence that AbstractDecoder.decodeNullableSerializableElement reads back through
     * decodeNotNullMark.
     */
    public fun <T : Any> encodeNullableSerializableValue(serializer: Serializer<T?>, value: T?) {
        if (serializer.descriptor.isNullable()) {
            encodeSerializableValue(serializer, value)
            return
        }

        if (value == null) encodeNull()
        else {
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }
}
