package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

object ShapeDefaults {
    /**
     * Corner sizes grow 4, 8, 12, 18, 24, and each fills Shapes' slots by position.
     */
    @JvmField val appShapes = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(8.dp), RoundedCornerShape(12.dp), RoundedCornerShape(18.dp), RoundedCornerShape(24.dp))
}
