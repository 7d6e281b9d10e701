/*
 * Request body for uploading device details: the outer object holds one DeviceInfoEditDtoBean,
 * which callers fill field by field through setters before sending.
 */
package com.alnedor.parent.module.login.beans;

/**
 * 上传本机设备信息的请求体 (deviceInfo/UpdateAsync)
 */
public class StudentDeviceInfo {

    /**
     * Null until setDeviceInfoEditDto is called; toString then prints null for it.
     */
    private DeviceInfoEditDtoBean deviceInfoEditDto;

    public DeviceInfoEditDtoBean getDeviceInfoEditDto() {
        return deviceInfoEditDto;
    }

    public void setDeviceInfoEditDto(DeviceInfoEditDtoBean deviceInfoEditDto) {
        this.deviceInfoEditDto = deviceInfoEditDto;
    }

    @Override
    public String toString() {
        return "StudentDeviceInfo{" +
                "deviceInfoEditDto=" + deviceInfoEditDto +
                '}';
    }

    /**
     * Has setters but no getters, so toString is the only reader of these fields in this class.
     */
    public static class DeviceInfoEditDtoBean {
        /**
         * imei : 设备标识
         * isCurrent : 是否当前设备
         * phoneBrand : 品牌
         * phoneModel : 型号
         * systemVersion : 系统版本
         */
        private String imei;
        /**
         * Primitive boolean, so it stays false unless setIsCurrent(true) is called.
         */
        private boolean isCurrent;
        private String phoneBrand;
        private String phoneModel;
        private String systemVersion;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }

        public void setPhoneBrand(String phoneBrand) {
            this.phoneBrand = phoneBrand;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        @Override
        public String toString() {
            return "DeviceInfoEditDtoBean{" +
                    "imei='" + imei + '\'' +
                    ", isCurrent=" + isCurrent +
                    ", phoneBrand='" + phoneBrand + '\'' +
                    ", phoneModel='" + phoneModel + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    '}';
        }
    }
}
