/*
 * Loads a JKS keystore and takes the certificate under alias test2. It returns that certificate's
 * subject DN only if the DN is one of two accepted names, the certificate is valid now, and its
 * signature verifies with its own public key; otherwise it returns null.
 */
package jaas;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class X509_Verify_2 {
    public String verify() throws Exception{
        String lib="C:\\Duplicate\\lib";
        FileInputStream fis = new FileInputStream(lib+"/test.keystore");
        KeyStore ks = KeyStore.getInstance("JKS");

        String  pw="KEYSTORE_PASSWORD";
        try {
            ks.load(fis, pw.toCharArray());
        } finally {
            // Closing in finally releases the file even when load throws, for example on a wrong
            // password.
            fis.close();
        }

        Certificate c = ks.getCertificate("test2");

        X509Certificate  t = null;

        // A missing alias leaves c null, so getSubjectDN below throws. A non-X.509 entry throws
        // ClassCastException here.
        t = (X509Certificate)c;

        System.out.println("主体名：" + t.getSubjectDN());//获得主体名
        System.out.println("签发者：" + t.getIssuerDN());//获得签发者
        boolean pass = false;
        String valid_name="CN=ha, OU=nk, O=nk, L=tj, ST=tj, C=cn";
        String high_name="CN=ch, OU=nk, O=nk, L=tj, ST=tj, C=cn";
        // The comparison is on exact strings, so spacing and attribute order in the DN's toString
        // form must match.
        if(t.getSubjectDN().toString().equals(valid_name)||t.getSubjectDN().toString().equals(high_name)){
            pass=true;
        }
        else pass=false;
        Date  TimeNow = new Date();
        try
        {
            t.checkValidity(TimeNow);
            System.out.println("OK");
        }
        catch (CertificateExpiredException e)
        {
            pass=false;
            System.out.println("Expired");
            System.out.println(e.getMessage());
        }
        catch (CertificateNotYetValidException e)
        {
            pass=false;
            System.out.println("Too early");
            System.out.println(e.getMessage());
        }

        PublicKey  pbk = c.getPublicKey();
        try
        {
            // This passes only if the signature verifies with the certificate's own public key, as
            // it does for a self-signed certificate.
            c.verify(pbk);
        }
        catch(Exception e)
        {
            pass=false;
            System.out.println(e);
        }
        if(pass==false) return null;
        else return t.getSubjectDN().toString();
    }
}
