/*
 * Extension functions on SavedStateHandle that build property delegate providers for ViewModel
 * fields backed by that handle. Each public function only fixes which types are allowed, through a
 * bound such as Parcelable or Number or a concrete type, then forwards to one of five private
 * templates. The templates choose the delegate kind: a MutableLiveData, a plain read-write
 * property, a non-null or nullable saved state flow, or a list flow. Because each returns a
 * PropertyDelegateProvider, provideDelegate receives the ViewModel and the KProperty when a field
 * is declared with by, so the delegate is bound to that specific property.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.Date
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

/**
 * The IDE replacement rewrites a call into savedFlow with the same type argument and initial
 * value, which yields a SavedStateFlow instead of a MutableLiveData and takes a non-null initial
 * value.
 */
@Deprecated(
    message = "Use a savedFlow",
    replaceWith = ReplaceWith(
        "this.savedFlow<T>(initialValue)",
        "com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow"
    )
)
/**
 * The initial value defaults to null, so the LiveData can start empty even though its declared
 * element type T is non-null.
 */
fun <T : Parcelable> SavedStateHandle.liveData(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<T>>> {
    return liveDataTemplate(initialValue)
}

/**
 * The liveData variants below differ only in the type they accept; each forwards its initial value
 * unchanged to liveDataTemplate.
 */
fun SavedStateHandle.liveDataBoolean(
    initialValue: Boolean? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<Boolean>>> {
    return liveDataTemplate(initialValue)
}

fun SavedStateHandle.liveDataCharSequence(
    initialValue: CharSequence? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<CharSequence>>> {
    return liveDataTemplate(initialValue)
}

fun SavedStateHandle.liveDataDate(
    initialValue: Date? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<Date>>> {
    return liveDataTemplate(initialValue)
}

/**
 * Bounding T by Number lets this one function serve Int, Long, Float, Double and the other boxed
 * number types.
 */
fun <T : Number> SavedStateHandle.liveDataNumber(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<T>>> {
    return liveDataTemplate(initialValue)
}

/**
 * Unlike the other LiveData variants, T has no upper bound, and the result is typed
 * MutableLiveData<T?>, so readers must handle null values.
 */
@Deprecated("Prefer parcelable or specific implementation")
fun <T> SavedStateHandle.liveDataSerializable(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<T?>>> {
    return liveDataTemplate(initialValue)
}

/**
 * The String variant declares MutableLiveData<String?>, whereas the CharSequence variant declares
 * a non-null element type.
 */
fun SavedStateHandle.liveDataString(
    initialValue: String? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<String?>>> {
    return liveDataTemplate(initialValue)
}

/**
 * Only this template passes the handle first and the initial value second to its Delegate; the
 * other four templates pass the initial value first.
 */
private fun <T> SavedStateHandle.liveDataTemplate(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<T>>> =
    LiveDataSavedStateProperty.Delegate(this, initialValue)

/**
 * Backs every OrNull property function, so the delegated property type is T? and assigning null to
 * it is allowed.
 */
private fun <T> SavedStateHandle.nullablePropertyTemplate(
    initialValue: T?
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> =
    NullableSavedStateProperty.Delegate(initialValue, this)

/**
 * Used by savedFlowOrNull and savedNumberFlowOrNull, giving a NullableSavedStateFlow rather than
 * the SavedStateFlow that savedFlowTemplate returns.
 */
private fun <T> SavedStateHandle.nullableSavedFlowTemplate(
    initialValue: T?
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>>> =
    NullableSavedStateFlowProperty.Delegate(initialValue, this)

/**
 * A non-null initial value is required here; propertyOrNull is the variant for a field that may
 * hold null.
 */
fun <T : Parcelable> SavedStateHandle.property(
    initialValue: T,
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> {
    return propertyTemplate(initialValue)
}

/**
 * The non-null property variants below all route through propertyTemplate and differ only in the
 * accepted type.
 */
fun SavedStateHandle.propertyBoolean(
    initialValue: Boolean
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, Boolean>> {
    return propertyTemplate(initialValue)
}

@JvmName("propertyBooleanOrNull")
fun SavedStateHandle.propertyBooleanOrNull(
    initialValue: Boolean? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, Boolean?>> {
    return nullablePropertyTemplate(initialValue)
}
fun SavedStateHandle.propertyCharSequence(
    initialValue: CharSequence
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, CharSequence>> {
    return propertyTemplate(initialValue)
}
@JvmName("propertyCharSequenceOrNull")
fun SavedStateHandle.propertyCharSequenceOrNull(
    initialValue: CharSequence?
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, CharSequence?>> {
    return nullablePropertyTemplate(initialValue)
}
fun SavedStateHandle.propertyDate(
    initialValue: Date
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, Date>> {
    return propertyTemplate(initialValue)
}

@JvmName("propertyDateOrNull")
fun SavedStateHandle.propertyDateOrNull(
    initialValue: Date? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, Date?>> {
    return nullablePropertyTemplate(initialValue)
}

/**
 * The parameter and property are typed as the concrete ArrayList, not List, and element types are
 * limited to Parcelable.
 */
fun <T : Parcelable> SavedStateHandle.propertyList(
    initialValue: ArrayList<T>,
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, ArrayList<T>>> {
    return propertyTemplate(initialValue)
}

fun <T : Number> SavedStateHandle.propertyNumber(
    initialValue: T
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> {
    return propertyTemplate(initialValue)
}

@JvmName("propertyNumberOrNull")
fun <T : Number> SavedStateHandle.propertyNumberOrNull(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> {
    return nullablePropertyTemplate(initialValue)
}

@JvmName("propertyOrNull")
fun <T : Parcelable> SavedStateHandle.propertyOrNull(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> {
    return nullablePropertyTemplate(initialValue)
}

/**
 * T has no upper bound here, so nothing at compile time limits which types reach the handle
 * through this delegate.
 */
@Deprecated("Prefer parcelable or specific implementation")
fun <T> SavedStateHandle.propertySerializable(
    initialValue: T,
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> {
    return propertyTemplate(initialValue)
}

@JvmName("propertySerializableOrNull")
fun <T> SavedStateHandle.propertySerializableOrNull(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> {
    return nullablePropertyTemplate(initialValue)
}

fun SavedStateHandle.propertyString(
    initialValue: String
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, String>> {
    return propertyTemplate(initialValue)
}

@JvmName("propertyStringOrNull")
fun SavedStateHandle.propertyStringOrNull(
    initialValue: String? = null
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, String?>> {
    return nullablePropertyTemplate(initialValue)
}

/**
 * Shared by every non-null property function; T is unbounded in this template, and the public
 * wrappers supply the bounds.
 */
private fun <T> SavedStateHandle.propertyTemplate(
    initialValue: T
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> =
    SavedStateProperty.Delegate(initialValue, this)

fun SavedStateHandle.savedBooleanFlow(
    initialValue: Boolean
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<Boolean>>> {
    return savedFlowTemplate(initialValue)
}

fun <T : Parcelable> SavedStateHandle.savedFlow(
    initialValue: T,
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<T>>> {
    return savedFlowTemplate(initialValue)
}

@JvmName("savedFlowOrNull")
fun <T : Parcelable> SavedStateHandle.savedFlowOrNull(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>>> {
    return nullableSavedFlowTemplate(initialValue)
}

/**
 * The T : Any bound rules out nullable types, so only non-null flows reach SavedStateFlowProperty;
 * nullable ones go through nullableSavedFlowTemplate instead.
 */
private fun <T : Any> SavedStateHandle.savedFlowTemplate(
    initialValue: T
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<T>>> =
    SavedStateFlowProperty.Delegate(initialValue, this)

/**
 * Fixes the type to Int, while savedNumberFlow accepts any Number subtype through the same
 * template.
 */
fun SavedStateHandle.savedIntFlow(
    initialValue: Int
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<Int>>> {
    return savedFlowTemplate(initialValue)
}

/**
 * Returns a SavedStateListFlow, whose value getter throws IllegalStateException if the handle
 * holds null for its key.
 */
fun <T : Parcelable> SavedStateHandle.savedListFlow(
    initialValue: List<T>,
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateListFlow<T>>> {
    return savedListFlowTemplate(initialValue)
}

/**
 * T is unbounded in this template; savedListFlow is what adds the Parcelable bound on the
 * elements.
 */
private fun <T> SavedStateHandle.savedListFlowTemplate(
    initialValue: List<T>
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateListFlow<T>>> =
    SavedStateListFlowProperty.Delegate(initialValue, this)

fun <T : Number> SavedStateHandle.savedNumberFlow(
    initialValue: T
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<T>>> {
    return savedFlowTemplate(initialValue)
}

@JvmName("savedNumberFlowOrNull")
fun <T : Number> SavedStateHandle.savedNumberFlowOrNull(
    initialValue: T? = null
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>>> {
    return nullableSavedFlowTemplate(initialValue)
}

fun SavedStateHandle.savedStringFlow(
    initialValue: String
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<String>>> {
    return savedFlowTemplate(initialValue)
}

// Exposes the private nullable template so tests can check its null handling.
fun <T : Number> SavedStateHandle._exposeNullableNumberPropertyToTestNullTemplate(
    initialValue: T?
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> =
    nullablePropertyTemplate(initialValue)
