/*
 * Maps a screen description deserialized from JSON with Jackson to the app's Screen model.
 * toScreen passes type, data, choices and checkAfterSeconds straight into Screen. The remaining
 * display fields go into a DataCollectionScreenConfiguration, with the nested Alternate and Review
 * objects flattened into separate values. Nested ScreenResponse values, nextScreenOverride and the
 * alternate's screen, are converted by calling toScreen on them, so conversion recurses through
 * every level of nesting.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenChoice
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.HashMap

/**
 *  The response for a screen object.
 */
data class ScreenResponse(
        @JsonProperty val type: String,
        @JsonProperty val data: HashMap<String, Any>?,
        @JsonProperty val choices: List<DataCollectionScreenChoice>?,
        @JsonProperty val buttonTitle: String?,
        @JsonProperty val documentCategory: String?,
        @JsonProperty val documentType: String?,
        @JsonProperty val title: String?,
        @JsonProperty val content: String?,
        @JsonProperty val dataCategory: String?,
        @JsonProperty val screenVersion: String?,
        @JsonProperty val alternate: Alternate?,
        @JsonProperty val review: Review?,
        @JsonProperty val nextScreenOverride: ScreenResponse?,
        @JsonProperty val checkAfterSeconds: Double?,
        @JsonProperty("icon_asset") val asset: Asset?
) {

    /**
     * Converts nextScreenOverride before building the configuration; a missing override stays null
     * rather than producing an empty Screen.
     */
    private fun buildConfiguration(): DataCollectionScreenConfiguration {
        return parseScreenConfiguration(
                this.buttonTitle,
                this.documentCategory,
                this.documentType,
                this.title,
                this.content,
                this.dataCategory,
                this.screenVersion,
                this.alternate,
                this.review,
                this.nextScreenOverride?.toScreen(),
                this.asset
        )
    }

    private fun parseScreenConfiguration(buttonTitle: String?,
                                         docCategory: String?,
                                         docType: String?,
                                         title: String?,
                                         content: String?,
                                         dataCategory: String?,
                                         screenVersion: String?,
                                         alternateScreen: Alternate?,
                                         reviewScreen: Review?,
                                         nextScreen: Screen?,
                                         asset: Asset?): DataCollectionScreenConfiguration {
        // With no alternate, both values are null; an alternate whose screen is null still yields
        // its button title.
        val alternateButtonTitle = alternateScreen?.buttonTitle
        val alternateNextScreen = alternateScreen?.screen?.toScreen()

        // Each review value is null when review is absent, otherwise copied as is, including its
        // own nulls.
        val reviewButtonTitle = reviewScreen?.buttonTitle
        val reviewTitle = reviewScreen?.title
        val reviewContent = reviewScreen?.content
        val reviewDisclosure = reviewScreen?.disclosure

        // Arguments are positional, so their order must match the
        // DataCollectionScreenConfiguration constructor; the literal false and null are fixed for
        // every response and never read from the JSON.
        return DataCollectionScreenConfiguration(
                buttonTitle,
                docCategory,
                docType,
                title,
                content,
                alternateButtonTitle,
                alternateNextScreen,
                reviewButtonTitle,
                reviewTitle,
                reviewContent,
                false,
                reviewDisclosure,
                null,
                dataCategory,
                screenVersion,
                nextScreen,
                asset
        )
    }

    /**
     * Public conversion entry point; the fifth Screen argument is always null here.
     */
    fun toScreen(): Screen {
        val configuration = buildConfiguration()

        return Screen(
                type,
                data,
                choices,
                configuration,
                null,
                checkAfterSeconds
        )
    }

    /**
     * buttonTitle is declared non-nullable while the target screen may be absent.
     */
    data class Alternate(
            val buttonTitle: String,
            val screen: ScreenResponse?
    )

    /**
     * All four fields are optional and are read individually into the configuration.
     */
    data class Review(
            val buttonTitle: String?,
            val title: String?,
            val content: String?,
            val disclosure: String?
    )
}
