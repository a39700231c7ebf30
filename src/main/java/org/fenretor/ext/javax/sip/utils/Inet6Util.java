package org.fenretor.ext.javax.sip.utils;

public class Inet6Util {

    /**
     * Accepts one to three ASCII digits with a value of at most 255, so leading zeros pass ("007"
     * is valid). The empty string fails the length check before parseInt runs.
     */
    static public boolean isValidIP4Word(String word) {
	if (word.length() < 1 || word.length() > 3) {
	    return false;
	}
	for (int i = 0; i < word.length(); i++) {
	    if (word.charAt(i) < '0' || word.charAt(i) > '9') {
		return false;
	    }
	}
	// At most three digits, so parseInt cannot overflow here.
	if (Integer.parseInt(word) > 255) {
	    return false;
	}

	return true;
    }

    // IPv6 address parsing
    //
    static public boolean isValidIP6Address(String ipaddr) {
	int len = ipaddr.length();
	char c;
	int ipV6cnt = 0;
	int ipV4cnt = 0;
	int idx = 0;
	boolean doubleColon = false;
	String str = "";
	int start = 0;
	char lastChar = 0;
	int scopeIdCnt = 0;

	// Anything shorter than two characters cannot even hold "::".
	if (len < 2)
		return false;

	// Loop to validate IPv6 address
	idx = 0;
	while (idx < len) {
	    c = ipaddr.charAt(idx);
	    switch (c) {
		case '%':
		// Scope id: needs at least one colon before it and a
		// numeric value after it
		if (ipV6cnt == 0) {
		    return false;
		}
		scopeIdCnt++;
		if (idx + 1 >= len) {
		    return false;
		}
		try {
		    // Everything after '%' must parse as a decimal int, as in "fe80::1%2". Later
		    // characters skip the hex check in the default branch.
		    Integer.parseInt(ipaddr.substring(idx + 1));
		} catch (NumberFormatException e) {
		    return false;
		}
		break;

		case '.':
		// Dot of an IPv4 address embedded in the last 32 bits
		++ipV4cnt;
		if (ipV4cnt > 3) {
		    return false;
		}
		if (!isValidIP4Word(str)) {
		    return false;
		}
		if (ipV6cnt != 6 && !doubleColon) {
		    return false;
		}
		if (ipV6cnt == 7 && ipaddr.charAt(start) != ':' && ipaddr.charAt(start + 1) != ':') {
		    return false;
		}
		str = "";
		break;

		case ':':
		// This is our delimiter; a leading colon must be part of
		// a double colon
		if (idx == start && (ipaddr.length() <= idx || ipaddr.charAt(idx + 1) != ':')) {
		    return false;
		}

		++ipV6cnt;

		if (ipV6cnt > 7) {
		    return false;
		}
		if (ipV4cnt > 0) {
		    // once dot started, there cannot be a colon!
		    return false;
		}
		if (lastChar == ':') {
		    // Double colon
		    if (doubleColon) {
			// Error, we can have only one Double Colon
			return false;
		    }
		    doubleColon = true;
		}
		//
		// Reset the string accumulator str to size 0
		//
		str = "";
		break;

		case '[':
		if (idx != 0) {
		    return false;
		} else if (ipaddr.charAt(len - 1) != ']') {
		    return false;
		}
		start = 1; // start index later in the string--accounting for the bracket

		// The shortest bracketed form is "[::]", which is four characters.
		if(len < 4) {
		    return false;
		}
		break;
		case ']':
		    if (idx != len-1) {
		    return false;
		}
		        if (ipaddr.charAt(0) != '[') {
		    return false;
		}
		break;

		default:
		// Up to four hex digits per field; characters after the
		// scope id are not checked here
		if (scopeIdCnt == 0) {
		    if (str.length() > 3) {
			return false;
		    }
		    if (!isHexDigit(c)) {
			return false;
		    }
		}
		str += c;
		break;
	    }
	    ++idx;
	    lastChar = c;
	}

	// In the embedded IPv4 form, the last octet has no trailing dot, so it is still held in str.
	if (ipV4cnt > 0) {
	    // IPv4 in IPv6: exactly three dots and a valid last octet
	    if (ipV4cnt != 3 || !isValidIP4Word(str)) {
		return false;
	    }
	} else {
	    // neither a double colon nor all seven colons
	    if (ipV6cnt != 7 && !doubleColon) {
		return false;
	    }
	    // a single trailing colon is not allowed
	    if (scopeIdCnt == 0 && str == "" && ipaddr.charAt(len - 1 - start) == ':'
		    && ipaddr.charAt(len - 2 - start) != ':') {
		return false;
	    }
	}
	return true;
    }

    // IPv4 address parsing
    // [Will include support for all DIGITs 0-9, no hex chars]
    //
    static public boolean isValidIPV4Address(String ipaddr) {
	int len = ipaddr.length();

	if (len > 15) {
	    return false;
	}

	int cnt = 0; // 0-3 dot seps, = 4 in total
	char c;
	String ipDec = "";

	for (int idx = 0; idx < len; idx++) {
	    c = ipaddr.charAt(idx);

	    if (c == '.') {
		// We have a dot sep
		++cnt;
		if (cnt > 3) {
		    // We are already in the 4th byte, so this a syntax error
		    return false;
		} else {
		    //
		    // Check if we have a previous byte and cast it to decimal
		    //
		    // Check if we have any bytes parsed as the byte buffer
		    // byte size is always 0-3 = 3
		    // Otherwise this is an error condition to return false

		    if (ipDec == "") {
			// We have NO address between the previous dot sep and
			// this one
			return false;
		    } else {
			// Now check the range of the value
			int value = Integer.parseInt(ipDec);
			if (value > 255) {
			    // Range of 0-255 exceeded, return false
			    return false;
			}
			// Otherwise, reset the byte buffer ipDec
			ipDec = "";
		    }
		}
	    } else if (Character.isDigit(c)) {
		// Check if we have a string length < 4
		if (ipDec.length() > 2) {
		    // We already have too many characters between . seps in the
		    // IPV4 Addr
		    return false;
		}
		// Add a digit to the byte buffer ipDec
		ipDec += c;
	    } else {
		// Return false on anything else
		return false;
	    }
	}

	// Now we have to evaluate the LAST octet--meaning its not done by
	// encountering a dot
	if (ipDec == "") {
	    // We have NO octet buffer to turn to int
	    return false;
	} else {
	    // Now check the range of the ipDec octet
	    int value = Integer.parseInt(ipDec);

	    if (value > 255) {
		// Range of 0-255 exceeded, return false
		return false;
	    }
	}

	// Address WELL Formed as Digits, and 3x`dot sep
	if (cnt == 3) {
	    return true;
	} else {
	    // Count is less than 3 means incomplte IPV4 addr
	    return false;
	}
    }

    /**
     * Only ASCII 0-9, A-F and a-f count; other Unicode digits are rejected.
     */
    public static boolean isHexDigit(char c) {

	if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')) {
	    return true;
	}
	return false;
    } // isHexDigit()
}
