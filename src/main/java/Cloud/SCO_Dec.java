/*
 * Loads a private key via get_sk and decrypts the SCO content with it.
 */
package Cloud;

import ha.SCO_Dec_2;
import jaas.MyPrivilegedAction;

public class SCO_Dec {
    //高权限用户：读私钥，解密SCO内容
    public static void DEC() throws Exception {
        SCO_Dec_2.DEC(MyPrivilegedAction.get_sk("F:\\SCO\\content\\xa.txt"));
    }
}
