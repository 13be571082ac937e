/*
 * Gson target with start and end time strings and an int status, which reads as 0 when the JSON
 * omits it.
 */
package com.dorratra.dlqd.app.model;

public class PushBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String startTime;
        private String endTime;
        private int status;

        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public int getStatus() { return status; }
    }
}
