/*
 * Serializable Gson target for authentication info: a status, a step number, image URLs for both
 * ID card sides and for the company logo and license, plus work city, company name and phone.
 */
package com.dorratra.dlqd.app.model;

import java.io.Serializable;

public class AmaldarAuthInfoModel implements Serializable {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Must also be Serializable, or writing the outer model into an Intent or Bundle fails at
     * runtime.
     */
    public static class DataBean implements Serializable {
        private String status;
        /**
         * An int, so a missing or null JSON value leaves it at 0.
         */
        private int step;
        private String idCardEmblemUrl, idCardPortraitUrl, companyLogoUrl, companyLicenseUrl, workCity, companyName, companyPhone;

        public String getStatus() { return status; }
        public int getStep() { return step; }
        public String getIdCardEmblemUrl() { return idCardEmblemUrl; }
        public String getIdCardPortraitUrl() { return idCardPortraitUrl; }
        public String getCompanyLogoUrl() { return companyLogoUrl; }
        public String getCompanyLicenseUrl() { return companyLicenseUrl; }
        public String getWorkCity() { return workCity; }
        public String getCompanyName() { return companyName; }
        public String getCompanyPhone() { return companyPhone; }
    }
}
