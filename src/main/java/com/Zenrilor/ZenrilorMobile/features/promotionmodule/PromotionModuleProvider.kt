/*
 * Reads the root screen promotion module from cached metadata JSON by parsing it into
 * ModuleMetadata and taking modules.rootScreen, giving null when nothing is cached or a level is
 * absent.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty

object PromotionModuleProvider {
    /**
     * Type strings match snake_case JSON keys, but ModuleMap binds only root_screen.
     */
    enum class ModuleType(val type: String) {
        ROOT_SCREEN("root_screen"),
        RELATIONSHIP_DETAILS("relationship_details"),
        UNKNOWN("unknown")
    }

    private data class ModuleMetadata(
        val modules: ModuleMap?
    )

    private data class ModuleMap(
        @JsonProperty("root_screen")
        val rootScreen: RootScreenPromotionModule?
    )

    // Reads the root screen module from the cached, serialized metadata, if any.
    fun getRootScreenPromotionModule(cache: Prefs_): RootScreenPromotionModule? {
        if (cache.serializedMetadata().exists()) {
            // Jackson's readValue throws on malformed JSON rather than returning null.
            val metadata = Utils.sharedMapper.readValue(cache.serializedMetadata().get(), ModuleMetadata::class.java)
            return metadata?.modules?.rootScreen
        }
        return null
    }
}
