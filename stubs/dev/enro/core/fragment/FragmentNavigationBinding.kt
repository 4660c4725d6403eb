// Stand-in for the navigation library's fragment bindings and host (dev.enro.core.fragment), written from the app's callers.
package dev.enro.core.fragment

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationBinding
import dev.enro.core.NavigationKey
import kotlin.reflect.KClass

class FragmentNavigationBinding<KeyType : NavigationKey, FragmentType : Fragment> internal constructor(
    override val keyType: KClass<KeyType>,
    override val destinationType: KClass<FragmentType>,
) : NavigationBinding<KeyType, FragmentType>

fun <KeyType : NavigationKey, FragmentType : Fragment> createFragmentNavigationBinding(
    keyType: Class<KeyType>,
    fragmentType: Class<FragmentType>,
): NavigationBinding<KeyType, FragmentType> = FragmentNavigationBinding(keyType.kotlin, fragmentType.kotlin)
