/*
 * Activity registered as the Enro destination for SimplifyDebtsNavigationKey that shows an
 * explanation of simplifying debts. It inflates its view binding, turns on the action bar's up
 * arrow and sets its title; onOptionsItemSelected then routes that up arrow to back navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivitySimplifyDebtsExplanationBinding
import com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey
import dev.enro.annotations.NavigationDestination
import java.util.Locale

@NavigationDestination(key = SimplifyDebtsNavigationKey::class)
class SimplifyDebtsExplanationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySimplifyDebtsExplanationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The up arrow only appears when the theme supplies an action bar; otherwise
        // supportActionBar is null and this call is skipped.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.simplify_debts)

        // Hide the demo animation for non-English locales
        if (!Locale.getDefault().language.startsWith("en")) {
            // Any locale whose language starts with "en", such as en_GB, keeps the animation;
            // fr_FR hides it.
            binding.simplifyDebtsAnimationView.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow turned on in onCreate, and it acts as back; every
        // other item gets the default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
