// Host code for the start: puts a start's example data on the server stand-in through its own API.
package start

import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** Users' expenses created as those users would: logged in, through the v4 auth and v3 create calls. */
class Seed(private val base: String, trustStore: File, private val passwords: Map<String, String>) {
    private val ssl = SSLContext.getInstance("TLS").apply {
        val ks = KeyStore.getInstance("PKCS12").apply { trustStore.inputStream().use { load(it, "changeit".toCharArray()) } }
        init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(ks) }.trustManagers, null)
    }
    private val tokens = HashMap<String, String>()
    private val groups = HashMap<String, Long>()

    /**
     * "Description:cost:payer email:other email,other email[:Group name[:currency]]": the payer pays the whole cost,
     * split equally between everyone named (cents left over go to the payer); the group is created by
     * the first expense that names it; the currency is the payer's unless named.
     */
    fun expense(spec: String) {
        val p = spec.split(":")
        require(p.size >= 4) { "--expense \"Description:cost:payer:other,other[:Group[:currency]]\", not \"$spec\"" }
        val (desc, cost, payer) = p
        val others = p[3].split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val people = listOf(payer) + others
        val total = BigDecimal(cost).setScale(2)
        val each = total.divide(BigDecimal(people.size), 2, RoundingMode.DOWN)
        val form = mutableListOf("cost" to total.toPlainString(), "description" to desc)
        p.getOrNull(4)?.let { group -> form += "group_id" to groups.getOrPut(group) { createGroup(payer, group, others) }.toString() }
        p.getOrNull(5)?.let { form += "currency_code" to it }
        people.forEachIndexed { i, email ->
            val owed = if (i == 0) total - each * BigDecimal(people.size - 1) else each
            form += "users__${i}__email" to email
            form += "users__${i}__paid_share" to (if (i == 0) total else BigDecimal.ZERO.setScale(2)).toPlainString()
            form += "users__${i}__owed_share" to owed.toPlainString()
        }
        call(payer, "/api/v3.0/create_expense", form)
    }

    /** A member without an @ is a placeholder named so (no email); [type] is the group type, e.g. "trip". */
    fun createGroup(owner: String, name: String, members: List<String>, type: String? = null): Long {
        val form = mutableListOf("name" to name)
        type?.let { form += "group_type" to it }
        members.forEachIndexed { i, m -> form += (if ("@" in m) "users__${i}__email" else "users__${i}__first_name") to m }
        return JsonParser.parseString(call(owner, "/api/v3.0/create_group", form)).asJsonObject
            .getAsJsonObject("group").get("id").asLong
    }

    /** The group's invite link, as its settings' invite-via-link screen shares it. */
    fun inviteLink(owner: String, groupId: Long): String =
        JsonParser.parseString(call(owner, "/api/v3.0/get_group/$groupId", emptyList())).asJsonObject
            .getAsJsonObject("group").get("invite_link").asString

    /** The user's add-friend link, as the Friends tab shares it. */
    fun addFriendLink(owner: String): String =
        JsonParser.parseString(call(owner, "/api/v3.0/links/add_friend", emptyList())).asJsonObject
            .getAsJsonObject("link").get("url").asString

    /** Saves a group's notes as the group screen's editor does, over the notes version the user last saw. */
    fun groupNotes(email: String, groupId: Long, content: String, lockVersion: Int) {
        post("/api/v4.0/groups/$groupId/group_notes", "application/json",
            """{"content":${q(content)},"lock_version":$lockVersion}""", token(email))
    }

    /** The group's default split, by percent in the order of its members, as its settings save it. */
    fun percentSplit(owner: String, group: String, percents: List<String>) {
        val id = groups.getValue(group)
        val members = JsonParser.parseString(call(owner, "/api/v3.0/get_group/$id", emptyList())).asJsonObject
            .getAsJsonObject("group").getAsJsonArray("members")
        val shares = members.mapIndexed { i, m -> """{"user_id":${m.asJsonObject.get("id")},"owed_share":${q(percents[i])}}""" }
        call(owner, "/api/v3.0/update_group_settings/$id", listOf("default_split" to """{"split_type":"percent","owed_shares":[${shares.joinToString(",")}]}"""))
    }

    /** The owner adds a friend by email and name, as the add-friend screen does. */
    fun friend(owner: String, email: String, name: String) {
        call(owner, "/api/v3.0/create_friend", listOf("user_email" to email, "user_first_name" to name))
    }

    /** Redeems the user's Pro pass for one of his groups, as the pass's sheet in the group's settings does. */
    fun redeemProPass(email: String, pass: String, groupId: Long) {
        val request = HttpRequest.newBuilder(URI("$base/api/v4.0/pro_passes/$pass"))
            .header("Content-Type", "application/json").header("Authorization", "OAuth oauth_token=\"${token(email)}\"")
            .method("PATCH", HttpRequest.BodyPublishers.ofString("""{"group_id":$groupId}""")).build()
        val response = HttpClient.newBuilder().sslContext(ssl).build().send(request, HttpResponse.BodyHandlers.ofString())
        check(response.statusCode() in 200..299) { "pro_passes/$pass: ${response.statusCode()} ${response.body()}" }
    }

    private fun token(email: String) = tokens.getOrPut(email) {
        val pw = passwords[email] ?: error("$email is not a --user")
        val body = """{"credentials":{"identity":${q(email)},"password":${q(pw)}}}"""
        val auth = JsonParser.parseString(post("/api/v4.0/auth", "application/json", body, null)).asJsonObject.getAsJsonObject("auth")
            ?: error("the server refused $email's password")
        auth.get("oauth_token").asString
    }

    private fun call(email: String, path: String, form: List<Pair<String, String>>): String =
        post(path, "application/x-www-form-urlencoded",
            form.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }, token(email))

    private fun post(path: String, type: String, body: String, token: String?): String {
        val c = URI(base + path).toURL().openConnection() as HttpsURLConnection
        c.sslSocketFactory = ssl.socketFactory
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        token?.let { c.setRequestProperty("Authorization", "OAuth oauth_token=\"$it\"") }
        c.outputStream.use { it.write(body.toByteArray()) }
        val ok = c.responseCode in 200..299
        val text = (if (ok) c.inputStream else c.errorStream).use { it.readBytes().decodeToString() }
        check(ok) { "$path: ${c.responseCode} $text" }
        return text
    }

    private fun q(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
