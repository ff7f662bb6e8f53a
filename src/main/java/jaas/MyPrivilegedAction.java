/*
 * Decrypts an ElGamal-encrypted policy with a private key read from a file and writes the
 * plaintext to policy_temp.txt. It then points java.security.policy at that file and passes the
 * same key to SCO_Dec_2.DEC. Key and modulus files are read by their first line only, as decimal
 * BigIntegers.
 */
package jaas;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;

import ha.SCO_Dec_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.PrivilegedAction;

public class MyPrivilegedAction implements PrivilegedAction{
    //写文件
    public static void write_M_str(String s, String location) throws IOException {
        FileOutputStream fos_A = new FileOutputStream(location);
        BufferedWriter bw_A = new BufferedWriter(new OutputStreamWriter(fos_A));
        bw_A.write(s);
        bw_A.close();

    }
    //获取私钥
    public static BigInteger get_sk(String location) throws Exception{
        FileInputStream fis_p = new FileInputStream(location);
        BufferedReader br_p = new BufferedReader(new InputStreamReader(fis_p));
        // On an empty file, readLine returns null and the BigInteger constructor throws
        // NullPointerException. Non-decimal text throws NumberFormatException.
        BigInteger xa=new BigInteger(br_p.readLine());
        br_p.close();
        return xa;
    }

    //解密策略
    public static void DEC_policy(String location)throws Exception{
        String lib_dir="F:\\SCO\\lib";
        String content_dir="F:\\SCO\\content";
        FileInputStream fis_p = new FileInputStream(location);
        BufferedReader br_p = new BufferedReader(new InputStreamReader(fis_p));
        BigInteger xa=new BigInteger(br_p.readLine());
        br_p.close();
        System.out.println("私钥：" + location);
        //解密策略
        Elgamal_Dec el_dec = new Elgamal_Dec();
        fis_p = new FileInputStream(lib_dir + "/pk.txt");
        br_p = new BufferedReader(new InputStreamReader(fis_p));

        // Only the first line of pk.txt is used, as the modulus p passed to decrypt along with xa.
        BigInteger p=new BigInteger(br_p.readLine());
        br_p.close();
        System.out.println("P：" + p);
        Elgamal_CipherText ct_policy = el_dec.read_from_file(content_dir + "/update_policy.txt");
        String policy=el_dec.Elgamal_PtToString(el_dec.decrypt(ct_policy,xa,p));
        System.out.println(policy);
        write_M_str(policy,lib_dir + "/policy_temp.txt");
    }

    @Override
    public Object run() {
        try {
            System.out.println("输入私钥位置：");
            String lib_dir="F:\\SCO\\lib";
            //解密策略
            DEC_policy("F:\\SCO\\content\\xa.txt");
            //执行策略
            System.setProperty("java.security.policy", lib_dir + "/policy_temp.txt");
            // DEC_policy writes policy_temp.txt before the property is pointed at it. If
            // decryption throws, the property is left unchanged and SCO_Dec_2.DEC is never
            // reached.
            BigInteger sk=get_sk("F:\\SCO\\content\\xa.txt");
            SCO_Dec_2.DEC(sk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
