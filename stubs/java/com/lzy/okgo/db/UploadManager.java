// Stands in for OkGo 3's upload manager type: the app only declares unused fields of this type
// (IdentifyALIActivity, IdentifyCompanyActivity), so the class has no members.
package com.lzy.okgo.db;

public class UploadManager {
}
