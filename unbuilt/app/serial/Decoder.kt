/*
 * Value-level read contract covering primitives, enums read as an Int, null markers, and nested
 * structures through beginStructure, which returns a CompositeDecoder for element reads.
 */
package app.serial

import descriptors.Descriptor
import modules.SerialModule
import serializers.DeserializeStrategy

public interface Decoder {
    public fun decodeString(): String
    /**
     * This is checked before a value that may be null; false means decodeNull follows instead of
     * the value.
     */
    public fun decodeNotNullMark(): Boolean

    public fun decodeByte(): Byte

    public fun decodeEnum(enumDescriptor: Descriptor): Int

    public val serializersModule: SerialModule

    public fun decodeInline(descriptor: Descriptor): Decoder

    public fun beginStructure(descriptor: Descriptor): CompositeDecoder

    public fun decodeInt(): Int
    public fun decodeNull()
    public fun decodeLong(): Long

    public fun decodeShort(): Short

    public fun decodeFloat(): Float

    public fun decodeDouble(): Double

    public fun decodeBoolean(): Boolean

    public fun decodeChar(): Char

    public fun <T> decodeSerializableValue(deserializer: DeserializeStrategy<T>): T
}
