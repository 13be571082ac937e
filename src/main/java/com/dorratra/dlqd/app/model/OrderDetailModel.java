/*
 * Gson target for one order's detail: a single flat DataBean with thirty-three String fields
 * covering the applicant, income and assets, the loan request and the order state. It has no
 * setters, so the detail cannot change after parsing, unlike a record in OrderListModel.
 */
package com.dorratra.dlqd.app.model;

public class OrderDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Numeric-looking values such as age, loanAmount, browseNumber and orderPrice are Strings
         * too, so callers must parse them before any arithmetic; a field whose key is absent stays
         * null.
         */
        private String id, name, currentCity, browseNumber, mobileNo, orderSource, age, levelEducation, familyCity, incomeAmount,
                companyName, professionalType, professionalTypeCode, incomeType, workingYears, businessDuration, businessLicense,
                estateInfo, insuranceInfo, phoneBelonging, socialSecurity, accumulationFund, creditCardLimit, weilidaiLimit,
                sesameScores, vieForTime, idNumber, loanAmount, loanPeriod, loanPurpose, carInfo, status, orderPrice;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getCurrentCity() { return currentCity; }
        public String getBrowseNumber() { return browseNumber; }
        public String getMobileNo() { return mobileNo; }
        public String getOrderSource() { return orderSource; }
        public String getAge() { return age; }
        public String getLevelEducation() { return levelEducation; }
        public String getFamilyCity() { return familyCity; }
        public String getIncomeAmount() { return incomeAmount; }
        public String getCompanyName() { return companyName; }
        public String getProfessionalType() { return professionalType; }
        public String getProfessionalTypeCode() { return professionalTypeCode; }
        public String getIncomeType() { return incomeType; }
        public String getWorkingYears() { return workingYears; }
        public String getBusinessDuration() { return businessDuration; }
        public String getBusinessLicense() { return businessLicense; }
        public String getEstateInfo() { return estateInfo; }
        public String getInsuranceInfo() { return insuranceInfo; }
        public String getPhoneBelonging() { return phoneBelonging; }
        public String getSocialSecurity() { return socialSecurity; }
        public String getAccumulationFund() { return accumulationFund; }
        public String getCreditCardLimit() { return creditCardLimit; }
        public String getWeilidaiLimit() { return weilidaiLimit; }
        public String getSesameScores() { return sesameScores; }
        public String getVieForTime() { return vieForTime; }
        public String getIdNumber() { return idNumber; }
        public String getLoanAmount() { return loanAmount; }
        public String getLoanPeriod() { return loanPeriod; }
        public String getLoanPurpose() { return loanPurpose; }
        public String getCarInfo() { return carInfo; }
        public String getStatus() { return status; }
        public String getOrderPrice() { return orderPrice; }
    }
}
