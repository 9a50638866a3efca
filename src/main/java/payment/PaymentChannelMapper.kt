/*
 * Maps a numeric id to its channel, so 2 gives APPLE_PAY and any unknown id gives GOOGLE_PAY.
 */
package payment

object PaymentChannelMapper {
    fun fromId(id: Int): PaymentChannel =
        PaymentChannel.entries.firstOrNull { it.channelId == id }
            ?: PaymentChannel.GOOGLE_PAY // 默认
}
