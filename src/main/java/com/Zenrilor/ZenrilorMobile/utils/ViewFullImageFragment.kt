/*
 * Shows one image full screen as a navigation destination. The image uri comes from the navigation
 * key, the toolbar's back action closes that navigation, and a loading indicator is swapped for
 * the image one second after the view is created.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutViewFullImageBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ViewImageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NavigationDestination(ViewImageNavigationKey::class)
class ViewFullImageFragment : BaseNavigationFragment() {
    /**
     * Handle typed to ViewImageNavigationKey; its key supplies imageUri, and close() dismisses
     * this destination.
     */
    val navigation by navigationHandle<ViewImageNavigationKey> {}
    lateinit var binding: LayoutViewFullImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        binding = LayoutViewFullImageBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces the binding made in onCreate with one inflated against the container for layout
        // params, so all later view work uses the views actually returned here.
        binding = LayoutViewFullImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            customHomeIcon = null,
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        binding.imageView.setImageURI((navigation.key.imageUri))
        // Show the image after a short delay, hiding the loading indicator
        lifecycleScope.launch {
            // Fixed one-second wait. Because it runs in the fragment's lifecycleScope, the
            // coroutine is cancelled if the fragment is destroyed before it ends.
            delay(1000)
            binding.loading.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
        }
    }
}
