/*
 * Sets up an AMap location client for the sign-in purpose, one fix at high accuracy with an
 * address, a 20-second HTTP timeout and caching turned off. The same option object is handed to
 * the client twice. The first time only the purpose is set, followed by a stop and start. The
 * second time follows the remaining settings and is followed by another start.
 */
package com.lanrivik.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class GaoDeLocationUtils {

    public static void initAMapLocationClientOption(AMapLocationClient mLocationClient) {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption= null;
        //初始化定位参数
        mLocationOption= new AMapLocationClientOption();
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != mLocationClient){
            mLocationClient.setLocationOption(mLocationOption);
            //先stop再start，使场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否返回最新Wifi，对于update 禁用属性
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位请求超时时间为 20 秒
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位客户端
        mLocationClient.startLocation();
    }
}
