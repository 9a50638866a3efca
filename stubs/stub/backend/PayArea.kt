// Part of the stub backend (see StubBackend): rewards and withdrawals (RewardApi), promotion
// coupons for boosts (PromotionCouponApi: a voucher promotes one of the viewer's works, those added
// here or the viewer's worlds and works that HomeArea and CreatorArea hold) and the store's balance,
// products and orders (PayApi).
// Everything is kept in memory; what is posted is stored and read back. The store never takes a
// purchase as paid on its own: an order is delivered only after a test's own call to markPaid(); a
// rewarded ad is awarded only after a test's own call to adWatched().
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject

class PayArea : StubBackend.Area {
    private val gson = Gson()

    override fun register(routes: StubBackend.Routes) {
        routes.post("/api/profile/update_suit_v2") { req ->
            synchronized(this) {
                val suitId = req.intParam("suit_id", 0)
                val suit = products.firstOrNull { it["suit_id"] == suitId } ?: throw StubBackend.Fail(40025, "Unknown suit")
                if (suit["is_bought"] != true) throw StubBackend.Fail(40026, "Suit not bought")
                wornSuits[req.viewer()] = suitId
                mapOf("suit_id" to suitId)
            }
        }
        routes.post("/api/profile/get_background") { req ->
            synchronized(this) {
                val suitId = wornSuits[req.param("uid") ?: req.viewer()]
                mapOf("background" to products.firstOrNull { suitId != null && it["suit_id"] == suitId }?.get("background"))
            }
        }
        routes.raw { req -> handle(req.method, req.path, req.query, req.text(), req.viewer())?.let { gson.fromJson(it, JsonObject::class.java) } }
    }

    // ---- rewards and withdrawals ----
    val CURRENCY = "USD"
    var revenue = 0.0
    var totalIncome = 0.0
    var yesterdayIncome = 0.0
    val gearPositions = mutableListOf(5, 10, 20)
    val incomeRecords = mutableListOf<Map<String, Any?>>()
    val withdrawals = mutableListOf<Map<String, Any?>>()
    val accounts = mutableListOf<MutableMap<String, Any?>>()
    val channels = listOf(
        mapOf(
            "channel_id" to 1, "channel_name" to "PayPal", "channel_icon_url" to "", "channel_desc" to "PayPal account",
            "fields" to listOf(
                mapOf("name" to "email", "show_name" to "Email", "input_type" to "text", "max_length" to 64, "required" to true, "options" to emptyList<String>()),
                mapOf("name" to "name", "show_name" to "Name", "input_type" to "text", "max_length" to 64, "required" to false, "options" to emptyList<String>()),
            ),
        ),
    )
    private var nextId = 1L

    // ---- promotion coupons (boost) ----
    val coupons = mutableListOf<MutableMap<String, Any?>>()
    val works = mutableListOf<MutableMap<String, Any?>>()
    val promotions = mutableListOf<MutableMap<String, Any?>>()

    // ---- store ----
    var balance = 0L
    val products = mutableListOf<MutableMap<String, Any?>>()
    val orders = mutableMapOf<String, MutableMap<String, Any?>>()
    val flows = mutableListOf<Map<String, Any?>>()

    /** uid to the suit_id of the suit that user wears. */
    val wornSuits = mutableMapOf<String, Int>()

    /** Backend side: income credited to the user (as the real backend does from its own records). */
    fun creditIncome(amount: Double, name: String) {
        revenue += amount; totalIncome += amount; yesterdayIncome += amount
        incomeRecords.add(0, mapOf("reward_id" to "r${nextId++}", "reward_name" to name, "amount" to amount.toString(),
            "currency" to CURRENCY, "status" to 1, "created_at" to now()))
    }

    /** Backend side: a voucher granted to the user. */
    fun grantCoupon(denomination: Int, workType: Int, title: String): Long {
        val id = nextId++
        coupons.add(mutableMapOf("id" to id, "uid" to "me", "region" to "", "denomination" to denomination, "title" to title,
            "valid_day" to 7, "status" to 1, "work_id" to "", "work_type" to workType, "start_ts" to 0L, "end_ts" to 0L,
            "is_used" to false, "expire_ts" to System.currentTimeMillis() / 1000 + 7 * 86400, "create_ts" to System.currentTimeMillis() / 1000,
            "is_selected" to false))
        return id
    }

    /** Backend side: one of the user's works. */
    fun addWork(id: String, type: Int, title: String) {
        works.add(mutableMapOf("id" to id, "type" to type, "name" to title, "category" to 0))
    }

