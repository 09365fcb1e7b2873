/*
 * Receives AMap location fixes for VideoRecorderService2 and saves each successful one as a GPS
 * point tied to the recording in progress. A fix with error code 0 becomes a MediaFile, which is
 * inserted through service.gpsDao. It carries service.tempFilePath, the coordinates, speed,
 * accuracy, the wall-clock time, and the offset from service.recordStartTime. Failed fixes and the
 * location quality report only add text to a local buffer. tempFilePath, recordStartTime and
 * gpsDao must all be set on the service before a successful fix arrives.
 */
package com.evlebex.videomonitor.services;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evlebex.videomonitor.database.entities.mediafile.MediaFile;
import com.evlebex.videomonitor.myutils.DateAndTimeFormat;
import com.evlebex.videomonitor.myutils.Logger;

import java.util.Date;

class RecorderLocationListener2 implements AMapLocationListener {

    final VideoRecorderService2 service;

    RecorderLocationListener2(VideoRecorderService2 service) {
        this.service = service;
    }
    /**
     * 定位回调处理函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix is skipped entirely.
        if (amapLocation != null) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (amapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + ", ");
                sb.append("定位类型: " + amapLocation.getLocationType() + ", ");
                sb.append("经    度    : " + amapLocation.getLongitude() + ", ");
                sb.append("纬    度    : " + amapLocation.getLatitude() + ", ");
                sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + ", ");
                sb.append("提供者    : " + amapLocation.getProvider() + ", ");

                sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + ", ");
                sb.append("角    度    : " + amapLocation.getBearing() + ", ");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + amapLocation.getSatellites() + ", ");
                sb.append("国    家    : " + amapLocation.getCountry() + ", ");
                sb.append("省            : " + amapLocation.getProvince() + ", ");
                sb.append("市            : " + amapLocation.getCity() + ", ");
                sb.append("城市编码 : " + amapLocation.getCityCode() + ", ");
                sb.append("区            : " + amapLocation.getDistrict() + ", ");
                sb.append("区域 码   : " + amapLocation.getAdCode() + ", ");
                sb.append("地    址    : " + amapLocation.getAddress() + ", ");
                sb.append("兴趣点    : " + amapLocation.getPoiName() + ", ");
                //定位完成的时间
                sb.append("定位时间: " + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_2) + ", ");

                // MediaFile is reused as the point record. setFilePath ties the point to whatever
                // recording path the service held at callback time.
                MediaFile gpsPoint = new MediaFile();
                gpsPoint.setFilePath(service.tempFilePath);
                gpsPoint.setLongitude(amapLocation.getLongitude());
                gpsPoint.setLatitude(amapLocation.getLatitude());
                gpsPoint.setSpeed(amapLocation.getSpeed());
                gpsPoint.setAccuracy(amapLocation.getAccuracy());

                Date curDate = new Date();
                // This is the elapsed milliseconds since recording began, saved as the seek
                // position. For example, a start at 09:30:00.000 and a fix at 09:31:05.250 gives
                // 65250. The value comes from the device clock when the callback runs, not from
                // the fix's own time.
                long seekPosition = curDate.getTime() - service.recordStartTime.getTime();
                Logger.debug("---------------------> seekPosition " + seekPosition);
                gpsPoint.setTime(curDate);
                gpsPoint.setSeekPosition(seekPosition);

                // One point is inserted per successful fix. Duplicate fixes are each stored,
                // because no comparison with earlier points happens here.
                service.gpsDao.insertGps(gpsPoint);

            } else {
                //定位失败
                sb.append("定位失败" + ", ");
                sb.append("错误码:" + amapLocation.getErrorCode() + ", ");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + ", ");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + ", ");
            }

            // The quality report is read on both the success and failure paths. GPS status wording
            // is delegated to the service's getGpsStatusMessage.
            sb.append("***定位质量报告***").append(", ");
            sb.append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append(", ");
            sb.append("* GPS状态：").append(service.getGpsStatusMessage(amapLocation.getLocationQualityReport().getGPSStatus())).append(", ");
            sb.append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append(", ");
            sb.append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append(", ");
            sb.append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append(", ");
            sb.append("****************").append(", ");
            //定位之后的回调时间
            sb.append("回调时间: " + DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_2) + "\n");


        }
    }
}
