/*
 * Element-level write contract: each call writes one element of a structure identified by its
 * descriptor and index, and endStructure closes the structure.
 */
package app.serial

import descriptors.Descriptor
import generated.IndexedDescriptor
import serializers.SerializeStrategy
import serializers.Serializer

public interface CompositeEncoder {
    public fun encodeCharElement(descriptor: IndexedDescriptor, index: Int, value: Char)

    public fun encodeByteElement(descriptor: IndexedDescriptor, index: Int, value: Byte)
    /**
     * The parameter order here is value, index, descriptor, unlike most element writes, so named
     * arguments help avoid mix-ups.
     */
    public fun encodeIntElement(value: Int, index: Int, descriptor: Descriptor)

    public fun endStructure(descriptor: Descriptor)

    public fun encodeFloatElement(descriptor: Descriptor, index: Int, value: Float)

    public fun encodeDoubleElement(descriptor: IndexedDescriptor, index: Int, value: Double)

    /**
     * This takes index, value, descriptor, which matches neither encodeIntElement nor the other
     * element writes.
     */
    public fun encodeStringElement(index: Int, value: String, descriptor: Descriptor)

    public fun encodeBooleanElement(descriptor: Descriptor, index: Int, value: Boolean)

    /**
     * It takes the parent descriptor and an element index and returns an Encoder for that nested
     * element.
     */
    public fun beginStructure(descriptor: IndexedDescriptor, index: Int): Encoder

    public fun shouldEncodeElementDefault(descriptor: Descriptor): Boolean

    public fun encodeLongElement(descriptor: Descriptor, index: Int, value: Long)

    public fun <T> encodeSerializableElement(descriptor: Descriptor, index: Int, serializer: SerializeStrategy<T>, value: T)

    public fun <T : Any> encodeNullableSerializableElement(
        descriptor: Descriptor,
        index: Int,
        serializer: Serializer<T>,
        value: T?
    )

    public fun encodeShortElement(descriptor: IndexedDescriptor, index: Int, value: Short)
}
