/*
 * Turns a tokenized text field and a flow layout into a picker of groups, friends and phone
 * contacts, shown as removable tokens. Completed entries go to the host through PersonListener,
 * and only a non-null Token it returns is added to PersonTokenAdapter. While the owner is resumed,
 * two coroutines follow the adapter's flows: one sets the hint and minimum width, the other marks
 * chosen entries in the drop-down adapter. A local broadcast reloads contacts, and the receiver is
 * unregistered when the owner is destroyed.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.SelectableTokenAdapter
import com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.TokenFlowLayout
import com.Zenrilor.ZenrilorMobile.customviews.tokenautocomplete.TokenizedAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.max

/**
 * Manages state and UI for AutoCompleteTextView that autocompletes names from contacts, friends, groups etc
 */
class PersonAutoCompleteTextView(
    val autoCompleteTextView: TokenizedAutoCompleteTextView,
    private val flowLayout: TokenFlowLayout,
    val prefix: TextView,
    val lifecycleOwner: LifecycleOwner,
    contactsPermissionRequest: PermissionRequest,
    cachedTokens: ArrayList<Token>
) : TokenizedAutoCompleteTextView.ItemListener {

    /**
     * The host decides what a picked entry becomes; returning null means no token is added.
     */
    interface PersonListener {
        fun onTokenAdded(tokenCandidate: TokenCandidate): Token?
        fun onInvitePlaceholderAdded(candidateName: String): Token?
    }

    /**
     * What the user picked, before the host resolves it; Contact carries the ABPerson itself
     * because it has no local person id.
     */
    sealed class TokenCandidate {
        class Group(val groupId: Long) : TokenCandidate()
        class Person(val localPersonId: Long) : TokenCandidate()
        class Contact(val person: ABPerson) : TokenCandidate()
    }

    /**
     * Sealed, so the when expressions over Token need no else branch; Parcelable, so a token list
     * can be put in a Bundle or Intent.
     */
    sealed class Token: Parcelable {

        @Parcelize
        class Group(val groupId: Long) : Token()

        /**
         * A person token; sourcePerson keeps the contact the person was picked from, if any.
         */
        @Parcelize
        class Person(val localPersonId: Long, val sourcePerson: ABPerson? = null) : Token()
    }

    /**
     * While null, addObject turns every completion into null and nothing is added.
     */
    var listener: PersonListener? = null

    /** Puts the focus in the field where people are added, as when the screen opens for a new expense. */
    fun focusOnAddButton() {
        autoCompleteTextView.requestFocus()
    }

    /**
     * Filled by Injector.get().inject(this) in init, which runs before PersonTokenAdapter and the
     * entity list need it.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Backing list of the drop-down adapter, in this order: groups, friends, contacts when
     * permitted, the invite placeholder, then the permission entry when contacts are not
     * permitted.
     */
    private val allNamedEntities = ArrayList<NamedObject>()

    /**
     * Kept apart so loadContacts can remove exactly the contacts it added earlier before loading
     * new ones.
     */
    val contacts: ArrayList<NamedObject> by lazy { ArrayList() }

    /**
     * One instance is shared by the entity list and the adapter's placeholder slot; its name is
     * changed in place by updatePlaceholder and defaultObject.
     */
    private var invitePlaceholder: NamedEntitiesAdapter.InvitePlaceholder = NamedEntitiesAdapter.InvitePlaceholder()

    /**
     * Set from the trimmed input in updatePlaceholder and reset by clearLastPlaceholderName.
     */
    private var lastPlaceholderName: String = ""

    /**
     * Used as the placeholder name whenever the trimmed input is empty, both at start-up and in
     * updatePlaceholder.
     */
    companion object {
        // Placeholder name used while the input is empty
        var PLACEHOLDER_EMPTY_VALUE = ",\u200a,"
    }

    /**
     * Registered for "phone_contacts_updated" in init; each broadcast rebuilds the contact
     * entries.
     */
    private val mPhoneContactsUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadContacts()
        }
    }

    val tokenAdapter: PersonTokenAdapter
    lateinit var namedEntitiesAdapter: NamedEntitiesAdapter

    val objectFlow: Flow<List<Token>>

    /**
     * Tokens from cachedTokens go straight into the adapter, so restored tokens are shown before
     * the user types.
     */
    init {
        invitePlaceholder.name = PLACEHOLDER_EMPTY_VALUE
        Injector.get().inject(this)
        tokenAdapter = PersonTokenAdapter(dataManager, cachedTokens,  autoCompleteTextView)
        objectFlow = tokenAdapter.tokenFlow
        flowLayout.adapter = tokenAdapter
        allNamedEntities.addAll(dataManager.getConcreteGroups())
        allNamedEntities.addAll(dataManager.friends)
        // Contacts enter the list only with permission; otherwise a permission entry is added
        // below instead.
        if (contactsPermissionRequest.isGranted) {
            contacts.addAll(dataManager.getContacts())
            allNamedEntities.addAll(contacts)
        }

        allNamedEntities.add(invitePlaceholder)

        namedEntitiesAdapter = NamedEntitiesAdapter(context, allNamedEntities,true)
        if (contactsPermissionRequest.isGranted) {
            dataManager.processPhoneContacts(false)
        } else {
            // Clicking this entry asks for the contacts permission.
            val permissionRequestListener = View.OnClickListener { contactsPermissionRequest.requestPermission() }
            allNamedEntities.add(namedEntitiesAdapter.buildContactsPermissionObject(permissionRequestListener))
        }
        namedEntitiesAdapter.setPlaceholderObject(invitePlaceholder)
        autoCompleteTextView.setAdapter(namedEntitiesAdapter)
        // Routes onCompletedItem, onCompletedText and onEmptyDelete back to this class.
        autoCompleteTextView.textItemListener = this
        autoCompleteTextView.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // clear selected tokens when the input gains focus
                tokenAdapter.clearSelections()
            }
            // Focused, the field is 100dp wide. Unfocused, it fits the widest of "+n", "+(n-1)"
            // and "+(n-2)" for n tokens, plus padding. For example, with 3 tokens it measures
            // "+3", "+2" and "+1"; the coerceAtLeast(0) keeps small counts from going negative.
            val width =
                if (hasFocus) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics)
                else
                    max(
                        autoCompleteTextView.paint.measureText("+${tokenAdapter.tokens.size}"),
                        max(
                            autoCompleteTextView.paint.measureText("+${(tokenAdapter.tokens.size-1).coerceAtLeast(0)}"),
                            autoCompleteTextView.paint.measureText("+${(tokenAdapter.tokens.size-2).coerceAtLeast(0)}")
                        )
                    ) + autoCompleteTextView.paddingStart + autoCompleteTextView.paddingEnd


            // Rounds up so a fractional text width is not cut off.
            autoCompleteTextView.setMinimumWidth(
                ceil(
                    width    // Set the width to the width of the text
                ).toInt()
            )
            autoCompleteTextView.setMinWidth(autoCompleteTextView.minimumWidth)
            // Setting this updates hiddenState and tells the layout to redraw, which also drives
            // the hint coroutine below.
            tokenAdapter.isCollapsed = !hasFocus
        }

        prefix.text =
            StyleUtils(prefix.context).builder(prefix.context.getString(R.string.with_you_and__add_bill), true).commit()

        // repeatOnLifecycle stops collecting when the owner leaves RESUMED and starts again on
        // resume.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // With no hidden tokens, the hint is empty if tokens exist, or the prompt if there
                // are none. Otherwise it is plus_amount with the hidden count, so hiddenCount 2
                // gives plus_amount with "2". distinctUntilChanged skips repeated hint and
                // collapse pairs.
                combine(tokenAdapter.hiddenState, tokenAdapter.tokenFlow) { s, t ->
                    (if (s.hiddenCount == 0) if (t.isNotEmpty()) "" else context.getString(R.string.enter_names_emails_or_phone_numbers) else context.getString(
                        R.string.plus_amount,
                        "${s.hiddenCount}"
                    )) to s.isCollapsed
                }.distinctUntilChanged()
                    .collect { (hint: String, isCollapsed: Boolean) ->
                        autoCompleteTextView.setHint(hint)
                        // Collapsed, the field fits the hint text plus padding. An empty hint
                        // measures 0 and is raised to 1. Expanded, it is 100dp.
                        val width = (if (isCollapsed)
                            autoCompleteTextView.paint.measureText(hint).toInt().coerceAtLeast(1) + autoCompleteTextView.paddingStart + autoCompleteTextView.paddingEnd
                        else TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
                        ).toInt())
                        autoCompleteTextView.setMinimumWidth(width) // Set the width to the width of the text
                        autoCompleteTextView.setMinWidth(width)
                        // Needed so the new minimum width applies at once.
                        autoCompleteTextView.requestLayout()
                    }
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Tokens whose group or person can no longer be found are dropped before the
                // drop-down adapter is told what is chosen.
                tokenAdapter.tokenFlow.map { objects ->
                    objects.mapNotNull { token ->
                        getNamedObjectFromToken(token)
                    }
                }.collect {
                    namedEntitiesAdapter.setSelectedObjects(it)
                }
            }
        }

        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mPhoneContactsUpdatedReceiver, IntentFilter("phone_contacts_updated"))

        // Of these callbacks only onDestroy does work.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Unregisters the receiver and detaches this observer so neither outlives the owner.
            override fun onDestroy(owner: LifecycleOwner) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mPhoneContactsUpdatedReceiver)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Holds the tokens and their selection for the flow layout. inputView is the text field, used
     * to read and request focus.
     */
    class PersonTokenAdapter(
        private val dataManager: DataManager,
        tokens: ArrayList<Token>,
        private val inputView: View
    ) :
        SelectableTokenAdapter<Token>(R.layout.chooser_token, tokens, ArrayList()) {

        /**
         * Both values sit in one StateFlow so the hint coroutine always sees a matching pair.
         */
        data class HiddenState(val hiddenCount: Int, val isCollapsed: Boolean)

        /**
         * Starts collapsed when the field is not focused at construction time.
         */
        private val _hiddenState = MutableStateFlow(HiddenState(0, !inputView.isFocused))
        val hiddenState: StateFlow<HiddenState> = _hiddenState

        override var hiddenTokenCount: Int
            get() = _hiddenState.value.hiddenCount
            set(value) {
                // copy keeps isCollapsed when only the count changes.
                _hiddenState.value = _hiddenState.value.copy(hiddenCount = value)
            }

        /**
         * Backspace on an empty field works in two steps: the first press selects the last token,
         * the next removes the selected tokens. With no tokens nothing happens.
         */
        fun handleDelete() {
            if (!selectedTokens.isEmpty()) {
                for (item in selectedTokens) {
                    removeToken(item)
                }
            } else {
                val last = tokens.lastOrNull()
                last?.apply { selectToken(this) }
            }
        }

        override var isCollapsed: Boolean
            get() = _hiddenState.value.isCollapsed
            set(value) {
                // copy keeps the hidden count, and onDataUpdated makes the layout redraw for the
                // new collapsed state.
                _hiddenState.value = _hiddenState.value.copy(isCollapsed = value)
                this.listener?.onDataUpdated()
            }

        /**
         * A tap on a collapsed row only focuses the field, and the focus listener then expands it.
         * Otherwise the first tap selects a token and the second removes it.
         */
        override fun onTokenTapped(token: Token) {
            //When clicked, if input is collapsed, open it
            if (isCollapsed) {
                inputView.requestFocus()
                return
            }
            //If token is selected, remove it.
            if (isTokenSelected(token)) {
                removeToken(token)
            } else {
                selectToken(token)
            }
        }

        override fun updateView(token: Token, isSelected: Boolean, view: View) {
            val tokenView = view as ConstraintLayout

            // Looked up by local id only; unlike getNamedObjectFromToken, sourcePerson is ignored
            // here. An unknown id leaves the name and avatar null.
            val namedObject: NamedObject? = when(token) {
                is Token.Group -> dataManager.getGroupForLocalId(token.groupId)
                is Token.Person -> dataManager.getPersonForLocalId(token.localPersonId)
            }

            val name = tokenView.findViewById<TextView>(R.id.name)
            // Groups get a formatted title; persons and missing objects show the bare name.
            if (namedObject is Group) {
                name.text = tokenView.context.getString(R.string.add_expense_group_token_title, namedObject.toString())
            } else {
                name.text = namedObject?.name
            }


            val avaitarUrl = when (namedObject) {
                is Group -> namedObject.avatarUri
                is Person -> namedObject.avatarMedium
                else -> null
            }

            val icon = tokenView.findViewById<SimpleDraweeView>(R.id.icon)
            icon.setImageURI(avaitarUrl, null)
            // A selected token shows the close mark in place of its avatar.
            icon.visibility = if (isSelected) View.GONE else View.VISIBLE
            val close = tokenView.findViewById<View>(R.id.close)
            close.visibility =  if (isSelected) View.VISIBLE else View.GONE
            tokenView.setSelected(isSelected)
        }
    }

    /**
     * Maps a drop-down item to a TokenCandidate for the host; any other type gives no token.
     */
    private fun addObject(`object`: Any) {
        val token = when (`object`) {
            is NamedEntitiesAdapter.InvitePlaceholder -> {
                // The placeholder holds the typed text, so the host gets a name to invite, not an
                // id.
                listener?.onInvitePlaceholderAdded(`object`.name)
            }
            is ABPerson -> listener?.onTokenAdded(TokenCandidate.Contact(`object`))
            is Person -> listener?.onTokenAdded(TokenCandidate.Person(`object`.id.toLong()))
            is Group -> listener?.onTokenAdded(TokenCandidate.Group(`object`.id.toLong()))
            else ->  null
        }

        // Only a token the host returned is added.
        token?.apply { tokenAdapter.addToken(this)}
    }

    /**
     * Reuses the shared placeholder, so this also changes the name shown for it in the drop-down.
     */
    private fun defaultObject(completionText: String): Any {
        invitePlaceholder.name = completionText
        return invitePlaceholder
    }

    /**
     * sourcePerson comes first, so a person picked from contacts maps back to that contact entry.
     */
    internal fun getNamedObjectFromToken(token: Token): NamedObject? = when (token) {
        is Token.Group -> dataManager.getGroupForLocalId(token.groupId)
        is Token.Person -> token.sourcePerson ?: dataManager.getPersonForLocalId(token.localPersonId)
    }

    /**
     * The placeholder is removed first and added last so it stays after the contacts. A new
     * adapter is built and set. The hold keeps the drop-down open while the adapter is swapped.
     */
    private fun loadContacts() = runWhileKeepingDropDownVisible {
        // Remove cached contacts from data source
        allNamedEntities.remove(invitePlaceholder)
        allNamedEntities.removeAll(contacts)
        // Re-load contacts
        contacts.clear()
        contacts.addAll(dataManager.contacts)
        allNamedEntities.addAll(contacts)
        allNamedEntities.add(invitePlaceholder)
        // Recreate adapter
        namedEntitiesAdapter = NamedEntitiesAdapter(context, allNamedEntities, true)
        namedEntitiesAdapter.setPlaceholderObject(invitePlaceholder)
        autoCompleteTextView.setAdapter(namedEntitiesAdapter)
        updateFilter()
    }

    private fun updatePlaceholder() {
        // Strips one trailing comma or semicolon after trimming, so "Ann Lee," gives "Ann Lee".
        // Input of only ";" gives an empty name, not the empty-value placeholder.
        var sanitizedLastName = autoCompleteTextView.text.toString().trim()
        if (sanitizedLastName.length > 0) {
            if (sanitizedLastName.endsWith(",") || sanitizedLastName.endsWith(";")) {
                sanitizedLastName = sanitizedLastName.substring(0, sanitizedLastName.length-1)
            }
            lastPlaceholderName = sanitizedLastName
            invitePlaceholder.name = sanitizedLastName
        } else {
            invitePlaceholder.name = PLACEHOLDER_EMPTY_VALUE
        }
    }

    /**
     * Adds directly, with no call to the listener.
     */
    fun addGroup(group: Group) {
        tokenAdapter.addToken(Token.Group(group.groupId.toLong()))
    }

    fun addPerson(person: Person, sourcePerson: ABPerson? = null) {
        tokenAdapter.addToken(Token.Person(person.id.toLong(), sourcePerson))
    }

    val context: Context
        get() = flowLayout.context

    val resources: Resources
        get() = flowLayout.resources

    /**
     * The JvmName avoids a JVM signature clash between this property's getter and getObjects().
     */
    @get:JvmName("objects") val objects get() = getObjects()
    fun getObjects(): List<Token> = tokenAdapter.tokens

    fun clearLastPlaceholderName() { lastPlaceholderName = "" }

    /**
     * The host must call this once; without it the placeholder name changes only through
     * updateFilter.
     */
    fun initializePlacholderWatcher() {
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                updatePlaceholder()
            }
        })
    }

    override fun onCompletedItem(item: Any) {
        addObject(item)
    }

    override fun onCompletedText(text: String, possibleItems: List<Any>) {
        // Only real groups, persons and contacts count, so the placeholder and the permission
        // entry are never picked here; with no match the typed text becomes an invite placeholder.
        val possibleChoice = possibleItems.firstOrNull { it is ABPerson || it is Group || it is Person }
        possibleChoice?.also { onCompletedItem(it) } ?: onCompletedItem(defaultObject(text))
    }

    override fun onEmptyDelete() {
        tokenAdapter.handleDelete()
    }

    /**
     * The runnable runs at once. The counter is released 500 ms later on the view's queue. If the
     * counter is null, the runnable still runs with no hold.
     */
    fun runWhileKeepingDropDownVisible(runnable: Runnable) {
        autoCompleteTextView.wantsDropDownVisibleCounter?.incrementAndGet()
        runnable.run()
        // Release the drop-down hold after a fixed delay
        autoCompleteTextView.postDelayed({
            autoCompleteTextView.wantsDropDownVisibleCounter?.decrementAndGet()
        }, 500)
    }

    fun updateFilter() {
        // Updates the placeholder name first so the filtered results show the current text.
        val filterable = autoCompleteTextView.adapter as Filterable
        updatePlaceholder()
        filterable.filter.filter(autoCompleteTextView.text)
    }
}
