// Stand-in for the Alibaba real-person verification SDK's RPResult (IdentifyALIActivity logs it
// with Gson).
package com.alibaba.security.realidentity;

public enum RPResult { AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT }
