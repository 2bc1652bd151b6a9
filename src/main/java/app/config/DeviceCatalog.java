/*
 * Four parallel arrays of six entries each describe the listed devices: one index selects a
 * device's picture, web page, display name and QR picture, so adding or removing an entry means
 * changing all four arrays at the same index.
 */
package app.config;

import com.syvotix.tvclassroom.R;

public interface DeviceCatalog {
    int[] deviceImages = {R.drawable.tc_device_1, R.drawable.tc_device_2, R.drawable.tc_device_3,
            R.drawable.tc_device_4, R.drawable.tc_device_5, R.drawable.tc_device_6};

    String[] deviceUrls = {
            "https://item.jd.com/12898776771.html",
            "https://item.jd.com/12731892446.html",
            "https://item.jd.com/4382034.html",
            "https://item.jd.com/28109510501.html",
            "https://item.jd.com/4309717.html",
            "https://item.jd.com/1241897.html"};

    String[] deviceNames = {
            "罗技 C920系列台式电脑摄像头",
            "罗技 C270i高清USB网络摄像头",
            "罗技 C670i全高清网络摄像头",
            "蓝色妖姬 1080P台式电脑摄像头",
            "罗技 C1000e高清商务网络摄像头",
            "罗技 MK345键鼠套装"};

    int[] qrCodeImages = new int[]{R.drawable.tc_qr_device1, R.drawable.tc_qr_device2, R.drawable.tc_qr_device3,
            R.drawable.tc_qr_device4, R.drawable.tc_qr_device5, R.drawable.tc_qr_device6};
}
