package galbedex.lib.entity

class Goods(
    var id: Int? = null,
    var name: String? = null,
    var nowPrice: String? = null,
    var originPrice: String? = null,
    var recommend: Boolean = false
) {
    /** Selection on the pay screen; not sent by the backend. */
    @Transient
    var checked: Boolean = false
}
