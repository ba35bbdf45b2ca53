package com.oblenix.whatsprofile.encoding;

/**
 * Class : ByteDecoder
 * The decoder for the strings StringDecryptor hides is not part of this project: decode always
 * refuses, so StringDecryptor returns its shifted text as its own catch does.
 */
public class ByteDecoder {
    public static byte[] decode(String input) {
        throw new UnsupportedOperationException("no decoder");
    }
}
