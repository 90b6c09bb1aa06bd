/*
 * Builds a ShaderFilter from a filter key string, using the resources of the app-wide context for
 * each filter. The key is matched first against fixed English names, each tied to its own filter
 * class. Next it is matched against entries 1 to 17 of the filter_title string array, each of
 * which gets an IFFilter from a fragment shader asset name and a list of mipmap ids. Last it is
 * matched against BEAUTY. A key that matches none of these gets a plain ShaderFilter; STANDARD is
 * one such key.
 */
package cn.torvevan.animcamera.filter

import cn.draratra.ccamera.R
import com.github.commons.base.AppHolder

object FilterFactory {
    /**
     * STANDARD has no branch of its own in createFilter, so it reaches the else branch and yields
     * a plain ShaderFilter.
     */
    const val STANDARD: String = "Standard"
    const val BEAUTY: String = "Beauty"

    /**
     * The when branches are tried from top to bottom and the first equal one wins. So a
     * filter_title entry that equals one of the fixed names above it is handled by that fixed
     * branch, not by its IFFilter branch.
     */
    fun createFilter(curFilterKey: String): ShaderFilter {
        // The string array is read again on every call. Only indexes 1 to 17 are ever compared,
        // never index 0. A branch condition is evaluated only when the branch is reached, so an
        // array with fewer entries fails only for keys that fall through to a missing index.
        val array = AppHolder.getInstance().context.resources.getStringArray(R.array.filter_title)
        return when (curFilterKey) {
            "Bilateral" -> BilateralFilter(AppHolder.getInstance().context.resources)
            "Invert" -> InvertFilter(AppHolder.getInstance().context.resources)
            "Matrix" -> MatrixFilter(AppHolder.getInstance().context.resources)
            "Sepia Tone" -> SepiaToneFilter(AppHolder.getInstance().context.resources)
            "Contrast" -> ContrastFilter(AppHolder.getInstance().context.resources)
            "Crosshatch" -> CrosshatchFilter(AppHolder.getInstance().context.resources)
            "Exposure" -> ExposureFilter(AppHolder.getInstance().context.resources)
            "Gamma" -> GammaFilter(AppHolder.getInstance().context.resources)
            "Grayscale" -> GrayscaleFilter(AppHolder.getInstance().context.resources)
            "Hue" -> HueFilter(AppHolder.getInstance().context.resources)
            "Kuwahara" -> KuwaharaFilter(AppHolder.getInstance().context.resources)
            "Monochrome" -> MonochromeFilter(AppHolder.getInstance().context.resources)
            "Saturation" -> SaturationFilter(AppHolder.getInstance().context.resources)
            "Sharpen" -> SharpenFilter(AppHolder.getInstance().context.resources)
            "WhiteBalance" -> WhiteBalanceFilter(AppHolder.getInstance().context.resources)

            "Bulge Distortion" -> BulgeDistortionFilter(AppHolder.getInstance().context.resources)
            "CGA Color space" -> CgaColorSpaceFilter(AppHolder.getInstance().context.resources)
            "Color Balance" -> ColorBalanceFilter(AppHolder.getInstance().context.resources)
            "Brightness" -> BrightnessFilter(AppHolder.getInstance().context.resources)
            // The shader asset name and its mipmap ids are passed together as one pair. Editing a
            // branch means keeping the two in step, since the same IFFilter.getInstance call
            // receives both. The lists run from one id (array[11]) up to six (array[8]).
            array[1] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifamaro.frag"
                    , intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.amaro_map))
            array[2] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifrise.frag",
                    intArrayOf(R.mipmap.black_board1024, R.mipmap.overlay_map, R.mipmap.rise_map))
            array[3] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifhudson.frag",
                    intArrayOf(R.mipmap.hudson_background, R.mipmap.overlay_map, R.mipmap.hudson_map))
            array[4] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifxproii.frag",
                    intArrayOf(R.mipmap.xpro_map, R.mipmap.vignette_map))
            array[5] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifsierra.frag",
                    intArrayOf(R.mipmap.sierra_vignette, R.mipmap.overlay_map, R.mipmap.sierra_map))
            array[6] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "iflomofi.frag",
                    intArrayOf(R.mipmap.lomo_map, R.mipmap.vignette_map))
            array[7] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifearlybird.frag",
                    intArrayOf(R.mipmap.early_bird_curves,
                            R.mipmap.earlybird_overlay_map,
                            R.mipmap.vignette_map,
                            R.mipmap.earlybird_blowout,
                            R.mipmap.earlybird_map))
            // soft_light appears twice, so this branch passes six ids made from five distinct
            // images.
            array[8] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifsutro.frag",
                    intArrayOf(R.mipmap.vignette_map,
                            R.mipmap.sutro_metal,
                            R.mipmap.soft_light,
                            R.mipmap.soft_light,
                            R.mipmap.sutro_edge_burn,
                            R.mipmap.sutro_curves))
            array[9] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "iftoaster.frag",
                    intArrayOf(R.mipmap.toaster_metal,
                            R.mipmap.toaster_soft_light,
                            R.mipmap.toaster_curves,
                            R.mipmap.toaster_overlay_map_warm,
                            R.mipmap.toaster_color_shift))
            array[10] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifbrannan.frag",
                    intArrayOf(R.mipmap.brannan_process,
                            R.mipmap.brannan_blowout,
                            R.mipmap.brannan_contrast,
                            R.mipmap.brannan_luma,
                            R.mipmap.brannan_screen))
            array[11] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifinkwell.frag",
                    intArrayOf(R.mipmap.inkwell_map))
            array[12] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifwalden.frag",
                    intArrayOf(R.mipmap.walden_map, R.mipmap.vignette_map))
            array[13] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifhefe.frag",
                    intArrayOf(R.mipmap.edge_burn, R.mipmap.hefe_map, R.mipmap.hefe_gradient_map, R.mipmap.hefe_soft_light, R.mipmap.hefe_metal))
            array[14] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifvalencia.frag",
                    intArrayOf(R.mipmap.valencia_map, R.mipmap.valencia_gradient_map))
            array[15] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "ifnashville.frag",
                    intArrayOf(R.mipmap.nashville_map))
            array[16] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "if1977.frag",
                    intArrayOf(R.mipmap.if1977_map))
            array[17] -> IFFilter.getInstance(AppHolder.getInstance().context.resources, "iflordkelvin.frag",
                    intArrayOf(R.mipmap.kelvin_map))
            // BEAUTY is compared only after every array entry. It reaches BeautyFilter only when
            // no entry from 1 to 17 equals the key.
            BEAUTY -> BeautyFilter(AppHolder.getInstance().context.resources)
            else -> ShaderFilter(AppHolder.getInstance().context.resources)

        }
    }
}
