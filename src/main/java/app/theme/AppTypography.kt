package app.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.util.languageKey
import com.ixrolin.xiang.cn.R

// Kotlin, not Java: TextStyle and Font take value classes (TextUnit, FontWeight slots), so Java
// cannot call their constructors. Obfuscated names read as: r_2.f/g/h = FontWeight.Normal/Medium/
// SemiBold, i_2.c = FontFamily.Serif, i_2.b = FontFamily.SansSerif, l8_2 = material3 Typography.
object AppTypography {
    /**
     * This holds a single entry: weight Medium with an empty variation-settings array.
     * (The compiled resource id was not kept; res/font/brand_serif.ttf stands in for the brand font.)
     */
    @OptIn(ExperimentalTextApi::class)
    @JvmField val fontFamily: FontFamily = FontFamily(listOf(Font(R.font.brand_serif, FontWeight.Medium, variationSettings = FontVariation.Settings())))
    @JvmField val typography: Typography

    init {
        val labelWeight = FontWeight.Medium
        val titleWeight = FontWeight.SemiBold
        // Each style pairs a size with a line height. For example, 34 gets 40 and 11 gets 14, so
        // the leading is 6 and 3. Titles use SemiBold, labels Medium and body text Normal.
        val text34 = TextStyle(fontSize = 34.sp, fontWeight = titleWeight, fontFamily = FontFamily.Serif, lineHeight = 40.sp)
        val text28 = TextStyle(fontSize = 28.sp, fontWeight = titleWeight, fontFamily = FontFamily.Serif, lineHeight = 34.sp)
        val text22 = TextStyle(fontSize = 22.sp, fontWeight = labelWeight, fontFamily = FontFamily.Serif, lineHeight = 28.sp)
        val text20 = TextStyle(fontSize = 20.sp, fontWeight = titleWeight, fontFamily = FontFamily.SansSerif, lineHeight = 26.sp)
        val text18 = TextStyle(fontSize = 18.sp, fontWeight = labelWeight, fontFamily = FontFamily.SansSerif, lineHeight = 24.sp)
        val text17 = TextStyle(fontSize = 17.sp, fontWeight = titleWeight, fontFamily = FontFamily.SansSerif, lineHeight = 22.sp)
        val text15 = TextStyle(fontSize = 15.sp, fontWeight = labelWeight, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp)
        val bodyWeight = FontWeight.Normal
        val text16 = TextStyle(fontSize = 16.sp, fontWeight = bodyWeight, fontFamily = FontFamily.SansSerif, lineHeight = 22.sp)
        val text14 = TextStyle(fontSize = 14.sp, fontWeight = bodyWeight, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp)
        val text13 = TextStyle(fontSize = 13.sp, fontWeight = labelWeight, fontFamily = FontFamily.SansSerif, lineHeight = 18.sp)
        val text12 = TextStyle(fontSize = 12.sp, fontWeight = labelWeight, fontFamily = FontFamily.SansSerif, lineHeight = 16.sp)
        val text11 = TextStyle(fontSize = 11.sp, fontWeight = labelWeight, fontFamily = FontFamily.SansSerif, lineHeight = 14.sp)
        // Typography takes styles by position. text16 and text14 come after text15, so reordering them
        // would move styles into other slots. The compiled default mask 2336 leaves headlineSmall,
        // titleSmall and bodySmall at their defaults.
        typography = Typography(
            displayLarge = text34, displayMedium = text28, displaySmall = text22,
            headlineLarge = text20, headlineMedium = text18,
            titleLarge = text17, titleMedium = text15,
            bodyLarge = text16, bodyMedium = text14,
            labelLarge = text13, labelMedium = text12, labelSmall = text11,
        )
    }

    /**
     * When the language read from languageKey starts with "en" (ignoring case), this returns
     * FontFamily.Serif. Any other value returns fontFamily.
     */
    @Composable
    @JvmStatic
    fun localeFontFamily(): FontFamily {
        val isEnglish: Boolean
        if (languageKey.current.startsWith("en", true)) {
            isEnglish = true
        } else {
            isEnglish = false
        }

        val family: FontFamily
        if (isEnglish) {
            family = FontFamily.Serif
        } else {
            family = fontFamily
        }

        return family
    }
}

/** The brand typeface (AppTypography.fontFamily) under the name the screens use. */
val BrandFontFamily: FontFamily get() = AppTypography.fontFamily
