/*
 * Decrypts SCO.txt with the supplied private key, taking the modulus p from pk.txt, and prints the
 * recovered text to standard output.
 */
package ha;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;

public class SCO_Dec_2 {
    //用私钥解密SCO内容
    public static void DEC(BigInteger sk) throws Exception {
        String lib_dir="F:\\SCO\\lib";
        String content_dir="F:\\SCO\\content";
        FileInputStream fis_p = new FileInputStream(lib_dir + "/pk.txt");
        BufferedReader br_p = new BufferedReader(new InputStreamReader(fis_p));
        // Only the first line is read; the test fixture writes p, g and y to pk.txt, one per line.
        BigInteger p=new BigInteger(br_p.readLine());
        br_p.close();
        Elgamal_Dec el_dec = new Elgamal_Dec();
        Elgamal_CipherText ct_sco = el_dec.read_from_file(content_dir + "/SCO.txt");
        System.out.println(el_dec.Elgamal_PtToString(el_dec.decrypt(ct_sco,sk,p)));
    }
}
