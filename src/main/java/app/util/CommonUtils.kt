// Some helpers below reach library members that are not public to ordinary callers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("CommonUtils")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import com.github.commons.base.AppHolder
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/**
 * Stateless top-level helpers, each wrapping a single operation. They cover string concatenation,
 * StringBuilder appends and indexed reads from char sequences and unsigned arrays passed to a
 * lambda. Others put a fresh list into a map, rescale a float, or make thin calls into coroutine
 * channels, RenderScript allocations, Canvas, Kotlin's ArrayDeque and an app-wide holder. Each
 * result comes straight from one expression or call, so behavior depends only on the arguments
 * given.
 */
fun newBuilderWith(text: String): StringBuilder {
    return StringBuilder(text)
}

fun getExceptionClassName(exception: Throwable, message: String): String {
    return exception.javaClass.name
}

/**
 * Shifts source so sourceMin maps to zero, multiplies by scale, then adds target; e.g. source 15,
 * sourceMin 10, scale 2, target 100 gives (15 - 10) * 2 + 100 = 110.
 */
fun scaleAndOffset(source: Float, sourceMin: Float, scale: Float, target: Float): Float {
    return (source - sourceMin) * scale + target
}

/**
 * The lookup happens before action runs, so an index outside the sequence fails without calling
 * action.
 */
fun <R> applyToCharAt(sequence: CharSequence, index: Int, action: (Char) -> R): R {
    return action(sequence[index])
}

fun cancelConsumedChannel(
    start: Int,
    source: ReceiveChannel<*>,
    cause: Throwable?,
    end: Int
) {
    // Cancels source with the given cause, so no further elements can be received from it.
    source.cancelConsumed(cause)
}

fun isElementCompatible(allocation: Allocation, element: Element): Boolean {
    // Compares the element type inside the allocation's Type with element, using
    // Element.isCompatible for the answer.
    return allocation.type.element.isCompatible(element)
}

fun addToUInt(a: UInt, b: Int): UInt {
    // b is reinterpreted as unsigned before adding, so a negative b wraps; e.g. addToUInt(5u, -1)
    // adds 4294967295u and overflows modulo 2^32 to 4u.
    return a + b.toUInt()
}

fun <R> applyToULongAt(container: ULongArray, index: Int, action: (ULong) -> R): R {
    return action(container[index])
}

fun <R> applyToUByteAt(container: UByteArray, index: Int, action: (UByte) -> R): R {
    return action(container[index])
}

fun <R> applyToUShortAt(container: UShortArray, index: Int, action: (UShort) -> R): R {
    return action(container[index])
}

fun <R> applyToUIntAt(container: UIntArray, index: Int, action: (UInt) -> R): R {
    return action(container[index])
}

fun restoreCanvasCount(
    start: Int,
    canvas: Canvas,
    count: Int,
    end: Int
) {
    // Pops canvas save states until the save count equals count, so count should come from an
    // earlier save on the same canvas.
    canvas.restoreToCount(count)
}

fun concatInt(text: String, number: Int): String {
    return text + number
}

fun concatStrings(first: String, second: String): String {
    return first + second
}

/**
 * obj is rendered with its toString, and a null obj appends the text null.
 */
fun concatObject(text: String, obj: Any?): String {
    return text + obj
}

fun concatLong(text: String, number: Long): String {
    return text + number
}

fun concatIntAndString(text: String, number: Int, appendix: String): String {
    return text + number + appendix
}

fun buildIntString(text: String, number: Int, appendix: String): StringBuilder {
    return StringBuilder().append(text).append(number).append(appendix)
}

fun concatFragment(text: String, fragment: Fragment, appendix: String): String {
    return text + fragment + appendix
}

/**
 * Appends in parameter order; e.g. ("a", ':', "b") appends a:b to sb.
 */
fun appendStringCharString(sb: StringBuilder, suffix: String, delimiter: Char, prefix: String) {
    sb.append(suffix).append(delimiter).append(prefix)
}

fun appendFourStrings(sb: StringBuilder, s: String, s2: String, s3: String, s4: String) {
    sb.append(s).append(s2).append(s3).append(s4)
}

/**
 * Adds index to the deque's internal head and wraps the sum with ring's positiveMod, giving a
 * physical slot in ring's backing storage rather than a logical position.
 */
fun positiveModIndex(deque: ArrayDeque<*>, index: Int, ring: ArrayDeque<*>): Int {
    return ring.positiveMod(deque.head + index)
}

fun buildFiveStrings(s: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
    return StringBuilder().append(s).append(s2).append(s3).append(s4).append(s5)
}

/**
 * Mutates string in place and returns its whole contents, not only the appended part.
 */
fun appendIntAndString(string: StringBuilder, number: Int, appendix: String): String {
    return string.append(number).append(appendix).toString()
}

fun buildTwoStrings(s: String, s2: String): StringBuilder {
    return StringBuilder().append(s).append(s2)
}

fun appendTwoStrings(string: StringBuilder, s: String, s2: String): String {
    return string.append(s).append(s2).toString()
}

/**
 * Replaces any list already stored under key with a new empty one and returns it for filling; a
 * re-put key keeps its original LinkedHashMap insertion position.
 */
fun <K, V> putNewListInLinkedMap(linkedHashMap: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list = ArrayList<V>()
    linkedHashMap[key] = list
    return list
}

fun <K, V> putNewListInMap(map: MutableMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list = ArrayList<V>()
    map[key] = list
    return list
}

fun buildThreeStrings(s: String, s2: String, s3: String): StringBuilder {
    return StringBuilder().append(s).append(s2).append(s3)
}

fun concatThreeStrings(s: String, s2: String, s3: String): String {
    return s + s2 + s3
}

/**
 * endInclusive is the last value in the range, so 0..9 with offset 1 gives 10.
 */
fun endInclusivePlus(range: IntRange, offset: Int): Int {
    return range.endInclusive + offset
}

fun getAppResources(instanceExpression: String, contextExpression: String): Resources {
    // Throws IllegalStateException if the holder or its context is missing; the two string
    // arguments only shape those messages.
    val instance: AppHolder = checkNotNull(AppHolder.getInstance()) { "$instanceExpression must not be null" }
    val context: Context = checkNotNull(instance.context) { "$contextExpression must not be null" }
    return context.resources
}

fun appendExceptionMessage(exception: Throwable, builder: StringBuilder): String {
    // A null message appends the text null.
    return builder.append(exception.message).toString()
}
