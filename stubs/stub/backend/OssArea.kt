// Part of the stub backend (see StubBackend): stands in for Aliyun OSS, where the app's pictures and
// videos go (MediaUploader, through the OSS Android SDK), and for the app backend's OSS upload
// tokens (OssCredentialProvider: GET /api/ms/v1/uni/oss-tokens, an OssToken as the data). Each
// token is new, with its own key id, secret and security token, good for an hour (expiration in
// seconds since the epoch). StubBackend.start() points MediaUploader's endpoint at this server
// (property uni.oss.endpoint); to an IP endpoint the SDK sends its uploads path-style:
// PUT /<bucket>/<key>, signed "OSS <key id>:<signature>" (OSS's V1 signature) with the security
// token in x-oss-security-token. An upload signed with a token issued here and not expired is kept
// in memory under its bucket and key and answered with its ETag (the bytes' MD5, as OSS's); any
// other is refused with OSS's XML error.
package stub.backend

import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class OssArea : StubBackend.Area {

    class Token(val secret: String, val securityToken: String, val expiration: Long)

    /** The tokens issued, by access key id. */
    val tokens = linkedMapOf<String, Token>()

    /** The objects stored: bucket to (key to bytes). */
    val buckets = linkedMapOf<String, MutableMap<String, ByteArray>>()

    override fun register(routes: StubBackend.Routes) {
        routes.get("api/ms/v1/uni/oss-tokens") {
            val id = "STS." + uuid()
            val token = Token(uuid(), uuid() + uuid(), System.currentTimeMillis() / 1000 + 3600)
            tokens[id] = token
            mapOf("access_key_id" to id, "access_key_secret" to token.secret, "security_token" to token.securityToken,
                "expiration" to token.expiration, "request_id" to uuid())
        }
        routes.raw { req -> if (req.method == "PUT") put(req) else null }
    }

    private fun put(req: StubBackend.Request): StubBackend.Reply {
        val path = req.path.removePrefix("/")
        val bucket = path.substringBefore('/')
        val key = path.substringAfter('/', "")
        if (key.isEmpty()) return error(400, "InvalidObjectName", "no object key")
        val auth = req.headers["authorization"].orEmpty()
        val id = auth.removePrefix("OSS ").substringBefore(':')
        val token = tokens[id] ?: return error(403, "InvalidAccessKeyId", "the access key id is not issued")
        if (token.securityToken != req.headers["x-oss-security-token"]) return error(403, "InvalidSecurityToken", "wrong security token")
        if (token.expiration < System.currentTimeMillis() / 1000) return error(403, "SecurityTokenExpired", "the token has expired")
        if (auth != "OSS $id:" + sign(req, token.secret, "/$bucket/$key")) return error(403, "SignatureDoesNotMatch", "bad signature")
        buckets.getOrPut(bucket) { linkedMapOf() }[key] = req.bytes
        val md5 = MessageDigest.getInstance("MD5").digest(req.bytes).joinToString("") { "%02X".format(it) }
        return StubBackend.Reply(200, ByteArray(0)).header("ETag", "\"$md5\"").header("x-oss-request-id", uuid())
    }

    /** OSS's V1 signature: the verb, Content-MD5, Content-Type, Date, the x-oss- headers and the resource. */
    private fun sign(req: StubBackend.Request, secret: String, resource: String): String {
        val h = req.headers
        val ossHeaders = h.keys.filter { it.startsWith("x-oss-") }.sorted().joinToString("") { "$it:${h[it]!!.trim()}\n" }
        val text = "${req.method}\n${h["content-md5"].orEmpty()}\n${h["content-type"].orEmpty()}\n${h["date"].orEmpty()}\n$ossHeaders$resource"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA1")) }
        return Base64.getEncoder().encodeToString(mac.doFinal(text.toByteArray()))
    }

    private fun error(status: Int, code: String, message: String) = StubBackend.Reply(status,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$code</Code><Message>$message</Message><RequestId>${uuid()}</RequestId></Error>".toByteArray())
        .header("Content-Type", "application/xml")

    private fun uuid() = UUID.randomUUID().toString().replace("-", "")
}
