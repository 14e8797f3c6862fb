/*
 * Bundles several two-argument callbacks in one function object, chosen by variant. Variant 0
 * renders PlaybackPlayer content with the given composer, 1 and 2 turn a follow-list entry or an
 * event card into its id while ignoring the index, 3 builds a serializer for a generic class from
 * its type arguments, and any other value builds the same serializer made nullable. Each branch
 * casts its arguments, so a caller passing other types gets a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.ixrolin.xiang.data.dto.FollowListEntryDto
import com.ixrolin.xiang.data.dto.UserProfileEventCardDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SerializerLookup(
    variant: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : (Any?, Any?) -> Any? {
    /**
     * Fixed at construction; every call branches on it.
     */
    private val variant: Int = variant

    // The single-argument form always selects the first variant.
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this(0, 0)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = first as Composer
                // The Int argument is only cast and checked, never used.
                second as Int
                PlaybackPlayer.content(composer, updateChangedFlags(1))
                return Unit
            }

            1 -> {
                first as Int
                val entry = second as FollowListEntryDto
                // The index is ignored, so the same entry always yields the same id, as a stable
                // item key needs.
                return entry.id
            }

            2 -> {
                first as Int
                val card = second as UserProfileEventCardDto
                return card.id
            }

            3 -> {
                val clazz = first as KClass<Any>
                val types = second as List<KType>
                // The non-null assertion throws if no serializer list is produced for the type
                // arguments.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // The lambda reads types[0], so the type list must be non-empty if it gets called;
                // null is returned when no serializer fits.
                return clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }

            else -> {
                val clazz = first as KClass<Any>
                val types = second as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                val serializer = clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
                // A missing serializer stays null; a found one is wrapped so it also accepts null
                // values.
                return serializer?.let { (it as KSerializer<Any>).nullable }
            }
        }
    }
}
