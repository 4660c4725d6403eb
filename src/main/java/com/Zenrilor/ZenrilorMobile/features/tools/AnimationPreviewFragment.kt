/*
 * Once the view exists, the toolbar is set up with the URL as its title and close as its
 * navigation action, and then the Lottie view loads and loops that URL. The binding is set in
 * onCreateView and must not be read before it.
 */
package com.Zenrilor.ZenrilorMobile.features.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAnimationPreviewBinding
import com.Zenrilor.ZenrilorMobile.features.shared.AnimationPreviewKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.airbnb.lottie.LottieDrawable
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle

/** Plays the animation at the key's URL on a loop, for checking server-sent animations. */
@NavigationDestination(AnimationPreviewKey::class)
class AnimationPreviewFragment : BaseNavigationFragment() {
    /**
     * The handle is bound to this fragment; its key is first read in onViewCreated.
     */
    val navigation: TypedNavigationHandle<AnimationPreviewKey> by navigationHandle()
    private lateinit var binding: FragmentAnimationPreviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAnimationPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = navigation.key.animationUrl,
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
        // With no URL nothing is loaded or played, and the animation view stays empty.
        navigation.key.animationUrl?.let {
            // The repeat count is set before loading, so the loop holds from the first play.
            binding.animation.repeatCount = LottieDrawable.INFINITE
            binding.animation.setAnimationUrl(it)
            binding.animation.playAnimation()
        }
    }
}
