// Stand-in for the navigation library's annotations (dev.enro.annotations), written from the app's callers.
package dev.enro.annotations

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class NavigationDestination(val key: KClass<*>)

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class NavigationComponent

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class GeneratedNavigationBinding(val destination: String, val navigationKey: String)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class GeneratedNavigationComponent(val bindings: Array<KClass<*>>, val modules: Array<KClass<*>>)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class GeneratedNavigationModule(val bindings: Array<KClass<*>>)
