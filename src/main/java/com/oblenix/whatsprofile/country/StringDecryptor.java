package com.oblenix.whatsprofile.country;

import com.oblenix.whatsprofile.encoding.ByteDecoder;

/**
 * Class : StringDecryptor
 */
public class StringDecryptor {
    private static final String key = "Zx" + (Math.log(2) / 3);

    public static String decrypt(String inputString) {
        char[] inputBytes = new char[inputString.length()];
        for (int i = 0; i < inputString.length(); i++) {
            // Subtracts the key char at i modulo the key length, so the key repeats over longer
            // inputs.
            inputBytes[i] = (char) (inputString.charAt(i) - key.charAt(i % key.length()));
        }
        String encode = new String(inputBytes);
        // If decoding fails, the shifted text is returned unchanged.
        try {
            encode = new String(ByteDecoder.decode(encode), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

}