    /** Backend side: a product on sale in the store. */
    fun addProduct(productId: String, price: String, currency: Long, type: Int = 1) {
        products.add(mutableMapOf("product_id" to productId, "price" to price, "currency" to currency, "type" to type,
            "name" to productId, "priceCurrency" to "USD", "price_currency_sign" to "$"))
    }

    /** Only a test's own call may say that Google Play took the money for an order. */
    fun markPaid(orderId: String) {
        orders[orderId]?.put("paid", true)
    }

    /** The ad network's word that the user watched a rewarded ad worth [coins]: only a test's own call brings it. */
    val watchedAds = ArrayDeque<Int>()
    val awardedAds = mutableSetOf<String>()
    fun adWatched(coins: Int) {
        watchedAds.addLast(coins)
    }

    private fun now() = "2026-12-14 08:00:00"

    private fun ok(data: Any?) = gson.toJson(mapOf("code" to 0, "message" to "success", "data" to data))
    private fun fail(code: Int, message: String) = gson.toJson(mapOf("code" to code, "message" to message, "data" to null))

    private fun body(b: String?): JsonObject =
        if (b.isNullOrBlank()) JsonObject() else gson.fromJson(b, JsonObject::class.java)

    private fun <T> page(list: List<T>, b: JsonObject): List<T> {
        val num = b.get("page_num")?.asInt ?: 1
        val size = b.get("page_size")?.asInt ?: 20
        return list.drop((num - 1) * size).take(size)
    }

    private fun <T> skip(list: List<T>, skip: Int, limit: Int) = list.drop(skip).take(limit)

    /**
     * The viewer's works a voucher can promote: those added here, then the viewer's worlds as HomeArea holds them and
     * works as CreatorArea holds them (type 2, an asset, unless they carry a type), each id once.
     */
    private fun userWorks(viewer: String): List<Map<String, Any?>> {
        val worlds = StubBackend.area(HomeArea::class.java)?.let { home -> synchronized(home) { home.worlds.filter { it["uid"] == viewer }.map { it.toMap() } } }.orEmpty()
        val models = StubBackend.area(CreatorArea::class.java)?.let { creator -> synchronized(creator) { creator.works.filter { it["uid"] == viewer }.map { mapOf("type" to 2) + it } } }.orEmpty()
        return (works + worlds + models).distinctBy { it["id"] }
    }

