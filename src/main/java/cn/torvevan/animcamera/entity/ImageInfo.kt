/*
 * Parcelable holder for a name, content Uri, MIME type, size and added and modified times, all
 * nullable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR rebuilds instances from that stream. equals compares all six fields, and
 * hashCode mixes the same six with factor 31. toString prints both times as formatted dates.
 */
package cn.torvevan.animcamera.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat

class ImageInfo() : Parcelable {
    var name: String? = null
    var uri: Uri? = null
    var mimeType: String? = null
    var size: Long? = null
    var addedTime: Long? = null
    var modifiedTime: Long? = null

    /**
     * The read order must match writeToParcel; the Long fields use readValue, so a null written by
     * writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        size = parcel.readValue(Long::class.java.classLoader) as? Long
        addedTime = parcel.readValue(Long::class.java.classLoader) as? Long
        modifiedTime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false

        if (name != other.name) return false
        if (uri != other.uri) return false
        if (mimeType != other.mimeType) return false
        if (size != other.size) return false
        if (addedTime != other.addedTime) return false
        if (modifiedTime != other.modifiedTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // Kotlin's hashCode on a null value gives 0, so null fields add nothing here.
        result = 31 * result + uri.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + addedTime.hashCode()
        result = 31 * result + modifiedTime.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder("ImageInfo(name=").append(name).append(", ")
            .append("mimeType=").append(mimeType).append(", ")
            .append("uri=").append(uri).append(", ")
            .append("size=").append(size).append(", ")
            .append("addedTime=").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(addedTime ?: 0L)).append(", ")
            .append("modifiedTime=").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modifiedTime ?: 0L)).append(')').toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(mimeType)
        // writeValue tags each value's type, so a null survives the round trip.
        parcel.writeValue(size)
        parcel.writeValue(addedTime)
        parcel.writeValue(modifiedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
