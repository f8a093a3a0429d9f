/*
 * Plugs HttpDnsManager into OkHttp as its Dns. Each lookup goes through getIpByHost and falls back
 * to the system resolver on null; any other string goes to InetAddress.getAllByName, which parses
 * a literal IP or resolves a name, such as an unchanged host, through the system.
 */
package com.obtato.zytg.net.http.dns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {
    private static final Dns systemDns = Dns.SYSTEM;


    private static HttpDnsResolver instance = null;

    private HttpDnsResolver(Context context) {

    }

    public static HttpDnsResolver getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsResolver(context);
        }

        return instance;
    }


    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = HttpDnsManager.getInstance().getIpByHost(hostname);
        if (ip == null) {
            return Dns.SYSTEM.lookup(hostname);

        } else {

            List<InetAddress> resultList = Arrays.asList(InetAddress.getAllByName(ip));
            return resultList;
        }
    }


}
