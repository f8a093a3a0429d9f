/*
 * Carries a mentioned user's id, name, icon URL and two optional Integer ids, and implements
 * Parcelable so it can cross Android Parcel boundaries; the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.obtato.zytg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AtUserBean implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<AtUserBean> CREATOR = new Creator<AtUserBean>() {
        @Override
        public AtUserBean createFromParcel(Parcel source) {
            return new AtUserBean(source);
        }

        @Override
        public AtUserBean[] newArray(int size) {
            return new AtUserBean[size];
        }
    };

    public int id;
    public String name;
    public String iconUrl;
    public Integer teacherId;
    public Integer msgId;

    public AtUserBean() {

    }

    public AtUserBean(int id, String name, String iconUrl, Integer teacherId, Integer msgId) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.teacherId = teacherId;
        this.msgId = msgId;
    }

    protected AtUserBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconUrl = in.readString();
        // One marker byte per nullable Integer: 0 means null and no int follows, otherwise an int
        // follows; for example teacherId 7 is written as byte 1 then int 7.
        if (in.readByte() == 0)
            this.teacherId = null;
        else
            this.teacherId = in.readInt();
        if (in.readByte() == 0)
            this.msgId = null;
        else
            this.msgId = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        if (this.teacherId == null)
            dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.teacherId);
        }
        if (this.msgId == null)
            dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.msgId);
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public Integer getMsgId() {
        return msgId;
    }
}
