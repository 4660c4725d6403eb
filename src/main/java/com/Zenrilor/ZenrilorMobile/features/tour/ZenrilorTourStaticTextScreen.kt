/*
 * Renders one server-configured static-text page of the tour from the ZenrilorTourScreenData that
 * forScreenData puts in its arguments. onCreateView inflates the layout, binds the
 * server-controlled fields onto the same root and routes back presses to the view model.
 * onViewCreated reads the StaticTextAppTourScreen config into local values, builds one button per
 * configured entry, and then applies text, colors and visibility in one pass. Button clicks and
 * back presses both go to viewModel, which is looked up on each access and is shared with the tour
 * screen when that screen is the parent manager's first fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTourStaticTextScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.features.tour.data.StaticTextAppTourScreen
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

class ZenrilorTourStaticTextScreen: Fragment() {

    private lateinit var binding: ZenrilorTourStaticTextScreenLayoutBinding
    /**
     * Not a separate inflation: it binds the server-controlled field views found inside
     * binding.root, so both bindings refer to the same view tree.
     */
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    // Read from the fragment arguments on each access; API 33+ uses the typed getParcelable
    private val screenData: ZenrilorTourScreenData
        get() = if (Build.VERSION.SDK_INT >= 33) {
            // The !! means a missing argument bundle or key throws, so instances must be created
            // through forScreenData.
            arguments?.getParcelable(KEY_SCREEN_DATA, ZenrilorTourScreenData::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<ZenrilorTourScreenData>(KEY_SCREEN_DATA)!!
        }

    /**
     * Reads binding.root, so it is only usable after onCreateView has assigned binding.
     */
    private val isDarkMode: Boolean
        get() = UIUtilities.isDarkModeEnabled(binding.root)

    companion object {
        private const val KEY_SCREEN_DATA = "KEY_SCREEN_DATA"

        fun forScreenData(screenData: ZenrilorTourScreenData): ZenrilorTourStaticTextScreen {
            return ZenrilorTourStaticTextScreen().apply {
                // The data travels in the arguments bundle, so it is available again when the
                // fragment is recreated.
                arguments = bundleOf(KEY_SCREEN_DATA to screenData)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorTourStaticTextScreenLayoutBinding.inflate(inflater, container,
            false)
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)

        // Unlike the get-started page, this callback is always registered and goes through the
        // viewModel getter, which falls back to the activity-scoped instance.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.updateBackNavRequested(true)
                }
            })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.addViewInsets {
            defaultInsets(binding.root)
        }

        val context = requireContext()
        val styleUtils = StyleUtils(context)

        // The defaults describe an empty page, with no title and with body, asset and disclosure
        // hidden. They are kept whenever the config is not a StaticTextAppTourScreen or a field is
        // blank.
        var title: Spanned? = null
        var titleColor: Int? = null

        var body: Spanned? = null
        var bodyColor: Int? = null
        var bodyVisibility: Int = View.GONE

        var assetUrl: String? = null
        var assetVisibility: Int = View.GONE

        var disclosure: Spanned? = null
        var disclosureVisibility: Int = View.GONE
        var disclosureColorRes: Int? = null
        var disclosureLinkColorRes: Int ? = null

        val staticTextConfig = screenData.screenConfig as? StaticTextAppTourScreen
        staticTextConfig?.let {
            // A blank body, such as one holding only spaces, leaves the content view GONE.
            if (!it.body.isBlank()) {
                body = styleUtils.builder(it.body, true).commit()
                bodyColor = it.getContentTextColor(isDarkMode)
                bodyVisibility = View.VISIBLE
            }

            // There is no title visibility flag: a blank title leaves the text null, but the view
            // keeps its layout visibility.
            if (!it.title.isBlank()) {
                title = styleUtils
                    .builder(it.title, true)
                    .bold()
                    .commit()
                titleColor = it.getTitleTextColor(isDarkMode)
            }

            if (it.iconAsset != null) {
                // The icon source is resolved against the asset view, the same view that later
                // receives it.
                assetUrl = it.iconAsset.getSourceForView(serverFields.asset)
                assetVisibility = View.VISIBLE
            }

            // The disclosure's link color is set together with its text, which is why the later !!
            // on disclosureLinkColorRes holds.
            if (!staticTextConfig.disclosure.isNullOrEmpty()) {
                disclosureVisibility = View.VISIBLE
                disclosure = styleUtils.builder(staticTextConfig.disclosure, true).commit()
                disclosureColorRes = it.getContentTextColor(isDarkMode)
                disclosureLinkColorRes = it.getLinkTextColor()
            }

            if (it.buttons.isNotEmpty()){
                // One button per entry, appended to buttonsLayout in list order; each is full
                // width with a 16dp bottom margin and a 44dp height.
                for (button in it.buttons) {
                    val btn = LongOvalRoundedCornerButton(requireContext()).apply {
                        setButtonText(button.title)
                        // The title color comes from the button for the screen's theme, while the
                        // background uses the button's color resource directly.
                        setButtonTextColorRes(button.getButtonTitleColor(it.theme))
                        setButtonBackgroundColorRes(button.backgroundColor)
                        setCornerRadius(8f)
                        button.iconAsset?.let { asset ->
                            setAsset(binding.buttonsLayout.let { parentView ->
                                asset.getSourceForView(parentView)
                            })
                        }
                        setClickListener {
                            // Clicks are handled entirely by the view model, which receives the
                            // button entry.
                            viewModel.handleButtonAction(button)
                        }
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = 16f.getDPValue(requireContext())
                        }
                        setButtonHeight(44f.getDPValue(requireContext()))
                    }
                    binding.buttonsLayout.addView(btn)
                }
            }
        }

        serverFields.asset.visibility = assetVisibility
        // Called even when assetUrl is null, in which case the asset view is also GONE.
        serverFields.asset.setImageURI(assetUrl, null)

        serverFields.title.text = title
        serverFields.content.text = body
        serverFields.content.visibility = bodyVisibility
        // LinkMovementMethod makes links inside the styled body clickable.
        serverFields.content.movementMethod = LinkMovementMethod.getInstance()
        serverFields.content.visibility = bodyVisibility
        // Colors are resource ids resolved here; when none was set, the layout's default color
        // stays.
        titleColor?.let{
            serverFields.title.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        bodyColor?.let{
            serverFields.content.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        disclosure?.let {
            binding.disclosure.text = it
            binding.disclosure.setLinkTextColor(ContextCompat
                .getColor(requireContext(),
                disclosureLinkColorRes!!))
            binding.disclosure.movementMethod = LinkMovementMethod()
            disclosureColorRes?.let {
                binding.disclosure.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
        }

        // Set outside the let, so the disclosure is hidden whenever no disclosure text was built.
        binding.disclosure.visibility = disclosureVisibility
    }

    val viewModel: ZenrilorTourViewModel
        get() {
            // Re-resolved on every access: shares the view model of the first fragment in the
            // parent manager when it is a ZenrilorTourScreen, otherwise falls back to the
            // activity-scoped instance.
            val fragment = (this.parentFragmentManager.fragments[0] as? ZenrilorTourScreen)
            return fragment?.viewModel ?: ViewModelProvider(requireActivity())[ZenrilorTourViewModel::class.java]
        }
}
