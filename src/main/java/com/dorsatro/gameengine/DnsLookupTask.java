package com.dorsatro.gameengine;

import android.os.AsyncTask;

import com.dorsatro.secretlove.SmartApplication;

import java.net.UnknownHostException;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Resolves params[0] to an IPv4 address string in the background. Only the first A record is used.
 * The active network's DNS servers, when it lists any, answer the query. It returns null when the
 * name or a server address fails to parse or the lookup yields no records.
 */
public class DnsLookupTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        Record[] records = null;
        try {
            DnsServerProvider provider = new DnsServerProvider(SmartApplication.getInstance());
            String[] servers = provider.getServers();
            Lookup lookup = new Lookup(params[0], Type.A);
            if (servers.length > 0)
                lookup.setResolver(new ExtendedResolver(servers));
            records = lookup.run();
        } catch (TextParseException | UnknownHostException e) {
            e.printStackTrace();
            records = null;
        }
        String address = null;
        if (records != null) {
            address = ((ARecord) records[0]).getAddress().getHostAddress();
        }
        return address;
    }
}
