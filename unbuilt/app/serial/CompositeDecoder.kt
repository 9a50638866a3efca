/*
 * Element-level read contract used between beginStructure and endStructure. Each call names the
 * structure's descriptor and the element's index, and the decoder returns that element's value.
 * Some element reads take an IndexedDescriptor and others a plain Descriptor, so implementers must
 * match each signature exactly.
 */
package app.serial

import descriptors.Descriptor
import generated.IndexedDescriptor
import modules.SerialModule
import serializers.DeserializeStrategy
import serializers.Serializer

public interface CompositeDecoder {
    public fun decodeCollectionSize(descriptor: Descriptor): Int
    public fun decodeDoubleElement(descriptor: IndexedDescriptor, index: Int): Double
    public fun decodeBooleanElement(descriptor: Descriptor, index: Int): Boolean
    public fun decodeByteElement(descriptor: IndexedDescriptor, index: Int): Byte
    public val serializersModule: SerialModule
    public fun endStructure(descriptor: Descriptor)
    public fun decodeShortElement(descriptor: IndexedDescriptor, index: Int): Short
    /**
     * It returns T? for a serializer of T?, so null is a valid result.
     */
    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: Descriptor,
        index: Int,
        deserializer: Serializer<T?>,
        previousValue: T?
    ): T?
    public fun decodeIntElement(descriptor: Descriptor, index: Int): Int
    public fun decodeNothing()
    public fun decodeFloatElement(descriptor: Descriptor, index: Int): Float
    public fun decodeLongElement(descriptor: Descriptor, index: Int): Long
    /**
     * It returns a Decoder rather than a CompositeDecoder, so one inline element is read through
     * plain decode calls.
     */
    public fun decodeInlineElement(descriptor: IndexedDescriptor, index: Int): Decoder
    public fun <T> decodeSerializableElement(
        descriptor: Descriptor,
        index: Int,
        deserializer: DeserializeStrategy<T>,
        previousValue: T?
    ): T
    public fun decodeCharElement(descriptor: IndexedDescriptor, index: Int): Char
    public fun decodeStringElement(descriptor: Descriptor, index: Int): String
}
