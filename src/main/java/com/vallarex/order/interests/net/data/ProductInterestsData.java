/*
 * Value object for one product interest that can be used both as an IHttpVO and through an Android
 * Parcel. writeToParcel writes every field in a fixed order, and the protected Parcel constructor
 * reads them back in that same order, with the nested BenefitAttachBean written last as its own
 * Parcelable. CREATOR is how the platform calls that constructor. Any field that is added or moved
 * must change both methods in step, or every later value is read from the wrong position.
 */
package com.vallarex.order.interests.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltenix.net.IHttpVO;

/**
 * The only declared constructor takes a Parcel, so the compiler adds no public no-arg constructor;
 * code in this class creates instances only through CREATOR.
 */
public class ProductInterestsData implements IHttpVO, Parcelable {

    private int baseStatus;
    private String benefitBaseId;
    private String businessId;
    private String businessName;
    /**
     * An int here, unlike the String businessType in InterestsListData.
     */
    private int businessType;
    private String contractId;
    /**
     * startTime and endTime are raw longs, written with writeLong and read with readLong, with no
     * ordering check between them.
     */
    private long endTime;
    private String id;
    private String orderId;
    private String shareBenefitId;
    private long startTime;
    private int status;
    private String subOrderId;
    private String useUserId;
    private String useUserName;
    private String useUserPhone;
    private String useContent;
    /**
     * Null unless set; it is parcelled as a nested Parcelable, so a null value comes back as null
     * after the round trip.
     */
    private BenefitAttachBean benefitAttach;
    private String benefitTitle;
    /**
     * Read through isSelect() and written through setSelect(), and parcelled as a single byte.
     */
    private boolean isSelect;
    private int benefitType;

    /**
     * Reads in exactly the order writeToParcel writes. For example, baseStatus comes first as an
     * int, so reading a String first would misread every later field.
     */
    protected ProductInterestsData(Parcel in) {
        baseStatus = in.readInt();
        benefitBaseId = in.readString();
        businessId = in.readString();
        businessName = in.readString();
        businessType = in.readInt();
        contractId = in.readString();
        endTime = in.readLong();
        id = in.readString();
        orderId = in.readString();
        shareBenefitId = in.readString();
        startTime = in.readLong();
        status = in.readInt();
        subOrderId = in.readString();
        useUserId = in.readString();
        useUserName = in.readString();
        useUserPhone = in.readString();
        useContent = in.readString();
        benefitTitle = in.readString();
        // One byte stands for the boolean: the 1 written for true is read back as true because it
        // is not 0, and 0 gives false.
        isSelect = in.readByte() != 0;
        benefitType = in.readInt();
        // Uses BenefitAttachBean's class loader so the platform can find its CREATOR; a null
        // written by writeParcelable comes back as null.
        benefitAttach = in.readParcelable(BenefitAttachBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ProductInterestsData> CREATOR = new Creator<ProductInterestsData>() {
        @Override
        public ProductInterestsData createFromParcel(Parcel in) {
            return new ProductInterestsData(in);
        }

        @Override
        public ProductInterestsData[] newArray(int size) {
            return new ProductInterestsData[size];
        }
    };

    public int getBaseStatus() {
        return baseStatus;
    }

    public String getBenefitBaseId() {
        return benefitBaseId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getContractId() {
        return contractId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShareBenefitId() {
        return shareBenefitId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getUseUserId() {
        return useUserId;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public String getUseUserPhone() {
        return useUserPhone;
    }

    public String getUseContent() {
        return useContent;
    }

    public BenefitAttachBean getBenefitAttach() {
        return benefitAttach;
    }

    public String getBenefitTitle() {
        return benefitTitle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getBenefitType() {
        return benefitType;
    }

    public void setBaseStatus(int baseStatus) {
        this.baseStatus = baseStatus;
    }

    public void setBenefitBaseId(String benefitBaseId) {
        this.benefitBaseId = benefitBaseId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShareBenefitId(String shareBenefitId) {
        this.shareBenefitId = shareBenefitId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setUseUserId(String useUserId) {
        this.useUserId = useUserId;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    public void setUseUserPhone(String useUserPhone) {
        this.useUserPhone = useUserPhone;
    }

    public void setUseContent(String useContent) {
        this.useContent = useContent;
    }

    public void setBenefitAttach(BenefitAttachBean benefitAttach) {
        this.benefitAttach = benefitAttach;
    }

    public void setBenefitTitle(String benefitTitle) {
        this.benefitTitle = benefitTitle;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setBenefitType(int benefitType) {
        this.benefitType = benefitType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(baseStatus);
        dest.writeString(benefitBaseId);
        dest.writeString(businessId);
        dest.writeString(businessName);
        dest.writeInt(businessType);
        dest.writeString(contractId);
        dest.writeLong(endTime);
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(shareBenefitId);
        dest.writeLong(startTime);
        dest.writeInt(status);
        dest.writeString(subOrderId);
        dest.writeString(useUserId);
        dest.writeString(useUserName);
        dest.writeString(useUserPhone);
        dest.writeString(useContent);
        dest.writeString(benefitTitle);
        // Stores the boolean as 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(benefitType);
        // Written last so the nested object follows all flat fields, matching the final
        // readParcelable; flags are passed through unchanged.
        dest.writeParcelable(benefitAttach, flags);
    }

    /**
     * Parcelable attach type holding attachType, productType and skuDesc. Unlike
     * InterestsListData.BenefitAttachBean it has no values list, and its only constructor takes a
     * Parcel.
     */
    public static class BenefitAttachBean implements IHttpVO, Parcelable {

        private int attachType;
        private int productType;
        private String skuDesc;

        /**
         * Reads attachType, productType and skuDesc in the order this type's writeToParcel writes
         * them.
         */
        protected BenefitAttachBean(Parcel in) {
            attachType = in.readInt();
            productType = in.readInt();
            skuDesc = in.readString();
        }

        /**
         * Found by readParcelable in the outer constructor through the class loader passed there.
         */
        public static final Creator<BenefitAttachBean> CREATOR = new Creator<BenefitAttachBean>() {
            @Override
            public BenefitAttachBean createFromParcel(Parcel in) {
                return new BenefitAttachBean(in);
            }

            @Override
            public BenefitAttachBean[] newArray(int size) {
                return new BenefitAttachBean[size];
            }
        };

        public int getAttachType() {
            return attachType;
        }

        public int getProductType() {
            return productType;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setAttachType(int attachType) {
            this.attachType = attachType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any new field here must be added at the same position in this type's Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(attachType);
            dest.writeInt(productType);
            dest.writeString(skuDesc);
        }
    }

    /**
     * Includes only businessName, id, benefitTitle, isSelect and benefitType; all other fields,
     * benefitAttach among them, are left out of the text.
     */
    @Override
    public String toString() {
        return "ProductInterestsData{" +
                ", businessName='" + businessName + '\'' +
                ", id='" + id + '\'' +
                ", benefitTitle='" + benefitTitle + '\'' +
                ", isSelect=" + isSelect +
                ", benefitType=" + benefitType +
                '}';
    }
}
