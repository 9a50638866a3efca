/*
 * Gives chat renderers a Gson that reads UserInfo leniently. When reading, the adapter fills a
 * fresh UserInfo by reflection, matching each JSON key by its exact name to a field declared
 * directly on UserInfo. It converts or skips each value according to the field's primitive type,
 * and skips unknown keys and unsupported types, so partial or loosely typed JSON still parses.
 * Writing goes through a plain Gson and keeps the default field layout.
 */
package chat.message

import app.chat.message.ChatMessageRenderer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.cyrerio.uni.business.login.entity.UserInfo
import java.lang.reflect.Field

abstract class UserInfoGsonSupport : ChatMessageRenderer {
    val gson: Gson =
        GsonBuilder().registerTypeAdapter(UserInfo::class.java, UserInfoTypeAdapter()).create()

    class UserInfoTypeAdapter : TypeAdapter<UserInfo>() {
        override fun write(out: JsonWriter, value: UserInfo) {
            // This is a new Gson without this adapter, so serializing does not call back into
            // write.
            val gson = Gson()
            val tree = gson.toJsonTree(value, UserInfo::class.java)
            gson.toJson(tree, out)
        }

        override fun read(input: JsonReader): UserInfo {
            val userInfo = UserInfo()
            // Only fields declared on UserInfo itself are seen, so inherited fields are never set.
            val fields = UserInfo::class.java.declaredFields

            val intFields = ArrayList<Field>()

            for (field in fields) {
                if (field.type == Int::class.javaPrimitiveType) {
                    intFields.add(field)
                }
            }


            input.beginObject()
            while (input.hasNext()) {
                val name = input.nextName()

                try {
                    val field = UserInfo::class.java.getDeclaredField(name)
                    field.isAccessible = true

                    // Int fields also accept booleans, stored as 1 or 0
                    if (intFields.contains(field)) {
                        when (input.peek()) {
                            JsonToken.BOOLEAN -> {
                                field.set(userInfo, if (input.nextBoolean()) 1 else 0)
                            }
                            JsonToken.NUMBER -> {
                                field.set(userInfo, input.nextInt())
                            }
                            else -> {
                                // Strings, nulls and objects under an Int field are skipped, and
                                // the field keeps its default.
                                input.skipValue()
                            }
                        }
                        continue
                    }

                    val type = field.type

                    if (type == String::class.java) {
                        // A JSON null here is skipped and leaves the default.
                        if (input.peek() == JsonToken.NULL) input.skipValue()
                        else field.set(userInfo, input.nextString())
                        continue
                    }

                    if (type == Boolean::class.javaPrimitiveType) {
                        if (input.peek() == JsonToken.BOOLEAN) field.set(userInfo, input.nextBoolean())
                        else input.skipValue()
                        continue
                    }

                    if (type == Long::class.javaPrimitiveType) {
                        // Long and double fields take the next value with no token check, so a
                        // value that cannot be read this way throws out of read instead of being
                        // skipped.
                        field.set(userInfo, input.nextLong())
                        continue
                    }

                    if (type == Double::class.javaPrimitiveType) {
                        field.set(userInfo, input.nextDouble())
                        continue
                    }

                    // Any other field type, including objects and lists, is skipped.
                    input.skipValue()
                } catch (e: NoSuchFieldException) {
                    // Keys with no matching field are consumed and ignored.
                    input.skipValue()
                }
            }
            input.endObject()
            return userInfo
        }
    }
}
