package res

/**
 * Retrofit service handed to ResViewModel by the app component; it declares no calls.
 */
interface ResService
