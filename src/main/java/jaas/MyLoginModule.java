/*
 * JAAS login module that asks its callback handler for a certificate subject name and, on commit,
 * adds it to the Subject as a UserPrincipal. The LoginContext calls initialize, then login, then
 * commit or abort, and finally logout; the name set by login and the principal set by commit carry
 * state between these steps.
 */
package jaas;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import com.sun.security.auth.UserPrincipal;

public class MyLoginModule implements LoginModule {
    private Subject subject;
    private CallbackHandler callbackHandler;
    private String name;
    private UserPrincipal principal;

    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler,
                           Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
    }

    //由回调取得证书主体名
    @Override
    public boolean login() throws LoginException {
        NameCallback nc = new NameCallback("证书主体名：");
        try {
            callbackHandler.handle(new Callback[]{nc});
        } catch (Exception e) {
            throw new LoginException(e.toString());
        }
        // A missing or empty name fails login without touching the Subject, so commit then returns
        // false.
        if (nc.getName() == null || nc.getName().isEmpty()) {
            throw new FailedLoginException("certificate refused");
        }
        name = nc.getName();
        return true;
    }

    @Override
    public boolean commit() {
        if (name == null) return false;
        principal = new UserPrincipal(name);
        subject.getPrincipals().add(principal);
        return true;
    }

    @Override
    public boolean abort() {
        // With no name held there is nothing to roll back; otherwise logout clears both fields and
        // removes any principal already added.
        if (name == null) return false;
        return logout();
    }

    @Override
    public boolean logout() {
        if (principal != null) subject.getPrincipals().remove(principal);
        name = null;
        principal = null;
        return true;
    }
}
