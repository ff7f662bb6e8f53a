/*
 * Holds one ElGamal ciphertext pair as two public, mutable BigIntegers, without validation.
 */
package elgamal;

import java.math.BigInteger;

//ElGamal密文：c1=g^k mod p，c2=m*y^k mod p
public class Elgamal_CipherText {
    public BigInteger c1;
    public BigInteger c2;

    public Elgamal_CipherText(BigInteger c1, BigInteger c2) {
        this.c1 = c1;
        this.c2 = c2;
    }
}
