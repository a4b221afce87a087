/*
 * Starts navigation in an installed map app through URI intents and transforms coordinate strings
 * with a pair of mirrored formulas. gaoDeDaoHang checks installed packages with isAvilible in a
 * fixed order and either launches the first match or falls through to baiDuDaoHang or
 * tengXunDaoHang. If none of the three packages is found, it shows a toast instead. The two
 * transform methods take and return "lon,lat" strings, and each runs the other's offset and
 * perturbation steps in reverse.
 */
package com.talrarel.redsea.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MapUntils {
    //打开高德地图
    public static void  gaoDeDaoHang(Context mContext ,double lat ,double lon){
        //判断是否安装有高德地图
        if (isAvilible(mContext,"com.autonavi.minimap")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // lat and lon are concatenated as Java double strings, so 31.2 appears as "31.2".
            Uri uri = Uri.parse("androidamap://navi?sourceApplication=Test&lat="+lat+"&lon="+lon+"&dev=1&style=2");
            intent.setData(uri);
            mContext.startActivity(intent);
        }else if(isAvilible(mContext,"com.baidu.BaiduMap")){
                baiDuDaoHang(mContext,lat,lon);
        }else if((isAvilible(mContext,"com.tencent.map"))){
                tengXunDaoHang(mContext,lat,lon);
        }else {
            Toast.makeText(mContext,"您尚未安装地图软件",Toast.LENGTH_SHORT).show();
        }

    }

    //打开百度地图
    public static void  baiDuDaoHang(Context mContext ,double lat ,double lon){
            // Unlike gaoDeDaoHang, no action or category is set; only a data URI is supplied, with
            // the location given as lat,lon.
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location="+lat+","+lon+"&src=andr.baidu.openAPIdemo"));
            // Called directly, without the install check in gaoDeDaoHang, startActivity throws
            // ActivityNotFoundException when no installed app handles the URI.
            mContext.startActivity(intent);
    }

    //打开腾讯地图
    public static void  tengXunDaoHang(Context mContext ,double lat ,double lon){
        Intent intent =       new Intent();
        // The destination is passed as tocoord=lat,lon, and the start point is fixed to
        // CurrentLocation.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"+//固定写法，导航驾车模式
                "&fromcoord=CurrentLocation"+
                "&tocoord="+lat+","+lon+
                "&referer=YOUR_TENCENT_MAP_KEY"));
        // As with baiDuDaoHang, a direct call with no app able to handle the URI makes
        // startActivity throw ActivityNotFoundException.
        mContext.startActivity(intent);
    }


    /*检查手机上是否安装了指定的软件
  * @param context
  * @param packageName：应用包名
  * @return
  */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从packageInfos中将包名逐一取出，加入packageNames中
        if(packageInfos != null){
            // A null package list leaves packageNames empty, so the method returns false; the
            // later match is an exact, case-sensitive string comparison.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 将高德地图转化为百度地图，在百度地图中显示
     *
     * @param gd_lat_lon
     * @return
     */
    public static String gaoDeToBaiDu(String gd_lat_lon) {

        double x_pi = 52.35987755982988;

        double bd_lat;

        double bd_lon;

        // The input must be "lon,lat": index 0 is parsed as longitude and index 1 as latitude.
        // Fewer than two parts throws ArrayIndexOutOfBoundsException, and non-numeric text throws
        // NumberFormatException.
        String[] split = gd_lat_lon.split(",");

        double gd_lat = Double.parseDouble(split[1]);

        double gd_lon = Double.parseDouble(split[0]);

        double x = gd_lon, y = gd_lat;

        // Converts the point to polar form (radius z, angle theta) with small sine and cosine
        // perturbations, then back to Cartesian form plus the fixed offsets 0.0065 and 0.006.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);

        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

        bd_lon = z * Math.cos(theta) + 0.0065;

        bd_lat = z * Math.sin(theta) + 0.006;

        // The result keeps the same "lon,lat" order as the input.
        String baiDuLatLon = bd_lon + "," + bd_lat;

        return baiDuLatLon;

    }


    /**
     * 将百度地图转化为高德地图，用高德地图画出
     *
     * @param bd_lat_lon
     * @return
     */
    public static String baiDuToGaoDe(String bd_lat_lon) {

        double x_pi = 52.35987755982988;

        double bd_lat;

        double bd_lon;

        String[] split = bd_lat_lon.split(",");

        double bd_lat2 = Double.parseDouble(split[1]);

        double bd_lon2 = Double.parseDouble(split[0]);

        // Removes the same fixed offsets first, then subtracts the perturbations that gaoDeToBaiDu
        // adds, so the steps run in reverse order.
        double x = bd_lon2 - 0.0065, y = bd_lat2 - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);

        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

        bd_lon = z * Math.cos(theta);

        bd_lat = z * Math.sin(theta);

        // Whatever the variable names say, this is the transformed point, again in "lon,lat"
        // order.
        String baiDuLatLon = bd_lon + "," + bd_lat;

        return baiDuLatLon;

    }

}