    /** Answers one request, or null when the path is not one of these endpoints; [viewer] is the caller's uid. */
    fun handle(method: String, rawPath: String, query: Map<String, String>, rawBody: String?, viewer: String = ""): String? {
        val path = rawPath.trimStart('/')
        val b by lazy { body(rawBody) }
        when {
            // rewards
            path == "api/ms/v1/uni/income/get_user_income" -> {
                val item = { v: Double -> mapOf("amount" to v, "currency" to CURRENCY) }
                return ok(mapOf("total_income" to item(totalIncome), "yesterday_income" to item(yesterdayIncome), "revenue_income" to item(revenue)))
            }
            path == "api/ms/v1/uni/income/get_yesterday_income" -> return ok(mapOf("amount" to yesterdayIncome, "currency" to CURRENCY))
            path == "api/ms/v1/uni/income/get_income_record_list" -> return ok(page(incomeRecords, b))
            path == "api/ms/v1/uni/withdrawal/get_withdrawal_history" -> return ok(page(withdrawals, b))
            path == "api/ms/v1/uni/withdrawal/get_withdrawal_account" ->
                return ok(mapOf("accounts" to accounts, "channel_form_fields" to channels))
            path == "api/ms/v1/uni/withdrawal/set_withdrawal_account" -> {
                val channelId = b.get("channel_id")?.asInt ?: -1
                val channel = channels.firstOrNull { it["channel_id"] == channelId } ?: return fail(40001, "Unknown payment channel")
                val detail = gson.fromJson(b.get("account_detail")?.asString ?: "{}", JsonObject::class.java)
                @Suppress("UNCHECKED_CAST")
                for (field in channel["fields"] as List<Map<String, Any?>>) {
                    if (field["required"] == true && detail.get(field["name"] as String)?.asString.isNullOrBlank()) {
                        return fail(40002, "Please enter ${field["name"]}")
                    }
                }
                val number = detail.entrySet().firstOrNull()?.value?.asString ?: ""
                accounts.add(mutableMapOf("account_id" to "a${nextId++}", "channel_id" to channelId, "channel_name" to channel["channel_name"],
                    "account_number" to number, "channel_icon_url" to "", "create_at" to System.currentTimeMillis() / 1000,
                    "account_info" to mapOf("name" to (detail.get("name")?.asString ?: ""), "account_number" to number)))
                return ok(emptyMap<String, Any>())
            }
            path == "api/ms/v1/uni/withdrawal/get_withdrawable_amount" ->
                return ok(mapOf("revenue_amount" to revenue, "currency" to CURRENCY, "gear_positions" to gearPositions))
            path == "api/ms/v1/uni/withdrawal/add_withdrawal" -> {
                val accountId = b.get("account_id")?.asString ?: ""
                val amount = b.get("amount")?.asInt ?: 0
                val account = accounts.firstOrNull { it["account_id"] == accountId } ?: return fail(40003, "Please select a withdrawal account")
                if (amount !in gearPositions) return fail(40004, "Invalid amount")
                if (amount > revenue) return fail(40005, "Insufficient balance")
                revenue -= amount
                withdrawals.add(0, mapOf("withdrawal_id" to "w${nextId++}", "pay_channel_id" to account["channel_id"],
                    "pay_account_number" to account["account_number"], "pay_channel_name" to account["channel_name"],
                    "amount" to amount.toString(), "currency" to CURRENCY, "status" to 0, "created_at" to now()))
                return ok(emptyMap<String, Any>())
            }
            path.startsWith("external/api/v1/uni/withdrawal/withdrawal_account/") && method == "DELETE" -> {
                val id = path.substringAfterLast('/')
                return if (accounts.removeIf { it["account_id"] == id }) ok(emptyMap<String, Any>()) else fail(40006, "Account not found")
            }

            // promotion coupons
            path == "api/ms/v1/uni/promotion-coupons/denominations" -> {
                val unused = coupons.filter { it["is_used"] == false }
                return ok(mapOf("world_denomination" to unused.filter { it["work_type"] == 1 }.sumOf { it["denomination"] as Int },
                    "model_denomination" to unused.filter { it["work_type"] != 1 }.sumOf { it["denomination"] as Int }))
            }
            path == "api/ms/v1/uni/promotion-coupons" -> {
                // type 1: the vouchers not used yet; any other type: the used ones.
                val type = b.get("type")?.asInt ?: 1
                val list = coupons.filter { (it["is_used"] == false) == (type == 1) }
                return ok(mapOf("promotion_coupons" to skip(list, b.get("skip")?.asInt ?: 0, b.get("limit")?.asInt ?: 20)))
            }
            path == "api/ms/v1/uni/promotion-coupons/available" -> {
                val type = query["type"]?.toIntOrNull() ?: 1
                return ok(mapOf("promotion_coupons" to coupons.filter { it["work_type"] == type && it["is_used"] == false }))
            }
            path == "api/ms/v1/uni/promotion-coupons/promotable-works" -> {
                val type = b.get("type")?.asInt ?: 1
                val promoted = promotions.map { it["work_id"] }.toSet()
                // A work taken down (_private other than 0) is not offered.
                val list = userWorks(viewer).filter { it["type"] == type && it["id"] !in promoted && (it["_private"] ?: 0) == 0 }
                val s = b.get("skip")?.asInt ?: 0
                val l = b.get("limit")?.asInt ?: 20
                return ok(mapOf("skip" to s + l, "works" to skip(list, s, l)))
            }
            path == "api/ms/v1/uni/promotion-coupons/promoted-works" -> {
                // Each promoted work carries the voucher it used and is promoting until the voucher ends.
                val mine = userWorks(viewer)
                val list = promotions.mapNotNull { p -> mine.firstOrNull { it["id"] == p["work_id"] }
                    ?.plus(mapOf("promotion_coupon_id" to p["coupon_id"], "promotion_status" to 1)) }
                val s = b.get("skip")?.asInt ?: 0
                val l = b.get("limit")?.asInt ?: 20
                return ok(mapOf("skip" to s + l, "works" to skip(list, s, l)))
            }
            path == "api/ms/v1/uni/promotion-coupons/detail" -> {
                val id = query["coupon_id"]?.toLongOrNull()
                val coupon = coupons.firstOrNull { it["id"] == id } ?: return fail(40010, "Voucher not found")
                val promotion = promotions.firstOrNull { it["coupon_id"] == id } ?: return fail(40011, "Voucher not used")
                val work = userWorks(viewer).firstOrNull { it["id"] == promotion["work_id"] }?.plus("promotion_status" to 1)
                return ok(mapOf("work_info" to work, "coupon_info" to coupon, "promotion_data" to promotion))
            }
            path == "api/ms/v1/uni/promotion-coupons/works" -> {
                val couponId = b.get("coupon_id")?.asLong
                val workId = b.get("work_id")?.asString
                val coupon = coupons.firstOrNull { it["id"] == couponId } ?: return fail(40010, "Voucher not found")
                if (coupon["is_used"] == true) return fail(40012, "Voucher already used")
                if (userWorks(viewer).none { it["id"] == workId }) return fail(40013, "Work not found")
                coupon["is_used"] = true
                coupon["status"] = 2
                coupon["work_id"] = workId
                // The promotion runs from now for the voucher's valid days.
                val start = System.currentTimeMillis() / 1000
                coupon["start_ts"] = start
                coupon["end_ts"] = start + (coupon["valid_day"] as Int) * 86400L
                promotions.add(mutableMapOf("coupon_id" to couponId, "work_id" to workId, "work_type" to (b.get("work_type")?.asInt ?: 0),
                    "act_num" to 0, "like_num" to 0, "comment_num" to 0, "view_num" to 0, "exposure_value" to 0.0))
                return ok(emptyMap<String, Any>())
            }

            // store
            path.matches(Regex("api/ms/v1/uni/users/[^/]+/account")) -> return ok(mapOf("delta" to 0, "balance" to balance))
            path == "api/ms/v1/uni/products" -> return ok(mapOf("products" to products.filter { it["type"] != 1 }))
            path == "api/ms/v1/uni/third-party-products" -> return ok(mapOf("products" to products.filter { it["type"] == 1 }))
            path == "api/ms/v1/uni/orders" && method == "POST" -> {
                // The store posts {"product": {"product_id": ...}, "payment_supplier": 1}; the pay service {"productId": ...}.
                val productId = b.get("productId")?.asString ?: b.get("product_id")?.asString
                    ?: b.getAsJsonObject("product")?.get("product_id")?.asString
                if (products.none { it["product_id"] == productId }) return fail(40020, "Unknown product")
                val id = "o${nextId++}"
                orders[id] = mutableMapOf("product_id" to productId, "paid" to false, "delivered" to false)
                return ok(mapOf("payment_order_id" to id, "link_url" to ""))
            }
            path.matches(Regex("api/ms/v1/uni/orders/[^/]+/delivery")) -> {
                val id = path.split('/')[5]
                val order = orders[id] ?: return fail(40021, "Order not found")
                if (order["paid"] != true) return fail(40022, "Purchase not verified")
                if (order["delivered"] == true) return fail(40023, "Order already delivered")
                val product = products.first { it["product_id"] == order["product_id"] }
                val delta = (product["currency"] as Long).toInt()
                order["delivered"] = true
                return ok(mapOf("delta" to delta, "balance" to addFlow(delta, "Recharge")))
            }
            path.matches(Regex("api/ms/v1/uni/products/[^/]+")) && method == "POST" -> {
                val productId = path.substringAfterLast('/')
                val product = products.firstOrNull { it["product_id"] == productId } ?: return fail(40020, "Unknown product")
                val price = product["currency"] as Long
                if (price > balance) return fail(40024, "Insufficient balance")
                product["is_bought"] = true
                return ok(mapOf("delta" to -price.toInt(), "balance" to addFlow(-price.toInt(), "Purchase ${product["name"]}")))
            }
            path.matches(Regex("api/ms/v1/uni/users/[^/]+/currency-alert")) -> return ok(mapOf("is_banned" to false, "is_owed" to false))
            path.matches(Regex("api/ms/v1/uni/users/[^/]+/currency-flows")) -> {
                val num = query["page_num"]?.toIntOrNull() ?: 1
                val size = query["page_size"]?.toIntOrNull() ?: 20
                return ok(mapOf("flows" to flows.drop((num - 1) * size).take(size)))
            }
            path == "api/ms/v1/uni/ads/award" -> {
                // Each watched ad the ad network reported is awarded once, under the reward id the app sends.
                val id = b.get("rewarded_id")?.asString ?: return fail(40031, "No reward id")
                if (id in awardedAds) return fail(40032, "Reward already granted")
                val coins = watchedAds.removeFirstOrNull() ?: return fail(40030, "No rewarded ad was watched")
                awardedAds.add(id)
                return ok(mapOf("delta" to coins, "balance" to addFlow(coins, "Rewarded ad")))
            }
        }
        return null
    }

    private fun addFlow(delta: Int, text: String): Long {
        balance += delta
        flows.add(0, mapOf("flow_id" to nextId++, "uid" to "me", "region" to "", "delta" to delta, "balance" to balance,
            "source" to if (delta > 0) 1 else 2, "source_text" to text, "create_ts" to System.currentTimeMillis() / 1000))
        return balance
    }
}
