/*
 * Round-trip test: encrypt writes a ciphertext file in the two-line format read_from_file expects,
 * using a fresh 512-bit prime P, generator 2 and private key X per JVM run, and the test decrypts
 * it back.
 */
package elgamal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;

import org.junit.jupiter.api.Test;

public class Elgamal_DecTest {
    static final SecureRandom RANDOM = new SecureRandom();
    public static final BigInteger P = BigInteger.probablePrime(512, RANDOM);
    public static final BigInteger G = BigInteger.TWO;
    public static final BigInteger X = new BigInteger(500, RANDOM);

    //加密只在测试中：c1=g^k，c2=m*y^k mod p
    public static void encrypt(String text, String location) throws Exception {
        BigInteger k = new BigInteger(500, RANDOM);
        // Signum 1 keeps m positive; the text must encode to a number below P, and at most 63
        // bytes always fit.
        BigInteger m = new BigInteger(1, text.getBytes(StandardCharsets.UTF_8));
        BigInteger c2 = m.multiply(G.modPow(X, P).modPow(k, P)).mod(P);
        Files.writeString(Path.of(location), G.modPow(k, P) + "\n" + c2 + "\n");
    }

    @Test
    void chineseTextRoundTrips() throws Exception {
        encrypt("更换策略 policy", "ct.txt");
        Elgamal_Dec el_dec = new Elgamal_Dec();
        assertEquals("更换策略 policy", el_dec.Elgamal_PtToString(el_dec.decrypt(el_dec.read_from_file("ct.txt"), X, P)));
    }
}
