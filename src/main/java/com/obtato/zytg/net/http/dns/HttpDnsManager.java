/*
 * Resolves host names to IP addresses for a singleton by combining Alibaba HttpDns lookups with a
 * JSON config of known IPs per host and a shared "ALB" address list. refreshIpConfig loads the
 * config on the IO executor from saved storage or the bundled ipConfig.json. getIpByHost reads the
 * config and grows it with newly seen addresses; both methods run under the instance lock. Hosts
 * marked isALB share one cached address, albIp, until removeAlbIp drops that address from the
 * saved list. Empty results go to recordErrorHost, which reports a host at most once, and only
 * after a three-second window.
 */
package com.obtato.zytg.net.http.dns;

import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.InitConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class HttpDnsManager {

    private HttpDnsService dnsService;
    private JsonObject ipConfig;
    private String currentIp;

    private String albIp;
    /**
     * Set by initHttpDns; the next getIpByHost then picks albIp once from the config's ALB list
     * and clears the flag.
     */
    private boolean albIpPending;
    private JsonObject albConfig;

    /**
     * Per host, holds the time of the first empty resolution, or -1 once the host has passed the
     * three-second window and been handled.
     */
    private HashMap<String, Long> errorHostTimes;

    public static HttpDnsManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final HttpDnsManager instance = new HttpDnsManager();
    }


    /**
     * Also runs lazily from getDnsService, so a later lookup can trigger it, which re-arms the ALB
     * pick. Enabling expired IPs lets lookups return stale cached addresses instead of nothing.
     */
    public void initHttpDns() {

        String accountId = "YOUR_HTTPDNS_ACCOUNT_ID"; // 控制台所分配的 Account ID
        new InitConfig.Builder()
                .setEnableHttps(false)       // 不使用HTTPS解析
                .setTimeout(10000)          //设置解析超时时间,单位ms
                .setEnableCacheIp(true)    // 设置开启缓存
                .setEnableExpiredIp(true)   // 设置过期IP
                .buildFor(accountId);
        dnsService = HttpDns.getService(AppContext.getContext(), accountId);
        dnsService.setExpiredIPEnabled(true);

        albIpPending = true;

    }

    private HttpDnsService getDnsService() {
        if (dnsService == null) {
            initHttpDns();
        }

        return dnsService;
    }


    /**
     * Runs on the IO executor under the instance lock, so getIpByHost never reads a config being
     * reloaded. The saved config is kept unless the bundled ipConfig.json has a different
     * "version" string; if either side lacks "version", nothing changes.
     */
    public void refreshIpConfig() {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (HttpDnsManager.this) {
                    ipConfig = IpConfig.getDnsLocalConfig();
                    String jsonLocal = FileUtils.parseFile("ipConfig.json");

                    if (CheckUtil.isEmpty(ipConfig)) {
                        //没有已保存的配置,直接使用本地配置文件
                        ipConfig = GsonUtil.getGsonInstance().fromJson(jsonLocal, new TypeToken<JsonObject>() {
                        }.getType());
                        IpConfig.saveDnsLocalConfig(ipConfig);
                    } else {
                        //已有保存的配置,版本比较，是否更新
                        JsonObject jsonLocalObj = GsonUtil.getGsonInstance().fromJson(jsonLocal, new TypeToken<JsonObject>() {
                        }.getType());
                        if (CheckUtil.isEmpty(jsonLocalObj) || CheckUtil.isEmpty(ipConfig)) {
                            return;
                        }

                        if (ipConfig.has("version") && jsonLocalObj.has("version")) {
                            String oldVersion = ipConfig.get("version").getAsString();
                            if (!jsonLocalObj.get("version").getAsString().equals(oldVersion)) {
                                //版本不一样，更新
                                ipConfig = jsonLocalObj;
                                albConfig = null;
                                IpConfig.saveDnsLocalConfig(jsonLocalObj);
                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * Returns the host name itself when there is no config, or when the config has no entry for
     * this host.
     */
    public synchronized String getIpByHost(String host) {

        if (CheckUtil.isEmpty(ipConfig)) {
            ipConfig = IpConfig.getDnsLocalConfig();
        }

        if (CheckUtil.isEmpty(ipConfig)) {
            return host;
        }
        Log.d("getIpByHostAsync", "host:" + host + "---ipConfig--:" + ipConfig);

        // Each host entry is read as an object with a boolean "isALB" and an "ips" array.
        JsonObject hostObj = (JsonObject) ipConfig.get(host);

        if (CheckUtil.isEmpty(hostObj)) {

            Log.d("getIpByHostAsync", "host-------:" + host);
            return host;
        } else if (CheckUtil.isEmpty(albConfig)) {
            // Cached until refreshIpConfig or removeAlbIp sets it to null, which forces a reread
            // from ipConfig.
            albConfig = (JsonObject) ipConfig.get("ALB");
        }

        if (albIpPending) {
            albIp = pickAlbIp(albConfig);
            albIpPending = false;
        }


        // ALB hosts all share albIp and never consult their own "ips" list.
        if (hostObj.get("isALB").getAsBoolean() && !CheckUtil.isEmpty(albConfig)) {

            if (CheckUtil.isEmpty(albIp)) {
                // The HttpDns result can be empty. A non-empty one is appended to the ALB list and
                // saved, so a later pickAlbIp can choose it.
                albIp = getDnsService().getIpByHostAsync(host);

                if (!CheckUtil.isEmpty(albIp)) {
                    albConfig.get("ips").getAsJsonArray().add(albIp);
                    ipConfig.add("ALB", albConfig);
                    IpConfig.saveDnsLocalConfig(ipConfig);
                    Log.d("getIpByHostAsync", "addalb:" + albIp);
                }

                // Acts only when albIp is still empty.
                recordErrorHost(albIp, host);

                return albIp;

            } else {

                Log.d("getIpByHostAsync", "albIp:" + albIp);


                return albIp;
            }
        }

        currentIp = getDnsService().getIpByHostAsync(host);
        Log.d("getHttpdns-----", "host:" + host + "    ip:" + currentIp);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = GsonUtil.getGsonInstance().fromJson(hostObj.get("ips"), type);


        // The config has IPs, HttpDns gave nothing, and IpConfig reports connectivity or local-IP
        // mode, so the last configured IP is used; for example, ips ["a","b","c"] yields "c".
        if (!CheckUtil.isEmpty(list) && CheckUtil.isEmpty(currentIp) && (IpConfig.isIpConnect() || IpConfig.isLocalIpMode()) ) {//网络通畅，但是dns无返回

            currentIp = list.get(list.size() - 1);

            recordErrorHost(currentIp, host);
            return currentIp;

        } else if (!CheckUtil.isEmpty(list)) {

            // An address from HttpDns that the host's list lacks is appended and persisted.
            if (!list.contains(currentIp) && !CheckUtil.isEmpty(currentIp)) { //httpdns返回了配置中没有的ip，加入配置
                hostObj.get("ips").getAsJsonArray().add(currentIp);
                ipConfig.add(host, hostObj);
                IpConfig.saveDnsLocalConfig(ipConfig);
            }
        }

        // Reached with a possibly empty currentIp when the list is empty, or when neither IpConfig
        // mode flag holds.
        recordErrorHost(currentIp, host);

        Log.d("getIpByHostAsync", "ip-------:" + currentIp);
        return currentIp;

    }

    // 多于一个ALB地址时，按当前时间在前两个中任取一个
    private String pickAlbIp(JsonObject config) {
        if (CheckUtil.isEmpty(config)) {
            return null;
        }

        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = GsonUtil.getGsonInstance().fromJson(config.get("ips"), type);

        if (CheckUtil.isEmpty(list)) {
            return null;
        }

        // With two or more addresses, only the first two are candidates: an even millisecond time
        // picks index 0 and an odd one picks index 1 (a time ending in 7 gives the second).
        if (list.size() > 1) {
            long val = System.currentTimeMillis();
            val %= 2;

            String ip = list.get((val == 0) ? 0 : 1);

            Log.d("getIpByHostAsync", "initAlbIp:" + ip);

            return ip;
        } else {
            String ip = list.get(0);
            Log.d("getIpByHostAsync", "initAlbIp:" + ip);

            return ip;
        }
    }

    /**
     * Deletes the current albIp from the saved ALB list and sets albIp to "". The next ALB lookup
     * then asks HttpDns, because albIpPending stays false. Nothing changes when albIp is absent
     * from the list.
     */
    public synchronized void removeAlbIp() {
        Log.d("getIpByHostAsync", "removeAlbIp--:" + albIp);

        if (CheckUtil.isEmpty(ipConfig)) {
            return;
        }
        JsonObject config = (JsonObject) ipConfig.get("ALB");
        JsonArray array = config.get("ips").getAsJsonArray();

        int index = -1;
        // If the address appears more than once, the last matching index wins.
        for (int i = 0; i < array.size(); i++) {

            if (array.get(i).getAsString().equals(albIp)) {
                index = i;
            }
        }

        if (index != -1) {
            array.remove(index);
            config.add("ips", array);
            ipConfig.add("ALB", config);
            IpConfig.saveDnsLocalConfig(ipConfig);

            albIp = "";
            albConfig = null;
            // Setting ipConfig to null makes getIpByHost reload the saved config, which no longer
            // contains the removed address.
            ipConfig = null;
            Log.d("getIpByHostAsync", "removeAlbIp--ipConfig:" + ipConfig);

        }
    }

    public synchronized String getAlbIp() {
        return albIp;
    }

    /**
     * Only empty IPs touch the map, and success never clears it. Trace: an empty result at t=0
     * stores 0, one at t=2000 is ignored, one at t=3500 stores -1 and reports, and later ones see
     * -1 and never report again.
     */
    private void recordErrorHost(String ip, String host) {

        if (CheckUtil.isEmpty(ip)) {

            if (errorHostTimes == null) {
                errorHostTimes = new HashMap<>();
            }

            if (!errorHostTimes.containsKey(host)) { //第一次
                long value = System.currentTimeMillis();
                errorHostTimes.put(host, value);
                Log.d("getIpByHostAsync", "errorHostMap:" + errorHostTimes);

            } else {//第一次之后，间隔3s以上才上报，且只上报一次
                long currentTime = System.currentTimeMillis();

                long lastTime = errorHostTimes.get(host);

                if (currentTime - lastTime < 1000 * 3) {
                    return;
                }
                errorHostTimes.put(host, -1L);

                if (lastTime != -1) {
                    //上报
                    Log.d("getHttpdns-----", "sendHttpDnsLog:" + host);
                    LogReporter2.getInstance().reportHttpDnsError(host);
                }
            }
        }
    }

}
