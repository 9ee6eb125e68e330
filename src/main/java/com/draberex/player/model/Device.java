/*
 * Carries a device's id and name, filled either by Gson from device_id and device_name or by the
 * public constructor, and flattened into a Parcel so it can pass between screens.
 */
package com.draberex.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a monitored device. Parcelable, so a screen hands it on as the "device" extra.
 */
public class Device implements Parcelable {
    @SerializedName("device_id")
    @Expose
    String deviceId;
    @SerializedName("device_name")
    @Expose
    String deviceName;

    public Device(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    /**
     * Reads the strings in the order writeToParcel writes them, id then name; changing one order
     * without the other swaps the two fields.
     */
    protected Device(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
    }

    /**
     * Android finds this field by name to rebuild Devices, singly or as arrays, from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        // 0 because only two strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
    }
}
