/*
 * Gson target for upload credentials: a throughAuth string, plus a key and token pair for the
 * company logo and another for the company license.
 */
package com.dorratra.dlqd.app.model;

public class CompanyUploadCredentialsModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String throughAuth, companyLogoKey, companyLogoToken, companyLicenseKey, companyLicenseToken;

        public String getThroughAuth() { return throughAuth; }
        public String getCompanyLogoKey() { return companyLogoKey; }
        public String getCompanyLogoToken() { return companyLogoToken; }
        public String getCompanyLicenseKey() { return companyLicenseKey; }
        public String getCompanyLicenseToken() { return companyLicenseToken; }
    }
}
