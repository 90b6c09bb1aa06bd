/*
 * Chooses one of four mirror fragment shaders from an orientation in degrees and pairs it with the
 * vertex.glsl asset to build a MirrorFilter. The three-argument getInstance reduces the difference
 * between display and device rotation to the range 0 to 359. It then hands that value to the
 * two-argument getInstance, which makes the shader choice.
 */
package cn.torvevan.animcamera.filter

import android.content.res.Resources
import cn.torvevan.animcamera.gl.GLUtil

/**
 *
 * 包含四个文件的filter
 */

class MirrorFilter(vertexShader: String, fragmentShader: String) : ShaderFilter(vertexShader, fragmentShader) {

    /**
     * Only 90, 180 and 270 get a shader of their own. The value 0 shares the else branch with
     * every other value.
     */
    companion object {
        @JvmField
        val DEGREES_0 = 0
        @JvmField
        val DEGREES_90 = 90
        @JvmField
        val DEGREES_180 = 180
        @JvmField
        val DEGREES_270 = 270

        /**
         * 根据原始方向选择镜像翻转所用的片元着色器
         *
         * @param srcOrientation 原始方向
         */
        fun getInstance(resources: Resources, srcOrientation: Int): MirrorFilter {
            // For example, showOrientation 90 and deviceOrientation 270 arrive here as 180 and
            // select left_mirror.frag. An unlisted value such as 45 or 360 falls to
            // right_mirror.frag.
            val shader = when (srcOrientation) {
                MirrorFilter.DEGREES_90 -> "bottom_mirror.frag"
                MirrorFilter.DEGREES_180 -> "left_mirror.frag"
                MirrorFilter.DEGREES_270 -> "top_mirror.frag"
                else -> "right_mirror.frag"
            }
            val vertex = GLUtil.loadShaderFromAssets("vertex.glsl", resources)

            return MirrorFilter(vertex, GLUtil.loadShaderFromAssets(shader, resources))
        }

        /**
         * @param showOrientation 显示方向
         * @param deviceOrientation 设备的旋转角度
         */
        fun getInstance(
                resources: Resources,
                showOrientation: Int,
                deviceOrientation: Int): MirrorFilter {

            // Kotlin's % keeps the sign of the dividend, so 360 is added before the second %:
            // showOrientation 0 with deviceOrientation 90 gives 270, not -90.
            val srcOrientation = ((showOrientation - deviceOrientation) % 360 + 360) % 360

            return getInstance(resources, srcOrientation)
        }
    }
}
