/*
 * Parcelable.Creator exposed as SharedFile.CREATOR; its raw-typed interface methods delegate to
 * typed helpers that build instances and arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SharedFileCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return newFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newArrayOf(size);
	}
	
	public SharedFile newFromParcel(Parcel p) {
        return new SharedFile(p);
    }

    public SharedFile[] newArrayOf(int size) {
        return new SharedFile[size];
    }

}
