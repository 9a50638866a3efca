package divider

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The countries a phone number can be entered for: every region libphonenumber knows, with its
 * calling code, sorted by its name in the device language.
 */
object CountryRepository {

    /** iso is the region's two-letter code ("PH"), code its calling code without "+" (63). */
    data class Country(val name: String, val code: Int, val iso: String)

    val countries: List<Country> by lazy {
        val util = PhoneNumberUtil.getInstance()
        util.supportedRegions
            .map { Country(Locale("", it).displayCountry, util.getCountryCodeForRegion(it), it) }
            .sortedBy { it.name }
    }
}
