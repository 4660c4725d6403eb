// Stand-in for iconics 3's Google Material typeface (com.mikepenz.google_material_typeface_library): the icons the
// older screens name, each handed on to the icon of the same name in the served iconics 5 GoogleMaterial typeface.
package com.mikepenz.google_material_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

public class GoogleMaterial {

    public enum Icon implements IIcon {
        gmd_add, gmd_camera_alt, gmd_check_circle, gmd_clear, gmd_comment, gmd_delete, gmd_edit, gmd_filter_list,
        gmd_info_outline, gmd_location_on, gmd_people, gmd_receipt, gmd_search, gmd_settings, gmd_sync, gmd_today;

        private IIcon served() {
            return com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.valueOf(name());
        }

        @Override
        public String getFormattedName() {
            return served().getFormattedName();
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return served().getCharacter();
        }

        @Override
        public ITypeface getTypeface() {
            return served().getTypeface();
        }
    }
}
