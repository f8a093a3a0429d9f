package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.utils.common.Tool;

public class MarketUtils {
    public MarketUtils() {
    }

    /**
     * Shared instance built on the first getTools call; the public constructor still allows
     * separate instances.
     */
    private static MarketUtils tools = null;
    /**
     * Prefix to which a package name is appended, giving the details URI for that app.
     */
    private final static String schemaUrl = "market://details?id=";

    public static MarketUtils getTools(){
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }


    /**
     * 跳转到应用市场
     */
    public void startMarket(Context context){
        // Opens the store page of the running app itself.
        startMarket(context, context.getPackageName());
    }

    /**
     * 跳转到应用市场
     * @param packageName 到应用市场的包名
     * @return 返回是否成功跳转到应用市场
     */
    public boolean startMarket(Context context, String packageName){
        try {

            //获取手机厂商（BRAND 中的品牌均为小写）
            String brand = getDeviceBrand().toLowerCase();
            if (TextUtils.isEmpty(brand)) {
                Log.e("MarketUtils","没有读取到手机厂商~~");
                return false;
            }
            // Empty when getBrandName has no mapping for the brand, which sends control into the
            // Baidu and Tencent fallback below.
            String marketName = getBrandName(brand);
            Log.d("市场名称", marketName);
            // For an unknown brand, Baidu is tried before Tencent and the first installed one
            // wins. If neither is installed, false is returned.
            if (marketName == null || "".equals(marketName)) {
                // 如果不知道手机厂商的市场信息，则尝试百度和应用宝
                //要检测[百度]和[应用宝]是否存在，这样才能确定作为打开的应用市场的基本条件
                if (isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME)) {
                    // 获取成功跳转到指定手机[百度]
                    startMarket(context, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                } else if (isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
                    // 获取成功跳转到指定手机[应用宝市场]
                    startMarket(context, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }
                return false;
            }
            // Returns true once a store package is chosen. The three-argument startMarket and
            // openMarket log their own failures, so true means an open was attempted.
            startMarket(context, packageName, marketName);
            return true;
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils","要跳转的应用市场不存在!"+anfe.getMessage());
        } catch (Exception e) {
            Log.e("MarketUtils","其他错误："+e.getMessage());
        }
        return false;
    }

    /**
     * 跳转市场
     * @param packageName 当前应用包名
     * @param marketPkg 要跳转的应用市场包名
     */
    public void startMarket(Context context, String packageName, String marketPkg) {
        // Thin wrapper that logs ActivityNotFoundException and other exceptions instead of passing
        // them to the caller.
        try {
            openMarket(context, packageName, marketPkg);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils","要跳转的应用市场不存在!"+anfe.getMessage());
        } catch (Exception e) {
            Log.e("MarketUtils","其他错误："+e.getMessage());
        }
    }

    /**
     * 跳转市场
     * @param marketPkg 要跳转的应用市场包名
     * @param webUrl 浏览器地址
     */
    public void startMarkets(Context context,  String marketPkg, String webUrl) {
        try {
            // Targets the running app's page; a failed open falls back to webUrl inside
            // openMarket.
            openMarket(context, context.getPackageName(), marketPkg,webUrl);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils","要跳转的应用市场不存在!"+anfe.getMessage());
            if(com.obtato.zytg.utils.common.CheckUtil.isEmpty(webUrl)) {
                Tool.openWeb(context, webUrl);
            }
        } catch (Exception e) {
            // Failures other than a missing store are also reported through LogReporter2 as
            // upgrade errors.
            LogReporter2.getInstance().reportUpgradeError(e.getMessage());
            Log.e("MarketUtils","其他错误："+e.getMessage());
        }
    }

    private void openMarket(Context context, String packageName, String marketPkg) {
        try {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to that store, so a missing store raises
            // ActivityNotFoundException instead of showing a chooser. FLAG_ACTIVITY_NEW_TASK lets
            // a non-Activity context start it.
            intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils","要跳转的应用市场不存在!"+anfe.getMessage());
            // Only the Honor store is retried, using the Huawei store. The retry targets Huawei,
            // so it cannot recurse again, and a failure there is only logged.
            if(marketPkg.equals(PACKAGE_NAME.HIHONOR_PACKAGE_NAME)) {
                openMarket(context,packageName,PACKAGE_NAME.HUAWEI_PACKAGE_NAME);
            }
        } catch (Exception e) {
            Log.e("MarketUtils","其他错误："+e.getMessage());
        }
    }

    /**
     * Same as the three-argument openMarket, except that when a store other than Honor's is
     * missing, webUrl opens in its place.
     */
    private void openMarket(Context context, String packageName, String marketPkg,String webUrl) {
        try {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils","要跳转的应用市场不存在!"+anfe.getMessage());
            if(marketPkg.equals(PACKAGE_NAME.HIHONOR_PACKAGE_NAME)) {
                // The Honor-to-Huawei retry carries webUrl along, so if the Huawei store is also
                // missing, the web page opens.
                openMarket(context,packageName,PACKAGE_NAME.HUAWEI_PACKAGE_NAME,webUrl);
            }else {
                Tool.openWeb(context, webUrl);
            }
        } catch (Exception e) {
            LogReporter2.getInstance().reportUpgradeError(e.getMessage());
            Log.e("MarketUtils","其他错误："+e.getMessage());
        }
    }

    /**
     * 通过包名，判断指定应用是否存在
     * @param marketPkg：百度和应用宝包名
     */
    private boolean isCheckBaiduOrYYB(Context context, String marketPkg) {
        // 通过包名，判断指定应用是否存在
        return isInstalled(marketPkg,context);
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    private boolean isInstalled(String packageName,Context context) {
        boolean isInstalled = false;
        // An empty package name is reported as not installed without asking PackageManager.
        if ("".equals(packageName) || packageName.length() <= 0) {
            return isInstalled;
        }
        PackageInfo packageInfo = null;
        try {
            // 未安装时抛出 NameNotFoundException，packageInfo 保持为 null
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
        }

        // getPackageInfo throws NameNotFoundException for a package it cannot find, leaving
        // packageInfo null, so null means not installed.
        if (packageInfo == null) {
            isInstalled = false;
        } else {
            isInstalled = true;
        }

        return isInstalled;
    }

    /**
     * Store package names used as intent targets. A value here must match the installed store's
     * package for setPackage to resolve.
     */
    public static class PACKAGE_NAME {

        //    百度 Android 手机助手
        public final static String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        //    应用宝 Android 手机助手
        public final static String TENCENT_PACKAGE_NAME =
                "com.tencent.android.qqdownloader";
        //    华为 Android 手机助手
        public final static String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        //    荣耀 Android 手机助手
        public final static String HIHONOR_PACKAGE_NAME = "com.hihonor.appmarket";
        //    三星 Android 手机助手
        public final static String SAMSUNG_PACKAGE_NAME =
                "com.sec.android.app.samsungapps";
        //    360 Android 手机助手
        public final static String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        //    安智市场 Android 手机助手
        public final static String ANZHI_PACKAGE_NAME = "com.goapk.market";
        //    魅族 Android 手机助手
        public final static String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        //    联想乐商店 Android 手机助手
        public final static String LIANXIANG_PACKAGE_NAME =
                "com.lenovo.leos.appstore";
        //    豌豆荚 Android 手机助手
        public final static String WANDOUJIA_PACKAGE_NAME =
                "com.wandoujia.phonenix2";
        //    小米 Android 手机助手
        public final static String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        //    中兴市场 Android 手机助手
        public final static String ZTE_PACKAGE_NAME = "zte.com.market";
        //    美图 Android 手机助手
        public final static String MEITU_PACKAGE_NAME =
                "com.android.mobile.appstore";
        //    OPPO Android 手机助手
        public final static String OPPO_PACKAGE_NAME = "com.oppo.market";

        /**
         * Used instead of OPPO_PACKAGE_NAME for OPPO and OnePlus devices on API 29 (Android Q) and
         * above.
         */
        public final static String OPPO_PACKAGE_NAME_Q = "com.heytap.market";
        //    VIVO Android 手机助手
        public final static String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        //    PP助手 Android 手机助手
        public final static String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        //    努比亚 Android 手机助手
        public final static String NIUBIA_PACKAGE_NAME =
                "com.nubia.neostore";
        public final static String ZHUOYI_PACKAGE_NAME =
                "com.zhuoyi.market";
        public final static String GOOGLE_PACKAGE_NAME =
                "com.android.vending";

    }

    /**
     * Brand keys in lowercase, compared against the lowercased Build.BRAND.
     */
    public static class BRAND {
        public final static String HUAWEI_BRAND = "huawei";
        public final static String HONOR_BRAND = "honor";
        public final static String OPPO_BRAND = "oppo";
        public final static String VIVO_BRAND = "vivo";//这些是常见的手机厂商
        public final static String MEIZU_BRAND = "meizu";
        public final static String XIAOMI_BRAND = "xiaomi";
        public final static String REDMI_BRAND = "redmi";
        public final static String ONE_PLUS_BRAND = "oneplus";
        public final static String SAMSUNG_BRAND = "samsung";
        public final static String GOOGLE_BRAND = "google";
    }

    /**
     * Maps a lowercase brand to its store package. xiaomi and redmi share one package, oppo and
     * oneplus share one chosen by API level, and honor maps to the Honor store. An unlisted or
     * differently cased brand gives an empty string, which startMarket treats as unknown.
     */
    public String getBrandName(String brandName) {
        String marketName = "";
        // 生产手机厂商华为
        if (BRAND.HUAWEI_BRAND.equals(brandName)) {
            marketName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;

        } else if (BRAND.OPPO_BRAND.equals(brandName)) {// 生产手机厂商OPPO
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                marketName = PACKAGE_NAME.OPPO_PACKAGE_NAME_Q;
            } else {
                marketName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
            }

        } else if (BRAND.VIVO_BRAND.equals(brandName)) {// 生产手机厂商VIVO
            marketName = PACKAGE_NAME.VIVO_PACKAGE_NAME;

        } else if (BRAND.XIAOMI_BRAND.equals(brandName)) {// 生产手机厂商小米
            marketName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        }else if (BRAND.REDMI_BRAND.equals(brandName)) {// 生产手机厂商小米
            marketName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;

        } else if (BRAND.MEIZU_BRAND.equals(brandName)) {// 生产手机厂商魅族
            marketName = PACKAGE_NAME.MEIZU_PACKAGE_NAME;

        } else if (BRAND.HONOR_BRAND.equals(brandName)) {// 生产手机厂商荣耀
            marketName = PACKAGE_NAME.HIHONOR_PACKAGE_NAME;

        } else if (BRAND.ONE_PLUS_BRAND.equals(brandName)) {//一加手机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                marketName = PACKAGE_NAME.OPPO_PACKAGE_NAME_Q;
            } else {
                marketName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
            }

        } else if (BRAND.SAMSUNG_BRAND.equals(brandName)) {// 生产手机厂商三星
            marketName = PACKAGE_NAME.SAMSUNG_PACKAGE_NAME;

        } else if (BRAND.GOOGLE_BRAND.equals(brandName)) {// 谷歌
            marketName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        return marketName;
    }

    /**
     * 打开指定应用在应用市场的详情页
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取手机品牌
     */
    private String getDeviceBrand() {
        // Raw Build.BRAND, not lowercased; startMarket lowercases it.
        String brand = android.os.Build.BRAND;
        return brand;
    }

    /**
     * Reduces a lowercase brand to one of five brand keys, folding oneplus into oppo. For example,
     * 'oneplus' gives 'oppo' and 'xiaomi' gives an empty string.
     */
    public String getDeviceBrand(String brandName) {
        String marketName = "";
        // 生产手机厂商华为
        if (BRAND.HUAWEI_BRAND.equals(brandName)) {
            marketName = BRAND.HUAWEI_BRAND;

        } else if (BRAND.OPPO_BRAND.equals(brandName)) {// 生产手机厂商OPPO
            marketName = BRAND.OPPO_BRAND;

        } else if (BRAND.ONE_PLUS_BRAND.equals(brandName)) {// 生产手机厂商一加（与oppo 同一個）
            marketName = BRAND.OPPO_BRAND;

        } else if (BRAND.VIVO_BRAND.equals(brandName)) {// 生产手机厂商VIVO
            marketName = BRAND.VIVO_BRAND;
        } else if (BRAND.HONOR_BRAND.equals(brandName)) {// 生产手机厂商荣耀
            marketName = BRAND.HONOR_BRAND;
        }
        return marketName;
    }
}
