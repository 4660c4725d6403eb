package com.Zenrilor.ZenrilorMobile.views

import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.Display
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.BunnyActivityBinding
import java.io.IOException
import java.security.SecureRandom

class BunnyActivity : AppCompatActivity(), MediaPlayer.OnPreparedListener {
    private lateinit var binding: BunnyActivityBinding

    companion object {
        /**
         * Shared by every instance through the companion object, so it keeps counting across
         * launches for as long as the process lives; onCreate uses it to pick which drawable to
         * show.
         */
        var bunnyCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BunnyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Counts 0 to 5 show the three regular drawables twice in order, and only 6 reaches the
        // else branch, so every seventh launch (count 6, 13, …) shows the special drawable.
        binding.bunny.setImageDrawable(ResourcesCompat.getDrawable(resources, when (bunnyCount % 7) {
            0 -> R.drawable.bunny1
            1 -> R.drawable.bunny2
            2 -> R.drawable.bunny3
            3 -> R.drawable.bunny1
            4 -> R.drawable.bunny2
            5 -> R.drawable.bunny3
            else -> R.drawable.bunny_special
        }, this.theme))

        // Incremented after the choice, so the first launch uses index 0.
        bunnyCount++
    }

    /**
     * Playback waits until prepareAsync finishes in onResume, because starting an unprepared
     * player would fail.
     */
    override fun onPrepared(player: MediaPlayer) {
        player.start()
    }

    override fun onResume() {
        super.onResume()

        // Silent mode matches neither branch, so it gets no sound or vibration.
        when (((getSystemService(AUDIO_SERVICE) as AudioManager).ringerMode)) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                // With the immediate call, this gives three 50 ms pulses at 0, 150 and 300 ms.
                Handler().postDelayed({ (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(50) }, 150)
                Handler().postDelayed({ (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(50) }, 300)
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                try {
                    MediaPlayer().apply {
                        setDataSource(this@BunnyActivity, Uri.parse("android.resource://com.Zenrilor.ZenrilorMobile/" + R.raw.bunny_noise))
                        setAudioStreamType(AudioManager.STREAM_SYSTEM)
                        setOnPreparedListener(this@BunnyActivity)
                        // Each player releases itself when playback ends, since the activity keeps
                        // no reference to it.
                        setOnCompletionListener { it.release() }
                        prepareAsync()
                    }
                } catch (e: IOException) {}
            }
        }

        // Converts 250 dp to pixels; at density 2.0 this is 500 px.
        val bounceDistance = 250 * resources.displayMetrics.density

        // Pick a random horizontal position that keeps the bunny on screen
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // The bound keeps startX below width minus bounceDistance; nextInt needs that bound to be
        // positive.
        val startX = SecureRandom().nextInt((size.x - bounceDistance).toInt()).toFloat()

        val animSet = AnimationSet(false).apply {
            addAnimation(TranslateAnimation(
                startX, startX,
                0f, -bounceDistance
            ).apply {
                duration = 300L
                fillAfter = true
            })
            // Set transforms add together, so this moves the bunny back down from the held
            // -bounceDistance to rest, starting at 1200 ms.
            addAnimation(TranslateAnimation(
                0f, 0f,
                0f, bounceDistance
            ).apply {
                duration = 300L
                startOffset = 1200L
            })
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationRepeat(animation: Animation) = Unit
                // Fires after both parts end, about 1500 ms in, and closes the activity with no
                // exit transition.
                override fun onAnimationEnd(animation: Animation) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            })
        }
        binding.bunny.startAnimation(animSet)
    }
}
