/*
 * Answers a JAAS login module's callbacks. Text messages are printed by type, and a name request
 * is answered with the subject DN returned by X509_Verify_2 rather than typed input. Any other
 * callback type throws.
 */
package jaas;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class MyCallbackHandler implements CallbackHandler {
    /**
     * One verifier per handler, reused for every NameCallback it answers.
     */
    X509_Verify_2 vry=new X509_Verify_2();
    public void handle(Callback[] callbacks)
            throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof TextOutputCallback) {
                TextOutputCallback toc = (TextOutputCallback)callbacks[i];
                switch (toc.getMessageType()) {
                    case TextOutputCallback.INFORMATION:
                        System.out.println(toc.getMessage());
                        break;
                    case TextOutputCallback.ERROR:
                        System.err.println("ERROR: "+toc.getMessage());
                        break;
                    case TextOutputCallback.WARNING:
                        System.err.println("WARNING: "+toc.getMessage());
                        break;
                    default:
                        // An unknown message type, like an unrecognised callback below, throws and
                        // stops handling of the remaining callbacks in the array.
                        throw new IOException
                                ("Unsupported message type: " +
                                        toc.getMessageType());
                }
            } else if (callbacks[i] instanceof NameCallback) {
                NameCallback nc = (NameCallback)callbacks[i];
                // The prompt goes to stderr and is flushed, but the name comes from the
                // certificate, not from input.
                System.err.print(nc.getPrompt());
                System.err.flush();
                // The name stays empty if verify throws. If verify rejects the certificate it
                // returns null, so the name set is null.
                String result="";
                try {
                    result=vry.verify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nc.setName(result);
            } else {
                throw new UnsupportedCallbackException
                        (callbacks[i], "Unrecognized Callback");
            }
        }
    }
}
