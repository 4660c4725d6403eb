// Stand-in for the navigation library's activity bindings (dev.enro.core.activity), written from the app's callers.
package dev.enro.core.activity

import android.app.Activity
import dev.enro.core.NavigationBinding
import dev.enro.core.NavigationKey
import kotlin.reflect.KClass

class ActivityNavigationBinding<KeyType : NavigationKey, ActivityType : Activity> internal constructor(
    override val keyType: KClass<KeyType>,
    override val destinationType: KClass<ActivityType>,
) : NavigationBinding<KeyType, ActivityType>

fun <KeyType : NavigationKey, ActivityType : Activity> createActivityNavigationBinding(
    keyType: Class<KeyType>,
    activityType: Class<ActivityType>,
): NavigationBinding<KeyType, ActivityType> = ActivityNavigationBinding(keyType.kotlin, activityType.kotlin)
