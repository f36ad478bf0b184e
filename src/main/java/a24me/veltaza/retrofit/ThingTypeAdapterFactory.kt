/*
 * Wraps Gson's normal adapter for every type so that reads tolerate bad values instead of failing.
 * Writes go straight to the delegate. Reads first parse the value into a JsonElement tree. Objects
 * and arrays go to the delegate. Primitives are handled leniently: a string given for a primitive
 * long, a literal "null" string, and values the delegate rejects are each replaced by a fallback.
 */
package a24me.veltaza.retrofit

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ThingTypeAdapterFactory : TypeAdapterFactory {
    private val className = ThingTypeAdapterFactory::class.java.simpleName


    /**
     * Never returns null, so this factory claims every type it is asked for.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val jsonAdapter = gson.getAdapter(JsonElement::class.java)

        val lenientAdapter: TypeAdapter<T> = object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegateAdapter.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                var result: T?

                try {
                    val tree = jsonAdapter.read(reader)

                    if (!tree.isJsonPrimitive) {
                        // A JsonSyntaxException thrown here is not caught, so it reaches the
                        // caller.
                        result = delegateAdapter.fromJsonTree(tree)
                    } else {

                        val primitive = tree.asJsonPrimitive
                        // Only the primitive long has the raw name "long". For it, a string that
                        // is not a number is replaced by the current epoch milliseconds.
                        // java.lang.Long is not matched.
                        if (primitive.isString && "long" == type.rawType.name) {
                            return try {
                                delegateAdapter.fromJsonTree(tree)
                            } catch (e: java.lang.Exception) {
                                // A non-numeric string such as "abc" for a long field becomes the
                                // current epoch milliseconds.
                                delegateAdapter.fromJson("" + System.currentTimeMillis())
                            }
                        }

                        // A JSON "null" string becomes null for an Int field but stays "null" for
                        // a String field.
                        if ("null" == tree.asString && type.rawType.name != "java.lang.String") {
                            result = null
                        } else {
                            result = try {
                                delegateAdapter.fromJsonTree(tree)
                            } catch (e: java.lang.Exception) {
                                null
                            }
                        }
                    }
                } catch (exception: IllegalStateException) {
                    result = null
                } catch (exception: OutOfMemoryError) {
                    result = null
                }

                return result
            }
        }

        // nullSafe writes and reads JSON null directly without calling the wrapper.
        return lenientAdapter.nullSafe()
    }

}
