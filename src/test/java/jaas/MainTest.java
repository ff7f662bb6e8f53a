/*
 * Runs Main.main end to end after writing fixtures at fixed drive paths from Elgamal_DecTest's key
 * material: pk.txt holds P, G and G^X, xa.txt holds X, and SCO.txt holds encrypted content. Each
 * test regenerates the keystore with keytool to pick the subject CN, then captures everything Main
 * prints; tests expect CN=ha and CN=ch to see the content, and CN=zz, an expired certificate or no
 * keystore to fail authentication.
 */
package jaas;

import static elgamal.Elgamal_DecTest.G;
import static elgamal.Elgamal_DecTest.P;
import static elgamal.Elgamal_DecTest.X;
import static elgamal.Elgamal_DecTest.encrypt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

//在 target/run 下按 README 准备目录，经 Main.main 运行
class MainTest {
    static final String KEYSTORE = "C:\\Duplicate\\lib/test.keystore";
    static final String CONTENT = "F:\\SCO\\content";
    static final String DN = ", OU=nk, O=nk, L=tj, ST=tj, C=cn";

    @BeforeAll
    static void prepare() throws Exception {
        Files.createDirectories(Path.of("C:\\Duplicate\\lib"));
        Files.createDirectories(Path.of("F:\\SCO\\lib"));
        Files.createDirectories(Path.of(CONTENT));
        // Relative to the working directory, which the class comment sets to target/run, so the
        // config comes from the project's lib folder.
        Files.copy(Path.of("../../lib/test_jaas.config"), Path.of("C:\\Duplicate\\lib/test_jaas.config"), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(Path.of("F:\\SCO\\lib/pk.txt"), P + "\n" + G + "\n" + G.modPow(X, P) + "\n");
        Files.writeString(Path.of("F:\\SCO\\content\\xa.txt"), X + "\n");
        encrypt("SCO content", CONTENT + "/SCO.txt");
    }

    /**
     * Deleted first because keytool -genkeypair refuses an alias that already exists; extra
     * appends options such as -startdate and -validity.
     */
    static void keystore(String cn, String... extra) throws Exception {
        Files.deleteIfExists(Path.of(KEYSTORE));
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "test2", "-keyalg", "EC", "-dname", cn + DN, "-storetype", "JKS", "-keystore", KEYSTORE,
                "-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEYSTORE_PASSWORD"));
        cmd.addAll(List.of(extra));
        // Exit code 0 means keytool created the key pair; inheritIO shows its messages in the test
        // log.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    static String capture(Executable body) throws Throwable {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        // stderr is pointed at the new stdout so messages on either stream land in buf; the
        // finally restores both even if body throws.
        System.setErr(System.out);
        try {
            body.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    static String runMain() throws Throwable {
        return capture(() -> Main.main(new String[0]));
    }

    @Test
    void haDecryptsPolicyThenContent() throws Throwable {
        keystore("CN=ha");
        encrypt("grant policy", CONTENT + "/update_policy.txt");
        String out = runMain();
        assertTrue(out.contains("Authentication succeeded!"), out);
        // The principal is the full subject DN built from the CN plus DN, on its own line after
        // the Principals: header.
        assertTrue(out.contains("Principals:\nCN=ha" + DN + "\n"), out);
        assertEquals("grant policy", Files.readString(Path.of("F:\\SCO\\lib/policy_temp.txt")));
        assertTrue(out.contains("SCO content"), out);
        // Checks the private exponent never appears in the output.
        assertFalse(out.contains(X.toString()), out);
    }

    @Test
    void chShowsContentAndReplacesCpolicy() throws Throwable {
        keystore("CN=ch");
        Files.writeString(Path.of("F:\\SCO\\temp\\Cpolicy.txt"), "new Cpolicy\n");
        // Removing the old copy first means the later read proves this run wrote it.
        Files.deleteIfExists(Path.of(CONTENT + "/Cpolicy.txt"));
        String out = runMain();
        assertTrue(out.contains("SCO content"), out);
        assertEquals("new Cpolicy\n", Files.readString(Path.of(CONTENT + "/Cpolicy.txt")));
    }

    @Test
    void refusedCertificatesFailLogin() throws Throwable {
        keystore("CN=zz");
        assertTrue(runMain().contains("Authentication failed"));
        // A one-day certificate that started two days ago has already expired.
        keystore("CN=ha", "-startdate", "-2d", "-validity", "1");
        assertTrue(runMain().contains("Authentication failed"));
        // With no keystore file at all, login must still end in a failure message.
        Files.delete(Path.of(KEYSTORE));
        assertTrue(runMain().contains("Authentication failed"));
    }

    @Test
    void callbackHandlerPrintsMessagesAndRefusesOthers() throws Throwable {
        MyCallbackHandler handler = new MyCallbackHandler();
        String out = capture(() -> handler.handle(new Callback[]{new TextOutputCallback(TextOutputCallback.INFORMATION, "hello")}));
        // The message text is printed followed by a single newline.
        assertEquals("hello\n", out);
        assertThrows(UnsupportedCallbackException.class, () -> handler.handle(new Callback[]{new PasswordCallback("pw", false)}));
    }
}
