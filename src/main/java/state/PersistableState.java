/*
 * Saves a view's inherited state plus one boolean in a Parcel. It writes the boolean after the
 * superclass data and reads it back in the same order.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class PersistableState extends AbsSavedState {
    public static final Parcelable.Creator<PersistableState> CREATOR = new de.e_2(8);
    public boolean flag;

    public PersistableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any stored int other than 1 reads as false. An instance made with the wrapping
        // constructor keeps flag false until it is set.
        this.flag = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    public PersistableState(Parcelable parcelable) {
        super(parcelable);
    }
}
