/*
 * Points JAAS at a login configuration and a policy file, then logs in under the "Sample" entry
 * with MyCallbackHandler. For each principal of the authenticated subject, it runs
 * HighPrivilegedAction or MyPrivilegedAction when the name matches one of two distinguished names,
 * and otherwise only prints the name.
 */
package jaas;

import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class Main {

    public static void main(String[] args) throws Exception{
        String lib="C:\\Duplicate\\lib";
        System.setProperty("java.security.auth.login.config",lib+"/test_jaas.config");
        System.setProperty("java.security.policy",lib+"/policy_init.txt");
        LoginContext lc = new LoginContext("Sample",new MyCallbackHandler());


        try {
            lc.login();
            System.out.println("Authentication succeeded!");
            Subject mySubject = lc.getSubject();
            System.out.println(mySubject);
            System.out.println("Authenticated user has the following Principals:");

            Iterator<Principal> it = mySubject.getPrincipals().iterator();
            while (it.hasNext()) {
                Principal principal = it.next();
                System.out.println(principal.getName());
                // Matching is exact string equality. continue skips the second check after one
                // action runs, but a subject holding both principals would run both actions in
                // iteration order.
                if(principal.getName().equals("CN=ch, OU=nk, O=nk, L=tj, ST=tj, C=cn")){
                    PrivilegedAction h_action = new HighPrivilegedAction();
                    // A null AccessControlContext runs the action with the subject's principals
                    // instead of the caller's context.
                    Subject.doAsPrivileged(mySubject, h_action, null);
                    continue;
                }
                if(principal.getName().equals("CN=ha, OU=nk, O=nk, L=tj, ST=tj, C=cn")){
                    PrivilegedAction action = new MyPrivilegedAction();
                    Subject.doAsPrivileged(mySubject, action, null);
                    continue;
                }
            }
        } catch (LoginException le) {
            System.err.println ("Authentication failed:" + le.getMessage());
        }

    }
}
