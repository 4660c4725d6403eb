/*
 * A ViewModel that holds the editable details of an expense being added or edited. The notes,
 * dates, group, reminder and receipt URIs are read through LiveData delegates on the
 * SavedStateHandle. The scanned receipt is kept in a StateFlow. The constructor seeds the
 * delegates from the explicit arguments or the given expense, and the init block then applies
 * values from the expense. Each update method writes by casting its LiveData to MutableLiveData,
 * so it depends on the delegates handing back mutable instances.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@StabilityInferred(parameters = 0)
class ExpenseAddDetailData(
    handle: SavedStateHandle,
    expense: Expense? = null,
    groupId: Long? = null,
    date: Date? = null,
    showMemo: Boolean = false,
    receiptUri: Uri? = null
) : ViewModel() {
    
    val notes: LiveData<String?> by handle.liveDataString(expense?.notes)
    val memo: LiveData<String?> by handle.liveDataString()
    val date: LiveData<Date?> by handle.liveDataSerializable(date)
    val repeatInterval: LiveData<String?> by handle.liveDataString(expense?.repeatInterval)
    val reminder: LiveData<Long?> by handle.liveDataNumber(expense?.emailReminderInAdvance)
    /**
     * An explicit groupId wins over the expense's group. For example, passing 5 for an expense in
     * group 9 gives 5.
     */
    val groupId: LiveData<Long?> by handle.liveDataNumber<Long>(groupId ?: expense?.groupId)
    val receiptUri: LiveData<Uri?> by handle.liveDataSerializable(receiptUri)
    val originalReceiptUri: LiveData<Uri?> by handle.liveDataSerializable<Uri>()
    val outputFileUri: LiveData<Uri?> by handle.liveDataSerializable<Uri>()
    /**
     * This starts true only when a receipt URI was passed in. The init block can still set it to
     * true from the expense's stored receipt path.
     */
    val shouldProcessReceiptUri: LiveData<Boolean> by handle.liveDataBoolean(receiptUri != null)
    
    /**
     * The scanned receipt lives only in this flow, not in the saved-state handle.
     */
    private val _scannedReceipt = MutableStateFlow<ScannedReceipt?>(null)
    val scannedReceipt: StateFlow<ScannedReceipt?> = _scannedReceipt.asStateFlow()

    init {
        // Set up initial values
        val memoVal = if (showMemo && 
            expense?.description != null && 
            expense.description != "Payment") expense.description else null
        // The description becomes the memo only when showMemo is set, the description is non-null,
        // and it is not "Payment". In every other case the memo is set to null.
        updateMemo(memoVal)
        
        // The init block runs after the property initializers, so the expense's date replaces the
        // date argument. For example, a date argument of D1 with expense.date D2 ends as D2.
        expense?.date?.let { updateDate(it) }
        
        expense?.originalReceiptPath?.let { path ->
            updateOriginalReceiptUri(Uri.parse(path))
            updateShouldProcessReceiptUri(true)
        }
    }
    
    /**
     * The original URI is always recorded. It is copied into receiptUri only when no receipt URI
     * is set yet, so a receiptUri passed to the constructor takes precedence.
     */
    private fun updateOriginalReceiptUri(newReceiptUri: Uri?) {
        (originalReceiptUri as MutableLiveData<Uri?>).value = newReceiptUri
        if (receiptUri.value == null) {
            (receiptUri as MutableLiveData<Uri?>).value = newReceiptUri
        }
    }
    
    fun updateDate(newDate: Date) {
        (date as MutableLiveData<Date>).value = newDate
    }
    
    fun updateGroupId(id: Long?) {
        (groupId as MutableLiveData<Long>).value = id
    }
    
    fun updateMemo(newMemo: String?) {
        (memo as MutableLiveData<String?>).value = newMemo
    }
    
    fun updateNotes(newNotes: String?) {
        (notes as MutableLiveData<String?>).value = newNotes
    }
    
    fun updateOutputFileUri(newOutputUri: Uri?) {
        (outputFileUri as MutableLiveData<Uri?>).value = newOutputUri
    }
    
    fun updateReceiptUri(newReceiptUri: Uri?) {
        (receiptUri as MutableLiveData<Uri?>).value = newReceiptUri
    }
    
    fun updateReminder(newReminder: Long?) {
        (reminder as MutableLiveData<Long>).value = newReminder
    }
    
    fun updateRepeatInterval(interval: String?) {
        (repeatInterval as MutableLiveData<String?>).value = interval
    }
    
    fun updateScannedReceiptData(newReceipt: ScannedReceipt?) {
        _scannedReceipt.value = newReceipt
    }
    
    /**
     * The notes are replaced even when no scanned receipt is held. In that case the itemized data
     * is dropped by the safe call.
     */
    fun updateScannedReceiptItemizedData(updatedItemizedData: ItemizedExpenseData) {
        val notes = updatedItemizedData.summarizedNotes
        updateNotes(notes)
        // This mutates the held receipt in place without assigning a new value, so StateFlow
        // collectors get no emission for this change.
        _scannedReceipt.value?.itemizedExpenseData = updatedItemizedData
    }
    
    fun updateShouldProcessReceiptUri(shouldProcess: Boolean) {
        (shouldProcessReceiptUri as MutableLiveData<Boolean>).value = shouldProcess
    }
    
    /**
     * Returns the current value synchronously, without observing.
     */
    fun currentReceiptUri(): Uri? {
        return (receiptUri as MutableLiveData<Uri?>).value
    }
}
