package cn.torvevan.animcamera.filter

import cn.draratra.ccamera.R
import cn.torvevan.animcamera.gl.GLUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FilterFactoryTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun eachTitleAndKeyPicksItsFilter() {
        val titles = resources.getStringArray(R.array.filter_title)
        assertEquals(18, titles.size)
        assertEquals(titles.size, titles.toSet().size)
        assertEquals(titles.size, resources.obtainTypedArray(R.array.filter_img).run { length().also { recycle() } })
        // Entry 0 (the original) and unknown keys fall to the plain filter; 1..17 are the IF filters.
        assertEquals(ShaderFilter::class.java, FilterFactory.createFilter(titles[0]).javaClass)
        assertEquals(ShaderFilter::class.java, FilterFactory.createFilter(FilterFactory.STANDARD).javaClass)
        for (i in 1..17) {
            assertEquals(titles[i], IFFilter::class.java, FilterFactory.createFilter(titles[i]).javaClass)
        }
        mapOf(
            "Bilateral" to BilateralFilter::class.java, "Invert" to InvertFilter::class.java,
            "Matrix" to MatrixFilter::class.java, "Sepia Tone" to SepiaToneFilter::class.java,
            "Contrast" to ContrastFilter::class.java, "Crosshatch" to CrosshatchFilter::class.java,
            "Exposure" to ExposureFilter::class.java, "Gamma" to GammaFilter::class.java,
            "Grayscale" to GrayscaleFilter::class.java, "Hue" to HueFilter::class.java,
            "Kuwahara" to KuwaharaFilter::class.java, "Monochrome" to MonochromeFilter::class.java,
            "Saturation" to SaturationFilter::class.java, "Sharpen" to SharpenFilter::class.java,
            "WhiteBalance" to WhiteBalanceFilter::class.java,
            "Bulge Distortion" to BulgeDistortionFilter::class.java,
            "CGA Color space" to CgaColorSpaceFilter::class.java,
            "Color Balance" to ColorBalanceFilter::class.java,
            "Brightness" to BrightnessFilter::class.java, FilterFactory.BEAUTY to BeautyFilter::class.java
        ).forEach { (key, type) -> assertEquals(key, type, FilterFactory.createFilter(key).javaClass) }
    }

    @Test
    fun everyShaderDeclaresWhatItsFilterLooksUp() {
        // vertex asset, fragment asset, the uniforms the filter's class looks up besides the
        // base's uMatrix and inputImageTexture.
        val plain = listOf(
            "fragment.glsl" to listOf(), "cga_color_space.frag" to listOf(), "invert.frag" to listOf(),
            "grayscale.frag" to listOf(), "right_mirror.frag" to listOf(), "left_mirror.frag" to listOf(),
            "top_mirror.frag" to listOf(), "bottom_mirror.frag" to listOf(),
            "beauty.frag" to listOf("singleStepOffset", "params", "ScreenVec", "ispng", "bright", "filterType"),
            "brightness.frag" to listOf("brightness"),
            "bulge_distortion.frag" to listOf("scale", "radius", "center", "aspectRatio"),
            "color_balance.frag" to listOf("shadowsShift", "midtonesShift", "highlightsShift", "preserveLuminosity"),
            "contrast.frag" to listOf("contrast"), "exposure.frag" to listOf("exposure"),
            "convolution.frag" to listOf("convolutionMatrix", "texelWidth", "texelHeight"),
            "crosshatch.frag" to listOf("crossHatchSpacing", "lineWidth"), "gamma.frag" to listOf("gamma"),
            "hue.frag" to listOf("hueAdjustment"),
            "kuwahara.frag" to listOf("radius", "imageWidthFactor", "imageHeightFactor"),
            "color_matrix.frag" to listOf("colorMatrix", "intensity"),
            "monochrome.frag" to listOf("intensity", "filterColor"),
            "pixelation.frag" to listOf("imageWidthFactor", "imageHeightFactor", "pixel"),
            "saturation.frag" to listOf("saturation"), "white_balance.frag" to listOf("temperature", "tint"),
            "ifrise.frag" to textures(3)
        ).map { (fragment, uniforms) -> Triple("vertex.glsl", fragment, uniforms) }
        // The IF shaders and the number of textures FilterFactory hands each.
        val ifFilters = listOf(
            "ifamaro" to 3, "ifrise" to 3, "ifhudson" to 3, "ifxproii" to 2, "ifsierra" to 3, "iflomofi" to 2,
            "ifearlybird" to 5, "ifsutro" to 6, "iftoaster" to 5, "ifbrannan" to 5, "ifinkwell" to 1,
            "ifwalden" to 2, "ifhefe" to 5, "ifvalencia" to 2, "ifnashville" to 1, "if1977" to 1, "iflordkelvin" to 1
        ).map { (name, count) -> Triple("vertex.glsl", "$name.frag", textures(count)) }
        val ownVertex = listOf(
            Triple("bilateral.vert", "bilateral.frag", listOf("distanceNormalizationFactor", "singleStepOffset")),
            Triple("sharpness.vert", "sharpness.frag", listOf("sharpness", "imageWidthFactor", "imageHeightFactor")),
            Triple("stack.vert", "movinglight.frag", textures(1)),
            Triple("stack.vert", "stack.frag", textures(1) + "mixturePercent")
        )
        for ((vertexName, fragmentName, uniforms) in plain + ifFilters + ownVertex) {
            val vertex = GLUtil.loadShaderFromAssets(vertexName, resources)
            val fragment = GLUtil.loadShaderFromAssets(fragmentName, resources)
            for (attribute in listOf("position", "inputTextureCoordinate")) {
                assertTrue("$vertexName: $attribute", Regex("attribute\\s+vec[24]\\s+$attribute\\s*;").containsMatchIn(vertex))
            }
            assertTrue("$vertexName: uMatrix", declares(vertex, "uMatrix"))
            assertTrue("$fragmentName: precision", fragment.contains("precision mediump float;"))
            for (uniform in uniforms + "inputImageTexture") {
                assertTrue("$fragmentName: $uniform", declares(vertex, uniform) || declares(fragment, uniform))
            }
        }
    }

    private fun textures(count: Int) = (2..count + 1).map { "inputImageTexture$it" }

    private fun declares(source: String, uniform: String) =
        Regex("uniform\\s+(?:(?:lowp|mediump|highp)\\s+)?\\w+\\s+$uniform\\s*;").containsMatchIn(source)
}
