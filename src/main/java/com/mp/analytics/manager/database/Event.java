/*
 * Holds one stored record as EventDao keeps it in a database row: the row id, the JSON text, an
 * initiated flag and a creation date string. It is Parcelable so Android can flatten it and
 * rebuild it, and the Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.mp.analytics.manager.database;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings ("unused")
public
class Event implements Parcelable {

    // Android reads this static CREATOR to rebuild Event objects and arrays from a Parcel.
    public static final    Parcelable.Creator<Event> CREATOR =
        new Parcelable.Creator<Event>() {
            public Event createFromParcel(Parcel in) {
                return new Event(in);
            }

            public Event[] newArray(int size) {
                return new Event[size];
            }
        };
    private long id;          // Column name is '_id'
    private String eventJson;
    private boolean initiated;
    private String createDt;

    public Event() {
    }

    protected Event(Parcel in) {
        this.id = in.readLong();
        this.eventJson = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.initiated = in.readByte() != 0;
        this.createDt = in.readString();
    }

    // id stays 0 until EventDao.insert sets it from the new row.
    public Event(String eventJson, boolean initiated, String createDt) {
        this.eventJson = eventJson;
        this.initiated = initiated;
        this.createDt = createDt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }

    public void setInitiated(boolean initiated) {
        this.initiated = initiated;
    }

    public String getEventJson() {
        return eventJson;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public String getCreateDt() {
        return createDt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.eventJson);
        dest.writeByte(this.initiated ? (byte) 1 : (byte) 0);
        dest.writeString(this.createDt);
    }
}
