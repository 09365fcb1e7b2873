/*
 * Receives location updates for ActivityGpsTrack and sends the latitude and longitude of each
 * successful fix to its updateLocation method. For every non-null update it also builds a
 * comma-separated text report in a local buffer. The report holds the location details on success,
 * or the error code and details on failure. A location quality section follows in both cases, with
 * GPS status text supplied by the activity.
 */
package com.evlebex.videomonitor.baseui.maps;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class GpsTrackLocationListener implements AMapLocationListener {
    final ActivityGpsTrack track;
    GpsTrackLocationListener(ActivityGpsTrack track){
        this.track = track;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null update is ignored, so nothing is appended and no position is sent.
        if (amapLocation != null) {
            //可在其中解析amapLocation获取相应内容。
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if(amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                // On success the labelled fields are appended in a fixed order, each ending with a
                // comma and a space.
                sb.append("定位成功" + ", ");
                sb.append("定位类型: " + amapLocation.getLocationType() + ", ");
                sb.append("经    度    : " + amapLocation.getLongitude() + ", ");
                sb.append("纬    度    : " + amapLocation.getLatitude() + ", ");
                sb.append("精    度    : " + amapLocation.getAccuracy() + "米, ");
                sb.append("提供者    : " + amapLocation.getProvider() + ", ");

                sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒, ");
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

                // Only a successful fix reaches updateLocation, with latitude passed before
                // longitude.
                track.updateLocation(amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                //定位失败
                sb.append("定位失败" + ", ");
                // On failure the error code, error info and location detail are appended in place
                // of coordinates.
                sb.append("错误码:" + amapLocation.getErrorCode() + ", ");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + ", ");
                sb.append("错误描述:" + amapLocation.getLocationDetail() + ", ");
            }
            // The quality section runs after the branch, so it is appended for both successful and
            // failed updates.
            sb.append("***定位质量报告***").append(", ");
            sb.append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append(", ");
            // The raw GPS status code is turned into text by the activity's getGpsStatusString.
            sb.append("* GPS状态：").append(track.getGpsStatusString(amapLocation.getLocationQualityReport().getGPSStatus())).append(", ");
            sb.append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append(", ");
            sb.append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append(", ");
            sb.append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append(", ");
            sb.append("****************").append(", ");
        }
    }
}
