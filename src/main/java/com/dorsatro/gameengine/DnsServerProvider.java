package com.dorsatro.gameengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.List;

/**
 * The DNS server addresses of the active network, as its link properties give them. No active
 * network, or none listed, gives an empty array.
 */
public class DnsServerProvider {
    private final Context context;

    public DnsServerProvider(Context context) {
        this.context = context;
    }

    public String[] getServers() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
        if (properties == null)
            return new String[0];
        List<InetAddress> servers = properties.getDnsServers();
        String[] result = new String[servers.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = servers.get(i).getHostAddress();
        return result;
    }
}
