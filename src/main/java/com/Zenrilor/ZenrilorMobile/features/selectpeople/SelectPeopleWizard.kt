/*
 * Activity that hosts a multi-step people-selection wizard and returns a SelectPeopleResult to
 * whoever opened it. onCreate copies the navigation key's values into the injected view model and
 * then observes its LiveData: ordinal changes push the matching step screen, an exit request
 * closes the wizard, and finished data or a single added person ends it with a result. Step
 * screens land in a fragment container that accepts only the wizard's own keys and the country
 * picker. Injection must run first, and the initial ordinal is set last, once every observer is in
 * place.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivitySelectPeopleWizardEntryLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddPlaceholderNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardChoosePeopleNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.container.accept
import dev.enro.core.fragment.container.FragmentNavigationContainer
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@SuppressLint("Registered")
@NavigationDestination(SelectPeopleWizardNavigationKey::class)
class SelectPeopleWizard : AppCompatActivity() {

    // ----- Inner class --------------------------

    @Parcelize
    enum class CallingScreen : Parcelable {
        GROUP, FRIENDS, FRIEND_SETTINGS
    }

    /**
     * Each constant's position matters: currentViewOrdinal is used as an index into entries, so
     * ordinal 1 pushes AddPlaceholderNavigationKey and ordinal 4 pushes
     * SelectPeopleWizardEditContactNavigationKey.
     */
    enum class SelectPeopleWizardScreen(val screenNavigationKey: NavigationKey.SupportsPush)
    {
        SELECT_PEOPLE_SCREEN(SelectPeopleWizardChoosePeopleNavigationKey()),
        ADD_PLACEHOLDER_SCREEN(AddPlaceholderNavigationKey()),
        ADD_NEW_CONTACT_SCREEN(SelectPeopleWizardAddNewContactNavigationKey()),
        VERIFY_CONTACT_SCREEN(SelectPeopleWizardVerifyContactsNavigationKey()),
        EDIT_CONTACT_SCREEN(SelectPeopleWizardEditContactNavigationKey())

    }

    // ----- Companion ----------------------------
    companion object {

        /**
         * Compared against the key's initialScreen in onCreate; no other initialScreen value is
         * passed to the view model.
         */
        const val KEY_INITIAL_SCREEN_PLACEHOLDER: String = "placeholder"

    }

    // ----- Our View Model -----------------------
    @Inject lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory

    /**
     * The factory lambda runs when the view model is first accessed, so
     * selectPeopleWizardViewModelFactory has to be injected by then.
     */
    val selectPeopleWizardViewModel: SelectPeopleWizardViewModel by enroViewModels(factoryProducer = {

        createWithFactory { selectPeopleWizardViewModelFactory.create(it) }

    })

    /**
     * Whatever the selected-people handling screen returns is passed on unchanged as this wizard's
     * own result, which also closes the wizard.
     */
    private val selectedPeopleHandlingResult by registerForNavigationResult<SelectPeopleResult> {

        navigation.closeWithResult( it )

    }

    // ----- Navigation Helpers -------------------
    val navigation: TypedNavigationHandle<SelectPeopleWizardNavigationKey> by navigationHandle() // For Getting Inital Info And Returning Results (Final Results)

    /**
     * Only the six listed key types are accepted into R.id.select_people_fragment_container.
     */
    val rootContainer: FragmentNavigationContainer by navigationContainer(
        R.id.select_people_fragment_container,
        filter = accept {

            key {

                 it is AddPlaceholderNavigationKey              ||
                     it is SelectPeopleWizardAddNewContactNavigationKey ||
                     it is SelectPeopleWizardEditContactNavigationKey   ||
                     it is SelectPeopleWizardVerifyContactsNavigationKey   ||
                     it is SelectPeopleWizardChoosePeopleNavigationKey  ||
                     it is CountryPickerNavigationKey

            }

        }
    )

    // ----- Binding ------------------------------
    private lateinit var binding: ActivitySelectPeopleWizardEntryLayoutBinding


    // ----- onCreate -----------------------------
    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate and before any view model access, so the lateinit
        // factory is set when the lazy view model is created.
        Injector.get().inject(this)

        super.onCreate(savedInstanceState)

        binding = ActivitySelectPeopleWizardEntryLayoutBinding.inflate( layoutInflater )

        setContentView( binding.root )

        // Both values are set before the ordinal update at the end of onCreate, so they are
        // already present when the first screen is pushed.
        selectPeopleWizardViewModel.forScreen =  navigation.key.forScreen 
        selectPeopleWizardViewModel.groupId =     navigation.key.groupId 

        // Either non-blank field is enough; for example, a null name with a non-blank emailOrPhone
        // still prefills the new-contact data.
        if( !( navigation.key.name.isNullOrBlank() ) || !( navigation.key.emailOrPhone.isNullOrBlank() ) ) {

            selectPeopleWizardViewModel.updateNewContactData(
                SelectPeopleWizardViewModel.NewContactData(
                    navigation.key.name,
                    navigation.key.emailOrPhone
                )
            )

        }

        if ( navigation.key.initialScreen == SelectPeopleWizard.KEY_INITIAL_SCREEN_PLACEHOLDER ) {

            selectPeopleWizardViewModel.initialScreen =  KEY_INITIAL_SCREEN_PLACEHOLDER 

        }

        // ------ Subscribe To View Model Events
        selectPeopleWizardViewModel.exitRequested.observe(  this ) {

            // A false value is ignored; only true closes the wizard.
            if ( it ) {

                navigation.close()

            }

        }

        selectPeopleWizardViewModel.currentViewOrdinal.observe(  this ) {

            if( it != null ) {

                // The ordinal must lie within 0 to 4 to match an entry; a null ordinal pushes
                // nothing.
                navigation.push( SelectPeopleWizardScreen.entries[it].screenNavigationKey )

            }

        }

        selectPeopleWizardViewModel.dataReady.observe( this ) {

            // The emitted value is not read; the view model is asked each time, and a null result
            // means no handling screen is pushed.
            val selectedPeopleOrNull = selectPeopleWizardViewModel.generateSelectedPeopleSerializableObjects()

            if( selectedPeopleOrNull != null ) {

                selectedPeopleHandlingResult.push( SelectedPeopleHandlingNavigationKey( people = selectedPeopleOrNull, groupId = selectPeopleWizardViewModel.groupId ) )

            }

        }

        selectPeopleWizardViewModel.personAdded.observe( this ) {

            if( it != null ) {

            // personAdded is cleared before closing, so the same person is not handled again if
            // the LiveData notifies once more.
            selectPeopleWizardViewModel.updateAddedPersonData ( null )

            // An added person is returned with an empty id list and the person's data.
            navigation.closeWithResult( SelectPeopleResult( ArrayList<Long>(), addedPersonData = it ) )

            }

        }

        // Runs after every observer is registered, so the currentViewOrdinal observer pushes the
        // first screen.
        selectPeopleWizardViewModel.updateCurrentViewOrdinal( selectPeopleWizardViewModel.firstScreen )

    }

}
