// Stand-in for the outlined Google Material typeface for Iconics (google-material-typeface-outlined).
// The 41 icons the app names; its font (res/font) is a copy of DejaVu Sans, so each icon is drawn as a similar Unicode
// symbol of that font.
package com.mikepenz.iconics.typeface.library.googlematerial

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IconicsHolder

object OutlinedGoogleMaterial : ITypeface {
    private const val FONT_RESOURCE = "google_material_font_outlined_v4_0_0_0_original"

    init {
        IconicsHolder.registerFont(this)
    }

    /**
     * The font is found by name at run time, and getIdentifier gives 0 when no such font resource
     * is bundled; the library's typeface instead returns its own compiled R.font id.
     */
    override val fontRes: Int
        get() = IconicsHolder.applicationContext.let { it.resources.getIdentifier(FONT_RESOURCE, "font", it.packageName) }

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }
    override val mappingPrefix: String get() = "gmo"
    override val fontName: String get() = "Google Material Outlined"
    override val version: String get() = "4.0.0.0"
    override val iconCount: Int get() = characters.size
    override val icons: List<String> get() = characters.keys.toList()
    override val author: String get() = "Google"
    override val url: String get() = "https://github.com/google/material-design-icons"
    override val description: String get() = "Outlined Google Material icons"
    override val license: String get() = "Apache 2.0"
    override val licenseUrl: String get() = "https://www.apache.org/licenses/LICENSE-2.0"

    override fun getIcon(key: String): Icon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        gmo_account_balance('\u2302'), gmo_adb('\u2318'), gmo_add_a_photo('\u25C9'), gmo_add_box('\u229E'),
        gmo_add_circle_outline('\u2295'), gmo_arrow_back('\u2190'), gmo_calendar_today('\u25A6'), gmo_call_made('\u2197'),
        gmo_cancel('\u2297'), gmo_check_circle('\u2714'), gmo_check_circle_outline('\u2713'), gmo_close('\u2715'),
        gmo_contact_support('\u2047'), gmo_create('\u270E'), gmo_delete_outline('\u2326'), gmo_email('\u2709'),
        gmo_error_outline('\u2298'), gmo_exit_to_app('\u21E5'), gmo_group_add('\u2687'), gmo_help_outline('?'),
        gmo_hourglass_empty('\u231B'), gmo_info('\u2139'), gmo_lock('\u25A3'), gmo_lock_open('\u25A2'), gmo_mail('\u2709'),
        gmo_notifications('\u266A'), gmo_person('\u263A'), gmo_person_add('\u263B'), gmo_phone('\u260E'),
        gmo_remove_circle_outline('\u2296'), gmo_report('\u2691'), gmo_schedule('\u25F7'), gmo_send('\u27A4'),
        gmo_settings('\u2699'), gmo_swap_horiz('\u21C4'), gmo_swap_horizontal_circle('\u21C6'), gmo_update('\u21BB'),
        gmo_visibility('\u25CE'), gmo_visibility_off('\u2205'), gmo_vpn_key('\u2325'), gmo_warning_amber('\u26A0');

        override val typeface: ITypeface by lazy { OutlinedGoogleMaterial }
    }
}
