/*
 * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase hex
 * characters. If MD5 is unavailable, it prints the stack trace and returns an empty string.
 */
package si.dormetro.filemanager.folders;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static final String md5(final String input) {

        String output = "";

        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input.getBytes());
            byte[] digest = md5.digest();
            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte into the range 0 to 255, and the loop
                // pads single digits, so -1 gives ff and 10 gives 0a.
                String hex = Integer.toHexString(0xFF & b);

                while (hex.length() < 2) {
                    hex = "0" + hex;
                }

                builder.append(hex);
            }

            output = builder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return output;
    }

}
