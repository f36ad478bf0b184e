package a24me.veltaza.retrofit

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Adapts values whose runtime type may differ from their declaration type. This
 * is necessary when a field's type is not the same type that GSON should create
 * when deserializing that field. For example, consider these types:
 *
 * ```
 * interface Shape {
 * }
 * class Circle : Shape {
 * }
 * class Rectangle : Shape {
 * }
 * class Diamond : Shape {
 * }
 * ```
 *
 * This adapter will look for a field named `type` that specifies which
 * type to use. Add subtypes before use.
 *
 * ```
 * RuntimeTypeAdapterFactory<Shape> shapeAdapter =
 * RuntimeTypeAdapterFactory
 * .of(Shape.class)
 * .registerSubtype(Circle.class)
 * .registerSubtype(Rectangle.class)
 * .registerSubtype(Diamond.class);
 *
 * String json =
 * {"type":"Diamond","width":10,"height":5,"heightMultiplyer":.5}
 *
 * Diamond diamond = mGson.fromJson(json, Shape.class);
 * ```
 *
 * @param T The declared type of the fields which will be initialized by this RuntimeTypeAdapterFactory adapter
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<*>, private val typeFieldName: String,
    private val maintainType: Boolean
) : TypeAdapterFactory {
    private val labelsToTypes: MutableMap<String, Class<*>> = LinkedHashMap()
    private val typeToLabel: MutableMap<Class<*>, String> = LinkedHashMap()


    private fun registerSubtypeWithLabel(
        type: Class<out T>,
        label: String
    ): RuntimeTypeAdapterFactory<T> {
        // Both directions must be unique. Registering Circle twice, or two classes with the same
        // simple name from different packages, throws IllegalArgumentException.
        require(!(typeToLabel.containsKey(type) || labelsToTypes.containsKey(label))) { "types and labels must be unique" }
        labelsToTypes[label] = type
        typeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base type is handled. A request for a subtype directly returns null, so
        // Gson falls back to its other adapters.
        if (type.rawType != baseType) return null
        val labelToAdapter: MutableMap<String, TypeAdapter<Any>> =
            LinkedHashMap()

        val typeToAdapter: MutableMap<Class<*>, TypeAdapter<Any>> =
            LinkedHashMap()

        // getDelegateAdapter skips this factory, so the per-subtype adapters never route back
        // here. They are built once per create call, in registration order.
        for ((key, value) in labelsToTypes) {
            val adapter: TypeAdapter<Any> = gson.getDelegateAdapter(
                this, TypeToken.get(value) as TypeToken<Any>
            ) as TypeAdapter<Any>
            labelToAdapter[key] = adapter
            typeToAdapter[value] = adapter
        }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val jsonElement = Streams.parse(reader)

                // of() always passes false, so the label is removed from the tree before the
                // subtype adapter sees it.
                val labelJsonElement: JsonElement? = if (maintainType) {
                    // asJsonObject throws IllegalStateException when the JSON is not an object,
                    // such as an array or a primitive.
                    jsonElement.asJsonObject[typeFieldName]
                } else {
                    jsonElement.asJsonObject.remove(typeFieldName)
                }


                if (labelJsonElement == null) {
                    throw JsonParseException(
                        "cannot deserialize $baseType because it does not define a field named $typeFieldName"
                    )
                }

                // Labels are matched case-sensitively against the registered simple names. A
                // numeric label such as 5 is looked up as "5".
                val label = labelJsonElement.asString
                val delegate = labelToAdapter[label]

                if (delegate == null) {
                    throw JsonParseException(
                        "cannot deserialize " + baseType + " subtype named "
                                + label + "; did you forget to register a subtype?"
                    )
                }

                return delegate.fromJsonTree(jsonElement) as R
            }

            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: R) {
                val fieldList: MutableList<Field> = ArrayList()
                // Null values are handled by nullSafe() and never reach here. Only fields declared directly on
                // the runtime class are inspected, not inherited ones.
                for (declaredField in value!!.javaClass.declaredFields) {
                    val collect: MutableList<FieldAnnotation> = ArrayList()
                    for (annotation in declaredField.declaredAnnotations) {
                        if (annotation is FieldAnnotation) {
                            collect.add(annotation)
                        }
                    }

                    if (collect.isNotEmpty()) fieldList.add(declaredField)
                }


                val serializedNames: MutableList<String> = mutableListOf()

                for (f in fieldList) {
                    serializedNames.add(getSerializedName(f))

                }


                // The collected names are used only for this emptiness check. Nulls are emitted
                // only when the class declares at least one FieldAnnotation field. The writer's
                // previous setting is restored afterwards.
                val previousSerializeNulls = out.serializeNulls
                out.serializeNulls = serializedNames.isNotEmpty()


                // Lookup uses the exact runtime class, so a subclass of a registered subtype is
                // not found and throws.
                val srcType: Class<*> = value.javaClass
                val label = typeToLabel[srcType]
                val delegate = typeToAdapter[srcType]
                    ?: throw JsonParseException(
                        "cannot serialize " + srcType.name
                                + "; did you forget to register a subtype?"
                    )
                // The subtype adapter must produce a JSON object, otherwise asJsonObject throws.
                val jsonObject = delegate.toJsonTree(value).asJsonObject

                if (maintainType) {
                    Streams.write(jsonObject, out)
                    out.serializeNulls = previousSerializeNulls
                    return
                }

                // A fresh object is built so the label comes first, e.g.
                // {"type":"Diamond","width":10,"height":5}.
                val clone = JsonObject()

                // A subtype with its own "type" field would collide with the label, so it is
                // rejected rather than overwritten.
                if (jsonObject.has(typeFieldName)) {
                    throw JsonParseException(
                        "cannot serialize " + srcType.name
                                + " because it already defines a field named " + typeFieldName
                    )
                }

                // This is never null here, because typeToLabel and typeToAdapter are filled with
                // the same keys.
                if (label != null) {
                    clone.add(typeFieldName, JsonPrimitive(label))
                }

                for ((key, value) in jsonObject.entrySet()) {
                    clone.add(key, value)
                }

                Streams.write(clone, out)
                out.serializeNulls = previousSerializeNulls
            }
        }.nullSafe()
    }

    /**
     * Registers `type` identified by its [Class.getSimpleName simple
     * name]. Labels are case sensitive.
     *
     * @throws IllegalArgumentException if either `type` or its simple name
     * have already been registered on this type adapter.
     * @return this
     */
    fun registerSubtype(type: Class<out T>): RuntimeTypeAdapterFactory<T> {
        return registerSubtypeWithLabel(type, type.simpleName)
    }

    companion object {
        /**
         * Creates a new runtime type adapter for `baseType`
         * that uses the field name `type` in JSON to indicate the subtype.
         *
         * @return the new factory
         */
        fun <T> of(baseType: Class<T>): RuntimeTypeAdapterFactory<T> {
            // The discriminator field is always "type", and the label is stripped on read.
            return RuntimeTypeAdapterFactory(
                baseType, "type", false
            )
        }

    // The field's @SerializedName value if present, else its declared name.
    private fun getSerializedName(field: Field): String {
        val annotations = field.declaredAnnotations

        val type = annotations.filterIsInstance<SerializedName>().firstOrNull()
        return type?.value ?: field.name
    }
    }

}
