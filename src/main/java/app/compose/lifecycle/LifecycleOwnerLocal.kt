/*
 * Exposes one LifecycleOwner composition local: the Compose UI one, found by reflection when its
 * getter exists and is not marked deprecated, or else a local of its own with no default value.
 * The choice is made once, when the top-level value is first initialized, so every provider and
 * reader shares the same key.
 */
@file:JvmName("LifecycleOwnerLocal")

package app.compose.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Reuses the platform's LocalLifecycleOwner through reflection unless it is marked deprecated there
private val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
    kotlin.runCatching {
        // A null class loader, a missing class or method, or a failed cast all end in null, and
        // then the fallback local is used.
        val classLoader = LifecycleOwner::class.java.classLoader!!
        classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
            .takeIf { method -> !method.annotations.any { annotation -> annotation is Deprecated } }
            ?.invoke(null)
            ?.let { lifecycleOwner ->
                @Suppress("UNCHECKED_CAST")
                lifecycleOwner as? ProvidableCompositionLocal<LifecycleOwner>
            }
    }.getOrNull() ?: staticCompositionLocalOf {
        // Reached only when the fallback is read with no owner provided above it in the
        // composition.
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }

val LocalLifecycleOwner get() = localLifecycleOwner
