package theme

import androidx.compose.ui.graphics.Color

/**
 * The label on the accent-filled redeem-code button (AuthButtonContent variant 6). The first commit names it
 * and holds no value: a plain placeholder, white, as the app's colour schemes put text on their primary colour.
 */
val ColorsButtonLabelOnAccent = Color.White
