// Stand-in for the encoder exception of Google's firebase-encoders (EncodingException).
package encoding

class SerializationException(message: String?) : RuntimeException(message)
