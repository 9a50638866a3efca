/*
 * Supported payment channels, each with a PayImpl match name and a numeric id.
 */
package payment

enum class PaymentChannel(val channelName:String, val channelId: Int) {
    GOOGLE_PAY(channelName = "GooglePay", channelId = 1),
    APPLE_PAY(channelName = "ApplePay", channelId = 2)
}
