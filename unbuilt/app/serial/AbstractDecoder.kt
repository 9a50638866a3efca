/*
 * Base for decoders that act as both Decoder and CompositeDecoder. beginStructure returns this,
 * and every element method ignores descriptor and index and calls the matching plain decode
 * method. Subclasses must supply decodeByte, decodeShort, decodeInt, decodeLong,
 * decodeCollectionSize and serializersModule. Reads of strings, booleans, floats, doubles, chars
 * and enums throw SerializationError unless overridden. Nested values go through
 * decodeSerializableValue, which hands this decoder to the deserializer, so all reads come back
 * into the same object in call order.
 */
package app.serial

import descriptors.Descriptor
import generated.IndexedDescriptor
import serializers.DeserializeStrategy
import serializers.SerializationError
import serializers.Serializer

public abstract class AbstractDecoder : Decoder, CompositeDecoder {
    public override fun decodeString(): String {
        unsupportedOperation()
    }

    /**
     * With the default of true, a nullable element is always decoded as a value and never as null.
     */
    public override fun decodeNotNullMark(): Boolean = true

    public final override fun decodeBooleanElement(
        descriptor: Descriptor,
        index: Int
    ): Boolean = decodeBoolean()

    public final override fun decodeByteElement(descriptor: IndexedDescriptor, index: Int): Byte =
        decodeByte()

    public final override fun decodeShortElement(
        descriptor: IndexedDescriptor,
        index: Int
    ): Short = decodeShort()

    public final override fun decodeCharElement(descriptor: IndexedDescriptor, index: Int): Char =
        decodeChar()

    public final override fun decodeIntElement(descriptor: Descriptor, index: Int): Int =
        decodeInt()

    public final override fun decodeLongElement(descriptor: Descriptor, index: Int): Long =
        decodeLong()

    public final override fun decodeFloatElement(
        descriptor: Descriptor,
        index: Int
    ): Float = decodeFloat()

    public final override fun decodeDoubleElement(
        descriptor: IndexedDescriptor,
        index: Int
    ): Double = decodeDouble()

    override fun decodeBoolean(): Boolean {
        unsupportedOperation()
    }

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float {
        unsupportedOperation()
    }

    override fun decodeDouble(): Double {
        unsupportedOperation()
    }

    override fun decodeChar(): Char {
        unsupportedOperation()
    }

    override fun decodeEnum(
        enumDescriptor: Descriptor
    ): Int = unsupportedOperation()

    /**
     * The element descriptor at index is looked up, but the default decodeInline returns this, so
     * inline values are read by the same decoder.
     */
    public final override fun decodeInlineElement(
        descriptor: IndexedDescriptor,
        index: Int
    ): Decoder = decodeInline(descriptor.getElementDescriptor(index))

    /**
     * previousValue is ignored, so the value is always read fresh.
     */
    public override fun <T> decodeSerializableElement(
        descriptor: Descriptor,
        index: Int,
        deserializer: DeserializeStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    public final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: Descriptor,
        index: Int,
        deserializer: Serializer<T?>,
        previousValue: T?
    ): T? {
        // A nullable descriptor lets the deserializer read null itself; otherwise
        // decodeNotNullMark decides, and false makes decodeNull run and null come back.
        return if (deserializer.descriptor.isNullable() || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            decodeNull()
            null
        }
    }

    public override fun decodeInline(
        descriptor: Descriptor
    ): Decoder = this

    public final override fun decodeStringElement(
        descriptor: Descriptor,
        index: Int
    ): String = decodeString()

    public override fun <T> decodeSerializableValue(
        deserializer: DeserializeStrategy<T>
    ): T = deserializer.deserialize(this)

    /**
     * By default this consumes nothing.
     */
    override fun decodeNull() {
    }

    public override fun beginStructure(
        descriptor: Descriptor
    ): CompositeDecoder = this

    public override fun endStructure(
        descriptor: Descriptor
    ) {
        // Nothing!
    }

    final override fun decodeNothing() {
    }

    /**
     * It returns Nothing, so the unsupported reads can use it as their whole body; the message
     * names the runtime class.
     */
    fun unsupportedOperation(): Nothing {
        throw SerializationError("${this::class} can't retrieve untyped values")
    }
}
