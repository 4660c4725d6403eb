/*
 * Shows a bunny image that rises by its own height at a random horizontal spot, holds, drops back,
 * and then closes its own destination. initializeBunny chooses the image from a counter shared
 * across instances. It then gives a sound or vibration cue according to the ringer mode and starts
 * the animation, whose end listener closes the navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.BunnyActivityBinding
import com.Zenrilor.ZenrilorMobile.features.shared.BunnyNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import java.io.IOException
import java.security.SecureRandom

@NavigationDestination(key = BunnyNavigationKey::class)
class BunnyFragment : BaseNavigationFragment(), MediaPlayer.OnPreparedListener {

    private val navigation: TypedNavigationHandle<BunnyNavigationKey> by navigationHandle()

    private lateinit var binding: BunnyActivityBinding

    companion object {
        /**
         * Shared by every instance for the life of the process, so the image sequence carries on
         * across separate openings of this screen.
         */
        var bunnyCount = 0;
    }

    private fun initializeBunny() {
        // Seven slots: counts 0 to 5 show the three ordinary images twice, and every seventh run
        // (count 6, 13, ...) shows bunny_special.
        val bunny = when (bunnyCount % 7) {
            0 -> R.drawable.bunny1
            1 -> R.drawable.bunny2
            2 -> R.drawable.bunny3
            3 -> R.drawable.bunny1
            4 -> R.drawable.bunny2
            5 -> R.drawable.bunny3
            else -> R.drawable.bunny_special
        }
        binding.bunny.setImageResource(bunny);
        bunnyCount++
        val audio = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (audio.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {}
            AudioManager.RINGER_MODE_NORMAL -> {
                // Playback is asynchronous: onPrepared starts the player and the completion
                // listener releases it, so no reference is kept. An IOException here is caught, so
                // the animation below still runs.
                try {
                    val chaChing = MediaPlayer().apply {
                        setDataSource(requireContext(), Uri.parse("android.resource://com.Zenrilor.ZenrilorMobile/" + R.raw.cha_ching_effect));
                        setAudioStreamType(AudioManager.STREAM_SYSTEM)
                        setOnPreparedListener(this@BunnyFragment)
                        setOnCompletionListener { it.release() }
                        prepareAsync()
                    }
                } catch (e: IOException) {
                }
            }
            // Three 50 ms pulses, at 0, 150 and 300 ms.
            AudioManager.RINGER_MODE_VIBRATE -> {
                (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                Handler().postDelayed({
                    (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                }, 150)
                Handler().postDelayed({
                    (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                }, 300)
            }
        }
        val animationSet = AnimationSet(false).apply {
            // 250dp in pixels, used both as the travel distance and as the width kept free at the
            // right edge.
            val bunnyLength = 250 * resources.displayMetrics.density
            val screenWidth = Point().also { point ->
                requireActivity().windowManager.defaultDisplay.getSize(point)
            }.x - bunnyLength
            // The random left offset falls in [0, screenWidth), and nextInt needs a positive
            // bound, so the display must be wider than 250dp. For example, 1080 px at density 2
            // gives 1080 - 500 = 580, so x is 0..579.
            val bunnyX = SecureRandom().nextInt(screenWidth.toInt()).toFloat()
            // Rises over the first 300 ms; fillAfter holds the raised position while the second
            // animation waits.
            val upBunny = TranslateAnimation(
                bunnyX,
                bunnyX,
                0F,
                -bunnyLength
            ).apply {
                duration = 300
                fillAfter = true
                addAnimation(this)
            }
            // Starts at 1200 ms and cancels the held upward offset, so the image ends at its
            // starting height after 1500 ms in total.
            val downBunny = TranslateAnimation(
                0F,
                0F,
                0F,
                bunnyLength
            ).apply {
                startOffset = 1200
                duration = 300
                addAnimation(this)
            }
            setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    navigation.close()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        binding.bunny.startAnimation(animationSet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initializeBunny reads binding and requireActivity(), so it must not run before
        // onCreateView has set binding.
        launchWhenResumed {
            initializeBunny()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BunnyActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Only the player from the normal-ringer branch registers this fragment as its listener.
     */
    override fun onPrepared(player: MediaPlayer) {
        // Called when the MediaPlayer is ready to play.
        player.start()
    }
}
