package com.dorsatro.gameengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.LinkProperties;

import com.dorsatro.secretlove.SmartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonFunction");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void checkConnectionReportsWhetherTheHostResolves() {
        CommonFunction.getInstance().setNetworkCallback(true);
        NetworkChecker.getInstance().checkConnection("localhost");
        assertEquals("onNetworkConnection true localhost", lastLog());
        long start = System.nanoTime();
        // Nothing answers on 127.0.0.1:53, so the lookup fails at once.
        NetworkChecker.getInstance().checkConnection("nonexistent.invalid");
        assertEquals("onNetworkConnection false nonexistent.invalid", lastLog());
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
    }

    @Test
    public void dnsServersAreThoseOfTheActiveNetwork() throws Exception {
        SmartApplication app = SmartApplication.getInstance();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        DnsServerProvider provider = new DnsServerProvider(app);
        assertEquals(0, provider.getServers().length);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("127.0.0.1"));
        properties.addDnsServer(InetAddress.getByName("::1"));
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), properties);
        assertArrayEquals(new String[] {"127.0.0.1", "0:0:0:0:0:0:0:1"}, provider.getServers());
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), new LinkProperties());
        assertEquals(0, provider.getServers().length);
    }
}
