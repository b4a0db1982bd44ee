/*
 * Holds a fixed catalogue of supported Bluetooth scales and looks one up by the model number or
 * device name that a device reports. Each entry pairs what the device reports (original model
 * number and maker) with the display model, maker, image resource and web links. The catalogue
 * lives in a static list that every constructor call rebuilds, and the lookups read that list, so
 * an instance must be constructed before either lookup runs.
 */
package com.zaldetia.mycheckup.components;

import com.zaldetia.mycheckup.R;
import com.calrovia.library.ble.bean.LsDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SupportBluetoothDevice {
    /**
     * Inner (non-static) class, so entries can be created only through an enclosing instance, as
     * the constructor here does.
     */
    public class SupportDevice {
        String strOriginalModelNumber;
        String strOriginalManufacture;
        String strModelNumber;
        String strManufacture;
        String strDeviceName;
        int nDeviceImageId;
        String strInformationUrl;
        String strStoreUrl;


        /**
         * This short form leaves the device name and both links unset and uses the app icon as the
         * image.
         */
        private SupportDevice(String strOriginalModelNumber, String strOriginalManufacture, String strModelNumber, String strManufacture) {
            this.strOriginalModelNumber = strOriginalModelNumber;
            this.strOriginalManufacture = strOriginalManufacture;
            this.strModelNumber = strModelNumber;
            this.strManufacture = strManufacture;
            this.nDeviceImageId = R.drawable.icon;
        }

        private SupportDevice(String strDeviceName, String strOriginalModelNumber, String strOriginalManufacture, String strModelNumber, String strManufacture, int nDeviceImageId, String strInformationUrl, String strStoreUrl) {
            this.strDeviceName = strDeviceName;
            this.strOriginalModelNumber = strOriginalModelNumber;
            this.strOriginalManufacture = strOriginalManufacture;
            this.strModelNumber = strModelNumber;
            this.strManufacture = strManufacture;
            this.nDeviceImageId = nDeviceImageId;
            this.strInformationUrl = strInformationUrl;
            this.strStoreUrl = strStoreUrl;
        }

        public String getModelNumber() {
            return this.strModelNumber;
        }

        public String getManufacture() {
            return this.strManufacture;
        }

        public int getDeviceImageId() {
            return this.nDeviceImageId;
        }

        public String getInformationUrl() {
            return this.strInformationUrl;
        }

        public String getStoreUrl() {
            return this.strStoreUrl;
        }
    }

    /**
     * Static, so all instances share one list, and the copy built by the most recent constructor
     * call is the one used.
     */
    private static List<SupportDevice> listSupportDevice = null;

    public SupportBluetoothDevice() {
        listSupportDevice = new ArrayList<SupportDevice>();
        // @param strOriginalModelNumber - 현재 해당 기기에서 가져올 수 있는 정보이나 실제 제품 모델명과 다를 수 있습니다.
        // @param strOriginalManufacture - 현재 해당 기기에서 가져올 수 있는 정보입니다.
        // @param strModelNumber - 실제 제품 모델명
        // @param strManufacture - 제조사 명
        // @param nDeviceImageId - 실제 제품 이미지 (R.drawable)
        // @param strInformationUrl - 실제 제품 관련 정보 Url
        // @param strStoreUrl - 쇼핑몰 주소 - 없을 경우 공란

        // 세븐일렉 체중계 GBF-1317B
        listSupportDevice.add(new SupportDevice("",
                                                "GBF-1257-B",
                                                "Transtek",
                                                "GBF-1317B",
                                                "세븐일렉",
                                                R.drawable.image_sevenelec_gbf_1317_b,
                                                "https://devices.example/intro_weight_gbf_1317_b.jsp",
                                                "https://store.example/products/2040337170"));

        // 세븐일렉 체중계 GBF-1406B
        listSupportDevice.add(new SupportDevice("14063",
                                                "",
                                                "",
                                                "GBF-1406B",
                                                "세븐일렉",
                                                R.drawable.image_sevenelec_gbf_1406_b,
                                                "https://devices.example/intro_weight_gbf_1406_b.jsp",
                                                ""));
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter what the lookups see.
     */
    public List<SupportDevice> getSupportDeviceList() {
        return this.listSupportDevice;
    }

    /**
     * Matches only the reported (original) model number, ignoring case, and returns the first hit
     * or null. Example: "gbf-1257-b" finds the GBF-1317B entry.
     */
    public SupportDevice getDeviceInformation(String strModelNumber) {
        for(SupportDevice tempDevice : this.listSupportDevice) {
            if(tempDevice.strOriginalModelNumber.toLowerCase().equals(strModelNumber.toLowerCase()))
                return tempDevice;
        }
        return null;
    }

    /**
     * Tests each entry by reported model number first and then by device name, both ignoring case,
     * so an entry matches if either field agrees; the first match in list order wins.
     */
    public SupportDevice getDeviceInformation(LsDeviceInfo deviceInfo) {
        for(SupportDevice tempDevice : this.listSupportDevice) {
            if(tempDevice.strOriginalModelNumber.toLowerCase().equals(deviceInfo.getModelNumber().toLowerCase()))
                return tempDevice;
            // Example: a device named "14063" finds the GBF-1406B entry here.
            if(tempDevice.strDeviceName.toLowerCase().equals(deviceInfo.getDeviceName().toLowerCase()))
                return tempDevice;
        }
        return null;
    }
}
