/*
 * Checks the IPv4 and IPv6 literal validators with plain JUnit, each with a set of accepted and a
 * set of rejected inputs. The IPv4 cases pin the octet count, empty octets, digits only and the
 * 255 ceiling. The IPv6 cases pin the group count, a single ::, at most four hex digits in a
 * group, and the accepted extras.
 */
package org.fenretor.ext.javax.sip.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Inet6UtilTest {

    /** An IPv4 literal has four octets of at most 255. */
    @Test
    public void ipv4NeedsFourOctetsUpTo255() {
        assertTrue(Inet6Util.isValidIPV4Address("192.168.1.10"));
        assertTrue(Inet6Util.isValidIPV4Address("0.0.0.0"));
        // 256 is one past the largest octet value.
        assertFalse(Inet6Util.isValidIPV4Address("256.1.1.1"));
        assertFalse(Inet6Util.isValidIPV4Address("1.2.3"));
        // An empty octet between two dots is rejected, as is the trailing dot further down.
        assertFalse(Inet6Util.isValidIPV4Address("1..2.3"));
        assertFalse(Inet6Util.isValidIPV4Address("1.2.3.4.5"));
        assertFalse(Inet6Util.isValidIPV4Address("1.2.3.a"));
        assertFalse(Inet6Util.isValidIPV4Address("1.2.3."));
    }

    /** Rules: IPv6 literals, compressed, bracketed, scoped or with an embedded IPv4 part. */
    @Test
    public void ipv6AcceptsCompressedBracketedScopedAndEmbeddedIpv4() {
        assertTrue(Inet6Util.isValidIP6Address("1:2:3:4:5:6:7:8"));
        assertTrue(Inet6Util.isValidIP6Address("::1"));
        assertTrue(Inet6Util.isValidIP6Address("[fe80::1]"));
        // A numeric zone index after % is allowed; a letter after % is rejected below.
        assertTrue(Inet6Util.isValidIP6Address("fe80::1%2"));
        // An IPv4 tail may stand in for the last two groups, but it must itself be a full
        // four-octet address.
        assertTrue(Inet6Util.isValidIP6Address("::ffff:192.168.1.1"));
        assertFalse(Inet6Util.isValidIP6Address("1::2::3"));
        // Five hex digits overflow a 16-bit group.
        assertFalse(Inet6Util.isValidIP6Address("12345::1"));
        assertFalse(Inet6Util.isValidIP6Address("1:2:3:4:5:6:7:8:9"));
        // A trailing single colon leaves an empty last group.
        assertFalse(Inet6Util.isValidIP6Address("1:2:3:4:5:6:7:"));
        assertFalse(Inet6Util.isValidIP6Address("1:2:3"));
        assertFalse(Inet6Util.isValidIP6Address("g::1"));
        assertFalse(Inet6Util.isValidIP6Address("::ffff:1.2.3"));
        assertFalse(Inet6Util.isValidIP6Address("fe80::1%x"));
        assertFalse(Inet6Util.isValidIP6Address("[::1"));
    }
}
