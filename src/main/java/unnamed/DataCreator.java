package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator. The two overrides delegate to typed helpers, so they always produce
 * ShareData.
 */
final class DataCreator implements Parcelable.Creator
{
    public ShareData readData(Parcel p)
    {
        return new ShareData(p);
    }

    public ShareData[] newDataArray(int i)
    {
        return new ShareData[i];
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
