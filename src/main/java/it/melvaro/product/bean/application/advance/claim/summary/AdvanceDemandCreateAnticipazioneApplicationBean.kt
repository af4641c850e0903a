/*
 * The answer to a demand creation, also Parcelable so it can travel in an Intent or Bundle. Only
 * barcode is written and read back, so status and message are lost across a parcel.
 */
package it.melvaro.product.bean.application.advance.claim.summary

import android.os.Parcel
import android.os.Parcelable
import it.melvaro.product.bean.application.basebean.ApplicationBean

class AdvanceDemandCreateAnticipazioneApplicationBean : ApplicationBean(), Parcelable {
    var barcode: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(barcode)

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AdvanceDemandCreateAnticipazioneApplicationBean> {
        override fun createFromParcel(source: Parcel) =
            AdvanceDemandCreateAnticipazioneApplicationBean().apply { barcode = source.readString() }

        override fun newArray(size: Int) = arrayOfNulls<AdvanceDemandCreateAnticipazioneApplicationBean>(size)
    }
}
