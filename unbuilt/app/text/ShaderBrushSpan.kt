/*
 * Applies a shader brush and an optional alpha to text paint, keeping the last shader paired with
 * the size it was made for.
 */
package app.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import cr.c_2
import f1.j_2
import fr.m_2
import app.ui2.t0_2
import kotlin.Pair

class ShaderBrushSpan(
    val shaderBrush: t0_2,
    val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    var cachedShader: Pair<j_2, Shader>? = null
    var size: Long = j_2.d

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // A NaN alpha leaves the paint's alpha unchanged; otherwise alpha goes through m_2.b
            // with bounds 0 and 1, is multiplied by 255, and is passed to c_2.b.
            textPaint.alpha = c_2.b(m_2.b(alpha, 0f, 1f) * 255)
        }
        // While size equals j_2.d, no shader is applied or cached.
        if (size == j_2.d) {
            return
        }
        val cached = cachedShader
        // The cached shader is reused when j_2.a returns true for its key and size; otherwise
        // shaderBrush.b supplies one, and either way the pair is stored again.
        val shader = if (cached != null && j_2.a(cached.first.a, size)) {
            cached.second
        } else {
            shaderBrush.b()
        }
        textPaint.shader = shader
        cachedShader = j_2(size) to shader
    }
}
