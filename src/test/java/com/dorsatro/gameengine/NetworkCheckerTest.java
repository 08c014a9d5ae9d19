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
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Section;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    /**
     * Returns the newest message under the tag; each check is read straight after its call, so the
     * report is logged before checkConnection returns.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonFunction");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void checkConnectionReportsWhetherTheHostResolves() throws Exception {
        CommonFunction.getInstance().setNetworkCallback(true);
        NetworkChecker.getInstance().checkConnection("localhost");
        assertEquals("onNetworkConnection true localhost", lastLog());
        long start = System.nanoTime();
        // Nothing answers on 127.0.0.1:53, so the lookup fails at once.
        NetworkChecker.getInstance().checkConnection("nonexistent.invalid");
        assertEquals("onNetworkConnection false nonexistent.invalid", lastLog());
        // Five seconds bounds the failed lookup, so a check that waited out a long timeout fails
        // here.
        assertTrue(System.nanoTime() - start < 5_000_000_000L);

        // The active network's DNS server is the one asked: it alone knows game.test.
        ConnectivityManager manager = SmartApplication.getInstance().getSystemService(ConnectivityManager.class);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("127.0.0.2"));
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), properties);
        // Try-with-resources closes the socket once the check returns, ending the responder if it
        // is still waiting.
        try (DatagramSocket server = new DatagramSocket(53, InetAddress.getByName("127.0.0.2"))) {
            new Thread(() -> answerOne(server)).start();
            NetworkChecker.getInstance().checkConnection("game.test");
        }
        assertEquals("onNetworkConnection true game.test", lastLog());
        // Clears the DNS servers again so later tests see a network without any.
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), new LinkProperties());
    }

    /** Answers one A query on the socket with 127.0.0.3. */
    private static void answerOne(DatagramSocket server) {
        try {
            // 512 bytes is the classic size limit of a DNS message over UDP, enough for one query.
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            server.receive(packet);
            Message query = new Message(Arrays.copyOf(packet.getData(), packet.getLength()));
            // The reply reuses the query's ID, sets QR to mark a response and echoes the question
            // so the resolver can pair it with its query; the answer carries a TTL of 60 seconds.
            Message reply = new Message(query.getHeader().getID());
            reply.getHeader().setFlag(Flags.QR);
            reply.addRecord(query.getQuestion(), Section.QUESTION);
            reply.addRecord(new ARecord(query.getQuestion().getName(), DClass.IN, 60,
                    InetAddress.getByName("127.0.0.3")), Section.ANSWER);
            byte[] wire = reply.toWire();
            // Sent back to the address and port the query came from.
            server.send(new DatagramPacket(wire, wire.length, packet.getSocketAddress()));
        } catch (IOException e) {
            // The check reports the unanswered query.
        }
    }

    @Test
    public void dnsServersAreThoseOfTheActiveNetwork() throws Exception {
        SmartApplication app = SmartApplication.getInstance();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        DnsServerProvider provider = new DnsServerProvider(app);
        // With no DNS server on the active network, getServers returns an empty array rather than
        // null.
        assertEquals(0, provider.getServers().length);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("127.0.0.1"));
        properties.addDnsServer(InetAddress.getByName("::1"));
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), properties);
        // Addresses come back as text in the order added, the IPv6 loopback in the long
        // uncompressed form.
        assertArrayEquals(new String[] {"127.0.0.1", "0:0:0:0:0:0:0:1"}, provider.getServers());
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), new LinkProperties());
        assertEquals(0, provider.getServers().length);
    }
}
