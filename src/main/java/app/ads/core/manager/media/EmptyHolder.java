/*
 * Parcelable value object that carries page data, such as strings, counters, a Bitmap thumbnail,
 * url and label, inside an Intent. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR is what Android calls to rebuild an instance from a
 * Parcel.
 */
package app.ads.core.manager.media;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class EmptyHolder implements Parcelable {
    /**
     * The title and subtitle defaults are computed by decode and decrypt each time an instance is
     * constructed.
     */
    public String title = StringDecoder.decode(new byte[]{-40}, 232);
    public String subtitle = StringDecryptor.decrypt(new byte[]{}, 65);
    public int position = 0;
    public int quantity = 1;
    public int flags = 0;
    public int scale = 1;
    public int version = 1;
    public String artist = "";
    public String album = "";
    public String url;
    public Bitmap thumbnail;
    public String path;
    public int mode = 1;

    public String label;

    public EmptyHolder() {
    }

    // 从 Parcel 中重新构建 EmptyHolder 对象
    public EmptyHolder(Parcel in) {
        // The read order mirrors writeToParcel: title, subtitle, five ints, artist, album, url,
        // label, path, thumbnail, mode. A new field must go at the same spot in both methods, or
        // later values shift.
        title = in.readString();
        subtitle = in.readString();
        position = in.readInt();
        quantity = in.readInt();
        flags = in.readInt();
        scale = in.readInt();
        version = in.readInt();
        artist = in.readString();
        album = in.readString();
        url = in.readString();
        label = in.readString();
        path = in.readString();
        // Uses Bitmap's class loader to rebuild the thumbnail, and a null thumbnail written by
        // writeParcelable comes back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        mode = in.readInt();
    }

    // 实现 Parcelable 接口的必需方法
    @Override
    public int describeContents() {
        // Returning 0 flags no special contents such as file descriptors.
        return 0;
    }

    // 将 EmptyHolder 对象的数据写入到 Parcel 中
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(position);
        dest.writeInt(quantity);
        // this.flags selects the field rather than the method parameter, which is the Parcelable
        // write flag and is not stored.
        dest.writeInt(this.flags);
        dest.writeInt(scale);
        dest.writeInt(version);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(url);
        dest.writeString(label);
        dest.writeString(path);
        dest.writeParcelable(thumbnail, 0);
        dest.writeInt(mode);
    }

    public static final Parcelable.Creator<EmptyHolder> CREATOR =
            new Parcelable.Creator<EmptyHolder>() {
                @Override
                public EmptyHolder createFromParcel(Parcel source) {
                    return new EmptyHolder(source);
                }

                @Override
                public EmptyHolder[] newArray(int size) {
                    // Returns an array of null slots, so newArray(3) yields three nulls for the
                    // framework to fill.
                    return new EmptyHolder[size];
                }
            };
}
