/*
 * Turns an ElGamal ciphertext file back into text: read_from_file parses the c1 and c2 lines,
 * decrypt recovers the plaintext number from private exponent x and modulus p, and
 * Elgamal_PtToString decodes its bytes as UTF-8.
 */
package elgamal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Elgamal_Dec {
    //读密文文件：第一行c1，第二行c2
    public Elgamal_CipherText read_from_file(String location) throws Exception {
        FileInputStream fis_c = new FileInputStream(location);
        BufferedReader br_c = new BufferedReader(new InputStreamReader(fis_c));
        BigInteger c1 = new BigInteger(br_c.readLine());
        BigInteger c2 = new BigInteger(br_c.readLine());
        br_c.close();
        return new Elgamal_CipherText(c1, c2);
    }

    //解密：m=c2*(c1^x)^-1 mod p
    public BigInteger decrypt(Elgamal_CipherText ct, BigInteger x, BigInteger p) {
        // Since c1^x equals y^k, multiplying by its inverse cancels the mask; modInverse throws
        // ArithmeticException if no inverse exists.
        return ct.c2.multiply(ct.c1.modPow(x, p).modInverse(p)).mod(p);
    }

    //明文数字转回UTF-8字符串，去掉符号字节
    public String Elgamal_PtToString(BigInteger m) {
        byte[] bytes = m.toByteArray();
        // toByteArray adds a zero sign byte when the top bit is set, e.g. 0xE6 becomes {0x00,
        // 0xE6}.
        if (bytes.length > 1 && bytes[0] == 0) bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
