package galbedex.lib.storage

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Local settings the library keeps across launches, as JSON in MMKV.
 */
object AppStorage {
    class Config(var wxAppId: String? = null)

    class ConfigStore internal constructor(private val key: String) {
        /** The saved config, or a default one when nothing is saved. */
        fun load(): Config? = MMKV.defaultMMKV().decodeString(key)?.let { Gson().fromJson(it, Config::class.java) } ?: Config()

        fun save(cfg: Config) {
            MMKV.defaultMMKV().encode(key, Gson().toJson(cfg))
        }
    }

    val configStore = ConfigStore("galbedex.lib.config")
}
