/*
 * Holds one customer address, filled field by field through setters and read back through getters,
 * and moves between screens through Android's Parcelable protocol. writeToParcel and the private
 * Parcel constructor form a pair that writes and reads the twelve fields in one fixed order.
 * CREATOR is the hook the platform calls to rebuild a single instance or an array of them. Adding
 * a field means adding it at the same position in both methods.
 */
package com.brasaro.yufuhui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the customer. Passed between screens as a Parcelable extra (alone and in lists).
 */
public class AddressEntity implements Parcelable {
    private int id;
    private String name;
    private String phoneNumber;
    private String area;
    private String addressDetail;
    private String postalCode;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private String address_tel;
    private boolean isDefault;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddress_tel(String address_tel) {
        this.address_tel = address_tel;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public AddressEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, because a Parcel carries no field names. A
     * swapped line would shift every later value, for example reading name where phoneNumber was
     * written.
     */
    private AddressEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phoneNumber = in.readString();
        area = in.readString();
        addressDetail = in.readString();
        postalCode = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        address_tel = in.readString();
        // The flag travels as one byte, and any non-zero byte reads as true.
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(phoneNumber);
        out.writeString(area);
        out.writeString(addressDetail);
        out.writeString(postalCode);
        out.writeInt(provinceId);
        out.writeString(provinceName);
        out.writeInt(cityId);
        out.writeString(cityName);
        out.writeString(address_tel);
        // The flag is packed as byte 1 for a default address and 0 otherwise, the form the
        // constructor decodes.
        out.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Parcelable requires a public static field with exactly this name, because the platform looks
     * it up by name when unparcelling; renaming it breaks reading.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
