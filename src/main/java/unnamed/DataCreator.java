package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator. The two overrides delegate to typed helpers, so they always produce
 * SharedFile.
 */
final class DataCreator implements Parcelable.Creator
{
    public SharedFile readData(Parcel p)
    {
        return new SharedFile(p);
    }

    public SharedFile[] newDataArray(int i)
    {
        return new SharedFile[i];
    }

    @Override
    public Object createFromParcel(Parcel p)
    {
        return readData(p);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newDataArray(i);
    }
}
