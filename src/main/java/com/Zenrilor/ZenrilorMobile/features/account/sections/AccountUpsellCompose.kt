/*
 * Renders a promotional card on the account screen that shows an icon, a formatted description and
 * a call-to-action button on a themed gradient. Colours come from theme attributes through
 * getColor. The icon is a Fresco SimpleDraweeView that loads imageUrl, except in tooling previews,
 * where a bundled drawable is drawn instead. Tapping anywhere on the card and tapping the button
 * both invoke the same onCtaClick callback. Two previews render the card in light and night mode.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The opt-in is needed for the clickable Card overload used below. Only imageUrl, description and
 * buttonText are displayed; modifier is applied to the outer Card before its own width and
 * padding.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountUpsellCompose(
    modifier: Modifier = Modifier,
    imageUrl: String,
    description: String,
    buttonText: String,
    onCtaClick: () -> Unit,
) {
    val context = LocalContext.current
    // A StyleUtils is built from the current context on every composition and is used only to turn
    // the description into an AnnotatedString.
    val styleUtils = StyleUtils(context)
    // True when rendered by Compose tooling such as @Preview, which selects the static image
    // branch below.
    val isPreview = LocalInspectionMode.current

    // Resolves a theme attribute, so the text colour follows light or dark mode.
    val textColor = getColor(R.attr.colorOnBackground)
// Use the 'end' parameter to set the gradient direction
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            getColor(R.attr.colorProBackground),
            getColor(R.attr.colorProBackgroundLighter)
        ),
        start = Offset.Zero,
        end = Offset.Infinite
    )

    // The card has 16dp outer padding on all sides and no elevation. Its onClick forwards to
    // onCtaClick, so the whole surface acts like the button.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        shape = RoundedCornerShape(16.dp),
        onClick = {onCtaClick()},
        elevation = 0.dp
    ) {
        // The gradient runs from the top-left corner toward the bottom-right, because an
        // Offset.Infinite end resolves to the box's far corner. account_pro_bg is painted over it
        // at 10% alpha, scaled to the full width and anchored at the top centre.
        Box(
            modifier = Modifier
                .background(gradientBrush)
                .paint(painterResource(id = R.drawable.account_pro_bg), alignment = Alignment.TopCenter, contentScale = ContentScale.FillWidth, alpha = 0.1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In preview the fixed 64 by 64 dp gem drawable is shown, and imageUrl is ignored.
                if (isPreview) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_pro_gem),
                        contentDescription = null,
                        modifier = Modifier.width(64.dp).height(64.dp)
                    )
                } else {
                    // factory runs once to create the view. update runs after creation and again
                    // on recomposition when imageUrl changes, which reloads the remote image.
                    // Width wraps the content while the height is fixed at 64dp.
                    AndroidView(
                        factory = { ctx ->
                            SimpleDraweeView(ctx).apply {
                                // getDrawable returns null if the resource cannot be resolved, so
                                // the nullable value is passed through as is.
                                val drawable: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_pro_gem)
                                setPlaceholderImageVector(
                                    drawable = drawable,
                                    scaleType = ScalingUtils.ScaleType.FIT_CENTER
                                )
                                // This scale type applies to the view itself. It is separate from
                                // the placeholder's scaling set just above.
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                // Lets the view's wrapped width follow the image's aspect ratio
                                // within the fixed 64dp height.
                                adjustViewBounds = true
                            }
                        },
                        update = { view ->
                            view.setImageURI(imageUrl)
                        },
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(64.dp)
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The previews pass tagged text such as strong and font elements in description,
                // and the result is rendered as an AnnotatedString.
                val formattedDescription = styleUtils.builder(description, true).annotatedString()
                Text(
                    text = formattedDescription,
                    color = textColor,
                    style = subtitle1
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The button's background uses colorProDark. Its label is always white, whatever
                // the theme.
                Button(
                    onClick = onCtaClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = getColor(R.attr.colorProDark)
                    ),
                ) {
                    Text(
                        text = buttonText,
                        color = Color.White,
                        style = button
                    )
                }
            }
        }
    }
}

/**
 * Light-mode preview with tagged description text.
 */
@Preview
@Composable
private fun AccountUpsellComposePreview() {
    AccountUpsellCompose(
        imageUrl = "https://images.example/pro_ads/gem.png",
        description = "Do more with <strong>Acme</strong> Pro",
        buttonText = "Get Acme Pro",
        onCtaClick = {}
    )
}

/**
 * Night-mode preview, so theme attributes resolve to their dark values. The description nests a
 * font colour tag inside strong.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AccountUpsellComposeDarkPreview() {
    AccountUpsellCompose(
        imageUrl = "https://images.example/pro_ads/gem.png",
        description = "Save 50% off one year of <strong><font color=\"#B4002B\">Acme Pro</font></strong>",
        buttonText = "Get Acme Pro",
        onCtaClick = {}
    )
}
